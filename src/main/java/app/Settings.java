package app;

import java.util.Vector;

/**
 * The player's option lists and the few global switches of the game screen: the pick, drop and
 * use lists kept with the stored settings ({@code Player.cinitclone}/{@code saveAuto}), the party
 * the wait gates check, and the open screens the automation looks at.
 */
public class Settings {

    /** The screen open over the game, or null when none; a ChatPanel also allows auto potions. */
    public static Object screen;

    /** While set, a started move is only recorded ({@code Counter.record}) and not sent. */
    public static Object active;

    /** The party the wait gates wait for, or null for none (the gates then return at once). */
    public static Object party;

    /** Names (String) of the party members the gates wait for. */
    public static Vector partyNames = new Vector();

    /** Item ids to pick up; a negative entry is a free slot. Grown in steps of 10 when loaded. */
    public static short[] pickItemIds = emptyIds();

    /** How the pick list is applied. */
    public static int pickMode;

    /** Item ids to drop; a negative entry is a free slot. */
    public static short[] dropItemIds = emptyIds();

    /** Item ids (Integer) to use, paired by index with {@link #useItemDelays}. */
    public static Vector useItemIds = new Vector();

    /** Delay in ms (Integer) between two uses of the item at the same index of useItemIds. */
    public static Vector useItemDelays = new Vector();

    /** When set, {@code Player.getDefense()} returns {@link #customDefense}. */
    public static boolean useCustomDefense;

    /**
     * The defense value that Player.getDefense returns while useCustomDefense is set.
     */
    public static int customDefense;

    /** Ten free slots: saving writes only the entries that are 0 or above. */
    private static short[] emptyIds() {
        // Each call builds a new array, so the pick and drop lists never share slots.
        short[] ids = new short[10];
        for (int i = 0; i < ids.length; i++) {
            // -1 marks a free slot. 0 is a real id and would be written out on save.
            ids[i] = -1;
        }
        return ids;
    }
}
