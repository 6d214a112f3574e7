package app;

import java.util.Vector;

/**
 * The tile map of the current map: a grid of per-tile flag values looked up by pixel position,
 * the map bounds in pixels, and the ids and switches of the current map.
 *
 * <p>Flag bits, as the movement code reads them (positions are the feet, y grows downward):
 * <ul>
 * <li>{@link #GROUND} 2 (0x02): a surface to stand on; the top edge of the tile is the floor. It
 * is tested on the tile the feet are in, so a standing character has its posY on that tile's
 * top. Without CEILING it can be jumped through from below (a one-way platform).</li>
 * <li>{@link #WALL_LEFT} 4 (0x04): blocks moving right, probed at the right edge of the body; the
 * body is pushed back flush with the tile's left edge.</li>
 * <li>{@link #WALL_RIGHT} 8 (0x08): blocks moving left, probed just left of the body; the body is
 * pushed flush with the tile's right edge.</li>
 * <li>{@link #WATER} 64 (0x40): deep ground (water, mud): walking through it is at half speed, and
 * a body falling into it more than 8 px sinks to 12 px under the tile top and slides.</li>
 * <li>SIDE_MARK 512 (0x200): a tile beside the player that gets marked
 * ({@link #markHorizontal}) when the player stands or walks next to it.</li>
 * <li>FLOOR_MARK 1024 (0x400): a floor tile that gets marked ({@link #markVertical}) when
 * the player stands or walks on it.</li>
 * <li>{@link #DEADLY} 2048 (0x800): a deadly tile: a body falling into it dies; a drifting body
 * stops moving there.</li>
 * <li>CEILING 8192 (0x2000): a ceiling: a jump that reaches it with the head stops
 * rising and turns into a fall.</li>
 * </ul>
 * A solid block is GROUND|WALL_LEFT|WALL_RIGHT|CEILING on its top row and the wall bits on the rows
 * below. Outside the map every flag is 0; the callers keep positions inside the bounds
 * themselves (x clamped to 10..mapWidth-10, y to 0 and above, the map bottom ends a fall).
 *
 * <p>Data file (see {@link #load}): first row {@code tileSize columns rows}, then one row per map
 * row with the flag value of each tile; after the grid, optional rows
 * {@code region x1 y1 x2 y2} (pixels, inclusive) add to {@link #regions}.
 */
public class Collision {

    public static final int GROUND = 0x02;
    public static final int WALL_LEFT = 0x04;
    public static final int WALL_RIGHT = 0x08;
    public static final int WATER = 0x40;
    public static final int DEADLY = 0x800;
    /** Set on a tile by markVertical. */
    public static final int MARKED_VERTICAL = 0x10000;
    /** Set on a tile by markHorizontal. */
    public static final int MARKED_HORIZONTAL = 0x20000;

    /** Edge length of a square tile in pixels. The movement code assumes 24 in places. */
    public static int tileSize = 24;
    /** Map width in pixels (columns * tileSize). */
    public static int mapWidth;
    /** Map height in pixels (rows * tileSize); a fall reaching it ends or kills. */
    public static int mapHeight;
    /** While set, the automatic buff casting is held. */
    public static boolean paused;
    /**
     * Areas (Region, pixel bounds, inclusive) where the local player leaves the game: entering
     * one quits, disconnects and exits.
     */
    public static Vector regions = new Vector();
    /**
     * The phase of the current map. Phase 3 switches target selection to the player-combat rules;
     * in phase 1 bullets are never targeted.
     */
    public static int phase;
    /**
     * The id of the current map area. Zone 111 also selects the player-combat rules, with the
     * category checks; in zones 98 and 104 any visible live player is a target.
     */
    public static int zone;
    /** The current map's state id; some values (1, 10, 17, 22, ...) forbid attacking. */
    public static int gameState;
    /** Added to a monster's home y to place ground effects; 0 when homes stand on the floor. */
    public static int groundOffset;

    private static int columns;
    private static int rows;
    /** Flag values, row after row. */
    private static int[] tiles = new int[0];

