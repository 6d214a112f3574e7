package app;

/**
 * The point 100 px above the home of a kind-202 boss, kept in SkillData.instances. owner is the
 * last boss of that kind created.
 */
public class BossMarker {
    public static SkillData owner;
    /**
     * World coordinates: the boss home x, and its home y less 100.
     */
    public int x;
    public int y;

    public BossMarker(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
