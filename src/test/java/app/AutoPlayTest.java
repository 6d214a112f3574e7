package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.main.App;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Auto-play: the local player's updateState() runs the automation, which sends through
 * Camera.
 */
public class AutoPlayTest {

    private static final int MARK = 99; // sent after a tick; reading stops there

    private StandIn server;
    private Player p;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        ItemType.load("/items.txt");
        Collision.load("/map.txt");
        server = new StandIn(5000).connectCamera();
        p = Player.getInstance();
        p.posX = 120;
        p.posY = 336;
        p.state = 1;
        p.maxHp = p.maxEnergy = 100;
        // HP 30 and energy 10 out of 100 lie below the 50% limits set below, so heal and mana have
        // cause to act.
        p.currentHp = 30;
        p.energy = 10;
        p.level = 5; // the level
        p.animator.kind = 6;
        p.lastTriggerTime = 0;
        p.skills.addElement(skill(20, 2)); // a buff
        p.skills.addElement(skill(30, 4)); // the revive
        Player.hpPercent = Player.mpPercent = 50;
        Player.potionLevel = 1;
        App.tick = 40; // a 10th and a 4th tick
    }

    @After
    public void tearDown() throws Exception {
        Camera.get().close();
        server.close();
        // The local player and these statics outlive a test, so everything the tests change is put
        // back.
        Player.autoHeal = Player.autoPotion = Player.autoMana = Player.autoBuff = Player.autoRevive = false;
        Player.hpPercent = Player.mpPercent = Player.potionLevel = Player.reviveId = 0;
        Client.players.removeAllElements();
        Effects.running.removeAllElements();
        MessageBox.text = null;
        Player.manualTarget = false; // set by the target selection
        App.tick = 0;
        Player.reset();
    }

    /** Ticks the player and returns the requests it sent, POSITION left out. */
    private List<String> tick() throws Exception {
        p.updateState();
        // The mark follows this tick's requests on the same connection, so reading up to it
        // collects exactly those requests.
        Camera.get().send(MARK, null);
        List<String> sent = new ArrayList<String>();
        for (int[] m; (m = server.next())[0] != MARK; ) {
            StringBuffer s = new StringBuffer().append(m[0]);
            for (int i = 1; i < m.length; i++) {
                s.append(' ').append(m[i]);
            }
            // Position requests are dropped; the rest are kept in the order they were sent.
            if (m[0] != Camera.POSITION) {
                sent.add(s.toString());
            }
        }
        return sent;
    }

    /** Skill id of type 2 (buff, its effect has ref = id) or 4 (revive, 60 px reach). */
    private static Skill skill(int id, int type) {
        Skill s = new Skill();
        s.template = new SkillTemplate();
        s.template.id = s.template.ref = id;
        s.template.type = type;
        s.template.rangeX = s.template.rangeY = 60;
        return s;
    }

    private void effect(int kind, int ref, int amount) {
        Buff b = new Buff();
        b.info = new BuffTemplate();
        b.info.kind = kind;
        b.info.ref = ref;
        b.amount = amount;
        p.effects.addElement(b);
    }

    private static Item item(int id) {
        Item item = new Item();
        item.def = ItemType.fromId((short) id);
        return item;
    }

    /** Another player with this id at x; new, it has no HP. */
    private static Player other(int id, int x) {
        Player o = new Player();
        o.id = id;
        o.posX = x;
        o.posY = 336;
        Client.players.addElement(o);
        return o;
    }

    @Test
    public void oneTickSendsEveryAutomationTheStateCallsFor() throws Exception {
        // The server puts a heal herb (10) in bag slot 2 and a small potion (12) in slot 5.
        int[][] items = { { 2, 10 }, { 5, 12 } };
        for (int[] item : items) {
            server.send(Camera.ITEM, out -> {
                // The kind goes in the high byte and the slot in the low byte: slot 2 gives 0x0102
                // = 258.
                out.writeShort(1 << 8 | item[0]); // kind 1 (into the bag), slot
                out.writeShort(item[1]);
                out.writeShort(1); // not bound, tradeable
                out.writeLong(100); // goldSpent 0, gold 100
            });
        }
        // This waits up to 2 s (200 × 10 ms) until the second item, sent last, is in slot 5.
        for (int i = 0; i < 200 && p.inventory[5] == null; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        Player.autoHeal = Player.autoPotion = Player.autoMana = Player.autoBuff = Player.autoRevive = true;
        // At x 150 the mate is 30 px from the player at 120, inside the 60 px reach.
        Player.reviveId = other(7, 150).id; // a dead team mate in reach

        // heal, potion, buff and target reset, mana potion, revive
        assertEquals(Arrays.asList("2 2", "2 5", "9 20 1", "3", "2 5", "10 7 30"), tick());
        // Next tick: the heal waits 3 s, the buff 500 ms, potion and mana their ticks.
        App.tick++;
        assertEquals(Arrays.asList("10 7 30"), tick());
    }

    @Test
    public void activeEffectsHoldTheCastsTheyStandFor() throws Exception {
        p.inventory[2] = item(10);
        p.inventory[5] = item(12);
        Player.autoHeal = Player.autoPotion = Player.autoMana = Player.autoBuff = true;
        // The server's effects: kind 17 holds the heal, kind 0 the potion, ref 20 the buff; the
        // mana potion is not held.
        server.send(Camera.EFFECTS, out -> {
            out.writeByte(2);
            out.writeByte(17);
            out.writeInt(1);
            out.writeShort(0);
            out.writeByte(0);
            out.writeInt(20);
            out.writeShort(0);
        });
        // This waits up to 2 s until both effects have arrived.
        for (int i = 0; i < 200 && p.effects.size() < 2; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        // Only slot 5 is used, for the mana potion.
        assertEquals(Arrays.asList("2 5"), tick());

        // Out of reach the revive shows the too-far message and sends nothing.
        Player.autoMana = false;
        Player.autoRevive = true;
        // At x 200 the mate is 80 px from the player, beyond the 60 px reach.
        Player.reviveId = other(7, 200).id;
        assertEquals(Arrays.asList(), tick());
        assertEquals(Strings.targetTooFar, MessageBox.text);
    }

    @Test
    public void effectsAndRegenerationTickWithinTheMaxima() throws Exception {
        p.currentHp = 90;
        p.energy = 97;
        p.regenHealth = p.regenMana = 1;
        effect(0, 1, 5);  // +5 HP and MP
        effect(17, 2, 4); // +4 HP
        effect(7, 3, 0);  // shakes
        tick();
        assertEquals(100, p.currentHp); // 90 + 5 + 4 + 1
        assertEquals(100, p.energy);    // 97 + 5 + 1, clamped
        tick();
        assertEquals(100, p.currentHp); // clamped
        // Two ticks under kind 7 count two shakes.
        assertEquals(2, field("shakeCount"));

        // Kind 13 drains 3% of maxHp a tick, to 1 and no lower; without kind 7 the shake ends.
        p.effects.removeAllElements();
        effect(13, 4, 0);
        p.regenHealth = 0;
        // 3% of maxHp 100 is 3. From 4 HP, one tick leaves 1, and the next tick leaves 1 again.
        p.currentHp = 4;
        tick();
        assertEquals(1, p.currentHp);
        assertEquals(0, field("shakeCount"));
        tick();
        assertEquals(1, p.currentHp);
    }

    @Test
    public void specialWeaponsArmDisarmAndLeaveSplashes() throws Exception {
        Item weapon = item(443);
        weapon.level = 2;
        ItemOption charge = new ItemOption();
        charge.definition = new OptionType();
        charge.definition.id = 66;
        charge.value = 500;
        weapon.options = new Vector();
        weapon.options.addElement(charge);
        p.extraEquipment[4] = weapon;
        Vector overlays = (Vector) field("overlays");

        // Weapon A arms after 7 s standing with a charge of 500; standing leaves no sparks.
        p.lastActionTime = System.currentTimeMillis() - 8000;
        tick();
        assertTrue(p.armed);
        tick();
        assertEquals(0, overlays.size());
        p.state = 14; // any state but 1 and 6: two sparks a tick, each dropped at age 6
        for (int i = 0; i < 8; i++) {
            tick();
        }
        // Of the 16 sparks made in 8 ticks, only those of the last 5 or 6 ticks remain, which
        // gives 10 to 12.
        assertTrue(overlays.size() + " sparks", overlays.size() >= 10 && overlays.size() <= 12);
        assertEquals(0, ((Splash) overlays.elementAt(0)).kind);
        // This is one below the 500 that armed the weapon, so the next tick disarms it.
        charge.value = 499;
        tick();
        assertFalse(p.armed);

        // Weapon B (524) attacks from the first walking tick and leaves two bubbles every third.
        weapon.def = ItemType.fromId((short) 524);
        overlays.removeAllElements();
        p.state = 2;
        // 42 is a multiple of 3 and 41 is not, so only the second walking tick leaves bubbles.
        App.tick = 41;
        tick();
        assertTrue(p.attacking);
        // The state is set to walking again before the second tick, whatever the first tick made
        // of it.
        p.state = 2;
        App.tick = 42;
        tick();
        assertEquals(2, overlays.size());
        assertEquals(1, ((Splash) overlays.elementAt(0)).kind);
        // Standing 7 s with weapon B ends the attack.
        p.state = 1;
        p.lastActionTime = System.currentTimeMillis() - 8000;
        tick();
        assertFalse(p.attacking);
    }

    /**
     * Reads a private field of the player by reflection.
     */
    private Object field(String name) throws Exception {
        java.lang.reflect.Field f = Player.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(p);
    }
}
