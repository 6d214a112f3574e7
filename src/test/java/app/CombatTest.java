package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.main.App;
import app.main.GameCanvas;
import javax.microedition.lcdui.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Combat: a move of the local player, its hit list and the attack sent; a monster's hit. */
public class CombatTest {

    /**
     * Only the tests that talk to the server set this. JUnit makes a new instance per test, so it
     * is null in the others and tearDown skips it.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Draw.load("/sprites.txt");
        Graphic.load("/effects.txt");
        Collision.load("/map.txt");
        MonsterType.load("/monsters.txt");
        // These statics are shared by every test class, so each run starts them from 0 rather than
        // from what an earlier test left.
        Collision.phase = Collision.zone = Collision.gameState = Client.mode = 0;
        Settings.active = null; // else a move is only recorded
        // The view and the screen match the 176 x 176 images painted on. tearDown puts them back
        // to 0.
        App.viewWidth = App.screenHeight = Client.viewWidth = Client.viewHeight = 176;
    }

    @After
    public void tearDown() throws Exception {
        // The Camera connection and the client's lists are static and outlive a test, so they are
        // emptied here before the next one runs.
        Camera.get().close();
        if (server != null) server.close();
        Client.players.removeAllElements();
        Client.hazards.removeAllElements();
        Client.members.removeAllElements();
        Client.viewX = Client.viewY = Client.viewWidth = Client.viewHeight = 0;
        App.viewWidth = App.screenHeight = App.tick = Collision.gameState = 0;
        // followPlayer goes back to 1. The monster-hit test sets it to 0 before checking that a
        // boss grab restores it.
        Client.followPlayer = 1;
        Player.reset();
    }

    /**
     * Builds a skill of the given type: type 1 attacks, and type 2 is a self skill that canAttack
     * refuses for everyone. maxTargets caps the hit list, as the hit-list test checks with 3.
     */
    private static Skill action(int type, int maxTargets) {
        Skill s = new Skill();
        s.template = new SkillTemplate();
        s.template.type = type;
        s.template.rangeX = 40; // the hit box: 40 px to either side of the main target,
        s.template.rangeY = 20; // 20 px above and below
        s.template.maxTargets = maxTargets;
        return s;
    }

    /** Move 1 (hit effect Client.effects[0]) of three plain frames: its hit lands at step 2. */
    private static Dialog move() {
        Dialog d = new Dialog();
        d.id = 1;
        d.frames = new SkillFrame[] { new SkillFrame(), new SkillFrame(), new SkillFrame() };
        return d;
    }

    /**
     * Adds the monster to Client.hazards, where the target search and the hit list look. Its spawn
     * id is what the ATTACK message carries.
     */
    private static SkillData monster(int spawnId, int x, int y) {
        SkillData m = new SkillData((short) (100 + spawnId), false, false, false, false, false, 1, 1, 30,
                spawnId, 30, (short) x, (short) y, (byte) 5, (byte) 0, false, false);
        Client.hazards.addElement(m);
        return m;
    }

    /**
     * Adds the player to Client.players. Its category decides whether canAttack lets the local
     * player hit it.
     */
    private static Player other(int id, int category, int x, int y) {
        Player p = new Player();
        p.id = id; // a player's id
        p.category = (byte) category;
        p.posX = x;
        p.posY = y;
        Client.players.addElement(p);
        return p;
    }

