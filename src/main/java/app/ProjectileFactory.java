package app;

import java.util.Vector;

/**
 * Monster projectiles. spawn() starts one; each is a ProjectileFactory object in
 * {@link #projectiles} that flies toward its target a few pixels a tick. A shot at a player lands
 * the monster's hit (Player.applyAttack) when it reaches the player's body; a shot at a Route sets
 * its arrived flag. A shot that has not arrived after {@link #MAX_AGE} ticks is dropped.
 *
 * <p>The game loop calls {@link #updateAll()} once a tick, after the monsters' update(), and
 * {@link #drawAll(Event)} while painting, with the graphics in world coordinates.
 */
public class ProjectileFactory {
    /** The projectiles in flight. */
    public static Vector projectiles = new Vector();
    /** Pixels a tick. */
    public static final int SPEED = 6;
    /** Ticks before an unfinished shot is dropped. */
    public static final int MAX_AGE = 60;

    private int x;
    private int y;
    private boolean boss;
    private int typeId;
    private int damage;
    private int drain;
    private Player target;
    private Route route;
    private int age;

    private ProjectileFactory(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Fires a monster's shot from (x, y) at a player. On arrival it applies damage and drain (the
     * energy loss) with the boss flag and the monster type id, as a close hit would.
     * tierOrSpawnId (the boss's tier, or a non-boss's spawn id) does not change the flight.
     */
    public static void spawn(int x, int y, boolean boss, short tierOrSpawnId, int typeId, int damage, int drain,
            Player target) {
        // step() aims at target when it is set and at route otherwise, so one of them must be
        // non-null.
        if (target == null) {
            return;
        }
        ProjectileFactory shot = new ProjectileFactory(x, y);
        shot.boss = boss;
        shot.typeId = typeId;
        shot.damage = damage;
        shot.drain = drain;
        shot.target = target;
        projectiles.addElement(shot);
    }

    /** Fires a shot from (x, y) at a route point; on arrival it sets wp.arrived. */
    public static void spawn(int x, int y, Route wp) {
        if (wp == null) {
            return;
        }
        ProjectileFactory shot = new ProjectileFactory(x, y);
        shot.route = wp;
        projectiles.addElement(shot);
    }

    /** Moves every shot one tick and removes those that arrived or expired. Held while frozen. */
    public static void updateAll() {
        // While frozen, shots neither move nor age, so a pause does not count toward MAX_AGE.
        if (GameController.frozen) {
            return;
        }
        // Walks backward so that removing a shot does not skip the next one.
        for (int i = projectiles.size() - 1; i >= 0; i--) {
            ProjectileFactory shot = (ProjectileFactory) projectiles.elementAt(i);
            if (shot.step()) {
                projectiles.removeElementAt(i);
            }
        }
    }

    /** Draws every shot as a small square, larger for bosses. */
    public static void drawAll(Event g) {
        for (int i = 0; i < projectiles.size(); i++) {
            ProjectileFactory shot = (ProjectileFactory) projectiles.elementAt(i);
            int size = shot.boss ? 8 : 4;
            g.setColor(shot.boss ? 0xFF4000 : 0xFFE000);
            // Centred on the shot: a boss shot at x 100 fills 96 to 103 across.
            g.fillRect(shot.x - size / 2, shot.y - size / 2, size, size);
        }
    }

    /** One tick of flight. Returns true when the shot is done. */
    private boolean step() {
        int aimX;
        int aimY;
        if (target != null) {
            // the middle of the body
            aimX = target.posX;
            aimY = target.posY - target.hitboxHeight / 2;
        } else {
            aimX = route.x;
            aimY = route.y;
        }
        int dx = aimX - x;
        int dy = aimY - y;
        // The larger axis distance, not the straight line: the shot arrives once both axes are
        // within SPEED. Arrival is checked before dividing, so dist is never 0 below.
        int dist = Math.max(Math.abs(dx), Math.abs(dy));
        if (dist <= SPEED) {
            if (target != null) {
                target.applyAttack(damage, drain, boss, typeId);
            } else {
                route.arrived = true;
            }
            return true;
        }
        // Scaled so the longer axis moves SPEED px: with dx 30 and dy 10 the shot moves 6 and 2.
        x += dx * SPEED / dist;
        y += dy * SPEED / dist;
        // Only moves count toward age; the 61st move without arriving drops the shot with no hit.
        return ++age > MAX_AGE;
    }
}
