package app;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Image;

/**
 * The network service: the one connection to the game server.
 * <p>
 * A reader thread queues every message the server sends, framed as
 * {@code [byte command][short length][length bytes]}; {@link #dispatch()}, called by the game loop
 * once a tick, hands each queued message to its handler on the game thread. Requests go out through
 * {@link #send(int, int[])}, framed as {@code [byte command][short count][count ints]}. The command
 * numbers are the constants below (the stand-in server {@code stubs/GameServer.java} uses the same
 * table).
 */
public final class Camera implements Runnable {

    // Client -> server requests; every field is an int.
    /** x, y: the local player's position. */
    public static final int POSITION = 1;
    /** inventory slot of the item to use. */
    public static final int USE_ITEM = 2;
    /** no fields: drop the current target. */
    public static final int RESET_TARGET = 3;
    /** no fields: the player leaves the game. */
    public static final int QUIT = 4;
    /** skill template id. */
    public static final int SELECT_SKILL = 5;
    /** no fields: the current skill is cast on the player itself. */
    public static final int SELF_SKILL = 6;
    /** mode, monster count, monster spawn ids..., player count, player ids... */
    public static final int ATTACK = 7;
    /** monster kind whose images are wanted. */
    public static final int LOAD_KIND = 8;
    /** a skill request (sent by Client.sendSkill). */
    public static final int SKILL = 9;
    /** use the current action on a player (sent by Client.sendUse). */
    public static final int USE = 10;
    /** start request (sent by Client.sendStart). */
    public static final int START = 11;

    // Server -> client messages; the handler reads the body.
    /** byte defenseLevel, int totalXp, int bonusPoints: Player.readParam. */
    public static final int PARAM = 21;
    /** Player.takeFromBox. */
    public static final int TAKE_FROM_BOX = 22;
    /** Player.moveBodyItemToBag. */
    public static final int BODY_TO_BAG = 23;
    /** Player.moveBagItemToBox. */
    public static final int BAG_TO_BOX = 24;
    /** Player.moveBoxItemToBag. */
    public static final int BOX_TO_BAG = 25;
    /** Player.receiveItem(p, false). */
    public static final int ITEM = 26;
    /** Player.receiveItem(p, true). */
    public static final int FOREIGN_ITEM = 27;
    /**
     * int id, short x, short y, utf name, byte class (Animator.kind), byte category, boolean local:
     * a player appears; local marks the local player, whose id and name it sets.
     */
    public static final int PLAYER_ADD = 28;
    /** int id, short x, short y: a player walks to (x, y). */
    public static final int PLAYER_STEP = 29;
    /** int id, short x, short y: a player's spawn point. */
    public static final int SPAWN_POINT = 30;
    /** int id: a player respawns. */
    public static final int RESPAWN = 31;
    /** short kind, byte count, short width, short height: a monster kind's images arrive. */
    public static final int KIND_IMAGES = 32;
    /**
     * int monster id, int player id, short projectile, byte variant, byte type: the monster attacks
     * that player, with that projectile (-1 none: it walks up and strikes).
     */
    public static final int MONSTER_TARGET = 33;
    /**
     * int id, short hp, short maxHp: a player's health and its most (also what respawn restores);
     * another player keeps this HP when a monster hits it.
     */
    public static final int PLAYER_HP = 34;
    /**
     * int id, byte type, int ref, short rangeX, short rangeY, byte maxTargets, int cooldown (ms),
     * short manaCost, byte level: the local player learns a skill; the first attack skill (type 1)
     * becomes its action.
     */
    public static final int SKILL_ADD = 35;
    /** int id, short mp, short maxMp, short level: a player's MP, its most, and its level. */
    public static final int PLAYER_MP = 36;
    /** byte count, then per effect byte kind, int ref, short amount: the local player's effects. */
    public static final int EFFECTS = 37;
    /** byte bag slot: the local player wears the item in that bag slot (Player.placePiece). */
    public static final int BAG_TO_BODY = 38;

    private static Camera instance;

    private SocketConnection connection;
    private DataInputStream in;
    private DataOutputStream out;
    /**
     * Filled by the reader thread and drained by dispatch() on the game thread; Vector's own
     * locking keeps each add and remove whole.
     */
    private final Vector queue = new Vector();

    private Camera() {
    }

