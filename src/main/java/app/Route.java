package app;

/**
 * A point a monster attacks toward instead of a player (SkillData.setWaypoint). The monster sets
 * arrived when it gets within reach, and a projectile fired at it sets arrived when it lands.
 */
public class Route {
    public int x;
    public int y;
    /**
     * Set by the monster or by a projectile; nothing in this class clears it again.
     */
    public boolean arrived;
}
