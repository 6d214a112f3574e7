package app.main;

import static org.junit.Assert.assertEquals;

import app.Camera;
import app.Device;
import app.ItemType;
import app.Player;
import app.StandIn;
import org.junit.After;
import org.junit.Test;

/** Inventory, on the screen: the Items list shows the bag and sorts it from its command. */
public class ItemsListTest {

    private StandIn server;

    @After
    public void tearDown() throws Exception {
        Camera.get().close();
        server.close();
        Player.reset();
    }

    @Test
    public void sortBagMergesTheStacksTheItemMessagesBrought() throws Exception {
        Device.setUp();
        ItemType.load("/items.txt");
        server = new StandIn(0).connectCamera();
        // Slot runs 1 then 4, so exactly two messages go out.
        for (int slot = 1; slot <= 4; slot += 3) {
            final int bagSlot = slot;
            server.send(Camera.ITEM, out -> {
                // Kind in the high byte, slot in the low: slot 4 gives 260.
                out.writeShort(1 << 8 | bagSlot);   // kind 1 (into the bag), slot
                out.writeShort(10);   // Heal herb, stackable
                out.writeShort(1);   // not bound, tradeable
                out.writeLong(0);   // goldSpent, gold
            });
        }
        Player p = Player.getInstance();
        // Polls up to 200 times at 10 ms, dispatching received messages, until slot 4, the last
        // sent, is filled.
        for (int i = 0; i < 200 && p.inventory[4] == null; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        ItemsList list = new ItemsList(null);
        assertEquals(2, list.size());
        assertEquals("Bag: Heal herb x1", list.getString(1));
        list.commandAction(list.sortBag, list);
        assertEquals(1, list.size());
        assertEquals("Bag: Heal herb x2", list.getString(0));
    }
}
