package app;

import java.util.Vector;

/**
 * The chain links between the targets of one hit: the hit code records them with
 * {@link #addLinks} while updating, and the canvas draws them with {@link #draw} for a few paints.
 */
public class PathFinder {

    /** Paints a link stays on screen. */
    private static final int LIFE = 4;

    /** Points are the targets' feet; the links run this much higher, through their bodies. */
    private static final int LIFT = 16;

    /** The links shown: each {x1, y1, x2, y2, color, paints left}. */
    private static final Vector links = new Vector();

    /**
     * Records a chain from {@code origin} through each of {@code points} (elements
     * {@link Texts}) in order, drawn in {@code color}.
     */
    public static void addLinks(Vector points, Texts origin, int color) {
        // Recording and drawing both lock links, so a paint never sees a half-added chain.
        synchronized (links) {
            Texts from = origin;
            for (int i = 0; i < points.size(); i++) {
                Texts to = (Texts) points.elementAt(i);
                // Each link starts with LIFE paints left; an empty points list records nothing.
                links.addElement(new int[] {from.x, from.y - LIFT, to.x, to.y - LIFT, color, LIFE});
                from = to;
            }
        }
    }

    /** Draws every link (world coordinates) and drops those that have had their paints. */
    public static void draw(Event g) {
        synchronized (links) {
            // Walks backward so that removing a finished link does not skip the next one.
            for (int i = links.size() - 1; i >= 0; i--) {
                int[] link = (int[]) links.elementAt(i);
                g.setColor(link[4]);
                g.drawLine(link[0], link[1], link[2], link[3]);
                // Counted per paint: a link added with 4 is drawn four times and then dropped.
                if (--link[5] <= 0) {
                    links.removeElementAt(i);
                }
            }
        }
    }
}
