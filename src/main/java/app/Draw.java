package app;

import javax.microedition.lcdui.Image;

/**
 * Draws sprites by numeric id. The sizes come from {@code sprites.txt}; the art itself is
 * missing, so every sprite is a blank placeholder image of its size: a white outline, clear
 * inside, so that what is drawn under it (names, bars) shows through.
 */
public class Draw {

    /** Columns of a {@link #spriteInfo} row that the placeholders use. */
    private static final int WIDTH = 3, HEIGHT = 4;

    /**
     * Per sprite id: {sheet, x, y, width, height}, where the sprite sits in its sheet and its
     * size; null for an id the data does not list. With no sheets shipped only the size is used.
     */
    public static int[][] spriteInfo = new int[0][];

    /** The placeholder image of each sprite, made on first draw. */
    private static Image[] images = new Image[0];

    /** Reads the sprite table: one row a sprite, {@code id sheet x y width height}. */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        // With no rows maxId stays -1 and the table is empty.
        int maxId = -1;
        for (int i = 0; i < rows.length; i++) {
            // The first pass sizes the table to the largest id. Ids need not be contiguous; gaps
            // stay null. A negative id throws when stored below.
            maxId = Math.max(maxId, Integer.parseInt(rows[i][0]));
        }
        int[][] info = new int[maxId + 1][];
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            // The field count is checked only here, so a short row fails in this second pass after
            // the first has read its id.
            if (row.length != 6) {
                throw new IllegalArgumentException(resource + ": sprite row needs 6 fields: "
                        + "id sheet x y width height");
            }
            int[] values = new int[5];
            for (int c = 0; c < 5; c++) {
                values[c] = Integer.parseInt(row[c + 1]);
            }
            // For a duplicate id, the later row wins.
            info[Integer.parseInt(row[0])] = values;
        }
        spriteInfo = info;
        // New and empty, so placeholders are remade at the new sizes.
        images = new Image[info.length];
    }

    /** True when the data lists sprite {@code id}. */
    public static boolean isLoaded(int id) {
        // This bounds check lets getHeight and drawSprite take any id.
        return id >= 0 && id < spriteInfo.length && spriteInfo[id] != null;
    }

    /** Height of sprite {@code id}, 0 for an unknown id. */
    public static int getHeight(int id) {
        return isLoaded(id) ? spriteInfo[id][HEIGHT] : 0;
    }

    /**
     * Draws sprite {@code id} at (x, y) with a MIDP transform (0 plain, 2 mirrored, ...) and
     * anchor. An unknown id draws nothing.
     */
    public static void drawSprite(Event g, int id, int x, int y, int transform, int anchor) {
        if (!isLoaded(id)) {
            return;
        }
        int[] info = spriteInfo[id];
        int w = info[WIDTH];
        int h = info[HEIGHT];
        // A zero or negative size draws nothing and never reaches createRGBImage.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (images[id] == null) {
            int[] rgb = new int[w * h];
            for (int i = 0; i < rgb.length; i++) {
                int column = i % w;
                int row = i / w;
                // The border pixels are opaque white and the inside pixels are fully transparent
                // (alpha 0, with processAlpha true). A 3 by 3 sprite has only its centre clear.
                rgb[i] = column == 0 || row == 0 || column == w - 1 || row == h - 1 ? 0xFFFFFFFF : 0;
            }
            images[id] = Image.createRGBImage(rgb, w, h, true);
        }
        g.drawRegion(images[id], 0, 0, w, h, transform, x, y, anchor);
    }
}
