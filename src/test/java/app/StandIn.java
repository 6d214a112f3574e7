package app;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/**
 * The test's side of the connection, standing for the game server: it reads the client's messages
 * {@code [byte command][short count][count ints]} and writes server messages
 * {@code [byte command][short length][length bytes]} (framing as in {@link Camera}).
 */
public final class StandIn {

    /** Writes a message body. */
    public interface Body {
        void write(DataOutputStream out) throws IOException;
    }

    private final ServerSocket server;
    private final int timeout;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;

    /** Listens on a free local port; {@code timeout} ms bounds the accept and each read (0: none). */
    public StandIn(int timeout) throws IOException {
        // Port 0 picks a free port; a backlog of 1 and the loopback address accept only the local
        // client.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(timeout);
        this.timeout = timeout;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Connects Camera.get() to this stand-in and accepts it. */
    public StandIn connectCamera() throws IOException {
        assertTrue(Camera.get().connect("socket://127.0.0.1:" + port()));
        accept();
        return this;
    }

    /** Accepts the client's connection. */
    public void accept() throws IOException {
        socket = server.accept();
        // The same timeout bounds each read; 0 blocks without limit.
        socket.setSoTimeout(timeout);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
    }

    /** Sets the read timeout, in ms. */
    public void timeout(int millis) throws IOException {
        socket.setSoTimeout(millis);
    }

    /** The next message the client sent: its command, then its fields. */
    public int[] next() throws IOException {
        int command = in.readUnsignedByte();
        // The count is unsigned, so up to 65535 ints follow the command.
        int[] m = new int[1 + in.readUnsignedShort()];
        m[0] = command;
        for (int i = 1; i < m.length; i++) m[i] = in.readInt();
        return m;
    }

    /** The fields of the next message with this command; the others are skipped. */
    public int[] next(int command) throws IOException {
        int[] m;
        // Blocks, up to the timeout, until a matching command arrives; everything before it is
        // dropped.
        while ((m = next())[0] != command) {
        }
        return Arrays.copyOfRange(m, 1, m.length);
    }

    /** Sends a server message with this body. */
    public void send(int command, byte[] body) throws IOException {
        out.writeByte(command);
        // The length is written as 16 bits, so a body must stay under 65536 bytes.
        out.writeShort(body.length);
        out.write(body);
        // Flushed so the client can read the message at once.
        out.flush();
    }

    /** Sends a server message whose body {@code body} writes. */
    public void send(int command, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The body is built in memory first, so its length is known before the header is written.
        body.write(new DataOutputStream(bytes));
        send(command, bytes.toByteArray());
    }

    public void close() throws IOException {
        // Null when no client was ever accepted.
        if (socket != null) socket.close();
        server.close();
    }
}
