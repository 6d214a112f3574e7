package app;

/**
 * One hit of a move on one target (a monster or a character), played as an effect animation
 * over the target.
 */
public class AttackRequest {

    public Graphic effect;

    /** The monster hit, or null when the target is a character. */
    public SkillData hazard;

    /** The character hit, or null when the target is a monster. */
    public Player character;

    /** Set once the hit's start (sound, knockback, spawn) has run. */
    public boolean started;

    /** Current frame of the effect. */
    public int frame;

    public AttackRequest() {
    }

    /** Sprite of the effect's current frame. */
    public int imageId() {
        // effect must be set and frame must stay below effect.frames.length, or this throws.
        return effect.frames[frame].spriteId;
    }
}
