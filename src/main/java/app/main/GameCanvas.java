package app.main;

import app.Camera;
import app.Client;
import app.ChatLog;
import app.Collision;
import app.Dialog;
import app.Colors;
import app.Effects;
import app.Event;
import app.MessageBox;
import app.PathFinder;
import app.Player;
import app.ProjectileFactory;
import app.SkillData;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen and its loop. Every tick (80 ms) the loop advances {@code App.tick}, hands the
 * server's messages to their handlers, updates every character and monster, moves the view after
 * the local player and repaints. Painting draws the map's tiles as plain blocks, then the
 * monsters, the characters and the marks, all in world coordinates. Fire plays the local player's
 * move; the Exit soft key quits; Settings opens the auto-play settings, Items the item panels.
 */
public class GameCanvas extends Canvas implements Runnable, CommandListener {

    /**
     * A tick lasts 80 ms when it ends in time. A slower one stretches the step, since at least 5
     * ms is always slept.
     */
    private static final int TICK_MS = 80;

    /** Errors printed before the rest are only counted. */
    private static final int MAX_REPORTS = 20;

    /** Chat lines shown at the bottom of the screen. */
    private static final int CHAT_LINES = 3;

    private static final int SKY = 0x6088B0;
    private static final int ROCK = 0x7A5A3A;
    private static final int GRASS = 0x58A040;
    private static final int WATER = 0x3060C0;
    private static final int DEADLY = 0xC03030;

    private final Command exit = new Command("Exit", Command.EXIT, 1);

    private final Command settings = new Command("Settings", Command.SCREEN, 2);

    private final Command items = new Command("Items", Command.SCREEN, 3);

    private Thread thread;

    private volatile boolean running;

    private int reports;

    public GameCanvas() {
        addCommand(exit);
        addCommand(settings);
        addCommand(items);
        setCommandListener(this);
        // This sets the Client view sizes before the loop's first setView uses them.
        useScreenSize(getWidth(), getHeight());
    }

    /** Starts the loop thread unless it runs already. */
    public synchronized void start() {
        // Only the first call starts a thread. The field is never cleared, so a call after stop()
        // starts nothing.
        if (thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    /** Ends the loop after the current tick. */
    public synchronized void stop() {
        // The field is volatile so the loop thread sees the change; the tick in progress still
        // finishes.
        running = false;
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            tick();
            // While paused, the game keeps ticking but is not painted.
            if (!App.paused) {
                repaint();
                // Waiting for the paint keeps painting and updating from overlapping.
                serviceRepaints();
            }
            // A 30 ms tick sleeps 50 ms; a 78 ms or 120 ms tick sleeps 5 ms.
            long wait = TICK_MS - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(wait > 5 ? wait : 5);
            } catch (InterruptedException e) {
                // Go on with the next tick.
            }
        }
    }

    /** One step of the game. The lists may shrink while they are updated. */
    private void tick() {
        App.tick++;
        // Each phase has its own try, so an error in one neither skips the others nor ends the
        // loop thread.
        try {
            Camera.get().dispatch();
        } catch (Exception e) {
            report("Camera.dispatch", e);
        }
        try {
            Player.getInstance().updateState();
        } catch (Exception e) {
            report("Player.updateState", e);
        }
        Vector players = Client.players;
        for (int i = 0; i < players.size(); i++) {
            Object player = players.elementAt(i);
            try {
                ((Player) player).updateState();
            } catch (Exception e) {
                report("Player.updateState", e);
            }
            // Elements are compared by identity. When the element at i is no longer the one just
            // updated, the list has shifted under it. When i is past the end, the loop ends
            // anyway.
            if (i < players.size() && players.elementAt(i) != player) {
                i--; // it removed itself: the next one now stands at i
            }
        }
        Vector hazards = Client.hazards;
        for (int i = 0; i < hazards.size(); i++) {
            Object monster = hazards.elementAt(i);
            try {
                ((SkillData) monster).update();
            } catch (Exception e) {
                report("SkillData.update", e);
            }
            if (i < hazards.size() && hazards.elementAt(i) != monster) {
                i--;
            }
        }
        ProjectileFactory.updateAll();
        Client.updateMarks();
        // Zero leaves the view where it is. Otherwise the view takes cameraX/cameraY as its
        // top-left corner, kept inside the map.
        if (Client.followPlayer != 0) {
            App.setView(Client.cameraX, Client.cameraY);
        }
    }

