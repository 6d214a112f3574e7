package app;

/**
 * One entry of the character's spell list ({@code Player.spells}).
 */
public class SpellEntry {

    /**
     * The spell's id is the only data kept per entry.
     */
    public int id;
}
