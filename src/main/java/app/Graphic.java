package app;

/**
 * An effect animation: frames played one per step (skill layers, hit effects, auras, the
 * character skill overlay).
 */
public class Graphic {

    public Frame[] frames;

    public Graphic(Frame[] frames) {
        this.frames = frames;
    }

    /**
     * Fills the three effect tables from the data file: one row an animation,
     * {@code table index} then its frames as triples {@code spriteId offsetX offsetY}. The table
     * is {@code graphics} (Client.graphics), {@code effects} (Client.effects) or {@code skill}
     * (Client.skillGraphics). Indices the file leaves out stay null.
     */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        String[] names = {"graphics", "effects", "skill"};
        int[] sizes = new int[names.length];
        // The first pass only sizes each table to its highest index plus one, so rows may come in
        // any order; an index of 5 makes a table of 6.
        for (int i = 0; i < rows.length; i++) {
            int t = table(names, rows[i][0], resource);
            sizes[t] = Math.max(sizes[t], Integer.parseInt(rows[i][1]) + 1);
        }
        Graphic[][] tables = new Graphic[names.length][];
        for (int t = 0; t < names.length; t++) {
            tables[t] = new Graphic[sizes[t]];
        }
        // The second pass fills the tables; a repeated index keeps the later row. An unknown table
        // name throws before anything is assigned.
        for (int i = 0; i < rows.length; i++) {
            int t = table(names, rows[i][0], resource);
            tables[t][Integer.parseInt(rows[i][1])] = new Graphic(Frame.readFrames(rows[i], 2));
        }
        // The three tables are published together after every row is read, so a failed load leaves
        // the earlier tables in place.
        Client.graphics = tables[0];
        Client.effects = tables[1];
        Client.skillGraphics = tables[2];
    }

    private static int table(String[] names, String name, String resource) {
        for (int t = 0; t < names.length; t++) {
            if (names[t].equals(name)) {
                return t;
            }
        }
        throw new IllegalArgumentException(resource + ": unknown table " + name);
    }
}
