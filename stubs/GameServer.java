/*
 * GameServer: the stand-in for the game's server, for running the client on this machine.
 *
 * It is not a game server: it decides nothing and answers nothing on its own. It listens on
 * 127.0.0.1 (port 7000, or the first argument), accepts the client, prints every message the client
 * sends, and sends the client each line typed on its standard input as one message. Lines typed
 * while no client is connected wait and go out, in order, when one connects. When standard input
 * ends it keeps running (and the connection open) until it is killed.
 *
 *   java stubs/GameServer.java [port]
 *   cat script.txt | java stubs/GameServer.java
 *
 * Input line: <command> <field> ...   the command by number or by name (table below), each field
 * typed b:<byte> s:<short> i:<int> z:<0|1 boolean> u:<utf string> (u:"with spaces" in quotes).
 * Blank lines and lines starting with # are skipped. Example: PLAYER_STEP i:7 s:120 s:200
 *
 * Framing (big-endian, as java.io.DataOutputStream writes):
 *   server -> client  [byte command][short length][length bytes of fields]
 *   client -> server  [byte command][short count][count ints]
 * The command table must match the constants in src/main/java/app/Camera.java.
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class GameServer {

    /** Command numbers and names, as in app.Camera. Requests first, then the server's messages. */
    static final Object[][] COMMANDS = {
        // client -> server
        {1, "POSITION"}, {2, "USE_ITEM"}, {3, "RESET_TARGET"}, {4, "QUIT"}, {5, "SELECT_SKILL"},
        {6, "SELF_SKILL"}, {7, "ATTACK"}, {8, "LOAD_KIND"}, {9, "SKILL"}, {10, "USE"}, {11, "START"},
        // server -> client
        {21, "PARAM"}, {22, "TAKE_FROM_BOX"}, {23, "BODY_TO_BAG"}, {24, "BAG_TO_BOX"},
        {25, "BOX_TO_BAG"}, {26, "ITEM"}, {27, "FOREIGN_ITEM"}, {28, "PLAYER_ADD"},
        {29, "PLAYER_STEP"}, {30, "SPAWN_POINT"}, {31, "RESPAWN"}, {32, "KIND_IMAGES"},
        {33, "MONSTER_TARGET"}, {34, "PLAYER_HP"}, {35, "SKILL_ADD"}, {36, "PLAYER_MP"},
        {37, "EFFECTS"}, {38, "BAG_TO_BODY"},
    };

    private static DataOutputStream out;          // the connected client, or null
    private static final List<String> waiting = new ArrayList<>();  // lines typed before a client came

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7000;
        ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"));
        System.out.println("GameServer (stand-in) listening on 127.0.0.1:" + port);

        Thread console = new Thread(GameServer::readConsole, "stdin");
        console.setDaemon(true);
        console.start();

        while (true) {
            try (Socket socket = server.accept()) {
                System.out.println("client connected from " + socket.getRemoteSocketAddress());
                DataInputStream in = new DataInputStream(socket.getInputStream());
                synchronized (GameServer.class) {
                    out = new DataOutputStream(socket.getOutputStream());
                    for (String line : waiting) {
                        write(encode(line), line);
                    }
                    waiting.clear();
                }
                try {
                    readClient(in);
                } finally {
                    synchronized (GameServer.class) {
                        out = null;
                    }
                    System.out.println("client disconnected");
                }
            } catch (IOException e) {
                System.out.println("client disconnected: " + e.getMessage());
            }
        }
    }

    /** Prints each client message: command number and name, then its int fields. */
    private static void readClient(DataInputStream in) throws IOException {
        while (true) {
            int command;
            try {
                command = in.readUnsignedByte();
            } catch (EOFException e) {
                return;
            }
            int count = in.readUnsignedShort();
            StringBuilder line = new StringBuilder("<- ").append(command).append(' ').append(name(command));
            for (int i = 0; i < count; i++) {
                line.append(' ').append(in.readInt());
            }
            System.out.println(line);
        }
    }

    /** Turns each stdin line into a message; stdin ending only stops this thread. */
    private static void readConsole() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    byte[] message = encode(line);
                    synchronized (GameServer.class) {
                        if (out == null) {
                            waiting.add(line);
                            System.out.println("queued until a client connects: " + line);
                        } else {
                            write(message, line);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    System.out.println("not sent: " + e.getMessage());
                }
            }
            System.out.println("(standard input ended; still running)");
        } catch (IOException e) {
            System.out.println("standard input failed: " + e);
        }
    }

    /** Sends one framed message to the client and echoes it with the line it came from. */
    private static void write(byte[] message, String line) {
        int command = message[0] & 0xFF;
        try {
            out.write(message);
            out.flush();
            System.out.println("-> " + command + " " + name(command) + " (" + (message.length - 3)
                    + " bytes): " + line);
        } catch (IOException e) {
            System.out.println("send failed: " + e.getMessage());
        }
    }

    /** Encodes "<command> <field> ..." as [byte command][short length][fields]. */
    static byte[] encode(String line) {
        List<String> tokens = split(line);
        int command = command(tokens.get(0));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(body);
        try {
            for (int i = 1; i < tokens.size(); i++) {
                String t = tokens.get(i);
                if (t.length() < 2 || t.charAt(1) != ':') {
                    throw new IllegalArgumentException("field '" + t + "' is not <type>:<value>");
                }
                String v = t.substring(2);
                switch (t.charAt(0)) {
                    case 'b': data.writeByte(number(v, Byte.MIN_VALUE, 255)); break;
                    case 's': data.writeShort(number(v, Short.MIN_VALUE, 65535)); break;
                    case 'i': data.writeInt((int) Long.parseLong(v)); break;
                    case 'z':
                        if (!v.equals("0") && !v.equals("1")) {
                            throw new IllegalArgumentException("boolean '" + v + "' is not 0 or 1");
                        }
                        data.writeBoolean(v.equals("1"));
                        break;
                    case 'u': data.writeUTF(v); break;
                    default: throw new IllegalArgumentException("unknown field type in '" + t + "'");
                }
            }
            if (body.size() > 65535) {
                throw new IllegalArgumentException("body too long");
            }
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            DataOutputStream m = new DataOutputStream(message);
            m.writeByte(command);
            m.writeShort(body.size());
            body.writeTo(m);
            return message.toByteArray();
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("bad number in '" + line + "'");
        } catch (IOException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }

    private static int number(String v, int min, int max) {
        int n = Integer.parseInt(v);
        if (n < min || n > max) {
            throw new IllegalArgumentException(v + " out of range");
        }
        return n;
    }

    /** A command given by number (0..255) or by name from the table. */
    private static int command(String token) {
        for (Object[] c : COMMANDS) {
            if (((String) c[1]).equalsIgnoreCase(token)) {
                return (Integer) c[0];
            }
        }
        try {
            int n = Integer.parseInt(token);
            if (n >= 0 && n <= 255) {
                return n;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new IllegalArgumentException("unknown command '" + token + "'");
    }

    private static String name(int command) {
        for (Object[] c : COMMANDS) {
            if ((Integer) c[0] == command) {
                return (String) c[1];
            }
        }
        return "?";
    }

    /** Splits on blanks; a field written u:"..." keeps its spaces (\" and \\ escape). */
    private static List<String> split(String line) {
        List<String> tokens = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            while (i < line.length() && Character.isWhitespace(line.charAt(i))) {
                i++;
            }
            if (i >= line.length()) {
                break;
            }
            StringBuilder t = new StringBuilder();
            boolean quoted = false;
            while (i < line.length() && (quoted || !Character.isWhitespace(line.charAt(i)))) {
                char c = line.charAt(i++);
                if (c == '"') {
                    quoted = !quoted;
                } else if (c == '\\' && quoted && i < line.length()) {
                    t.append(line.charAt(i++));
                } else {
                    t.append(c);
                }
            }
            if (quoted) {
                throw new IllegalArgumentException("unclosed quote in '" + line + "'");
            }
            tokens.add(t.toString());
        }
        if (tokens.isEmpty()) {
            throw new IllegalArgumentException("empty line");
        }
        return tokens;
    }
}
