package app;

/**
 * A character's statistics, as SkillData reads them through Player.stats.
 */
public class Stats {
    /**
     * Created with each Stats object, so profile starts non-null.
     */
    public Profile profile = new Profile();
}
