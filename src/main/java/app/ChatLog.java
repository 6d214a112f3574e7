package app;

import java.util.Vector;

/**
 * The chat history: the lines shown in the chat list, newest last. Each entry is a ChatLog holding
 * its text, kind and colour; the screen reads {@link #lines}.
 */
public final class ChatLog {

    /** Lines kept; the oldest goes when a new line would exceed it. */
    public static final int MAX_LINES = 50;
    /** Colour of a line added without one (white). */
    public static final int DEFAULT_COLOUR = 0xFFFFFF;

    /** The entries (ChatLog), oldest first. */
    public static final Vector lines = new Vector();

    public final String text;
    /** The number the caller gives with the line (0 for a plain line). */
    public final int kind;
    /** The text colour, 0xRRGGBB. */
    public final int colour;

    private ChatLog(String text, int kind, int colour) {
        this.text = text;
        this.kind = kind;
        this.colour = colour;
    }

    /** Adds a plain line in the default colour. */
    public static void add(String s) {
        add(s, 0, DEFAULT_COLOUR);
    }

    /** Adds a line with its kind number and colour. */
    public static void add(String s, int kind, int colour) {
        // Adding and trimming under one lock keeps the list at MAX_LINES or fewer for any reader
        // that also locks lines.
        synchronized (lines) {
            lines.addElement(new ChatLog(s, kind, colour));
            while (lines.size() > MAX_LINES) {
                // Index 0 is the oldest entry, so the 51st add drops the first line.
                lines.removeElementAt(0);
            }
        }
    }
}