    protected void paint(Graphics g) {
        g.setColor(SKY);
        g.fillRect(0, 0, getWidth(), getHeight());
        int left = Client.viewX;
        int top = Client.viewY;
        // From here on everything is drawn in world coordinates, with the view's top-left at the
        // screen's 0, 0.
        g.translate(-left, -top);
        paintTiles(g, left, top);
        Event event = new Event(g);
        Vector hazards = Client.hazards;
        for (int i = 0; i < hazards.size(); i++) {
            try {
                ((SkillData) hazards.elementAt(i)).render(event);
            } catch (Exception e) {
                report("SkillData.render", e);
            }
        }
        Vector players = Client.players;
        for (int i = 0; i < players.size(); i++) {
            try {
                ((Player) players.elementAt(i)).paintActor(event);
            } catch (Exception e) {
                report("Player.paintActor", e);
            }
        }
        try {
            // The local player is drawn after the others, over them, since it is not in
            // Client.players.
            Player.getInstance().paintActor(event);
        } catch (Exception e) {
            report("Player.paintActor", e);
        }
        ProjectileFactory.drawAll(event);
        Effects.paintAll(event);
        PathFinder.draw(event);
        Client.paintMarks(g);
        // This undoes whatever translation is left, not just the one made above, so the texts are
        // drawn in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        paintTexts(event);
    }

    /** The last chat lines at the bottom of the screen and the current message above them. */
    private void paintTexts(Event event) {
        int lineHeight = Colors.defaultFont.lineHeight();
        int y = getHeight();
        // The lock keeps the list from changing between the size checks and elementAt, for code
        // that locks it too.
        synchronized (ChatLog.lines) {
            for (int i = ChatLog.lines.size() - 1; i >= 0 && i >= ChatLog.lines.size() - CHAT_LINES; i--) {
                ChatLog line = (ChatLog) ChatLog.lines.elementAt(i);
                y -= lineHeight;
                event.setColor(line.colour);
                event.drawString(line.text, 2, y, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (MessageBox.isShowing()) {
            // The message is centred one line above the topmost chat line.
            MessageBox.font.drawText(event, MessageBox.text, getWidth() / 2, y - lineHeight, 2, 0);
        }
    }

    /**
     * The tiles in view as blocks: walls rock with a grass top where they can be stood on,
     * platforms a grass strip, water blue, deadly tiles red.
     */
    private void paintTiles(Graphics g, int left, int top) {
        int size = Collision.tileSize;
        // No map is loaded yet. This return also keeps the modulo below from dividing by zero.
        if (size <= 0 || Collision.mapWidth <= 0) {
            return;
        }
        int lastX = Math.min(left + getWidth(), Collision.mapWidth - 1);
        int lastY = Math.min(top + getHeight(), Collision.mapHeight - 1);
        // Drawing starts on a tile edge: with 16 px tiles, top 50 starts at 48.
        for (int y = top - top % size; y <= lastY; y += size) {
            for (int x = left - left % size; x <= lastX; x += size) {
                // Each tile is judged by the flags at its centre.
                int flags = Collision.getFlags(x + size / 2, y + size / 2);
                // An empty tile leaves the sky showing.
                if (flags == 0) {
                    continue;
                }
                // Deadly wins over water, and water over wall. The 4 px grass strip is added on
                // top of any of them.
                if ((flags & Collision.DEADLY) != 0) {
                    g.setColor(DEADLY);
                    g.fillRect(x, y, size, size);
                } else if ((flags & Collision.WATER) != 0) {
                    g.setColor(WATER);
                    g.fillRect(x, y, size, size);
                } else if ((flags & (Collision.WALL_LEFT | Collision.WALL_RIGHT)) != 0) {
                    g.setColor(ROCK);
                    g.fillRect(x, y, size, size);
                }
                if ((flags & Collision.GROUND) != 0) {
                    g.setColor(GRASS);
                    g.fillRect(x, y, size, 4);
                }
            }
        }
    }

    protected void sizeChanged(int w, int h) {
        useScreenSize(w, h);
    }

    /** Takes the screen size: the map view fills it, with the player in the middle. */
    private static void useScreenSize(int w, int h) {
        App.viewWidth = w;
        App.screenHeight = h;
        Client.viewWidth = w;
        // The bottom hudMargin pixels are not part of the map view, and the player is centred in
        // what remains.
        Client.viewHeight = h - Client.hudMargin;
        Client.offsetX = w / 2;
        Client.offsetY = Client.viewHeight / 2;
    }

    /** Fire plays the local player's action: the move with the action's id, on its target. */
    protected void keyPressed(int keyCode) {
        Player me = Player.getInstance();
        // Fire is ignored while a move is playing or when there is no active action.
        if (getGameAction(keyCode) == FIRE && me.activeAction != null && me.currentMove == null) {
            // An action id with no matching move does nothing.
            Dialog move = Dialog.find(me.activeAction.template.id);
            if (move != null) {
                me.tryApplyMove(move, 0);
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == exit) {
            App.exitApp();
        } else if (c == settings) {
            Display.getDisplay(App.getInstance()).setCurrent(new SettingsForm(this));
        } else if (c == items) {
            Display.getDisplay(App.getInstance()).setCurrent(new ItemsList(this));
        }
    }

    private void report(String where, Exception e) {
        if (reports < MAX_REPORTS) {
            System.out.println("GameCanvas: " + where + ": " + e);
            e.printStackTrace();
        } else if (reports == MAX_REPORTS) {
            System.out.println("GameCanvas: further errors are not printed");
        }
        reports++;
    }
}
