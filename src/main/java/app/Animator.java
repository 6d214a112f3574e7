package app;

/**
 * The character class: kinds 1 to 6, paired by weapon kind (1-2, 3-4, 5-6); the even kind of
 * each pair is ranged.
 */
public class Animator {

    /**
     * Set from the class byte of a player add message; an even value marks a ranged class.
     */
    public int kind;
}
