package app;

/**
 * A rectangle of the map, bounds inclusive ({@code Collision.regions}).
 */
public class Region {

    /**
     * x1 to x2 is inclusive, so x1 = x2 = 10 is one pixel wide.
     */
    public int x1;

    public int x2;

    public int y1;

    public int y2;
}
