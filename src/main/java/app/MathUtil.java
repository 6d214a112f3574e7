package app;

import java.util.Random;

/**
 * Integer helpers: absolute value, random numbers and distance.
 */
public class MathUtil {

    private static final Random random = new Random();

    public static int abs(int v) {
        // Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
        return v < 0 ? -v : v;
    }

    /** A random number from lo to hi, both included; lo when hi is not above lo. */
    public static int randomRange(int lo, int hi) {
        if (hi <= lo) {
            return lo;
        }
        // For lo 3 and hi 5, nextInt(3) gives 0 to 2, so the result is 3 to 5.
        return lo + random.nextInt(hi - lo + 1);
    }

    /** The straight-line distance between two points, rounded down. */
    public static int distance(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        // The squares are taken in long so that large differences do not overflow int; (0,0) to
        // (3,4) gives 5.
        return (int) Math.sqrt(dx * dx + dy * dy);
    }
}
