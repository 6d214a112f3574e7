package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * One message received from the server: its command number and its body. The handler reads the
 * body through {@link #input()}, big-endian, field after field.
 */
public final class Packet {

    /** The command number (one of the server-to-client constants in {@link Camera}). */
    public final int command;

    private final DataInputStream input;

    public Packet(int command, byte[] body) {
        this.command = command;
        // A null body reads as empty, and any read from it throws EOFException.
        this.input = new DataInputStream(new ByteArrayInputStream(body == null ? new byte[0] : body));
    }

    /** The body as a stream; every call returns the same stream, so successive reads continue. */
    public DataInputStream input() {
        // The stream never rewinds; a field needed twice must be kept by the caller.
        return input;
    }
}
