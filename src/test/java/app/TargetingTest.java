package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.main.App;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Targeting: the local player's target picked by hand (selectNearest) and each tick. */
public class TargetingTest {

    private Player me;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Collision.load("/map.txt");
        MonsterType.load("/monsters.txt");
        Collision.phase = Collision.zone = Client.mode = 0; // the plain branches
        Player.manualTarget = false;
        Client.pickups.removeAllElements();
        App.viewWidth = App.screenHeight = Client.viewWidth = Client.viewHeight = 176;
        me = Player.getInstance(); // not in Client.players, which lists the others
        me.posX = 200;
        me.posY = 336;
        // the view as the canvas puts it: the player in the middle
        Client.viewX = 112;
        Client.viewY = 248;
    }

    @After
    public void tearDown() {
        Client.players.removeAllElements();
        Client.hazards.removeAllElements();
        Client.bullets.removeAllElements();
        Client.viewX = Client.viewY = Client.viewWidth = Client.viewHeight = 0;
        App.viewWidth = App.screenHeight = App.tick = Collision.zone = 0;
        Client.peaceful = false;
        Player.manualTarget = false;
        Player.reset();
    }

    private static SkillData monster(int spawnId, int kind, int x, int y) {
        SkillData m = new SkillData((short) (100 + spawnId), false, false, false, false, false, 1, 1, 30,
                spawnId, 30, (short) x, (short) y, (byte) 5, (byte) 0, false, false);
        m.kind = kind;
        Client.hazards.addElement(m);
        return m;
    }

    private static Player other(int id, int category, int x, int y) {
        Player p = new Player();
        p.id = id;
        p.category = (byte) category;
        p.posX = x;
        p.posY = y;
        Client.players.addElement(p);
        return p;
    }

    /** One tick of the local player on an odd tick, when the target search runs. */
    private void tick() {
        // Set, not advanced, so every call is an odd tick.
        App.tick = 1;
        me.updateState();
    }

    @Test
    public void selectNearestCyclesToTheNextVisibleCandidateAndWraps() {
        // c and d are nearer than a and b yet come last, so the cycle takes monsters before
        // players in list order, not by distance.
        SkillData a = monster(1, 1, 150, 336);
        SkillData b = monster(2, 1, 250, 336);
        Player c = other(7, 0, 180, 336);
        Player d = other(8, 0, 190, 336);
        me.selectNearest();
        assertSame(a, me.hazardTarget);
        me.selectNearest();
        assertSame(b, me.hazardTarget);
        me.selectNearest();
        assertSame(c, me.mobTarget);
        // Taking a player clears the monster target, and taking a monster again clears the player
        // one.
        assertNull(me.hazardTarget);
        me.selectNearest();
        assertSame(d, me.mobTarget);
        me.selectNearest(); // after the last, the first again
        assertSame(a, me.hazardTarget);
        assertNull(me.mobTarget);
    }

    @Test
    public void selectNearestSkipsByKindStateAndInsetViewAndZone111ByCategory() {
        me.category = 4;
        monster(1, 97, 150, 336); // kind 97 is not for category 4
        monster(2, 1, 160, 336).state = 1;
        monster(3, 1, 115, 336); // within 10 px of the view's left edge
        SkillData ok = monster(4, 96, 170, 336);
        me.selectNearest();
        // Of the four monsters only ok is listed.
        assertEquals(1, me.candidates.size());
        assertSame(ok, me.hazardTarget);

        Collision.zone = 111; // players first, and only the other side
        Player foe = other(7, 5, 180, 336);
        other(8, 4, 180, 336);
        other(9, 5, 180, 336).state = 14;
        other(10, 5, 180, 336).dead = true;
        me.selectNearest();
        assertEquals(2, me.candidates.size());
        assertSame(foe, me.mobTarget);
        assertNull(me.hazardTarget);

        // isOnScreen has no side inset, but the top one and the state-15 rule
        assertTrue(Player.isOnScreen(other(11, 5, 115, 336)));
        // y 252 is 4 px under the view's top at 248, while x 115 above is 3 px inside the left
        // edge at 112.
        assertFalse(Player.isOnScreen(other(12, 5, 200, 252)));
        other(13, 5, 200, 336).state = 15;
        // The last player is the state-15 one just added.
        assertFalse(Player.isOnScreen((Player) Client.players.lastElement()));
    }

    @Test
    public void eachTickTakesNearestMonsterInBoxSkippingKind202AndPeacefulTier3() {
        SkillData far = monster(1, 1, 280, 336);
        SkillData near = monster(2, 1, 240, 336);
        // This one and the tier-3 one are 5 and 10 px away, nearer than near at 40, so the result
        // shows both are skipped.
        monster(3, 202, 205, 336); // kind 202 is never taken here
        monster(4, 1, 210, 336).tier = 3; // not while peaceful
        // 110 px to the right, while far at 80 px is inside, so the box edge lies between.
        monster(5, 1, 310, 336); // outside the box
        Client.peaceful = true;
        tick();
        assertSame(near, me.hazardTarget);
        near.posX = 400; // left the box: the nearest one left is taken
        tick();
        assertSame(far, me.hazardTarget);
    }

    @Test
    public void heldTargetStaysWhileOnScreenAndNearerKindReplacesAll() {
        // 64 px below the player: inside the view, which reaches 424, but not in the search box.
        SkillData below = monster(1, 1, 200, 400); // on screen, below the search box
        me.selectNearest();
        assertSame(below, me.hazardTarget);
        SkillData near = monster(2, 1, 240, 336);
        tick();
        assertSame(below, me.hazardTarget); // held while on screen
        // 450 is past the view's bottom at 424.
        below.posY = 450; // off screen: the search takes over
        tick();
        assertSame(near, me.hazardTarget);

        near.posX = 400;
        // 60 px away, while the bullet below is 10 px away.
        monster(3, 1, 260, 336);
        Bullet bullet = new Bullet();
        bullet.info = new BulletType();
        bullet.posX = 210;
        bullet.posY = 336;
        Client.bullets.addElement(bullet);
        tick();
        assertSame(bullet, me.bulletTarget); // nearer than the monster: the only target kept
        assertNull(me.hazardTarget);
        // Set by hand so that the release can be seen clearing it.
        bullet.target = me;
        // 100 px away now.
        bullet.posX = 300; // out of the bullet box: released
        tick();
        assertNull(bullet.target);
        assertNull(me.bulletTarget);
    }
}
