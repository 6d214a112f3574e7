package app;

import java.util.Vector;

/**
 * A running effect animation in the world: the one-shot animations posted through
 * {@link EventSender} and the projectile effects started by {@link #play}. The effect id picks the
 * animation {@code Client.graphics[id]} (from effects.txt); an id without one shows nothing. The
 * canvas draws them all with {@link #paintAll} after the actors; each paint shows one frame and
 * then advances the effect by one tick.
 */
public final class Effects {

    /** The running effects, in start order. */
    public static final Vector running = new Vector();

    /** Lifetime of a projectile whose lifetime is given as negative. */
    private static final int PROJECTILE_TICKS = 12;
    /** Pixels a projectile of speed 1 moves per tick. */
    private static final int PROJECTILE_STEP = 6;

    private final Graphic graphic;
    private final Player follow;
    private final int dir;
    private final int step;
    private int x;
    private int y;
    private int age;
    private final int life;

    private Effects(Graphic graphic, int x, int y, Player follow, int dir, int step, int life) {
        this.graphic = graphic;
        this.x = x;
        this.y = y;
        this.follow = follow;
        // Normalised so it can multiply offsets and pick the mirror transform; 0 counts as right.
        this.dir = dir < 0 ? -1 : 1;
        this.step = step;
        this.life = life;
    }

    /**
     * Spawns projectile effect {@code id} at (x, y), flying horizontally in direction {@code dir}
     * (-1 left, 1 right) at speed {@code b} ({@code b * 6} px a tick) for {@code s} ticks (a
     * negative {@code s} gives the default 12), its animation looping while it flies.
     */
    public static void play(short id, int x, int y, byte b, short s, int dir) {
        Graphic g = animation(id);
        if (g != null) {
            // The step carries the sign. For example, b = 2 with dir = -1 moves -12 px a tick.
            add(new Effects(g, x, y, null, dir, b * PROJECTILE_STEP * (dir < 0 ? -1 : 1),
                    s < 0 ? PROJECTILE_TICKS : s));
        }
    }

    /**
     * Starts effect {@code id} at (x, y), or on {@code follow} (kept on that player while it
     * runs) when not null, played {@code plays} times, mirrored when {@code dir} is negative.
     */
    static void start(int id, int x, int y, Player follow, int plays, int dir) {
        Graphic g = animation(id);
        if (g != null) {
            // The lifetime in ticks is frames times plays: 4 frames played 3 times last 12 ticks.
            // A step of 0 keeps it in place.
            add(new Effects(g, x, y, follow, dir, 0, g.frames.length * (plays < 1 ? 1 : plays)));
        }
    }

    private static void add(Effects e) {
        // Same lock as paintAll, so adding waits until a paint pass has finished walking the list.
        synchronized (running) {
            running.addElement(e);
        }
    }

    /** The animation for an effect id, or null when Client.graphics has none for it. */
    private static Graphic animation(int id) {
        Graphic[] all = Client.graphics;
        if (all == null || id < 0 || id >= all.length || all[id] == null) {
            return null;
        }
        Graphic g = all[id];
        // A graphic without frames counts as missing, so paint's modulo never divides by zero.
        return g.frames != null && g.frames.length > 0 ? g : null;
    }

    /** Draws every running effect (world coordinates) and advances each; finished ones go. */
    public static void paintAll(Event g) {
        synchronized (running) {
            // i advances only when nothing was removed, since a removal shifts the next effect
            // into slot i.
            for (int i = 0; i < running.size(); ) {
                Effects e = (Effects) running.elementAt(i);
                e.paint(g);
                // Painted before aging, so frame 0 shows first. An effect whose life is 0 or 1
                // still shows once.
                e.age++;
                e.x += e.step;
                if (e.age >= e.life) {
                    running.removeElementAt(i);
                } else {
                    i++;
                }
            }
        }
    }

    private void paint(Event g) {
        int px = x;
        int py = y;
        if (follow != null) {
            px = follow.posX;
            // A followed effect ignores its stored position and sits half the hitbox height above
            // the player's feet.
            py = follow.posY - follow.hitboxHeight / 2;
        }
        // The modulo loops the animation: a 12-tick projectile with 4 frames plays them 3 times.
        Frame f = graphic.frames[age % graphic.frames.length];
        if (f != null) {
            // transform 2 mirrors the sprite; anchor 3 centres it on the point
            Draw.drawSprite(g, f.spriteId, px + f.offsetX * dir, py + f.offsetY, dir < 0 ? 2 : 0, 3);
        }
    }
}
