package app;

import java.util.Hashtable;

/**
 * A move: the frames played while it runs (main and alternate variant) and its id, which also
 * picks the hit effect ({@code Client.effects[id - 1]}).
 */
public class Dialog {

    public int id;

    public SkillFrame[] frames;

    public SkillFrame[] altFrames;

    /** The moves of moves.txt, by id; a skill plays the move with its own id. */
    private static final Hashtable moves = new Hashtable();

    /**
     * Reads moves.txt: one row per frame, {@code id variant} (0 main, 1 alternate) and then the
     * frame's values in SkillFrame's order; a move's frames are its rows in file order.
     */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        // Cleared first, so a load replaces every move. A row that fails to parse throws out of
        // load and leaves only the rows before it.
        moves.clear();
        for (int r = 0; r < rows.length; r++) {
            // Every field must be an integer. A row needs at least 15 fields, because indexes 0 to
            // 14 are read.
            int[] v = new int[rows[r].length];
            for (int i = 0; i < v.length; i++) {
                v[i] = Integer.parseInt(rows[r][i]);
            }
            // Rows with the same id join one move even when they are not adjacent.
            Dialog move = find(v[0]);
            if (move == null) {
                move = new Dialog();
                move.id = v[0];
                move.frames = new SkillFrame[0];
                move.altFrames = new SkillFrame[0];
                moves.put(new Integer(move.id), move);
            }
            SkillFrame f = new SkillFrame();
            f.animIndex = v[2];
            f.moveAnchorId = v[3];
            f.backAnchorId = v[4];
            f.nextAnchorId = v[5];
            f.charSkillId = v[6];
            f.charSkillX = v[7];
            f.charSkillY = v[8];
            f.moveOffsetX = v[9];
            f.moveOffsetY = v[10];
            f.backOffsetX = v[11];
            f.backOffsetY = v[12];
            f.nextOffsetX = v[13];
            f.nextOffsetY = v[14];
            // Any variant other than 0 goes to the alternate frames.
            if (v[1] == 0) {
                move.frames = append(move.frames, f);
            } else {
                move.altFrames = append(move.altFrames, f);
            }
        }
    }

    /** The move with this id, or null. */
    public static Dialog find(int id) {
        return (Dialog) moves.get(new Integer(id));
    }

    private static SkillFrame[] append(SkillFrame[] frames, SkillFrame f) {
        // A new array for each frame keeps the length equal to the frame count.
        SkillFrame[] longer = new SkillFrame[frames.length + 1];
        System.arraycopy(frames, 0, longer, 0, frames.length);
        longer[frames.length] = f;
        return longer;
    }
}
