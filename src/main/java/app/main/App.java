package app.main;

import app.Appearance;
import app.Camera;
import app.Client;
import app.Collision;
import app.Dialog;
import app.Draw;
import app.Graphic;
import app.ItemType;
import app.MonsterType;
import app.Player;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts. It loads the data files, creates the local player, connects to
 * the game server and shows the {@link GameCanvas}, whose loop runs the game. It also holds the
 * global tick and the switches the game code reads.
 */
public class App extends MIDlet {

    /** Server used when neither the MIDlet property nor the system property game.server is set. */
    private static final String DEFAULT_SERVER = "socket://localhost:7000";

    /** The global tick, advanced once per loop step. */
    public static int tick;

    /** While off, buff effects add nothing per tick. */
    public static boolean damageOn = true;

    /** While off, there is no regeneration per tick. */
    public static boolean healOn = true;

    /** Set while the phone has paused the MIDlet; the loop goes on but nothing is painted. */
    public static boolean paused;

    /** Screen width and height in pixels. */
    public static int viewWidth, screenHeight;

    private static App instance;

    private GameCanvas canvas;

    private boolean stopped;

    public App() {
        // Kept static so exitApp, refresh and getInstance can reach the MIDlet from the game code;
        // it is set before startApp can run.
        instance = this;
    }

    protected void startApp() {
        paused = false;
        // startApp runs again after every pause. Only the first run connects, loads and builds the
        // canvas; later runs just show it again.
        if (canvas == null) {
            // Connected first: each monster made from the spawns asks the server for its images.
            Camera.get().connect(serverUrl());
            loadData();
            Client.effectImage = Image.createImage(3, 12);
            canvas = new GameCanvas();
            // Loading the Player class here reads the stored settings (cinitclone). The local
            // player is not in Client.players, which lists the others.
            Player.getInstance().resetStatus();
        }
        Display.getDisplay(this).setCurrent(canvas);
        // This does nothing while the loop thread exists, so a resume never starts a second loop.
        canvas.start();
    }

    protected void pauseApp() {
        // Only a flag is set here: the loop keeps ticking and the server connection stays open.
        paused = true;
    }

    protected void destroyApp(boolean unconditional) {
        shutdown();
    }

    /** Reads the data files, in the order each needs the ones before. */
    private static void loadData() {
        Draw.load("/sprites.txt");
        Appearance.load("/appearances.txt");
        Graphic.load("/effects.txt");
        Dialog.load("/moves.txt");
        ItemType.load("/items.txt");
        Collision.load("/map.txt");
        MonsterType.load("/monsters.txt");
        MonsterType.loadSpawns("/spawns.txt");
    }

    private String serverUrl() {
        // The MIDlet property wins over the system property, which wins over the default.
        String url = getAppProperty("game.server");
        if (url == null) {
            url = System.getProperty("game.server");
        }
        return url != null ? url : DEFAULT_SERVER;
    }

    /** Saves the settings, closes the connection and stops the loop, once. */
    private void shutdown() {
        // Both destroyApp and exitApp lead here. The flag keeps the settings from being saved and
        // the connection from being closed twice.
        if (stopped) {
            return;
        }
        stopped = true;
        Player.saveAuto();
        disconnect();
        if (canvas != null) {
            canvas.stop();
        }
    }

    /** Closes the connection to the server. */
    public static void disconnect() {
        // A failing close is printed, not thrown, so shutdown still goes on to stop the loop.
        try {
            Camera.get().close();
        } catch (Exception e) {
            System.out.println("App.disconnect(): " + e);
        }
    }

    /** Saves the settings, closes the connection, stops the game and ends the MIDlet. */
    public static void exitApp() {
        if (instance == null) {
            return;
        }
        instance.shutdown();
        instance.notifyDestroyed();
    }

    /** Asks for the screen to be painted again. */
    public static void refresh() {
        if (instance != null && instance.canvas != null) {
            instance.canvas.repaint();
        }
    }

    /** Centres the view on the world point (x, y), kept inside the map. */
    public static void setCamera(int x, int y) {
        // For a 240 px wide view, x = 500 puts the left edge at 380.
        setView(x - Client.viewWidth / 2, y - Client.viewHeight / 2);
    }

    /** Puts the view's top-left corner at (left, top), kept inside the map. */
    static void setView(int left, int top) {
        Client.viewX = clamp(left, Collision.mapWidth - Client.viewWidth);
        Client.viewY = clamp(top, Collision.mapHeight - Client.viewHeight);
    }

    /** v kept within 0..max (0 when the map is smaller than the view). */
    private static int clamp(int v, int max) {
        // The upper bound is applied first, so a negative max (map narrower than the view) always
        // ends at 0. With max 760, v = 900 gives 760; with max -40, any v gives 0.
        if (v > max) {
            v = max;
        }
        return v < 0 ? 0 : v;
    }

    /** The running MIDlet, which draws the effects. */
    public static App getInstance() {
        return instance;
    }

    /** A puff of dust at the feet (x, y), drifting in direction dir (-1 or 1); on landing. */
    public void spawnEffect(int dir, int x, int y) {
        Client.addDust(dir, x, y);
    }
}
