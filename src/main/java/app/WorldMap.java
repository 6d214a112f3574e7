package app;

/**
 * The cached world map of the current area, kept in {@code Player.gameCache} and dropped by
 * {@code Player.clears()}. Nothing in the client reads its contents yet.
 */
public class WorldMap {
}
