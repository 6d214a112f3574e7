package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.Camera;
import app.Client;
import app.Device;
import app.Player;
import app.SkillData;
import app.StandIn;
import app.Storage;
import java.util.HashSet;
import java.util.Set;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Test;

/**
 * Start and game loop: App creates the real classes and its loop ticks them, served by a
 * local socket.
 */
public class AppTest {

    private StandIn server;

    @After
    public void tearDown() throws Exception {
        App.exitApp();
        // The loop thread may still tick after exitApp, so wait for it before resetting the
        // statics it uses.
        waitForLoopEnd();
        if (server != null) {
            server.close();
        }
        System.clearProperty("game.server");
        Client.players.removeAllElements();
        Client.hazards.removeAllElements();
        SkillData.types = null;
        Player.reset();
        deleteSettings();
    }

    private static void deleteSettings() {
        try {
            // So that each start, and the check at the end, begins with no stored settings.
            RecordStore.deleteRecordStore("V7ProSetting");
        } catch (Exception e) {
            // none stored
        }
    }

    /** Waits until App.tick stays still for several loop periods: the loop thread has ended. */
    private static void waitForLoopEnd() throws InterruptedException {
        // last starts one off so the loop sleeps at least once. It stops when App.tick holds still
        // over 300 ms, or after 50 × 300 ms = 15 s.
        int last = App.tick - 1;
        for (int i = 0; i < 50 && App.tick != last; i++) {
            last = App.tick;
            Thread.sleep(300);
        }
    }

    @Test
    public void loopTicksThePlayerAndMonstersAppCreates() throws Exception {
        Device.setUp();
        server = new StandIn(5000);
        // App reads this property to reach the local server.
        System.setProperty("game.server", "socket://localhost:" + server.port());
        Client.players.removeAllElements();
        Client.hazards.removeAllElements();
        Player.reset();
        deleteSettings();
        int tick = App.tick;

        new App().startApp();
        server.accept();

        Player player = Player.getInstance();
        assertEquals(4, Client.hazards.size()); // spawns.txt
        SkillData[] monsters = new SkillData[Client.hazards.size()];
        Set<Integer> kinds = new HashSet<Integer>();
        for (int i = 0; i < monsters.length; i++) {
            monsters[i] = (SkillData) Client.hazards.elementAt(i);
            assertEquals(5, monsters[i].state);
            kinds.add(monsters[i].kind);
        }

        // Each kind asks once for its images (LOAD_KIND); the answer is KIND_IMAGES with one image.
        // Then RESPAWN puts the local player in play: state 1, standing.
        for (int n = kinds.size(); n > 0; n--) {
            int[] m = server.next();
            assertEquals(Camera.LOAD_KIND, m[0]);
            // One int after the command: the kind.
            assertEquals(1, m.length - 1);
            int kind = m[1];
            // remove fails for a kind asked twice or one no monster has.
            assertTrue("kind " + kind + " asked once", kinds.remove(kind));
            server.send(Camera.KIND_IMAGES, out -> {
                out.writeShort(kind);
                out.writeByte(1);
                out.writeShort(24);
                out.writeShort(24);
            });
        }
        server.send(Camera.RESPAWN, out -> out.writeInt(player.id));
        Thread.sleep(1500);

        // 1.5 s must bring more than five ticks.
        assertTrue("App.tick advanced", App.tick > tick + 5);
        for (int i = 0; i < monsters.length; i++) {
            SkillData m = monsters[i];
            // A monster still at home in state 5 has not been ticked.
            assertTrue("monster " + m.typeId + " moved or changed state",
                    m.posX != m.homeX || m.posY != m.homeY || m.state != 5);
        }
        // Standing counts animTick up once a tick from the 0 respawn set (wrapping only after 30).
        assertEquals(1, player.state);
        assertTrue("the player was updated", player.animTick > 0);

        App.exitApp();
        // Stored under the name deleteSettings removes before each start.
        assertNotNull("settings stored at exit", Storage.load("V7ProSetting"));
    }
}
