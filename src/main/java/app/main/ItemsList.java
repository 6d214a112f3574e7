package app.main;

import app.Client;
import app.Gui;
import app.Item;
import app.Player;
import java.util.Vector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The item panels, opened from the game screen: the bag, the box and the worn items of the local
 * player as {@link Gui} lists them, a row an item (its name, and its quantity where it stacks).
 * Sort bag and Sort box merge the stacks and pack the slots; Back goes back.
 */
public class ItemsList extends List implements CommandListener {

    final Command sortBag = new Command("Sort bag", Command.SCREEN, 1);
    final Command sortBox = new Command("Sort box", Command.SCREEN, 2);
    private final Command back = new Command("Back", Command.BACK, 1);
    private final Displayable game;

    public ItemsList(Displayable game) {
        super("Items", List.IMPLICIT);
        this.game = game;
        showRows();
        addCommand(sortBag);
        addCommand(sortBox);
        addCommand(back);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == back) {
            // Back shows the game again. Each Items command builds a new list.
            Display.getDisplay(App.getInstance()).setCurrent(game);
            return;
        }
        if (c == sortBag) {
            Player.getInstance().bagSort();
        } else if (c == sortBox) {
            Player.getInstance().boxSort();
        }
        // Rows are rebuilt after a sort so they show the new order.
        showRows();
    }

    /**
     * Lists the rows of the bag, the box and the worn items anew, from the lists rebuilt first:
     * an item message refreshes them before it stores the item.
     */
    private void showRows() {
        // Rows are always rebuilt from scratch, so none from an earlier listing remain.
        deleteAll();
        Gui gui = Client.gui();
        gui.refreshAll();
        appendRows("Bag", gui.bag);
        appendRows("Box", gui.box);
        appendRows("Worn", gui.worn);
    }

    private void appendRows(String place, Vector items) {
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            String row = place + ": " + item.def.name;
            // The quantity is shown only on stacking items, as "Bag: name x3"; other items show
            // just place and name.
            append(item.def.stackable ? row + " x" + item.quantity : row, null);
        }
    }
}