    /**
     * The near monster, 40 px ahead, becomes the target. The loop then plays the move, and the
     * server receives one ATTACK naming both monsters.
     */
    @Test
    public void moveOnMonsterInRangeSendsAttackThroughLoop() throws Exception {
        server = new StandIn(3000).connectCamera();
        // The view spans x 120 to 296 and y 184 to 360, so the player (200, 336) and the near
        // monster (240, 336) are painted on screen.
        Client.viewX = 120;
        Client.viewY = 184;
        Player me = Player.getInstance();
        me.posX = 200;
        me.posY = 336; // on the ground, facing right
        me.activeAction = action(1, 3);
        me.activeAction.template.id = 1; // skill 1 plays move 1
        SkillData near = monster(1, 240, 336);
        monster(2, 330, 336); // farther: not the target, but hit within 100 px of it
        Event event = new Event(Image.createImage(176, 176).getGraphics());

        App.tick = 1; // the target search runs on odd ticks
        me.updateState();
        assertSame(near, me.hazardTarget);
        Dialog.load("/moves.txt"); // as the start loads it; Fire plays the action's move
        // keyPressed is protected in Canvas, so Fire is pressed from inside an anonymous
        // subclass's initialiser.
        new GameCanvas() {
            {
                keyPressed(getKeyCode(FIRE));
            }
        };
        // Five ticks take the three-frame move past step 2, where its hit lands and the attack
        // goes out.
        for (int i = 0; i < 5; i++) {
            App.tick++;
            me.updateState();
            me.paintActor(event);
        }
        // mode 1 (monster target), the two monsters' spawn ids, no player
        assertArrayEquals(new int[] { 1, 2, 1, 2, 0 }, server.next(Camera.ATTACK));
    }

    /**
     * tryApplyMove pays the mana cost (20 - 30 clamps to 0) and starts the move. A second try
     * inside the cooldown is refused and sets blocked. With the cooldown at 0, a new move replaces
     * the old one at step 0, not at the step the old one had reached.
     */
    @Test
    public void moveInsideCooldownIsRefusedAndAcceptedMoveRestartsFromFirstFrame() throws Exception {
        Player me = Player.getInstance();
        me.activeAction = action(1, 1);
        // Long enough that the cooldown is still running at the second try.
        me.activeAction.cooldown = 60000;
        me.activeAction.manaCost = 30;
        me.energy = 20;
        me.posX = 100;
        me.hazardTarget = monster(1, 120, 24);
        Dialog first = move();
        me.tryApplyMove(first, 0);
        assertSame(first, me.currentMove);
        assertEquals(0, me.energy); // paid, clamped at 0
        me.tryApplyMove(move(), 0);
        assertSame(first, me.currentMove);
        assertTrue(me.activeAction.blocked);

        // two steps into the move; a new one (cooldown over) starts again from its first frame
        Event event = new Event(Image.createImage(176, 176).getGraphics());
        // Each paintActor call advances the move one step, so these two leave it at step 2.
        me.paintActor(event);
        me.paintActor(event);
        me.activeAction.cooldown = 0;
        Dialog second = move();
        me.tryApplyMove(second, 0);
        me.updateState();
        assertSame(second, me.currentMove);
        assertNull(me.hitResults); // step 0, not step 2 where the hit lands
    }

    /**
     * A type-2 move builds no hit list and sends SELF_SKILL with an empty body. Four updates take
     * its three frames to the end. A target whose state turns 0 drops both the move and the target
     * on the next update.
     */
    @Test
    public void selfSkillFiresWithoutHitListAndMoveEndsWhenDoneOrTargetGone() throws Exception {
        server = new StandIn(3000).connectCamera();
        Player me = Player.getInstance();
        me.posX = 100;
        me.activeAction = action(2, 1);
        SkillData target = monster(1, 120, 24);
        me.hazardTarget = target;
        Event event = new Event(Image.createImage(176, 176).getGraphics());
        me.tryApplyMove(move(), 0);
        for (int i = 0; i < 4; i++) {
            me.updateState();
            me.paintActor(event);
        }
        assertEquals(0, server.next(Camera.SELF_SKILL).length);
        assertNull(me.hitResults);
        assertNull(me.currentMove); // all three frames played
        assertSame(target, me.hazardTarget);
        me.tryApplyMove(move(), 0);
        target.state = 0; // the target is gone: the move and the target are dropped
        me.updateState();
        assertNull(me.currentMove);
        assertNull(me.hazardTarget);
    }

