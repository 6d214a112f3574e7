package app;

/**
 * One boss animation frame, built from parts of the type's sprite sheet: part j is the region
 * regionIds[j] drawn at (offsetX[j], offsetY[j]) from the monster's position.
 */
public class FrameSet {
    public int[] offsetX;
    public int[] offsetY;
    /**
     * Same length as offsetX and offsetY: one entry per part.
     */
    public byte[] regionIds;
}
