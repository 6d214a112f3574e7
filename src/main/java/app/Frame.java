package app;

/**
 * One frame of an appearance or an effect animation: the sprite to draw and its offset.
 */
public class Frame {

    public int spriteId;

    public int offsetX;

    public int offsetY;

    public Frame(int spriteId, int offsetX, int offsetY) {
        this.spriteId = spriteId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Reads the frames of a data row: from field {@code start} on, the fields are triples
     * {@code spriteId offsetX offsetY}.
     */
    static Frame[] readFrames(String[] row, int start) {
        // The fields after start must come in whole triples; a row with none left gives an empty
        // array, and a non-numeric field throws NumberFormatException.
        if ((row.length - start) % 3 != 0) {
            throw new IllegalArgumentException("frames must be triples: spriteId offsetX offsetY");
        }
        // For example, 8 fields from start 2 give two frames.
        Frame[] frames = new Frame[(row.length - start) / 3];
        for (int i = 0; i < frames.length; i++) {
            int f = start + 3 * i;
            frames[i] = new Frame(Integer.parseInt(row[f]), Integer.parseInt(row[f + 1]),
                    Integer.parseInt(row[f + 2]));
        }
        return frames;
    }
}
