package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing context handed to every paint method: a thin wrapper of the MIDP {@link Graphics}
 * the canvas paints with.
 */
public class Event {

    private final Graphics g;

    public Event(Graphics g) {
        this.g = g;
    }

    /**
     * Draws a region of an image, as {@link Graphics#drawRegion}. A missing (null) image draws
     * nothing; an anchor of 0 means TOP|LEFT.
     */
    public void drawRegion(Image src, int sx, int sy, int w, int h, int transform, int x, int y,
            int anchor) {
        // Returning here keeps a null image from reaching Graphics.drawRegion, which throws for
        // it.
        if (src == null || w <= 0 || h <= 0) {
            return;
        }
        // Callers pass 0 for the usual top-left placement.
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        g.drawRegion(src, sx, sy, w, h, transform, x, y, anchor);
    }

    public void setColor(int rgb) {
        g.setColor(rgb);
    }

    public void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        g.drawRect(x, y, w, h);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void setFont(Font font) {
        g.setFont(font);
    }

    public void drawString(String s, int x, int y, int anchor) {
        g.drawString(s, x, y, anchor);
    }

    /** Width of an image, 0 for a missing one. */
    public static int imageWidth(Image img) {
        // Null-safe, so layout code can size images that are absent.
        return img == null ? 0 : img.getWidth();
    }

    /** Height of an image, 0 for a missing one. */
    public static int imageHeight(Image img) {
        return img == null ? 0 : img.getHeight();
    }
}
