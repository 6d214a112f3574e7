package app;

/**
 * An object on the map a character can target ({@code Client.bullets}).
 */
public class Bullet {

    public int posX;

    public int posY;

    /** Kind 15 is never targeted. */
    public int kind;

    public BulletType info;

    /** The character targeting this bullet, or null. */
    public Player target;

    /**
     * Removes every bullet from the map: their back-references and the characters' bullet
     * targets (the local player's too) are cleared, then the list is emptied.
     */
    public static void reset() {
        // Links are cleared on both sides before the list is emptied, so no character keeps
        // pointing at a removed bullet.
        for (int i = 0; i < Client.bullets.size(); i++) {
            ((Bullet) Client.bullets.elementAt(i)).target = null;
        }
        for (int i = 0; i < Client.players.size(); i++) {
            ((Player) Client.players.elementAt(i)).bulletTarget = null;
        }
        // The local player is not in Client.players, so it is cleared on its own.
        Player.getInstance().bulletTarget = null;
        Client.bullets.removeAllElements();
    }
}
