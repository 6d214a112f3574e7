package app;

/**
 * An effect running on the character, applied every tick by {@code Player.updateState}.
 */
public class Buff {

    /**
     * Its kind picks what is done each tick; ref ties it to the skill that applied it.
     */
    public BuffTemplate info;

    /** HP (and MP for kinds 0 and 12) added each tick. */
    public int amount;
}
