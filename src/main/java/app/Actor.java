package app;

import app.main.App;

/**
 * The base of everything that stands on the map and is ticked and painted: the characters
 * ({@link Player}, kind 0) and the monsters ({@link SkillData}, kind 1). It keeps the state each
 * reported at the end of its last tick and draws the first and last layers of its picture.
 */
public class Actor {

    /** Shadow colour under the feet. */
    private static final int SHADOW_COLOR = 0x303030;

    /** Colour of the mark under the local player's current target. */
    private static final int TARGET_COLOR = 0xFFE040;

    /** What reported last: 0 a character, 1 a monster; -1 before the first tick. */
    public byte syncedKind = -1;

    /** The state the actor ended its last tick in. */
    public int syncedState;

    /** The value of {@code App.tick} when the state was reported. */
    public int syncedTick;

    public Actor() {
    }

    /** Records the kind and the final state of this tick; called once at the end of each update. */
    public void syncState(byte kind, int state) {
        syncedKind = kind;
        syncedState = state;
        // Stamps the report with the tick it was made in, so a reader can tell this state from one
        // left over from an earlier tick.
        syncedTick = App.tick;
    }

    /**
     * First layer, drawn before the body: a flat shadow on the ground under the feet at (x, y).
     */
    public void drawBody(Event g, int x, int y) {
        g.setColor(SHADOW_COLOR);
        // A 16 by 3 bar centred on x, one pixel above the feet line to one below it: x - 8 to x +
        // 7, y - 1 to y + 1.
        g.fillRect(x - 8, y - 1, 16, 3);
    }

    /**
     * Last layer, drawn over everything else: when this actor is the local player's current
     * target (a monster or another character), a yellow frame around the feet at (x, y).
     */
    public void drawMain(Event g, int x, int y) {
        Player local = Player.getInstance();
        // The local player never frames itself, and a match in either target field is enough, so
        // monster and character targets look alike.
        if (this != local && (this == local.hazardTarget || this == local.mobTarget)) {
            g.setColor(TARGET_COLOR);
            // drawRect covers width + 1 by height + 1 pixels, so the frame spans x - 11 to x + 11
            // and y - 2 to y + 2.
            g.drawRect(x - 11, y - 2, 22, 4);
        }
    }
}