    /** The one instance. */
    public static Camera get() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /**
     * Opens the socket (e.g. {@code socket://localhost:7000}) and starts the reader thread. A
     * failure is logged and leaves the service unconnected; returns whether it connected.
     */
    public boolean connect(String url) {
        // Any earlier connection is closed first; its reader thread then sees a different stream
        // in in and ends without logging.
        close();
        try {
            SocketConnection c = (SocketConnection) Connector.open(url);
            DataInputStream i = c.openDataInputStream();
            DataOutputStream o = c.openDataOutputStream();
            // The thread is built before the fields are set but started only after, so run() finds
            // them set unless close() ran in between.
            Thread t = new Thread(this);
            synchronized (this) {
                connection = c;
                in = i;
                out = o;
            }
            System.out.println("Camera: connected to " + url);
            t.start();
            return true;
        } catch (Exception e) {
            System.out.println("Camera: cannot connect to " + url + ": " + e);
            return false;
        }
    }

    /** Closes the connection; the reader thread ends. Messages already queued are still dispatched. */
    public void close() {
        SocketConnection c;
        DataInputStream i;
        DataOutputStream o;
        // The fields are taken and nulled under the lock, so a second close, including one from
        // the reader thread, finds nothing left to close.
        synchronized (this) {
            c = connection;
            i = in;
            o = out;
            connection = null;
            in = null;
            out = null;
        }
        // Each close is tried on its own, so a failure on one stream still lets the others close.
        try {
            if (i != null) i.close();
        } catch (IOException ignored) {
        }
        try {
            if (o != null) o.close();
        } catch (IOException ignored) {
        }
        try {
            if (c != null) {
                c.close();
                System.out.println("Camera: closed");
            }
        } catch (IOException ignored) {
        }
    }

    /** The reader thread: queues each message until the stream ends or the connection closes. */
    public void run() {
        DataInputStream stream;
        synchronized (this) {
            // The stream is read once under the lock and stays this thread's stream even if
            // connect() later sets a new one.
            stream = in;
        }
        if (stream == null) {
            return; // closed before this thread started
        }
        try {
            while (true) {
                // Frame: unsigned byte command, unsigned short length (0 to 65535), then exactly
                // that many bytes. readFully blocks until the body is complete or throws
                // EOFException.
                int command = stream.readUnsignedByte();
                byte[] body = new byte[stream.readUnsignedShort()];
                stream.readFully(body);
                // Messages are only queued here; handlers run on the game thread in dispatch(),
                // never on this one.
                queue.addElement(new Packet(command, body));
            }
        } catch (IOException e) {
            boolean current;
            synchronized (this) {
                // If in still holds this stream, no close() or reconnect asked for the end, so the
                // loss is reported.
                current = in == stream;
            }
            // A closed connection ends the thread quietly; a dropped one is logged and closed.
            if (current) {
                System.out.println("Camera: connection lost: " + e);
                close();
            }
        }
    }

    /** Hands every queued message to its handler; called by the game loop on the game thread. */
    public void dispatch() {
        // Messages are taken from the front, so they are handled in arrival order; any that arrive
        // while this runs are handled in the same call.
        while (!queue.isEmpty()) {
            Packet p = (Packet) queue.elementAt(0);
            queue.removeElementAt(0);
            try {
                handle(p);
            } catch (Exception e) {
                System.out.println("Camera: message " + p.command + " failed: " + e);
            }
        }
    }

