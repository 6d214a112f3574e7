package app;

import java.util.Vector;

/**
 * One item a character owns: an instance of an {@link ItemType} that sits in the bag, the bank or
 * one of the worn slots, with its own stack size, upgrade level and options.
 */
public class Item {

    /** Worn body slots: types 0 to 13 index {@code Player.equipment} directly. */
    private static final int BODY_SLOTS = 14;

    /** Extra slots: types 29 to 33 go to {@code Player.extraEquipment[type - 29]}. */
    private static final int FIRST_EXTRA_TYPE = 29;

    /**
     * FIRST_EXTRA_TYPE + EXTRA_SLOTS is 34, the first type past the extra slots.
     */
    private static final int EXTRA_SLOTS = 5;

    /** The definition this item is an instance of. */
    public ItemType def;

    /** Upgrade level; it picks weapon sprites and effects and unlocks options. */
    public int level;

    /** Stack size. */
    public int quantity;

    /** Where the item is: 3 bag, 4 bank, 5 worn, 41 worn in an extra slot. */
    public int state;

    /** Index inside the array given by {@link #state}. */
    public int slot;

    public boolean bound;

    public boolean tradeable;

    /** A locked stack is left out of sorting and merging. */
    public boolean locked;

    /** The item's {@link ItemOption}s, or null when it has none. */
    public Vector options;

    /** The weapon kind (1 to 3, as {@code Player.getWeaponKind()}) the item's options serve. */
    public int kind;

    public Item() {
    }

    /** True when the item is worn in one of the body slots, the slot being its type. */
    public boolean isEquipment() {
        // The lower bound keeps out type -1 (not worn); an item with no def is never equipment.
        return def != null && def.type >= 0 && def.type < BODY_SLOTS;
    }

    /** True when the item is worn in one of the five extra slots (types 29 to 33). */
    public boolean isExtraEquipment() {
        // The upper bound is exclusive: 29 + 5 = 34, so type 33 is the last extra slot.
        return def != null && def.type >= FIRST_EXTRA_TYPE
                && def.type < FIRST_EXTRA_TYPE + EXTRA_SLOTS;
    }
}
