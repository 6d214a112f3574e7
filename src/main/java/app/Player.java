package app;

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
    public boolean holdingTarget;

    public int animIndex;
    public boolean attacking = false;
    public boolean armed = false;
    public boolean isVisible;
    private boolean altSprite;
    public ObjectList debuffs = new ObjectList();
    public ObjectList effects = new ObjectList();
    public Item[] equipment;
    public Item[] equipment2 = new Item[5];
    public int effectIndex;
    /**
     * Shared by the aura and glow effect lists; each step wraps against whichever list advanced it
     * last.
     */
    private int effectFrame;  //Auras
    private int effectFrame2;  //Shield
    public boolean dead2;
    public static boolean autoEquip;
    public static boolean autoHeal;
    public int posX = 24;
    public int posY = 24;
    /**
     * Indexed [animIndex][slot][field]. Slot 0 pairs with bodyIndex, 1 with helmIndex, 2 with
     * animState, 3 with armIndex. Field 0 is the frame index, 1 the x offset (added when facing is
     * 1, subtracted when mirrored) and 2 the y offset (always subtracted).
     */
    public static int[][][] animTable;
    public int speedX;
    public int direction;
    public int animTick;
    /**
     * State 5 is not one of the animated states (1, 2, 3, 4, 6, 10), so a fresh player gets no bob
     * or lift.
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

    public short bodyIndex;
    public short helmIndex;
    public short animState;
    public short armIndex;

    private int labelOffsetX = 0;
    private int labelOffsetY = 0;
    private int nameOffsetX = 0;
    private int nameOffsetY = 0;
    private int attackVariant = 0;
    /**
     * Frames for item 443 below level 3 in states 2 and 10, indexed by attackVariant (0 to 3).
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
            Appearance gfxSprite = Client.appearances[this.bodyIndex];
            Appearance gfxSprite2 = Client.appearances[this.helmIndex];
            Appearance gfxSprite3 = Client.appearances[this.animState];
            Appearance gfxSprite4 = Client.appearances[this.armIndex];

            // Item 11 replaces the body appearance and also overwrites bodyIndex. The new value
            // outlasts this call.
            if (equipment != null)
                if (equipment[11] != null) {
                    gfxSprite = Client.appearances[this.equipment[11].def.part];
                    this.bodyIndex = equipment[11].def.part;
                }
            // Fall back to the default look when a frame is missing or not loaded
            if (gfxSprite.frames != null && gfxSprite.frames.length >= 8) {
                boolean allLoaded = true;
                for (int frame = 0; frame < gfxSprite.frames.length; ++frame) {
                    if (gfxSprite.frames[frame] != null && Draw.isLoaded(gfxSprite.frames[frame].spriteId)) continue;
                    allLoaded = false;
                    break;
                }
                if (!allLoaded) {
                    gfxSprite = Player.pickSprite(appearanceId);
                }
            } else {
                gfxSprite = Player.pickSprite(appearanceId);
            }
            // Wing effects apply only when the current slot-0 body frame has a spriteId above 4.
            // When null, wings are neither advanced nor drawn.
            int[] wingEffects = gfxSprite.frames[Player.animTable[this.animIndex][0][0]].spriteId <= 4 ? null : (gfxSprite.frames[Player.animTable[this.animIndex][0][0]].spriteId <= 4 ? null : this.getWingEffects());
            // Wing frames advance at a rate set by state: states 1 and 6 every 10th tick, 2 and 10
            // every 2nd, 3 and 4 every 3rd, and never in other states. For example, a 4-frame wing
            // list in state 1 loops every 40 ticks.
            if (((this.state == 1 || this.state == 6) && App.tick % 10 == 0 || (this.state == 2 || this.state == 10) && App.tick % 2 == 0 || App.tick % 3 == 0 && (this.state == 4 || this.state == 3)) && wingEffects != null) {
                ++this.effectIndex;
                if (this.effectIndex >= wingEffects.length) {
                    this.effectIndex = 0;
                }
            }

            // State 14 draws the weapon bubble only for items 485 and 524, then always draws
            // sprite 1040 at the player's position.
            if (state == 14) {
                if (isHoldingWeaponB()) {
                    if (equipment2[4].def.id == 485) {
                        if (equipment2[4].level < 2) {
                            // Level 0 or 1 picks the first bubble and level 2 or more the second.
                            // For item 524 these bubbles (2064/2068) are not the ones used when
                            // idle (2067/2071).
                            Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, 33);
                        } else
                            Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, 33);
                    } else if (equipment2[4].def.id == 524) {
                        if (equipment2[4].level < 2) {
                            Draw.drawSprite(event, 2064, bubbleX, bubbleY, 2, 33);
                        } else
                            Draw.drawSprite(event, 2068, bubbleX, bubbleY, 2, 33);
                    }
                }

                Draw.drawSprite(event, 1040, posX, posY, 0, 33);
            } else if (this.dead2) {
                // Drawn only while holdingTarget. Because tick % 50 never exceeds 49, sprite 1196
                // shows on one tick in 50 (remainder 48) and 1195 on the rest.
                if (holdingTarget)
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
                    if (equipment2[4].def.id == 485) {
                        if (equipment2[4].level < 2) {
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
                                    Draw.drawSprite(event, 1711, posX, posY + 2, 0, 33);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 1709 : 1710, posX, posY, 0, 33);

                                // The label height uses animTable[0][0] and frame 0's offsetY, not
                                // animIndex. This keeps the label from following the body
                                // animation and moves it only by bob.
                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                // The name sits 8 px above the height of the sprite that
                                // spriteHeight() picks for the current helm.
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 1711, posX, posY + 2, 2, 33);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 1709 : 1710, posX, posY, 2, 33);
                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 2, 33);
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
                                    Draw.drawSprite(event, 2057, posX, posY + 2, 0, 33);
                                else {
                                    // altSprite replaces the bob frames with 2057. In the facing-1
                                    // branch it also moves both labels 3 px left and 1 px up.
                                    if (!altSprite)
                                        Draw.drawSprite(event, bob == 0 ? 2056 : 2055, posX, posY, 0, 33);
                                    else
                                        Draw.drawSprite(event, 2057, posX, posY, 0, 33);
                                }

                                // The aura is drawn only in state 2, 25 px behind the player on
                                // the side opposite facing.
                                if (state == 2 && auraEffects != null) {
                                    Draw.drawSprite(event, auraEffects[effectFrame], posX - 25, posY - 2, 0, 33);
                                }
                                if (!altSprite) {
                                    Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                    Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                                } else {
                                    Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing - 3, posY - 1 - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                    Draw.drawSprite(event, computeFrameDelay(), posX - 3 + this.nameOffsetX * facing, posY - 1 - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                                }
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2057, posX, posY + 2, 2, 33);
                                else {
                                    if (!altSprite)
                                        Draw.drawSprite(event, bob == 0 ? 2056 : 2055, posX, posY, 2, 33);
                                    else
                                        Draw.drawSprite(event, 2057, posX, posY, 2, 33);
                                }

                                if (state == 2 && auraEffects != null) {
                                    Draw.drawSprite(event, auraEffects[effectFrame], posX + 25, posY - 2, 2, 33);
                                }
                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 2, 33);
                            }
                        }
                    } else if (equipment2[4].def.id == 524) {
                        if (equipment2[4].level < 2) {
                            if (state == 1 || state == 6)
                                bob = App.tick % 20 > 12 ? 1 : 0;
                            else if (state == 2 || state == 10)
                                bob = App.tick % 6 > 3 ? 1 : 0;

                            if (state == 3)
                                shiftX = -5 * facing;

                            if (facing == 1) {
                                if (state == 3)
                                    Draw.drawSprite(event, 2066, posX, posY + 2, 0, 33);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 2064 : 2065, posX, posY, 0, 33);

                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2066, posX, posY + 2, 2, 33);
                                else
                                    Draw.drawSprite(event, bob == 0 ? 2064 : 2065, posX, posY, 2, 33);
                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 2, 33);
                            }
                        } else if ((equipment2[4].level >= 2 && equipment2[4].level < 4)) {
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
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 0, 33);
                                else if (state == 4)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);

                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                            } else {
                                if (state == 3)
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 2, 33);

                                if (state == 4)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);

                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 2, 33);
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
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 0, 33);
                                    // State 3 places the glow copies higher and closer in (+13/-17
                                    // and -24/+2) than the other states (+15 and -27 at body
                                    // height).
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 13, posY - 17, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 24, posY + 2, 0, 33);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, 33);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, 33);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 15, posY, 0, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 27, posY, 0, 33);
                                }

                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 0, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 0, 33);
                            } else {
                                if (state == 3) {
                                    Draw.drawSprite(event, 2070, posX, posY + 2, 2, 33);
                                    // Mirrored glow offsets are not exact negatives of the
                                    // facing-1 ones (-12 vs +13, +25 vs -24, and y +3 vs +2).
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 12, posY - 17, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 25, posY + 3, 2, 33);
                                }

                                if (state == 4) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, 33);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, 33);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, bob == 0 ? 2068 : 2069, posX, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX - 15, posY, 2, 33);
                                    Draw.drawSprite(event, glowEffects[effectFrame], posX + 27, posY, 2, 33);
                                }

                                Draw.drawSprite(event, computeStackEffect(), posX + shiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 + bob + this.labelOffsetY, 2, 17);
                                Draw.drawSprite(event, computeFrameDelay(), posX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 8 + bob + this.nameOffsetY, 2, 33);
                            }
                        }
                    }
                } else if (armed) {
                    // effectFrame2 steps and wraps here, but shield frames are not drawn in this
                    // method.
                    int[] shieldEffects;
                    if ((shieldEffects = getShieldEffects()) != null) {
                        effectFrame2++;
                        if (effectFrame2 >= shieldEffects.length) {
                            effectFrame2 = 0;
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
                        if (equipment2[4].def.id == 523) {
                            // When armed, the arm slot (animTable slot 3) is drawn 10 px higher
                            // than in the plain pose.
                            Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                            if (state == 3)
                                Draw.drawSprite(event, 2051, posX, posY, 0, 33);
                            else if (state == 4)
                                Draw.drawSprite(event, 2052, posX, posY, 0, 33);
                            else if (state == 1 || state == 6)
                                Draw.drawSprite(event, attackVariant == 0 ? 2047 : 2048, posX, posY, 0, 33);
                            else if (state == 2 || state == 10)
                                Draw.drawSprite(event, armFrames[attackVariant], posX, posY - lift, 0, 33);

                            Draw.drawSprite(event, computeStackEffect(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 0, 17);
                            Draw.drawSprite(event, computeFrameDelay(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 9 - shiftY - lift + this.nameOffsetY, 0, 33);

                        } else if (equipment2[4].def.id == 443) {
                            // Level 3 and above uses the charged frames plus a 3x3 cell from
                            // effectImage. Lower levels use the plain 17xx frames and no effect.
                            if (equipment2[4].level >= 3) {
                                Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                                if (state == 3) {
                                    Draw.drawSprite(event, 2077, posX, posY, 0, 33);
                                    // Source region: x 0, y chargeFrame * 3, size 3x3. chargeFrame
                                    // must stay within the rows of effectImage.
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 30, 0);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, 2076, posX, posY, 0, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, attackVariant == 0 ? 2073 : 2072, posX, posY, 0, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, posY - 19, 0);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, chargedFrames[attackVariant], posX, posY - lift, 0, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX + 21, chargeY[attackVariant], 0);
                                }
                            } else if (equipment2[4].level < 3) {
                                Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 0, 0);

                                if (state == 3)
                                    Draw.drawSprite(event, 1716, posX, posY, 0, 33);
                                else if (state == 4)
                                    Draw.drawSprite(event, 1717, posX, posY, 0, 33);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, attackVariant == 0 ? 1712 : 1713, posX, posY, 0, 33);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, spriteCodes[attackVariant], posX, posY - lift, 0, 33);
                            }

                            Draw.drawSprite(event, computeStackEffect(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 0, 17);
                            Draw.drawSprite(event, computeFrameDelay(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 9 - shiftY - lift + this.nameOffsetY, 0, 33);
                        }
                    } else {
                        if (equipment2[4].def.id == 523) {
                            // Mirrored: animTable and frame x offsets are subtracted, and the
                            // sprite is drawn with flag 2 and anchor 24 instead of 0 and 0.
                            Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                            if (state == 3)
                                Draw.drawSprite(event, 2051, posX, posY, 2, 33);
                            else if (state == 4)
                                Draw.drawSprite(event, 2052, posX, posY, 2, 33);
                            else if (state == 1 || state == 6)
                                Draw.drawSprite(event, attackVariant == 0 ? 2047 : 2048, posX, posY, 2, 33);
                            else if (state == 2 || state == 10)
                                Draw.drawSprite(event, armFrames[attackVariant], posX, posY - lift, 2, 33);

                            Draw.drawSprite(event, computeStackEffect(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 2, 17);
                            Draw.drawSprite(event, computeFrameDelay(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 9 - shiftY - lift + this.nameOffsetY, 2, 33);

                        } else if (equipment2[4].def.id == 443) {
                            if (equipment2[4].level >= 3) {
                                Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                                if (state == 3) {
                                    Draw.drawSprite(event, 2077, posX, posY, 2, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 23, posY - 30, 0);
                                } else if (state == 4) {
                                    Draw.drawSprite(event, 2076, posX, posY, 2, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (state == 1 || state == 6) {
                                    Draw.drawSprite(event, attackVariant == 0 ? 2073 : 2072, posX, posY, 2, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, posY - 20, 0);
                                } else if (state == 2 || state == 10) {
                                    Draw.drawSprite(event, chargedFrames[attackVariant], posX, posY - lift, 2, 33);
                                    event.drawRegion(Client.effectImage, 0, chargeFrame * 3, 3, 3, 0, posX - 24, chargeYMirrored[attackVariant], 0);
                                }
                            } else if (equipment2[4].level < 3) {
                                Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY - 10, 2, 24);

                                if (state == 3)
                                    Draw.drawSprite(event, 1716, posX, posY, 2, 33);
                                else if (state == 4)
                                    Draw.drawSprite(event, 1717, posX, posY, 2, 33);
                                else if (state == 1 || state == 6)
                                    Draw.drawSprite(event, attackVariant == 0 ? 1712 : 1713, posX, posY, 2, 33);
                                else if (state == 2 || state == 10)
                                    Draw.drawSprite(event, spriteCodes[attackVariant], posX, posY - lift, 2, 33);
                            }

                            Draw.drawSprite(event, computeStackEffect(), posX + armedShiftX + this.labelOffsetX * facing, posY - animTable[0][0][2] + gfxSprite.frames[Player.animTable[0][0][0]].offsetY - 12 - shiftY - lift + this.labelOffsetY, 2, 17);
                            Draw.drawSprite(event, computeFrameDelay(), posX + armedShiftX + this.nameOffsetX * facing, posY - Draw.getHeight(spriteHeight()) - 9 - shiftY - lift + this.nameOffsetY, 2, 33);
                        }
                    }
                } else if (facing == 1) {
                    // Facing 1 shows the low-level bubble for level 1 or below. The mirrored
                    // branch shows it only for level 0 or below.
                    if (isVisible && !attacking && !armed) {
                        if (equipment2[4].def.id == 485) {
                            if (equipment2[4].level <= 1) {
                                Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, 33);
                            } else
                                Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, 33);
                        } else if (equipment2[4].def.id == 524) {
                            if (equipment2[4].level <= 1)
                                Draw.drawSprite(event, 2067, bubbleX, bubbleY, 2, 33);
                            else
                                Draw.drawSprite(event, 2071, bubbleX, bubbleY, 2, 33);
                        }
                    }

                    // The wing x offset depends on the frame: frame 0 at -14, 1 at -22, 2 at -25,
                    // and any later frame at -22.
                    if (wingEffects != null)
                        if (effectIndex == 0) {
                            Draw.drawSprite(event, wingEffects[effectIndex], posX - 14, posY - 18, 0, 20);
                        } else if (effectIndex == 1) {
                            Draw.drawSprite(event, wingEffects[effectIndex], posX - 22, posY - 18, 0, 20);
                        } else if (effectIndex == 2) {
                            Draw.drawSprite(event, wingEffects[effectIndex], posX - 25, posY - 18, 0, 20);
                        } else {
                            Draw.drawSprite(event, wingEffects[effectIndex], posX - 22, posY - 18, 0, 20);
                        }

                    // The draw order sets the layering: arm, helm, kit (except state 2), body,
                    // then the animState slot, followed by the kit pieces on top.
                    Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX + Player.animTable[this.animIndex][3][1] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY, 0, 0);
                    Draw.drawSprite(event, gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].spriteId, this.posX + Player.animTable[this.animIndex][1][1] + gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].offsetX, this.posY - Player.animTable[this.animIndex][1][2] + gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].offsetY, 0, 0);
                    //kit
                    if (state != 2)
                        drawKit(event, posX + 7, posY - 2);

                    // The body is drawn after the arm and helm, so it covers them wherever they
                    // overlap.
                    Draw.drawSprite(event, gfxSprite.frames[Player.animTable[this.animIndex][0][0]].spriteId, this.posX + Player.animTable[this.animIndex][0][1] + gfxSprite.frames[Player.animTable[this.animIndex][0][0]].offsetX, this.posY - Player.animTable[this.animIndex][0][2] + gfxSprite.frames[Player.animTable[this.animIndex][0][0]].offsetY, 0, 0);
                    Draw.drawSprite(event, gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].spriteId, this.posX + Player.animTable[this.animIndex][2][1] + gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].offsetX, this.posY - Player.animTable[this.animIndex][2][2] + gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].offsetY, 0, 0);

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
                        if (equipment2[4].def.id == 485) {
                            if (equipment2[4].level <= 0) {
                                Draw.drawSprite(event, 1800, bubbleX, bubbleY, 2, 33);
                            } else
                                Draw.drawSprite(event, 2063, bubbleX, bubbleY, 2, 33);
                        } else if (equipment2[4].def.id == 524) {
                            if (equipment2[4].level <= 0)
                                Draw.drawSprite(event, 2067, bubbleX, bubbleY, 2, 33);
                            else
                                Draw.drawSprite(event, 2071, bubbleX, bubbleY, 2, 33);
                        }
                    }
                    if (wingEffects != null)
                        Draw.drawSprite(event, wingEffects[effectIndex], posX - 7, posY - 18, 2, 20);
                    // Mirrored counterpart of the facing-1 sequence. It uses the same layering
                    // with x offsets subtracted and flag 2 with anchor 24.
                    Draw.drawSprite(event, gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].spriteId, this.posX - Player.animTable[this.animIndex][3][1] - gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetX, this.posY - Player.animTable[this.animIndex][3][2] + gfxSprite4.frames[Player.animTable[this.animIndex][3][0]].offsetY, 2, 24);
                    Draw.drawSprite(event, gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].spriteId, this.posX - Player.animTable[this.animIndex][1][1] - gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].offsetX, this.posY - Player.animTable[this.animIndex][1][2] + gfxSprite2.frames[Player.animTable[this.animIndex][1][0]].offsetY, 2, 24);

                    //kit
                    if (state != 2)
                        drawKit(event, posX - 7, posY - 2);
                    Draw.drawSprite(event, gfxSprite.frames[Player.animTable[this.animIndex][0][0]].spriteId, this.posX - Player.animTable[this.animIndex][0][1] - gfxSprite.frames[Player.animTable[this.animIndex][0][0]].offsetX, this.posY - Player.animTable[this.animIndex][0][2] + gfxSprite.frames[Player.animTable[this.animIndex][0][0]].offsetY, 2, 24);
                    Draw.drawSprite(event, gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].spriteId, this.posX - Player.animTable[this.animIndex][2][1] - gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].offsetX, this.posY - Player.animTable[this.animIndex][2][2] + gfxSprite3.frames[Player.animTable[this.animIndex][2][0]].offsetY, 2, 24);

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
                Draw.drawSprite(event, 290, posX, posY, 0, 33);
        } catch (Exception e) {
        }
    }

    // Sprite whose height places the name above the helm
    private int spriteHeight() {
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
}
