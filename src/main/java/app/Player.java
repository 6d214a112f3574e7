package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import app.main.App;

/**
 * Player adds layered sprite drawing to Actor: body, helm, animState and arm appearances, weapon
 * poses, wing, aura and glow effects, and the two label sprites above the head.
 */
public class Player extends Actor {


    // Row of the 3x3 effect strip drawn beside the charged item
    private int chargeFrame = 0;


    /**
     * Array of four entries; nothing in this class reads it.
     */
    public int[] bodyParts = new int[4];

    public boolean isLocal;


    /** 动作帧 */
    public int animIndex;

    // 攻击中
    public boolean attacking = false;

    public boolean armed = false;

    public boolean isVisible;

	/**
	 * Chooses between the two tables in pickNameSprite when state is not 3. It has no effect
	 * while state is 3.
   * Defaults to false. A new Player, with state 5, therefore uses the non-alt table.
	 */
    private boolean altSprite;

    public Vector debuffs = new Vector();

    public Vector effects = new Vector();

    public Item[] equipment = new Item[14];

	/**
	 * Five slots, each null until it is filled. pickNameSprite reads slot 4, the last one, on
	 * every call and needs it filled with an item whose def is set.
   * All five slots start null. pickLabelSprite reads slot 4 with no null check, so slot 4 and
   * its def must be set before that call.
	 */
    public Item[] extraEquipment = new Item[5];

    public int wingFrame;

    /**
     * Shared by the aura and glow effect lists; each step wraps against whichever list advanced it
     * last.
     */
    private int effectFrame;  //Auras
    public boolean dead2;

    // Auto settings, saved under "V7ProSetting"
	/**
	 * Static, so one value is shared by every Player instance.
	 */
    public static boolean autoEquip;

  /**
   * Static, so one value is shared by every Player instance.
   */
    /** 自动补血 */
    public static boolean autoHeal;

    public int posX = 24;

    public int posY = 24;

    /**
     * Indexed [animIndex][slot][field]. Slot 0 pairs with bodyIndex, 1 with helmIndex, 2 with
     * animState, 3 with armIndex. Field 0 is the frame index, 1 the x offset (added when facing is
     * 1, subtracted when mirrored) and 2 the y offset (always subtracted).
     */
    public static int[][][] animTable;

    /** 移动速度 */
    public int speedX;

    public int direction;

    /** 帧计数器 */
    public int animTick;

    /**
     * State 5 is not one of the animated states (1, 2, 3, 4, 6, 10), so a fresh player gets no bob
     * or lift.
	 * Starts at 5, so a new player skips the state-3 branch of pickNameSprite and uses the
	 * table that altSprite selects.
     * Only holds until the constructor sets it to 6.
     */
    public int state = 5;

    /**
     * Only 1 draws unmirrored (flag 0); any other value mirrors with flag 2. Offsets such as -5 *
     * facing reverse direction only when facing is -1.
     */
    public int facing = 1;

    public int appearanceId;

    public int snowScene;

    public boolean hasOverlay;


    public SpeechBubble bodyState;


    private int bubbleX;

    private int bubbleY;


    // Appearance/Gear fields
  /**
   * Selects the case in each offset table. Values with no case of their own, including negatives,
   * fall to default and get sprite 33, the same as body index 2.
   */
    public short bodyIndex;

    public short helmIndex;

	/**
	 * Selects the case in pickNameSprite. Values without a case of their own fall to the
	 * default of the chosen table, which in every table returns the same value as case 1.
	 */
    public short animState;

    public short armIndex;


    // Display offsets
  /**
   * Written only by pickLabelSprite, which always assigns both before returning. Across all
   * tables and items, X stays within -12..3 and Y within -6..1.
   */
    private int labelOffsetX = 0;

    private int labelOffsetY = 0;

	/**
	 * These offsets are set on every pickNameSprite call and reflect the slot-4 item,
	 * animState, state and altSprite as they were at that call. They are not updated when any of
	 * those values change later.
	 */
    private int nameOffsetX = 0;

    private int nameOffsetY = 0;

    private int attackVariant = 0;

    /**
     * Frames for item 443 below level 3 in states 2 and 10, indexed by attackVariant (0 to 3).
     * Only compared against 1737 below, which picks the higher weapon anchor (posY - 19 instead of
     * posY - 16).
     */
    private int[] spriteCodes = {1715, 1737, 1714, 1738};


    /**
     * Branches are checked in priority order: state 14, then dead2, then attacking, then armed,
     * then plain drawing by facing. The overlay is drawn last in every case.
     */
    private void drawCharacter(Event event) {
        // Any exception in here ends drawing for this call without a trace, but sprites already
        // drawn stay on screen. This includes an out-of-range appearance index or animTable entry.
        try {
            Appearance bodyAppearance = Client.appearances[this.bodyIndex];
            Appearance helmAppearance = Client.appearances[this.helmIndex];
            Appearance stateAppearance = Client.appearances[this.animState];
            Appearance armAppearance = Client.appearances[this.armIndex];

            // Item 11 replaces the body appearance and also overwrites bodyIndex. The new value
            // outlasts this call.
            if (equipment != null)
                if (equipment[11] != null) {
                    bodyAppearance = Client.appearances[this.equipment[11].def.part];
                    this.bodyIndex = equipment[11].def.part;
                }
            // Fall back to the default look when a frame is missing or not loaded
            if (bodyAppearance.frames != null && bodyAppearance.frames.length >= 8) {
                boolean allLoaded = true;
                for (int frame = 0; frame < bodyAppearance.frames.length; ++frame) {
                    if (bodyAppearance.frames[frame] != null && Draw.isLoaded(bodyAppearance.frames[frame].spriteId)) continue;
                    allLoaded = false;
                    break;
                }
                if (!allLoaded) {
                    bodyAppearance = Player.pickSprite(appearanceId);
                }
            } else {
                bodyAppearance = Player.pickSprite(appearanceId);
            }
            // Wing effects apply only when the current slot-0 body frame has a spriteId above 4.
            // When null, wings are neither advanced nor drawn.
            int[] wingEffects = bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].spriteId <= 4 ? null : this.getWingEffects();
            // Wing frames advance at a rate set by state: states 1 and 6 every 10th tick, 2 and 10
            // every 2nd, 3 and 4 every 3rd, and never in other states. For example, a 4-frame wing
            // list in state 1 loops every 40 ticks.
            if (((this.state == 1 || this.state == 6) && App.tick % 10 == 0 || (this.state == 2 || this.state == 10) && App.tick % 2 == 0 || App.tick % 3 == 0 && (this.state == 4 || this.state == 3)) && wingEffects != null) {
                ++this.wingFrame;
                if (this.wingFrame >= wingEffects.length) {
                    this.wingFrame = 0;
                }
            }

            // State 14 draws the weapon bubble only for items 485 and 524, then always draws
            // sprite 1040 at the player's position.
            if (state == 14) {
                if (isHoldingWeaponB()) {
                    if (extraEquipment[4].def.id == 485) {
                        if (extraEquipment[4].level < 2) {
                            // Level 0 or 1 picks the first bubble and level 2 or more the second.
                            // For item 524 these bubbles (2064/2068) are not the ones used when
                            // idle (2067/2071).
                            Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        } else
                            Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                    } else if (extraEquipment[4].def.id == 524) {
                        if (extraEquipment[4].level < 2) {
                            Draw.drawSprite(event, 2064, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        } else
                            Draw.drawSprite(event, 2068, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                    }
                }

                Draw.drawSprite(event, 1040, posX, posY, 0, Anchor.DEFAULT);
            } else if (this.dead2) {
                // Drawn only while isLocal. Because tick % 50 never exceeds 49, sprite 1196
                // shows on one tick in 50 (remainder 48) and 1195 on the rest.
                if (isLocal)
                    if (App.tick % 50 != 48 && App.tick % 50 != 90)
                        Draw.drawSprite(event, 1195, this.posX, this.posY - 18, 0, 3);
                    else
                        Draw.drawSprite(event, 1196, this.posX, this.posY - 18, 0, 3);
            } else {
                int bob = 0;
                int lift = 0;
                int shiftX = 0;
                int shiftY = 0;
                int[] auraEffects;
                // Unlike the wing effects, the aura frame steps on every draw call, not on a tick
                // rate.
                if ((auraEffects = getAuraEffects()) != null) {
                    effectFrame++;
                    if (effectFrame >= auraEffects.length) {
                        effectFrame = 0;
                    }
                }

                if (attacking) {
                    if (extraEquipment[4].def.id == 485) {
                        if (extraEquipment[4].level < 2) {
                            // Bob is 1 on 7 of every 20 ticks (remainders 13 to 19) in states 1
                            // and 6. In states 2 and 10 it is 1 on 2 of every 6 ticks (remainders
                            // 4 and 5).
                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            // In state 3 the upper label is pushed 5 px against the facing
                            // direction.
                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3)
                                    Draw.drawSprite(event, 1711, posX, posY + 2, 0, Anchor.DEFAULT);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 1709 : 1710, posX, posY, 0, Anchor.DEFAULT);

                                // The label height uses animTable[0][0] and frame 0's offsetY, not
                                // animIndex. This keeps the label from following the body
                                // animation and moves it only by bob.
                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                // The name sits 8 px above the height of the sprite that
                                // helmSprite() picks for the current helm.
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 1711, posX, posY + 2, 2, Anchor.DEFAULT);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 1709 : 1710, posX, posY, 2, Anchor.DEFAULT);
                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 2, Anchor.DEFAULT);
                            }
                        } else {
                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3)
                                    Draw.drawSprite(event, 2057, posX, posY + 2, 0, Anchor.DEFAULT);
                                else {
                                    // altSprite replaces the bob frames with 2057. In the facing-1
                                    // branch it also moves both labels 3 px left and 1 px up.
                                    if (!altSprite)
                                        Draw.drawSprite(event, bob == 0 ? 2056 : 2055, posX, posY, 0, Anchor.DEFAULT);
                                    else
                                        Draw.drawSprite(event, 2057, posX, posY, 0, Anchor.DEFAULT);
                                }

                                // The aura is drawn only in state 2, 25 px behind the player on
                                // the side opposite facing.
                                if (state == 2 && auraEffects != null) {
                                    Draw.drawSprite(event, auraEffects[effectFrame], posX - 25, posY - 2, 0, Anchor.DEFAULT);
                                }
                                if (!altSprite) {
                                    Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                    Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                                } else {
                                    Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing - 3, posY - 1 - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                    Draw.drawSprite(event, pickNameSprite(), posX - 3 + this.nameOffsetX * facing, posY - 1 - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                                }
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2057, posX, posY + 2, 2, Anchor.DEFAULT);
                                else {
                                    if (!altSprite)
                                        Draw.drawSprite(event, bob == 0 ? 2056 : 2055, posX, posY, 2, Anchor.DEFAULT);
                                    else
                                        Draw.drawSprite(event, 2057, posX, posY, 2, Anchor.DEFAULT);
                                }

