/*
 * Drives SkillData monsters built from the shipped spawn file, ticking each through update() after
 * advancing App.tick, and checks patrol, approach, strike, stagger, death and the health bar.
 * setUp loads effects, map and monster kinds and clears the shared hazard, player and projectile
 * lists; tearDown clears them again and puts the kind table back. Tests that need sprites give
 * kind 1 blank frames directly instead of waiting for a server reply.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.main.App;
import javax.microedition.lcdui.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Monsters: SkillData made from the shipped spawns and ticked through its states. */
public class MonsterTest {

    private StandIn server;
    /**
     * The kind table from before this test's loading; the tests replace entries' images, so
     * tearDown restores it.
     */
    private MonsterType[] savedTypes;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Saved before MonsterType.load so it holds the earlier table, not the one this test
        // loads.
        savedTypes = SkillData.types;
        Graphic.load("/effects.txt");
        Collision.load("/map.txt");
        MonsterType.load("/monsters.txt");
        Client.hazards.removeAllElements();
        Client.players.removeAllElements();
        ProjectileFactory.projectiles.removeAllElements();
        Player.reset();
    }

    @After
    public void tearDown() throws Exception {
        Camera.get().close();
        if (server != null) server.close();
        Client.hazards.removeAllElements();
        Client.players.removeAllElements();
        ProjectileFactory.projectiles.removeAllElements();
        Player.reset();
        SkillData.types = savedTypes;
    }

    /** The local player (id 0) standing at (x, 336) with 100 health. */
    private static Player localPlayerAt(int x) {
        Player p = Player.getInstance();
        p.posX = x;
        // The same row as the spawns (spawn 102 stands at y 336), so monster and player meet on
        // one line.
        p.posY = 336;
        // Full 100 health, so a single 5-point strike reads as 95.
        p.currentHp = 100;
        return p;
    }

    /** The shipped spawns, without a server, and kind 1's four frames. */
    private static void spawnWithImages() {
        // No server is connected here, so no KIND_IMAGES arrives; kind 1 gets four blank 20x30
        // frames directly, and the 30 px height places the health bar.
        MonsterType.loadSpawns("/spawns.txt");
        Image[] frames = new Image[4];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = Image.createImage(20, 30);
        }
        SkillData.types[1].images = frames;
    }

    private static void tick(SkillData m) {
        // One frame: the shared tick advances by one, then the monster updates once.
        App.tick++;
        m.update();
    }

    @Test
    public void shippedMonsterPatrolsThenApproachesAndStrikesTheLocalPlayer() throws Exception {
        server = new StandIn(0).connectCamera();
        MonsterType.loadSpawns("/spawns.txt");
        assertEquals(4, Client.hazards.size());
        // One image request per kind (spawns of kinds 1, 2, 1, 3).
        for (int kind = 1; kind <= 3; kind++) {
            // next() gives one sent message as ints, command then kind; the requests come in
            // first-seen order 1, 2, 3.
            assertArrayEquals(new int[] {Camera.LOAD_KIND, kind}, server.next());
        }
        Player p = localPlayerAt(340);
        SkillData m = SkillData.findById(101);
        server.send(Camera.KIND_IMAGES, out -> { // kind 1, 4 images of 24x24
            out.writeShort(1);
            out.writeByte(4);
            out.writeShort(24);
            out.writeShort(24);
        });
        // Waits until kind 1's image array is no longer empty, meaning KIND_IMAGES was applied.
        for (int i = 0; i < 200 && SkillData.types[1].images.length == 0; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }

        // Patrol (state 5) walks it right from its spawn point at 300.
        for (int i = 0; i < 6; i++) {
            tick(m);
        }
        assertTrue(m.posX > 300);

        server.send(Camera.MONSTER_TARGET, out -> {
            out.writeInt(101);
            // Target id 0 is the local player.
            out.writeInt(0);
            out.writeShort(-1); // no projectile: it walks up and strikes
            out.writeByte(0);
            out.writeByte(0);
        });
        for (int i = 0; i < 200 && m.state != 3; i++) {
            Thread.sleep(10);
            Camera.get().dispatch();
        }
        assertEquals(3, m.state);
        int nearest = 999;
        // Ticks until the first hit lands, at most 20, keeping the smallest horizontal gap seen on
        // the way in.
        for (int i = 0; i < 20 && p.currentHp == 100; i++) {
            tick(m);
            nearest = Math.min(nearest, Math.abs(p.posX - m.posX));
        }
        assertTrue("came within 24 px, was " + nearest, nearest < 24);
        assertEquals(95, p.currentHp);                  // the spawn's damage 5, once
        // Then it walks home and pauses, without striking again.
        for (int i = 0; i < 30 && m.state == 3; i++) {
            tick(m);
        }
        assertEquals(2, m.state);
        assertTrue(Math.abs(m.posX - 300) < 5);
        assertEquals(95, p.currentHp);
    }

    @Test
    public void aFreeMonsterClosesInWhenFiringOrChargingAHeldOneDoesNot() {
        spawnWithImages();
        Player p = localPlayerAt(360);
        SkillData shooter = SkillData.findById(101);    // home 300
        // Any projectile other than -1 makes it fire, and a firing monster closes in.
        shooter.setProjectile((short) 5, (byte) 0, (byte) 0);
        shooter.setTarget(p);
        tick(shooter);
        assertEquals(320, shooter.posX);                 // a third of the 60 px gap
        SkillData charger = SkillData.findById(103);    // home 276
        charger.setTarget(p);
        // With both targets set it charges: the gap from 276 to 360 is 84 px, a third is 28, so it
        // lands at 304.
        charger.setAltTarget(p);
        tick(charger);
        assertEquals(304, charger.posX);
        shooter.posX = 300;
        // Held by immobile and paralyzed and with no projectile, the same tick leaves it at 300.
        shooter.immobile = true;
        shooter.paralyzed = true;
        shooter.setProjectile((short) -1, (byte) 0, (byte) 0);
        shooter.setTarget(p);
        tick(shooter);
        assertEquals(300, shooter.posX);
    }

    @Test
    public void aHitStaggersItAndAKillDropsItOffTheMapOrOutOfTheList() {
        spawnWithImages();
        Player p = localPlayerAt(310);
        p.facing = 1;
        SkillData m = SkillData.findById(101);          // at 300, 10 px left of the attacker
        m.chaseTarget = p;
        // Chasing and alerted, three ticks push it 6 px the way the player faces, right from 300
        // to 306.
        m.triggerAlert();
        for (int i = 0; i < 3; i++) {
            tick(m);
        }
        assertEquals(306, m.posX);                       // pushed the way the attacker faces
        // Now 4 px from the player at 310, it stops in state 2, faces left (-1) and drops the
        // chase target.
        tick(m);
        assertEquals(2, m.state);                        // close to the attacker: pauses, facing it
        assertEquals(-1, m.direction);
        assertEquals(null, m.chaseTarget);

        m.stunned = true;
        // A stunned, provoked monster enters state 1 on the next tick and loses stunned.
        m.provoke();
        tick(m);
        assertEquals(1, m.state);
        assertEquals(false, m.stunned);
        // Up to 60 ticks in state 1; it falls past the map bottom and resets to state 0, x 0 and
        // the kind's full health.
        for (int i = 0; i < 60 && m.state == 1; i++) {
            tick(m);
        }
        assertEquals(0, m.state);                        // fell past the map bottom: dormant
        assertEquals(0, m.posX);
        assertEquals(SkillData.types[1].health, m.health);

        SkillData gone = new SkillData((short) 9, false, false, false, false, false, 1, 1, 30, 9, 30,
                (short) 300, (short) 336, (byte) 5, (byte) 0, false, true);
        // Made by hand with id 9 and listed, so findLiveById finds it until its health is 0 and
        // one update has run.
        Client.hazards.addElement(gone);
        assertEquals(gone, SkillData.findLiveById(9));
        gone.health = 0;
        tick(gone);
        assertEquals(null, SkillData.findLiveById(9));
    }

    @Test
    public void theHealthBarShowsInItsRankColourOnlyOnTheLocalPlayersTarget() {
        spawnWithImages();
        // Kind 2 borrows kind 1's frames so the rank 2 monster has a sprite to draw.
        SkillData.types[2].images = SkillData.types[1].images;
        SkillData m = SkillData.findById(102);          // rank 2, at (700, 336)
        // Half health, so half of the bar is filled.
        m.health = m.maxHealth / 2;
        // The view is static and shared; it is saved and restored in finally, and meanwhile spans
        // 960x360 from the origin so the monster at x 700 is on screen.
        int viewX = Client.viewX, viewY = Client.viewY, viewW = Client.viewWidth, viewH = Client.viewHeight;
        Client.viewX = 0;
        Client.viewY = 0;
        Client.viewWidth = 960;
        Client.viewHeight = 360;
        try {
            int[] bar = new int[2];
            // Draws twice: with no target both sampled pixels stay black; as the local player's
            // hazardTarget, x 690 lies in the filled half (688 to 698) in the rank colour and x
            // 705 in the empty half, which draws white.
            for (int shown = 0; shown < 2; shown++) {
                Player.getInstance().hazardTarget = shown == 1 ? m : null;
                Image screen = Image.createImage(960, 360);
                screen.getGraphics().fillRect(0, 0, 960, 360);   // black
                m.render(new Event(screen.getGraphics()));
                // Bar 22 px wide from x 688, 12 px above the 30 px sprite; half of it filled.
                screen.getRGB(bar, 0, 1, 690, 295, 1, 1);
                screen.getRGB(bar, 1, 1, 705, 295, 1, 1);
                // & 0xFFFFFF drops alpha, so only the colour is compared.
                assertEquals(shown == 1 ? 0x0080FF : 0, bar[0] & 0xFFFFFF);
                assertEquals(shown == 1 ? 0xFFFFFF : 0, bar[1] & 0xFFFFFF);
            }
        } finally {
            Client.viewX = viewX;
            Client.viewY = viewY;
            Client.viewWidth = viewW;
            Client.viewHeight = viewH;
        }
    }
}
