package app;

/**
 * A point in world coordinates (the hit targets that chain links join).
 */
public class Texts {

    public int x;

    public int y;

    /**
     * This constructor leaves the point at 0, 0.
     */
    public Texts() {
    }

    public Texts(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
