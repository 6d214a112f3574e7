package app;

import javax.microedition.lcdui.Image;

/**
 * The data shared by every monster of one kind: how it moves, how far it patrols, its full
 * health, its frame images (sent by the server on request) and, for bosses, the frame rows and
 * the parts its frames are built from. SkillData.types holds one per kind, indexed by kind.
 *
 * <p>monsters.txt rows (fields split on blanks):
 * <ul>
 * <li>{@code type kind id moveType range speed health} - one kind. moveType 0 stands still, 1-3
 * walk back and forth, 4 flies with a bob, 5 flies and lands on ground tiles; range is the patrol
 * half-width in px around the spawn point; speed is px per tick.</li>
 * <li>{@code idle kind frame...} - the boss idle row (frame indices).</li>
 * <li>{@code attack kind row frame...} - boss attack row number row (0 close, 1 far, ...).</li>
 * <li>{@code region kind x y width height} - the next part of the boss sheet (numbered from 0).</li>
 * <li>{@code frame kind (regionId dx dy)...} - the next boss frame (numbered from 0), one triple
 * per part.</li>
 * </ul>
 * spawns.txt rows: {@code id spawnId kind x y state rank tier boss damage drain}; x, y are the
 * feet (spawn point), state 5 patrols, boss is 0 or 1, damage and drain are what one hit takes
 * from the player's health and energy.
 */
public class MonsterType {
    /** Frame images; null until requested, empty while the server has not sent them. */
    public Image[] images;
    public int moveType;
    public int range;
    public byte speed;
    public byte[] idleFrames;
    public byte[][] attackFrames;
    public int id;
    public int health;
    public FrameSet[] frameSets;
    public SpriteRegion[] regions;

