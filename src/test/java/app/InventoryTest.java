/*
 * Checks Player's inventory code against the item table loaded from /items.txt. It covers items
 * arriving through receiveItem, bag and bank sorting, wearing pieces, which options of worn items
 * stay active, item use sending a request through Camera to a StandIn server, and the look-up and
 * count helpers. Player keeps this state in statics behind getInstance. For that reason, setUp
 * resets Player before each test, and tearDown resets it again along with the total XP, the custom
 * defense switch, the chat log and Client.itemSlots.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Inventory: sorting, equipping, worn options, item use, look-ups and counts. */
public class InventoryTest {

    private Player p;

    @Before
    public void setUp() throws Exception {
        // Device.setUp does its work only on its first call, so calling it before every test costs
        // nothing after the first.
        Device.setUp();
        ItemType.load("/items.txt");
        Graphic.load("/effects.txt");
        Player.reset();
        // p is the instance getInstance returns after the reset, so assertions can read the same
        // inventory, bank and equipment arrays the static helpers work on.
        p = Player.getInstance();
    }

    @After
    public void tearDown() {
        // Only itemUseAndTemporaryItems connects Camera, but closing it here runs even when that
        // test fails.
        Camera.get().close();
        Player.reset();
        Player.totalXp = 0;
        Settings.useCustomDefense = false;
        ChatLog.lines.removeAllElements();
        // Client.itemSlots is static, so each entry is nulled here to keep one test's items out of
        // the next.
        for (int i = 0; i < Client.itemSlots.length; i++) {
            Client.itemSlots[i] = null;
        }
    }

    /**
     * The slot argument is only stored on the item; the caller decides which array index the item
     * goes into.
     */
    private static Item item(int id, int qty, int slot, boolean bound, boolean locked) {
        Item it = new Item();
        it.def = ItemType.fromId((short) id);
        it.quantity = qty;
        it.slot = slot;
        it.bound = bound;
        it.locked = locked;
        return it;
    }

