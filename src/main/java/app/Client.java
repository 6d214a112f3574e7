package app;

import app.main.App;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The world state of the game screen: the lists of everything on the map, the view rectangle and
 * the camera point, the tables the loaders fill, the switches the server sets, and the short-lived
 * marks drawn over the map (damage texts, hit sparks, landing dust). One instance
 * ({@link #getSession()}) holds the session flags and sends the player's requests.
 */
public class Client {

    // ---- What is on the map ------------------------------------------------------------

    /** The other characters on the map (Player); the local one is {@code Player.getInstance()}. */
    public static Vector players = new Vector();

    /** Every monster on the map (SkillData). */
    public static Vector hazards = new Vector();

    /** Items lying on the map (Pickup). */
    public static Vector pickups = new Vector();

    /** Other targetable objects on the map (Bullet). */
    public static Vector bullets = new Vector();

    /** The party list (PartyMember). */
    public static Vector members = new Vector();

    // ---- View and camera ---------------------------------------------------------------

    /** World coordinates of the screen's top-left corner. */
    public static int viewX, viewY;

    /** Size of the part of the screen that shows the map. */
    public static int viewWidth, viewHeight;

    /** Height of the strip at the bottom of the screen that is not map; no strip is drawn. */
    public static int hudMargin;

    /**
     * The view's top-left corner the local player asks for each tick: its position less
     * (offsetX, offsetY), led by scale pixels in its facing direction.
     */
    public static int cameraX, cameraY;

    /** Where the player stands in the view; set to the middle of the view by the canvas. */
    public static int offsetX, offsetY;

    /** How far the view leads the player in the facing direction, in pixels. */
    public static int scale;

    /** 1 while the view follows the camera point every tick; 0 leaves it where it was put. */
    public static int followPlayer = 1;

    /** Reset to 0, together with followPlayer set to 1, when a boss grabs the player. */
    public static int cameraOffset;

    // ---- Tables ------------------------------------------------------------------------

    /** Body-part appearances ({@code Appearance.load}). */
    public static Appearance[] appearances = new Appearance[0];

    /** Effect animations by id ({@code Graphic.load}). */
    public static Graphic[] graphics = new Graphic[0];

    /** The hit effect of each move, indexed by the move id - 1 ({@code Graphic.load}). */
    public static Graphic[] effects = new Graphic[0];

    /** Skill overlays, indexed by a frame's charSkillId - 1 ({@code Graphic.load}). */
    public static Graphic[] skillGraphics = new Graphic[0];

    /** The strip of 3x3 charge frames drawn next to a charging weapon; a blank placeholder. */
    public static Image effectImage;

    /** UI icons by number; none ships (missing art), so each is null. */
    public static Image[] images = new Image[64];

    /** The icon shown with the received item. */
    public static Image itemIcon;

    /** The slots of the received-item panel; the received item goes in slot 0. */
    public static Item[] itemSlots = new Item[4];

    /** The panel slot selected. */
    public static int selectedSlot;

    /**
     * Values the server sets by number; code 38 is passed to {@code Player.moveToTile} after the
     * path teleport lands.
     */
    public static int[] codes = new int[40];

    /** Face value of the coins, by item id 0-3 (copper, silver, gold, jade). */
    public static int[] coinValues = { 1, 10, 100, 1000 };

    // ---- Switches the server sets ------------------------------------------------------

    /** 0 normal play; in mode 1 the target search gets no extra height and peaceful resets it. */
    public static int mode;

    /** While set, targets are found but not selected. */
    public static boolean peaceful;

    /** In phase 1 the local player shows online or offline over its head instead of its name. */
    public static int phase;

    /** 1 forces airborne moves forward and lets the local player hop over walls. */
    public static int flag;

    /** 1 skips the move bookkeeping that a different attack mode does. */
    public static int attackMode;

    /** While set, no potion is drunk automatically. */
    public static boolean blocked;

    /** Set when the bag changed and the screen has not caught up yet. */
    public static boolean inventoryDirty;

    /** Attack and defence bonus of the stat items in the bag (by quantity). */
    public static int statAttack, statDefense;

    /** Map bounds in cells beyond which a falling monster is reset ({@code Collision.load}). */
    public static int maxRow, minCol, maxCol;

    // ---- The session instance ----------------------------------------------------------

    private static final Client session = new Client();

    /**
     * The one Gui returned by gui(); it is created with the class.
     */
    private static final Gui screen = new Gui();

    /** While set, peaceful mode 1 keeps the view where it is after a target search. */
    public boolean locked;

    /** Whether the local player is online in its party; shown over its head in phase 1. */
    public boolean inParty;

    /** The session: the flags above and the requests below. */
    public static Client getSession() {
        return session;
    }

    /** The game screen's item panels. */
    public static Gui gui() {
        return screen;
    }

    /** Asks the server to cast the skill; the flag is sent as 1 or 0. */
    public void sendSkill(Skill skill, boolean flag) {
        Camera.get().send(Camera.SKILL, new int[] { skill.template.id, flag ? 1 : 0 });
    }

    /**
     * Asks the server to use the local player's active skill on the character with this id
     * (the revive); the skill id is sent as -1 when there is no active skill.
     */
    public void sendUse(int playerId) {
        Skill skill = Player.getInstance().activeAction;
        // A missing skill or template sends -1 instead of throwing.
        int skillId = skill != null && skill.template != null ? skill.template.id : -1;
        Camera.get().send(Camera.USE, new int[] { playerId, skillId });
    }

    /** Tells the server the local player has come back to rest after dying (state 14). */
    public void sendStart() {
        // An empty field array is sent with count 0.
        Camera.get().send(Camera.START, new int[0]);
    }

    // ---- Look-ups and actions ----------------------------------------------------------

    /** The character on the map with this character id ({@code Player.id}), or null. */
    public static Player findPlayer(int id) {
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == id) {
                return player;
            }
        }
        return null;
    }

    /** Whether the local player is in a team: the party list is not empty. */
    public static boolean isTeamMode() {
        return members.size() > 0;
    }

    /** Puts the view back on the local player and has it follow the player again. */
    public static void resetView() {
        followPlayer = 1;
        Player local = Player.getInstance();
        // Also moves the view onto the player's current position at once.
        App.setCamera(local.posX, local.posY);
    }

    /** Uses the first heal item (category 16) the local player's level allows. */
    public static void castSpell() {
        Player.getInstance().tryUseItem(16);
    }

    /** Drinks the first potion (category 18) the local player's level allows. */
    public static void drinkPotion() {
        Player.getInstance().tryUseItem(18);
    }

    // ---- Marks drawn over the map ------------------------------------------------------

    private static final int TEXT = 0;
    /**
     * The kinds index LIFETIME, so their values must stay 0, 1 and 2 in this order.
     */
    private static final int HIT = 1;
    private static final int DUST = 2;

    /** Ticks each kind of mark stays up. */
    private static final int[] LIFETIME = { 12, 4, 6 };

    /** Drawn for an empty text: the hit did no damage. */
    private static final String NO_DAMAGE = "miss";

    /**
     * Not locked; paintMarks copes with the list shrinking while it draws.
     */
    private static final Vector marks = new Vector();

    /** A mark on the map: where, which way, how old, and for a text its string and style. */
    private static final class Mark {
        /**
         * age counts ticks since the mark was added and starts at 0; dir is the drift direction,
         * -1 or 1.
         */
        int kind, x, y, dir, style, age;
        String text;

        Mark(int kind, int x, int y, int dir) {
            this.kind = kind;
            this.x = x;
            this.y = y;
            this.dir = dir;
        }
    }

    /**
     * Shows a text rising from (x, y) for about a second: style 0 is damage taken (red), 4 no
     * damage to another character (grey), 7 no damage to the local player (white). An empty
     * text shows as "miss".
     */
    public static void showText(String s, int x, int y, int style) {
        Mark mark = new Mark(TEXT, x, y, 0);
        // null and an empty string both show as miss.
        mark.text = s == null || s.length() == 0 ? NO_DAMAGE : s;
        mark.style = style;
        marks.addElement(mark);
    }

    /** Shows a hit spark at (x, y), the point struck, thrown in the facing direction. */
    public static void spawnAt(int x, int y, int facing) {
        marks.addElement(new Mark(HIT, x, y, facing));
    }

    /** Shows a puff of dust at the feet (x, y) drifting in direction dir (-1 or 1). */
    public static void addDust(int dir, int x, int y) {
        marks.addElement(new Mark(DUST, x, y, dir));
    }

    /** Ages every mark by one tick and drops those that have run out. */
    public static void updateMarks() {
        // Walks backwards, so removing an element does not skip the next one.
        for (int i = marks.size() - 1; i >= 0; i--) {
            Mark mark = (Mark) marks.elementAt(i);
            // Age is raised before the check, so a text is drawn at ages 0 to 11 at most and
            // removed when it reaches 12.
            if (++mark.age >= LIFETIME[mark.kind]) {
                marks.removeElementAt(i);
            }
        }
    }

    /** Draws every mark; g is translated so that world coordinates are used. */
    public static void paintMarks(Graphics g) {
        // The font is set once for all marks; only texts use it.
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(font);
        for (int i = 0; i < marks.size(); i++) {
            Mark mark;
            try {
                mark = (Mark) marks.elementAt(i);
            } catch (ArrayIndexOutOfBoundsException e) {
                break; // the list shrank meanwhile
            }
            switch (mark.kind) {
                case TEXT:
                    // Style 0 is red, 4 is grey, and any other style is white, as in showText.
                    g.setColor(mark.style == 0 ? 0xFF3030 : mark.style == 4 ? 0xC0C0C0 : 0xFFFFFF);
                    // The text rises 2 px a tick: at age 11 it is 22 px above y.
                    g.drawString(mark.text, mark.x, mark.y - mark.age * 2,
                            Graphics.BOTTOM | Graphics.HCENTER);
                    break;
                case HIT: {
                    // Four rays from the struck point, growing each tick, pushed forward.
                    int r = 3 + mark.age * 3;
                    // The radius grows 3, 6, 9, 12 over the 4 ticks, and the centre moves 2 px a
                    // tick in dir.
                    int cx = mark.x + mark.dir * mark.age * 2;
                    g.setColor(0xFFF0A0);
                    g.drawLine(cx - r, mark.y, cx + r, mark.y);
                    g.drawLine(cx, mark.y - r, cx, mark.y + r);
                    // The diagonals use half the radius, so they stay shorter than the cross.
                    g.drawLine(cx - r / 2, mark.y - r / 2, cx + r / 2, mark.y + r / 2);
                    g.drawLine(cx - r / 2, mark.y + r / 2, cx + r / 2, mark.y - r / 2);
                    break;
                }
                default: {
                    // A small cloud that drifts and rises while it shrinks.
                    int size = 6 - mark.age;
                    // The size drops from 6 to 1 over the 6 ticks and never reaches 0; the cloud
                    // rises 1 px a tick.
                    int cx = mark.x + mark.dir * mark.age * 2;
                    g.setColor(0xB0A890);
                    // The bottom sits age px above the feet. For example, at age 2 the 4 px square
                    // spans y - 6 to y - 3.
                    g.fillRect(cx - size / 2, mark.y - mark.age - size, size, size);
                    break;
                }
            }
        }
    }
}
