package app;

/**
 * A body-part appearance: the frames a character part (body, helm, arm, ...) is drawn with, one
 * per pose. Player.animTable picks the frame and places it.
 */
public class Appearance {

    public Frame[] frames;

    public Appearance(Frame[] frames) {
        this.frames = frames;
    }

    /**
     * Fills {@code Client.appearances} from the data file: one row an appearance,
     * {@code index} then its frames as triples {@code spriteId offsetX offsetY}. Indices the file
     * leaves out stay null.
     */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        int maxIndex = -1;
        for (int i = 0; i < rows.length; i++) {
            // The first pass only finds the largest index, so the table is sized once; a
            // non-numeric index throws NumberFormatException.
            maxIndex = Math.max(maxIndex, Integer.parseInt(rows[i][0]));
        }
        // With no rows, maxIndex stays -1 and the table is empty.
        Appearance[] table = new Appearance[maxIndex + 1];
        for (int i = 0; i < rows.length; i++) {
            // Frames start at field 1; when an index repeats, the last row wins.
            table[Integer.parseInt(rows[i][0])] = new Appearance(Frame.readFrames(rows[i], 1));
        }
        Client.appearances = table;
    }
}
