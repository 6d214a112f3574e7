package app;

import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Wait gates: each wait and notify pair of WaitGate and SyncGate with its timeout, the
 * party checks and the polling waits, the two releaseAll, clears and cinitclone.
 */
public class WaitGateTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Player.reset();
    }

    @After
    public void tearDown() {
        // cinitclone comes first: after clears the gates have no lock, and every later wait or
        // releaseAll throws NullPointerException.
        WaitGate.cinitclone();
        SyncGate.cinitclone();
        Settings.party = null;
        Settings.partyNames.removeAllElements();
        Client.members.removeAllElements();
        Counter.current = null;
        CancelState.cancelled = GameState.blocked = false;
        java.util.Arrays.fill(Client.itemSlots, null);
        Client.itemIcon = null;
        Player.reset();
    }

    /**
     * Lets a void wait be given to a Waiter; its result is then null.
     */
    interface Body { void run() throws Exception; }

    /** A thread that runs one wait and keeps its result and how long it took. */
    static final class Waiter extends Thread {
        final Callable<Boolean> wait;
        volatile Boolean result;
        /**
         * Stays -1 until run ends; the test thread reads it, hence volatile.
         */
        volatile long millis = -1;
        Waiter(Callable<Boolean> wait) {
            this.wait = wait;
            // A daemon, so a wait that never returns does not keep the JVM alive.
            setDaemon(true);
            start();
        }
        Waiter(Body wait) {
            this(() -> {
                wait.run();
                return null;
            });
        }
        public void run() {
            long t = System.nanoTime();
            try {
                result = wait.call();
            } catch (Exception e) {
            }
            millis = (System.nanoTime() - t) / 1000000L;
        }
        /** Returns once the thread is blocked in its wait, so a notify now reaches it. */
        Waiter blocked() throws InterruptedException {
            // Polls at most 200 × 5 ms = 1 s.
            for (int i = 0; i < 200 && getState() != State.WAITING && getState() != State.TIMED_WAITING; i++) {
                Thread.sleep(5);
            }
            assertTrue("waiter never blocked", getState() == State.WAITING || getState() == State.TIMED_WAITING);
            return this;
        }
        Waiter done(long within) throws InterruptedException {
            join(within);
            assertFalse("wait did not return within " + within + " ms", isAlive());
            return this;
        }
    }

    /** The wait's result when another thread notifies it while it waits. */
    static Boolean answer(Callable<Boolean> wait, Body notify) throws Exception {
        // blocked() comes before the notify because a notify with nobody waiting is lost.
        Waiter w = new Waiter(wait).blocked();
        notify.run();
        return w.done(400).result;
    }

    @Test
    public void receivedItemReleasesItemGateThroughCamera() throws Exception {
        StandIn server = new StandIn(0);
        try {
            server.connectCamera();
            // An item that comes while no one waits does not release the next wait: it times out.
            sendItem(server, 4);
            deliver(() -> Player.getInstance().inventory[4] != null);
            // The wait must time out between 1.9 and 2.6 s: the earlier item did not release it.
            Waiter late = new Waiter((Body) WaitGate::waitItem).done(2600);
            assertTrue("waitItem timed out early: " + late.millis, late.millis >= 1900);

            Waiter w = new Waiter((Body) WaitGate::waitItem).blocked();
            sendItem(server, 5);
            deliver(() -> !w.isAlive());
            // Well under the 1.9 s the timeout takes, so receiveItem is what released it.
            assertTrue("waitItem not released by receiveItem: " + w.millis, w.millis < 1500);
            // 12 is the item id sendItem writes.
            assertEquals(12, Player.getInstance().inventory[5].def.id);
        } finally {
            Camera.get().close();
            server.close();
        }
    }

    /** ITEM: kind 1 (to the bag), slot, item id 12, not bound, tradeable, gold spent, gold. */
    private static void sendItem(StandIn server, int slot) throws Exception {
        // 1 + 1 + 2 + 1 + 1 + 4 + 4 = 14 bytes of fields, in this order.
        server.send(Camera.ITEM, out -> {
            out.writeByte(1);
            out.writeByte(slot);
            out.writeShort(12);
            out.writeBoolean(false);
            out.writeBoolean(true);
            out.writeInt(7);
            out.writeInt(99);
        });
    }

    /** Runs the game thread's dispatch until the condition holds (at most 1.5 s). */
    private static void deliver(Callable<Boolean> until) throws Exception {
        // Polls at most 150 × 10 ms = 1.5 s.
        for (int i = 0; i < 150 && !until.call(); i++) {
            // Messages are handled only when dispatch runs, here on the test thread.
            Camera.get().dispatch();
            Thread.sleep(10);
        }
        assertTrue("message not handled", until.call());
    }

    @Test
    public void booleanWaitsTellNotifyFromTimeout() throws Exception {
        // A notify with nobody waiting is lost: the wait after it runs to its 500 ms timeout.
        WaitGate.notifyAnswer();
        // 480 leaves 20 ms slack under the 500 ms timeout, and 900 caps it.
        Waiter w = new Waiter(WaitGate::waitAnswer).done(900);
        assertTrue("waitAnswer: " + w.result + " after " + w.millis, !w.result && w.millis >= 480);
        SyncGate.notifyAnswer();
        w = new Waiter(SyncGate::waitAnswer).done(900);
        assertTrue("SyncGate.waitAnswer: " + w.result + " after " + w.millis, !w.result && w.millis >= 480);

        assertTrue(answer(WaitGate::waitAnswer, WaitGate::notifyAnswer));
        assertTrue(answer(WaitGate::waitSession, WaitGate::notifySession));
        assertTrue(answer(WaitGate::waitTeam, WaitGate::notifyTeam));
        assertTrue(answer(SyncGate::waitAnswer, SyncGate::notifyAnswer));
        assertTrue(answer(SyncGate::waitSession, SyncGate::notifySession));
        assertTrue(answer(SyncGate::waitTeam, SyncGate::notifyTeam));

        // With no move ever recorded the version waits are true on their notify.
        Counter.current = null;
        assertTrue(answer(WaitGate::waitVersion, WaitGate::notifyVersion));
        assertTrue(answer(SyncGate::waitVersion, SyncGate::notifyVersion));

        // The battle waits: a cancel that comes with the wake gives false and is consumed.
        assertTrue(answer(WaitGate::waitBattle, WaitGate::notifyBattle));
        assertFalse(answer(WaitGate::waitBattle, () -> {
            CancelState.cancelled = true;
            WaitGate.notifyBattle();
        }));
        // The wait reset cancelled to false.
        assertFalse(CancelState.cancelled);
        assertTrue(answer(SyncGate::waitBattle, SyncGate::notifyBattle));
        assertFalse(answer(SyncGate::waitBattle, () -> {
            CancelState.cancelled = true;
            SyncGate.notifyBattle();
        }));
        assertFalse(CancelState.cancelled);
    }

    @Test
    public void releaseAllWakesEveryWaiterAndClearsTheFlags() throws Exception {
        Waiter[] w = { new Waiter((Body) WaitGate::waitBlocking).blocked(), new Waiter((Body) WaitGate::waitAction).blocked(),
                new Waiter((Body) WaitGate::waitMap).blocked(), new Waiter(WaitGate::waitTeam).blocked() };
        // Times out after 500 ms with false, and its flag stays set for releaseAll to clear.
        new Waiter(WaitGate::waitAnswer).done(900); // its timeout leaves waitingAnswer set
        assertTrue(WaitGate.waitingAnswer);
        WaitGate.waitingRemote = true;
        GameState.blocked = true;
        WaitGate.releaseAll();
        for (Waiter x : w) {
            x.done(300);
        }
        // A waitTeam released by releaseAll returns true.
        assertTrue(w[3].result);
        assertFalse(WaitGate.waitingAnswer || WaitGate.waitingRemote || GameState.blocked);

        Waiter[] s = { new Waiter((Body) SyncGate::waitBlocking).blocked(), new Waiter((Body) SyncGate::waitMap).blocked() };
        // SyncGate.releaseAll also clears GameState.blocked.
        SyncGate.waitingRemote = SyncGate.waitingAnswer = GameState.blocked = true;
        SyncGate.releaseAll();
        for (Waiter x : s) {
            x.done(300);
        }
        assertFalse(SyncGate.waitingRemote || SyncGate.waitingAnswer || GameState.blocked);

        // The untimed waits also end on their own notify.
        assertNull(answer(() -> {
            WaitGate.waitBlocking();
            return null;
        }, WaitGate::notifyBlocking));
        assertNull(answer(() -> {
            SyncGate.waitBlocking();
            return null;
        }, SyncGate::notifyBlocking));
    }

    @Test
    public void aNotifyBetweenTheFlagAndTheUntimedWaitIsNotLost() throws Exception {
        notifyBeforeItWaits(WaitGate.class, WaitGate::waitBlocking, WaitGate::notifyBlocking);
        notifyBeforeItWaits(SyncGate.class, SyncGate::waitBlocking, SyncGate::notifyBlocking);
    }

    /** Holds the gate's lock while the waiter, its flag set, waits to enter it, and notifies then. */
    private static void notifyBeforeItWaits(Class<?> gate, Body wait, Body notify) throws Exception {
        // Reads the private static field by its name, so renaming lock breaks this test.
        java.lang.reflect.Field f = gate.getDeclaredField("lock");
        f.setAccessible(true);
        Waiter w;
        // While this thread holds the lock, the waiter stops in BLOCKED before its wait. The
        // notify runs here first, and the wait must still end within 1 s.
        synchronized (f.get(null)) {
            w = new Waiter(wait);
            // Gives up after 1 s without failing if BLOCKED is never seen.
            for (int i = 0; i < 200 && w.getState() != Thread.State.BLOCKED; i++) {
                Thread.sleep(5);
            }
            notify.run();
        }
        w.done(1000);
    }

    @Test
    public void clearsDropsTheLockUntilCinitclone() throws Exception {
        WaitGate.waitingRemote = true;
        WaitGate.clears();
        assertFalse(WaitGate.waitingRemote);
        try {
            // clears left the lock null, so any wait throws NullPointerException.
            WaitGate.waitItem();
            fail("wait after clears");
        } catch (NullPointerException expected) {
        }
        try {
            WaitGate.releaseAll();
            fail("releaseAll after clears");
        } catch (NullPointerException expected) {
        }
        SyncGate.clears();
        try {
            SyncGate.waitItem();
            fail("wait after clears");
        } catch (NullPointerException expected) {
        }

        WaitGate.waitingRemote = true;
        WaitGate.cinitclone();
        SyncGate.cinitclone();
        assertFalse(WaitGate.waitingRemote);
        // cinitclone gives both gates a working lock again.
        assertTrue(answer(WaitGate::waitAnswer, WaitGate::notifyAnswer));
        assertTrue(answer(SyncGate::waitAnswer, SyncGate::notifyAnswer));
    }

    private static PartyMember member(String name, Player character) {
        PartyMember m = new PartyMember();
        m.name = name;
        m.character = character;
        return m;
    }

    private static Player at(int x, int y) {
        Player p = new Player();
        p.posX = x;
        p.posY = y;
        return p;
    }

    private static void checkParty(boolean nearby, boolean present) {
        assertEquals(nearby, WaitGate.allMembersNearby());
        assertEquals(nearby, SyncGate.allMembersNearby());
        assertEquals(present, WaitGate.allMembersPresent());
        assertEquals(present, SyncGate.allMembersPresent());
    }

    @Test
    public void partyChecksReadSettingsNamesAndClientMembers() {
        Player.getInstance().posX = 200;
        Player.getInstance().posY = 300;
        checkParty(true, true); // no names listed
        Settings.partyNames.addElement("ann");
        Settings.partyNames.addElement("bob");
        // 60 and 80 px apart gives 100.
        Client.members.addElement(member("ann", at(260, 380))); // exactly 100 away
        checkParty(false, false); // bob missing
        Client.members.addElement(member("bob", null));
        // A member with no character counts as present but not nearby.
        checkParty(false, true); // bob not on this map
        ((PartyMember) Client.members.elementAt(1)).character = at(200, 300);
        // ann is still exactly 100 away, so a distance of 100 counts as nearby.
        checkParty(true, true);
        // Only the first member of a name counts: a far "ann" first fails the check.
        Client.members.insertElementAt(member("ann", at(301, 300)), 0);
        checkParty(false, true);
    }

    @Test
    public void pollingWaitsEndWhenThePartyIsThere() throws Exception {
        Client.members.addElement(member("ann", null));
        Settings.partyNames.addElement("ann");
        Settings.partyNames.addElement("bob");
        // Without a party (Settings.party null) nothing is waited for, though bob is missing.
        new Waiter((Body) WaitGate::waitMembersPresent).done(300);
        new Waiter((Body) SyncGate::waitMembersPresent).done(300);
        Settings.party = new Object();
        new Waiter(() -> WaitGate.waitMembersNearby(0)).done(300); // a limit of 0 checks once

        Settings.partyNames.removeElement("bob");
        // ann is listed and present, but has no character yet.
        new Waiter((Body) WaitGate::waitMembersPresent).done(300);
        new Waiter((Body) SyncGate::waitMembersPresent).done(300);
        Waiter[] w = { new Waiter(() -> WaitGate.waitMembersNearby(10000)), new Waiter((Body) WaitGate::waitMembersPositioned),
                new Waiter(() -> SyncGate.waitMembersNearby(10000)), new Waiter((Body) SyncGate::waitMembersPositioned) };
        // After 300 ms all four must still be waiting.
        Thread.sleep(300);
        for (Waiter x : w) {
            assertTrue("returned before ann had a character", x.isAlive());
        }
        ((PartyMember) Client.members.elementAt(0)).character = at(Player.getInstance().posX, Player.getInstance().posY + 50);
        for (Waiter x : w) {
            x.done(2500);
        }
    }
}
