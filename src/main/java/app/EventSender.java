package app;

/**
 * Posts the game's visual events: each id names an effect animation, played at a place or on a
 * player (see {@link Effects}). The count {@code n} is how many times the animation plays (at
 * least once); a negative count also mirrors it, as the left-facing callers pass -1.
 */
public final class EventSender {

    private EventSender() {
    }

    /** Plays event {@code id} on {@code target}, following it while it runs. */
    public static void send(int id, Player target, int n) {
        if (target != null) {
            // The absolute value of n is the play count; a count of 0 still plays once. n itself
            // is the direction, so a negative count mirrors.
            Effects.start(id, target.posX, target.posY, target, MathUtil.abs(n), n);
        }
    }

    /** Plays event {@code id} at (x, y). */
    public static void send(int id, int x, int y, int n) {
        Effects.start(id, x, y, null, MathUtil.abs(n), n);
    }

    /** Plays event {@code id} at (x, y) facing {@code dir} (-1 left, 1 right). */
    public static void send(int id, int x, int y, int n, byte dir) {
        // A negative count flips the given direction: dir 1 with n = -2 plays twice facing left.
        Effects.start(id, x, y, null, MathUtil.abs(n), n < 0 ? -dir : dir);
    }
}