    /**
     * Writes the same bytes the server sends in AutoPlayTest: kind 1 (into the bag), the slot, the
     * item id, not bound, tradeable, then two zero ints. receiveItem reads them as an ITEM packet.
     */
    private static void receive(int slot, int id) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        d.writeByte(1);
        d.writeByte(slot);
        d.writeShort(id);
        d.writeBoolean(false);
        d.writeBoolean(true);
        d.writeInt(0);
        d.writeInt(0);
        Player.receiveItem(new Packet(Camera.ITEM, bytes.toByteArray()), false);
    }

    @Test
    public void bagFilledByTheServerIsSortedAndEquipped() throws Exception {
        // Herbs land in slots 1 and 6 with the sword in 3. bagSort merges the herbs into slot 0
        // with quantity 2 and moves the sword to slot 1, which is why placePiece is called with 1.
        // Two stacks and 18 empty slots mean a 20-slot bag.
        receive(1, 10); // herb
        receive(3, 101); // sword
        receive(6, 10); // herb
        p.bagSort();
        assertEquals(10, p.inventory[0].def.id);
        assertEquals(2, p.inventory[0].quantity);
        assertEquals(101, p.inventory[1].def.id);
        assertEquals(1, p.inventory[1].slot);
        assertEquals(18, Player.countEmptySlots());
        // Once the sword is worn, hasItem no longer finds it, while countItem still counts both
        // herbs.
        p.placePiece(1);
        assertNull(p.inventory[1]);
        assertEquals(101, p.equipment[1].def.id);
        assertEquals(5, p.equipment[1].state);
        assertTrue(p.equipment[1].bound);
        assertEquals(16, p.armIndex);
        assertEquals(2, Player.countItem(10));
        assertFalse(Player.hasItem(101));
    }

    @Test
    public void sortingMergesOnlyFreeStacksOfOneTypeAndBinding() {
        // The same layout and checks run on the bag with bagSort and on the bank with boxSort.
        // Expected: the free herbs 1 + 8 merge into 9 at index 0, and the bound pair stays its own
        // stack at 1. The locked 4 is not merged but is packed to 2. The two letters stay separate
        // at 3 and 4 with their slot fields renumbered, and indexes 5 and 6 end empty.
        Item[][] stores = {p.inventory, p.bank};
        for (int s = 0; s < 2; s++) {
            Item[] a = stores[s];
            a[1] = item(10, 1, 1, false, false);
            a[2] = item(10, 2, 2, true, false);    // bound: its own stack
            a[4] = item(10, 4, 4, false, true);    // locked: left alone
            a[5] = item(10, 8, 5, false, false);
            a[6] = item(19, 1, 6, false, false);   // two letters: not stackable
            a[7] = item(19, 1, 7, false, false);
            if (s == 0) {
                p.bagSort();
            } else {
                p.boxSort();
            }
            assertEquals(9, a[0].quantity);
            assertFalse(a[0].bound);
            assertEquals(2, a[1].quantity);
            assertTrue(a[1].bound);
            assertTrue(a[2].locked);
            assertEquals(4, a[2].quantity);
            assertEquals(19, a[3].def.id);
            assertEquals(19, a[4].def.id);
            assertEquals(4, a[4].slot);
            assertNull(a[5]);
            assertNull(a[6]);
        }
    }

    @Test
    public void placePieceSwapsTheWornPieceBack() {
        // The worn sword is bound and the incoming one is not. After the swap the new one is worn,
        // and the old one returns to bag slot 3 with state 3.
        p.equipment[1] = item(101, 1, 1, true, false);
        p.inventory[3] = item(101, 1, 3, false, false);
        Item second = p.inventory[3];
        p.placePiece(3);
        assertSame(second, p.equipment[1]);
        assertEquals(101, p.inventory[3].def.id);
        assertEquals(3, p.inventory[3].slot);
        assertEquals(3, p.inventory[3].state);
        // Both rings go to extraEquipment[0], whose slot field becomes the ring type 29. Placing
        // the second ring sends the first back to bag slot 1.
        p.inventory[0] = item(110, 1, 0, false, false);   // Jade ring, type 29
        p.inventory[1] = item(110, 1, 1, false, false);
        p.placePiece(0);
        p.placePiece(1);
        assertEquals(29, p.extraEquipment[0].slot);
        assertTrue(p.extraEquipment[0].bound);
        assertEquals(110, p.inventory[1].def.id);
        assertEquals(1, p.inventory[1].slot);
        assertEquals(3, p.inventory[1].state);            // back in the bag, no longer worn
        p.inventory[2] = item(12, 1, 2, false, false);    // a potion is not worn
        p.placePiece(2);
        assertEquals(12, p.inventory[2].def.id);
    }

    /**
     * The slot argument carries the equipment type. Every option starts active with the given
     * kind.
     */
    private static Item withOptions(int type, int level, int... kinds) {
        Item it = item(100, 1, type, false, false);
        it.level = level;
        it.options = new Vector();
        for (int k : kinds) {
            ItemOption o = new ItemOption();
            o.definition = new OptionType();
            o.definition.kind = k;
            o.active = 1;
            it.options.addElement(o);
        }
        return it;
    }

    /**
     * Sums the active values, which counts the switched-on options, since withOptions sets each
     * one to 1.
     */
    private static int active(Item it) {
        int n = 0;
        for (int i = 0; i < it.options.size(); i++) {
            n += ((ItemOption) it.options.elementAt(i)).active;
        }
        return n;
    }

    @Test
    public void wornOptionsFollowSlotGroupWeaponKindAndLevel() {
        p.equipment[0] = withOptions(0, 0, 2, 2, 2);
        p.equipment[6] = withOptions(6, 0, 2, 2, 2);     // two of group 0/6/5: one kind-2 option each
        p.equipment[2] = withOptions(2, 12, 3, 4, 5, 6, 7, 9);   // alone in 2/8/7: level opens 3 to 5
        p.equipment[1] = withOptions(1, 0, 2, 2, 3);
        p.equipment[1].kind = 2;
        // Animator kind 4 maps to weapon kind 2 (see characterRules), matching the weapon's kind,
        // so all three of its options stay active. With animator kind 1 the weapon kind is 1, and
        // only one option stays active.
        p.animator.kind = 4;
        p.refreshWornSlots();
        assertEquals(1, active(p.equipment[0]));
        assertEquals(1, active(p.equipment[6]));
        assertEquals(3, active(p.equipment[2]));
        assertEquals(3, active(p.equipment[1]));
        p.animator.kind = 1;
        p.refreshWornSlots();
        assertEquals(1, active(p.equipment[1]));
    }

    @Test
    public void itemUseAndTemporaryItems() throws Exception {
        StandIn server = new StandIn(2000);
        try {
            server.connectCamera();
            p.inventory[2] = item(11, 1, 2, false, false);   // Heal root, level 20
            p.inventory[5] = item(10, 1, 5, false, false);   // Heal herb, level 1
            p.level = 1;
            // At level 1 the herb in slot 5 is used and USE_ITEM with slot 5 is sent, not the root
            // in slot 2, which needs level 20. At level 0 neither item qualifies.
            assertTrue(p.tryUseItem(16));
            assertArrayEquals(new int[] {Camera.USE_ITEM, 5}, server.next());
            p.level = 0;
            assertFalse(p.tryUseItem(16));
        } finally {
            server.close();
        }
        p.inventory[0] = item(30, 1, 0, false, false);
        p.inventory[1] = item(31, 1, 1, false, false);
        p.inventory[3] = item(32, 1, 3, false, false);
        // Items 30, 31 and 32 are removed; the root and the herb stay in their slots.
        Player.dropTemporaryItems();
        assertNull(p.inventory[0]);
        assertNull(p.inventory[1]);
        assertNull(p.inventory[3]);
        assertEquals(11, p.inventory[2].def.id);
        assertEquals(10, p.inventory[5].def.id);
    }

    @Test
    public void lookUpsAndCounts() {
        p.inventory[0] = item(10, 3, 0, false, true);
        p.inventory[2] = item(10, 5, 2, false, false);
        p.inventory[3] = item(19, 1, 3, false, false);
        p.inventory[4] = item(19, 1, 4, false, false);
        p.inventory[6] = item(2, 1, 6, false, false);     // gold coin
        p.inventory[7] = item(1, 1, 7, false, false);     // silver coin
        p.bank[9] = item(10, 1, 9, false, false);
        // findUnlockedItem skips the locked stack at 0, while findItemById returns it. countItem
        // adds 3 + 5 from the bag only, ignoring the bank herb. One bank item leaving 29 empty
        // means a 30-slot bank.
        assertSame(p.inventory[2], Player.findUnlockedItem(10));
        assertSame(p.inventory[2], Player.findInventoryItem(10, 5));
        assertNull(Player.findInventoryItem(10, 4));
        assertSame(p.inventory[0], Player.findItemById(10));
        assertEquals(3, Player.indexOfItem(19));
        assertEquals(2, Player.findAllItemsById(19).size());
        assertEquals(-1, Player.indexOfItem(12));
        assertEquals(8, Player.countItem(10));
        assertEquals(2, Player.countItem(19));
        assertEquals(110, Player.countCoinsInInventory());
        assertEquals(29, Player.countEmptyBankSlots());
    }

    @Test
    public void characterRules() {
        int[] weapon = {0, 1, 1, 2, 2, 3, 3, 0};
        for (int k = 0; k < 8; k++) {
            p.animator.kind = k;
            assertEquals(weapon[k], p.getWeaponKind());
            assertEquals(k == 2 || k == 4 || k == 6, p.isRanged());
        }
        p.defenseLevel = 3;
        assertEquals(3, p.getDefense());
        p.attacking = true;
        assertEquals(5, p.getDefense());
        Settings.useCustomDefense = true;
        Settings.customDefense = 8;
        assertEquals(8, p.getDefense());
        // Tier boundaries at 200, 600 and 4000 are checked on both sides, and 1500 falls in tier
        // 3.
        int[] xp = {199, 200, 599, 600, 1500, 3999, 4000};
        int[] tier = {0, 1, 1, 2, 3, 3, 4};
        for (int i = 0; i < xp.length; i++) {
            Player.totalXp = xp[i];
            assertEquals(tier[i], Player.getCombatTier());
        }
    }
}
