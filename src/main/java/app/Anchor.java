package app;

import javax.microedition.lcdui.Graphics;

/**
 * Anchor values for drawing images.
 */
public class Anchor {

    /**
     * Bottom centre: monsters and their effects are drawn at (posX, posY), the middle of their
     * feet, as the health bar above them (centred on posX, spriteHeight above posY) shows.
     */
    public static final int DEFAULT = Graphics.HCENTER | Graphics.BOTTOM;
}
