package app.sync;

import app.main.App;

public class Player extends Actor
{
    public boolean active;

    public int posX = 24;
    public int posY = 24;

    public int direction;

    public int animTick; public int state = 5;
    public int facing = 1;

    public int hp;

    public String displayName;

    public byte chatType;


    public boolean holdingTarget;
    public Item[] equipment;
    public short headIcon;
    public short bodyId;
    public int ammoLeft;
    public ObjectList pendingEvents = new ObjectList();

    public short appearanceId2 = -1;

    private int auraFrame = -1;
    public int debuffFrame = -1;


    private Graphic auraAnim;
    public Graphic effectAnim;

    // Sprite ids of the kit overlay for the current state and item, or null when none applies.
    private int[] getKitSprites()
    {
        // Only states 6, 1, 2, 10 and 11 get a kit overlay; every other state returns null, so the
        // draw methods draw nothing.
        if (state != 6 && state != 1 && state != 2 && state != 10 && state != 11) {return null;}
        int[] sprites = null;

        // When holding a target, the item in equipment slot 13 picks the set, so equipment must
        // then be non-null and hold at least 14 slots.
        if (holdingTarget)
        {
            if (equipment[13] != null)
            {
                if (equipment[13].def.id == 425) {
                    sprites = new int[] {1687, 1688, 1689, 1690, 1691};
                } else if (equipment[13].def.id == 426) {
                    sprites = new int[] {1682, 1683, 1684, 1685, 1686};
                } else if (equipment[13].def.id == 427) {
                    sprites = new int[] {1677, 1678, 1679, 1680, 1681};
                }
            }
        }
        else if (appearanceId2 == -1)
        {
            return null;
        }
        else
        {
            if (appearanceId2 == 425) {
                sprites = new int[] {1687, 1688, 1689, 1690, 1691};
            } else if (appearanceId2 == 426) {
                sprites = new int[] {1682, 1683, 1684, 1685, 1686};
            } else if (appearanceId2 == 427) {
                sprites = new int[] {1677, 1678, 1679, 1680, 1681};
            }
        }
        // Any id other than 425, 426 or 427 leaves this null, which callers treat as no overlay.
        return sprites;
    }

    public final void drawKit(Event event, int x, int y)
    {
        int[] sprites;
        if ((sprites = getKitSprites()) != null)
        {
            int phase;
            // The phase runs 0 to 12 with four frames: 10–12 use sprite 0, 7–9 sprite 1, 4–6
            // sprite 2 and 0–3 sprite 3. For example, tick 25 gives 25 % 13 = 12, so sprite
            // 0 is drawn.
            if ((phase = App.tick % 13) > 9)
            {
                Draw.drawSprite(event, sprites[0], x, y, 0, 33);
            }
            else if (phase > 6)
            {
                Draw.drawSprite(event, sprites[1], x, y + 2, 0, 33);
            }
            else if (phase > 3)
            {
                Draw.drawSprite(event, sprites[2], x - 2, y + 1, 0, 33);
            }
            else
            {
                Draw.drawSprite(event, sprites[3], x - 2, y, 0, 33);
            }
        }
    }

    private void drawMovingKit(Event event, int x, int y)
    {
        int[] sprites;
        if ((sprites = getKitSprites()) != null)
        {
            int shiftX = facing == 1 ? 6 : 5;
            int shiftY = facing == -1 ? 40 : 36;

            int phase;
            if ((phase = App.tick % 13) > 9)
            {
                Draw.drawSprite(event, sprites[0], x, y, shiftX, shiftY);
            }
            else if (phase > 6)
            {
                Draw.drawSprite(event, sprites[1], x, y, shiftX, shiftY);
            }
            else if (phase > 3)
            {
                Draw.drawSprite(event, sprites[2], x, y, shiftX, shiftY);
            }
            else
            {
                Draw.drawSprite(event, sprites[3], x, y, shiftX, shiftY);
            }
        }
    }

    public final void drawKitExtra(Event event, int x, int y)
    {
        int[] sprites;
        if ((sprites = getKitSprites()) != null) {
            // Sprite 4 is drawn only here, never by the animated draws.
            Draw.drawSprite(event, sprites[4], x - 2, y, 0, 33);
        }
    }

    private void setPrimaryGraphic(int index)
    {
        auraFrame = 0;
        auraAnim = Client.graphics[index];
    }

    public final void setSecondaryGraphic(int index)
    {
        debuffFrame = 0;
        effectAnim = Client.graphics[index];
    }

    public static int indexOfId(int id)
    {
        for (int i = 0; i < Client.players.size(); i++)
        {
            // This matches on hp, not on a separate id field, and returns the first match.
            if (((Player) Client.players.elementAt(i)).hp == id)
            {
                return i;
            }
        }
        return -1;
    }

    public final void walkTo(int x, int y)
    {
        int moveType = 0;

        int dx = x - posX;
        int dy = y - posY;

        if (dx == 0 && dy == 0) {
            moveType = 1;
        } else if (dy == 0) {
            moveType = 2;

            if (pendingEvents.size() > 0)
            {
                Step step = null;
                try
                {
                    // If the last event is not a Step, the cast fails, step stays null and the
                    // move stays type 2.
                    step = (Step)pendingEvents.lastElement();
                }
                catch
                        (Exception ignored)
                {
                }
                if (step != null)
                {
                    boolean door = Collision.hasFlag(step.x, step.y, 64);
                    if (door)
                    {
                        int chunk  = step.y % Collision.tileSize;
                        // Type 10 applies only when the last queued step is on a tile flagged 64
                        // and lies past row 8 within its tile.
                        if (chunk > 8)
                        {
                            moveType = 10;
                        }
                    }

                }

            }


        } else if (dy != 0) {
            if (dy < 0) {
                moveType = 3;
            }

            if (dy > 0) {
                moveType = 4;
            }
        }

        // posX and posY are not updated here, so each call measures from the stored position, not
        // from the last queued step.
        int newX = posX + dx;
        int newY = posY + dy;
        pendingEvents.addElement(new Step(newX, newY, moveType));
        // State 6 is one of the states that show the kit overlay.
        state = 6;
    }
}
