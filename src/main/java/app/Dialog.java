package app;

/**
 * A move: the frames played while it runs (main and alternate variant) and its id, which also
 * picks the hit effect ({@code Client.effects[id - 1]}).
 */
public class Dialog {

    public int id;

    public SkillFrame[] frames;

    public SkillFrame[] altFrames;
}