                                if (state == 2 && auraEffects != null) {
                                    Draw.drawSprite(event, auraEffects[effectFrame], posX + 25, posY - 2, 2, Anchor.DEFAULT);
                                }
                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 2, Anchor.DEFAULT);
                            }
                        }
                    } else if (extraEquipment[4].def.id == 524) {
                        if (extraEquipment[4].level < 2) {
                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3)
                                    Draw.drawSprite(event, 2066, posX, posY + 2, 0, Anchor.DEFAULT);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 2064 : 2065, posX, posY, 0, Anchor.DEFAULT);

                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2066, posX, posY + 2, 2, Anchor.DEFAULT);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 2064 : 2065, posX, posY, 2, Anchor.DEFAULT);
                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 2, Anchor.DEFAULT);
                            }
                        } else if ((extraEquipment[4].level >= 2 && extraEquipment[4].level < 4)) {
                            int[] glowEffects;
                            // effectFrame may already have stepped in the aura block above. With
                            // both lists present it moves two steps per draw and wraps at the glow
                            // length.
                            if ((glowEffects = getGlowEffects()) != null) {
                                effectFrame++;
                                if (effectFrame >= glowEffects.length) {
                                    effectFrame = 0;
                                }
                            }

                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3)
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 0, Anchor.DEFAULT);
                                else if (state == 4)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);

                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 2, Anchor.DEFAULT);

                                if (state == 4)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);

                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 2, Anchor.DEFAULT);
                            }
                        } else {
                            // Level 4 and above: the same frames as levels 2 and 3, plus two glow
                            // copies on either side of the body.
                            int[] glowEffects;
                            if ((glowEffects = getGlowEffects()) != null) {
                                effectFrame++;
                                if (effectFrame >= glowEffects.length) {
                                    effectFrame = 0;
                                }
                            }

                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3) {
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 0, Anchor.DEFAULT);
                                    // State 3 places the glow copies higher and closer in (+13/-17
                                    // and -24/+2) than the other states (+15 and -27 at body
                                    // height).
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 13, posY - 17, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 24, posY + 2, 0, Anchor.DEFAULT);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, Anchor.DEFAULT);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, Anchor.DEFAULT);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, Anchor.DEFAULT);
                                }

                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 0, Anchor.DEFAULT);
                            } else {
                                if (state == 3) {
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 2, Anchor.DEFAULT);
                                    // Mirrored glow offsets are not exact negatives of the
                                    // facing-1 ones (-12 vs +13, +25 vs -24, and y +3 vs +2).
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 12, posY - 17, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 25, posY + 3, 2, Anchor.DEFAULT);
                                }

                                if (state == 4) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, Anchor.DEFAULT);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, Anchor.DEFAULT);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, Anchor.DEFAULT);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, Anchor.DEFAULT);
                                }

                                Draw.drawSprite(event, pickLabelSprite(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, pickNameSprite(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 8 + bob + this.nameOffsetY, 2, Anchor.DEFAULT);
                            }
                        }
                    }
                } else if (armed) {
                    // shieldFrame steps and wraps here, but shield frames are not drawn in this
                    // method.
                    int[] shieldEffects;
                    if ((shieldEffects = getShieldEffects()) != null) {
                        shieldFrame++;
                        if (shieldFrame >= shieldEffects.length) {
                            shieldFrame = 0;
                        }
                    }

                    // Pick the animation frame and how far the sprite is lifted
                    if (state == 1 || state == 6) {
                        // States 1 and 6 alternate two frames. Lift -1 on frame 1 moves the labels
                        // down 1 px.
                        attackVariant = App.tick % 20 > 12 ? 1 : 0;
                        lift = -attackVariant;
                    } else if (state == 2 || state == 10) {
                        // A 12-tick cycle. Remainders 0-3 give frame 0 with lift 0, 4-6 frame 1
                        // with lift 2, 7-9 frame 2 with lift 4, and 10-11 frame 3 with lift 2. The
                        // sprite rises up to 4 px and settles. attackVariant is a field, so other
                        // states keep its last value.
                        if (App.tick % 12 <= 3) {
                            attackVariant = 0;
                        } else if (App.tick % 12 <= 6) {
                            attackVariant = 1;
                            lift = 2;
                        } else if (App.tick % 12 <= 9) {
                            attackVariant = 2;
                            lift = 4;
                        } else {
                            attackVariant = 3;
                            lift = 2;
                        }
                    }

                    // All three per-frame arrays are indexed by attackVariant and must keep 4
                    // entries.
                    int[] armFrames = {2050, 2053, 2049, 2052};
                    int[] chargedFrames = {2075, 2078, 2074, 2079};
                    // Y of the charge effect per frame for facing 1. The mirrored table differs
                    // only in frame 3 (posY - 22 instead of posY - 23).
                    int[] chargeY = {
                            posY - 22,
                            posY - 23,
                            posY - 22,
                            posY - 23
                    };
                    int[] chargeYMirrored = {
                            posY - 22,
                            posY - 23,
                            posY - 22,
                            posY - 22
                    };

                    // Armed labels shift 3 px against facing, or 5 px in state 3. State 3 also
                    // raises both labels 5 px through shiftY.
                    int armedShiftX;
                    if (state == 3) {
                        armedShiftX = -5 * facing;
                        shiftY = 5;
                    } else armedShiftX = -3 * facing;

                    if (facing == 1) {
                        if (extraEquipment[4].def.id == 523) {
                            // When armed, the arm slot (animTable slot 3) is drawn 10 px higher
                            // than in the plain pose.
                            Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                            if (state == 3)
                                Draw.drawSprite(event, 2051, posX, posY, 0, Anchor.DEFAULT);
                            else if (state == 4)
                                Draw.drawSprite(event, 2052, posX, posY, 0, Anchor.DEFAULT);
                            else if (state == 1 || state == 6)
                                Draw.drawSprite(event, attackVariant == 0 ? 2047 : 2048, posX, posY, 0, Anchor.DEFAULT);
                            else if (state == 2 || state == 10)
                                Draw.drawSprite(event, armFrames[attackVariant], posX, posY - lift, 0, Anchor.DEFAULT);

                            Draw.drawSprite(event, pickLabelSprite(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 0, 17);
                            Draw.drawSprite(event, pickNameSprite(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 9 - shiftY - lift + this.nameOffsetY, 0, Anchor.DEFAULT);

                        } else if (extraEquipment[4].def.id == 443) {
                            // Level 3 and above uses the charged frames plus a 3x3 cell from
                            // effectImage. Lower levels use the plain 17xx frames and no effect.
                            if (extraEquipment[4].level >= 3) {
                                Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                                if (state == 3) {
                                    Draw.drawSprite(event, 2077, posX, posY, 0, Anchor.DEFAULT);
                                    // Source region: x 0, y chargeFrame * 3, size 3x3. chargeFrame
                                    // must stay within the rows of effectImage.
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, 2076, posX, posY, 0, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, attackVariant == 0 ? 2073 : 2072, posX, posY, 0, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, chargedFrames[attackVariant], posX, posY - lift, 0, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, chargeY[attackVariant], 0);
                                }
                            } else if (extraEquipment[4].level < 3) {
                                Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                                if (state == 3)
                                    Draw.drawSprite(event, 1716, posX, posY, 0, Anchor.DEFAULT);
                                else if (state == 4)
                                    Draw.drawSprite(event, 1717, posX, posY, 0, Anchor.DEFAULT);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, attackVariant == 0 ? 1712 : 1713, posX, posY, 0, Anchor.DEFAULT);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, spriteCodes[attackVariant], posX, posY - lift, 0, Anchor.DEFAULT);
                            }

                            Draw.drawSprite(event, pickLabelSprite(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 0, 17);
                            Draw.drawSprite(event, pickNameSprite(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 9 - shiftY - lift + this.nameOffsetY, 0, Anchor.DEFAULT);
                        }
                    } else {
                        if (extraEquipment[4].def.id == 523) {
                            // Mirrored: animTable and frame x offsets are subtracted, and the
                            // sprite is drawn with flag 2 and anchor 24 instead of 0 and 0.
                            Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                            if (state == 3)
                                Draw.drawSprite(event, 2051, posX, posY, 2, Anchor.DEFAULT);
                            else if (state == 4)
                                Draw.drawSprite(event, 2052, posX, posY, 2, Anchor.DEFAULT);
                            else if (state == 1 || state == 6)
                                Draw.drawSprite(event, attackVariant == 0 ? 2047 : 2048, posX, posY, 2, Anchor.DEFAULT);
                            else if (state == 2 || state == 10)
                                Draw.drawSprite(event, armFrames[attackVariant], posX, posY - lift, 2, Anchor.DEFAULT);

                            Draw.drawSprite(event, pickLabelSprite(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 2, 17);
                            Draw.drawSprite(event, pickNameSprite(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 9 - shiftY - lift + this.nameOffsetY, 2, Anchor.DEFAULT);

                        } else if (extraEquipment[4].def.id == 443) {
                            if (extraEquipment[4].level >= 3) {
                                Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                                if (state == 3) {
                                    Draw.drawSprite(event, 2077, posX, posY, 2, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, 2076, posX, posY, 2, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, attackVariant == 0 ? 2073 : 2072, posX, posY, 2, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, chargedFrames[attackVariant], posX, posY - lift, 2, Anchor.DEFAULT);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, chargeYMirrored[attackVariant], 0);
                                }
                            } else if (extraEquipment[4].level < 3) {
                                Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                                if (state == 3)
                                    Draw.drawSprite(event, 1716, posX, posY, 2, Anchor.DEFAULT);
                                else if (state == 4)
                                    Draw.drawSprite(event, 1717, posX, posY, 2, Anchor.DEFAULT);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, attackVariant == 0 ? 1712 : 1713, posX, posY, 2, Anchor.DEFAULT);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, spriteCodes[attackVariant], posX, posY - lift, 2, Anchor.DEFAULT);
                            }

                            Draw.drawSprite(event, pickLabelSprite(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + bodyAppearance.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 2, 17);
                            Draw.drawSprite(event, pickNameSprite(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(helmSprite()) - 9 - shiftY - lift + this.nameOffsetY, 2, Anchor.DEFAULT);
                        }
                    }
                } else if (facing == 1) {
                    // Both facings show the low-level bubble for level 1 or below.
                    if (isVisible && !attacking && !armed) {
                        if (extraEquipment[4].def.id == 485) {
                            if (extraEquipment[4].level <= 1) {
                                Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                            } else
                                Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        } else if (extraEquipment[4].def.id == 524) {
                            if (extraEquipment[4].level <= 1)
                                Draw.drawSprite(event, 2067, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                            else
                                Draw.drawSprite(event, 2071, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        }
                    }

                    // The wing x offset depends on the frame: frame 0 at -14, 1 at -22, 2 at -25,
                    // and any later frame at -22.
                    if (wingEffects != null)
                        if (wingFrame == 0) {
                            Draw.drawSprite(event, wingEffects[wingFrame], posX - 14, posY - 18, 0, 20);
                        } else if (wingFrame == 1) {
                            Draw.drawSprite(event, wingEffects[wingFrame], posX - 22, posY - 18, 0, 20);
                        } else if (wingFrame == 2) {
                            Draw.drawSprite(event, wingEffects[wingFrame], posX - 25, posY - 18, 0, 20);
                        } else {
                            Draw.drawSprite(event, wingEffects[wingFrame], posX - 22, posY - 18, 0, 20);
                        }

                    // The draw order sets the layering: arm, helm, kit (except state 2), body,
                    // then the animState slot, followed by the kit pieces on top.
                    Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY, 0, 0);
                    Draw.drawSprite(event, helmAppearance.frames[Player.animTable[this.animIndex][1][0]].spriteId, this.posX + Player.animTable[this.animIndex][1][1] + helmAppearance.frames[Player.animTable[this.animIndex][1][0]].offsetX, this.posY - Player.animTable[this.animIndex][1][2] + helmAppearance.frames[Player.animTable[this.animIndex][1][0]].offsetY, 0, 0);
                    //kit
                    if (state != 2)
                        drawKit(event, posX + 7, posY - 2);

                    // The body is drawn after the arm and helm, so it covers them wherever they
                    // overlap.
                    Draw.drawSprite(event, bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].spriteId, this.posX + Player.animTable[this.animIndex][0][1] + bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].offsetX, this.posY - Player.animTable[this.animIndex][0][2] + bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].offsetY, 0, 0);
                    Draw.drawSprite(event, stateAppearance.frames[Player.animTable[this.animIndex][2][0]].spriteId, this.posX + Player.animTable[this.animIndex][2][1] + stateAppearance.frames[Player.animTable[this.animIndex][2][0]].offsetX, this.posY - Player.animTable[this.animIndex][2][2] + stateAppearance.frames[Player.animTable[this.animIndex][2][0]].offsetY, 0, 0);

                    //kit
                    if (state == 2) {
                        // In state 2 the moving kit replaces the plain kit behind the body, and
                        // both kit pieces are drawn in front of it.
                        drawMovingKit(event, posX - 14, posY - 2);
                        drawKitExtra(event, posX + 7, posY - 1);
                    } else {
                        drawKit(event, posX - 7, posY - 2);
                        drawKitExtra(event, posX + 11, posY - 2);
                    }

                } else {
                    if (isVisible && !attacking && !armed) {
                        if (extraEquipment[4].def.id == 485) {
                            if (extraEquipment[4].level <= 1) {
                                Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                            } else
                                Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        } else if (extraEquipment[4].def.id == 524) {
                            if (extraEquipment[4].level <= 1)
                                Draw.drawSprite(event, 2067, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                            else
                                Draw.drawSprite(event, 2071, bubbleX, bubbleY, 2, Anchor.DEFAULT);
                        }
                    }
                    if (wingEffects != null)
                        Draw.drawSprite(event, wingEffects[wingFrame], posX - 7, posY - 18, 2, 20);
                    // Mirrored counterpart of the facing-1 sequence. It uses the same layering
                    // with x offsets subtracted and flag 2 with anchor 24.
                    Draw.drawSprite(event, armAppearance.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + armAppearance.frames[Player.animTable[this.animIndex][3][0]].offsetY, 2, 24);
                    Draw.drawSprite(event, helmAppearance.frames[Player.animTable[this.animIndex][1][0]].spriteId, this.posX - Player.animTable[this.animIndex][1][1] - helmAppearance.frames[Player.animTable[this.animIndex][1][0]].offsetX, this.posY - Player.animTable[this.animIndex][1][2] + helmAppearance.frames[Player.animTable[this.animIndex][1][0]].offsetY, 2, 24);

                    //kit
                    if (state != 2)
                        drawKit(event, posX - 7, posY - 2);
                    Draw.drawSprite(event, bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].spriteId, this.posX - Player.animTable[this.animIndex][0][1] - bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].offsetX, this.posY - Player.animTable[this.animIndex][0][2] + bodyAppearance.frames[Player.animTable[this.animIndex][0][0]].offsetY, 2, 24);
                    Draw.drawSprite(event, stateAppearance.frames[Player.animTable[this.animIndex][2][0]].spriteId, this.posX - Player.animTable[this.animIndex][2][1] - stateAppearance.frames[Player.animTable[this.animIndex][2][0]].offsetX, this.posY - Player.animTable[this.animIndex][2][2] + stateAppearance.frames[Player.animTable[this.animIndex][2][0]].offsetY, 2, 24);

                    //kit
                    if (state == 2) {
                        drawMovingKit(event, posX + 14, posY - 2);
                        drawKitExtra(event, posX - 3, posY - 2);
                    } else {
                        drawKit(event, posX + 5, posY - 2);
                        drawKitExtra(event, posX - 7, posY - 2);
                    }
                }
            }

            // The overlay is drawn last, above every branch, including state 14 and dead2.
            if (this.hasOverlay)
                Draw.drawSprite(event, 290, posX, posY, 0, Anchor.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Sprite whose height places the name above the helm
    private int helmSprite() {
        // Maps helmIndex to a sprite id whose height sets the name position. Helms not listed fall
        // back to 26, the same as helm 0.
        switch (helmIndex) {
            case 0:
                return 26;
            case 4:
                return 58;
            case 6:
                return 86;
            case 8:
                return 114;
            case 9:
                return 123;
            case 17:
                return 353;
            case 19:
                return 379;
            case 21:
                return 405;
            case 30:
                return 484;
            case 33:
                return 518;
            case 35:
                return 544;
            case 37:
                return 571;
            case 39:
                return 810;
            case 43:
                return 982;
            case 95:
                return 1156;
            case 142:
                return 1360;
            case 155:
                return 1494;
            case 157:
                return 1519;
        }
        return 26;
    }

    /*
 * Player state read by pickNameSprite: state, altSprite, animState and the item in equipment
 * slot 4 together choose a returned value and a pair of name offsets.
 */

	
	public int lastSentX;

	
	/*
	 * Picks a value from the state, the animation state and the sprite variant,
	 * and sets the offsets from the item in equipment slot 4.
	 */
	private int pickNameSprite() {
		// Both offsets are cleared on every call because only items 443, 523, 485 and 524 assign
		// them. Any other id in slot 4 leaves (0, 0) rather than the offsets left by the previous
		// call.
		nameOffsetX = 0;
		nameOffsetY = 0;
		
		// State 3 is tested before altSprite, so in state 3 the alternate table is used whatever
		// altSprite holds. For example, animState 5 with item 524 gives offsets (-9, -7) and
		// returns 73 in state 3, but gives (-6, -2) and returns 70 in state 5 when altSprite is
		// false.
		if (state == 3) {
			// This table matches the altSprite table below case for case, in both offsets and
			// returned values. A change to one must be copied to the other, or state 3 and the
			// alternate sprite will no longer agree.
			switch (animState)
			{
			case 1:
				// Slot 4 must hold an item with a non-null def on every path through this method,
				// in every table. If slot 4 still holds the array's initial null, this first
				// comparison throws NullPointerException. The ids are distinct, so at most one
				// branch of each chain runs.
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				// In this table the returned value rises strictly with animState, from 13 for case
				// 1 to 2459 for case 206.
				return 13;
				
			case 3:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 45;
				
			case 5:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 73;
				
			case 7:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 101;
				
			case 10:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 137;
				
			case 18:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 365;
				
			case 20:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 391;
				
			case 22:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 417;
				
			case 29:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 472;
			
			case 32:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 506;
			
			case 34:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 531;
			
			case 36:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 559;
			
			case 38:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 798;
			
			case 42:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 970;
			
			// Worked pair for case 94 with item 485: this table and the alternate table give (-4,
			// -4) and return 1142, while the table used when altSprite is false gives (0, -1) and
			// returns 1139.
			case 94:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -12;
					nameOffsetY = -7;
				}
				return 1142;
			
			case 141:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 1348;
			
			case 154:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -8;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -15;
					nameOffsetY = -3;
				}
				return 1487;
			
			case 156:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -7;
				}
				return 1507;
			
			case 157:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1812;
			
			case 173:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1838;
			
			case 180:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1959;
			
			case 183:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1987;
			
			case 186:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2117;
			
			case 189:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2144;
			
			case 197:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2342;
			
			case 199:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2373;
			
			case 206:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2459;
			
			// Any animState without its own case ends up here. The default returns 13 like case 1,
			// but its offsets differ from those of case 1. Item 443 gets (3, -3) here and (4, -4)
			// in case 1, item 485 gets (0, -4) against (-1, -4), and item 524 gets (-7, -6)
			// against (-8, -6).
			default:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -7;
					nameOffsetY = -6;
				}
				return 13;
			}
		}
			
				
		// Reached only when state is not 3. Here altSprite alone chooses the table, and the two
		// tables differ in offsets and in returned values. For example, case 1 returns 9 here and
		// 13 in the other tables, and case 18 returns 369 here against 365.
		if (!this.altSprite) {
		
			// This table does not share values with the other two, so edits here are not copied
			// anywhere else.
			switch (this.animState)
			{
			case 1:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 9;
				
			case 3:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -3;
				}
				return 41;
				
			case 5:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 70;
				
			case 7:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 97;
				
			case 10:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 133;
				
			case 18:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 369;
				
			case 20:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 395;
				
			case 22:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 421;
				
			case 29:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 468;
			
			case 32:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 502;
			
			case 34:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 540;
			
			case 36:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 555;
			
			case 38:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 794;
			
			case 42:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 966;
			
			case 94:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 1139;
			
			case 141:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -7;
					nameOffsetY = -1;
				}
				return 1343;
			
			case 154:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -3;
					nameOffsetY = -1;
				}
				return 1479;
			
			case 156:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 2;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				return 1502;
			
			case 157:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1808;
			
			case 173:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1834;
			
			case 180:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1955;
			
			case 183:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1983;
			
			case 186:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -2;
				}
				return 2135;
			
			case 189:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -2;
				}
				return 2135;
			
			case 197:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -1;
				}
				return 2337;
			
			case 199:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -1;
				}
				return 2363;
			
			case 206:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -1;
				}
				return 2456;
			
			// In this table the default matches case 1 exactly, with the same offsets for all four
			// items and a returned value of 9. An unlisted animState therefore behaves as case 1
			// does.
			default:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 9;
			}
		} else {
			switch (this.animState)
			{
			case 1:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 13;
				
			case 3:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 45;
				
			case 5:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 73;
				
			case 7:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 101;
				
			case 10:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 137;
				
			case 18:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 365;
				
			case 20:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 391;
				
			case 22:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 417;
				
			case 29:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 472;
			
			case 32:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 506;
			
			case 34:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 531;
			
			case 36:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 559;
			
			case 38:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 798;
			
			case 42:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 970;
			
			case 94:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -12;
					nameOffsetY = -7;
				}
				return 1142;
			
			case 141:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 1348;
			
			case 154:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -8;
					nameOffsetY = 0;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -15;
					nameOffsetY = -3;
				}
				return 1487;
			
			case 156:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -7;
				}
				return 1507;
			
			case 157:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1812;
			
			case 173:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1838;
			
			case 180:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1959;
			
			case 183:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1987;
			
			case 186:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2117;
			
			case 189:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2144;
			
			case 197:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2342;
			
			case 199:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2373;
			
			case 206:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2459;
			
			// As in the state-3 table, the default returns 13 like case 1 but with different
			// offsets. Items 443 and 523 get (3, -3), item 485 gets (0, -4) and item 524 gets (-7,
			// -6), against (4, -4), (-1, -4) and (-8, -6) in case 1.
			default:
				if (this.extraEquipment[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.extraEquipment[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.extraEquipment[4].def.id == 524) {
					nameOffsetX = -7;
					nameOffsetY = -6;
				}
				return 13;
			}
		}
	}

    /*
 * Drawn actor with five equipment slots. bodyIndex, state and altSprite choose which offset table
 * pickLabelSprite uses.
 */


  // Picks the sprite for the body index and sets the label offsets, adjusted for the item in slot 4.
  private int pickLabelSprite(){
    // Slot 4 must hold an item with a non-null def. Every case and every default reads
    // extraEquipment[4].def.id, so an empty slot throws NullPointerException on every path. Every
    // case returns from inside its switch, so exactly one table applies per call. Check order
    // matters: state 3 wins over altSprite, then the non-alt table, then the alt table. The returned
    // sprite depends only on bodyIndex; all three tables map each index to the same value.
    labelOffsetY = 0;
    labelOffsetX = 0;
    // Applies whatever altSprite is. This table matches the final alt table in every case except
    // 2, so changing one without the other makes state 3 and altSprite drift apart.
    if(state == 3){
      switch(bodyIndex){
        // Only case where the state 3 table differs from the alt table: base 0,-3 here versus 2,-5
        // there.
        case 2:
          labelOffsetX = 0;
          labelOffsetY = -3;
          // The lone semicolon is the whole branch for 443 and 523. Those items keep the base
          // offsets, exactly like any id not listed, and skip the other tests.
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            // Item 485 in this table moves the label 2 left and 1 down. Example for case 2: 0,-3
            // becomes -2,-2.
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            // Item 524 in this table moves the label 7 left and 1 up. Example for case 2: 0,-3
            // becomes -7,-4.
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          // Same sprite as the default below, though the base offsets here differ from the
          // default's 2,-5.
          return 33;
        case 11:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 147;
        case 23:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 427;
        case 24:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 430;
        case 25:
          labelOffsetX = 3;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 433;
        case 26:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 436;
        case 27:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 439;
        case 28:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 442;
        case 112:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 148;
        case 113:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 443;
        case 124:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1235;
        case 125:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1237;
        case 126:
          labelOffsetX = -1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1255;
        case 127:
          labelOffsetX = -1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1257;
        case 137:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1309;
        case 138:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1311;
        case 139:
          labelOffsetX = 2;
          labelOffsetY = -5;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1315;
        case 140:
          labelOffsetX = 3;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1313;
        case 146:
          labelOffsetX = 1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1416;
        case 147:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1418;
        case 148:
          labelOffsetX = 0;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1422;
        case 149:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1424;
        case 150:
          labelOffsetX = 0;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1441;
        case 151:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1439;
        case 152:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1447;
        case 153:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1445;
        case 158:
          labelOffsetX = -2;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1585;
        case 159:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1589;
        case 160:
          labelOffsetX = 2;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1587;
        case 161:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1595;
        case 162:
          // Lowest base X in the state 3 and alt tables. With item 524 it gives -12, the smallest
          // X any path produces.
          labelOffsetX = -5;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1597;
        case 163:
          labelOffsetX = -3;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1604;
        case 179:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1978;
        case 182:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2006;
        case 185:
          labelOffsetX = -4;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2129;
        case 188:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2156;
        case 205:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2451;
        case 210:
          labelOffsetX = 0;
          labelOffsetY = -5;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2519;
        case 211:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2521;
        case 212:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2523;
        case 213:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2525;
        case 214:
          labelOffsetX = 1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2526;
        // Any body index not listed above ends here. It returns the same sprite as case 2 but
        // starts from 2,-5 rather than 0,-3.
        default:
          labelOffsetX = 2;
          labelOffsetY = -5;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 33;
      }
    }
    // Reached only when state is not 3. Here most base offsets are the alt table's shifted by -2
    // in X and +2 in Y. Example for case 11: 0,-3 there, -2,-1 here. Cases 2, 125, 126, 213 and
    // default do not follow that shift.
    if(!altSprite){
      switch(bodyIndex){
        // Case 2 and default share base -1,-3 in this table. That does not follow the -2,+2 shift
        // from the alt table's 2,-5.
        case 2:
          labelOffsetX = -1;
          labelOffsetY = -3;
          // This table uses different item adjustments: 485 changes only Y, and 524 moves X by 5
          // rather than 7. For cases that follow the -2 X shift, this makes the final X equal the
          // alt table's final X; only Y stays 2 lower. Example for case 11 with 524: here -2-5
          // gives -7 and -1-1 gives -2. In the alt table, 0-7 gives -7 and -3-1 gives -4.
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            // Unlike the other two tables, X is left alone here for 485. The base X of shifted
            // cases already sits 2 further left.
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            // Example for case 2 with 524: -1,-3 becomes -6,-4.
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 33;
        case 11:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 147;
        case 23:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 427;
        case 24:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 430;
        case 25:
          labelOffsetX = 1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 433;
        case 26:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 436;
        case 27:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 439;
        case 28:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 442;
        case 112:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 148;
        case 113:
          labelOffsetX = -3;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 443;
        case 124:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1235;
        // Breaks the -2,+2 shift: the alt table's -1,-3 would give -3,-1, but the base here is
        // -1,-2.
        case 125:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1237;
        // Breaks the -2,+2 shift: the alt table's -1,-4 would give -3,-2, but the base here is
        // -1,-2.
        case 126:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1255;
        case 127:
          labelOffsetX = -3;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1257;
        case 137:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1309;
        case 138:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1311;
        case 139:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1315;
        case 140:
          labelOffsetX = 1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1313;
        case 146:
          labelOffsetX = -1;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1416;
        case 147:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1418;
        case 148:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1422;
        case 149:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1424;
        case 150:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1441;
        case 151:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1439;
        case 152:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1447;
        case 153:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1445;
        case 158:
          labelOffsetX = -4;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1585;
        case 159:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1589;
        case 160:
          // Base 0,0. With item 485 the Y offset becomes 1, one of the few paths that leaves Y
          // positive.
          labelOffsetX = 0;
          labelOffsetY = 0;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1587;
        case 161:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1595;
        case 162:
          // Lowest base X in any table. With item 524 it also reaches -12, matching the alt
          // table's result for this index.
          labelOffsetX = -7;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1597;
        case 163:
          labelOffsetX = -5;
          labelOffsetY = 0;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1604;
        case 179:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1978;
        case 182:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2006;
        case 185:
          labelOffsetX = -6;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2129;
        case 188:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2156;
        case 205:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2451;
        case 210:
          labelOffsetX = -2;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2519;
        case 211:
          labelOffsetX = -3;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2521;
        case 212:
          labelOffsetX = -4;
          labelOffsetY = 0;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2523;
        // Breaks the -2,+2 shift: the alt table's 0,-3 would give -2,-1, but the base here is
        // 0,-1.
        case 213:
          labelOffsetX = 0;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2525;
        case 214:
          labelOffsetX = -1;
          labelOffsetY = -1;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2526;
        // Unlisted body indexes in the non-alt table get sprite 33 with the same -1,-3 base as
        // case 2.
        default:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
          else if(extraEquipment[4].def.id == 485){
            labelOffsetY++;
          }
          else if(extraEquipment[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 33;
      }
    }
    // Reached only when state is not 3 and altSprite is true. Every case except 2 must stay
    // identical to the state 3 table.
    switch(bodyIndex){
      // Here case 2 equals the default, 2,-5. The state 3 table uses 0,-3 for this index.
      case 2:
        labelOffsetX = 2;
        labelOffsetY = -5;
        // Same adjustments as the state 3 table: 485 gives -2 X and +1 Y, 524 gives -7 X and -1 Y,
        // and 443, 523 or any other id keep the base.
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 33;
      case 11:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 147;
      case 23:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 427;
      case 24:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 430;
      case 25:
        labelOffsetX = 3;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 433;
      case 26:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 436;
      case 27:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 439;
      case 28:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 442;
      case 112:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 148;
      case 113:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 443;
      case 124:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1235;
      case 125:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1237;
      case 126:
        labelOffsetX = -1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1255;
      case 127:
        labelOffsetX = -1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1257;
      case 137:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1309;
      case 138:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1311;
      // Case 139 has the same base, 2,-5, as case 2 and default, but a different sprite.
      case 139:
        labelOffsetX = 2;
        labelOffsetY = -5;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1315;
      case 140:
        labelOffsetX = 3;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1313;
      case 146:
        labelOffsetX = 1;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1416;
      case 147:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1418;
      case 148:
        labelOffsetX = 0;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1422;
      case 149:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1424;
      case 150:
        labelOffsetX = 0;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1441;
      case 151:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1439;
      case 152:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1447;
      case 153:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1445;
      case 158:
        labelOffsetX = -2;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1585;
      case 159:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1589;
      case 160:
        labelOffsetX = 2;
        labelOffsetY = -2;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1587;
      case 161:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1595;
      case 162:
        labelOffsetX = -5;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1597;
      case 163:
        labelOffsetX = -3;
        labelOffsetY = -2;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1604;
      case 179:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1978;
      case 182:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2006;
      case 185:
        labelOffsetX = -4;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2129;
      case 188:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2156;
      case 205:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2451;
      // Lowest base Y in the alt table. With item 524 it gives -6, the smallest Y any path
      // produces.
      case 210:
        labelOffsetX = 0;
        labelOffsetY = -5;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2519;
      case 211:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2521;
      case 212:
        labelOffsetX = -2;
        labelOffsetY = -2;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2523;
      case 213:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2525;
      case 214:
        labelOffsetX = 1;
        labelOffsetY = -3;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2526;
      // Unlisted body indexes in the alt table return sprite 33 with base 2,-5, identical to case
      // 2 here.
      default:
        labelOffsetX = 2;
        labelOffsetY = -5;
        if((extraEquipment[4].def.id == 443) || (extraEquipment[4].def.id == 523));
        else if(extraEquipment[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(extraEquipment[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 33;
    }
  }

    /*
 * 角色基本功能封装
 */


    public Player companion;

    public boolean active;

    public boolean female;

    public boolean dead;

    /**
     * Counters start at 0 for each new Player.
     */
    private int shieldFrame = 0;  //Shield

    private int actionTimer = 0;

    public long lastHitTime;

    public long lastRespawnTime;

    public long idleTime;

    private int airTime;

    private int airFrames;

    public int id;

    public int defense;

    public int grade;

    public int serverHp;

    public int power;

    public int level;

    public int energy;// 魔力MP
    public int maxEnergy;// 最大MP
    public int currentHp;// 当前HP
    public int baseHealth;

    public int maxHp;

    private int dropY;

    public int regenHealth;

    public int regenMana;

    public int bonusDamage;

    public int combatLevel;

    public static WorldMap gameCache;

    public int hitboxHeight = 32;

    // Sprite info
    private int halfWidth = 11;

    private int bodyHeight = 16;

    public boolean visible = true;

    private boolean followsCamera;

    private int tickMod;

    private boolean chargeReady;

    public Animator animator = new Animator();

    public Vector skills = new Vector();

    private Vector overlays = new Vector();

    public Skill activeAction;

    /** 可以沟通 */
    private boolean canChat = true;

    public Item[] inventory = new Item[20];

    public short legModel;

    public short bodyId;

    public SkillData pet;

    public Player mobTarget;

    public short[] pathData;

    public byte emote;

    /** 自动补蓝 */
    public static boolean autoMana;

    /** 自动药剂 */
    public static boolean autoPotion;

    /** 自动增益技能 */
    public static boolean autoBuff;

    public static boolean autoSkill;

    /** 自动复活队友 */
    public static boolean autoRevive;

    public static boolean isCharging;

    public static int hpPercent;

    public static int mpPercent;

    public static int potionLevel;

    public static int reviveId;

    private long lastAutoFightTime = 0L;

    private long flashStartTime;

    public long lastActionTime;

    /** 向下速度Y */
    private int verticalVelocity;

    public int lastSentY;

    public int homeX2;

    public int homeY2;

    public Vector pendingEvents = new Vector();

    public static boolean isDead;

    public static boolean gameOver;

    public boolean frozen;

    public boolean flashing;

    // Movement and animation state
    public Step moveTarget;

    private int shakeCount = 0;

    private boolean shaking;

    /**
     * Starts at creation time, so auto-heal waits at least 3 s before it can first fire.
     * Set when the Player is constructed, not when it enters play.
     */
    public long lastTriggerTime = System.currentTimeMillis();

    public int pendingGold = 0;

    private long lastMoveTime;

    /**
     * Shared "send position now" request. It is set by the move throttle, by the idle timer and by
     * state 10, and consumed once in the local player's sync block.
     * Set at the end of cinitclone's defaults, before the stored settings are read.
     */
    private static boolean positionDue;

    private int lastX;

    private int lastY;

    private long lastFire = 0L;

    private boolean wasIdle = false;

    private long lastDamageTime;

    /**
     * Added to lastDamageTime as a millisecond delay before state 10 may request a position send.
     */
    private static short sendDelay;

    private int aOffset;

    private int aOffsetY;

    public Menu charSkill = null;

    private byte hitSplatTicks;

    public short pendingX;

    public short pendingY;

    private int attackX;

    private int attackY;

    private int attackX2;

    private int attackY2;


    /**
     * Runs once per tick. Order matters: position sync, then pet, attack and automation
     * updates, then buff ticks and clamps, then the state machine, then deferred moves and
     * teleports, and finally commitPendingAttack and syncState with this tick's final state.
     */
    public void updateState() {
        // Snapshot taken before any movement this tick.
        lastX = posX;
        lastY = posY;

        // Only the local player reports its position to the server. lastSentX and lastSentY
        // hold the last position sent.
        if (isLocal) {
            if (currentHp > 0) {
                int deltaX = gap(lastSentX, posX);
                int deltaY = gap(lastSentY, posY);
                // A changed position is sent at most once per 250 ms.
                if ((deltaX > 0 || deltaY > 0)
                        && System.currentTimeMillis() - lastMoveTime >= 250) {
                    positionDue = true;
                }
                // The flag is cleared before sending, so one request gives one send. While isDead
                // the send is skipped, but the timestamp and last-sent position still advance.
                if (positionDue) {
                    positionDue = false;
                    if (!isDead) {
                        Camera.get().setPosition(posX, posY);
                    }
                    lastMoveTime = System.currentTimeMillis();
                    lastSentX = posX;
                    lastSentY = posY;
                }
            }
        }
        // 跟随角色
        if (pet != null) {
            // Kinds 122 and 70, and pets whose owner has type 1, hover 60 px above the
            // player. (3 - tick % 6) * 6 sways the target x through 18, 12, 6, 0, -6, -12.
            if (pet.kind == 122 || pet.kind == 70 || (pet.getType() != null && pet.getType().moveType == 1)) {
                if (pet.state != 3) {
                    pet.homeX = this.posX + (3 - (App.tick % 6)) * 6;
                    pet.homeY = posY - 60;
                    int dx = pet.homeX - pet.posX;
                    int dy = pet.homeY - pet.posY;
                    int d = 50;

                    // This only corrects when more than 50 px off, by a tenth of the gap (a gap of
                    // 120 gives a 12 px step). Inside 50 px the pet's own update() does the
                    // work.
                    if (dx > d || dx < -d) {
                        pet.posX += dx / 10;

                    }
                    if (dy > d || dy < -d) {
                        pet.posY += dy / 10;
                    }
                }
                // pet.update() runs again after the attack update below, so a pet moves
                // twice per tick.
                pet.update();
            } else {
                // Other pets trail 20 px behind the player, opposite its facing, with y
                // pinned to posY - 20.
                if (pet.state != 3) {
                    if (facing == -1) {
                        pet.homeX = this.posX + 20;
                        pet.homeY = posY;
                        pet.direction = facing;
                        pet.posY = posY - 20;
                    } else {
                        pet.homeX = this.posX - 20;
                        pet.homeY = posY;
                        pet.direction = facing;
                        pet.posY = posY - 20;
                    }
                    int dx = pet.homeX - pet.posX;
                    int dy = pet.homeY - pet.posY;
                    int d = 50;

                    // Beyond 50 px the pet closes a tenth of the gap. Within 50 px it snaps
                    // straight to the target x.
                    if (dx > d || dx < -d) {
                        pet.posX += dx / 10;

                    } else {
                        pet.posX += dx;
                    }
                    if (dy > d || dy < -d) {
                        pet.posY += dy / 10;
                    }
                }
                pet.update();
            }
        }

        shaking = false;
        // Counts down on even ticks only. Hitting 30 or 60 clears it, so an emote of 65 ends after
        // 10 ticks rather than 130.
        if (emote > 0) {
            if (App.tick % 2 == 0) {
                emote--;
                if (emote == 30 || emote == 60) {
                    emote = 0;
                }
            }
        }
        // Skills 77 and 73 get an extra attack update on top of the regular one below.
        if (activeAction != null
                && (activeAction.template.id == 77 || activeAction.template.id == 73)) {
            updateAttackState();
        }
        updateAttackState();
        if (pet != null) {
            pet.update();
        }
        if (charSkill != null) {
            charSkill.update();
        }

        // Slot 4 option 66 feeds pendingGold, and the last matching option wins. With no such
        // option, pendingGold keeps its previous value.
        if (extraEquipment[4] != null) {

            if (extraEquipment[4].options != null) {
                for (int i = 0; i < extraEquipment[4].options.size(); i++) {
                    ItemOption option = (ItemOption) extraEquipment[4].options.elementAt(i);
                    if (option.definition.id == 66) {

                        pendingGold = option.value;
                    }
                }
            }
        }

        // Being armed requires pendingGold >= 500. Falling below that disarms before any overlays
        // are spawned.
        if (armed && pendingGold < 500) {
            armed = false;
        }

        if (armed) {
            // Item 443 with level >= 2 adds two splashes 4 px and 1 px ahead of the weapon each
            // tick, except in states 1 and 6.
            if (extraEquipment[4].def.id == 443 && extraEquipment[4].level >= 2) {

                Splash first;
                Splash second;
                // attackY comes from the previous tick's state branch. The switch below recomputes
                // it from posY.
                if (spriteCodes[1] == 1737) {
                    attackY = attackY - 5;
                }
                if (facing != 1) {
                    first = new Splash(attackX - 4, attackY, 0);
                    second = new Splash(attackX - 1, attackY, 0);
                } else {
                    first = new Splash(attackX + 4, attackY, 0);
                    second = new Splash(attackX + 1, attackY, 0);
                }
                if (state != 1 && state != 6) {
                    overlays.addElement(first);
                    overlays.addElement(second);
                }
            }
            // Splashes are aged every tick and dropped once age reaches 6.
            for (int i = 0; i < overlays.size(); i++) {
                Splash splash = (Splash) overlays.elementAt(i);
                splash.update();
                if (splash.age >= 6) {
                    overlays.removeElementAt(i--);
                }
            }
        } else {
            if (attacking) {
                // Item 524 with level >= 2 leaves trails at both weapon points, only in states 2
                // and 10 and only every third tick.
                if (extraEquipment[4].def.id == 524 && extraEquipment[4].level >= 2) {
                    Splash first;
                    Splash second;
                    if (facing != 1) {
                        first = new Splash(attackX, attackY, 1);
                        second = new Splash(attackX2, attackY2, 1);
                    } else {
                        first = new Splash(attackX, attackY, 1);
                        second = new Splash(attackX2, attackY2, 1);
                    }
                    if (state == 2 || state == 10) {
                        if (App.tick % 3 == 0) {
                            overlays.addElement(first);
                            overlays.addElement(second);
                        }
                    }
                }
                for (int i = 0; i < overlays.size(); i++) {
                    Splash splash = (Splash) overlays.elementAt(i);
                    splash.update();
                    if (splash.age >= 6) {
                        overlays.removeElementAt(i--);
                    }
                }
            }
        }

        // The automation blocks below run only for the local player. All of them skip
        // states 14 and 5.
        if (isLocal) {

            // 自动补血
            if (autoHeal && Settings.screen == null && currentHp < maxHp * hpPercent / 100) {

                // Fires at most once every 3 s, and only while alive.
                if (System.currentTimeMillis() - lastTriggerTime > 3000) {
                    if (state != 14 && state != 5 && currentHp > 0) {
                        // With no effects active, this needs some category-16 item whose level
                        // does not exceed level. The scan only gates the cast and does not pick the
                        // spell.
                        if (effects.size() == 0) {
                            for (int i = 0; i < inventory.length; i++) {
                                Item it = inventory[i];
                                if (it == null) {
                                    continue;
                                }
                                if (it.def.category == 16 && it.def.level <= level) {
                                    Client.castSpell();
                                    lastTriggerTime = System.currentTimeMillis();
                                    break;

                                }
                            }
                        } else {
                            // Any kind-17 effect blocks the cast. The decision is taken when the
                            // last effect is reached.
                            boolean use = true;
                            for (int i = 0; i < effects.size(); i++) {
                                Buff buf = (Buff) getInstance().effects.elementAt(i);
                                if (buf.info.kind == 17) {
                                    use = false;
                                    break;
                                }
                                if (i == effects.size() - 1) {
                                    if (use) {

                                        Client.castSpell();
                                        lastTriggerTime = System.currentTimeMillis();
                                        break;

                                    }
                                }
                            }
                        }
                    }

                }
            }
            // 自动使用药剂
            if ((autoPotion || Settings.screen instanceof ChatPanel) && App.tick % 10 == 0 && !Client.blocked
                    && state != 14 && state != 5 && currentHp > 0) {
                // With ChatPanel open the level is 10 for grade 9 and up, otherwise 1. Otherwise
                // potionLevel is used. The level must match exactly.
                int itemLevel = Settings.screen instanceof ChatPanel ? (grade >= 9 ? 10 : 1) : potionLevel;
                // Uses the first inventory slot of category 18 with that level.
                if (effects.size() == 0) {
                    for (int i = 0; i < inventory.length; i++) {
                        Item it = inventory[i];
                        if (it == null) {
                            continue;
                        }
                        if (it.def.category == 18
                                && it.def.level == itemLevel) {
                            Camera.get().useItem(i);
                            break;
                        }
                    }
                } else {
                    // A kind-0 effect, which restores HP and MP each tick below, blocks another
                    // potion.
                    boolean use = true;
                    for (int i = 0; i < effects.size(); i++) {
                        Buff buf = (Buff) getInstance().effects.elementAt(i);
                        if (buf.info.kind == 0) {
                            use = false;
                            break;
                        }
                        if (i == effects.size() - 1) {
                            if (use) {
                                for (int j = 0; j < inventory.length; j++) {
                                    Item it = inventory[j];
                                    if (it == null) {
                                        continue;
                                    }
                                    if (it.def.category == 18
                                            && it.def.level == itemLevel) {
                                        Camera.get().useItem(j);
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
            }

            // 自动释放增益技能
            if (autoBuff && Settings.screen == null && !Collision.paused) {
                if (getInstance().state != 14 && getInstance().state != 5 && currentHp > 0) {
                    if (System.currentTimeMillis() - lastAutoFightTime > 500) {
                        // Casts at most one skill per pass: the first kind-2 skill, outside ids
                        // 67..72, for which isReady() is false.
                        for (int i = 0; i < skills.size(); i++) {
                            int found = 0;
                            Skill skill = (Skill) skills.elementAt(i);
                            if (skill.template.id >= 67 && skill.template.id <= 72) {
                                continue;
                            }
                            if (skill != null) {
                                if (skill.template.type == 2 && !skill.isReady()) {
                                    // The skill is skipped when an active effect shares its
                                    // template.ref.
                                    for (int a = 0; a < effects.size(); a++) {
                                        Buff effect = (Buff) effects.elementAt(a);
                                        if (effect != null) {
                                            if (effect.info.ref == skill.template.ref) {
                                                found = 1;
                                                break;
                                            }
                                        }
                                    }
                                    if (found == 0) {
                                        Client.getSession().sendSkill(skill, true);
                                        Camera.get().resetTarget();
                                        attackTargets();

                                        lastAutoFightTime = System
                                                .currentTimeMillis();

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 自动补蓝
            if (autoMana && Settings.screen == null && energy < maxEnergy * mpPercent / 100
                    && App.tick % 4 == 0) {
                if (state != 14 && state != 5 && currentHp > 0) {
                    Client.drinkPotion();
                }
            }

            // 自动复活目标
            if (autoRevive && animator.kind == 6 && reviveId > 0) {
                if (getInstance().state != 14 && getInstance().state != 5) {
                    Player reviveTarget = Client.findPlayer(reviveId);
                    if (reviveTarget != null) {
                        // The target qualifies if it has no HP, is in state 14 or 5, or isCharging
                        // is set.
                        if (reviveTarget.currentHp <= 0 || reviveTarget.state == 14
                                || reviveTarget.state == 5 || isCharging) {

                            // Only the first kind-4 skill is considered. In range it is used on
                            // the target, otherwise the too-far message shows. Either way the scan
                            // stops.
                            for (int i = 0; i < skills.size(); i++) {
                                Skill skill = (Skill) getInstance().skills
                                        .elementAt(i);
                                if (skill != null) {
                                    if (skill.template.type == 4) {
                                        // Range is checked per axis: |dx| < getRangeX() and |dy| <
                                        // getRangeY().
                                        if (MathUtil.abs(posX - reviveTarget.posX) < skill.getRangeX()
                                                && MathUtil.abs(posY - reviveTarget.posY) < skill.getRangeY()) {
                                            getInstance().activeAction = skill;
                                            Client.getSession().sendUse(
                                                    reviveId);
                                            isCharging = false;
                                            attackTargets();
                                            break;
                                        }
                                        // 超过距离
                                        MessageBox.show(Strings.targetTooFar, 20,
                                                Colors.defaultFont);
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Effect ticks apply only while alive and only when App.damageOn. Kinds 0 and 12 add
        // amount to both HP and MP; kinds 4 and 17 add to HP only.
        if (currentHp > 0) {
            for (int i = 0; i < effects.size(); i++) {
                Buff buf = (Buff) effects.elementAt(i);
                if (buf.info.kind == 0 || buf.info.kind == 12) {
                    if (App.damageOn) {
                        currentHp += buf.amount;
                        energy += buf.amount;
                    }
                } else if (buf.info.kind == 4 || buf.info.kind == 17) {
                    if (App.damageOn) {
                        currentHp += buf.amount;
                    }
                } else if (buf.info.kind == 13) {
                    if (App.damageOn) {
                        // Kind 13 drains 3% of maxHp per tick (maxHp 500 loses 15) but never below
                        // 1.
                        currentHp -= maxHp * 3 / 100;
                        // 持续掉血到剩余一个点
                        if (currentHp <= 0) {
                            currentHp = 1;
                        }
                    }
                } else if (buf.info.kind == 7) {
                    shaking = true;
                }
            }
            // shakeCount counts consecutive ticks with a kind-7 effect and resets the first tick
            // without one.
            if (shaking) {
                shakeCount++;
            } else {
                shakeCount = 0;
            }
            // Regen runs after the effects. The clamps that follow trim any excess above the
            // maxima. There is no lower clamp.
            if (regenHealth > 0 && App.healOn) {
                currentHp += regenHealth;
            }
            if (regenMana > 0 && App.healOn) {
                energy += regenMana;
            }
            if (currentHp > maxHp) {
                currentHp = maxHp;
            }
            if (energy > maxEnergy) {
                energy = maxEnergy;
            }
        }
        if (followsCamera) {
            // The camera leads by Client.scale in the facing direction.
            Client.cameraX = posX - Client.offsetX + Client.scale * facing;
            Client.cameraY = posY - Client.offsetY;
        }

        // Cycles through 0..99.
        tickMod = (tickMod + 1) % 100;
        if (isLocal) {
            // The target is dropped once it is removed or no longer listed in Client.players.
            if (mobTarget != null && (mobTarget.isRemoved() || !Client.players.contains(mobTarget))) {
                mobTarget = null;
            }
            // 限制在地图范围内
            if (posX < 10) {
                speedX = 0;
                posX = 10;
            } else if (posX > Collision.mapWidth - 10) {
                posX = Collision.mapWidth - 10;
                speedX = 0;
            }
            // isDead guards this so quit, disconnect and exit run once. The return skips the rest
            // of the tick.
            if (!isDead && isInExitRegion()) {
                gameOver = true;
                isDead = true;
                Camera.get().sendQuit();
                App.disconnect();
                App.exitApp();
                return;
            }
            if (flashing) {
                // Flashing lasts 2000 ms from flashStartTime.
                flashing = System.currentTimeMillis() - flashStartTime < 2000L;
            }
            if (frozen) {
                moveTarget = null;
            }
            // 走向目标点，接近后停止
            if (moveTarget != null && (state == 1 || state == 2)) {
                state = 2;
                if (posX - moveTarget.x > 0) {
                    facing = -1;
                    if (posX - moveTarget.x <= 10) {
                        moveTarget = null;
                    }
                } else {
                    facing = 1;
                    if (posX - moveTarget.x >= -10) {
                        moveTarget = null;
                    }
                }
                if (moveTarget != null) {
                    speedX = getDefense() * facing;
                    direction = 0;
                }
            }
            findTargets();
            // Leaving states 1/6 stamps the time. After 500 ms back in 1 or 6, one forced position
            // send is requested.
            if (state != 1 && state != 6) {
                lastFire = System.currentTimeMillis();
                wasIdle = true;
            } else if (System.currentTimeMillis() - lastFire > 500L && wasIdle) {
                positionDue = true;
                wasIdle = false;
                lastFire = System.currentTimeMillis();
            }
        } else {
            // Every 20 ticks canChat is recomputed. It is false when another player is on the same
            // row within 35 px, or up to 31 px above within 24 px horizontally.
            if (App.tick % 20 == 0 && id >= 0) {
                canChat = true;
                for (int i = 0; i < Client.players.size(); i++) {
                    Player other = null;
                    // A failed element read is treated as an empty slot.
                    try {
                        other = (Player) Client.players.elementAt(i);
                    } catch (Exception e) {
                    }
                    if (other == null) {
                        continue;
                    }
                    if (other.equals(this)) {
                        continue;
                    }
                    if (other.posY == posY && MathUtil.abs(other.posX - posX) < 35 || (posY - other.posY < 32
                            && posY - other.posY > 0 && MathUtil.abs(other.posX - posX) < 24)) {
                        canChat = false;
                    }
                }
            }
            // Other players replay server steps from pendingEvents while standing (1) or idle (6).
            if (state == 1 || state == 6) { // 玩家角色处于站立等待或行走状态
                boolean needNextStep = false;
                if (moveTarget != null) {
                    // Within 4 px on both axes the player snaps onto the step. On ground (flag
                    // 0x02) it resets, with dust on both sides. Otherwise it enters fall state 4.
                    if (abs(
                            moveTarget.x - posX) < 4
                            && abs(moveTarget.y - posY) < 4) {
                        posX = moveTarget.x;
                        posY = moveTarget.y;
                        moveTarget = null;
                        if ((Collision.getFlags(posX, posY)
                                & Collision.GROUND) == Collision.GROUND) {
                            resetActionState();
                            App.getInstance().spawnEffect(-1,
                                    posX + 8, posY);
                            App.getInstance().spawnEffect(1,
                                    posX - 8, posY);
                        } else {
                            state = 4;
                            direction = 0;
                        }
                        needNextStep = true;

                    } else if (posY == moveTarget.y) {
                        if (posX != moveTarget.x) { // 横向同步一半移动
                            posX = (posX + moveTarget.x) / 2;
                            animIndex = (App.tick % 5) + 2;
                        }
                    } else if (posY < moveTarget.y) {
                        animIndex = 12;
                        posX = (posX + moveTarget.x) / 2; // 横向同步一半移动
                        if (direction < 0) {
                            direction = 0;
                        }
                        posY += direction;
                        if ((Collision.getFlags(posX, posY)
                                & Collision.GROUND) == Collision.GROUND) {
                            App.getInstance().spawnEffect(-1,
                                    posX + 8, posY);
                            App.getInstance().spawnEffect(1,
                                    posX - 8, posY);
                        }
                        direction++;
                        if (direction > 16) {
                            posY = (posY + moveTarget.y) / 2;
                        }
                    } else {
                        // A rising step halves both gaps each tick.
                        animIndex = 7;
                        posX = (posX + moveTarget.x) / 2; // 横向同步一半移动
                        posY = (posY + moveTarget.y) / 2;
                    }
                } else {
                    needNextStep = true;
                }
                // More than 5 queued steps counts as a backlog. The player jumps to the newest
                // step, drops the rest, becomes idle and ends the tick.
                if (needNextStep && pendingEvents.size() > 0) { // 补偿位置
                    if (pendingEvents.size() > 5) { // 延迟补偿
                        moveTarget = (Step) pendingEvents.lastElement();
                        pendingEvents.removeElementAt(0);
                        posX = moveTarget.x;
                        posY = moveTarget.y;
                        pendingEvents.removeAllElements();
                        state = 6;
                        moveTarget = null;
                        return;
                    }
                    // Otherwise the oldest step is taken. Kind 2 walks at 5 px/tick, kind 3 jumps
                    // with dy -10, kind 4 falls, and other kinds teleport.
                    moveTarget = (Step) pendingEvents.firstElement();
                    pendingEvents.removeElementAt(0);
                    if (moveTarget.kind == 2) { // 跟上第一个走路位置
                        state = 2;
                        if (posX - moveTarget.x > 0) {
                            facing = -1;
                        } else if (posX - moveTarget.x < 0) {
                            facing = 1;
                        }
                        speedX = 5 * facing;
                        direction = 0;
                    } else if (moveTarget.kind == 3) { // 如果第一个是浮空
                        state = 3;

                        App.getInstance().spawnEffect(-1,
                                posX + 8, posY);
                        App.getInstance().spawnEffect(1,
                                posX - 8, posY);
                        if (posX - moveTarget.x > 0) {
                            facing = -1;
                        } else if (posX - moveTarget.x < 0) {
                            facing = 1;
                        }
                        // Covers the x gap in about 9 ticks: a gap of 90 gives speed 10. Gaps
                        // under 9 give 0.
                        speedX = abs(posX - moveTarget.x) / 9 * facing;
                        direction = -10;
                    }

                    else if (moveTarget.kind == 4) {
                        state = 4;
                        if (posX - moveTarget.x > 0) {
                            facing = -1;
                        } else if (posX - moveTarget.x < 0) {
                            facing = 1;
                        }
                        speedX = abs(posX - moveTarget.x) / 9 * facing;
                        direction = 0;
                    } else {
                        posX = moveTarget.x;
                        posY = moveTarget.y;
                        moveTarget = null;
                    }
                }
                // Idle frames 8..11 cycle until animTick passes 5, then drop to frame 0.
                if (state == 6) {
                    if (animIndex >= 8 && animIndex <= 11) {
                        animIndex++;
                        this.animTick++;
                        if (animIndex > 11) {
                            animIndex = 8;
                        }
                        if (this.animTick > 5) {
                            animIndex = 0;
                        }
                    }
                    // Frames 0/1 show 1 while animTick is 1..6 and 0 for 7..10, then wrap after
                    // 10.
                    if (animIndex <= 1) {
                        this.animTick++;
                        if (this.animTick > 6) {
                            animIndex = 0;
                        } else {
                            animIndex = 1;
                        }
                        if (this.animTick > 10) {
                            this.animTick = 0;
                        }
                    }
                }

                // The bubble anchor is reset whenever idle. State 2 measures distance walked from
                // it.
                bubbleX = posX;
                bubbleY = posY;

                // After 7 s without an action, weapon A with pendingGold >= 500 arms, and weapon B
                // ends attacking.
                if (System.currentTimeMillis() - lastActionTime > 7000) {
                    if (!armed) {
                        if (isHoldingWeaponA() && pendingGold >= 500) {
                            armed = true;
                            EventSender.send(60, this, 1);
                        }
                    }
                    if (attacking) {
                        if (isHoldingWeaponB()) {
                            attacking = false;
                            isVisible = true;
                        }
                    }
                }
            }
        }
        // A hit splat overrides the frame and skips the state switch for this tick.
        if (hitSplatTicks > 0) {
            animIndex = 21;
            hitSplatTicks--;
        } else {
            switch (state) {

                case 1: // 站立
                    chargeReady = false;
                    actionTimer = 0;
                    if (armed) {
                        if (facing == 1) {
                            attackX = posX + 21 + 4;
                            attackY = posY - 15;
                        } else {
                            attackX = posX - 24 - 4;
                            attackY = posY - 15;
                        }
                    }
                    for (int i = 0; i < overlays.size(); i++) {
                        Splash splash = (Splash) overlays.elementAt(i);
                        splash.update();
                        if (splash.age >= 6) {
                            overlays.removeElementAt(i--);
                        }
                    }
                    speedX = 0;
                    direction = 0;
                    this.animTick++;
                    bubbleX = posX;
                    bubbleY = posY;
                    // animTick runs 0..30. Frame 0 shows while animTick % 15 < 5, otherwise frame
                    // 1.
                    if (this.animTick > 30) {
                        this.animTick = 0;
                    }
                    if ((this.animTick % 15) < 5) {
                        animIndex = 0;
                    } else {
                        animIndex = 1;
                    }
                    updateTileMarks();
                    if (System.currentTimeMillis() - lastActionTime > 7000) {
                        if (!armed) {
                            if (isHoldingWeaponA() && pendingGold >= 500) {
                                armed = true;
                                EventSender.send(60, this, 1);
                            }
                        }
                        if (attacking) {
                            if (isHoldingWeaponB()) {
                                attacking = false;
                                isVisible = true;
                            }
                        }
                    }
                    break;
                case 2: // 行走
                    // With item 485 at level >= 4, chargeReady holds only for the first 20 walking
                    // ticks of an attack.
                    if (attacking) {
                        actionTimer++;
                        if (extraEquipment[4].def.id == 485 && extraEquipment[4].level >= 4) {
                            chargeReady = true;
                        }
                        if (actionTimer > 20) {
                            chargeReady = false;
                        }
                    }

                    if (armed) {
                        if (facing == 1) { // 武器位置
                            if (spriteCodes[attackVariant] == 1737) {
                                attackX = posX + 21 + 4;
                                attackY = posY - 19;
                            } else {

                                attackX = posX + 21 + 4;
                                attackY = posY - 16;
                            }
                        } else {
                            if (spriteCodes[attackVariant] == 1737) {
                                attackX = posX - 24 - 4;
                                attackY = posY - 19;
                            } else {
                                attackX = posX - 24 - 4;
                                attackY = posY - 16;
                            }
                        }
                    } else {
                        if (attacking) {
                            if (facing == 1) { // 武器位置
                                attackX = posX + 15;
                                attackX2 = posX - 25;
                                attackY = posY;
                                attackY2 = posY;
                            } else {
                                attackX = posX - 18;
                                attackX2 = posX + 25;
                                attackY = posY;
                                attackY2 = posY;
                            }
                        }
                    }

                    // Distance to the step before moving. It is compared after moving to detect
                    // moving away from or past the step.
                    int length = 0; // 角色可达路径长

                    if (!isLocal && moveTarget != null) {
                        length = abs(posX - moveTarget.x);
                    }

                    this.animTick++; // 帧
                    if (this.animTick >= 10) {
                        this.animTick = 0;
                    }
                    // Walk frames 2..6 come from animTick 0..9 halved.
                    animIndex = (this.animTick >> 1) + 2; // 动作序列帧

                    // Flag 0x40 under the feet halves speed. >> rounds negatives down, so -5
                    // becomes -3.
                    if ((Collision.getFlags(
                            posX, posY - 1) & Collision.WATER) == Collision.WATER) {
                        posX += speedX >> 1;

                    } else {
                        posX += speedX;
                    }

                    // Wall probes sit at body height: 0x04 at the right edge when moving right,
                    // 0x08 just left of the left edge when moving left.
                    if (facing == 1) {

                        // With Client.flag 1, the local player hops the wall (direction - 10)
                        // instead of stopping. Other players fall.
                        if (Client.flag == 1) {

                            if (Collision.hasFlag(
                                    posX + halfWidth, posY - bodyHeight, Collision.WALL_LEFT)) {

                                if (isLocal) {
                                    state = 3;
                                    if (state == 3) {
                                        direction = direction - 10;
                                    }

                                } else {
                                    enterFallState();
                                }

                            }
                        } else {
                            if (Collision.hasFlag(
                                    posX + halfWidth, posY - bodyHeight, Collision.WALL_LEFT)) {
                                if (!(isLocal)) {
                                    enterFallState();

                                } else {
                                    speedX = 0;
                                    // Pushes the player back flush against the wall tile.
                                    posX = Collision.alignToTile(
                                            posX + halfWidth) - halfWidth;
                                }
                            }
                        }
                    } else {

                        // 不能向左移动状态
                        if (Client.flag == 1) {
                            if (Collision.hasFlag(posX - halfWidth - 1,
                                    posY - bodyHeight, Collision.WALL_RIGHT)) {
                                if (isLocal) {
                                    state = 3;
                                    if (state == 3) {
                                        direction = direction - 10;
                                    }

                                } else {
                                    enterFallState();
                                }
                            }
                        } else if (Collision.hasFlag(posX - halfWidth - 1,
                                posY - bodyHeight, Collision.WALL_RIGHT)) {
                            if (!(isLocal)) {
                                enterFallState();

                            } else {

                                speedX = 0;
                                // Puts the left edge flush with the right side of the blocking
                                // tile.
                                posX = Collision.alignToTile(posX - halfWidth - 1)
                                        + Collision.tileSize
                                        + halfWidth;
                            }
                        }
                    }

                    // Holding weapon B starts attacking and clears isVisible.
                    if (!attacking && isHoldingWeaponB()) {
                        attacking = true;
                        isVisible = false;
                    }
                    if (!armed && isHoldingWeaponA()) {
                        if (pendingGold >= 500) {
                            // Distance is the larger of |dx| and |dy| from the bubble anchor. It
                            // arms past 150 for the local player and past 40 otherwise: dx
                            // 160, dy 20 gives 160.
                            aOffset = MathUtil.abs(posX - bubbleX);
                            aOffsetY = MathUtil.abs(posY - bubbleY);
                            aOffset = aOffset > aOffsetY
                                    ? aOffset : aOffsetY;

                            if (isLocal) {
                                if (aOffset > 150) {
                                    armed = true;
                                    EventSender.send(60, this, 1);
                                }
                            } else {
                                if (aOffset > 40) {
                                    armed = true;
                                    EventSender.send(60, this, 1);
                                }
                            }
                            aOffsetY = 0;
                            aOffset = 0;
                        }

                    }

                    // #其余时间，自动除去方向速度
                    if (isLocal) {
                        if (speedX > 0) {
                            speedX--;
                        } else if (speedX < 0) {
                            speedX++;
                        } else {
                            resetActionState();
                        }
                    }
                    // #如果当前角色没在地面上，且除去不该移动的状况，按下坠落行为
                    if ((Collision.getFlags(posX, posY)
                            & Collision.GROUND) != Collision.GROUND) {

                        if (isLocal) {
                            if ((posX - lastSentX != 0
                                    || posY - lastSentY != 0) && isLocal) {
                                animIndex = 7;
                                state = 4;
                                speedX = 3 * facing;
                                airTime = 0;
                            }

                        } else {
                            enterFallState();
                        }
                    }
                    // #非挂机的状态，有路径但没有走到路径点上，按下坠落动作
                    if (!isLocal && moveTarget != null) {
                        if (abs(
                                posX - moveTarget.x) > length) {
                            enterFallState();
                        }
                    }
                    if (attacking) {
                        // Attacking posts event 120 every 5 ticks, 32 px behind. Otherwise dust
                        // spawns 8 px behind.
                        if (App.tick % 5 == 0) {

                            EventSender.send(120,
                                    posX - (facing << 5), posY, 0, (byte) facing);
                        }

                    } else {
                        App.getInstance().spawnEffect(facing,
                                posX - (facing << 3), posY);
                    }

                    updateTileMarks();
                    // The glow point sits 16 px behind the player.
                    int cx = posX - (facing << 4);
                    int cy = posY;
                    // #剑光效果
                    if (armed) {
                        if (extraEquipment[4].level >= 4) { // 武器
                            if (getWeaponKind() > 0) {
                                if (App.tick % 8 == 0) {
                                    if (getWeaponKind() == 1) {
                                        EventSender.send(116, cx, cy, 2);
                                    } else if (getWeaponKind() == 2) {
                                        EventSender.send(117, cx, cy, 2);
                                    } else if (getWeaponKind() == 3) {
                                        EventSender.send(118, cx, cy, 2);
                                    }
                                }
                            }
                        }
                    }

                    break;

                case 3: // 跳跃
                    chargeReady = false;
                    actionTimer = 0;
                    if (armed) {
                        if (facing == 1) { // 武器位置
                            attackX = posX + 21 + 4;
                            attackY = posY - 30;
                        } else {
                            attackX = posX - 23 - 4;
                            attackY = posY - 30;
                        }
                    }
                    // Client.flag 1 forces 5 px/tick in the facing direction while airborne.
                    if (Client.flag == 1) {
                        if (facing == 1) {
                            speedX = 5;
                        } else {
                            speedX = -5;
                        }
                    }

                    if (isHoldingWeaponB()) {
                        attacking = true;
                        isVisible = false;
                    }
                    // Negative direction moves up. It grows by 1 each tick as gravity. Hitting y 0
                    // turns the motion downward.
                    posY += direction;
                    if (posY < 0) {
                        posY = 0;
                        direction = -1;
                    }
                    direction++;
                    // For other players, x speed is clamped so the jump never overshoots the step
                    // or heads away from it.
                    if (!isLocal && moveTarget != null) {
                        int step = moveTarget.x - posX;
                        if (step > 0) {
                            if (speedX > step) {
                                speedX = step;
                            }
                            if (speedX < 0) {
                                speedX = step;
                            }
                        } else if (step < 0) {
                            if (speedX < step) {
                                speedX = step;
                            }
                            if (speedX > 0) {
                                speedX = step;
                            }
                        } else {
                            speedX = step;
                        }
                    }
                    posX += speedX;
                    if (this.animTick == 0) {
                        animIndex = 7;
                    } else {
                        animIndex = 23;
                    }

                    // The last four rising ticks (-3..0) show frames 8..11.
                    if (visible) {
                        if (direction == -3) {
                            animIndex = 8;
                        } else if (direction == -2) {
                            animIndex = 9;
                        } else if (direction == -1) {
                            animIndex = 10;
                        } else if (direction == 0) {
                            animIndex = 11;
                        }
                    }

                    if (facing == 1) {
                        if ((Collision.getFlags(
                                posX + halfWidth, posY - 1)
                                & Collision.WALL_LEFT) == Collision.WALL_LEFT) {
                            // The in-air side-wall snap only applies while still within 12 px of
                            // the wall edge.
                            if (posX <= Collision.alignToTile(posX + halfWidth)
                                    + 12) {

                                posX = Collision.alignToTile(
                                        posX + halfWidth) - halfWidth;
                                speedX = 0;
                            }
                        }
                    } else {
                        if ((Collision.getFlags(
                                posX - halfWidth, posY - 1)
                                & Collision.WALL_RIGHT) == Collision.WALL_RIGHT) {
                            if (posX >= Collision.alignToTile(posX - halfWidth)
                                    + 12) {
                                posX = Collision.alignToTile(
                                        posX + 24 - halfWidth) + halfWidth;
                                speedX = 0;
                            }
                        }
                    }

                    // At the apex the local player switches to falling and records dropY.
                    // Other players use enterFallState.
                    if (direction == 0) {
                        if (isLocal) {
                            dropY = posY;
                            state = 4; // 开始下落
                            this.animTick = 0;
                            if (visible) {
                                airTime = 1;
                            } else {
                                airTime = 0;
                            }
                            direction = 1;
                        } else {
                            enterFallState();
                        }
                    }
                    if (isLocal) {
                        if (!isDead && this.isInExitRegion()) {
                            isDead = true;
                            gameOver = true;
                            Camera.get().sendQuit();
                            App.disconnect();
                            App.exitApp();
                            break;
                        }
                    }
                    if (airFrames < 0) {
                        airFrames++;
                    }

                    // Ceiling tile 0x2000 is probed hitboxHeight above the feet. The posY >
                    // hitboxHeight check keeps the probe y positive.
                    if (
                            this.posY > hitboxHeight
                                    && Collision.hasFlag(posX,
                                            posY - hitboxHeight,
                                            0x2000)) {
                        if (isLocal) {
                            state = 4; // 开始下落
                            this.animTick = 0;
                            airTime = 0;
                            direction = 1;
                        } else {
                            enterFallState();
                        }
                    }
                    // For other players, rising above the step's y ends the jump.
                    if (!isLocal && moveTarget != null) {
                        if (
                                this.posY < moveTarget.y) {
                            enterFallState();
                        }
                    }
                    break;
                case 4: // 坠落
                    chargeReady = false;
                    actionTimer = 0;
                    if (armed) {
                        if (facing == 1) { // 武器位置
                            attackX = posX + 21 + 4;
                            attackY = posY - 19;
                        } else {
                            attackX = posX - 21 - 2 - 1;
                            attackY = posY - 20;
                        }
                    }
                    updateWalk();
                    break;
                case 5:
                    chargeReady = false;
                    actionTimer = 0;
                    this.animTick++;
                    // Closes a quarter of the gap each tick: a gap of 100 moves 25. During the
                    // first 7 ticks y instead rises by 9 down to 3 px.
                    posX += (airTime - posX) / 4;

                    if (this.animTick > 7) {
                        posY += (airFrames - posY) / 4;
                    } else {
                        posY += this.animTick - 10;
                    }

                    // Within 4 px in x and 10 px in y it snaps and ends in state 14. The
                    // local player then sends start.
                    if (MathUtil.abs(airTime - posX) < 4
                            && MathUtil.abs(airFrames - posY) < 10) {
                        posX = airTime;
                        posY = airFrames;
                        state = 14;
                        setPrimaryGraphic(60);
                        if (isLocal) {
                            Client.getSession().sendStart();
                        }
                    }
                    animIndex = 21;
                    break;
                case 6:
                    chargeReady = false;
                    actionTimer = 0;
                    // Clears the hit frame once the splat has expired.
                    if (animIndex == 21) {
                        if (hitSplatTicks <= 0) {
                            animIndex = 0;
                        }
                    }
                    break;
                case 9:
                    chargeReady = false;
                    actionTimer = 0;
                    // Arc with verticalVelocity as gravity. Frames 8..11 mirror the jump.
                    posX += speedX * facing;
                    posY += verticalVelocity;
                    verticalVelocity++;
                    if (this.animTick == 0) {
                        animIndex = 7;
                    } else {
                        animIndex = 23;
                    }
                    if (visible) {
                        if (verticalVelocity == -3) {
                            animIndex = 8;
                        } else if (verticalVelocity == -2) {
                            animIndex = 9;
                        } else if (verticalVelocity == -1) {
                            animIndex = 10;
                        } else if (verticalVelocity == 0) {
                            animIndex = 11;
                        }
                    }
                    // Reaching zero hands over to idle and turns the first queued step into a
                    // fall. pendingEvents must hold a step here, since firstElement on an empty
                    // list throws.
                    if (verticalVelocity == 0) {
                        state = 6;
                        ((Step) pendingEvents.firstElement()).kind = 4;
                        this.animTick = 0;
                        direction = 1;
                    }
                    break;
                case 10:
                    chargeReady = false;
                    actionTimer = 0;
                    // Leaving a 0x40 tile drops into falling.
                    if (!Collision.hasFlag(posX, posY, Collision.WATER)) {
                        state = 4;
                    }

                    this.animTick++;

                    // animTick runs 0..4, which gives slide frames 2..6.
                    if (this.animTick >= 5) {
                        this.animTick = 0;
                    }
                    animIndex = this.animTick + 2;

                    if (facing == 1) {
                        if (Collision.hasFlag(
                                posX + halfWidth, posY - 1, Collision.WALL_LEFT)) {
                            speedX = 0;
                            posX = Collision.alignToTile(
                                    posX + halfWidth) - halfWidth;
                        }
                    } else {
                        if (Collision.hasFlag(
                                posX - halfWidth - 1, posY - 1, Collision.WALL_RIGHT)) {
                            speedX = 0;
                            posX = Collision.alignToTile(posX - halfWidth - 1)
                                    + Collision.tileSize
                                    + halfWidth;
                        }
                    }
                    posX += speedX;
                    // Decelerates by 1 per tick. Once stopped away from the last sent x it moves
                    // to state 11, and may request a send after the lastDamageTime + sendDelay
                    // delay.
                    if (speedX > 0) {
                        speedX--;
                    } else if (speedX < 0) {
                        speedX++;
                    } else {
                        if (posX - lastSentX != 0) {
                            if (isLocal && System.currentTimeMillis()
                                    - (lastDamageTime + sendDelay) >= 0L) {
                                positionDue = true;
                            }

                            state = 11;
                        }
                    }
                    // The camera follows every sliding tick.
                    App.setCamera(posX, posY);

                    App.getInstance().spawnEffect(facing,
                            posX - (facing << 3), posY);

                    break;
                case 11:
                    chargeReady = false;
                    actionTimer = 0;
                    updateMotion();
                    break;
                case 12:
                    chargeReady = false;
                    actionTimer = 0;
                    updateFalling();
                    break;
                case 13:
                    chargeReady = false;
                    actionTimer = 0;
                    break;
                case 14:
                    chargeReady = false;
                    actionTimer = 0;
                    break;
                default:
                    break;

            }
        }

        // A deferred destination is applied after motion and then cleared, so it runs once.
        if (pendingX != 0 || pendingY != 0) {
            setDestination(pendingX, pendingY);
            pendingX = 0;
            pendingY = 0;
        }

        // pathData is {counter, x, y}. Event 60 is posted at the start, the counter runs to 10
        // ticks, then the player teleports to (x, y) and event 60 is posted again.
        if (pathData != null) {
            if (pathData[0] == 0) {
                pathData[0]++;
                EventSender.send(60, this, 1);
            } else if (pathData[0] < 10) {
                pathData[0]++;
            } else {
                posX = pathData[1];
                posY = pathData[2];
                pathData = null;
                EventSender.send(60, this, 1);
                if (isLocal) {
                    // After the teleport the local player falls if not on ground (0x02),
                    // which chooses the moveToTile mode 1 or 0.
                    if ((Collision.getFlags(
                            posX, posY) & Collision.GROUND) != Collision.GROUND) {

                        state = 4;
                        getInstance().moveToTile(Client.codes[38], 1);
                    } else {

                        getInstance().moveToTile(Client.codes[38], 0);
                    }
                }
            }
        }
        // An idle remote player snaps to its home point. Both coordinates must be nonzero, so a
        // home with x or y equal to 0 is ignored.
        if (!isLocal && pendingEvents.size() == 0 && this.homeX2 != 0
                && this.homeY2 != 0 && moveTarget == null) {
            if (this.homeX2 != posX) {
                posX = this.homeX2;
            }
            if (this.homeY2 != posY) {
                posY = this.homeY2;
            }
            if (currentHp > 0) {
                state = 6;
            }
        }
        // Cycles through 0..5.
        shieldFrame++;
        if (shieldFrame > 5) {
            shieldFrame = 0;
        }
        // Any pending attack is committed before syncState, so syncState gets the final state of
        // this tick.
        commitPendingAttack();
        super.syncState((byte) 0, state);
    }

   private int lastPosY;

   public int jumpCount, attack;


   public byte category;


    // Interaction targets
   public SkillData hazardTarget;

   public SkillData[] nearbyObjects;

   public Player[] nearbyCreatures;


   /**
    * Negative values disable the home-based target match in collectTargets.
     * -9999 means no home position has been set.
     * Both start at -9999 rather than 0 for every new Player.
    */
   public int homeX = -9999, homeY = -9999;


   private long alertTime;

   public boolean alerted;


   private int stuckTicks;

   private long lastSwitchTime;

   private int animStep, moveFrame, backFrame, nextFrame, backOffsetX, nextOffsetX,
               moveOffsetX, moveOffsetY, backOffsetY, nextOffsetY;


    // Path tracking
   private Graphic moveAnchor = null;

   private Graphic moveBack = null;

   private Graphic moveNext = null;


   public Dialog currentMove;

   public AttackRequest[] hitResults;

   private int moveVariant;

   public Skill pendingAttack;

   public boolean switchWeapon;

   private int phase;


   // Lifts the character out of the terrain once it has been stuck for more than one tick.
   private void tryStepUp() {
      if (!this.isLocal) {
         // The stuck counter grows when the position equals the last recorded one in animation 12,
         // or when the feet stand on a cell without flag 2 in animation 0. Any other case resets
         // it.
         if (this.animIndex == 12 && this.lastX == this.posX && this.lastY == this.posY) {
            this.stuckTicks++;
         } else if (this.animIndex == 0 && (Collision.getFlags(this.posX, this.posY) & Collision.GROUND) != Collision.GROUND) {
            this.stuckTicks++;
         } else {
            this.stuckTicks = 0;
         }

         if (this.stuckTicks > 1) {
            // The scan probes downward in 24-unit steps through 150 units, which is seven probes.
            // It acts on the first cell lacking flag 2 and then returns.
            for (int y = this.posY; y < this.posY + 150; y += 24) {
               if ((Collision.getFlags(this.posX, y) & Collision.GROUND) != Collision.GROUND) {
                  int groundY;
                  // If that ground lies more than 24 below, the character moves halfway per call:
                  // from 100 toward 180 it goes to 140. Otherwise it snaps there and every motion
                  // counter resets.
                  if ((groundY = Collision.tileTop(y) + 24) - this.posY > 24) {
                     this.posY += (groundY - this.posY) / 2;
                     if (!this.attacking && !this.armed) {
                        this.animIndex = 12;
                     }

                     this.pendingEvents.removeAllElements();
                     this.moveTarget = null;
                  } else {
                     this.state = 1;
                     this.pendingEvents.removeAllElements();
                     this.moveTarget = null;
                     this.speedX = 0;
                     this.direction = 0;
                     this.animTick = 0;
                     this.airTime = 0;
                     this.airFrames = 0;
                     this.stuckTicks = 0;
                     this.homeX2 = 0;
                     this.homeY2 = 0;
                     this.posY = groundY;
                  }

                  this.lastPosY = this.posY;
                  return;
               }
            }
         }

      }
   }


   private void updateAttackState() {
      // States 14 and 5 skip all attack handling. State 5 is what the falls below set when
      // currentHp drops to 0.
      if (this.state != 14 && this.state != 5) {
         // A hazard target whose state reached 0 cancels the move. This branch also drops the
         // target and hit results; the one below, for a finished move, keeps them.
         if (this.currentMove != null && this.hazardTarget != null && this.hazardTarget.state == 0) {
            if (!this.isLocal) {
               if ((Collision.getFlags(this.posX, this.posY) & Collision.GROUND) == Collision.GROUND) {
                  this.resetActionState();
               } else {
                  this.state = 6;
               }
            }

            this.animStep = 0;
            this.currentMove = null;
            this.moveNext = null;
            this.moveBack = null;
            this.moveAnchor = null;
            this.nextFrame = 0;
            this.backFrame = 0;
            this.moveFrame = 0;
            this.hazardTarget = null;
            this.hitResults = null;
            this.charSkill = null;
         }

         // A move ends when animStep passes the last frame, unless charSkill is still set.
         if (this.currentMove != null && this.charSkill == null && this.animStep >= this.getFrames().length) {
            if (!this.isLocal) {
               if ((Collision.getFlags(this.posX, this.posY) & Collision.GROUND) == Collision.GROUND) {
                  this.resetActionState();
               } else {
                  this.state = 6;
               }
            }

            this.animStep = 0;
            this.currentMove = null;
            this.moveNext = null;
            this.moveBack = null;
            this.moveAnchor = null;
            this.nextFrame = 0;
            this.backFrame = 0;
            this.moveFrame = 0;
            this.charSkill = null;
         }

         SkillFrame[] frames;
         if ((frames = this.getFrames()) != null) {
            // A type 2 action of the local player fires as a self skill and never collects targets.
            if (this.isLocal && this.activeAction.template.type == 2) {
               // The hit lands two thirds of the way through the frames, using integer division.
               // Nine frames trigger at step 6, ten frames at step 7.
               if (this.animStep == frames.length - frames.length / 3) {
                  Camera.get().useSelfSkill();
                  this.commitPendingAttack();
                  return;
               }
            } else if ((this.hazardTarget != null || !this.isLocal && this.mobTarget != null || this.isLocal && this.mobTarget != null && canAttack(this.mobTarget)) && this.charSkill == null && this.animStep == frames.length - frames.length / 3) {
               this.collectTargets();
               if (this.isLocal) {
                  this.commitPendingAttack();
               }
            }

         }
      }
   }


   public final void commitPendingAttack() {
      // Switching is limited to once per 500 ms. lastSwitchTime moves only when a switch is
      // allowed, so rapid calls keep being refused.
      if (System.currentTimeMillis() - this.lastSwitchTime > 500L) {
         if (this.pendingAttack != null && this.activeAction.template.type != 1 && this.pendingAttack != null) {
            this.activeAction = this.pendingAttack;
            Camera.get().selectSkill(this.activeAction.template.id);
         }

         if (this.switchWeapon) {
            if (this.pendingAttack != null) {
               this.activeAction = this.pendingAttack;
               Camera.get().selectSkill(this.activeAction.template.id);
            }
         } else if (Client.attackMode != 1) {
            this.pendingAttack = this.activeAction;
         }

         this.lastSwitchTime = System.currentTimeMillis();
      }

   }


   private void updateMotion() {
      ++this.animTick;
      if (this.facing == 1) {
         // Flag 4 blocks moving right and flag 8 blocks moving left, each tested at the foot
         // offset on the facing side.
         if ((Collision.getFlags(this.posX + this.halfWidth, this.posY - this.bodyHeight) & Collision.WALL_LEFT) == Collision.WALL_LEFT) {
            this.speedX = 0;
         }
      } else if ((Collision.getFlags(this.posX - this.halfWidth, this.posY - this.bodyHeight) & Collision.WALL_RIGHT) == Collision.WALL_RIGHT) {
         this.speedX = 0;
      }

      // The posY > hitboxHeight check keeps the probe above the map top. A flag-8192 cell overhead
      // starts a fall unless the character stands on flag 2, in which case it is lifted to the
      // tile top.
      if (this.posY > this.hitboxHeight && Collision.hasFlag(this.posX, this.posY - this.hitboxHeight, 8192)) {
         if (!Collision.hasFlag(this.posX, this.posY, Collision.GROUND)) {
            this.state = 4;
            this.animTick = 0;
            this.airTime = 0;
            this.direction = 1;
         } else {
            this.posY = Collision.tileTop(this.posY);
         }
      }

      this.posX += this.speedX;
      this.posY += this.direction;
      if (this.posY < 0) {
         this.direction = 0;
         this.posY = 0;
      }

      // Standing with no ground (flag 2) under the feet starts state 4, carried forward by half of
      // getDefense() signed by facing.
      if (this.direction == 0) {
         if ((Collision.getFlags(this.posX, this.posY) & Collision.GROUND) != Collision.GROUND) {
            this.state = 4;
            this.speedX = (this.getDefense() >> 1) * this.facing;
            this.airTime = 0;
            this.animTick = 0;
         }
      } else if (this.direction < 0) {
         ++this.direction;
         if (this.direction == 0) {
            this.direction = 1;
         }
      } else {
         // Downward speed grows every fifth tick and is then held at 3.
         if (this.direction < 20 && this.animTick % 5 == 0) {
            ++this.direction;
         }

         if (this.direction > 3) {
            this.direction = 3;
         }

         if ((Collision.getFlags(this.posX, this.posY + 3) & Collision.GROUND) == Collision.GROUND && this.posY <= Collision.alignToTile(this.posY + 3)) {
            this.direction = 0;
            this.speedX = 0;
            this.posY = Collision.alignToTile(this.posY + 3);
         }

         // Entering a flag-64 cell more than 8 units deep sets horizontal speed to ±2 and quarters
         // the vertical speed. The method returns with state 11.
         if (Collision.hasFlag(this.posX, this.posY, Collision.WATER) && this.posY % Collision.tileSize > 8) {
            this.state = 10;
            this.speedX = this.facing << 1;
            this.direction >>= 2;
            this.posY = Collision.tileTop(this.posY) + 12;
            this.state = 11;
            return;
         }

         if (Collision.hasFlag(this.posX, this.posY, Collision.DEADLY)) {
            this.state = 11;
            return;
         }
      }

      // Horizontal speed loses 1 per tick toward 0, so a push of 5 stops after five ticks.
      if (this.speedX > 0) {
         --this.speedX;
      } else if (this.speedX < 0) {
         ++this.speedX;
      }

   }


   private void enterFallState() {
      this.state = 6;
      this.speedX = 0;
      this.direction = 0;
      this.airTime = 0;
      this.animTick = 0;
   }


   /**
    * Integer.MIN_VALUE comes back negative, because its negation overflows.
    */
   private static int abs(int value) {
      if (value > 0) {
         return value;
      } else {
         return -value;
      }
   }


   private void updateWalk() {
      // Within 4 units of the map bottom, the walk ends instead of probing past the map.
      if (this.posY + 4 >= Collision.mapHeight) {
         this.resetActionState();
         this.direction = 0;
         this.speedX = 0;
      } else {
         int distance;
         if (this.posY % 24 == 0 && (Collision.getFlags(this.posX, this.posY) & Collision.GROUND) == Collision.GROUND) {
            if (this.isLocal) {
               this.direction = 0;
               this.speedX = 0;
               this.airTime = 0;
               this.animTick = 0;
               this.resetActionState();
               return;
            }

            this.enterFallState();
            this.animIndex = 0;
            App.getInstance().spawnEffect(-1, this.posX + 8, this.posY);
            App.getInstance().spawnEffect(1, this.posX - 8, this.posY);
         }

         this.animIndex = 12;
         // Speed is clamped so the step never overshoots moveTarget.x. With distance 3 and speed 5
         // it becomes 3; speed pointing away is replaced by the distance.
         if (!this.isLocal && this.moveTarget != null) {
            if ((distance = this.moveTarget.x - this.posX) > 0) {
               if (this.speedX > distance) {
                  this.speedX = distance;
               }

               if (this.speedX < 0) {
                  this.speedX = distance;
               }
            } else if (distance < 0) {
               if (this.speedX < distance) {
                  this.speedX = distance;
               }

               if (this.speedX > 0) {
                  this.speedX = distance;
               }
            } else {
               this.speedX = distance;
            }
         }

         this.posX += this.speedX;
         this.posY += this.direction;
         if (this.direction < 20) {
            ++this.direction;
         }

         if (this.facing == 1) {
            // Walking into a wall (flag 4 right, flag 8 left) snaps the body flush with the tile
            // edge and stops it.
            if ((Collision.getFlags(this.posX + this.halfWidth, this.posY - 1) & Collision.WALL_LEFT) == Collision.WALL_LEFT && this.posX <= Collision.alignToTile(this.posX + this.halfWidth) + 12) {
               this.posX = Collision.alignToTile(this.posX + this.halfWidth) - this.halfWidth;
               this.speedX = 0;
            }
         } else if ((Collision.getFlags(this.posX - this.halfWidth, this.posY - 1) & Collision.WALL_RIGHT) == Collision.WALL_RIGHT && this.posX >= Collision.alignToTile(this.posX - this.halfWidth) + 12) {
            this.posX = Collision.alignToTile(this.posX + 24 - this.halfWidth) + this.halfWidth;
            this.speedX = 0;
         }

         // Landing needs a vertical speed above 4. It also needs dropY to be 0 or at or above the
         // tile top under the feet.
         if (this.direction > 4 && (this.dropY == 0 || this.dropY <= Collision.tileTop(this.posY + 3)) && (Collision.getFlags(this.posX, this.posY + 3) & Collision.GROUND) == Collision.GROUND) {
            if (this.isLocal) {
               this.dropY = 0;
               this.direction = 0;
               this.speedX = 0;
               this.airTime = 0;
               this.animTick = 0;
               this.posY = Collision.alignToTile(this.posY + 3);
               this.resetActionState();
               App.getInstance().spawnEffect(-1, this.posX + 8, this.posY);
               App.getInstance().spawnEffect(1, this.posX - 8, this.posY);
               return;
            }

            this.enterFallState();
            this.posY = Collision.alignToTile(this.posY + 3);
            this.animIndex = 0;
            App.getInstance().spawnEffect(-1, this.posX + 8, this.posY);
            App.getInstance().spawnEffect(1, this.posX - 8, this.posY);
         } else {
            // The animation follows vertical speed only when airTime is 1. Otherwise it stays at
            // 12.
            if (this.airTime == 1) {
               if (this.direction == 3) {
                  this.animIndex = 11;
               } else if (this.direction == 2) {
                  this.animIndex = 8;
               } else if (this.direction == 1) {
                  this.animIndex = 9;
               } else if (this.direction == 0) {
                  this.animIndex = 10;
               }
            } else {
               this.animIndex = 12;
            }

            if (this.direction > 6 && Collision.hasFlag(this.posX, this.posY, Collision.WATER) && this.posY % Collision.tileSize > 8) {
               this.posY = Collision.tileTop(this.posY) + 8;
               this.state = 10;
               this.speedX = this.facing << 1;
               this.direction >>= 2;
               this.posY = Collision.tileTop(this.posY) + 12;
            }

            if (!this.isLocal) {
               if ((Collision.getFlags(this.posX, this.posY + 1) & Collision.GROUND) == Collision.GROUND) {
                  this.animIndex = 0;
               }

               // Another player that drops below its move target's y gives up walking and
               // falls.
               if (this.moveTarget != null && this.posY > this.moveTarget.y) {
                  this.enterFallState();
               }
            }

         }
      }
   }


   private void updateFalling() {
      this.posY += this.direction;
      // Fall speed grows on every second global tick, up to 20.
      if (this.direction < 20 && App.tick % 2 == 0) {
         ++this.direction;
      }

      this.animIndex = 7;
      // Passing the map bottom or touching a flag-2048 cell kills: currentHp becomes 0 and state
      // 5.
      if (this.posY >= Collision.mapHeight) {
         this.currentHp = 0;
         this.state = 5;
      } else if (Collision.hasFlag(this.posX, this.posY, Collision.GROUND)) {
         this.resetActionState();
         this.direction = 0;
         this.speedX = 0;
         this.airTime = 0;
         this.animTick = 0;
         this.posY = Collision.alignToTile(this.posY);
      } else if (Collision.hasFlag(this.posX, this.posY, Collision.DEADLY)) {
         this.currentHp = 0;
         this.state = 5;
      }

   }


   public final void resetStatus() {
      this.armIndex = 15;
      this.updateDamageRate();
      this.updateSlowdown();
   }


   public final void resetCooldown() {
      this.armIndex = 15;
   }


   public static Appearance pickSprite(int kind) {
      try {
         // Kind 0 selects entry 27 and any other kind entry 2. A missing or too-short appearances array
         // yields null rather than throwing.
         return Client.appearances[kind == 0 ? 27 : 2];
      } catch (Exception e) {
         return null;
      }
   }


   public final void updateDamageRate() {
      // Appearance 0 uses helm index 10; every other appearance uses 1.
      if (this.appearanceId == 0) {
         this.helmIndex = 10;
      } else {
         this.helmIndex = 1;
      }

   }


   public final void updateSlowdown() {
      if (this.appearanceId == 0) {
         this.animState = 9;
      } else {
         this.animState = 0;
      }

   }


   public final void tryApplyMove(Dialog move, int variant) {
      long now = System.currentTimeMillis();
      if (this.isLocal) {
         // Inside the cooldown the move is refused and marked blocked. Energy is only clamped at
         // zero, not checked, so a move still starts without enough energy.
         if (now - this.activeAction.lastUseTime < this.activeAction.cooldown) {
            this.activeAction.blocked = true;
            return;
         }

         this.activeAction.lastUseTime = now;
         this.energy -= this.activeAction.manaCost;
         if (this.energy < 0) {
            this.energy = 0;
         }
      }

      this.startMove(move, variant);
   }


   /**
    * Every per-move counter and anchor is reset, so a new move never inherits progress from the
    * last one.
    */
   public final void startMove(Dialog move, int variant) {
      this.currentMove = move;
      this.moveVariant = variant;
      this.animStep = 0;
      this.nextOffsetY = 0;
      this.backOffsetY = 0;
      this.moveOffsetY = 0;
      this.moveOffsetX = 0;
      this.nextOffsetX = 0;
      this.backOffsetX = 0;
      this.nextFrame = 0;
      this.backFrame = 0;
      this.moveFrame = 0;
      this.moveAnchor = null;
      this.moveBack = null;
      this.moveNext = null;
   }


   private SkillFrame[] getFrames() {
      if (this.currentMove == null) {
         return null;
      } else {
         // Variant 0 plays the main frames; any other value plays the alternate frames.
         return this.moveVariant == 0 ? this.currentMove.frames : this.currentMove.altFrames;
      }
   }


   public final void collectTargets() {
      try {
         if (this.isLocal) {
            if (this.activeAction.template.type == 2) {
               return;
            }

            if (this.activeAction.template.id == 42 && !this.activeAction.isActive()) {
               this.alerted = true;
               this.alertTime = System.currentTimeMillis();
            }

            if (this.currentMove != null && (this.hazardTarget != null || this.mobTarget != null && canAttack(this.mobTarget))) {
               // While Settings.active is set, the move is only recorded. No targets are collected
               // and no attack is sent.
               if (Settings.active != null) {
                  Counter.record(this.currentMove);
                  return;
               }

               int rangeX = this.activeAction.getRangeX();
               int rangeY = this.activeAction.getRangeY();
               Vector hazards = new Vector();
               Vector targets = new Vector();
               int index;
               if (this.mobTarget != null) {
                  targets.addElement(this.mobTarget);

                  for(index = 0; index < Client.players.size() && hazards.size() + targets.size() < this.activeAction.getMaxTargets(); ++index) {
                     Player other;
                     // A character joins the hit list only if it is alive in every sense checked,
                     // passes canAttack, lies inside the action's range box around the main
                     // target, and is on the side the attacker faces. The main target itself
                     // already counts toward getMaxTargets().
                     if ((other = (Player)Client.players.elementAt(index)).state != 14 && other.state != 5 && other.state != 15 && !other.dead2 && !other.equals(this.mobTarget) && canAttack(other) && this.mobTarget.posX - rangeX <= other.posX && other.posX <= this.mobTarget.posX + rangeX && this.mobTarget.posY - rangeY <= other.posY && other.posY <= this.mobTarget.posY + rangeY && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                        targets.addElement(other);
                     }
                  }

                  for(index = 0; index < Client.hazards.size() && hazards.size() + targets.size() < this.activeAction.getMaxTargets(); ++index) {
                     SkillData hazard;
                     if ((hazard = (SkillData)Client.hazards.elementAt(index)).state != 1 && hazard.state != 0 && this.mobTarget.posX - rangeX <= hazard.posX && hazard.posX <= this.mobTarget.posX + rangeX && this.mobTarget.posY - rangeY <= hazard.posY && hazard.posY <= this.mobTarget.posY + rangeY && (this.facing == -1 && hazard.posX <= this.posX || this.facing == 1 && hazard.posX >= this.posX)) {
                        hazards.addElement(hazard);
                     }
                  }
               } else if (this.hazardTarget != null && this.hazardTarget.state != 1 && this.hazardTarget.state != 0) {
                  hazards.addElement(this.hazardTarget);

                  for(index = 0; index < Client.hazards.size() && hazards.size() + targets.size() < this.activeAction.getMaxTargets(); ++index) {
                     SkillData hazard;
                     // Extra hazards near a hazard target use a fixed box, 100 across and 50 up or
                     // down, rather than the action's range.
                     if ((hazard = (SkillData)Client.hazards.elementAt(index)).state != 1 && hazard.state != 0 && !hazard.equals(this.hazardTarget) && this.hazardTarget.posX - 100 <= hazard.posX && hazard.posX <= this.hazardTarget.posX + 100 && this.hazardTarget.posY - 50 <= hazard.posY && hazard.posY <= this.hazardTarget.posY + 50) {
                        hazards.addElement(hazard);
                     }
                  }

                  for(index = 0; index < Client.players.size() && hazards.size() + targets.size() < this.activeAction.getMaxTargets(); ++index) {
                     Player other;
                     // Around a hazard, a character is eligible when its category pairs with ours
                     // (4 against 5, either side 3, or both 1) or when a non-negative homeX or
                     // homeY equals its id. The default of -9999 turns that match off.
                     if ((other = (Player)Client.players.elementAt(index)).state != 14 && other.state != 5 && other.state != 15 && !other.dead2 && (this.category == 4 && other.category == 5 || this.category == 5 && other.category == 4 || other.category == 3 || this.category == 3 || other.category == 1 && this.category == 1 || this.homeX >= 0 && this.homeX == other.id || this.homeY >= 0 && this.homeY == other.id) && this.hazardTarget.posX - rangeX <= other.posX && other.posX <= this.hazardTarget.posX + rangeX && this.hazardTarget.posY - rangeY <= other.posY && other.posY <= this.hazardTarget.posY + rangeY && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
                        targets.addElement(other);
                     }
                  }
               }

               // Hit results list hazards first, then characters. That is why character entries
               // are offset by hazards.size().
               this.hitResults = new AttackRequest[hazards.size() + targets.size()];

               for(index = 0; index < hazards.size(); ++index) {
                  this.hitResults[index] = new AttackRequest();
                  // Effects are indexed by move id minus one, so move ids start at 1. An id of 0
                  // throws and is swallowed by the catch below.
                  this.hitResults[index].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index].hazard = (SkillData)hazards.elementAt(index);
               }

               for(index = 0; index < targets.size(); ++index) {
                  this.hitResults[index + hazards.size()] = new AttackRequest();
                  this.hitResults[index + hazards.size()].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index + hazards.size()].character = (Player)targets.elementAt(index);
               }

               if (this.hitResults.length > 1) {
                  Texts origin = new Texts();
                  if (this.hitResults[0].hazard != null) {
                     origin = new Texts(this.hitResults[0].hazard.posX, this.hitResults[0].hazard.posY);
                  } else if (this.hitResults[0].character != null) {
                     origin = new Texts(this.hitResults[0].character.posX, this.hitResults[0].character.posY);
                  }

                  Vector points = new Vector();

                  // Index 0 is the link origin. The break after next reaches 6 caps the link
                  // points at six, whatever the number of hits.
                  for(int next = 1; next < this.hitResults.length; ++next) {
                     if (this.hitResults[next].hazard != null) {
                        points.addElement(new Texts(this.hitResults[next].hazard.posX, this.hitResults[next].hazard.posY));
                     } else if (this.hitResults[next].character != null) {
                        points.addElement(new Texts(this.hitResults[next].character.posX, this.hitResults[next].character.posY));
                     }

                     if (next > 5) {
                        break;
                     }
                  }

                  PathFinder.addLinks(points, origin, this.getNameColor());
               }

               // Mode 1 means a hazard target, 2 a mob target and 0 neither. A hazard wins when
               // both are set.
               int mode = 0;
               if (this.hazardTarget != null) {
                  mode = 1;
               } else if (this.mobTarget != null) {
                  mode = 2;
               }

               if (this.isLocal) {
                  Camera.get().sendAttack(hazards, targets, mode);
               }
            }
         } else if (this.currentMove != null && (this.hazardTarget != null || this.mobTarget != null)) {
            int index;
            // For another player, the hit lists come from nearbyObjects and nearbyCreatures.
            // These are filled elsewhere and cleared here, so each batch is used only once.
            if (this.nearbyObjects != null && this.nearbyCreatures != null) {
               this.hitResults = new AttackRequest[this.nearbyObjects.length + this.nearbyCreatures.length];

               for(index = 0; index < this.nearbyObjects.length; ++index) {
                  this.hitResults[index] = new AttackRequest();
                  this.hitResults[index].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index].hazard = this.nearbyObjects[index];
               }

               for(index = 0; index < this.nearbyCreatures.length; ++index) {
                  this.hitResults[index + this.nearbyObjects.length] = new AttackRequest();
                  this.hitResults[index + this.nearbyObjects.length].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index + this.nearbyObjects.length].character = this.nearbyCreatures[index];
               }

               this.nearbyObjects = null;
               this.nearbyCreatures = null;
            } else if (this.nearbyObjects != null) {
               this.hitResults = new AttackRequest[this.nearbyObjects.length];

               for(index = 0; index < this.nearbyObjects.length; ++index) {
                  this.hitResults[index] = new AttackRequest();
                  this.hitResults[index].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index].hazard = this.nearbyObjects[index];
               }

               this.nearbyObjects = null;
            } else if (this.nearbyCreatures != null) {
               this.hitResults = new AttackRequest[this.nearbyCreatures.length];

               for(index = 0; index < this.nearbyCreatures.length; ++index) {
                  this.hitResults[index] = new AttackRequest();
                  this.hitResults[index].effect = Client.effects[this.currentMove.id - 1];
                  this.hitResults[index].character = this.nearbyCreatures[index];
               }

               this.nearbyCreatures = null;
            }

            if (this.hitResults.length > 1 && this.hitResults[0] != null) {
               Texts origin = new Texts();
               if (this.hitResults[0].hazard != null) {
                  origin = new Texts(this.hitResults[0].hazard.posX, this.hitResults[0].hazard.posY);
               } else if (this.hitResults[0].character != null) {
                  origin = new Texts(this.hitResults[0].character.posX, this.hitResults[0].character.posY);
               }

               Vector points = new Vector();

               for(int next = 1; next < this.hitResults.length; ++next) {
                  if (this.hitResults[next].hazard != null) {
                     points.addElement(new Texts(this.hitResults[next].hazard.posX, this.hitResults[next].hazard.posY));
                  } else if (this.hitResults[next].character != null) {
                     points.addElement(new Texts(this.hitResults[next].character.posX, this.hitResults[next].character.posY));
                  }

                  if (next > 5) {
                     break;
                  }
               }

               PathFinder.addLinks(points, origin, this.getNameColor());
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }


   public final boolean isHoldingWeaponA() {
      // Only the item in equipment slot 4 is checked, against two fixed item ids.
      return this.extraEquipment != null && this.extraEquipment[4] != null && this.extraEquipment[4].def != null && (this.extraEquipment[4].def.id == 443 || this.extraEquipment[4].def.id == 523);
   }


   public final boolean isHoldingWeaponB() {
      return this.extraEquipment != null && this.extraEquipment[4] != null && this.extraEquipment[4].def != null && (this.extraEquipment[4].def.id == 485 || this.extraEquipment[4].def.id == 524);
   }

    public Player follower;

    public String displayName;

    public String chatText = "";

    public byte chatType;

    public Bullet bulletTarget;

    public Pickup pickupTarget;

    /**
     * Both gear ids start at -1 rather than 0.
     */
    public short wingId = -1;

    // Effects / Overlays
    private int auraFrame = -1;

    public int effectAnimFrame = -1;

    private Graphic auraAnim;

    public Graphic effectAnim;

    public final boolean isOnScreen() {
        // The vertical test allows 30 extra pixels below the view, so players just under the
        // bottom edge still count as on screen.
        return (posX >= Client.viewX && posX <= (Client.viewX + Client.viewWidth)) && (posY >= Client.viewY && posY <= (Client.viewY + Client.viewHeight + 30));
    }


    public void paintActor(Event event) {
        if (!isOnScreen()) {
            // off screen: drop any running skill so it does not resume later
            if (currentMove != null) {
                // Setting animStep to the frame count makes the animStep check in the on-screen
                // branch fail, so the skill counts as finished rather than paused.
                animStep = getFrames().length;
                currentMove = null;
                hitResults = null;
                auraAnim = null;
                effectAnim = null;
                auraFrame = -1;
                effectAnimFrame = -1;
            }
        } else {
            drawBody(event, posX, posY);
            // Overhead text and skill frames are skipped in state 15 and while pathData holds a
            // positive first entry.
            if (state != 15 && (pathData == null || pathData[0] <= 0)) {
                drawOverhead(event);
                // Skill frames play only while animStep is inside the frame list. Otherwise the
                // plain character is drawn.
                if (currentMove != null && animStep < getFrames().length) {
                 {
                    try {
                        SkillFrame[] frames = getFrames();
                        animIndex = frames[animStep].animIndex;
                        // Anchor ids are 1-based indexes into Client.graphics, and 0 means the
                        // frame starts no new layer. Starting a layer resets its offsets and frame
                        // index, so a new layer restarts even if one is still playing.
                        if (frames[animStep].moveAnchorId != 0) {
                            moveAnchor = Client.graphics[frames[animStep].moveAnchorId - 1];
                            moveOffsetY = 0;
                            moveOffsetX = 0;
                            moveFrame = 0;
                        }
                        if (frames[animStep].backAnchorId != 0) {
                            moveBack = Client.graphics[frames[animStep].backAnchorId - 1];
                            backOffsetY = 0;
                            backOffsetX = 0;
                            backFrame = 0;
                        }
                        if (frames[animStep].nextAnchorId != 0) {
                            moveNext = Client.graphics[frames[animStep].nextAnchorId - 1];
                            nextOffsetY = 0;
                            nextOffsetX = 0;
                            nextFrame = 0;
                        }
                        if(frames != null && frames[animStep] != null && frames[animStep].charSkillId != 0) {
                    		// The menu starts at 10 ticks and is placed at the player position
                    		// plus the frame's offsets.
                    		charSkill = new Menu(this, Client.skillGraphics[frames[animStep].charSkillId-1]);
                    		charSkill.ticks = 10;
                    		charSkill.x = posX + frames[animStep].charSkillX;
                    		charSkill.y = posY + frames[animStep].charSkillY;
                    	}
                        drawCharacter(event);
                        // the three effect layers are mirrored when the player faces left
                        if (facing == 1) {
                            if (moveAnchor != null) {
                                // An offset of 0 means unset. It is read from whichever skill
                                // frame is current, so a layer whose frame data gives 0 re-reads
                                // the offset on every paint.
                                if (moveOffsetX == 0) {
                                    moveOffsetX = frames[animStep].moveOffsetX;
                                }
                                if (moveOffsetY == 0) {
                                    moveOffsetY = frames[animStep].moveOffsetY;
                                }
                                Draw.drawSprite(event, moveAnchor.frames[moveFrame].spriteId, posX + moveOffsetX + moveAnchor.frames[moveFrame].offsetX, posY + moveOffsetY + moveAnchor.frames[moveFrame].offsetY, 0, 3);
                                moveFrame++;
                                // Each layer advances one frame per paint, independent of
                                // animStep. It is cleared after its last frame, so a layer can
                                // outlive or end before the skill step that started it.
                                if (moveFrame >= moveAnchor.frames.length) {
                                    moveAnchor = null;
                                    moveOffsetY = 0;
                                    moveOffsetX = 0;
                                    moveFrame = 0;
                                }
                            }
                            if (moveBack != null) {
                                if (backOffsetX == 0) {
                                    backOffsetX = frames[animStep].backOffsetX;
                                }
                                if (backOffsetY == 0) {
                                    backOffsetY = frames[animStep].backOffsetY;
                                }
                                Draw.drawSprite(event, moveBack.frames[backFrame].spriteId, posX + backOffsetX + moveBack.frames[backFrame].offsetX, posY + backOffsetY + moveBack.frames[backFrame].offsetY, 0, 3);
                                backFrame++;
                                if (backFrame >= moveBack.frames.length) {
                                    moveBack = null;
                                    backOffsetY = 0;
                                    backOffsetX = 0;
                                    backFrame = 0;
                                }
                            }
                            if (moveNext != null) {
                                if (nextOffsetX == 0) {
                                    nextOffsetX = frames[animStep].nextOffsetX;
                                }
                                if (nextOffsetY == 0) {
                                    nextOffsetY = frames[animStep].nextOffsetY;
                                }
                                Draw.drawSprite(event, moveNext.frames[nextFrame].spriteId, posX + nextOffsetX + moveNext.frames[nextFrame].offsetX, posY + nextOffsetY + moveNext.frames[nextFrame].offsetY, 0, 3);
                                nextFrame++;
                                if (moveNext.frames != null && nextFrame >= moveNext.frames.length) {
                                    moveNext = null;
                                    nextOffsetY = 0;
                                    nextOffsetX = 0;
                                    nextFrame = 0;
                                }
                            }
                        } else {
                            if (moveAnchor != null) {
                                if (moveOffsetX == 0) {
                                    moveOffsetX = frames[animStep].moveOffsetX;
                                }
                                if (moveOffsetY == 0) {
                                    moveOffsetY = frames[animStep].moveOffsetY;
                                }
                                Draw.drawSprite(event, moveAnchor.frames[moveFrame].spriteId, posX - moveOffsetX - moveAnchor.frames[moveFrame].offsetX, posY + moveOffsetY + moveAnchor.frames[moveFrame].offsetY, 2, 3);
                                moveFrame++;
                                if (moveFrame >= moveAnchor.frames.length) {
                                    moveAnchor = null;
                                    moveFrame = 0;
                                    moveOffsetX = 0;
                                    moveOffsetY = 0;
                                }
                            }
                            if (moveBack != null) {
                                if (backOffsetX == 0) {
                                    backOffsetX = frames[animStep].backOffsetX;
                                }
                                if (backOffsetY == 0) {
                                    backOffsetY = frames[animStep].backOffsetY;
                                }
                                Draw.drawSprite(event, moveBack.frames[backFrame].spriteId, posX - backOffsetX - moveBack.frames[backFrame].offsetX, posY + backOffsetY + moveBack.frames[backFrame].offsetY, 2, 3);
                                backFrame++;
                                if (backFrame >= moveBack.frames.length) {
                                    moveBack = null;
                                    backFrame = 0;
                                    backOffsetX = 0;
                                    backOffsetY = 0;
                                }
                            }
                            if (moveNext != null) {
                                if (nextOffsetX == 0) {
                                    nextOffsetX = frames[animStep].nextOffsetX;
                                }
                                if (nextOffsetY == 0) {
                                    nextOffsetY = frames[animStep].nextOffsetY;
                                }
                                Draw.drawSprite(event, moveNext.frames[nextFrame].spriteId, posX - nextOffsetX - moveNext.frames[nextFrame].offsetX, posY + nextOffsetY + moveNext.frames[nextFrame].offsetY, 2, 3);
                                nextFrame++;
                                if (moveNext.frames != null && nextFrame >= moveNext.frames.length) {
                                    moveNext = null;
                                    nextFrame = 0;
                                    nextOffsetX = 0;
                                    nextOffsetY = 0;
                                }
                            }
                        }
                        // The skill advances one step per paint. A frame that throws is stepped past
                        // in the catch.
                        animStep++;
                    } catch (Exception exception) {
                        System.out.println("loi paint charskill");
                        animStep++;
                    }
                }
            }
            else {
                drawCharacter(event);
            }
            		// charSkill is drawn on every paint, whether or not a skill is running.
            		if(charSkill != null) {
                		charSkill.draw(event);
        			}
			// Each hit result runs its start logic once, guarded by started. Its sprite is then
			// drawn every paint until frame reaches the animation length, and then the slot is
			// nulled. An entry that throws is nulled too, and the rest are still drawn.
			if (hitResults != null) {
					for (int i = 0; i < hitResults.length; i++) {
				try {
						if (hitResults[i] != null) {
							if (hitResults[i].hazard != null) {
								if (!hitResults[i].started) {
									hitResults[i].hazard.triggerAlert();
									hitResults[i].hazard.chaseTarget = this;
                                if(isLocal) {
                                				Sound.play(11);}
									// Actors of kind 98 or 99 get no spawnAt call. All other
									// actors spawn at half their height above their base y.
									if (hitResults[i].hazard.kind != 98 && hitResults[i].hazard.kind != 99) {
										Client.spawnAt(hitResults[i].hazard.posX, hitResults[i].hazard.posY - (hitResults[i].hazard.spriteHeight >> 1), facing);
									}
									hitResults[i].started = true;
								}
								Draw.drawSprite(event, hitResults[i].imageId(), hitResults[i].hazard.posX, hitResults[i].hazard.posY, 0, Anchor.DEFAULT);
							} else if (hitResults[i].character != null) {
								
                                if (!hitResults[i].started) {
								    // Only targets with an id of 0 or more get the hit-splat ticks
								    // and primary graphic 49. The spawn below still runs for every
								    // target.
								    if(hitResults[i].character.id >= 0) {
										hitResults[i].character.hitSplatTicks = 4;
										hitResults[i].character.setPrimaryGraphic(49);
									}
									// The spawn point is half the hitbox height above the target's
									// base.
									Client.spawnAt(hitResults[i].character.posX, hitResults[i].character.posY - (hitResults[i].character.hitboxHeight >> 1), facing);
									hitResults[i].started = true;
								}
								Draw.drawSprite(event, hitResults[i].imageId(), hitResults[i].character.posX, hitResults[i].character.posY, 0, Anchor.DEFAULT);
							}
							if (++hitResults[i].frame >= hitResults[i].effect.frames.length) {
								hitResults[i] = null;
							}
						}
				} catch (Exception ignored) {
					hitResults[i] = null;
				}
					}
			}

			// The aura and effect advance only on even frame counts, so each frame stays up for
			// two paints. When finished, both the index and the graphic are reset so the check
			// above fails.
			if (auraFrame >= 0 && auraAnim != null) {
				Draw.drawSprite(event, auraAnim.frames[auraFrame].spriteId, posX + auraAnim.frames[auraFrame].offsetX, posY + auraAnim.frames[auraFrame].offsetY, 0, 3);
				if (App.tick % 2 == 0) {
					
					auraFrame++;
					if (auraFrame >= auraAnim.frames.length) {
						auraFrame = -1;
						auraAnim = null;
					}
				}
			}
			if (effectAnimFrame >= 0 && effectAnim != null) {
				Draw.drawSprite(event, effectAnim.frames[effectAnimFrame].spriteId, posX + effectAnim.frames[effectAnimFrame].offsetX, posY + effectAnim.frames[effectAnimFrame].offsetY, 0, 3);
				if (App.tick % 2 == 0) {
					
					effectAnimFrame++;
					if (effectAnimFrame >= effectAnim.frames.length) {
						effectAnimFrame = -1;
						effectAnim = null;
					}
				}
			}
			// The sprite depends on shakeCount: 0 to 1, 2 to 3, and 4 to 7 each pick one sprite.
			// From 8 up, two sprites alternate on each paint.
			if(shaking) {
				if(shakeCount < 2)
					Draw.drawSprite(event, 1366, posX, posY - bodyHeight, 0, 3);
				else if(shakeCount < 4)
					Draw.drawSprite(event, 1367, posX, posY - bodyHeight, 0, 3);
				else if(shakeCount < 8)
					Draw.drawSprite(event, 1368, posX, posY - bodyHeight, 0, 3);
				else
					if(App.tick % 2 == 0)
						Draw.drawSprite(event, 1369, posX, posY - bodyHeight, 0, 3);
					else
						Draw.drawSprite(event, 1370, posX, posY - bodyHeight, 0, 3);
						
			}
			try {
				if (pet != null) {
					pet.render(event);
				}
			} catch (Exception petError) {
				petError.printStackTrace();
			}

			// Overlays are not drawn in states 1 and 6.
			if (state != 1 && state != 6) {
				for (int i = 0; i < overlays.size(); i++) {
					((Splash) overlays.elementAt(i)).draw(event);
				}
			}
			
			// drawMain comes after every other layer, so it paints over them.
			drawMain(event, posX, posY);
		}
		}
    }

    public final void drawHealthBar(Event event, int x, int y) {
        // The bar is 26 pixels wide and scales with currentHp over baseHealth. For example, 50 of
        // 100 gives 13 pixels. A baseHealth of 0 throws ArithmeticException. States 5 and 14
        // always draw an empty bar, and any other state keeps at least 2 pixels. A result above
        // 26, such as 150 of 100 giving 39, is drawn full.
        int barWidth = currentHp * 26 / baseHealth;
        if (state != 5 && state != 14 && barWidth < 2) {
            barWidth = 2;
        } else if (state == 5 || state == 14) {
            barWidth = 0;
        }
        if (barWidth > 26) {
            barWidth = 26;
        }
        event.setColor(16777215);
        event.fillRect(x, y, 26, 4);
        event.setColor(getNameColor());
        event.fillRect(x, y, barWidth, 4);
        event.setColor(0);
        event.drawRect(x, y, 26, 4);
    }

    private int[] getAuraEffects() {
        int[] auraIds = null;
        // When attacking, extraEquipment[4] must be non-null or this throws. The aura needs a level
        // of at least 3 of item 485.
        if (attacking && extraEquipment[4].def.id == 485 && extraEquipment[4].level >= 3) {
            auraIds = new int[]{2094, 2095, 2096};
        }
        return auraIds;
    }


    private int[] getGlowEffects() {
        int[] glowIds = null;
        if (attacking) {
            glowIds = new int[]{2082, 2083, 2084, 2089};
        }
        return glowIds;
    }


    private int[] getShieldEffects() {
        int[] shieldIds = null;
        if (armed) {
            shieldIds = new int[]{2085, 2086, 2087, 2088};
        }
        return shieldIds;
    }


    /**
     * When isLocal is set the wing item comes from equipment slot 12, otherwise from
     * wingId. Items other than 420, 421 and 422 give null.
     */
    public final int[] getWingEffects() {
        int[] wingIds = null;
        short item = -1;
        if (isLocal) {
            if (equipment[12] != null) {
                item = equipment[12].def.id;
            }
        } else {
            item = wingId;
        }
        if (item == -1) {
            return null;
        }
        if (item == 420) {
            if (!armed && !attacking) {
                // Four entries with the middle frame repeated make the cycle run forward and back.
                wingIds = new int[]{1635, 1636, 1637, 1636};
            } else {
                wingIds = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (item == 421) {
            if (!armed && !attacking) {
                wingIds = new int[]{1652, 1653, 1654, 1653};
            } else {
                wingIds = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (item == 422) {
            if (!armed && !attacking) {
                wingIds = new int[]{1655, 1656, 1657, 1656};
            } else {
                wingIds = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return wingIds;
    }


    public final int getNameColor() {
        int color = 9145227;
        // Kinds 1 and 2, 3 and 4, and 5 and 6 each share a colour. Any other kind keeps the
        // default.
        if (animator.kind != 1 && animator.kind != 2) {
            if (animator.kind != 3 && animator.kind != 4) {
                if (animator.kind == 5 || animator.kind == 6) {
                    color = 7443811;
                }
            } else {
                color = 33023;
            }
        } else {
            color = 16711680;
        }
        return color;
    }


    public final void drawName(Event event) {
		if (isOnScreen()) {
			// A player who is the instance's mobTarget has the name drawn 5 pixels higher than
			// others.
			if (getInstance().mobTarget == null || !getInstance().mobTarget.equals(this)) {
				Colors.labelFont.drawText(event, displayName, posX, posY - hitboxHeight - Colors.headerFont.lineHeight() - 5, 2, Colors.nameStyle);
			} else {
				if (getInstance().mobTarget != null && getInstance().mobTarget.equals(this)) {
					Colors.labelFont.drawText(event, displayName, posX, posY - hitboxHeight - Colors.headerFont.lineHeight() - 10, 2, Colors.nameStyle);
				}
			}
		}
	}

    public final void drawOverhead(Event event) {
        // drawY is a distance above posY that grows as each row is drawn. It starts above the
        // hitbox, with 15 extra pixels when armed or attacking. Each text row adds one row-font
        // line height plus a 1-pixel gap.
        int drawY = hitboxHeight + 5 + (!armed && !attacking ? 0 : 15);
        // A player with dead2 set shows nothing overhead unless isLocal is set.
        if (!dead2 || isLocal) {
            boolean shown = false;
            if (isLocal) {
                // In phase 1 the name is replaced by an offline or online label, chosen by the
                // local player's inParty flag. That branch leaves shown false, so no chat line
                // follows.
                if (Client.phase != 1) {
                    if (bulletTarget == null && mobTarget == null && hazardTarget == null && pickupTarget == null) {
                        shown = true;
                        drawY += Colors.rowFont.lineHeight();
                        if (!female) {
                            Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                        } else {
                            Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                        }
                        drawY++;
                    }
                } else {
                    if (!Client.getSession().inParty) {
                        drawY += Colors.rowFont.lineHeight();
                        Colors.labelFont.drawText(event, Strings.offlineText, posX, posY - drawY, 2, Colors.nameStyle);
                    } else {
                        drawY += Colors.rowFont.lineHeight();
                        Colors.labelFont.drawText(event, Strings.onlineText, posX, posY - drawY, 2, Colors.nameStyle);
                    }
                    drawY++;
                }
            } else if (getInstance().mobTarget != null && getInstance().mobTarget.equals(this)) {
                shown = true;
                drawY += 5;
                drawHealthBar(event, posX - 13, posY - drawY);
                drawY += Colors.rowFont.lineHeight();
                if (!female) {
                    Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                } else {
                    Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                }
                drawY++;
            } else if (canChat) {
                shown = true;
                drawY += Colors.rowFont.lineHeight();
                if (!female) {
                    Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                } else {
                    Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                }
                drawY++;
            }
            // The whisper label appears only when this id is the negative of the instance's id.
            if (id == -getInstance().id) {
                drawY += Colors.rowFont.lineHeight();
                Colors.labelFont.drawText(event, new StringBuffer(String.valueOf(Strings.whisperPrefix)).append(" ").append(getInstance().displayName).append(" ").append(Strings.whisperSuffix).toString(), posX, posY - drawY, 2, Colors.nameStyle);
                drawY++;
            }
            // Chat is drawn only when a name row was drawn above it.
            if (!chatText.equals("") && shown) {
                drawY += Colors.rowFont.lineHeight() - 1;
                int shift = 0;
                // A positive chatType shifts the text 5 pixels right. The icon then sits left of
                // the centred text at posX minus (half the text width + 7 - shift). For example, a
                // width of 40 with a shift of 5 gives posX - 22.
                if (chatType > 0) {
                    shift = 5;
                }
                Colors.highlightFont.drawText(event, chatText, posX + shift, posY - drawY, 2, Colors.chatStyle);
                
				if(chatType == 3)
					Draw.drawSprite(event, 1215, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
				else if(chatType == 4) 
					Draw.drawSprite(event, 1216, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
				else if(chatType == 2)
					Draw.drawSprite(event, 1217, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
					
                drawY++;
            }
            int iconY;
            // The emote ranges exclude 30, 60 and 90. Emotes of 0, those boundary values and
            // anything from 90 up fall through to the status icons.
            if (emote > 0 && emote < 30) {
            	iconY = drawY + Draw.spriteInfo[1117][4];
                Draw.drawSprite(event, 1117, posX, posY - iconY, 0, 17);
            } else {
            if (emote > 30 && emote < 60) {
            	iconY = drawY + Draw.spriteInfo[1126][4];
                Draw.drawSprite(event, 1126, posX, posY - iconY, 0, 17);
            }else{
            if (emote > 60 && emote < 90) {
            	iconY = drawY + Draw.spriteInfo[1118][4];
                Draw.drawSprite(event, 1118, posX, posY - iconY, 0, 17);
            }else{
            // Status icons follow a fixed priority: home y set, then category 3, 2, 1, 4, 5, then
            // home x above 0. The -9999 defaults keep both home icons hidden until set.
            if (id >= 0){
	      if (homeY >= 0) {
           	iconY = drawY + Draw.spriteInfo[1122][4];
        	Draw.drawSprite(event, 1122, posX, posY - iconY, 0, 17);
      		}else{
			if (category == 3) {
            	iconY = drawY + Draw.spriteInfo[1121][4];
                Draw.drawSprite(event, 1121, posX, posY - iconY, 0, 17);
            }else{
            if (category == 2) {
            	iconY = drawY + Draw.spriteInfo[1124][4];
                Draw.drawSprite(event, 1124, posX, posY - iconY, 0, 17);
            }else{
            if (category == 1) {
            	iconY = drawY + Draw.spriteInfo[1123][4];
                Draw.drawSprite(event, 1123, posX, posY - iconY, 0, 17);
            }else{
            if (category == 4) {
            	iconY = drawY + Draw.spriteInfo[1240][4];
                Draw.drawSprite(event, 1240, posX, posY - iconY, 0, 17);
            }else{
            if (category == 5) {
	            iconY = drawY + Draw.spriteInfo[1241][4];
	            Draw.drawSprite(event, 1241, posX, posY - iconY, 0, 17);
            }else{  	
                
                if (homeX > 0) {
                	iconY = drawY + Draw.spriteInfo[1116][4];
                     Draw.drawSprite(event, 1116, posX, posY - iconY, 0, 17);
                }

            }
            }}}}}}}}}
        }
    }

    public short headIcon;


    public short kitId = -1;


    // Sprite ids of the kit overlay for the current state and item, or null when none applies.
    private int[] getKitSprites()
    {
        // Only states 6, 1, 2, 10 and 11 get a kit overlay; every other state returns null, so the
        // draw methods draw nothing.
        if (state != 6 && state != 1 && state != 2 && state != 10 && state != 11) {return null;}
        int[] sprites = null;

        // For the local player, the item in equipment slot 13 picks the set, so equipment must
        // then be non-null and hold at least 14 slots.
        if (isLocal)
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
        else if (kitId == -1)
        {
            return null;
        }
        else
        {
            if (kitId == 425) {
                sprites = new int[] {1687, 1688, 1689, 1690, 1691};
            } else if (kitId == 426) {
                sprites = new int[] {1682, 1683, 1684, 1685, 1686};
            } else if (kitId == 427) {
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
                Draw.drawSprite(event, sprites[0], x, y, 0, Anchor.DEFAULT);
            }
            else if (phase > 6)
            {
                Draw.drawSprite(event, sprites[1], x, y + 2, 0, Anchor.DEFAULT);
            }
            else if (phase > 3)
            {
                Draw.drawSprite(event, sprites[2], x - 2, y + 1, 0, Anchor.DEFAULT);
            }
            else
            {
                Draw.drawSprite(event, sprites[3], x - 2, y, 0, Anchor.DEFAULT);
            }
        }
    }


    private void drawMovingKit(Event event, int x, int y)
    {
        int[] sprites;
        if ((sprites = getKitSprites()) != null)
        {
            int transform = facing == 1 ? 6 : 5;
            int anchor = facing == -1 ? 40 : 36;

            int phase;
            if ((phase = App.tick % 13) > 9)
            {
                Draw.drawSprite(event, sprites[0], x, y, transform, anchor);
            }
            else if (phase > 6)
            {
                Draw.drawSprite(event, sprites[1], x, y, transform, anchor);
            }
            else if (phase > 3)
            {
                Draw.drawSprite(event, sprites[2], x, y, transform, anchor);
            }
            else
            {
                Draw.drawSprite(event, sprites[3], x, y, transform, anchor);
            }
        }
    }


    public final void drawKitExtra(Event event, int x, int y)
    {
        int[] sprites;
        if ((sprites = getKitSprites()) != null) {
            // Sprite 4 is drawn only here, never by the animated draws.
            Draw.drawSprite(event, sprites[4], x - 2, y, 0, Anchor.DEFAULT);
        }
    }


    private void setPrimaryGraphic(int index)
    {
        auraFrame = 0;
        auraAnim = Client.graphics[index];
    }


    public final void setSecondaryGraphic(int index)
    {
        effectAnimFrame = 0;
        effectAnim = Client.graphics[index];
    }


    public static int indexOfId(int id)
    {
        for (int i = 0; i < Client.players.size(); i++)
        {
            // Returns the first match.
            if (((Player) Client.players.elementAt(i)).id == id)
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
                    boolean water = Collision.hasFlag(step.x, step.y, Collision.WATER);
                    if (water)
                    {
                        int depth  = step.y % Collision.tileSize;
                        // Type 10 applies only when the last queued step is on a tile flagged 64
                        // and lies past row 8 within its tile.
                        if (depth > 8)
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

	public int health;

	public int maxHealth;


	public int maxMana;


	public Item[] bank = new Item[30];


	public Vector candidates = new Vector();






	/**
	 * Keeps exactly one target kind: mode 0 keeps the hazard, 1 the bullet, 2 the player, 3 the
	 * pickup. Other modes change nothing.
	 */
	private void applyTarget( int mode )
	{
		if( mode == 0 ) {
			releaseBullet();
			mobTarget = null;
			pickupTarget = null;
		}  else if( mode == 1 ) {
			hazardTarget = null;
			mobTarget = null;
			pickupTarget = null;
		} else if( mode == 2 ) {
			hazardTarget = null;
			releaseBullet();
			pickupTarget = null;
		} else if( mode == 3 ) {
			hazardTarget = null;
			releaseBullet();
			mobTarget = null;
		}
	}


	public static boolean isOnScreen(Player other)
	{
		int left = Client.viewX;
		int right = Client.viewX + App.viewWidth;
		int top = Client.viewY + 10;
		int bottom = Client.viewY + Client.viewHeight;
		// Dead players are not excluded here, only state 15 and dead2.
		if (other.state != 15 && !other.dead2 && left <= other.posX
				&& other.posX <= right && top <= other.posY && other.posY <= bottom)
			return true;
		else
			return false;
	}

	
	
	
	private static Player localPlayer;


	public int stepValue;
		

	public static boolean manualTarget;


	/**
	 * Turns back to the fight after the automation used a skill on this player or an ally: the
	 * cast reset the server's target, so the next target on screen is selected.
	 */
	private void attackTargets() {
		selectNearest();
	}

	/** Half the width of the box findTargets searches around the player: half the screen. */
	public int getWidth() {
		return App.viewWidth / 2;
	}

	/** Half the height of the box findTargets searches around the player: half the screen. */
	public int getHeight() {
		return App.screenHeight / 2;
	}

	// Selects the next visible target after the current one, wrapping to the first.
	public final void selectNearest()
	{
		// A dead target is dropped even when the early return below keeps any new selection from
		// happening.
		if( mobTarget != null && mobTarget.dead ) {
			mobTarget = null;
		}
		if( Player.getInstance().currentMove != null || Player.getInstance().charSkill != null ) {
			return;
		}


		candidates.removeAllElements();



		int next = 0;
		// Left, right and top are inset by 10; bottom is not. isOnScreen does not inset the sides.
		int left = Client.viewX + 10;
		int right = Client.viewX + App.viewWidth - 10;
		int top = Client.viewY + 10;
		int bottom = Client.viewY + Client.viewHeight;



		Player other;
		// Phase 3 or zone 111 selects combat targets with category rules. Otherwise every visible
		// live player qualifies.
		if( Collision.phase == 3 || Collision.zone == 111 ) {

			// Zones 98 and 104 accept any visible live player, whatever the category or state.
			if( Collision.zone == 98 || Collision.zone == 104) {
				for( int i = 0; i < Client.players.size(); i++ ) {
					other = (Player) Client.players.elementAt( i );
					if( !other.dead  && other.state != 15  && !other.dead2 ) {
						if (left <= other.posX && other.posX <= right
								&& top <= other.posY && other.posY <= bottom) {
							candidates.addElement(other);
							if (mobTarget != null && other.equals(mobTarget)) {
								// Storing size() right after adding the current target makes next
								// the index of the entry after it. Example: with candidates A, B,
								// C and B targeted, next becomes 2 and C is chosen; with C
								// targeted, next becomes 3 and the wrap below picks A.
								next = candidates.size();
							}
						}
					}
				}
			} else {
				for( int i = 0; i < Client.players.size(); i++ ) {
					other = (Player) Client.players.elementAt( i );
					if( !other.dead  && other.state != 15  && !other.dead2 ) {
						if( left <= other.posX && other.posX <= right && top <= other.posY && other.posY <= bottom ) {
							if( Collision.zone == 111 ) {
								// Category 0 accepts every player. Category 4 may only pick
								// category 5 and category 5 only category 4. Players in state 14
								// or 5 are skipped, except same-category ones under animator kind
								// 6, which are picked only in those states.
								if( localPlayer.category == 0) {
									candidates.addElement( other );
									if( mobTarget != null && other.equals( mobTarget ) ) {
										next = candidates.size();
									}

								} else if( localPlayer.animator.kind == 6 ) {
									if( localPlayer.category == other.category ) {
										if( other.state == 14 || other.state == 5) {
											candidates.addElement( other );
											if( mobTarget != null && other.equals( mobTarget ) ) {
												next = candidates.size();
											}
										}
									} else {
										if ((localPlayer.category != 4 || other.category == 5) && ((localPlayer.category != 5 || other.category == 4) && other.state != 14 && other.state != 5)) {
											candidates.addElement( other );
											if( mobTarget != null && other.equals( mobTarget ) ) {
												next = candidates.size();
											}
										}
									}
								} else if( (localPlayer.category != 4 || other.category == 5 ) && (localPlayer.category != 5 || other.category == 4 ) && other.state != 14 && other.state != 5) {
									candidates.addElement( other );
									if( mobTarget != null && other.equals( mobTarget ) ) {
										next = candidates.size();
									}
								}
							} else if( other.category != Player.getInstance().category && other.state != 14 && other.state != 5) {
								candidates.addElement( other );
								if( mobTarget != null && other.equals( mobTarget ) ) {
									next = candidates.size();
								}
							}
						}
					}
				}

			}


			Pickup pickup;
			for( int i = 0; i < Client.pickups.size(); i++ ) {
				pickup = (Pickup) Client.pickups.elementAt( i );
				if( left <= pickup.posX && pickup.posX <= right && top <= pickup.posY && pickup.posY <= bottom ) {
					candidates.addElement( pickup );
					if( pickupTarget != null && pickup.equals( pickupTarget ) ) {
						next = candidates.size();
					}
				}
			}


			SkillData hazard;
			for( int i = 0; i < Client.hazards.size(); i++ ) {
				hazard = (SkillData) Client.hazards.elementAt( i );

				// SkillData kinds 97, 98 and 167 are never selectable by category 4, and kinds 96, 99
				// and 166 never by category 5. Hazards in state 0 or 1 are always skipped.
				if ((hazard.kind != 97 || Player.getInstance().category != 4) && ((hazard.kind != 96 || Player.getInstance().category != 5) && ((hazard.kind != 98 || Player.getInstance().category != 4) && ((hazard.kind != 167 || Player.getInstance().category != 4) && ((hazard.kind != 99 || Player.getInstance().category != 5) && ((hazard.kind != 166 || Player.getInstance().category != 5) &&

						hazard.state != 1 && hazard.state != 0
						&& left <= hazard.posX && hazard.posX <= right && top <= hazard.posY && hazard.posY <= bottom ) ) ) ) ) ) {
					candidates.addElement( hazard );
					if( hazardTarget != null && hazard.equals( hazardTarget ) ) {
						next = candidates.size();
					}
				}
			}



			Bullet bullet;

			for( int i = 0; i < Client.bullets.size(); i++ ) {
				bullet = (Bullet) Client.bullets.elementAt( i );
				if( bullet.kind != 15 ) {
					if( left <= bullet.posX && bullet.posX <= right && top <= bullet.posY && bullet.posY <= bottom ) {
						candidates.addElement( bullet );
						if( bulletTarget != null && bullet.equals( bulletTarget ) ) {
							next = candidates.size();
						}
					}
				}
			}

			// When several stored targets are found, the last match in list order decides next.
			// Here the list order is players, pickups, hazards, bullets, and cycling follows that
			// order.
			if( candidates.size() > 0 ) {
				if( next >= candidates.size() ) {
					next = 0;
				}
				if( candidates.elementAt( next ) instanceof Player ) {
					hazardTarget = null;
					releaseBullet();
					mobTarget = (Player) candidates.elementAt( next );
					pickupTarget = null;
					manualTarget = true;
				} else if( candidates.elementAt( next ) instanceof Bullet ) {
					hazardTarget = null;
					releaseBullet();
					bulletTarget = (Bullet) candidates.elementAt( next );
					mobTarget = null;
					pickupTarget = null;
					manualTarget = true;
				} else if( candidates.elementAt( next ) instanceof SkillData ) {
					hazardTarget = (SkillData) candidates.elementAt( next );
					releaseBullet();
					mobTarget = null;
					pickupTarget = null;
					manualTarget = true;
				} else if( candidates.elementAt( next ) instanceof Pickup ) {
					hazardTarget = null;
					releaseBullet();
					mobTarget = null;
					pickupTarget = (Pickup) candidates.elementAt( next );
					manualTarget = true;
				}
			} else {
				hazardTarget = null;
				releaseBullet();
				mobTarget = null;
				pickupTarget = null;
				manualTarget = false;
			}


		} else {







			Pickup pickup;
			for( int i = 0; i < Client.pickups.size(); i++ ) {
				pickup = (Pickup) Client.pickups.elementAt( i );
				if( left <= pickup.posX && pickup.posX <= right && top <= pickup.posY && pickup.posY <= bottom ) {
					candidates.addElement( pickup );
					if( pickupTarget != null && pickup.equals( pickupTarget ) ) {
						next = candidates.size();
					}
				}
			}


			SkillData hazard;
			for( int i = 0; i < Client.hazards.size(); i++ ) {
				hazard = (SkillData) Client.hazards.elementAt( i );

				if ((hazard.kind != 97 || Player.getInstance().category != 4) && ((hazard.kind != 96 || Player.getInstance().category != 5) && ((hazard.kind != 98 || Player.getInstance().category != 4) && ((hazard.kind != 167 || Player.getInstance().category != 4) && ((hazard.kind != 99 || Player.getInstance().category != 5) && ((hazard.kind != 166 || Player.getInstance().category != 5) &&

						(hazard.kind != 202 || hazard.state !=8 || (hazard.kind == 202 && hazard.state == 8 && hazard.isVisible())) &&


						hazard.state != 1 && hazard.state != 0
						&& left <= hazard.posX && hazard.posX <= right && top <= hazard.posY && hazard.posY <= bottom ) ) ) ) ) ) {
					candidates.addElement( hazard );
					if( hazardTarget != null && hazard.equals( hazardTarget ) ) {
						next = candidates.size();
					}
				}
			}



			Bullet bullet;

			for( int i = 0; i < Client.bullets.size(); i++ ) {
				bullet = (Bullet) Client.bullets.elementAt( i );
				if( bullet.kind != 15 ) {
					if( left <= bullet.posX && bullet.posX <= right && top <= bullet.posY && bullet.posY <= bottom ) {
						candidates.addElement( bullet );
						if( bulletTarget != null && bullet.equals( bulletTarget ) ) {
							next = candidates.size();
						}
					}
				}
			}



			for( int i = 0; i < Client.players.size(); i++ ) {
				other = (Player) Client.players.elementAt( i );
				if( !other.dead && other.state != 15 && !other.dead2 ) {
					if (left <= other.posX && other.posX <= right
							&& top <= other.posY && other.posY <= bottom) {
						candidates.addElement(other);
						if (mobTarget != null && other.equals(mobTarget)) {
							next = candidates.size();
						}
					}
				}
			}




			if( candidates.size() <= 0 ) {
				hazardTarget = null;
				releaseBullet();
				mobTarget = null;
				pickupTarget = null;
				manualTarget = false;

				return;
			}

			// This branch collects pickups, hazards, bullets, then players, so the cycling order
			// differs from the phase 3 / zone 111 branch.
			if( next >= candidates.size() ) {
				next = 0;
			}

			if( candidates.elementAt( next ) instanceof SkillData ) {
				hazardTarget = (SkillData) candidates.elementAt( next );
				releaseBullet();
				mobTarget = null;
				pickupTarget = null;
				manualTarget = true;
			} else if( candidates.elementAt( next ) instanceof Bullet ) {
				hazardTarget = null;
				releaseBullet();
				bulletTarget = (Bullet) candidates.elementAt( next );
				mobTarget = null;
				pickupTarget = null;
				manualTarget = true;
			} else if( candidates.elementAt( next ) instanceof Player ) {
				hazardTarget = null;
				releaseBullet();
				mobTarget = (Player) candidates.elementAt( next );
				pickupTarget = null;
				manualTarget = true;
			} else if( candidates.elementAt( next ) instanceof Pickup ) {
				hazardTarget = null;
				releaseBullet();
				mobTarget = null;
				pickupTarget = (Pickup) candidates.elementAt( next );
				manualTarget = true;
			}


		}


	}




	/**
	 * Only clears the bullet and its back-reference while isLocal is set. Otherwise
	 * bulletTarget is left as it is.
	 */
	public final void releaseBullet()
	{

		if( isLocal && bulletTarget != null ) {
			bulletTarget.target = null;
			bulletTarget = null;
		}

	}


	/**
	 * Skipped while paused. Marks are set on the row below (posY + 1) and at posY - 2, for flag
	 * 1024 under the player and flag 512 on the tile to either side.
	 */
	private void updateTileMarks()
	{
		if( !App.paused ) {
			if( Collision.hasFlag( posX, posY + 1, 1024 ) ) {
				Collision.markVertical( posX, posY + 1 );
				Collision.markVertical( posX, posY - 2 );
			}
			if( Collision.hasFlag( posX - Collision.tileSize, posY + 1, 512 ) ) {
				Collision.markHorizontal( posX - Collision.tileSize, posY + 1 );
				Collision.markHorizontal( posX - Collision.tileSize, posY - 2 );
			}
			if( Collision.hasFlag( posX + Collision.tileSize, posY + 1, 512 ) ) {
				Collision.markHorizontal( posX + Collision.tileSize, posY + 1 );
				Collision.markHorizontal( posX + Collision.tileSize, posY - 2 );
			}
		}
	}


	public final void takeFromBox( Packet packet )
	{

		try {
			// character
			readParam( packet );
			Player.getInstance().currentHp = packet.input().readShort();
			Player.getInstance().energy = packet.input().readShort();
			// item
			int slot = packet.input().readUnsignedByte();
			Item item = extraEquipment[slot];
			item.state = 3;
			extraEquipment[slot] = null;

			item.slot = packet.input().readUnsignedByte();
			inventory[item.slot] = item;

			if( slot == 4 ) {
				isVisible = false;
				attacking = false;
				armed = false;
			}

			Client.inventoryDirty = false;
			Client.gui().refreshAll();

		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}


	public final void moveBodyItemToBag( Packet packet )
	{

		try {
			readParam( packet );
			Player.getInstance().currentHp = packet.input().readShort();
			Player.getInstance().energy = packet.input().readShort();

			Item item = equipment[ packet.input().readUnsignedByte() ];
			item.state = 3;
			// Slot 1 resets armIndex to 15. Slots 2 and 6 recompute damage rate and slowdown.
			if( item.slot == 1 ) {
				armIndex = 15;
			} else if( item.slot == 2 ) {
				updateDamageRate();
			} else if( item.slot == 6 ) {
				updateSlowdown();
			}
			// item.slot still holds the equipment slot here. It must be cleared before the slot is
			// overwritten with the bag slot read next, or the body slot keeps the item.
			equipment[item.slot] = null;
			item.slot = packet.input().readUnsignedByte();
			Player.getInstance().bodyIndex = packet.input().readShort();

			inventory[item.slot] = item;

			Client.gui().menuTarget = Client.gui().menuItem = null;
			Client.gui().refreshAll();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBodyToBag()");
		}
	}


	public final void moveBagItemToBox( Packet packet )
	{

		try {
			int fromSlot = packet.input().readUnsignedByte();
			int toSlot = packet.input().readUnsignedByte();
			Item oldItem = inventory[fromSlot];
			if( oldItem != null ) {
				// Items of statKind 16 or 17 count toward Client.statAttack or statDefense by
				// quantity while in the bag, so moving them out subtracts that amount.
				if( oldItem.def.statKind == 16 ) {
					Client.statAttack -= oldItem.quantity;
				}
				if( oldItem.def.statKind == 17 ) {
					Client.statDefense -= oldItem.quantity;
				}
				inventory[fromSlot] = null;
				Item newItem = bank[toSlot];
				// If the bank slot is occupied, quantities merge into the existing item and the
				// moved item is dropped. Bank items get state 4 and bag items state 3.
				if( newItem == null ) {
					oldItem.slot = toSlot;
					oldItem.state = 4;
					bank[toSlot] = oldItem;
				} else {
					newItem.quantity += oldItem.quantity;
				}
			}
			Client.gui().menuTarget = Client.gui().menuItem = null;
			Client.gui().refreshBag();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}
	}


	public final void moveBoxItemToBag( Packet packet )
	{

		try {
			int fromSlot = packet.input().readUnsignedByte();
			int toSlot = packet.input().readUnsignedByte();
			Item oldItem = bank[fromSlot];
			if( oldItem != null ) {
				// The reverse of moveBagItemToBox: the bonus returns with the full quantity, even
				// when it merges into an existing stack.
				if( oldItem.def.statKind == 16 ) {
					Client.statAttack += oldItem.quantity;
				}
				if( oldItem.def.statKind == 17 ) {
					Client.statDefense += oldItem.quantity;
				}
				bank[fromSlot] = null;
				Item newItem = inventory[toSlot];
				if( newItem == null ) {
					oldItem.slot = toSlot;
					oldItem.state = 3;
					inventory[toSlot] = oldItem;
				} else {
					newItem.quantity += oldItem.quantity;
				}
			}
			Client.gui().menuTarget = Client.gui().menuItem = null;
			Client.gui().refreshBag();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBoxToBag()");
		}
	}




	public static void receiveItem( Packet packet, boolean foreign )
	{

		try {
			// All item slots are cleared first, so only the received item is shown. Its quantity
			// is always 1.
			for( int i = 0; i < Client.itemSlots.length; i++ ) {
				Client.itemSlots[i] = null;
			}
			byte kind = packet.input().readByte();
			Item item = new Item();

			item.state = 3;

			item.slot = packet.input().readByte();
			item.def = ItemType.fromId( packet.input().readShort() );
			item.bound = packet.input().readBoolean();
			item.tradeable = packet.input().readBoolean();

			item.quantity = 1;

			// For foreign items the packet carries only gold. Otherwise goldSpent comes first, and
			// gold may be absent; its read failure is ignored so the item is still shown.
			if( foreign ) {
				Player.getInstance().gold = packet.input().readInt();
			} else {
				Player.getInstance().goldSpent = packet.input().readInt();
				try {
					Player.getInstance().gold = packet.input().readInt();
				} catch( Exception ex2 ) {
				}
			}

			Client.itemSlots[0] = item;
			Client.itemIcon = Client.images[53];
			Client.selectedSlot = 0;

			Client.gui().menuTarget = Client.gui().menuItem = null;
			Client.gui().refreshBox();
			
			App.refresh();

			if( kind == 1 ) {
				Player.getInstance().inventory[item.slot] = item;
				ChatLog.add( Strings.itemAdded+" "+item.def.name );
			} else {
				// Any kind other than 1 leaves the item out of the inventory and names the item
				// type with id + 1 as the one needed.
				ChatLog.add( Strings.itemNeeds+" "+ItemType.fromId( (short) ( item.def.id + 1 ) ).name+" "+Strings.itemConnector+" "+item.def.name, 25, Colors.highlight );
				Client.itemSlots[0] = item;
			}

			WaitGate.notifyItem();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}
	}


	// Activates at most limit options of kind 2; the other kinds unlock by the item's level.
	private static void updateEnabledOptions( Item item, int limit )
	{
		int count = 0;
		if( item != null ) {
			if( item.options != null ) {
				for( int i = 0; i < item.options.size(); i++ ) {
					ItemOption option = (ItemOption) item.options.elementAt( i );
					// Every option is reset first, so options of unknown kinds end up inactive.
					// Kind 2 options activate in list order until the limit is reached. Example:
					// with limit 2 and three kind-2 options, the first two become active. Kinds 3
					// to 7 need item levels 4, 8, 12, 14 and 16.
					option.active = 0;
					if( option.definition.kind == 2 ) {
						if( count < limit ) {
							option.active = 1;
							count++;
						}
					} else if( option.definition.kind == 3 ) {
						if( item.level >= 4 ) {
							option.active = 1;
						}
					} else if( option.definition.kind == 4 ) {
						if( item.level >= 8 ) {
							option.active = 1;
						}
					} else if( option.definition.kind == 5 ) {
						if( item.level >= 12 ) {
							option.active = 1;
						}
					} else if( option.definition.kind == 6 ) {
						if( item.level >= 14 ) {
							option.active = 1;
						}
					} else if( option.definition.kind == 7 ) {
						if( item.level >= 16 ) {
							option.active = 1;
						}
					}
				}
			}
		}
	}

    /*
 * A game character; {@link #getInstance()} holds the local one.
 */

    public int mp;

    public int defenseLevel;

    public int maxMp;

    public int armor;

    public int dodge;

    public int bonusPoints;

    public int critRate;

    private int regenTimer;

    public int gold;

/** Gold the last received item cost, as the server reports it with the item. */
public int goldSpent;

/** The spells the character knows (SpellEntry), looked up by findSpellEntry. */
public Vector spells = new Vector();

/** The character's profile; its level makes a monster's knockback stronger above 72. */
public Stats stats = new Stats();

    public int gems;

    public long experience;

    public int statPoints;

    public int skillPoints;

    public int potionHp;

    public int potionMp;

    public int pkPoints;

    public int strength;

    public int agility;

    public int intellect;

    public int vitality;

    public int minDamage;

    public int maxDamage;

    public int accuracy;

    public int evasion;

    public int critDamage;

    public int resistFire;

    public int resistIce;

    public int resistPoison;

    public int resistShock;

    public int lifeSteal;

    public int manaSteal;

    public int reflect;

    public int[] hotkeys = new int[4];

    public String charName;

    public String clanName = "";

    public byte classType;

    public static Assets assets;


    // Frame size fields
    public int frameWidth = 22;

    public boolean isSelected;

    public boolean highlighted;

    
    public int skillSlot;

    
    public int barIndex;

    public int barWidth;

    public int barHeight;

    public Target target;

    
    // Appearance model ids
    public short headModel;

    public short bodyModel;

    public short capeModel;

    public short shieldModel;

    public byte faceType;

    public short weaponModel;

    public short shoulderModel;

    public int emoteFrame;

    public int emoteOffsetX;

    public int emoteOffsetY;

    private int emoteTick;

    private int emoteDelay;

    public static boolean autoFight;

    public static boolean isMenuOpen;

    public static boolean isDialogOpen;

    public static boolean showMap;

    public static boolean pickItems;

    public static boolean pickGold;

    public static boolean stackedItems;

    public static boolean compactIcons;

    public static boolean autoReconnect;

    public static boolean autoQuest;

    public static boolean autoSell;

    public static boolean autoParty;

    public static boolean acceptParty;

    public static boolean autoTrade;

    public static boolean pickListEnabled;

    public static boolean dropListEnabled;

    public static boolean autoRespawn;

    public static boolean avoidBoss;

    public static boolean autoFollow;

    public static boolean showDamage;

    public static boolean showEffects;

    public static boolean showPlayers;

    public static boolean showMonsters;

    public static boolean showItems;

    public static boolean showNames;

    public static boolean playSound;

    public static boolean lowGraphics;

    public static boolean silentMode;

    public static boolean saveBattery;

    public static boolean hideChat;

    public static boolean useItemsEnabled;

    public static boolean autoEvent;

    
    // Auto config values
    public static int escapePct;

    public static int frameCounter;

    public static int ammoReserve;

    public static int questPoints;

    public static int prayerPoints;

    public static int spellPoints;

    public static int runEnergyTicks;

    public static int autoStep;


    private long lastRefresh = 0L;

    
    public Vector groundItems = new Vector();

    
    public static int lastMapId;

    public static int lastZoneId;

    
    private long alertTimeStamp;

    private int pendingHits;

    public int pendingExp;

    public static boolean autoRunning;

    public static boolean autoPaused;

    public boolean clearTarget;

    
    public static byte[] bobOffsets;

        
    private long lastAnnounceTime;

    private long spawnTime;

    
    private int skillCooldown;

    private byte actionType;

    public short titleId;

    public short titleColor;

    public boolean hasTitle;

    public Skill pendingSkill;

    public boolean skillReady;

    private int shakeX;

    private int shakeY;

    private int shakeTicks;

    private int shakePower;


    static {
        // cinitclone runs here once, when the class is first loaded, so the stored settings are in
        // place before any Player is created.
        Static.regClass(14);
        cinitclone();
    }


    public static void cinitclone() {
        // These defaults stand whenever loading fails; a field the stream reached before failing
        // keeps its loaded value instead.
        autoFight = true;
        isMenuOpen = true;
        isDialogOpen = false;
        showMap = false;
        pickItems = true;
        pickGold = true;
        autoQuest = false;
        autoSkill = true;
        pickListEnabled = false;
        dropListEnabled = false;
        autoRespawn = true;
        avoidBoss = true;
        showDamage = true;
        showEffects = true;
        showPlayers = true;
        showMonsters = true;
        showItems = true;
        showNames = true;
        playSound = true;
        saveBattery = true;
        hideChat = false;
        useItemsEnabled = false;
        autoEvent = false;
        escapePct = 20;
        frameCounter = 20;
        ammoReserve = 70;
        questPoints = 30;
        prayerPoints = 3;
        spellPoints = 5;
        runEnergyTicks = 30;
        
        // Animation frame table
        animTable = new int[][][] {
            { { 0, -10, 32 }, { 1, -7, 7 }, { 1, -11, 15 }, { 1, -9, 45 } },
            { { 0, -10, 33 }, { 1, -7, 7 }, { 1, -11, 16 }, { 1, -9, 46 } },
            { { 1, -10, 33 }, { 2, -10, 11 }, { 2, -9, 16 }, { 1, -12, 49 } },
            { { 1, -10, 32 }, { 3, -11, 9 }, { 3, -11, 16 }, { 1, -13, 47 } },
            { { 1, -10, 34 }, { 4, -9, 9 }, { 4, -8, 16 }, { 1, -12, 47 } },
            { { 1, -10, 34 }, { 5, -11, 11 }, { 5, -10, 17 }, { 1, -13, 49 } },
            { { 1, -10, 33 }, { 6, -9, 9 }, { 6, -8, 16 }, { 1, -12, 47 } },
            { { 0, -9, 36 }, { 7, -5, 15 }, { 7, -10, 21 }, { 1, -8, 49 } },
            { { 4, -13, 26 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } },
            { { 5, -13, 25 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } },
            { { 6, -12, 26 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } },
            { { 7, -13, 25 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } },
            { { 0, -9, 35 }, { 8, -4, 13 }, { 8, -14, 27 }, { 1, -9, 49 } },
            { { 0, -9, 31 }, { 9, -11, 8 }, { 10, -10, 17 }, { 0, 0, 0 } },
            { { 2, -7, 33 }, { 9, -11, 8 }, { 11, -8, 15 }, { 0, 0, 0 } },
            { { 2, -8, 32 }, { 9, -11, 8 }, { 12, -8, 14 }, { 0, 0, 0 } },
            { { 2, -7, 32 }, { 9, -11, 8 }, { 13, -12, 15 }, { 0, 0, 0 } },
            { { 0, -11, 31 }, { 9, -11, 8 }, { 14, -15, 18 }, { 0, 0, 0 } },
            { { 2, -9, 32 }, { 9, -11, 8 }, { 15, -13, 19 }, { 0, 0, 0 } },
            { { 2, -9, 31 }, { 9, -11, 8 }, { 16, -7, 22 }, { 0, 0, 0 } },
            { { 2, -9, 32 }, { 9, -11, 8 }, { 17, -11, 18 }, { 0, 0, 0 } },
            { { 3, -12, 34 }, { 8, -4, 13 }, { 8, -15, 25 }, { 1, -10, 46 } },
            { { 0, -9, 32 }, { 8, -4, 9 }, { 10, -10, 18 }, { 0, 0, 0 } },
            { { 2, -7, 34 }, { 8, -4, 9 }, { 11, -8, 16 }, { 0, 0, 0 } },
            { { 2, -8, 33 }, { 8, -4, 9 }, { 12, -8, 15 }, { 0, 0, 0 } },
            { { 2, -7, 33 }, { 8, -4, 9 }, { 13, -12, 16 }, { 0, 0, 0 } },
            { { 0, -11, 32 }, { 7, -5, 9 }, { 14, -15, 19 }, { 0, 0, 0 } },
            { { 2, -9, 33 }, { 7, -5, 9 }, { 15, -13, 20 }, { 0, 0, 0 } },
            { { 2, -9, 32 }, { 7, -5, 9 }, { 16, -7, 23 }, { 0, 0, 0 } },
            { { 2, -9, 33 }, { 7, -5, 9 }, { 17, -11, 19 }, { 0, 0, 0 } }
        };
        
        positionDue = true;
        // Reset to these fixed bytes every time cinitclone runs.
        bobOffsets = new byte[] { 0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1 };
        sendDelay = 250;
        manualTarget = false;
        
        // Load auto settings
        System.out.println("Load Auto");
        try {
            // The fields are read back in exactly the order saveAuto writes them, with no field
            // names or version, so adding, removing or reordering a field on one side only shifts
            // every later value. If any read throws, the exception is printed and swallowed;
            // fields read before the failure keep their loaded values and the rest keep the
            // defaults set above.
            ByteArrayInputStream bais = new ByteArrayInputStream(Storage.load("V7ProSetting"));
            DataInputStream dis = new DataInputStream(bais);
            autoEquip = dis.readBoolean();
            escapePct = dis.readInt();
            autoHeal = dis.readBoolean();
            frameCounter = dis.readInt();
            autoPotion = dis.readBoolean();
            ammoReserve = dis.readInt();
            autoFight = dis.readBoolean();
            isDialogOpen = dis.readBoolean();
            showMap = dis.readBoolean();
            isMenuOpen = dis.readBoolean();
            pickItems = dis.readBoolean();
            pickGold = dis.readBoolean();
            questPoints = dis.readInt();
            stackedItems = dis.readBoolean();
            prayerPoints = dis.readInt();
            compactIcons = dis.readBoolean();
            spellPoints = dis.readInt();
            autoReconnect = dis.readBoolean();
            autoQuest = dis.readBoolean();
            runEnergyTicks = dis.readInt();
            autoSell = dis.readBoolean();
            autoSkill = dis.readBoolean();
            autoParty = dis.readBoolean();
            acceptParty = dis.readBoolean();
            autoTrade = dis.readBoolean();
            autoRespawn = dis.readBoolean();
            avoidBoss = dis.readBoolean();
            autoFollow = dis.readBoolean();
            showDamage = dis.readBoolean();
            showEffects = dis.readBoolean();
            showPlayers = dis.readBoolean();
            hideChat = dis.readBoolean();
            showMonsters = dis.readBoolean();
            showItems = dis.readBoolean();
            showNames = dis.readBoolean();
            playSound = dis.readBoolean();
            lowGraphics = dis.readBoolean();
            silentMode = dis.readBoolean();
            saveBattery = dis.readBoolean();
            
            // A negative count leaves the existing array as it is and reads no ids.
            int pickCount = dis.readInt();
            System.out.println("lent: " + pickCount);
            if (Settings.pickItemIds.length < pickCount) {
                // Grows to the next multiple of 10 strictly above the count, e.g. 23 gives 10 * (2
                // + 1) = 30, and 20 also gives 30. The array is only replaced when it is too
                // short, never shrunk; a count of 0 or below skips both the resize and the loop.
                Settings.pickItemIds = new short[10 * (pickCount / 10 + 1)];
            }
            
            for (int index = 0; index < pickCount; ++index) {
                Settings.pickItemIds[index] = dis.readShort();
            }
            
            Settings.pickMode = dis.readInt();
            pickListEnabled = dis.readBoolean();
            dropListEnabled = dis.readBoolean();
            int dropCount = dis.readInt();
            System.out.println("lentDel: " + dropCount);
            if (Settings.dropItemIds.length < dropCount) {
                // Same rounding as the pick list: a count of 7 gives a 10-slot array.
                Settings.dropItemIds = new short[10 * (dropCount / 10 + 1)];
            }
            
            for (int index = 0; index < dropCount; ++index) {
                Settings.dropItemIds[index] = dis.readShort();
            }
            
            useItemsEnabled = dis.readBoolean();
            // A count of 0 or below reads no pairs and adds nothing to either list.
            int useCount = dis.readInt();
            
            for (int index = 0; index < useCount; ++index) {
                // Each entry is a short id followed by an int delay, kept as paired elements at
                // the same index in the two lists.
                Settings.useItemIds.addElement(new Integer(dis.readShort()));
                Settings.useItemDelays.addElement(new Integer(dis.readInt()));
            }
            
            autoEvent = dis.readBoolean();
            // Closing happens only on success; after an exception neither stream is closed here.
            bais.close();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Save automation settings to storage
     */
    public static void saveAuto() {
        System.out.println("Save Auto");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        // This write order is the stored format and must match the read order in cinitclone field
        // for field, including which values are ints and which are booleans.
        try {
            dos.writeBoolean(autoEquip);
            dos.writeInt(escapePct);
            dos.writeBoolean(autoHeal);
            dos.writeInt(frameCounter);
            dos.writeBoolean(autoPotion);
            dos.writeInt(ammoReserve);
            dos.writeBoolean(autoFight);
            dos.writeBoolean(isDialogOpen);
            dos.writeBoolean(showMap);
            dos.writeBoolean(isMenuOpen);
            dos.writeBoolean(pickItems);
            dos.writeBoolean(pickGold);
            dos.writeInt(questPoints);
            dos.writeBoolean(stackedItems);
            dos.writeInt(prayerPoints);
            dos.writeBoolean(compactIcons);
            dos.writeInt(spellPoints);
            dos.writeBoolean(autoReconnect);
            dos.writeBoolean(autoQuest);
            dos.writeInt(runEnergyTicks);
            dos.writeBoolean(autoSell);
            dos.writeBoolean(autoSkill);
            dos.writeBoolean(autoParty);
            dos.writeBoolean(acceptParty);
            dos.writeBoolean(autoTrade);
            dos.writeBoolean(autoRespawn);
            dos.writeBoolean(avoidBoss);
            dos.writeBoolean(autoFollow);
            dos.writeBoolean(showDamage);
            dos.writeBoolean(showEffects);
            dos.writeBoolean(showPlayers);
            dos.writeBoolean(hideChat);
            dos.writeBoolean(showMonsters);
            dos.writeBoolean(showItems);
            dos.writeBoolean(showNames);
            dos.writeBoolean(playSound);
            dos.writeBoolean(lowGraphics);
            dos.writeBoolean(silentMode);
            dos.writeBoolean(saveBattery);
            
            int pickCount = 0;
            // The counting pass and the writing pass below use the same >= 0 test, so the count
            // written first always equals the number of shorts that follow it. Entries below 0 are
            // skipped, so the ids that are kept come back packed at the front of the array on the
            // next load.
            for (int index = 0; index < Settings.pickItemIds.length; ++index) {
                if (Settings.pickItemIds[index] >= 0) {
                    ++pickCount;
                }
            }
            
            System.out.println("lent: " + pickCount);
            dos.writeInt(pickCount);
            
            for (int index = 0; index < Settings.pickItemIds.length; ++index) {
                if (Settings.pickItemIds[index] >= 0) {
                    dos.writeShort(Settings.pickItemIds[index]);
                }
            }
            
            dos.writeInt(Settings.pickMode);
            dos.writeBoolean(pickListEnabled);
            dos.writeBoolean(dropListEnabled);
            int dropCount = 0;
            
            // Same count-then-write pairing as the pick list; the two loops must keep the same
            // test.
            for (int index = 0; index < Settings.dropItemIds.length; ++index) {
                if (Settings.dropItemIds[index] >= 0) {
                    ++dropCount;
                }
            }
            
            System.out.println("lent: " + dropCount);
            dos.writeInt(dropCount);
            
            for (int index = 0; index < Settings.dropItemIds.length; ++index) {
                if (Settings.dropItemIds[index] >= 0) {
                    dos.writeShort(Settings.dropItemIds[index]);
                }
            }
            
            dos.writeBoolean(useItemsEnabled);
            // The count is taken from the id list alone; the delay list is read at the same
            // indices.
            dos.writeInt(Settings.useItemIds.size());
            
            for (int index = 0; index < Settings.useItemIds.size(); ++index) {
                // writeShort keeps only the low 16 bits and loading reads them back as a signed
                // short, so ids round-trip unchanged only within -32768..32767. The delay list is
                // read at the same index, so it must hold at least as many elements as the id
                // list.
                dos.writeShort((Integer) Settings.useItemIds.elementAt(index));
                dos.writeInt((Integer) Settings.useItemDelays.elementAt(index));
            }
            
            dos.writeBoolean(autoEvent);
            dos.flush();
            baos.flush();
            // The record is saved only after every write has succeeded, so an exception during the
            // writes skips the save.
            Storage.save("V7ProSetting", baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final int getSkillLevel() {
        // Without an active action the level is 0 rather than an error.
        return activeAction != null ? activeAction.getLevel() : 0;
    }

    
    public final int getSkillXp() {
        // Without an active action the xp is 0 as well.
        return activeAction != null ? activeAction.getXp() : 0;
    }


    public Player() {
        super();
        // Field initializers run before this body, so the initial 5 is replaced and every Player
        // leaves the constructor with state 6.
        this.state = 6;
    }

    
    /**
     * Groups the animator kind in pairs: 1-2 give 1, 3-4 give 2, 5-6 give 3, anything else 0.
     */
    public final int getWeaponKind() {
        // Kind 4 gives 2, kind 6 gives 3, kind 0 or 7 gives 0.
        return (this.animator.kind != 1 && this.animator.kind != 2) 
            ? ((this.animator.kind == 3 || this.animator.kind == 4) 
                ? 2 
                : ((this.animator.kind != 5 && this.animator.kind != 6) 
                    ? 0 
                    : 3)) 
            : 1;
    }

    
    /**
     * Returns the configured override when enabled, else the own level, raised by 2 while armed or attacking.
     */
    public final int getDefense() {
        if (Settings.useCustomDefense) {
            return Settings.customDefense;
        }
        
        // With the override off, defenseLevel 3 gives 3 at rest and 5 while armed or attacking.
        return (!this.armed && !this.attacking) ? this.defenseLevel : (this.defenseLevel + 2);
    }

    
    /**
     * True for the animator kinds 2, 4 and 6.
     */
    public final boolean isRanged() {
        // Together with getWeaponKind this tells the two members of each pair apart, e.g. kind 3
        // gives weapon kind 2 and not ranged, kind 4 gives weapon kind 2 and ranged.
        return this.animator.kind != 2 && this.animator.kind != 4 && this.animator.kind != 6 
            ? false 
            : true;
    }

    
    /**
     * Get singleton instance of player
     * Creates if not exists
     */
    public static Player getInstance() {
        // Created lazily on first call; only this instance gets isLocal, followsCamera and a spawn
        // time, and the check is not synchronized.
        if (localPlayer == null) {
            localPlayer = new Player();
            localPlayer.isLocal = true;
            localPlayer.followsCamera = true;
            localPlayer.spawnTime = System.currentTimeMillis();
        }
        return localPlayer;
    }

    
    /**
     * Clears the player instance and the end flags.
     */
    public static void reset() {
        isDead = false;
        gameOver = false;
        // The next getInstance call builds a new Player with a fresh spawn time; the static
        // settings are not touched.
        localPlayer = null;
    }

    
    /**
     * Reads the character parameters from a packet.
     */
    public final void readParam(Packet p) {
        try {
            // The three values arrive in this order, a signed byte then two ints, so defenseLevel
            // lies in -128..127. If a read throws, values read before it keep their new contents
            // and the rest keep their old ones.
            this.defenseLevel = p.input().readByte();
            this.totalXp = p.input().readInt();
            this.bonusPoints = p.input().readInt();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.readParam()");
        }
    }

    public int speed = 5;

    public int charId;

    public short legIndex;

    public int mapId;


    /**
     * Bounds are inclusive on all four sides. This returns true as soon as any region in
     * Collision.regions contains the position.
     */
    private boolean isInExitRegion() {
        int count = Collision.regions.size();

        for (byte i = 0; i < count; ++i) {
            Region region = (Region) Collision.regions.elementAt(i);
            if (this.posX >= region.x1 && this.posX <= region.x2 && this.posY >= region.y1
                    && this.posY <= region.y2) {
                return true;
            }
        }

        return false;
    }


    /**
     * Merges matching stackable stacks in the bank, then packs items toward the start. Any
     * exception is printed and swallowed, so the bank can be left half sorted.
     */
    public final void boxSort() {
        try {
            Vector stackables = new Vector();

            int i;
            Item item;
            for (i = 0; i < this.bank.length; ++i) {
                // Locked items are left out, so they neither absorb nor get absorbed into another
                // stack.
                if ((item = this.bank[i]) != null && item.def.stackable && !item.locked) {
                    stackables.addElement(item);
                }
            }

            // merge stacks of the same kind into the first one found
            for (i = 0; i < stackables.size(); ++i) {
                if ((item = (Item) stackables.elementAt(i)) != null) {
                    for (int j = i + 1; j < stackables.size(); ++j) {
                        Item other;
                        // Stacks merge only when both def and bound flag match, so bound and
                        // unbound copies stay apart.
                        if ((other = (Item) stackables.elementAt(j)) != null && item.def.equals(other.def)
                                && item.bound == other.bound) {
                            item.quantity += other.quantity;
                            // Relies on each item's slot field matching its bank index, since that
                            // field is how the absorbed stack gets cleared.
                            this.bank[other.slot] = null;
                            stackables.setElementAt(null, j);
                        }
                    }
                }
            }

            // move the remaining items into the lowest free slots
            for (i = 0; i < this.bank.length; ++i) {
                if (this.bank[i] != null) {
                    // j stops at i, so an item only moves to a lower slot and stays put when
                    // nothing before it is free. Example: [A, null, B] becomes [A, B, null].
                    for (int j = 0; j <= i; ++j) {
                        if (this.bank[j] == null) {
                            this.bank[j] = this.bank[i];
                            this.bank[j].slot = j;
                            this.bank[i] = null;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.boxSort()");
        }

    }


    /**
     * Same steps as boxSort, applied to the inventory.
     */
    public final void bagSort() {
        try {
            Vector stackables = new Vector();

            int i;
            Item item;
            for (i = 0; i < this.inventory.length; ++i) {
                if ((item = this.inventory[i]) != null && item.def.stackable && !item.locked) {
                    stackables.addElement(item);
                }
            }

            // merge stacks of the same kind into the first one found
            for (i = 0; i < stackables.size(); ++i) {
                if ((item = (Item) stackables.elementAt(i)) != null) {
                    for (int j = i + 1; j < stackables.size(); ++j) {
                        Item other;
                        if ((other = (Item) stackables.elementAt(j)) != null && item.def.equals(other.def)
                                && item.bound == other.bound) {
                            item.quantity += other.quantity;
                            this.inventory[other.slot] = null;
                            stackables.setElementAt(null, j);
                        }
                    }
                }
            }

            // move the remaining items into the lowest free slots
            for (i = 0; i < this.inventory.length; ++i) {
                if (this.inventory[i] != null) {
                    for (int j = 0; j <= i; ++j) {
                        if (this.inventory[j] == null) {
                            this.inventory[j] = this.inventory[i];
                            this.inventory[j].slot = j;
                            this.inventory[i] = null;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Char.bagSort()");
        }

    }


    /**
     * inventory[index] must be non-null. Equipment is indexed by def type, and a piece
     * already worn in that slot swaps back into the freed inventory slot.
     */
    public final void placePiece(int index) {
        Item item = this.inventory[index];
        if (item.isEquipment()) {
            item.bound = true;
            item.state = 5;
            Item previous = this.equipment[item.def.type];
            this.inventory[index] = null;
            if (previous != null) {
                previous.state = 3;
                this.equipment[item.def.type] = null;
                previous.slot = index;
                this.inventory[index] = previous;
            }

            item.slot = item.def.type;
            this.equipment[item.slot] = item;

            // armIndex, helmIndex and animState are taken from worn pieces of types 1, 2 and 6.
            for (int i = 0; i < this.equipment.length; ++i) {
                Item worn;
                if ((worn = this.equipment[i]) != null) {
                    if (worn.def.type == 1) {
                        this.armIndex = worn.def.part;
                    } else if (worn.def.type == 2) {
                        this.helmIndex = worn.def.part;
                    } else if (worn.def.type == 6) {
                        this.animState = worn.def.part;
                    }
                }
            }
        } else if (item.isExtraEquipment()) {
            item.bound = true;
            item.state = 41;
            this.inventory[index] = null;

            for (int i = 0; i < this.extraEquipment.length; ++i) {
                // extra equipment types start at 29
                int extraSlot;
                // Example: type 31 goes to extraEquipment[2]. Matching against i keeps the slot
                // inside the array.
                if ((extraSlot = item.def.type - 29) == i) {
                    Item previous;
                    if ((previous = this.extraEquipment[extraSlot]) != null) {
                        previous.state = 3;
                        this.extraEquipment[extraSlot] = null;
                        previous.slot = index;
                        this.inventory[index] = previous;
                    }

                    item.slot = item.def.type;
                    this.extraEquipment[extraSlot] = item;
                    break;
                }
            }
        }

    }


    /**
     * Example: gap(3, 10) is 7.
     */
    private static int gap(int from, int to) {
        return MathUtil.abs(from - to);
    }


    /**
     * Returns the first buff whose key equals key, or null if none does. Every buff entry is cast
     * to Skill.
     */
    public final Skill findPiece(PieceKey key) {
        for (int i = 0; i < this.skills.size(); ++i) {
            Skill skill;
            if ((skill = (Skill) this.skills.elementAt(i)).key.equals(key)) {
                return skill;
            }
        }

        return null;
    }


	public int ammo;


	public static boolean isQuestOpen;

	public static boolean isSkillsOpen;


	public static boolean flyingOnly;

	public static boolean gunOnly;
 
	public static boolean isSoundOn;


	public static boolean bossOnly;


	// Picks the nearest pickup, hazard, bullet or player in range and applies it as the current target.
	private void findTargets() {
		// A dead mob target is always dropped. While manualTarget is set, one in state 15 or dead2
		// is dropped too.
		if (mobTarget != null && mobTarget.dead)
			mobTarget = null;
		if (manualTarget && mobTarget != null
				&& (mobTarget.state == 15 || mobTarget.dead2))
			mobTarget = null;
		// The search runs only on odd frames, and never while the current mob target can still be
		// attacked.
		if (App.tick % 2 == 0 || canAttack(mobTarget)) {
			return;
		}
		// In these animator kinds jumpVar raises the top of the hazard box by 40, unless mode is
		// 1.
		int jumpVar = 0;
		if ((animator.kind == 0) || (animator.kind == 1)
				|| (animator.kind == 3) || (animator.kind == 5)) {
			if (Client.mode != 1)
				jumpVar = 40;
			else
				jumpVar = 0;
		}
		// Slot order matches the applyTarget argument: 0 hazard, 1 bullet, 2 mob, 3 pickup. A -1
		// means nothing was found for that slot this pass.
		int distances[] = { -1, -1, -1, -1 };
		int startX = Client.viewX - 10;
		int endX = Client.viewX + App.viewWidth + 10;
		int startY = Client.viewY;
		int endY = Client.viewY + App.screenHeight - Client.hudMargin + 10;
		// While manualTarget is set, all targets stay as they are if any held target is still on
		// screen. A hazard counts only outside states 0, 1 and 8. Once none counts, the flag
		// clears.
		if (manualTarget) {
			if ((hazardTarget != null && hazardTarget.state != 1 && hazardTarget.state != 8 && hazardTarget.state != 0
					&& startX <= hazardTarget.posX && hazardTarget.posX <= endX && startY <= hazardTarget.posY && hazardTarget.posY <= endY)
					|| (bulletTarget != null
							&& startX <= bulletTarget.posX
									&& bulletTarget.posX <= endX && startY <= bulletTarget.posY && bulletTarget.posY <= endY)
					|| (mobTarget != null && startX <= mobTarget.posX
							&& mobTarget.posX <= endX && startY <= mobTarget.posY && mobTarget.posY <= endY)
					|| (pickupTarget != null
							&& startX <= pickupTarget.posX
									&& pickupTarget.posX <= endX && startY <= pickupTarget.posY && pickupTarget.posY <= endY))
				return;
			manualTarget = false;
		}
		if (pickupTarget == null) {
			for (int i = 0; i < Client.pickups.size(); i++) {
				Pickup pickup = (Pickup) Client.pickups.elementAt(i);
				int distX = Math
						.abs(Player.getInstance().posX - pickup.posX);
				int distY = Math
						.abs(Player.getInstance().posY - pickup.posY);
				int dist = distX > distY ? distX : distY;
				// This first search uses a 48-unit box around the player, not the screen box. dist
				// is the larger of the two axis gaps: gaps of 30 and 40 give dist 40, which is in
				// range.
				if (distX <= 48 && distY <= 48
						&& (pickupTarget == null || (dist < distances[3]))) {
					// Outside mode 0 and in team mode, only item 19 qualifies and the filter flags
					// are ignored.
					if (!(Client.mode == 0 || !Client.isTeamMode())) {
						if (pickup.item.id == 19) {
							// In peaceful mode the distance is still recorded though the target
							// stays null. Slot 3 can then win below with no pickup set, and each
							// later pickup in range replaces the distance, because the null check
							// keeps passing.
							if (Client.peaceful)
								pickupTarget = null;
							else
								pickupTarget = pickup;
							distances[3] = dist;
						}
					} else if (isQuestOpen || isSkillsOpen || flyingOnly
							|| gunOnly || isSoundOn || bossOnly) {
						if ((isQuestOpen && pickup.item.id == 19)
								|| (isSkillsOpen && ((pickup.item.id == 16) || (pickup.item.id == 17)))
								|| (flyingOnly && (pickup.item.id == 26))
								|| (gunOnly && pickup.item.isWeapon())
								|| (isSoundOn && pickup.item.isPotion())) {
							if (Client.peaceful)
								pickupTarget = null;
							else
								pickupTarget = pickup;
							distances[3] = dist;
						}
					} else {
						if (Client.peaceful)
							pickupTarget = null;
						else
							pickupTarget = pickup;
						distances[3] = dist;
					}
				}
			}
		} else if (startX > pickupTarget.posX || pickupTarget.posX > endX
				|| startY > pickupTarget.posY || pickupTarget.posY > endY) {
			pickupTarget = null;
			for (int j = 0; j < Client.pickups.size(); j++) {
				Pickup pickup = (Pickup) Client.pickups.elementAt(j);
				int distX = Math
						.abs(Player.getInstance().posX - pickup.posX);
				int distY = Math
						.abs(Player.getInstance().posY - pickup.posY);
				int dist = distX > distY ? distX : distY;
				if (startX <= pickup.posX && pickup.posX <= endX
						&& startY <= pickup.posY && pickup.posY <= endY
						&& (pickupTarget == null || (dist < distances[3]))) {
					if (Client.mode != 0) {
						if (Client.isTeamMode()) {
							if (pickup.item.id == 19) {
								if (Client.peaceful)
									pickupTarget = null;
								else
									pickupTarget = pickup;
								distances[3] = dist;
							}
							// In team mode only item 19 is handled, and the filter flags below are
							// skipped.
							continue;
						}
					}
					if (isQuestOpen || isSkillsOpen || flyingOnly
							|| gunOnly || isSoundOn || bossOnly) {
						if ((isQuestOpen && pickup.item.id == 19)
								|| (isSkillsOpen && ((pickup.item.id == 16) || (pickup.item.id == 17)))
								|| (flyingOnly && (pickup.item.id == 26))
								|| (gunOnly && pickup.item.isWeapon())
								|| (isSoundOn && pickup.item.isPotion())) {
							if (Client.peaceful)
								pickupTarget = null;
							else
								pickupTarget = pickup;
							distances[3] = dist;
						}
					} else {
						if (Client.peaceful)
							pickupTarget = null;
						else
							pickupTarget = pickup;
						distances[3] = dist;
					}
				}
			}
		} else {
			applyTarget(3);
			return;
		}
		int nearest;
		// Phase 3 or zone 111 goes to the other branch. That branch has a hazard box without the
		// 10-unit side margin, no kind 202 or tier filter, and its own mob rules.
		if ((Collision.phase != 3) && (Collision.zone != 111)) {
			startX = Player.getInstance().posX
					- Player.getInstance().getWidth() - 10;
			endX = Player.getInstance().posX
					+ Player.getInstance().getWidth() + 10;
			startY = Player.getInstance().posY
					- Player.getInstance().getHeight() - jumpVar;
			// The bottom edge is capped 30 below the player. Example: posY 100 and height 50 give
			// 150, which is cut to 130.
			if ((endY = Player.getInstance().posY
					+ Player.getInstance().getHeight()) > Player.getInstance().posY + 30)
				endY = Player.getInstance().posY + 30;
			if (hazardTarget == null) {
				for (int k = 0; k < Client.hazards.size(); k++) {
					SkillData hazard = (SkillData) Client.hazards.elementAt(k);
					int distX = Math.abs(Player.getInstance().posX
							- hazard.posX);
					int distY = Math.abs(Player.getInstance().posY
							- hazard.posY);
					int dist = distX > distY ? distX : distY;
					// Kinds 97, 98 and 167 are skipped for category 4, and kinds 96, 99 and 166
					// for category 5. Kind 202, states 0 and 1, and tier 3 while peaceful are
					// never taken.
					if ((hazard.kind != 97 || Player.getInstance().category != 4)
							&& (hazard.kind != 96 || Player.getInstance().category != 5)
							&& (hazard.kind != 98 || Player.getInstance().category != 4)
							&& (hazard.kind != 167 || Player.getInstance().category != 4)
							&& (hazard.kind != 99 || Player.getInstance().category != 5)
							&& (hazard.kind != 166 || Player.getInstance().category != 5)
							&& (hazard.kind != 202 || hazard.state != 8 || hazard
									.isVisible())
							&& (!Client.peaceful || hazard.tier != 3)
							&& hazard.kind != 202 && startX <= hazard.posX
							&& hazard.posX <= endX && startY <= hazard.posY
							&& hazard.posY <= endY && hazard.state != 0
							&& hazard.state != 1
							&& (hazardTarget == null || (dist < distances[0]))) {
						hazardTarget = hazard;
						distances[0] = dist;
					}
				}
			} else if ((hazardTarget.state == 1)
					|| (hazardTarget.state == 0)
					|| (startX > hazardTarget.posX || hazardTarget.posX > endX
							|| startY > hazardTarget.posY || hazardTarget.posY > endY)) {
				hazardTarget = null;
				for (int l = 0; l < Client.hazards.size(); l++) {
					SkillData hazard = (SkillData) Client.hazards.elementAt(l);
					int distX = Math.abs(Player.getInstance().posX
							- hazard.posX);
					int distY = Math.abs(Player.getInstance().posY
							- hazard.posY);
					int dist = distX > distY ? distX : distY;
					if ((hazard.kind != 97 || Player.getInstance().category != 4)
							&& (hazard.kind != 96 || Player.getInstance().category != 5)
							&& (hazard.kind != 98 || Player.getInstance().category != 4)
							&& (hazard.kind != 167 || Player.getInstance().category != 4)
							&& (hazard.kind != 99 || Player.getInstance().category != 5)
							&& (hazard.kind != 166 || Player.getInstance().category != 5)
							&& (hazard.kind != 202 || hazard.state != 8 || hazard
									.isVisible())
							&& (!Client.peaceful || hazard.tier != 3)
							&& hazard.kind != 202 && startX <= hazard.posX
							&& hazard.posX <= endX && startY <= hazard.posY
							&& hazard.posY <= endY && hazard.state != 0
							&& hazard.state != 1
							&& (hazardTarget == null || (dist < distances[0]))) {
						hazardTarget = hazard;
						distances[0] = dist;
					}
				}
			} else {
				applyTarget(0);
				return;
			}
			// The check on a held bullet uses a box sized for that bullet: ±80 by ±30, or ±20 by
			// ±10 when its info.id is 13.
			startX = Player.getInstance().posX - 80;
			endX = Player.getInstance().posX + 80;
			startY = Player.getInstance().posY - 30;
			endY = Player.getInstance().posY + 30;
			if (bulletTarget != null && bulletTarget.info.id == 13) {
				startX = Player.getInstance().posX - 20;
				endX = Player.getInstance().posX + 20;
				startY = Player.getInstance().posY - 10;
				endY = Player.getInstance().posY + 10;
			}
			if (bulletTarget == null) {
				for (int m = 0; m < Client.bullets.size(); m++) {
					Bullet bullet = (Bullet) Client.bullets.elementAt(m);
					// Kind 15 is never taken, and in phase 1 no bullet is taken at all.
					if (bullet.kind == 15 || Collision.phase == 1)
						continue;
					int distX = Math.abs(Player.getInstance().posX
							- bullet.posX);
					int distY = Math.abs(Player.getInstance().posY
							- bullet.posY);
					int dist = distX > distY ? distX : distY;
					// The box is rebuilt for each bullet because its size depends on that bullet's
					// info.id.
					startX = Player.getInstance().posX - 80;
					endX = Player.getInstance().posX + 80;
					startY = Player.getInstance().posY - 30;
					endY = Player.getInstance().posY + 30;
					if (bullet.info.id == 13) {
						startX = Player.getInstance().posX - 20;
						endX = Player.getInstance().posX + 20;
						startY = Player.getInstance().posY - 10;
						endY = Player.getInstance().posY + 10;
					}
					if (startX <= bullet.posX && bullet.posX <= endX
							&& startY <= bullet.posY
							&& bullet.posY <= endY
							&& (bulletTarget == null || (dist < distances[1]))) {
						// In peaceful mode 1 the loop stops at the first bullet in range before
						// assigning it, so no bullet is chosen while bulletTarget starts null.
						if (Client.peaceful && Client.mode == 1)
							break;
						bulletTarget = bullet;
						distances[1] = dist;
					}
				}
			} else if (startX <= bulletTarget.posX
					&& bulletTarget.posX <= endX
					&& startY <= bulletTarget.posY
					&& bulletTarget.posY <= endY) {
				applyTarget(1);
				return;
			} else {
				releaseBullet();
				for (int n = 0; n < Client.bullets.size(); n++) {
					Bullet bullet = (Bullet) Client.bullets.elementAt(n);
					if (bullet.kind == 15 || Collision.phase == 1)
						continue;
					int distX = Math.abs(Player.getInstance().posX
							- bullet.posX);
					int distY = Math.abs(Player.getInstance().posY
							- bullet.posY);
					int dist = distX > distY ? distX : distY;
					startX = Player.getInstance().posX - 80;
					endX = Player.getInstance().posX + 80;
					startY = Player.getInstance().posY - 30;
					endY = Player.getInstance().posY + 30;
					if (bullet.info.id == 13) {
						startX = Player.getInstance().posX - 20;
						endX = Player.getInstance().posX + 20;
						startY = Player.getInstance().posY - 10;
						endY = Player.getInstance().posY + 10;
					}
					if (startX <= bullet.posX && bullet.posX <= endX
							&& startY <= bullet.posY
							&& bullet.posY <= endY
							&& (bulletTarget == null || (dist < distances[1]))) {
						if (Client.peaceful && Client.mode == 1)
							break;
						bulletTarget = bullet;
						distances[1] = dist;
					}
				}
			}
			// The mob search reuses the box left by the bullet step. It shrinks to ±20 by ±10 when
			// the last bullet measured had info.id 13.
			if (mobTarget == null) {
				for (int i = 0; i < Client.players.size(); i++) {
					Player mob = (Player) Client.players.elementAt(i);
					// Only mobs (negative id) qualify, as on the re-search below. pendingX and
					// pendingY belong to this player, so while either is nonzero no mob is taken.
					if (mob.dead || mob.state == 15
							|| mob.dead2 || mob.id >= 0 || pendingX != 0
							|| pendingY != 0 || mob.state == 14
							|| mob.state == 5)
						continue;
					int distX = Math
							.abs(Player.getInstance().posX - mob.posX);
					int distY = Math
							.abs(Player.getInstance().posY - mob.posY);
					int dist = distX > distY ? distX : distY;
					if (startX <= mob.posX
							&& mob.posX <= endX
							&& startY <= mob.posY
							&& mob.posY <= endY
							&& (mobTarget == null || (dist < distances[2]))) {
						mobTarget = mob;
						distances[2] = dist;
					}
				}
			} else if (startX <= mobTarget.posX
					&& mobTarget.posX <= endX
					&& startY <= mobTarget.posY
					&& mobTarget.posY <= endY
					&& !(mobTarget.state == 15)
					&& !mobTarget.dead2) {
				applyTarget(2);
				return;
			} else {
				// Re-search after the held mob left the box or turned state 15 or dead2.
				mobTarget = null;
				for (int i = 0; i < Client.players.size(); i++) {
					Player mob = (Player) Client.players.elementAt(i);
					if (mob.dead || mob.state == 15
							|| mob.dead2 || mob.id >= 0 || pendingX != 0
							|| pendingY != 0 || mob.state == 14
							|| mob.state == 5)
						continue;
					int distX = Math
							.abs(Player.getInstance().posX - mob.posX);
					int distY = Math
							.abs(Player.getInstance().posY - mob.posY);
					int dist = distX > distY ? distX : distY;
					if (startX <= mob.posX
							&& mob.posX <= endX
							&& startY <= mob.posY
							&& mob.posY <= endY
							&& (mobTarget == null || (dist < distances[2]))) {
						mobTarget = mob;
						distances[2] = dist;
					}
				}
			}
			// Picks the slot with the smallest recorded distance and skips -1. On a tie the lower
			// slot keeps it, so hazard beats bullet, bullet beats mob and mob beats pickup.
			// Example: {-1, 30, 30, 12} gives 3, and {-1, 30, 30, -1} gives 1.
			nearest = -1;
			for (int slot = 0; slot < 4; ++slot) {
				if (nearest == -1)
					if (distances[slot] == -1)
						continue;
					else
						nearest = slot;
				else if (distances[slot] >= distances[nearest]
						|| distances[slot] == -1)
					continue;
				else
					nearest = slot;
			}
			// In peaceful mode 1 the view is reset unless the selection is locked.
			if (Client.peaceful && Client.mode == 1
					&& !Client.getSession().locked)
				Client.resetView();
		} else {
			startX = Player.getInstance().posX
					- Player.getInstance().getWidth();
			endX = Player.getInstance().posX
					+ Player.getInstance().getWidth();
			startY = Player.getInstance().posY
					- Player.getInstance().getHeight() - jumpVar;
			if ((endY = Player.getInstance().posY
					+ Player.getInstance().getHeight()) > Player.getInstance().posY + 30)
				endY = Player.getInstance().posY + 30;
			if (hazardTarget == null) {
				for (int i = 0; i < Client.hazards.size(); i++) {
					SkillData hazard = (SkillData) Client.hazards.elementAt(i);
					int distX = Math.abs(Player.getInstance().posX
							- hazard.posX);
					int distY = Math.abs(Player.getInstance().posY
							- hazard.posY);
					int dist = distX > distY ? distX : distY;
					if ((hazard.kind != 97 || Player.getInstance().category != 4)
							&& (hazard.kind != 96 || Player.getInstance().category != 5)
							&& (hazard.kind != 98 || Player.getInstance().category != 4)
							&& (hazard.kind != 167 || Player.getInstance().category != 4)
							&& (hazard.kind != 99 || Player.getInstance().category != 5)
							&& (hazard.kind != 166 || Player.getInstance().category != 5)
							&& startX <= hazard.posX && hazard.posX <= endX
							&& startY <= hazard.posY && hazard.posY <= endY
							&& hazard.state != 0 && hazard.state != 1
							&& (hazardTarget == null || (dist < distances[0]))) {
						hazardTarget = hazard;
						distances[0] = dist;
					}
				}
			} else if ((hazardTarget.state == 1)
					|| (hazardTarget.state == 0)
					|| (startX > hazardTarget.posX || hazardTarget.posX > endX
							|| startY > hazardTarget.posY || hazardTarget.posY > endY)) {
				hazardTarget = null;
				for (int i = 0; i < Client.hazards.size(); i++) {
					SkillData hazard = (SkillData) Client.hazards.elementAt(i);
					int distX = Math.abs(Player.getInstance().posX
							- hazard.posX);
					int distY = Math.abs(Player.getInstance().posY
							- hazard.posY);
					int dist = distX > distY ? distX : distY;
					if ((hazard.kind != 97 || Player.getInstance().category != 4)
							&& (hazard.kind != 96 || Player.getInstance().category != 5)
							&& (hazard.kind != 98 || Player.getInstance().category != 4)
							&& (hazard.kind != 167 || Player.getInstance().category != 4)
							&& (hazard.kind != 99 || Player.getInstance().category != 5)
							&& (hazard.kind != 166 || Player.getInstance().category != 5)
							&& startX <= hazard.posX && hazard.posX <= endX
							&& startY <= hazard.posY && hazard.posY <= endY
							&& hazard.state != 0 && hazard.state != 1
							&& (hazardTarget == null || (dist < distances[0]))) {
						hazardTarget = hazard;
						distances[0] = dist;
					}
				}
			} else {
				applyTarget(0);
				return;
			}
			startX = Player.getInstance().posX - 80;
			endX = Player.getInstance().posX + 80;
			startY = Player.getInstance().posY - 30;
			endY = Player.getInstance().posY + 30;
			if (bulletTarget != null && bulletTarget.info.id == 13) {
				startX = Player.getInstance().posX - 20;
				endX = Player.getInstance().posX + 20;
				startY = Player.getInstance().posY - 10;
				endY = Player.getInstance().posY + 10;
			}
			if (bulletTarget == null) {
				for (int i = 0; i < Client.bullets.size(); i++) {
					Bullet bullet = (Bullet) Client.bullets.elementAt(i);
					// This branch skips kind 15 bullets but has no phase 1 check.
					if (bullet.kind == 15)
						continue;
					int distX = Math.abs(Player.getInstance().posX
							- bullet.posX);
					int distY = Math.abs(Player.getInstance().posY
							- bullet.posY);
					int dist = distX > distY ? distX : distY;
					startX = Player.getInstance().posX - 80;
					endX = Player.getInstance().posX + 80;
					startY = Player.getInstance().posY - 30;
					endY = Player.getInstance().posY + 30;
					if (bullet.info.id == 13) {
						startX = Player.getInstance().posX - 20;
						endX = Player.getInstance().posX + 20;
						startY = Player.getInstance().posY - 10;
						endY = Player.getInstance().posY + 10;
					}
					if (startX <= bullet.posX && bullet.posX <= endX
							&& startY <= bullet.posY
							&& bullet.posY <= endY
							&& (bulletTarget == null || (dist < distances[1]))) {
						if (Client.peaceful && Client.mode == 1)
							break;
						bulletTarget = bullet;
						distances[1] = dist;
					}
				}
			} else if (startX <= bulletTarget.posX
					&& bulletTarget.posX <= endX
					&& startY <= bulletTarget.posY
					&& bulletTarget.posY <= endY) {
				applyTarget(1);
				return;
			} else {
				releaseBullet();
				for (int i = 0; i < Client.bullets.size(); ++i) {
					Bullet bullet = (Bullet) Client.bullets.elementAt(i);
					if (bullet.kind == 15)
						continue;
					int distX = Math.abs(Player.getInstance().posX
							- bullet.posX);
					int distY = Math.abs(Player.getInstance().posY
							- bullet.posY);
					int dist = distX > distY ? distX : distY;
					startX = Player.getInstance().posX - 80;
					endX = Player.getInstance().posX + 80;
					startY = Player.getInstance().posY - 30;
					endY = Player.getInstance().posY + 30;
					if (bullet.info.id == 13) {
						startX = Player.getInstance().posX - 20;
						endX = Player.getInstance().posX + 20;
						startY = Player.getInstance().posY - 10;
						endY = Player.getInstance().posY + 10;
					}
					if (startX <= bullet.posX && bullet.posX <= endX
							&& startY <= bullet.posY
							&& bullet.posY <= endY
							&& (bulletTarget == null || (dist < distances[1]))) {
						if (Client.peaceful && Client.mode == 1)
							break;
						bulletTarget = bullet;
						distances[1] = dist;
					}
				}
			}
			// This branch uses a fixed ±40 by ±30 mob box, independent of the bullet step.
			startX = Player.getInstance().posX - 40;
			endX = Player.getInstance().posX + 40;
			startY = Player.getInstance().posY - 30;
			endY = Player.getInstance().posY + 30;
			if (mobTarget == null) {
				for (int i = 0; i < Client.players.size(); i++) {
					Player mob = (Player) Client.players.elementAt(i);
					if (mob.dead)
						continue;
					// No id filter applies here. Outside zone 111, same-category mobs and states
					// 14 and 5 are skipped. In zone 111 with animator kind 6, same-category mobs
					// are taken only in state 14 or 5, and other categories only outside them.
					if (Collision.zone != 111
							? mob.state == 15 || mob.dead2 || mob.category == localPlayer.category
									|| pendingX != 0 || pendingY != 0 || mob.state == 14 || mob.state == 5
							: mob.state == 15 || mob.dead2 || pendingX != 0 || pendingY != 0
									|| (localPlayer.animator.kind == 6
											? (localPlayer.category == mob.category
													? !(mob.state == 14 || mob.state == 5)
													: mob.state == 14 || mob.state == 5)
											: localPlayer.category == mob.category || mob.state == 14
													|| mob.state == 5)) {
						continue;
					}
					int distX = Math
							.abs(Player.getInstance().posX - mob.posX);
					int distY = Math
							.abs(Player.getInstance().posY - mob.posY);
					int dist = distX > distY ? distX : distY;
					if (startX <= mob.posX
							&& mob.posX <= endX
							&& startY <= mob.posY
							&& mob.posY <= endY
							&& (mobTarget == null || (dist < distances[2]))) {
						mobTarget = mob;
						distances[2] = dist;
					}
				}
			} else if (startX <= mobTarget.posX
					&& mobTarget.posX <= endX
					&& startY <= mobTarget.posY
					&& mobTarget.posY <= endY
					&& !(mobTarget.state == 15) && !mobTarget.dead2
					&& mobTarget.state != 14 && mobTarget.state != 5) {
				applyTarget(2);
				return;
			} else {
				mobTarget = null;
				for (int i = 0; i < Client.players.size(); i++) {
					Player mob = (Player) Client.players.elementAt(i);
					if (mob.dead)
						continue;
					if (Collision.zone != 111
							? mob.state == 15 || mob.dead2 || mob.category == localPlayer.category
									|| pendingX != 0 || pendingY != 0 || mob.state == 14 || mob.state == 5
							: mob.state == 15 || mob.dead2 || pendingX != 0 || pendingY != 0
									|| (localPlayer.animator.kind == 6
											? (localPlayer.category == mob.category
													? !(mob.state == 14 || mob.state == 5)
													: mob.state == 14 || mob.state == 5)
											: localPlayer.category == mob.category || mob.state == 14
													|| mob.state == 5)) {
						continue;
					}
					int distX = Math
							.abs(Player.getInstance().posX - mob.posX);
					int distY = Math
							.abs(Player.getInstance().posY - mob.posY);
					int dist = distX > distY ? distX : distY;
					if (startX <= mob.posX
							&& mob.posX <= endX
							&& startY <= mob.posY
							&& mob.posY <= endY
							&& (mobTarget == null || (dist < distances[2]))) {
						mobTarget = mob;
						distances[2] = dist;
					}
				}
			}
			nearest = -1;
			for (int slot = 0; slot < 4; ++slot) {
				if (nearest == -1) {
					if (distances[slot] == -1)
						continue;
					nearest = slot;
				} else if (distances[slot] >= distances[nearest]
						|| distances[slot] == -1)
					continue;
				nearest = slot;
			}
		}
		// When all four slots stayed -1, nearest is -1 and is passed on unchanged.
		applyTarget(nearest);
	}

// Part of the Player class: worn and carried item lookups, attack checks, damage and movement helpers,
// and the static state that clears() resets.
    public boolean  flagged            = false;

    public boolean  marked;

    private Vector               queue   = new Vector();

    public static boolean     isMapOpen;

    public static boolean     isIgnoreOpen;

    public static boolean     isMinimapOn;

    public static boolean     isMusicOn;

    public static boolean     isRunning;

    public static boolean     isAutoRetaliate;

    public static boolean     isPoisoned;

    public static boolean     isDiseased;

    public static boolean     isTeleporting;

    public static boolean     isSpellCasting;

    public static boolean     isFlinching;

    public static boolean     isAttackQueued;

    public static boolean     isTargetLocked;

    public static boolean     isTalking;

    public static boolean     isTrading;

    public static boolean     isDuelling;

    public static boolean     isSleeping;

    public static boolean     isIdleAnim;

    public static boolean     isMuted;

    public static boolean     isRanged;

    public static boolean     isMagic;

    public static boolean     isMelee;

    public static boolean     isSpecial;

    public static boolean     autoMove;

    public static int         diseaseTicks;

    public static int         totalXp;



    // Updates the enabled options of the worn items by how many pieces of each slot group are worn; kind-2 options of the item in slot 1 are enabled only when its kind matches the current weapon kind.
    public final void refreshWornSlots() {
        int i = 2;
        int j = 2;
        int k = 2;
        if (equipment[0] == null)
            i--;
        if (equipment[6] == null)
            i--;
        if (equipment[5] == null)
            i--;
        updateEnabledOptions(equipment[0], i);
        updateEnabledOptions(equipment[6], i);
        updateEnabledOptions(equipment[5], i);
        if (equipment[2] == null)
            j--;
        if (equipment[8] == null)
            j--;
        if (equipment[7] == null)
            j--;
        updateEnabledOptions(equipment[2], j);
        updateEnabledOptions(equipment[8], j);
        updateEnabledOptions(equipment[7], j);
        if (equipment[4] == null)
            k--;
        if (equipment[3] == null)
            k--;
        if (equipment[9] == null)
            k--;
        if (equipment[1] != null) {
            if (equipment[1].kind == getWeaponKind()) {
                if (equipment[1].options != null) {
                    for (int l = 0; l < equipment[1].options.size(); l++) {
                        ItemOption option;
                        if ((option = (ItemOption) equipment[1].options.elementAt(l)).definition.kind == 2)
                            option.active = 1;
                    }

                }
            } else if (equipment[1].options != null) {
                for (int i1 = 0; i1 < equipment[1].options.size(); i1++) {
                    ItemOption option;
                    if ((option = (ItemOption) equipment[1].options.elementAt(i1)).definition.kind == 2)
                        option.active = 0;
                }

            }
        }
        updateEnabledOptions(equipment[4], k);
        updateEnabledOptions(equipment[3], k);
        updateEnabledOptions(equipment[9], k);
    }



    // Applies damage and energy loss, shows the damage text, and either dispatches the event that matches the hit type or sets primary graphic 49.
    public final void applyAttack(int damage, int energyLoss, boolean boss, int typeId) {
        currentHp -= damage;
        energy -= energyLoss;
        if (!isLocal)
            currentHp = serverHp;
        if (currentHp < 0)
            currentHp = 0;
        if (energy < 0)
            energy = 0;
        if (currentHp <= 0 && state != 14 && state != 5)
            currentHp = 1;
        if (damage <= 0) {
            if (isLocal)
                Client.showText("", posX, posY - hitboxHeight, 7);
            else
                Client.showText("", posX, posY - hitboxHeight, 4);
        } else {
            Client.showText(new StringBuffer("-").append(damage).toString(), posX, posY - hitboxHeight, 0);
        }
        if (damage > 0)
            hitSplatTicks = 4;
        if (boss) {
            if (typeId == 114) {
                EventSender.send(32, posX, posY - bodyHeight, 1);
                return;
            }
            if (typeId == 115) {
                EventSender.send(85, posX, posY, 1);
                return;
            }
            if (typeId == 139) {
                Client.followPlayer = 1;
                Client.cameraOffset = 0;
                EventSender.send(91, this, 2);
                return;
            }
            if (typeId == 144) {
                EventSender.send(91, this, 1);
                return;
            }
        } else {
            setPrimaryGraphic(49);
        }
    }


    // Puts the actor into state 5 with zero health, stores the two given values and clears both home markers; for the targeted actor it also sets gameOver and clears every other player's homeY.
    private void setDestination(short x, short y) {
        if (isLocal) {
            gameOver = true;
            for (int i = 0; i < Client.players.size(); i++)
                ((Player) Client.players.elementAt(i)).homeY = -9999;

        }
        state = 5;
        airTime = x;
        airFrames = y;
        animTick = 0;
        currentHp = 0;
        homeX = -9999;
        homeY = -9999;
    }


    // Stores the two given values.
    public final void setSpawnPoint(short x, short y) {
        this.pendingX = x;
        this.pendingY = y;
    }


    // Resets the action timer, sets state 1 and records the current time.
    private void resetActionState() {
        actionTimer = 0;
        state = 1;
        lastActionTime = System.currentTimeMillis();
    }


    // Restores health and energy, resets the action state and movement values, dispatches event 20 and clears the current screen's dialog.
    public final void respawn() {
        currentHp = baseHealth;
        energy = maxEnergy;
        resetActionState();
        airFrames = 0;
        airTime = 0;
        animTick = 0;
        EventSender.send(20, this, 2);
        Client.gui().dialog = null;
    }


    // Selects the first inventory item of the given category whose required level does not exceed the local player's level; returns whether one was found.
    public final boolean tryUseItem(int category) {
        if (inventory == null)
            return false;
        for (int slot = 0; slot < inventory.length; slot++) {
            if (inventory[slot] != null && inventory[slot].def.category == category && inventory[slot].def.level <= localPlayer.level) {
                Camera.get().useItem(slot);
                return true;
            }
        }

        return false;
    }


    // Checks whether the current game state is one in which attacks are not allowed.
    private static boolean isAttackBlockedAction() {
        return Collision.gameState == 1 || Collision.gameState == 27 || Collision.gameState == 72 || Collision.gameState == 10 || Collision.gameState == 17 || Collision.gameState == 22 || Collision.gameState == 32 || Collision.gameState == 38 || Collision.gameState == 43 || Collision.gameState == 48;
    }


    // Checks whether the current player may attack the supplied player.
    public static boolean canAttack(Player player) {
        if (player != null && player.dead)
            return false;
        if (player == null || getInstance().activeAction == null || getInstance().activeAction.template.type == 2 || getInstance().activeAction.template.type == 3 || getInstance().activeAction.template.type == 4 && player.state != 14 && player.state != 5)
            return false;
        return getInstance().category == 4 && player.category == 5 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 5 && player.category == 4 && !isInIgnoreList(player) && !isAttackBlockedAction() || player.category == 3 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 3 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 1 && player.category == 1 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().homeX >= 0 && getInstance().homeX == player.id || getInstance().homeY >= 0 && getInstance().homeY == player.id && !isAttackBlockedAction() || player.homeY >= 0 && player.homeY == getInstance().id && !isAttackBlockedAction() ? player.state != 14 && player.state != 5 : false;
    }


    // Returns true if the player's id appears in the client's party list.
    private static boolean isInIgnoreList(Player player) {
        for (int i = 0; i < Client.members.size(); i++) {
            PartyMember partymember;
            if (player.id == (partymember = (PartyMember) Client.members.elementAt(i)).id)
                return true;
        }

        return false;
    }


    // Sets secondary graphic 21, clears the target, removes items of categories 23 to 25 from the local inventory and resets the bullets.
    public static void dropTemporaryItems() {
        getInstance().setSecondaryGraphic(21);
        getInstance().target = null;
        for (int i = 0; i < getInstance().inventory.length; i++)
            if (getInstance().inventory[i] != null && (getInstance().inventory[i].def.category == 25 || getInstance().inventory[i].def.category == 23 || getInstance().inventory[i].def.category == 24))
                getInstance().inventory[i] = null;

        Bullet.reset();
    }


    // Returns the player's combat tier derived from total experience thresholds.
    public static int getCombatTier() {
        if (totalXp >= 4000)
            return 4;
        if (totalXp >= 1500)
            return 3;
        if (totalXp >= 600)
            return 2;
        return totalXp >= 200 ? 1 : 0;
    }


    public final boolean isHidden() {
        return female;
    }


    // Returns whether the actor is currently dead.
    public final boolean isRemoved() {
        return dead;
    }


    // Sums the coin values of all coin stacks present in the local inventory.
    public static int countCoinsInInventory() {
        Item[] slots = getInstance().inventory;
        int sum = 0;
        for (int i = 0; i < slots.length; i++) {
            Item item;
            if ((item = slots[i]) != null && item.def.category == 26 && item.def.id <= 3)
                sum += Client.coinValues[item.def.id];
        }
        return sum;
    }


    // Searches the local inventory for an item whose definition id and quantity both match the given values, returning it or null if no match exists.
    public static Item findInventoryItem(int id, int quantity) {
        Item[] slots = getInstance().inventory;
        for (int k = 0; k < slots.length; k++) {
            Item item;
            if ((item = slots[k]) != null && item.def.id == id && item.quantity == quantity)
                return item;
        }

        return null;
    }


    // Searches the local inventory for the first item with the specified definition ID that is not locked. Returns the matching slot entry or null if no such unlocked stack exists.
    public static Item findUnlockedItem(int id) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == id && !item.locked)
                return item;
        }

        return null;
    }


    // Scans the local inventory for the first non-null slot with the matching item definition ID and returns that slot entry, or null if absent.
    public static Item findItemById(int id) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == id)
                return item;
        }

        return null;
    }


    // Collects every non-null inventory slot whose item definition id matches the id parameter into a new Vector.
    public static Vector findAllItemsById(int id) {
        Item[] slots = getInstance().inventory;
        Vector matches = new Vector();
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == id)
                matches.addElement(item);
        }

        return matches;
    }


    // Scans the local inventory for an item whose definition ID matches the supplied value. If a match is found, the corresponding slot index is returned; otherwise, -1 is returned.
    public static int indexOfItem(int id) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] != null && slots[j].def.id == id)
                return j;

        return -1;
    }


    // Checks whether the local inventory contains an item with the specified definition ID.
    public static boolean hasItem(int id) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] != null && slots[j].def.id == id)
                return true;

        return false;
    }


    // Counts how many stacked amounts or single entries match the supplied item definition id within the local inventory.
    public static int countItem(int id) {
        Item[] slots = getInstance().inventory;
        int count = 0;
        for (int k = 0; k < slots.length; k++)
            if (slots[k] != null && slots[k].def.id == id)
                if (slots[k].def.stackable)
                    count += slots[k].quantity;
                else
                    count++;

        return count;
    }


    // Counts the unused slots in the local inventory array and returns how many entries are currently empty.
    public static int countEmptySlots() {
        Item[] slots = getInstance().inventory;
        int count = 0;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] == null)
                count++;

        return count;
    }


    // Counts the number of empty entries in the local player's bank storage.
    public static int countEmptyBankSlots() {
        Item[] slots = getInstance().bank;
        int count = 0;
        if (slots != null)
            for (int j = 0; j < slots.length; j++)
                if (slots[j] == null)
                    count++;

        return count;
    }


    // Searches the known spell list for the spell whose id matches the spellId parameter, returning null if none matches.
    public static SpellEntry findSpellEntry(int spellId) {
        for (int i = 0; i < getInstance().spells.size(); i++) {
            SpellEntry spell;
            if ((spell = (SpellEntry) getInstance().spells.elementAt(i)) != null && spell.id == spellId)
                return spell;
        }
        return null;
    }


    // Moves the player to the supplied destination; a coordinate of -1 means the current one. The camera steps horizontally in steps of 50 at a height taken from the collision map, sleeping 200 ms per step once more than 50 steps were made. Returns false when the player is already there.
    public static boolean moveTo(int x, int y) {
        Player player = getInstance();
        if (x == -1)
            x = player.posX;
        if (y == -1)
            y = player.posY;
        if (x == player.posX && y == player.posY)
            return false;
        int steps = 0;
        int stepX = player.posX;
        int floorY;
        if (!Collision.hasFlag(x, y - 12, Collision.WATER)) {
            floorY = y;
        } else {
            floorY = Collision.getFloorY(y);
            floorY -= 24;
        }
        if (x > stepX) {
            for (stepX += 50; stepX < x; stepX += 50) {
                Camera.get().setPosition(stepX, Collision.getHeightAt(stepX, floorY));
                if (++steps > 50)
                    try {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }

        } else {
            for (stepX -= 50; stepX > x; stepX -= 50) {
                Camera.get().setPosition(stepX, Collision.getHeightAt(stepX, floorY));
                if (++steps > 50)
                    try {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
            }
        }
        Camera.get().setPosition(x, y);
        player.lastMoveTime = System.currentTimeMillis();
        player.lastSentX = x;
        player.posX = x;
        player.lastSentY = y;
        player.posY = y;
        return true;
    }


    // Converts the requested tile coordinates into an adjusted local tile and delegates to moveTo.
    public static boolean moveToTile(int x, int y) {
        if (x == -1)
            x = localPlayer.posX;
        if (y == -1)
            y = localPlayer.posY;
        int tile[] = new int[2];
        if (!Collision.resolveTile(x, y, tile))
            return false;
        return moveTo(tile[0], tile[1]);
    }


    // Steps the camera toward the target, first horizontally in steps of 50, then vertically in steps of 10, and stores the target as the local player's position.
    public static void dragCameraTo(int x, int y) {
        int distX = MathUtil.abs(x - localPlayer.posX);
        int stepsX = (distX / 50);
        int distY = MathUtil.abs(y - localPlayer.posY);
        int stepsY = (distY / 10);
        int stepX = localPlayer.posX;
        int stepY = localPlayer.posY;
        if (stepsY < 3) {
            stepsY = 3;
            stepY = y - 60;
            Camera.get().setPosition(localPlayer.posX, stepY);
        }
        for (int step = 0; step < stepsX; step++) {
            if (x > localPlayer.posX)
                stepX += 50;
            else
                stepX -= 50;
            Camera.get().setPosition(stepX, stepY);
        }

        Camera.get().setPosition(x, stepY);
        for (int step = 0; step < stepsY; step++) {
            if (y > localPlayer.posY)
                stepY += 10;
            else
                stepY -= 10;
            Camera.get().setPosition(x, stepY);
        }

        Camera.get().setPosition(x, y);
        localPlayer.lastMoveTime = System.currentTimeMillis();
        localPlayer.lastSentX = x;
        localPlayer.posX = x;
        localPlayer.lastSentY = y;
        localPlayer.posY = y;
    }


    // Resets the static player-related flags, counters and state-tracking variables to their default values.
    public static void clears() {
        gameCache = null;
        autoEquip = false;
        autoHeal = false;
        autoPotion = false;
        autoFight = false;
        isMenuOpen = false;
        isDialogOpen = false;
        isMapOpen = false;
        isQuestOpen = false;
        isSkillsOpen = false;
        flyingOnly = false;
        isIgnoreOpen = false;
        gunOnly = false;
        isMinimapOn = false;
        isSoundOn = false;
        isMusicOn = false;
        isRunning = false;
        isAutoRetaliate = false;
        bossOnly = false;
        isPoisoned = false;
        isDiseased = false;
        isTeleporting = false;
        isSpellCasting = false;
        isFlinching = false;
        isAttackQueued = false;
        isTargetLocked = false;
        autoSkill = false;
        isTalking = false;
        isTrading = false;
        isDuelling = false;
        isSleeping = false;
        isIdleAnim = false;
        isMuted = false;
        isRanged = false;
        isMagic = false;
        isMelee = false;
        isSpecial = false;
        autoMove = false;
        isCharging = false;
        escapePct = 0;
        frameCounter = 0;
        ammoReserve = 0;
        questPoints = 0;
        prayerPoints = 0;
        spellPoints = 0;
        runEnergyTicks = 0;
        reviveId = 0;
        diseaseTicks = 0;
        totalXp = 0;
        animTable = null;
        localPlayer = null;
        isDead = false;
        gameOver = false;
        positionDue = false;
        bobOffsets = null;
        sendDelay = 0;
        manualTarget = false;
    }
}
