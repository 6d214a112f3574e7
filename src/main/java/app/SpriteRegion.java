package app;

/**
 * A rectangle of a monster type's sprite sheet, in pixels of the sheet.
 */
public class SpriteRegion {
    public int x;
    public int y;
    /**
     * Measured in sheet pixels, like x and y.
     */
    public int width;
    public int height;
}
