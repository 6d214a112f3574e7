package app;

/**
 * The global hold the wait gates lift when they release every waiter.
 */
public class GameState {

    /** Set while the game is held; cleared by the gates' release. */
    public static boolean blocked;

    /** Puts the game back to running: nothing held. */
    public static void reset() {
        // Only the hold is cleared; nothing else is reset here.
        blocked = false;
    }
}
