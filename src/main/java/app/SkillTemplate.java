package app;

/**
 * The definition of a skill at the level a character has it: what kind of skill it is and the
 * reach of its hits.
 */
public class SkillTemplate {

    public int id;

    /** 1 basic attack, 2 self or buff skill, 3 no attack, 4 revive (targets only the dead). */
    public int type;

    /**
     * The buff the skill applies; an active {@link Buff} whose {@code info.ref} matches means the
     * skill's effect is already on.
     */
    public int ref;

    /** The level the character has the skill at; 0 while it is not learned. */
    public int level;

    /** The skill experience the character has at this level. */
    public int xp;

    /** Half-width and half-height of the box around the main target that extra targets must be in. */
    public int rangeX;

    /**
     * Half-height of the box. With rangeX 40 and rangeY 20, an extra target passes within 40 units
     * across and 20 up or down.
     */
    public int rangeY;

    /** Most targets one use hits, the main target included. */
    public int maxTargets;
}