    /**
     * Reads the map file: the tile grid, the map bounds in pixels and the exit regions. Also sets
     * Client.maxRow, minCol and maxCol, the bounds in cells past which a falling monster is reset.
     */
    public static void load(String resource) {
        String[][] data = Assets.readRows(resource);
        // A missing or short header returns before anything is replaced, so the previous grid,
        // bounds and regions stay in force.
        if (data.length == 0 || data[0].length < 3) {
            System.out.println("Collision.load() " + resource + ": no header row");
            return;
        }
        try {
            tileSize = Integer.parseInt(data[0][0]);
            columns = Integer.parseInt(data[0][1]);
            rows = Integer.parseInt(data[0][2]);
        } catch (NumberFormatException e) {
            System.out.println("Collision.load() " + resource + ": bad header row");
            return;
        }
        // Cells start at 0, so missing rows, and cells past the end of a short row, have no flags.
        tiles = new int[columns * rows];
        // Cleared only once the header has parsed, so a bad header keeps the old exit regions.
        regions.removeAllElements();
        int row = 0;
        for (int i = 1; i < data.length; i++) {
            String[] fields = data[i];
            try {
                // A region row can sit anywhere after the header and never counts as a grid row.
                // With fewer than 5 fields it throws, is reported below, and nothing is added.
                if (fields[0].equals("region")) {
                    Region region = new Region();
                    region.x1 = Integer.parseInt(fields[1]);
                    region.y1 = Integer.parseInt(fields[2]);
                    region.x2 = Integer.parseInt(fields[3]);
                    region.y2 = Integer.parseInt(fields[4]);
                    regions.addElement(region);
                } else if (row < rows) {
                    for (int col = 0; col < columns && col < fields.length; col++) {
                        // Fields past the column count are ignored.
                        tiles[row * columns + col] = Integer.parseInt(fields[col]);
                    }
                    // Reached only when the whole row parsed. After a bad field the cells before
                    // it keep their new values, and the next line fills the same grid row from
                    // column 0.
                    row++;
                }
            } catch (RuntimeException e) {
                System.out.println("Collision.load() " + resource + ": bad row " + (i + 1) + ": " + e);
            }
        }
        if (row < rows) {
            System.out.println("Collision.load() " + resource + ": " + row + " of " + rows + " rows");
        }
        // The bounds come from the header even when fewer rows were read.
        mapWidth = columns * tileSize;
        mapHeight = rows * tileSize;
        Client.minCol = 0;
        Client.maxCol = columns;
        Client.maxRow = rows;
    }

    /** Flags of the tile containing the pixel (x, y); 0 outside the map. */
    public static int getFlags(int x, int y) {
        // This check is needed because integer division truncates toward zero. Without it x = -1
        // would index column 0, and x past mapWidth would run into the next row.
        if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight) {
            return 0;
        }
        // Example with tileSize 24 and 50 columns: (60, 30) is row 1, column 2, index 52.
        return tiles[(y / tileSize) * columns + x / tileSize];
    }

    /** Whether the tile at (x, y) has any of the bits of mask. */
    public static boolean hasFlag(int x, int y, int mask) {
        return (getFlags(x, y) & mask) != 0;
    }

    /** The tile edge at or before v: the left edge of the column or top edge of the row of v. */
    public static int alignToTile(int v) {
        int cell = v / tileSize;
        // Java division truncates toward zero, so a negative v that is not a multiple steps one
        // cell further down. For example, -5 gives -24, -24 gives -24 and 50 gives 48.
        if (v < 0 && v % tileSize != 0) {
            cell--;
        }
        return cell * tileSize;
    }

    /** The top edge of the tile row containing y. */
    public static int tileTop(int y) {
        return alignToTile(y);
    }

    /** The bottom edge of the tile row containing y, that is the top of the row below. */
    public static int getFloorY(int y) {
        // Example: y = 30 gives 48 with tileSize 24.
        return alignToTile(y) + tileSize;
    }

    /**
     * The floor height in column x at or below y: the top of the first tile with the ground flag
     * from the row of y down. Returns y itself when the column has no ground below it.
     */
    public static int getHeightAt(int x, int y) {
        if (x < 0 || x >= mapWidth) {
            return y;
        }
        // A negative y scans from row 0. Each step tests the top pixel of the next row down, to
        // the map bottom.
        for (int top = alignToTile(y < 0 ? 0 : y); top < mapHeight; top += tileSize) {
            if ((getFlags(x, top) & GROUND) != 0) {
                return top;
            }
        }
        // This is the same value as a floor found exactly at y, so callers that need to know
        // recheck the GROUND bit, as resolveTile does.
        return y;
    }

    /**
     * Turns tile coordinates into a standing position: out[0] the middle of column tx, out[1] the
     * floor at or below row ty in that column. False when the tile is outside the map or the
     * column has no floor there.
     */
    public static boolean resolveTile(int tx, int ty, int[] out) {
        if (tx < 0 || ty < 0 || tx >= columns || ty >= rows) {
            return false;
        }
        // The middle of the column: tx = 3 gives x = 84 with tileSize 24.
        int x = tx * tileSize + tileSize / 2;
        int top = ty * tileSize;
        int floor = getHeightAt(x, top);
        // Rechecked because getHeightAt returns the top of row ty itself when the column has no
        // ground.
        if ((getFlags(x, floor) & GROUND) == 0) {
            return false;
        }
        out[0] = x;
        out[1] = floor;
        return true;
    }

    /** Marks the tile at (x, y) as stepped on (MARKED_VERTICAL). Outside the map does nothing. */
    public static void markVertical(int x, int y) {
        mark(x, y, MARKED_VERTICAL);
    }

    /** Marks the tile at (x, y) as passed beside (MARKED_HORIZONTAL). Outside does nothing. */
    public static void markHorizontal(int x, int y) {
        mark(x, y, MARKED_HORIZONTAL);
    }

    private static void mark(int x, int y, int bit) {
        // These are the same bounds as getFlags, so the index below stays inside tiles.
        if (x < 0 || y < 0 || x >= mapWidth || y >= mapHeight) {
            return;
        }
        // The mark bits lie above every bit the movement code tests. They stay until load replaces
        // the grid.
        tiles[(y / tileSize) * columns + x / tileSize] |= bit;
    }
}