    private void handle(Packet p) throws IOException {
        switch (p.command) {
            case PARAM:
                Player.getInstance().readParam(p);
                break;
            case TAKE_FROM_BOX:
                Player.getInstance().takeFromBox(p);
                break;
            case BODY_TO_BAG:
                Player.getInstance().moveBodyItemToBag(p);
                break;
            case BAG_TO_BOX:
                Player.getInstance().moveBagItemToBox(p);
                break;
            case BOX_TO_BAG:
                Player.getInstance().moveBoxItemToBag(p);
                break;
            case ITEM:
                Player.receiveItem(p, false);
                break;
            case FOREIGN_ITEM:
                Player.receiveItem(p, true);
                break;
            case PLAYER_ADD: {
                // All fields are read in wire order before any lookup; the trailing boolean picks
                // the local player, otherwise the player is matched by id.
                int id = p.input().readInt();
                short x = p.input().readShort();
                short y = p.input().readShort();
                String name = p.input().readUTF();
                byte kind = p.input().readByte();
                byte category = p.input().readByte();
                Player player = p.input().readBoolean() ? Player.getInstance() : local(id);
                // An unknown id adds a new character, with resetStatus run before it is listed; a
                // known one is updated in place, so a repeated add never duplicates it.
                if (player == null) {
                    player = new Player();
                    player.resetStatus();
                    Client.players.addElement(player);
                }
                player.id = id;
                player.posX = x;
                player.posY = y;
                player.displayName = name;
                player.animator.kind = kind;
                player.category = category;
                break;
            }
            case PLAYER_STEP: {
                // An unknown id is logged by findPlayer and the step is dropped.
                Player player = findPlayer(p.input().readInt());
                short x = p.input().readShort();
                short y = p.input().readShort();
                if (player != null) {
                    player.walkTo(x, y);
                }
                break;
            }
            case SPAWN_POINT: {
                Player player = findPlayer(p.input().readInt());
                short x = p.input().readShort();
                short y = p.input().readShort();
                if (player != null) {
                    player.setSpawnPoint(x, y);
                }
                break;
            }
            case RESPAWN: {
                Player player = findPlayer(p.input().readInt());
                if (player != null) {
                    player.respawn();
                }
                break;
            }
            case KIND_IMAGES: {
                short kind = p.input().readShort();
                int count = p.input().readUnsignedByte();
                // Java evaluates arguments left to right, so the first short read is the width and
                // the second the height. count is 0 to 255.
                loadImages(kind, count, p.input().readShort(), p.input().readShort());
                break;
            }
            case SKILL_ADD: {
                // Fields are read in the message order; cooldown and manaCost go on the skill, the
                // rest on its template.
                Skill skill = new Skill();
                skill.template = new SkillTemplate();
                skill.template.id = p.input().readInt();
                skill.template.type = p.input().readByte();
                skill.template.ref = p.input().readInt();
                skill.template.rangeX = p.input().readShort();
                skill.template.rangeY = p.input().readShort();
                skill.template.maxTargets = p.input().readByte();
                skill.cooldown = p.input().readInt();
                skill.manaCost = p.input().readShort();
                skill.template.level = p.input().readByte();
                Player local = Player.getInstance();
                local.skills.addElement(skill);
                // Only the first attack skill (type 1) becomes the action; later ones are added to
                // the list but leave the action as it is.
                if (local.activeAction == null && skill.template.type == 1) {
                    local.activeAction = skill;
                }
                break;
            }
            case MONSTER_TARGET: {
                SkillData monster = SkillData.findById(p.input().readInt());
                Player player = findPlayer(p.input().readInt());
                short projectile = p.input().readShort();
                byte variant = p.input().readByte();
                byte type = p.input().readByte();
                // Projectile and target are set only when both ids are known; otherwise the whole
                // message is dropped.
                if (monster != null && player != null) {
                    monster.setProjectile(projectile, variant, type);
                    monster.setTarget(player);
                }
                break;
            }
            case PLAYER_HP: {
                Player player = findPlayer(p.input().readInt());
                short hp = p.input().readShort();
                short maxHp = p.input().readShort();
                if (player != null) {
                    // Shown and server HP both take the new value, and both maxima take the new
                    // most.
                    player.currentHp = hp;
                    player.serverHp = hp;
                    player.maxHp = maxHp;
                    player.baseHealth = maxHp;
                }
                break;
            }
            case PLAYER_MP: {
                Player player = findPlayer(p.input().readInt());
                short mp = p.input().readShort();
                short maxMp = p.input().readShort();
                short level = p.input().readShort();
                if (player != null) {
                    player.energy = mp;
                    player.maxEnergy = maxMp;
                    player.level = level;
                }
                break;
            }
            case EFFECTS: {
                Vector effects = Player.getInstance().effects;
                // The list is replaced, not merged: a count of 0 clears every effect.
                effects.removeAllElements();
                for (int n = p.input().readUnsignedByte(); n > 0; n--) {
                    Buff effect = new Buff();
                    effect.info = new BuffTemplate();
                    effect.info.kind = p.input().readByte();
                    effect.info.ref = p.input().readInt();
                    effect.amount = p.input().readShort();
                    effects.addElement(effect);
                }
                break;
            }
            case BAG_TO_BODY:
                Player.getInstance().placePiece(p.input().readUnsignedByte());
                // The panels are refreshed after wearing, so the bag and body views match.
                Client.gui().refreshAll();
                break;
            default:
                System.out.println("Camera: unknown message " + p.command);
        }
    }

    /** The local player when the id is its own, else the other player with that id, or null. */
    private static Player local(int id) {
        Player local = Player.getInstance();
        // The local player is checked first because it is not in Client.players.
        return local.id == id ? local : Client.findPlayer(id);
    }

