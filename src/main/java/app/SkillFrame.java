package app;

/**
 * One frame of a move: the body animation to show, the three anchor effects (move, back, next)
 * with their offsets, and the character skill overlay to start.
 */
public class SkillFrame {

    public int animIndex;

    /**
     * Each anchor id pairs with the offset fields of the same prefix, for example moveAnchorId
     * with moveOffsetX and moveOffsetY.
     */
    public int moveAnchorId;

    public int backAnchorId;

    public int nextAnchorId;

    public int charSkillId;

    public int charSkillX;

    public int charSkillY;

    public int moveOffsetX;

    public int moveOffsetY;

    public int backOffsetX;

    public int backOffsetY;

    public int nextOffsetX;

    public int nextOffsetY;
}
