package app;

/**
 * A skill a character has: its template and the state of its last use (cooldown, mana cost).
 */
public class Skill {

    /**
     * Every getter below reads this, so a Skill without a template throws on any of them.
     */
    public SkillTemplate template;

    /** Key the character's skill list is searched by ({@code Player.findPiece}). */
    public PieceKey key;

    /** Time of the last accepted use, in ms. */
    public long lastUseTime;

    /** Time after a use before the next one is accepted, in ms. */
    public long cooldown;

    /** Set when a use was refused inside the cooldown; cleared once the cooldown has run out. */
    public boolean blocked;

    public int manaCost;

    /** True when the character has learned the skill (its level is above 0). */
    public boolean isActive() {
        return getLevel() > 0;
    }

    /**
     * True while the last use still holds the skill: its cooldown since lastUseTime has not run
     * out. A skill for which this is false can be cast again (the auto buff casts only those).
     */
    public boolean isReady() {
        // With lastUseTime 1000 and cooldown 500, the skill is still waiting at 1400 (400 < 500)
        // and is free again at 1500.
        boolean waiting = System.currentTimeMillis() - lastUseTime < cooldown;
        // blocked is cleared here, on the first check after the cooldown has run out, and at no
        // other point in this class.
        if (!waiting) {
            blocked = false;
        }
        return waiting || blocked;
    }

    /** Half-width of the hit box around the main target. */
    public int getRangeX() {
        return template.rangeX;
    }

    /** Half-height of the hit box around the main target. */
    public int getRangeY() {
        return template.rangeY;
    }

    /** Most targets one use hits; never below 1, the main target. */
    public int getMaxTargets() {
        // A template value of 0 or below gives 1.
        return template.maxTargets < 1 ? 1 : template.maxTargets;
    }

    public int getLevel() {
        return template.level;
    }

    public int getXp() {
        return template.xp;
    }
}
