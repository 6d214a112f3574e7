package app;

/**
 * One entry of the party list ({@code Client.members}): the member's name and character id, and
 * its character when it is on this map (null otherwise).
 */
public class PartyMember {

    /**
     * Stays set while character is null, when the member is off this map.
     */
    public String name;

    /** The character id, compared with {@code Player.id}. */
    public int id;

    /** The member's character on this map, or null when it is not here. */
    public Player character;
}
