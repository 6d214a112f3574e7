package app;

/**
 * One queued position a character moves through.
 */
public class Step {

    public int x;

    public int y;

    /** 1 stand, 2 walk, 3 jump, 4 fall, 10 walk onto a door tile. */
    public int kind;

    /**
     * kind takes the codes listed above; the constructor does not check them.
     */
    public Step(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
