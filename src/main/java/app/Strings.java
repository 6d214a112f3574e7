package app;

/**
 * The user interface texts.
 */
public class Strings {

    /** Overhead label of the local player while not in a party (phase 1). */
    public static final String offlineText = "Offline";

    /** Overhead label of the local player while in a party (phase 1). */
    public static final String onlineText = "Online";

    /** Label over a player paired with the local player: prefix, local name, suffix. */
    public static final String whisperPrefix = "Whisper with";

    /**
     * Follows the local name. None of these strings has a leading or trailing space, so whatever
     * joins them adds its own.
     */
    public static final String whisperSuffix = "(private)";

    /** Chat log line for an item received: this text, then the item name. */
    public static final String itemAdded = "Received";

    /** Chat log line for a locked item: this text, the item needed, the connector, the item. */
    public static final String itemNeeds = "You need";

    /**
     * Placed between the item needed and the locked item in the chat line.
     */
    public static final String itemConnector = "to open";

    /** Message when a skill's target is out of range. */
    public static final String targetTooFar = "Target too far away";

    /** Monster tier labels, indexed by tier (1 to 3; tier 0 shows none). */
    public static final String[] labels = {"", "Elite", "Champion", "Boss"};
}
