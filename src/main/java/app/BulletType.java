package app;

/**
 * The definition of a bullet object; id 13 is searched for in a smaller box.
 */
public class BulletType {

    /**
     * Id 13 gets the smaller search box when targets are looked up.
     */
    public int id;
}
