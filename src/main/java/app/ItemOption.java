package app;

/**
 * One option (bonus) carried by an item: its definition, its value, and whether it is enabled
 * for the current worn set.
 */
public class ItemOption {

    public OptionType definition;

    /**
     * The amount this item carries; the definition is shared by every item with that option.
     */
    public int value;

    /** 1 while the option is enabled, 0 otherwise. */
    public int active;
}
