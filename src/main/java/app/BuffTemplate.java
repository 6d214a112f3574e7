package app;

/**
 * The definition of an effect: what it does each tick and the skill it comes from.
 */
public class BuffTemplate {

    /** 0 and 12 add HP and MP, 4 and 17 add HP, 13 drains HP, 7 shakes. */
    public int kind;

    /** Matches {@code SkillTemplate.ref} of the skill that applies it. */
    public int ref;
}
