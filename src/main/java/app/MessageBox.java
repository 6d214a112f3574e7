package app;

import app.main.App;

/**
 * The message shown on screen for a while (e.g. "target too far"): one at a time, a new one
 * replaces the old. The canvas draws {@link #text} with {@link #font} while {@link #isShowing()}.
 */
public final class MessageBox {

    /** The message text, or null when none was shown yet. */
    public static String text;
    /** The font to draw it with. */
    public static TextFont font;
    /** How many ticks it stays. */
    public static int duration;
    /** App.tick when it was shown. */
    public static int shownAt;

    private MessageBox() {
    }

    /** Shows {@code s} for {@code ticks} game ticks, drawn with {@code f}. */
    public static void show(String s, int ticks, TextFont f) {
        text = s;
        duration = ticks;
        font = f;
        // A new message restarts the timer, and whatever time the old one had left is lost.
        shownAt = App.tick;
    }

    /** Whether the current message is still up. */
    public static boolean isShowing() {
        // The subtraction stays right across int wrap-around of App.tick; a duration of 0 or less
        // never shows.
        return text != null && App.tick - shownAt < duration;
    }
}
