package app;

/**
 * The type of a character's {@code target} reference, which is only ever cleared
 * ({@code Player.dropTemporaryItems}). Nothing in the client reads its contents.
 */
public class Target {
}
