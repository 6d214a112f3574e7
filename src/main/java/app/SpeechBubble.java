package app;

/**
 * The type of the player's {@code bodyState} field, which nothing reads or writes yet.
 */
public class SpeechBubble {
}
