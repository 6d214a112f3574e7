package app;

/**
 * The definition of an item option. Kind 2 options belong to one weapon kind; kinds 3 to 7
 * unlock with the item's level.
 */
public class OptionType {

    /** Option id; 66 on the special weapon feeds the wearer's charge (pendingGold). */
    public int id;

    /**
     * Read with the item: kind 2 against Item.kind, kinds 3 to 7 against Item.level.
     */
    public int kind;
}
