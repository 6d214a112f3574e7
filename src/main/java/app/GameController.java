package app;

/**
 * The global monster pause: while frozen is set, living monsters hold still (patrol, stagger and
 * attack stop) and monster projectiles stay in the air.
 */
public class GameController {
    /**
     * Static, so one flag holds for every monster and shot; ProjectileFactory.updateAll returns at
     * once while it is set.
     */
    public static boolean frozen;
}
