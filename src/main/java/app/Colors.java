package app;

import javax.microedition.lcdui.Font;

/**
 * The fonts, text styles and colours the drawing code shares. A style is the shadow colour passed
 * to {@link TextFont#drawText}.
 */
public class Colors {

    /** Names of other players and small labels above a character. */
    public static final TextFont labelFont = new TextFont(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** Header rows; its line height spaces the name above a character. */
    public static final TextFont headerFont = new TextFont(0xFFFF80, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** Plain rows; its line height is the step between rows of overhead text. */
    public static final TextFont rowFont = new TextFont(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /** A character's name. */
    public static final TextFont nameFont = new TextFont(0xFFFFFF, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** A female character's name and chat text. */
    public static final TextFont highlightFont = new TextFont(0xFFC0E0, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** Message boxes. */
    public static final TextFont defaultFont = new TextFont(0xFFFFFF, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /** Monster tier labels, tiers 1 and 2. */
    public static final TextFont small = new TextFont(0xFFFF00, Font.STYLE_BOLD, Font.SIZE_SMALL);

    /** Monster tier label, tier 3. */
    public static final TextFont large = new TextFont(0xFF4040, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /** Shadow of names and labels over characters. */
    public static final int nameStyle = 0x000000;

    /** Shadow of chat text over characters. */
    public static final int chatStyle = 0x000000;

    /** Shadow of monster tier labels. */
    public static final int anchor = 0x000000;

    /** Colour of chat log lines that need attention. */
    public static final int highlight = 0xFFFF00;
}
