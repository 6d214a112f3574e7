package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.main.App;
import java.lang.reflect.Field;
import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Character drawing: players painted by paintActor into a real MIDP image on the shipped
 * data. What was drawn is read from the image's pixels and from the regions drawn through the
 * Event (each a sprite's size, with its transform when it is turned or mirrored).
 */
public class DrawingTest {

    /**
     * BACK fills each blank image. The sprites' outline reads as WHITE and the shadow under the
     * feet as SHADOW.
     */
    private static final int BACK = 0x000000, WHITE = 0xFFFFFF, SHADOW = 0x303030;

    private Image image;

    private Player p;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        Draw.load("/sprites.txt");
        Appearance.load("/appearances.txt");
        Graphic.load("/effects.txt");
        ItemType.load("/items.txt");
        Client.viewX = Client.viewY = 0;
        Client.viewWidth = Client.viewHeight = 176;
        App.tick = 0;
        p = new Player();
        p.resetStatus();
        p.id = 7; // the id: not the local player's, so no whisper label
        p.posX = 80;
        p.posY = 120;
    }

    @After
    public void tearDown() {
        Client.viewX = Client.viewY = Client.viewWidth = Client.viewHeight = 0;
        App.tick = 0;
        // The body-fallback test replaces Client.appearances[3], so the shipped appearances are
        // loaded again.
        Appearance.load("/appearances.txt");
        Player.reset();
    }

    /** Notes each region drawn as "WxH", followed by "/transform" when its transform is not 0. */
    private static final class Recorder extends Event {

        private final StringBuffer drawn = new StringBuffer();

        Recorder(Graphics g) {
            super(g);
        }

        public void drawRegion(Image src, int sx, int sy, int w, int h, int transform, int x,
                int y, int anchor) {
            drawn.append(drawn.length() > 0 ? " " : "").append(w).append('x').append(h);
            if (transform != 0) {
                drawn.append('/').append(transform);
            }
            // The region is still drawn after it is noted, so pixel checks see it too.
            super.drawRegion(src, sx, sy, w, h, transform, x, y, anchor);
        }
    }

    /** A new black image to paint on. */
    private Recorder blank() {
        image = Image.createImage(176, 176);
        Graphics g = image.getGraphics();
        g.setColor(BACK);
        g.fillRect(0, 0, 176, 176);
        return new Recorder(g);
    }

    /** Paints p on a black image; returns the regions drawn, in the order drawn. */
    private String paint() {
        Recorder event = blank();
        p.paintActor(event);
        return event.drawn.toString();
    }

    private int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The mask drops the alpha byte so pixels compare as plain RGB.
        return rgb[0] & 0xFFFFFF;
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared in Player itself, not inherited ones.
        Field f = Player.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Item item(int id, int level) {
        Item item = new Item();
        item.def = ItemType.fromId((short) id);
        item.level = level;
        return item;
    }

    @Test
    public void paintsArmedFireSwordWalkingLeft() throws Exception {
        p.state = 2; // walking
        p.facing = -1;
        p.armed = true;
        p.extraEquipment[4] = item(443, 1);
        // all mirrored (transform 2): arm (slot 3, sprite 8), the walking pose of item 443 below
        // level 3 (tick 0: frame 0, sprite 1715), then the labels of pickLabelSprite (33) and
        // pickNameSprite (9); not the plain body parts
        assertEquals("18x13/2 24x32/2 16x14/2 14x8/2", paint());
        assertEquals(-1, field(p, "labelOffsetX"));
        assertEquals(2, field(p, "nameOffsetX"));
        // the pose (24 x 32, its outline) stands bottom-centre on the feet, over the shadow of
        // drawBody (the emulator's drawRegion places right, bottom and centre anchors 1 px off)
        assertEquals(WHITE, pixel(80 - 11, 120 - 2));
        // 80 - 14 is past the left edge of the 24 px pose centred on x 80, so it stays black.
        assertEquals(BACK, pixel(80 - 14, 120 - 2));
        assertEquals(SHADOW, pixel(80, 120 + 1));
        // the upper label is pushed 3 px against the facing and by its offset: right of the pose
        assertEquals(WHITE, pixel(80 + 12, 120 - 40));
        assertEquals(BACK, pixel(80 - 10, 120 - 40));
    }

    /**
     * The first frame sets animIndex 2, and one paint advances animStep to 1. Off screen nothing
     * is drawn and the move is dropped, yet animStep still advances to 2.
     */
    @Test
    public void moveFramesPlayOnScreenAndAreDroppedOffScreen() throws Exception {
        SkillFrame frame = new SkillFrame();
        frame.animIndex = 2;
        frame.moveAnchorId = 1; // Client.graphics[0]
        frame.moveOffsetX = 10;
        frame.charSkillId = 1; // Client.skillGraphics[0]
        Dialog move = new Dialog();
        move.id = 1;
        move.frames = new SkillFrame[] {frame, new SkillFrame()};
        p.startMove(move, 0);
        // the body in the frame's pose (arm 8, helm 6, body 5, middle 7), the move layer's first
        // frame (3001) and the skill overlay (3061)
        assertEquals("18x13 14x7 20x18 22x9 24x16 20x20", paint());
        assertEquals(1, field(p, "animStep"));
        assertEquals(2, p.animIndex);
        // the layer (24 x 16) is centred 10 + 10 px ahead of the player, 16 px up: its right edge
        assertEquals(WHITE, pixel(80 + 32, 120 - 16));

        // x 226 is 50 px past the view's right edge at 176.
        p.posX = Client.viewX + Client.viewWidth + 50;
        assertEquals("", paint());
        assertNull(p.currentMove);
        assertEquals(2, field(p, "animStep"));
    }

    /**
     * The bar is drawn only over the local player's target. For feet at y 120 its top is y 78, and
     * at x 67 that row is black. Half health fills x 68 to 79 in the name colour and leaves x 80
     * white.
     */
    @Test
    public void overheadBarOfTheTargetAndName() throws Exception {
        Player local = Player.getInstance();
        p.baseHealth = 100;
        p.currentHp = 50;
        p.state = 1;
        p.drawOverhead(blank());
        assertEquals(BACK, pixel(80 - 12, 120 - 41)); // not the target: no bar
        local.mobTarget = p;
        p.drawOverhead(blank());
        // the bar's top is 32 + 5 + 5 px above the feet; 50 of 100 fills 13 of its 26 px
        int top = 120 - 42;
        assertEquals(0, pixel(80 - 13, top));
        assertEquals(p.getNameColor(), pixel(80 - 12, top + 1));
        assertEquals(p.getNameColor(), pixel(80 - 1, top + 1));
        assertEquals(WHITE, pixel(80, top + 1));

        // drawName: the local player's target has its name 5 px higher than others
        p.displayName = "Bob";
        int targetTop = nameTop();
        local.mobTarget = null;
        assertEquals(targetTop + 5, nameTop());
    }

    /** The top row of the name drawn by drawName on a black image. */
    private int nameTop() {
        p.drawName(blank());
        // Only columns 40 to 119, around the player at x 80, are scanned. -1 means nothing was
        // drawn there.
        for (int y = 0; y < 176; y++) {
            for (int x = 40; x < 120; x++) {
                if (pixel(x, y) != BACK) return y;
            }
        }
        return -1;
    }

    @Test
    public void bodyFallsBackToPickSpriteAndKitsFollowTheState() throws Exception {
        // a body appearance with too few frames, or one whose sprite is not in the data, gives
        // way to pickSprite(appearanceId 0): appearance 27 (sprite 5, 20 x 18), drawn third
        // after the arm (8) and the helm (6), before the middle (7)
        p.bodyIndex = 3;
        Frame[] frames = new Frame[18];
        Client.appearances[3] = new Appearance(new Frame[] {new Frame(1040, 0, 0)});
        assertEquals("18x13 14x7 20x18 22x9", paint());
        Arrays.fill(frames, new Frame(4, 0, 0));
        Client.appearances[3] = new Appearance(frames);
        assertEquals("18x13 14x7 20x18 22x9", paint());
        // The appearance set above is kept. Refilling its frames array is what makes the next
        // paint use sprite 1040.
        Arrays.fill(frames, new Frame(1040, 0, 0)); // all in the data: 1040 (16 x 20) is the body
        assertEquals("18x13 14x7 16x20 22x9", paint());

        // kit of item 425 at tick 0 (10 x 12 sprites): the fourth sprite (1690) behind the body
        // and in front of it, then the extra one (1691)
        p.bodyIndex = 0;
        p.kitId = 425;
        p.state = 1;
        assertEquals("18x13 14x7 10x12 20x18 22x9 10x12 10x12", paint());
        p.state = 2; // the moving kit, turned (transform 6 facing right), in front only
        assertEquals("18x13 14x7 20x18 22x9 10x12/6 10x12", paint());
        p.state = 5; // no kit
        assertEquals("18x13 14x7 20x18 22x9", paint());
    }
}
