package app;

import java.util.Vector;

/**
 * The game screen's item panels: the bag, the box (bank) and the worn items of the local player
 * as the screen lists them, plus the selection and the dialog open on the screen. The lists are
 * rebuilt from the player's arrays whenever the server changes them ({@code Client.gui()}).
 */
public class Gui {

    /** The entry the item menu was opened on, or null. */
    public Object menuTarget;

    /** The item the item menu acts on, or null. */
    public Item menuItem;

    /** The dialog open on the screen, or null. */
    public Object dialog;

    /** The bag items (Item) in slot order, empty slots left out. */
    public Vector bag = new Vector();

    /** The box items (Item) in slot order, empty slots left out. */
    public Vector box = new Vector();

    /** The worn items (Item) in slot order, empty slots left out. */
    public Vector worn = new Vector();

    /** Rebuilds every list. */
    public void refreshAll() {
        // The worn list is rebuilt after bag and box.
        refreshBag();
        refreshBox();
        // Only the body slots go into the worn list; extraEquipment items are not added here.
        fill(worn, Player.getInstance().equipment);
    }

    /**
     * Rebuilds the bag list from the local player's inventory, and the box list with it: an item
     * moved between bag and box changes both.
     */
    public void refreshBag() {
        fill(bag, Player.getInstance().inventory);
        fill(box, Player.getInstance().bank);
    }

    /** Rebuilds the box list from the local player's bank, and the bag list with it. */
    public void refreshBox() {
        // Bag and box are always rebuilt together; see refreshBag.
        refreshBag();
    }

    private static void fill(Vector list, Item[] slots) {
        // Cleared first, so a null slot array leaves the list empty, not stale.
        list.removeAllElements();
        if (slots == null) {
            return;
        }
        for (int i = 0; i < slots.length; i++) {
            // Empty slots are skipped, so a list index is not a slot index; Item.slot holds the
            // slot.
            if (slots[i] != null) {
                list.addElement(slots[i]);
            }
        }
    }
}
