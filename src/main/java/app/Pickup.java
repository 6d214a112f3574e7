package app;

/**
 * An item lying on the map ({@code Client.pickups}).
 */
public class Pickup {

    public int posX;

    public int posY;

    /**
     * A definition, not an Item: a lying item has no stack, level or options here.
     */
    public ItemType item;
}