    /**
     * Each rule is switched on, checked and undone before the next, so every assertion tests one
     * rule on its own: category sides, duels through homeX, party members, gameState 27, target
     * state 14, self skills and dead targets.
     */
    @Test
    public void canAttackFollowsCategoriesIgnoreListBlockedZonesAndStates() {
        Player me = Player.getInstance();
        me.activeAction = action(1, 1);
        me.category = 4;
        Player foe = other(7, 5, 0, 0);
        assertTrue(Player.canAttack(foe));
        assertFalse(Player.canAttack(other(8, 4, 0, 0))); // same side
        assertTrue(Player.canAttack(other(9, 3, 0, 0))); // category 3 is open to all
        me.category = 1;
        assertTrue(Player.canAttack(other(10, 1, 0, 0)));
        assertFalse(Player.canAttack(foe));
        me.homeX = 7; // a duel with player 7
        assertTrue(Player.canAttack(foe));
        // -9999 matches no player id, which ends the duel.
        me.homeX = -9999;
        me.category = 4;

        PartyMember member = new PartyMember();
        member.id = 7;
        Client.members.addElement(member);
        assertFalse(Player.canAttack(foe));
        Client.members.removeAllElements();
        Collision.gameState = 27;
        assertFalse(Player.canAttack(foe));
        Collision.gameState = 0;
        foe.state = 14;
        assertFalse(Player.canAttack(foe));
        foe.state = 1;
        me.activeAction.template.type = 2; // a self skill attacks nobody
        assertFalse(Player.canAttack(foe));
        me.activeAction.template.type = 1;
        foe.dead = true;
        assertFalse(Player.canAttack(foe));
    }

    /**
     * The target is at x 240, so the box covers x 200 to 280 and y 316 to 356. Of the eight placed
     * around it, three are kept: the monster at 250, then the target and the player at 270. The
     * monster at 260 is over the cap.
     */
    @Test
    public void hitListKeepsToRangeBoxFacingSideAndTargetCap() {
        Player me = Player.getInstance();
        me.activeAction = action(1, 3);
        me.category = 4;
        me.posX = 230;
        me.posY = 336; // facing right
        Player target = other(7, 5, 240, 336);
        Player beside = other(8, 5, 270, 336);
        other(9, 5, 290, 336); // 50 from the target: outside the box
        other(10, 5, 210, 336); // in the box but behind the attacker
        other(11, 5, 250, 360); // 24 below: outside the box
        other(12, 4, 250, 336); // same side: canAttack refuses
        SkillData hit = monster(1, 250, 336);
        monster(2, 260, 336); // in the box, over the cap of 3
        me.mobTarget = target;
        me.tryApplyMove(move(), 0);
        me.collectTargets();
        assertEquals(3, me.hitResults.length); // monsters first, then characters
        assertSame(hit, me.hitResults[0].hazard);
        assertSame(target, me.hitResults[1].character);
        assertSame(beside, me.hitResults[2].character);
    }

    /**
     * applyAttack(20, 5, ...) takes 50 hp to 30 and energy 3 to 0, clamped. A hit that would kill
     * leaves 1 hp unless the player's state is 14, where hp drops to 0. The call with true and 139
     * resets followPlayer to 1 and cameraOffset to 0.
     */
    @Test
    public void monsterHitLowersHpAndEnergyButNeverKillsAndBossGrabMovesCamera() {
        Player me = Player.getInstance();
        me.currentHp = 50;
        me.energy = 3;
        me.applyAttack(20, 5, false, 1);
        assertEquals(30, me.currentHp);
        assertEquals(0, me.energy);
        me.applyAttack(100, 0, false, 1);
        assertEquals(1, me.currentHp); // the server decides a death
        me.state = 14;
        me.applyAttack(100, 0, false, 1);
        assertEquals(0, me.currentHp);

        Client.followPlayer = 0;
        Client.cameraOffset = 5;
        me.applyAttack(1, 0, true, 139);
        assertEquals(1, Client.followPlayer);
        assertEquals(0, Client.cameraOffset);
    }
}
