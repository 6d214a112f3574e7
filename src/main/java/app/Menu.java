package app;

/**
 * The character skill overlay ({@code Player.charSkill}): an effect animation that a move frame
 * starts at a point near its player. It loops its frames for {@link #ticks} updates and then
 * ends, clearing the owner's {@code charSkill}; until then the owner's move does not finish.
 */
public class Menu {

    private final Player owner;

    private final Graphic gfx;

    /** Updates left before the overlay ends. */
    public int ticks;

    /** Where it is drawn, in world coordinates. */
    public int x;

    public int y;

    private int frame;

    public Menu(Player owner, Graphic gfx) {
        this.owner = owner;
        this.gfx = gfx;
    }

    /** One tick: the next frame, one tick less; at 0 the overlay ends. */
    public void update() {
        if (gfx != null && gfx.frames != null && gfx.frames.length > 0) {
            // The frame advances before the tick count drops; with missing or empty frames it
            // stays 0.
            frame = (frame + 1) % gfx.frames.length;
        }
        ticks--;
        // Ends once ticks reaches 0, after a single update if it started at 0 or 1. The owner's
        // slot is cleared only while this overlay still holds it, so an older overlay never
        // removes a newer one.
        if (ticks <= 0 && owner.charSkill == this) {
            owner.charSkill = null;
        }
    }

    /** Draws the current frame centred on its offset, mirrored when the owner faces left. */
    public void draw(Event g) {
        if (gfx == null || gfx.frames == null || gfx.frames.length == 0) {
            return;
        }
        Frame f = gfx.frames[frame];
        if (f == null) {
            return;
        }
        // With facing 1 the frame is drawn as stored; otherwise the x offset is negated and the
        // frame mirrored, so the effect flips about x.
        if (owner.facing == 1) {
            Draw.drawSprite(g, f.spriteId, x + f.offsetX, y + f.offsetY, 0, 3);
        } else {
            Draw.drawSprite(g, f.spriteId, x - f.offsetX, y + f.offsetY, 2, 3);
        }
    }
}
