package app;

import java.util.Vector;

/**
 * The move recorder: while {@code Settings.active} is set, every move the local player starts
 * is recorded here instead of being sent. The gates compare {@link #count} before and after a
 * wait to tell whether a move was recorded in between.
 */
public class Counter {

    /** The recording in progress, created by the first record; null before. */
    public static Counter current;

    /** Number of moves recorded. */
    public int count;

    /** The recorded moves (Dialog), oldest first. */
    public Vector moves = new Vector();

    /** Adds the move to the current recording, starting one when there is none. */
    public static void record(Dialog move) {
        // current is never reset here, so count only grows. A gate that sees it change knows at
        // least one move was recorded.
        if (current == null) {
            current = new Counter();
        }
        current.moves.addElement(move);
        // Kept equal to moves.size().
        current.count++;
    }
}