    private static Player findPlayer(int id) {
        Player player = local(id);
        if (player == null) {
            System.out.println("Camera: no player " + id);
        }
        return player;
    }

    /**
     * Gives monster kind {@code kind} {@code count} blank images of the size the server gives,
     * grown to cover every sprite region of the type; until then its monsters stay hidden
     * (SkillData.isVisible).
     */
    private static void loadImages(int kind, int count, int width, int height) {
        // A missing table or an out-of-range kind is logged and ignored instead of throwing.
        MonsterType type = SkillData.types == null || kind < 0 || kind >= SkillData.types.length
                ? null : SkillData.types[kind];
        if (type == null) {
            System.out.println("Camera: no monster kind " + kind);
            return;
        }
        // Sizes are kept at 1 or more, since Image.createImage rejects a zero or negative size.
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        if (type.regions != null) {
            for (int i = 0; i < type.regions.length; i++) {
                SpriteRegion r = type.regions[i];
                if (r != null) {
                    // Grows the size to each region's far edge. For example, a region at x 40 with
                    // width 24 needs width 64 even if the server said 48.
                    w = Math.max(w, r.x + r.width);
                    h = Math.max(h, r.y + r.height);
                }
            }
        }
        // A count of 0 gives an empty array, which still replaces any earlier images.
        Image[] images = new Image[count];
        for (int i = 0; i < count; i++) {
            images[i] = Image.createImage(w, h);
        }
        type.images = images;
    }

    /**
     * Writes one message {@code [byte command][short count][count ints]}. Without a connection it
     * only logs; a write failure is logged and closes the connection.
     */
    public void send(int command, int[] fields) {
        // null sends a message with count 0.
        if (fields == null) {
            fields = new int[0];
        }
        // The whole message is written under the lock, so messages from two threads never
        // interleave on the stream.
        synchronized (this) {
            if (out != null) {
                try {
                    out.writeByte(command);
                    out.writeShort(fields.length);
                    for (int i = 0; i < fields.length; i++) {
                        out.writeInt(fields[i]);
                    }
                    out.flush();
                    // A sent message returns here; only a write failure falls through to close().
                    return;
                } catch (IOException e) {
                    System.out.println("Camera: send " + command + " failed: " + e);
                }
            } else {
                System.out.println("Camera: not connected, message " + command + " not sent");
                return;
            }
        }
        // After a failed write the connection is dropped; later sends only log until connect() is
        // called again.
        close();
    }

    /** Sends the local player's position. */
    public void setPosition(int x, int y) {
        send(POSITION, new int[] {x, y});
    }

    /** Asks to use the item in the given inventory slot. */
    public void useItem(int inventorySlot) {
        send(USE_ITEM, new int[] {inventorySlot});
    }

    /** Drops the current target. */
    public void resetTarget() {
        send(RESET_TARGET, null);
    }

    /** Tells the server the player quits. */
    public void sendQuit() {
        send(QUIT, null);
    }

    /** Selects the skill with the given template id. */
    public void selectSkill(int id) {
        send(SELECT_SKILL, new int[] {id});
    }

    /** Casts the current skill on the player itself. */
    public void useSelfSkill() {
        send(SELF_SKILL, null);
    }

    /**
     * Sends an attack: the mode (0 none, 1 monster target, 2 player target), then the count and
     * spawn ids of the monsters hit, then the count and ids of the players hit.
     */
    public void sendAttack(Vector hazards, Vector players, int mode) {
        // A null list counts as empty, so a send with no targets writes mode, 0, 0.
        int nh = hazards == null ? 0 : hazards.size();
        int np = players == null ? 0 : players.size();
        // Three fixed fields: the mode and the two counts. For example, 2 monsters and 1 player
        // give 6 ints: mode, 2, a, b, 1, c.
        int[] fields = new int[3 + nh + np];
        int k = 0;
        fields[k++] = mode;
        fields[k++] = nh;
        for (int i = 0; i < nh; i++) {
            // Monsters are sent by spawnId, players by id.
            fields[k++] = ((SkillData) hazards.elementAt(i)).spawnId;
        }
        fields[k++] = np;
        for (int i = 0; i < np; i++) {
            fields[k++] = ((Player) players.elementAt(i)).id;
        }
        send(ATTACK, fields);
    }

    /** Asks for the images of a monster kind; the answer is {@link #KIND_IMAGES}. */
    public void loadKind(int kind) {
        send(LOAD_KIND, new int[] {kind});
    }
}
