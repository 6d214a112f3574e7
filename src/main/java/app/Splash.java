package app;

/**
 * An overlay particle a special weapon leaves behind: kind 0 a spark (the fire sword while
 * armed), kind 1 a bubble (the bubble gun while attacking). The owner ages it every tick and
 * drops it at age 6.
 */
public class Splash {

    public int x;

    public int y;

    public int kind;

    /** Ticks since it was made. */
    public int age;

    public Splash(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    /** One tick: it ages and drifts up a pixel. */
    public void update() {
        age++;
        y--;
    }

    /** A spark is a square that shrinks as it ages; a bubble is a ring that grows. */
    public void draw(Event g) {
        if (kind == 0) {
            // Size 3 at ages 0 and 1, 2 at ages 2 and 3, then 1; it never goes below 1.
            int size = Math.max(1, 3 - age / 2);
            g.setColor(0xFFA020);
            g.fillRect(x - size / 2, y - size / 2, size, size);
        } else {
            // The ring starts at size 2 at age 0 and grows by one every two ticks, reaching 4 at
            // age 5.
            int size = 2 + age / 2;
            g.setColor(0x80D0FF);
            g.drawRect(x - size / 2, y - size / 2, size, size);
        }
    }
}
