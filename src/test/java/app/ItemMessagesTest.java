/*
 * Checks how the client applies server messages about items, stats and players. Some tests go end
 * to end through a StandIn server connected to Camera; others call Player's handlers directly with
 * a Packet built here. The end-to-end tests send bodies made by body(), then poll
 * Camera.get().dispatch() with short sleeps until the field they watch changes or 200 rounds pass,
 * and only then assert. setUp and tearDown reset the shared static state these handlers write to
 * (the Player singleton, chat log, stat totals, shown item slots and player list), so one test's
 * effects do not reach the next.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Server messages on items and the character: readParam, takeFromBox, the moves,
 * receiveItem, wearing an item, the players' names and the local player's id.
 */
public class ItemMessagesTest {

    /**
     * The fake server for the end-to-end tests; it stays null in tests that call handlers
     * directly, which is why tearDown checks it before closing.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // The item table must be loaded before item() or any ITEM message turns an id such as 17
        // or 110 into a definition.
        ItemType.load("/items.txt");
        Player.reset();
        ChatLog.lines.removeAllElements();
        Client.statAttack = Client.statDefense = 0;
    }

    @After
    public void tearDown() throws Exception {
        Camera.get().close();
        if (server != null) server.close();
        Player.reset();
        Player.totalXp = 0;
        Client.players.removeAllElements();
        ChatLog.lines.removeAllElements();
        // The move and receive handlers change these static totals and shown slots, so they are
        // zeroed and emptied here for the next test.
        Client.statAttack = Client.statDefense = 0;
        for (int i = 0; i < Client.itemSlots.length; i++) {
            Client.itemSlots[i] = null;
        }
    }

    /** A message body: value k written as types.charAt(k) says (b byte, s short, z boolean, i int). */
    private static byte[] body(String types, int... v) throws Exception {
        // Values go out big-endian through DataOutputStream, so body("bii", 3, 1600, 5) is 9
        // bytes: one byte, then two 4-byte ints; types must have a letter for every value or
        // charAt throws.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        for (int k = 0; k < v.length; k++) {
            char t = types.charAt(k);
            if (t == 'b') {
                d.writeByte(v[k]);
            } else if (t == 's') {
                d.writeShort(v[k]);
            } else if (t == 'z') {
                // Any nonzero value counts as true, so 1 sets a flag.
                d.writeBoolean(v[k] != 0);
            } else {
                // Any letter other than b, s or z, including i, writes a 4-byte int.
                d.writeInt(v[k]);
            }
        }
        return bytes.toByteArray();
    }

    private static String lastLine() {
        // The text of the newest chat entry; Vector.lastElement throws if the log is empty.
        return ((ChatLog) ChatLog.lines.lastElement()).text;
    }

    /**
     * Builds an item without any message; the slot number should match the array index the test
     * stores it under.
     */
    private static Item item(int id, int qty, int slot) {
        Item it = new Item();
        it.def = ItemType.fromId((short) id);
        it.quantity = qty;
        it.slot = slot;
        return it;
    }

    @Test
    public void eachMessageThroughCameraChangesTheClient() throws Exception {
        server = new StandIn(0).connectCamera();
        Player p = Player.getInstance();
        // A byte and two ints, which the asserts below read back as defense level 3, total xp 1600
        // and bonus points 5.
        server.send(Camera.PARAM, body("bii", 3, 1600, 5));
        server.send(Camera.ITEM, body("bbszzii", 1, 2, 17, 0, 1, 0, 0));     // Guard gem, bag slot 2
        server.send(Camera.ITEM, body("bbszzii", 1, 0, 102, 0, 1, 0, 0));    // Cloth trousers, slot 0
        // Its last two ints, 5 and 100, end up in goldSpent and gold, and as the newest item its
        // name ends the chat log.
        server.send(Camera.ITEM, body("bbszzii", 1, 1, 110, 0, 1, 5, 100));  // Jade ring, slot 1
        // Bag slot 2, the guard gem, goes to box slot 0; inventory[2] empties and the gem's
        // defense leaves the total, 0 to -1.
        server.send(Camera.BAG_TO_BOX, body("bb", 2, 0));
        // Polls for the last message's effect, at most 200 rounds of 10 ms, so the asserts run
        // only after the earlier messages have been applied too.
        for (int i = 0; i < 200 && p.bank[0] == null; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        assertEquals(3, p.defenseLevel);
        assertEquals(1600, Player.totalXp);
        assertEquals(5, p.bonusPoints);
        assertEquals(5, p.goldSpent);
        assertEquals(100, p.gold);
        assertEquals("Received Jade ring", lastLine());
        assertNull(p.inventory[2]);
        assertEquals(17, p.bank[0].def.id);
        assertEquals(4, p.bank[0].state);
        assertEquals(-1, Client.statDefense);
        assertTrue(Client.gui().box.contains(p.bank[0]));
        server.send(Camera.BAG_TO_BODY, body("b", 0));   // the trousers to equipment[2]
        server.send(Camera.BAG_TO_BODY, body("b", 1));   // the ring to extraEquipment[0]
        for (int i = 0; i < 200 && p.extraEquipment[0] == null; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        assertEquals(11, p.helmIndex);   // the trousers' look
        assertTrue(Client.gui().worn.contains(p.equipment[2]));
        // Box slot 0 back to bag slot 4, which brings statDefense from -1 back to 0.
        server.send(Camera.BOX_TO_BAG, body("bb", 0, 4));
        // Moves the trousers out of equipment[2] into bag slot 6; its hp 80 and energy 40 are then
        // overwritten by the next message's 90 and 50.
        server.send(Camera.BODY_TO_BAG, body("biissbbs", 4, 2000, 6, 80, 40, 2, 6, 0));
        // Its last two bytes, 0 and 7, leave extraEquipment[0] empty and the ring in bag slot 7.
        server.send(Camera.TAKE_FROM_BOX, body("biissbb", 4, 2000, 6, 90, 50, 0, 7));
        server.send(Camera.FOREIGN_ITEM, body("bbszzi", 0, 9, 40, 0, 0, 250));  // Locked chest, not kept
        // Gold turning 250 is the foreign item's last int, so it marks the last message as
        // handled.
        for (int i = 0; i < 200 && p.gold != 250; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        assertEquals(17, p.inventory[4].def.id);
        assertNull(p.bank[0]);
        assertEquals(0, Client.statDefense);
        assertNull(p.equipment[2]);
        assertEquals(102, p.inventory[6].def.id);
        assertEquals(3, p.inventory[6].state);
        assertNull(p.extraEquipment[0]);
        assertEquals(110, p.inventory[7].def.id);
        assertEquals(4, p.defenseLevel);
        assertEquals(2000, Player.totalXp);
        assertEquals(90, p.currentHp);
        assertEquals(50, p.energy);
        assertNull(p.inventory[9]);
        assertEquals(40, Client.itemSlots[0].def.id);
        assertEquals("You need Chest key to open Locked chest", lastLine());
    }

    @Test
    public void playerAddNamesThePlayersAndGivesTheLocalOneItsId() throws Exception {
        // The same message adds both players; only the one whose final flag is true fills the
        // Player singleton instead of joining Client.players.
        server = new StandIn(0).connectCamera();
        server.send(Camera.PLAYER_ADD, out -> {
            out.writeInt(7);
            out.writeInt(0);   // x, y
            out.writeUTF("Bob");
            // One short carries both: 3 << 8 | 4 is 772, high byte 3 read back as animator.kind
            // and low byte 4 as category.
            out.writeShort(3 << 8 | 4);   // class 3, category 4
            out.writeBoolean(false);
        });
        server.send(Camera.PLAYER_ADD, out -> {
            out.writeInt(5);
            out.writeInt(0);   // x, y
            out.writeUTF("Ann");
            out.writeShort(6 << 8 | 1);   // class 6, category 1
            out.writeBoolean(true);   // the local player
        });
        Player p = Player.getInstance();
        // The local player's id becoming 5 marks the second message as handled.
        for (int i = 0; i < 200 && p.id != 5; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        assertEquals("Ann", p.displayName);
        assertEquals(6, p.animator.kind);
        assertEquals(1, p.category);
        assertEquals(1, Client.players.size());   // the other one only
        Player other = Client.findPlayer(7);
        assertEquals("Bob", other.displayName);
        assertEquals(3, other.animator.kind);
        assertEquals(4, other.category);
    }

    @Test
    public void movesMergeIntoOccupiedSlotsAndKeepStatTotals() throws Exception {
        Player p = Player.getInstance();
        p.inventory[1] = item(16, 3, 1);   // attack gems
        p.bank[0] = item(16, 2, 0);
        p.bank[5] = item(17, 4, 5);        // guard gems
        // The box already holds the same gem, so quantities add, 3 + 2 = 5, and the 3 gems leaving
        // the bag take statAttack to -3.
        p.moveBagItemToBox(new Packet(Camera.BAG_TO_BOX, body("bb", 1, 0)));
        assertNull(p.inventory[1]);
        assertEquals(5, p.bank[0].quantity);
        assertEquals(-3, Client.statAttack);
        p.inventory[2] = item(17, 1, 2);
        // 4 guard gems from box slot 5 join 1 in bag slot 2, 5 in all; statDefense rises by the 4
        // that entered the bag and statAttack is left alone.
        p.moveBoxItemToBag(new Packet(Camera.BOX_TO_BAG, body("bb", 5, 2)));
        assertNull(p.bank[5]);
        assertEquals(5, p.inventory[2].quantity);
        assertEquals(4, Client.statDefense);
        assertEquals(-3, Client.statAttack);
        p.moveBoxItemToBag(new Packet(Camera.BOX_TO_BAG, body("bb", 9, 3)));   // empty box slot: nothing
        assertNull(p.inventory[3]);
    }

    @Test
    public void receiveItemShowsOnlyTheItemAndToleratesMissingGold() throws Exception {
        Player p = Player.getInstance();
        p.gold = 70;
        Client.itemSlots[2] = item(10, 1, 0);
        // This body lacks the seven-field form's last int: goldSpent takes 9 and gold stays 70,
        // and the earlier item shown in itemSlots[2] is cleared so only the new one shows, in slot
        // 0.
        Player.receiveItem(new Packet(Camera.ITEM, body("bbszzi", 1, 4, 10, 1, 0, 9)), false);
        assertNull(Client.itemSlots[2]);
        assertSame(p.inventory[4], Client.itemSlots[0]);
        assertEquals(1, p.inventory[4].quantity);
        // The first boolean, 1, becomes bound; the second, 0, becomes tradeable.
        assertTrue(p.inventory[4].bound);
        assertFalse(p.inventory[4].tradeable);
        assertEquals(9, p.goldSpent);
        assertEquals(70, p.gold);
        assertEquals("Received Heal herb", lastLine());
        // Item 40 for bag slot 5 leaves that slot empty; its last int, 2, becomes gold, and its
        // chat line is drawn in the highlight colour.
        Player.receiveItem(new Packet(Camera.ITEM, body("bbszzii", 2, 5, 40, 0, 0, 1, 2)), false);
        assertNull(p.inventory[5]);
        assertEquals(2, p.gold);
        assertEquals(Colors.highlight, ((ChatLog) ChatLog.lines.lastElement()).colour);
    }

    @Test
    public void puttingAwayAPieceResetsTheLookItSet() throws Exception {
        Player p = Player.getInstance();
        p.resetStatus();
        // Each piece passes through bag slot 0, which is overwritten before each placePiece.
        for (int id : new int[] {101, 102, 103, 443}) {   // sword, trousers, helm, special weapon
            p.inventory[0] = item(id, 1, 0);
            p.placePiece(0);
        }
        assertEquals(16, p.armIndex);
        assertEquals(11, p.helmIndex);
        assertEquals(12, p.animState);
        p.armed = p.attacking = p.isVisible = true;
        // The sixth value picks the body slot: slot 6 takes animState from 12 to 9 and leaves
        // helmIndex at 11.
        p.moveBodyItemToBag(new Packet(Camera.BODY_TO_BAG, body("biissbbs", 0, 0, 0, 1, 1, 6, 1, 0)));
        assertEquals(9, p.animState);
        assertEquals(11, p.helmIndex);
        // Slot 2, the trousers, takes helmIndex from 11 to 10.
        p.moveBodyItemToBag(new Packet(Camera.BODY_TO_BAG, body("biissbbs", 0, 0, 0, 1, 1, 2, 2, 0)));
        assertEquals(10, p.helmIndex);
        // Slot 1, the sword, takes armIndex from 16 to 15 while armed stays set.
        p.moveBodyItemToBag(new Packet(Camera.BODY_TO_BAG, body("biissbbs", 0, 0, 0, 1, 1, 1, 3, 0)));
        assertEquals(15, p.armIndex);
        assertTrue(p.armed);
        // Bytes 4 and 4 put item 443 in bag slot 4 and clear armed, attacking and isVisible.
        p.takeFromBox(new Packet(Camera.TAKE_FROM_BOX, body("biissbb", 0, 0, 0, 1, 1, 4, 4)));
        assertEquals(443, p.inventory[4].def.id);
        assertFalse(p.armed);
        assertFalse(p.attacking);
        assertFalse(p.isVisible);
    }
}
