package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text font: a MIDP {@link Font} with its text colour. The instances live in {@link Colors}.
 */
public class TextFont {

    private final int color;

    private final int fontStyle;

    private final int fontSize;

    /** Made on first use, so the instances can exist before a display does. */
    private Font font;

    /**
     * @param color     the text colour, 0xRRGGBB
     * @param fontStyle a MIDP font style (Font.STYLE_PLAIN, STYLE_BOLD, ...)
     * @param fontSize  a MIDP font size (Font.SIZE_SMALL, SIZE_MEDIUM, SIZE_LARGE)
     */
    public TextFont(int color, int fontStyle, int fontSize) {
        this.color = color;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }

    private Font font() {
        if (font == null) {
            // The Font is cached because style and size never change after construction.
            font = Font.getFont(Font.FACE_SYSTEM, fontStyle, fontSize);
        }
        return font;
    }

    /**
     * Draws {@code s} with its top at {@code y}. {@code align} places it against {@code x}: 0 left
     * edge, 1 right edge, 2 centred. {@code style} is the colour of a one-pixel shadow drawn under
     * the text, down and right; a negative style draws none. A null text draws nothing.
     */
    public void drawText(Event g, String s, int x, int y, int align, int style) {
        if (s == null) {
            return;
        }
        // MIDP drawString needs exactly one vertical and one horizontal anchor bit. Any align
        // other than 1 or 2 falls back to LEFT.
        int anchor = Graphics.TOP;
        if (align == 2) {
            anchor |= Graphics.HCENTER;
        } else if (align == 1) {
            anchor |= Graphics.RIGHT;
        } else {
            anchor |= Graphics.LEFT;
        }
        g.setFont(font());
        // Style 0 is a valid colour and draws a black shadow. Only a negative value skips the
        // shadow.
        if (style >= 0) {
            g.setColor(style);
            g.drawString(s, x + 1, y + 1, anchor);
        }
        // This is drawn after the shadow, so the text covers it. Afterwards g keeps this font and
        // colour.
        g.setColor(color);
        g.drawString(s, x, y, anchor);
    }

    public int lineHeight() {
        return font().getHeight();
    }

    /** Width of {@code s} in pixels, 0 for null. */
    public int textWidth(String s) {
        return s == null ? 0 : font().stringWidth(s);
    }
}
