package app;

/**
 * The cancel flag of the wait gates: set to abort a wait; the waiter that sees it clears it.
 */
public class CancelState {

    /**
     * One flag for every gate, so a cancel stops whichever wait sees it first.
     */
    public static boolean cancelled;
}