    /** Reads the monster types and puts them in SkillData.types, sized for the largest kind. */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        // The first pass only finds the largest kind among full type rows, to size the table; with
        // none, maxKind stays -1 and the table is empty.
        int maxKind = -1;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i][0].equals("type") && rows[i].length >= 7) {
                try {
                    int kind = Integer.parseInt(rows[i][1]);
                    if (kind > maxKind) {
                        maxKind = kind;
                    }
                } catch (NumberFormatException e) {
                    // reported by the second pass
                }
            }
        }
        // Kinds that no type row names stay null, and rows naming them are reported later.
        MonsterType[] table = new MonsterType[maxKind + 1];
        // Types first, so the extra rows may come in any order.
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            if (!row[0].equals("type")) {
                continue;
            }
            try {
                MonsterType type = new MonsterType();
                // A negative kind or a short row throws here and is reported as a bad type row; a
                // repeated kind replaces the earlier type.
                int kind = Integer.parseInt(row[1]);
                type.id = Integer.parseInt(row[2]);
                type.moveType = Integer.parseInt(row[3]);
                type.range = Integer.parseInt(row[4]);
                type.speed = (byte) Integer.parseInt(row[5]);
                type.health = Integer.parseInt(row[6]);
                table[kind] = type;
            } catch (RuntimeException e) {
                System.out.println("MonsterType.load() " + resource + ": bad type row " + (i + 1) + ": " + e);
            }
        }
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            if (row[0].equals("type")) {
                continue;
            }
            try {
                // Only the array checks the kind: an out-of-range kind throws and is reported as a
                // bad row.
                MonsterType type = table[Integer.parseInt(row[1])];
                if (type == null) {
                    System.out.println("MonsterType.load() " + resource + ": row " + (i + 1) + " names no type");
                } else if (row[0].equals("idle")) {
                    type.idleFrames = bytes(row, 2);
                } else if (row[0].equals("attack")) {
                    // Attack rows may come in any order; addAttackRow grows the array and leaves
                    // missing row numbers null.
                    type.addAttackRow(Integer.parseInt(row[2]), bytes(row, 3));
                } else if (row[0].equals("region")) {
                    SpriteRegion region = new SpriteRegion();
                    region.x = Integer.parseInt(row[2]);
                    region.y = Integer.parseInt(row[3]);
                    region.width = Integer.parseInt(row[4]);
                    region.height = Integer.parseInt(row[5]);
                    type.addRegion(region);
                } else if (row[0].equals("frame")) {
                    // Parts are whole triples and leftover fields are ignored, so 9 fields give (9
                    // - 2) / 3 = 2 parts.
                    int parts = (row.length - 2) / 3;
                    FrameSet frame = new FrameSet();
                    frame.regionIds = new byte[parts];
                    frame.offsetX = new int[parts];
                    frame.offsetY = new int[parts];
                    for (int j = 0; j < parts; j++) {
                        // Cast to byte, so a region id above 127 wraps negative: 200 becomes -56.
                        frame.regionIds[j] = (byte) Integer.parseInt(row[2 + 3 * j]);
                        frame.offsetX[j] = Integer.parseInt(row[3 + 3 * j]);
                        frame.offsetY[j] = Integer.parseInt(row[4 + 3 * j]);
                    }
                    type.addFrame(frame);
                } else {
                    System.out.println("MonsterType.load() " + resource + ": unknown row " + (i + 1));
                }
            } catch (RuntimeException e) {
                System.out.println("MonsterType.load() " + resource + ": bad row " + (i + 1) + ": " + e);
            }
        }
        // Published only after every pass, so look-ups never see a half-read table.
        SkillData.types = table;
    }

    /**
     * Creates the monsters of the spawn file and adds them to Client.hazards. Needs the types
     * loaded first; rows naming an unknown kind, or a boss whose type lacks its idle and attack
     * rows, are skipped.
     */
    public static void loadSpawns(String resource) {
        String[][] rows = Assets.readRows(resource);
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            try {
                int id = Integer.parseInt(row[0]);
                int spawnId = Integer.parseInt(row[1]);
                int kind = Integer.parseInt(row[2]);
                int x = Integer.parseInt(row[3]);
                int y = Integer.parseInt(row[4]);
                int state = Integer.parseInt(row[5]);
                int rank = Integer.parseInt(row[6]);
                int tier = Integer.parseInt(row[7]);
                boolean boss = Integer.parseInt(row[8]) != 0;
                int damage = Integer.parseInt(row[9]);
                int drain = Integer.parseInt(row[10]);
                // Only a kind whose type row loaded can spawn; if the types were not loaded first,
                // every row is skipped.
                MonsterType type = SkillData.types == null || kind < 0 || kind >= SkillData.types.length
                        ? null : SkillData.types[kind];
                if (type == null) {
                    System.out.println("MonsterType.loadSpawns() " + resource + ": row " + (i + 1) + ": no type " + kind);
                    continue;
                }
                // A boss needs its idle row and attack rows 0 and 1; other attack rows are not
                // checked.
                if (boss && (type.idleFrames == null || type.attackFrames == null
                        || type.attackFrames.length < 2 || type.attackFrames[0] == null || type.attackFrames[1] == null)) {
                    System.out.println("MonsterType.loadSpawns() " + resource + ": row " + (i + 1) + ": type " + kind + " has no boss rows");
                    continue;
                }
                // The position is narrowed to short and state and tier to byte, so values outside
                // those ranges wrap.
                SkillData monster = new SkillData((short) id, false, false, false, false, false, kind, rank,
                        type.health, spawnId, type.health, (short) x, (short) y, (byte) state, (byte) tier, boss, false);
                monster.attackDamage = damage;
                monster.attackRadius = drain;
                // Adds to whatever Client.hazards already holds; nothing is cleared first.
                Client.hazards.addElement(monster);
            } catch (RuntimeException e) {
                System.out.println("MonsterType.loadSpawns() " + resource + ": bad row " + (i + 1) + ": " + e);
            }
        }
    }

    private static byte[] bytes(String[] row, int from) {
        // One byte per remaining field; the array is empty when from equals the row length.
        byte[] values = new byte[row.length - from];
        for (int i = 0; i < values.length; i++) {
            values[i] = (byte) Integer.parseInt(row[from + i]);
        }
        return values;
    }

    private void addAttackRow(int index, byte[] frames) {
        // Grows to exactly index + 1 and keeps the earlier rows; a negative index throws and the
        // caller reports it. Row 1 then row 0 gives length 2 after the first call.
        if (attackFrames == null || attackFrames.length <= index) {
            byte[][] grown = new byte[index + 1][];
            if (attackFrames != null) {
                System.arraycopy(attackFrames, 0, grown, 0, attackFrames.length);
            }
            attackFrames = grown;
        }
        attackFrames[index] = frames;
    }

    private void addRegion(SpriteRegion region) {
        // Grows by one per call, so region ids follow the order of this kind's region rows.
        SpriteRegion[] grown = new SpriteRegion[regions == null ? 1 : regions.length + 1];
        if (regions != null) {
            System.arraycopy(regions, 0, grown, 0, regions.length);
        }
        grown[grown.length - 1] = region;
        regions = grown;
    }

    private void addFrame(FrameSet frame) {
        // Frame numbers likewise follow the order of this kind's frame rows.
        FrameSet[] grown = new FrameSet[frameSets == null ? 1 : frameSets.length + 1];
        if (frameSets != null) {
            System.arraycopy(frameSets, 0, grown, 0, frameSets.length);
        }
        grown[grown.length - 1] = frame;
        frameSets = grown;
    }
}
