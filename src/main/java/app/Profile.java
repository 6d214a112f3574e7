package app;

/**
 * The profile part of a character's statistics: its level.
 */
public class Profile {
    /**
     * The character's level; a plain field with no range check.
     */
    public int level;
}
