package app;

/**
 * The key a {@link Skill} is looked up by in the character's skill list. Keys compare by
 * identity: the list holds the same key object the caller searches with.
 */
public class PieceKey {
}
