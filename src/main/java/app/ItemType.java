package app;

import java.util.Hashtable;

/**
 * The definition of one kind of item, as read from {@code items.txt}: what it is (category), where
 * it is worn (type and the appearance part it shows) and the level it needs.
 */
public class ItemType {

    /**
     * Keyed by Integer id and shared by load and fromId, so a placeholder made before load is
     * replaced in the table when load reads that id.
     */
    private static final Hashtable table = new Hashtable();

    public short id;

    /** Appearance index copied into the wearer's arm, leg, helm or body index. */
    public short part;

    /** 16 heal item, 18 potion, 19 quest item, 23 to 25 temporary, 26 coin, 0 anything else. */
    public int category;

    /** Level the character needs to use the item. */
    public int level;

    public boolean stackable;

    /**
     * Worn slot: 0 to 13 body slots (1 weapon, 2 legs, 6 helm, 11 costume), 29 to 33 extra slots
     * (33 the special weapon); -1 when the item is not worn.
     */
    public int type;

    public String name;

    /** 16 adds to the attack bonus and 17 to the defence bonus by quantity while in the bag. */
    public int statKind;

    /**
     * Reads the item table. Each row: id, category, level, part, type, stackable (0 or 1),
     * statKind, then the name (the rest of the row).
     */
    public static void load(String resource) {
        String[][] rows = Assets.readRows(resource);
        for (int i = 0; i < rows.length; i++) {
            String[] row = rows[i];
            // A row that fails to parse, including one with fewer than eight fields, is printed
            // and skipped; the other rows still load.
            try {
                ItemType t = new ItemType();
                // Narrowed to short: an id above 32767 wraps, so 40000 becomes -25536.
                t.id = (short) Integer.parseInt(row[0]);
                t.category = Integer.parseInt(row[1]);
                t.level = Integer.parseInt(row[2]);
                t.part = (short) Integer.parseInt(row[3]);
                t.type = Integer.parseInt(row[4]);
                t.stackable = Integer.parseInt(row[5]) != 0;
                t.statKind = Integer.parseInt(row[6]);
                // The name is everything from field 7 on, rejoined with single blanks.
                StringBuffer name = new StringBuffer(row[7]);
                for (int j = 8; j < row.length; j++) {
                    name.append(' ').append(row[j]);
                }
                t.name = name.toString();
                // A repeated id replaces the earlier row.
                table.put(new Integer(t.id), t);
            } catch (Exception e) {
                System.out.println("ItemType.load() bad row " + i + ": " + e);
            }
        }
    }

    /**
     * The item type with this id. An id missing from the table gets a placeholder (not worn,
     * no category, named after its id), kept so that later look-ups return the same object.
     */
    public static ItemType fromId(short id) {
        Integer key = new Integer(id);
        ItemType t = (ItemType) table.get(key);
        if (t == null) {
            t = new ItemType();
            t.id = id;
            // Category and type of -1 make the placeholder neither worn, a weapon nor a potion.
            t.category = -1;
            t.type = -1;
            t.name = "#" + id;
            table.put(key, t);
        }
        return t;
    }

    /** Worn in the weapon slot (type 1) or the special weapon slot (type 33). */
    public boolean isWeapon() {
        return type == 1 || type == 33;
    }

    /** A heal item (category 16) or a potion (category 18). */
    public boolean isPotion() {
        return category == 16 || category == 18;
    }

    /** Two definitions are equal when their ids are. */
    public boolean equals(Object o) {
        // Must stay consistent with hashCode, which returns the id.
        return o instanceof ItemType && ((ItemType) o).id == id;
    }

    public int hashCode() {
        return id;
    }
}
