package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.main.App;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Movement and position sync: updateState() on the shipped map (map.txt). */
public class MovementTest {

    private StandIn server;
    private int tick;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Graphic.load("/effects.txt"); // the death drift ends with effect 60
        Collision.load("/map.txt");
        // A new App becomes App.getInstance(); tearDown clears it again.
        new App(); // landing and walking put dust through App.getInstance()
        // Saved because the ticks advance the static App.tick; tearDown puts it back.
        tick = App.tick;
    }

    @After
    public void tearDown() throws Exception {
        Camera.get().close();
        if (server != null) server.close();
        // The instance field is private, so reflection clears it; the next setUp's new App then
        // starts with none.
        Field app = App.class.getDeclaredField("instance");
        app.setAccessible(true);
        app.set(null, null);
        App.tick = tick;
        Client.players.removeAllElements();
        Player.reset();
    }

    private static void at(Player p, int x, int y) {
        // Comparing as one array shows both coordinates when it fails.
        assertArrayEquals(new int[] {x, y}, new int[] {p.posX, p.posY});
    }

    private static void tick(Player p, int n) {
        for (int i = 0; i < n; i++) {
            App.tick++;
            p.updateState();
        }
    }

    /** Sends a message of a player's id and two shorts (a position, or PLAYER_HP's hp and most). */
    private void send(int command, int id, int x, int y) throws Exception {
        server.send(command, out -> {
            out.writeInt(id);
            out.writeShort(x);
            out.writeShort(y);
        });
    }

    /** Hands the server's messages to their handlers until the condition holds (at most 0.5 s). */
    private static void dispatchUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            Camera.get().dispatch();
        }
    }

    /** Player 7, brought in at (x, y) by the server's PLAYER_ADD. */
    private Player other(int x, int y) throws Exception {
        // 3000 ms bounds the accept and every read, so a message that never comes fails the test
        // rather than hanging it.
        server = new StandIn(3000).connectCamera();
        server.send(Camera.PLAYER_ADD, out -> {
            out.writeInt(7);
            out.writeShort(x);
            out.writeShort(y);
            out.writeUTF("Bob");
            out.writeByte(0); // class
            out.writeByte(0); // category
            // False, so player 7 is added beside the local player, not as it.
            out.writeBoolean(false); // not the local player
        });
        dispatchUntil(() -> Client.findPlayer(7) != null);
        return Client.findPlayer(7);
    }

    /** The server's PLAYER_STEP for player 7 to (x, y): it queues one more step. */
    private void step(Player other, int x, int y) throws Exception {
        int queued = other.pendingEvents.size();
        send(Camera.PLAYER_STEP, 7, x, y);
        // Each PLAYER_STEP must queue exactly one pending event.
        dispatchUntil(() -> other.pendingEvents.size() > queued);
        assertEquals(queued + 1, other.pendingEvents.size());
    }

    /** The local player, alive and standing at (x, y). */
    private static Player local(int x, int y) {
        Player p = Player.getInstance();
        p.currentHp = p.maxHp = 100;
        // getDefense() takes the walking speed from this level.
        p.defenseLevel = 4; // walking speed, getDefense()
        p.posX = x;
        p.posY = y;
        // State 1: standing.
        p.state = 1;
        return p;
    }

    @Test
    public void anotherPlayerWalksOffAPlatformFallsAndLands() throws Exception {
        // Tiles are 24 px: columns 5-9 span x 120-239, row 12 is at y 288, and the ground row at y
        // 336.
        Player other = other(200, 288); // on the platform of row 12, columns 5-9 (x 120-239)
        step(other, 100, 288);
        tick(other, 16);
        assertEquals(2, other.state);
        // 16 ticks at 5 px would reach 200 - 80 = 120; it stops there, at the platform's edge.
        at(other, 120, 288); // 5 px a tick, at the platform's edge
        tick(other, 4);
        assertEquals(4, other.state); // past the edge: no ground, it falls
        tick(other, 12);
        at(other, 100, 336); // on the ground row
        assertEquals(6, other.state);
        assertTrue(Collision.hasFlag(other.posX, other.posY, Collision.GROUND));
    }

    @Test
    public void wallsCeilingAndMapBoundsStopTheLocalPlayer() {
        Player p = local(380, 336);
        p.moveTarget = new Step(500, 336, 2); // walks right into the block at columns 18-19
        tick(p, 20);
        // Columns 18-19 span x 432-479; 11 px is the player's half-width, so it stops at 421.
        assertEquals(432 - 11, p.posX); // flush with the block's left side
        p.posX = 500;
        p.moveTarget = new Step(380, 336, 2);
        tick(p, 10);
        assertEquals(480 + 11, p.posX); // flush with its right side
        p.moveTarget = null;
        // Columns 22-25 span x 528-623, so x 540 is under that block.
        p.posX = 540; // under the floating block (ceiling) at row 11, columns 22-25
        p.state = 3;
        // A negative direction moves the player upward while jumping.
        p.direction = -12;
        tick(p, 2);
        assertEquals(4, p.state); // the head met the ceiling: the jump turns into a fall
        assertEquals(313, p.posY);
        tick(p, 10);
        assertEquals(1, p.state);
        assertEquals(336, p.posY);
        // The map bounds hold x between 10 and mapWidth - 10.
        p.posX = 3;
        tick(p, 1);
        assertEquals(10, p.posX);
        p.posX = Collision.mapWidth - 2;
        tick(p, 1);
        assertEquals(Collision.mapWidth - 10, p.posX);
    }

    @Test
    public void queuedStepsAreReplayedByKindAndABacklogJumpsToTheNewest() throws Exception {
        Player other = other(120, 336);
        step(other, 150, 288); // up: a jump
        tick(other, 1);
        assertEquals(3, other.state);
        tick(other, 12);
        at(other, 150, 288); // on the platform
        step(other, 100, 336); // down: a fall
        tick(other, 20);
        at(other, 100, 336);
        // Six steps queued at once form a backlog: one tick jumps to the newest, x 160, and
        // empties the queue.
        for (int i = 1; i <= 6; i++) {
            step(other, 100 + 10 * i, 336);
        }
        tick(other, 1);
        assertEquals(160, other.posX); // the newest step, at once
        assertEquals(0, other.pendingEvents.size());
        assertEquals(6, other.state);
    }

    @Test
    public void positionIsSentWhenMovedAtMostEvery250Ms() throws Exception {
        server = new StandIn(3000).connectCamera();
        Player p = local(200, 336);
        p.moveTarget = new Step(100, 336, 2);
        // Only the first of these five ticks sends, and it sends the starting 200.
        tick(p, 5); // well within 250 ms: one send, the first
        Thread.sleep(260);
        // Read before the tick: the send carries the position from before that tick's move.
        int x = p.posX;
        tick(p, 1);
        assertArrayEquals(new int[] {Camera.POSITION, 200, 336}, server.next());
        assertArrayEquals(new int[] {Camera.POSITION, x, 336}, server.next());
        p.currentHp = 0; // a dead player sends nothing
        Thread.sleep(260);
        tick(p, 1);
        // Nothing should arrive, so the read must time out after 300 ms.
        server.timeout(300);
        try {
            server.next();
            throw new AssertionError("sent while dead");
        } catch (SocketTimeoutException expected) {
        }
    }

    @Test
    public void spawnPointDriftsTheDeadPlayerThereAndRespawnRevivesIt() throws Exception {
        server = new StandIn(3000).connectCamera();
        Player p = local(200, 336);
        // PLAYER_HP for id 0: current hp 80, most 120.
        send(Camera.PLAYER_HP, 0, 80, 120);
        send(Camera.SPAWN_POINT, 0, 300, 336);
        // Dispatches and ticks in turn, at most 100 rounds, until state 14.
        for (int i = 0; i < 100 && p.state != 14; i++) {
            Thread.sleep(5);
            Camera.get().dispatch();
            tick(p, 1);
        }
        assertEquals(14, p.state);
        at(p, 300, 336);
        assertEquals(0, p.currentHp);
        assertArrayEquals(new int[] {Camera.POSITION, 200, 336}, server.next()); // alive, first tick
        assertArrayEquals(new int[] {Camera.START}, server.next()); // none while drifting dead
        server.send(Camera.RESPAWN, out -> out.writeInt(0));
        for (int i = 0; i < 100 && p.state != 1; i++) {
            Thread.sleep(5);
            Camera.get().dispatch();
        }
        assertEquals(1, p.state);
        assertEquals(120, p.currentHp); // baseHealth, the most PLAYER_HP gave
    }

    @Test
    public void moveToMoveToTileAndDragCameraToStepThroughTheServer() throws Exception {
        server = new StandIn(3000).connectCamera();
        Player p = local(300, 336);
        // Each 50 px step is placed on the floor below it: x 250 is on the ground, x 200 is over
        // the platform.
        assertTrue(Player.moveTo(100, 288)); // 50 px steps left, each on the floor below
        assertArrayEquals(new int[] {Camera.POSITION, 250, 336}, server.next());
        assertArrayEquals(new int[] {Camera.POSITION, 200, 288}, server.next());
        assertArrayEquals(new int[] {Camera.POSITION, 150, 288}, server.next());
        assertArrayEquals(new int[] {Camera.POSITION, 100, 288}, server.next());
        // Column 7's middle is 7 × 24 + 12 = 180, reached from 100 in steps to 150 and then 180.
        assertTrue(Player.moveToTile(7, 0)); // column 7's middle, on the platform of row 12
        assertArrayEquals(new int[] {Camera.POSITION, 150, 288}, server.next());
        assertArrayEquals(new int[] {Camera.POSITION, 180, 288}, server.next());
        // From (180, 288): 230, 280, then the last 20 px to 300; then down 298 … 328, with 8 px
        // left to 336.
        Player.dragCameraTo(300, 336); // across in 50s, then down in 10s
        int[][] steps = {{230, 288}, {280, 288}, {300, 288}, {300, 298}, {300, 308}, {300, 318},
                {300, 328}, {300, 336}};
        for (int i = 0; i < steps.length; i++) {
            assertArrayEquals(new int[] {Camera.POSITION, steps[i][0], steps[i][1]}, server.next());
        }
        at(p, 300, 336);
    }
}
