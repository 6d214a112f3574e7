/*
 * Simulates and draws one actor that attacks Players. It roams around a home point, pauses,
 * attacks a Player or heads for a Route, reacts to hits, and is thrown into a bouncing fall when
 * its health runs out. update() runs once per tick as a state machine over the state field: it
 * hands state 5 to updateIdle, state 7 to updateAlert and charge attacks to updateCharge.
 * setTarget, setWaypoint, triggerAlert and provoke are the outside calls that switch states.
 * Per-kind data comes from the static types array indexed by kind, and kinds from 168 also read
 * the static tables built in cinitclone, so both must be filled before an instance is built or
 * updated. render() draws the current frame, a health bar when this object is the local Player's
 * hazardTarget, tier labels and status overlays; the static lookups search Client.hazards, and
 * clears() drops all static state.
 */
package app;

import app.main.App;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class SkillData extends Actor {
    private Vector queue = new Vector();
    /**
     * Selects the MonsterType in types and, for values of 168 and up, row kind - 168 of
     * frameTable, idleFrameTable and deathFrameTable. Many branches below also test it directly to
     * pick frames and events.
     */
    public int kind;
    /**
     * Player hit in state 3 when targetMode is 0. update applies a still-pending attack to it and
     * then sets it to null. Kinds 168, 179 and 175 drop to state 8 whenever it is null.
     */
    private Player target;
    /**
     * Destination used by state 3 when targetMode is 1. Coming within 24 by 15 pixels sets its
     * arrived flag; otherwise a projectile is spawned toward it.
     */
    private Route waypoint;
    /**
     * Zero or below forces state 1 on each update unless typeId is -1. The off-map reset refills
     * it from the type's health.
     */
    public int health;
    /**
     * Health-bar denominator, but render uses health instead when health is larger, so the bar
     * never shows more than 100 percent.
     */
    public int maxHealth;
    public int posX;
    public int posY;
    /**
     * Anchor copied from the spawn position. Roaming turns at homeX plus or minus the type's
     * range, flyers swing between about 20 to 29 pixels above and 24 below homeY, and the return
     * phases of state 3 ease back here.
     */
    public int homeX;
    public int homeY;
    /**
     * Value read by update: 0 inert and hidden, 1 thrown and falling, 2 pause, 3 attack approach
     * and return, 4 resting on ground, 5 roaming, 6 dropping back to homeY, 7 hit reaction, 8
     * fixed frame 0, 9 tick-driven animation from deathFrameTable.
     */
    public int state;
    /**
     * Matched by findById. Its remainders also add per-instance variation: typeId % 2 to speeds, %
     * 3 and % 10 to pause lengths, and % 5 to ground rest. typeId -1 exempts the object from being
     * forced into state 1 at zero health.
     */
    public short typeId;
    /**
     * Passed unchanged, together with attackRadius, to Player.applyAttack and
     * ProjectileFactory.spawn; nothing here computes either value.
     */
    public int attackDamage;
    public int attackRadius;
    /**
     * render draws sprite 494 above the object while this is set. Like the other status flags,
     * state 1 clears it.
     */
    public boolean flagged;
    /**
     * Chooses the health-bar fill colour in getHealthColor: 2 and 3 have their own colours, and
     * any other value gets the default.
     */
    public int rank;
    /**
     * Its stats.profile.level is read first in state 1 to decide how horizontal speed changes.
     * Only when it is null does Player.getInstance() supply the level.
     */
    public static Player hero;
    /**
     * Per-kind definitions shared by every instance. The constructor, update and render index it
     * by kind without a range check, so it must be filled before any of them runs; clears() sets
     * it to null.
     */
    public static MonsterType[] types;
    /**
     * stunned, immobile and paralyzed each stop horizontal moves in the attack and return phases.
     * immobile also ends updateIdle at once, while stunned or paralyzed only pin frame 0 there.
     * All five status flags draw overlays, and state 1 clears them.
     */
    public boolean stunned;
    /**
     * Values 1 to 3 print Strings.labels[tier] above the object and make its health bar 6 pixels
     * tall and half again as wide; bosses get that bar size regardless of tier.
     */
    public short tier;
    public boolean isBoss;
    /**
     * Matched by findLiveById. Non-boss ranged attacks pass it to ProjectileFactory.spawn in the
     * argument where bosses pass tier.
     */
    public short spawnId;
    public boolean cursed;
    public boolean immobile;
    public boolean paralyzed;
    /**
     * Shared list to which the constructor adds a BossMarker for kind 202. cinitclone creates it
     * and clears nulls it, so building kind 202 after clears needs cinitclone first.
     */
    public static Vector instances;
    /**
     * Time stamped by provoke. For kinds 98 and 99, the time since it crops the sprite in render
     * and ends state 1 after 1200 ms.
     */
    private long lastHitTime = 0;
    /**
     * Frame to draw: an index into types[kind].images for normal objects and into
     * types[kind].frameSets for bosses. update and isVisible skip a non-boss whose index has no
     * loaded image.
     */
    private int frameIndex;
    /**
     * For bosses, the position within idleFrames in state 5 or within an attackFrames row in state
     * 3. setTarget presets it per kind, and it wraps to 0 at the end of its row.
     */
    private int frameCounter = 0;
    /**
     * Roaming uses +1 and -1, but updateCharge and the projectile phase of state 3 store 0 or 1
     * instead. render mirrors the sprite whenever the value is not positive, and event direction
     * bytes map 0 to -1.
     */
    public int direction = 1;
    /**
     * Single static marker, replaced by each kind-202 instance that is built.
     */
    private static BossMarker bossMarker;
    /**
     * Zero means not yet measured: render takes both from the first image of a non-boss kind once,
     * and fixes them at 40 for bosses. The bar, labels, overlays and some event offsets are placed
     * from them.
     */
    public int spriteWidth;
    public int spriteHeight;
    /**
     * 0 aims state 3 at target and 1 at waypoint. updateCharge and the projectile phase overwrite
     * it with targetIndex, which then selects the attackFrames row.
     */
    private int targetMode;
    /**
     * Its meaning depends on state. In state 1 it is the vertical speed added to posY each tick,
     * negative moving up; in state 3 it is the phase, 0 approach and 1 return; in states 2, 4 and
     * 6 it counts ticks.
     */
    private int stateTimer;
    /**
     * Horizontal speed in state 1. In state 3 it counts approach ticks, and the approach resolves
     * once it exceeds 12.
     */
    private int velocity;
    /**
     * Ticks left before another ground contact may reverse the fall in state 1. Each bounce sets
     * it to 16, so one contact does not flip the speed again on the following ticks while the
     * object is still inside ground.
     */
    private int cooldown;
    /**
     * Static, so the random 2000 to 3500 ms draw of the most recently built instance applies to
     * all. State 2 waits that long after lastAlertTime before roaming again.
     */
    private static long respawnDelay;
    private boolean removeWhenDone;
    /**
     * True from construction, and from setTarget until an attack resolves. If the state is no
     * longer 3 while this is still true, update applies the attack to target once, so an
     * interrupted approach still lands.
     */
    public boolean pendingAction = true;
    /**
     * Countdown for state 7. triggerAlert sets it to 4 and updateAlert decrements before testing,
     * so three ticks of push-back run before the fourth tick resolves the reaction. Other states
     * reset it to 0.
     */
    private int idleTimer;
    /**
     * Time when roaming last paused at random. State 2 does not return to roaming until
     * respawnDelay ms have passed since then; while it is still 0 that test passes at once.
     */
    private long lastAlertTime;
    /**
     * Player whose facing decides the push in updateAlert and the throw speed when aggroed;
     * updateAlert clears it once the reaction ends. It is read without a null check while
     * idleTimer is positive for moving types, and when aggroed is set.
     */
    public Player chaseTarget;
    /**
     * Set by provoke. updateIdle and updateAlert then switch to state 1, with a throw speed taken
     * from chaseTarget.
     */
    public boolean aggroed = false;
    /**
     * While either leader or altTarget is set, state 3 runs updateCharge, aiming at altTarget's
     * position if present and at leader's otherwise.
     */
    private SkillData leader;
    private Player altTarget;
    /**
     * Set together by setProjectile. A negative projectileId keeps state 3 on the approach-and-hit
     * path, and a non-negative one switches to firing projectileId. projectileType 0 sends it
     * through EventSender and 1 through Effects.play, and targetIndex picks the attackFrames row.
     */
    private short projectileId;
    private byte targetIndex;
    private byte projectileType;
    /**
     * +1 moves flyers down and -1 up. updateIdle flips it at the vertical bounds and on ground
     * contact.
     */
    private int verticalDirection = 1;
    /**
     * -1 means no vertical draw offset. Only kinds 205–208 advance it, cycling through
     * Player.bobOffsets once per render.
     */
    private byte bobIndex = -1;

    /**
     * Stores position and status values and makes the spawn point the home anchor. types[kind]
     * must already exist and instances must be non-null, which cinitclone ensures. Every call
     * redraws the shared respawnDelay.
     */
    public SkillData(short typeId, boolean flagged, boolean stunned, boolean cursed, boolean immobile, boolean paralyzed, int kind, int rank, int health, int spawnId, int maxHealth, short posX, short posY, byte state, byte tier, boolean isBoss, boolean removeWhenDone) {
        this.flagged = flagged;
        this.stunned = stunned;
        this.cursed = cursed;
        this.immobile = immobile;
        this.paralyzed = paralyzed;
        this.rank = rank;

        this.kind = kind;
        this.typeId = typeId;
        this.health = health;
        this.spawnId = (short) spawnId;
        this.posX = posX;
        this.homeX = posX;
        this.posY = posY;
        this.homeY = posY;
        // These kinds ignore the state argument and start in state 8 on frame 0 until something
        // else sets their state. Kinds 179, 175 and 202 are not drawn at all while in state 8.
        this.state = kind == 168 || kind == 179 || kind == 175 || kind == 177 || kind == 202 ? 8 : state;
        this.maxHealth = maxHealth;
        this.tier = tier;
        this.isBoss = isBoss;
        // The marker sits 100 pixels above home and points back to this object through the static
        // BossMarker.owner, so a second kind-202 instance takes over both.
        if (kind == 202) {
            bossMarker = new BossMarker(this.homeX, this.homeY - 100);
            instances.addElement(bossMarker);
            BossMarker.owner = this;
        }

        // An empty array marks the images as requested, so later instances skip loadKind while
        // images is non-null. Until real images arrive, a non-boss's frameIndex is out of range,
        // so update and isVisible skip it.
        if (types[kind].images == null) {
            types[kind].images = new Image[0];
            Camera.get().loadKind(kind);
        }

        respawnDelay = MathUtil.randomRange(2000, 3500);
        this.removeWhenDone = removeWhenDone;
    }

    /**
     * Starts the hit reaction: state 7 with idleTimer 4. An object with health 0 or below is left
     * as it is.
     */
    public final void triggerAlert() {
        if (this.health > 0) {
            idleTimer = 4;
            state = 7;
        }
    }

    /**
     * Begins an attack on player: state 3, phase 0 and a zero approach count. pendingAction is set
     * so the hit is delivered even if the approach is cut off. frameCounter is preset by kind, so
     * bosses start their attack rows at the listed offset.
     */
    public final void setTarget(Player player) {
        this.pendingAction = true;
        this.target = player;
        this.stateTimer = 0;
        this.velocity = 0;
        this.state = 3;
        if (kind == 209 || kind == 210) {
            this.frameCounter = 0;
        } else if (kind == 168 || kind == 176 || kind == 177 || kind == 179) {
            this.frameCounter = 6;
        } else if (kind == 169 || kind == 171 || kind == 172 || kind == 182) {
            this.frameCounter = 2;
        } else if (kind == 175) {
            this.frameCounter = 7;
        } else if (kind == 181 || kind == 185 || kind == 188 || kind == 194 || kind == 192) {
            this.frameCounter = 3;
        } else if (kind == 183 || kind == 170 || kind == 193) {
            this.frameCounter = 4;
        } else if (kind == 187 || kind == 168 || kind == 175 || kind == 176 || kind == 179 || kind == 174) {
            this.frameCounter = pickAttackOffset(App.tick);
        } else {
            this.frameCounter = 0;
        }

        // Mode 0 makes state 3 read target's position; setWaypoint uses mode 1 instead.
        this.targetMode = 0;
    }

    /**
     * Enters state 3 the same way as setTarget but toward wp; target and pendingAction are
     * untouched, and frameCounter keeps its value.
     */
    public final void setWaypoint(Route wp) {
        this.waypoint = wp;
        this.stateTimer = 0;
        this.velocity = 0;
        this.state = 3;
        this.targetMode = 1;
    }

    /**
     * One tick of the hit reaction in state 7, skipped entirely while GameController.frozen is
     * set. It shows a hit frame and pushes the object along the attacker's facing for three ticks.
     * It then either throws the object into state 1 or returns it to roaming or a pause, and
     * clears chaseTarget.
     */
    private void updateAlert() {
        if (GameController.frozen) {
            return;
        }
        // Default hit frame: 2 for normal objects, and 9, 4, 12 or 10 by type id for bosses. The
        // chain below overrides it for the listed ids.
        frameIndex = isBoss ? getType().id == 204 ? 9 : getType().id == 203 ? 9 : getType().id == 139 ? 4 : getType().id == 160 ? 12 : 10 : 2;
        if (getType().id == 209 || getType().id == 210) {
            frameIndex = 3;
        } else if (getType().id == 141) {
            frameIndex = 13;
        } else if (getType().id == 169 || getType().id == 170 || getType().id == 171 || getType().id == 172 || getType().id == 182) {
            frameIndex = 3;
        } else if (getType().id == 168 || getType().id == 176 || getType().id == 177 || getType().id == 179 || getType().id == 180) {
            frameIndex = 7;
        } else if (getType().id == 173 || getType().id == 184) {
            frameIndex = 6;
        } else if (getType().id == 181 || getType().id == 178 || getType().id == 185 || getType().id == 202) {
            frameIndex = 4;
        } else if (getType().id == 174) {
            frameIndex = 10;
        } else if (getType().id == 183) {
            frameIndex = 5;
        } else if (getType().id == 175) {
            frameIndex = 8;
        }

        --idleTimer;
        if (idleTimer > 0) {
            if (types[kind].moveType != 0) {
                // pushed back in the direction the attacker faces
                int push = -chaseTarget.facing << 1;
                // The slide is 2 pixels per tick: facing 1 gives push -2, so posX grows by 2. It
                // happens only while the object is strictly inside home plus or minus range, so
                // the push cannot carry it past either edge.
                if (posX > homeX - types[kind].range && posX < homeX + types[kind].range) {
                    posX -= push;
                    return;
                }
            }
        } else {
            // When the countdown ends, an aggroed object with a chaseTarget, or any object at
            // exactly 0 health, is thrown. It enters state 1 with speed 8 along the facing and a
            // vertical start of -5, so facing -1 gives velocity -8. Negative health does not take
            // this branch.
            if (chaseTarget != null && aggroed || health == 0) {
                state = 1;
                velocity = chaseTarget.facing << 3;
                stateTimer = -5;
                cooldown = 0;
            } else {
                // Otherwise roaming resumes facing away from the attacker, or the object pauses in
                // state 2 if the attacker stands within 24 pixels horizontally.
                state = 5;
                if (chaseTarget != null) {
                    direction = -chaseTarget.facing;
                    if (MathUtil.abs(posX - chaseTarget.posX) < 24) {
                        state = 2;
                    }
                }

                cooldown = 0;
                velocity = 0;
                stateTimer = 0;
                idleTimer = 0;
            }

            // Dropped after every resolution, so the next push or throw needs a fresh chaseTarget.
            chaseTarget = null;
        }
    }

    /**
     * One tick of roaming for state 5, chosen by the type's moveType: 0 stands still, 1 to 3 walk
     * back and forth, 4 flies, and 5 flies and lands. Exceptions inside are caught and ignored,
     * which ends the tick early.
     */
    private void updateIdle() {
        try {
            if (GameController.frozen) {
                return;
            }
            // An aggroed object switches to state 1 here but still runs the movement below for
            // this tick.
            if (aggroed) {
                state = 1;
                velocity = chaseTarget.facing << 3;
                stateTimer = -5;
                cooldown = 0;
            }

            // Immobile objects skip everything else here, including the frame update.
            if (immobile) {
                return;
            }
            if (stunned || paralyzed) {
                frameIndex = 0;
                return;
            }

            // moveType values above 5 match no case, so position and frame stay as they were.
            switch (types[kind].moveType) {
                case 0:
                    if (kind == 176) {
                        state = 9;
                    }

                    frameIndex = 0;
                    break;
                case 1:
                case 2:
                case 3:
                    // Speed rule: speed 1 moves only on even ticks, speed above 2 adds typeId % 2,
                    // and any other speed loses one on odd ticks. For example, speed 2 alternates
                    // steps of 2 and 1 pixels, and speed 3 with an odd typeId moves 4 every tick.
                    byte speed = types[kind].speed;
                    if (types[kind].speed == 1) {
                        if (App.tick % 2 == 1) {
                            break;
                        }
                    } else if (speed > 2) {
                        speed += typeId % 2;
                    } else if (App.tick % 2 == 1) {
                        --speed;
                    }

                    posX += speed * direction;
                    // Random pause: when a draw from 0 to range equals range / 3, the object
                    // pauses in state 2 and stamps lastAlertTime, which later delays its return by
                    // respawnDelay. With range 30 the match value is 10.
                    if (MathUtil.randomRange(0, types[kind].range) == types[kind].range / 3) {
                        state = 2;
                        lastAlertTime = System.currentTimeMillis();
                    }

                    // Turning at the edges of home plus or minus range; kinds 168 and 177 also
                    // play their state 9 animation at each turn.
                    if (posX > homeX + types[kind].range) {
                        direction = -1;
                        if (kind == 168 || kind == 177) {
                            state = 9;
                            stateTimer = 0;
                        }
                    } else if (posX < homeX - types[kind].range) {
                        direction = 1;
                        if (kind == 168 || kind == 177) {
                            state = 9;
                            stateTimer = 0;
                        }
                    }

                    // Frames: kinds below 168 show 1 when tick % 4 is 0 or 1 and 0 when it is 2 or
                    // 3. Kinds from 168 use pickFrame, and bosses show idleFrames at frameCounter,
                    // which state 5 advances.
                    if (!isBoss) {
                        if (kind < 168) {
                            frameIndex = App.tick % 4 > 1 ? 0 : 1;
                        } else {
                            frameIndex = this.pickFrame(App.tick);
                        }
                    } else {
                        frameIndex = types[kind].idleFrames[frameCounter];
                    }
                    break;
                case 4:
                    // Flying: the horizontal step is the type's speed plus typeId % 2, every tick.
                    byte moveSpeed = (byte) (types[kind].speed + typeId % 2);
                    posX += moveSpeed * direction;
                    // Vertical moves happen on 7 of every 10 ticks, when tick % 10 is 3 to 9.
                    // Kinds 205 to 208 keep a fixed height and get the draw-time bob instead;
                    // others reset bobIndex so no bob is added.
                    if (App.tick % 10 > 2 && kind != 205 && kind != 206 && kind != 207 && kind != 208) {
                        bobIndex = -1;
                        posY += moveSpeed * verticalDirection;
                    }

                    if (posX > homeX + types[kind].range) {
                        direction = -1;
                        if (kind == 179 || kind == 175) {
                            state = 9;
                        }

                        stateTimer = 0;
                    } else if (posX < homeX - types[kind].range) {
                        direction = 1;
                        if (kind == 179 || kind == 175) {
                            state = 9;
                        }

                        stateTimer = 0;
                    }

                    // Beyond homeY + 24 the flight turns upward, and above homeY - (20 + tick %
                    // 10) it turns downward, so the top edge moves between 20 and 29 pixels above
                    // home from tick to tick.
                    if (posY > homeY + 24) {
                        verticalDirection = -1;
                    } else if (posY < homeY - (20 + App.tick % 10)) {
                        verticalDirection = 1;
                    }

                    if (!isBoss) {
                        if (kind < 168) {
                            frameIndex = App.tick % 4 > 1 ? 0 : 1;
                        } else {
                            frameIndex = this.pickFrame(App.tick);
                        }
                    } else {
                        frameIndex = types[kind].idleFrames[frameCounter];
                    }
                    break;
                case 5:
                    // Flying with landing: the vertical step adds (tick + typeId) % 2 to the
                    // horizontal one, so it changes by one pixel between neighbouring ticks.
                    // Reaching either horizontal edge pauses the object in state 2 instead of only
                    // turning it, or plays state 9 for kinds 179 and 175.
                    byte baseSpeed = (byte) (types[kind].speed + typeId % 2);
                    posX += baseSpeed * direction;
                    byte combinedSpeed = (byte) (baseSpeed + (App.tick + typeId) % 2);
                    if (App.tick % 10 > 2) {
                        posY += combinedSpeed * verticalDirection;
                    }

                    if (posX > homeX + types[kind].range) {
                        direction = -1;
                        if (kind != 179 && kind != 175) {
                            state = 2;
                        } else {
                            state = 9;
                        }

                        stateTimer = 0;
                    } else if (posX < homeX - types[kind].range) {
                        direction = 1;
                        if (kind != 179 && kind != 175) {
                            state = 2;
                        } else {
                            state = 9;
                        }

                        stateTimer = 0;
                    }

                    if (posY > homeY + 24) {
                        verticalDirection = -1;
                    } else if (posY < homeY - (20 + App.tick % 10)) {
                        verticalDirection = 1;
                    }

                    // Touching ground turns the flight upward. On ticks where tick % 10 is above
                    // 5, it also snaps posY with Collision.alignToTile and rests there in state 4.
                    if (Collision.hasFlag(posX, posY, Collision.GROUND)) {
                        if (App.tick % 10 > 5) {
                            posY = Collision.alignToTile(posY);
                            state = 4;
                            stateTimer = 0;
                        }
                        verticalDirection = -1;
                    }

                    // Same frame rule as walking, except that kinds below 168 alternate frames 3
                    // and 1.
                    if (!isBoss) {
                        if (kind < 168) {
                            frameIndex = App.tick % 4 > 1 ? 3 : 1;
                        } else {
                            frameIndex = this.pickFrame(App.tick);
                        }
                    } else {
                        frameIndex = types[kind].idleFrames[frameCounter];
                    }
            }

        } catch (Exception e) {
        }
    }

    public final MonsterType getType() {
        return types[this.kind];
    }

    /**
     * The position must lie in the Client view rectangle, whose bottom edge is extended by 30
     * pixels. The type must exist, and a non-boss must have a loaded image at frameIndex. Kinds
     * 179, 175 and 202 are hidden in state 8, kind 176 on frames 0 and 1, and every object in
     * state 0.
     */
    public final boolean isVisible() {
        if (this.posX < Client.viewX) {
            return false;
        } else if (this.posX > Client.viewX + Client.viewWidth) {
            return false;
        } else if (this.posY < Client.viewY) {
            return false;
        } else if (this.posY > Client.viewY + Client.viewHeight + 30) {
            return false;
        } else if (types[this.kind] == null) {
            return false;
        } else if (!this.isBoss && this.frameIndex >= types[this.kind].images.length) {
            return false;
        } else if (!this.isBoss && types[this.kind].images[this.frameIndex] == null) {
            return false;
        } else if (!this.isBoss && (this.kind == 179 || this.kind == 175 || this.kind == 202) && this.state == 8) {
            return false;
        } else if (!this.isBoss && this.kind == 176 && (this.frameIndex == 1 || this.frameIndex == 0)) {
            return false;
        } else {
            return this.state != 0;
        }
    }

    /**
     * Draws the frame at posX and posY plus any bob offset: the body sprite or boss parts between
     * drawBody and drawMain, then the health bar or tier labels, then the stunned, immobile,
     * paralyzed and cursed overlays. Nothing is drawn when isVisible fails.
     */
    public final void render(Event graphics) {
        if (this.isVisible()) {
            int drawY = this.posY;
            // Kinds 205–208 step through Player.bobOffsets once per draw, giving a vertical jitter.
            if (kind == 205 || kind == 206 || kind == 207 || kind == 208) {
                ++bobIndex;
                if (bobIndex > Player.bobOffsets.length - 1) {
                    bobIndex = 0;
                }
            }

            // A negative bobIndex, set while flyers move vertically, leaves drawY unchanged.
            if (bobIndex >= 0) {
                drawY += Player.bobOffsets[bobIndex];
            }

            MonsterType type = types[kind];

            // For non-bosses, sizes are measured once from images[0], since 0 marks them unknown.
            // Bosses are drawn from part lists, so a fixed 40 by 40 box places their bar and
            // overlays.
            if (!this.isBoss) {
                if (this.spriteWidth == 0) {
                    this.spriteWidth = Event.imageWidth(type.images[0]);
                }
                if (this.spriteHeight == 0) {
                    this.spriteHeight = Event.imageHeight(type.images[0]);
                }
            } else {
                this.spriteWidth = 40;
                this.spriteHeight = 40;
            }

            this.drawBody(graphics, this.posX, drawY);
            try {
                // Transform 2 is used for any non-positive direction, which includes the 0 that
                // attack phases store; flip is forced to 0 for kind 219.
                int flip = this.direction > 0 ? 0 : 2;
                if (kind == 219) {
                    flip = 0;
                }

                // Kinds 98 and 99 in state 1 shrink with the time since lastHitTime: the whole
                // image under 400 ms, the top 3/5 under 800 ms, the top 1/3 under 1200 ms, then
                // nothing. update moves them to state 0 after 1200 ms.
                if ((this.kind == 98 || this.kind == 99) && this.state == 1) {
                    long currentTime;
                    if ((currentTime = System.currentTimeMillis()) - this.lastHitTime < 400L) {
                        graphics.drawRegion(type.images[this.frameIndex], 0, 0, Event.imageWidth(type.images[this.frameIndex]), Event.imageHeight(type.images[this.frameIndex]), flip, this.posX, drawY, Anchor.DEFAULT);
                    } else if (currentTime - this.lastHitTime < 800L) {
                        graphics.drawRegion(type.images[this.frameIndex], 0, 0, Event.imageWidth(type.images[this.frameIndex]), 3 * Event.imageHeight(type.images[this.frameIndex]) / 5, flip, this.posX, drawY, Anchor.DEFAULT);
                    } else if (currentTime - this.lastHitTime < 1200L) {
                        graphics.drawRegion(type.images[this.frameIndex], 0, 0, Event.imageWidth(type.images[this.frameIndex]), Event.imageHeight(type.images[this.frameIndex]) / 3, flip, this.posX, drawY, Anchor.DEFAULT);
                    }

                    // Sprites 457, 458 and 459 each show for two ticks of an eight-tick cycle,
                    // with none on the last two ticks.
                    if (App.tick % 8 < 2) {
                        Draw.drawSprite(graphics, 457, this.posX, drawY, 0, Anchor.DEFAULT);
                    } else if (App.tick % 8 < 4) {
                        Draw.drawSprite(graphics, 458, this.posX, drawY, 0, Anchor.DEFAULT);
                    } else if (App.tick % 8 < 6) {
                        Draw.drawSprite(graphics, 459, this.posX, drawY, 0, Anchor.DEFAULT);
                    }
                } else if (this.isBoss) {
                    // Bosses are assembled from parts: each entry of the current FrameSet cuts a
                    // SpriteRegion out of images[0] and draws it at its offset. Facing left, the
                    // offsets are negated and transform 2 and anchor 24 replace 0 and 20. A boss
                    // without frameSets draws no body.
                    if (getType().frameSets != null) {
                        FrameSet frame = getType().frameSets[frameIndex];
                        for (int j = 0; j < frame.offsetX.length; j++) {
                            byte regionIndex = frame.regionIds[j];
                            SpriteRegion region = getType().regions[regionIndex];
                            if (this.direction > 0) {
                                graphics.drawRegion(getType().images[0], region.x, region.y, region.width, region.height, 0, this.posX + frame.offsetX[j], drawY + frame.offsetY[j] - 1, 20);
                            } else {
                                graphics.drawRegion(getType().images[0], region.x, region.y, region.width, region.height, 2, this.posX - frame.offsetX[j], drawY + frame.offsetY[j] - 1, 24);
                            }
                        }
                    }
                } else {
                    if (this.kind == 168) {
                        int currentState = this.state;
                    }
                    graphics.drawRegion(type.images[this.frameIndex], 0, 0, Event.imageWidth(type.images[this.frameIndex]), Event.imageHeight(type.images[this.frameIndex]), flip, this.posX, drawY, Anchor.DEFAULT);
                }

                this.drawMain(graphics, this.posX, drawY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            int barY = drawY;
            // The bar shows only on the local Player's hazardTarget, and not while that object is
            // in state 1. In every other case only tier labels and the flag sprite are drawn, 20
            // and 22 pixels above the sprite top.
            if (Player.getInstance().hazardTarget != null && Player.getInstance().hazardTarget.equals(this) && this.state != 1) {
                if (this.isBoss) {
                    int barMax = this.maxHealth;
                    if (this.maxHealth < this.health) {
                        barMax = this.health;
                    }

                    // Example: health 30 and maxHealth 120 give 25 percent. A boss bar starts at
                    // width 40, grows to 60 and then 62, so the fill is 62 * 25 / 100 = 15 pixels
                    // on a 6-pixel bar. The long product keeps health * 100 from overflowing, and
                    // the fill never drops below 2 pixels.
                    int percent = (int) (this.health * 100L / barMax);
                    int barWidth = this.spriteWidth;
                    int barHeight = 4;
                    if (this.tier == 1 || this.tier == 2 || this.tier == 3 || this.isBoss) {
                        barHeight = 6;
                        barWidth += barWidth / 2;
                    }

                    barWidth += 2;
                    int fillWidth;
                    if ((fillWidth = barWidth * percent / 100) < 2) {
                        fillWidth = 2;
                    }

                    // Kinds 140 and 160 draw their bar 20 pixels higher. Kinds 142 and 143 get
                    // sprite 988 in place of the bar.
                    if (this.kind == 140 || this.kind == 160) {
                        barY = drawY - 20;
                    }

                    if (this.kind != 142 && this.kind != 143) {
                        graphics.setColor(16777215);
                        // Three passes over the same rectangle, 12 pixels above the sprite top: a
                        // full-width fill, then the filled part in getHealthColor, then a border
                        // in colour 0.
                        graphics.fillRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, barWidth, barHeight);
                        graphics.setColor(this.getHealthColor());
                        graphics.fillRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, fillWidth, barHeight);
                        graphics.setColor(0);
                        graphics.drawRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, barWidth, barHeight);
                    } else {
                        Draw.drawSprite(graphics, 988, this.posX, barY - this.spriteHeight, 0, Anchor.DEFAULT);
                    }
                } else {
                    int barMax = this.maxHealth;
                    if (this.maxHealth < this.health) {
                        barMax = this.health;
                    }

                    int percent = (int) (this.health * 100L / barMax);
                    // Non-boss kinds above 167 start from half the sprite width: a 48-pixel sprite
                    // gives a 24-pixel bar, 26 after the 2-pixel pad when tier is 0.
                    int barWidth = this.spriteWidth;
                    if (this.kind > 167) {
                        barWidth = this.spriteWidth / 2;
                    }

                    int barHeight = 4;
                    if (this.tier == 1 || this.tier == 2 || this.tier == 3 || this.isBoss) {
                        barHeight = 6;
                        barWidth += barWidth / 2;
                    }

                    barWidth += 2;
                    int fillWidth;
                    if ((fillWidth = barWidth * percent / 100) < 2) {
                        fillWidth = 2;
                    }

                    if (this.kind == 140 || this.kind == 160) {
                        barY = drawY - 20;
                    }

                    if (this.kind != 142 && this.kind != 143) {
                        graphics.setColor(16777215);
                        graphics.fillRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, barWidth, barHeight);
                        graphics.setColor(this.getHealthColor());
                        graphics.fillRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, fillWidth, barHeight);
                        graphics.setColor(0);
                        graphics.drawRect(this.posX - barWidth / 2 - 1, barY - this.spriteHeight - 12, barWidth, barHeight);
                    } else {
                        Draw.drawSprite(graphics, 988, this.posX, barY - this.spriteHeight, 0, Anchor.DEFAULT);
                    }
                }


                // With a bar shown, labels sit 26 pixels above the sprite top and the flag sprite
                // 28, or 15 when there is no tier, so both clear the bar. Tier 3 uses the large
                // font and tiers 1 and 2 the small one.
                if (this.tier > 0) {
                    if (this.tier == 1) {
                        Colors.small.drawText(graphics, Strings.labels[this.tier], this.posX, barY - this.spriteHeight - 26, 2, Colors.anchor);
                    } else if (this.tier == 2) {
                        Colors.small.drawText(graphics, Strings.labels[this.tier], this.posX, barY - this.spriteHeight - 26, 2, Colors.anchor);
                    } else if (this.tier == 3) {
                        Colors.large.drawText(graphics, Strings.labels[this.tier], this.posX, barY - this.spriteHeight - 26, 2, Colors.anchor);
                    }

                    if (this.flagged) {
                        Draw.drawSprite(graphics, 494, this.posX, barY - this.spriteHeight - 28, 0, Anchor.DEFAULT);
                    }
                } else if (this.flagged) {
                    Draw.drawSprite(graphics, 494, this.posX, barY - this.spriteHeight - 15, 0, Anchor.DEFAULT);
                }
            } else if (this.tier > 0) {
                if (this.tier == 1) {
                    Colors.small.drawText(graphics, Strings.labels[this.tier], this.posX, drawY - this.spriteHeight - 20, 2, Colors.anchor);
                } else if (this.tier == 2) {
                    Colors.small.drawText(graphics, Strings.labels[this.tier], this.posX, drawY - this.spriteHeight - 20, 2, Colors.anchor);
                } else if (this.tier == 3) {
                    Colors.large.drawText(graphics, Strings.labels[this.tier], this.posX, drawY - this.spriteHeight - 20, 2, Colors.anchor);
                }

                if (this.flagged) {
                    Draw.drawSprite(graphics, 494, this.posX, drawY - this.spriteHeight - 22, 0, Anchor.DEFAULT);
                }
            } else if (this.flagged) {
                Draw.drawSprite(graphics, 494, this.posX, drawY - this.spriteHeight - 5, 0, Anchor.DEFAULT);
            }


            // Stunned alternates sprites 1082 and 1084 each tick at half the sprite height, with
            // anchor 3 like the other overlays. Immobile draws sprite 290 at posX and drawY.
            if (this.stunned) {
                if (App.tick % 2 == 0) {
                    Draw.drawSprite(graphics, 1082, this.posX, drawY - this.spriteHeight / 2, 0, 3);
                } else {
                    Draw.drawSprite(graphics, 1084, this.posX, drawY - this.spriteHeight / 2, 0, 3);
                }
            }

            if (this.immobile) {
                Draw.drawSprite(graphics, 290, this.posX, drawY, 0, Anchor.DEFAULT);
            }

            // Paralyzed cycles through 998, 999 and 1000, two ticks each over a six-tick loop, 5
            // pixels above the sprite top.
            if (this.paralyzed) {
                int phase;
                if ((phase = App.tick % 6) != 0 && phase != 1) {
                    if (phase != 2 && phase != 3) {
                        if (phase == 4 || phase == 5) {
                            Draw.drawSprite(graphics, 1000, this.posX, drawY - this.spriteHeight - 5, 0, 3);
                        }
                    } else {
                        Draw.drawSprite(graphics, 999, this.posX, drawY - this.spriteHeight - 5, 0, 3);
                    }
                } else {
                    Draw.drawSprite(graphics, 998, this.posX, drawY - this.spriteHeight - 5, 0, 3);
                }
            }

            // Cursed runs a 16-tick loop: sprites 1013 to 1016 play for four ticks at one spot,
            // then the spot moves. The spots are upper left at 3/4 of the height, top right,
            // bottom left, and right at a quarter of the height.
            if (this.cursed) {
                int phase;
                if ((phase = App.tick % 16) == 0) {
                    Draw.drawSprite(graphics, 1013, this.posX - this.spriteWidth / 2, drawY - this.spriteHeight + this.spriteHeight / 4, 0, 3);
                } else if (phase == 1) {
                    Draw.drawSprite(graphics, 1014, this.posX - this.spriteWidth / 2, drawY - this.spriteHeight + this.spriteHeight / 4, 0, 3);
                } else if (phase == 2) {
                    Draw.drawSprite(graphics, 1015, this.posX - this.spriteWidth / 2, drawY - this.spriteHeight + this.spriteHeight / 4, 0, 3);
                } else if (phase == 3) {
                    Draw.drawSprite(graphics, 1016, this.posX - this.spriteWidth / 2, drawY - this.spriteHeight + this.spriteHeight / 4, 0, 3);
                } else if (phase == 4) {
                    Draw.drawSprite(graphics, 1013, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight, 0, 3);
                } else if (phase == 5) {
                    Draw.drawSprite(graphics, 1014, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight, 0, 3);
                } else if (phase == 6) {
                    Draw.drawSprite(graphics, 1015, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight, 0, 3);
                } else if (phase == 7) {
                    Draw.drawSprite(graphics, 1016, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight, 0, 3);
                } else if (phase == 8) {
                    Draw.drawSprite(graphics, 1013, this.posX - this.spriteWidth / 2, drawY, 0, 3);
                } else if (phase == 9) {
                    Draw.drawSprite(graphics, 1014, this.posX - this.spriteWidth / 2, drawY, 0, 3);
                } else if (phase == 10) {
                    Draw.drawSprite(graphics, 1015, this.posX - this.spriteWidth / 2, drawY, 0, 3);
                } else if (phase == 11) {
                    Draw.drawSprite(graphics, 1016, this.posX - this.spriteWidth / 2, drawY, 0, 3);
                } else if (phase == 12) {
                    Draw.drawSprite(graphics, 1013, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight / 4, 0, 3);
                } else if (phase == 13) {
                    Draw.drawSprite(graphics, 1014, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight / 4, 0, 3);
                } else if (phase == 14) {
                    Draw.drawSprite(graphics, 1015, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight / 4, 0, 3);
                } else if (phase == 15) {
                    Draw.drawSprite(graphics, 1016, this.posX + this.spriteWidth / 2, drawY - this.spriteHeight / 4, 0, 3);
                }
            }

        }
    }

    /**
     * Health-bar fill colour: ranks 2 and 3 each have their own RGB value, and every other rank,
     * including 0, 1 and values above 3, falls through to the default.
     */
    public final int getHealthColor() {
        if (this.rank > 1) {
            if (this.rank == 2) {
                return 33023;
            }

            if (this.rank == 3) {
                return 7443811;
            }
        }

        return 16711680;
    }

    /**
     * Sets health to 0 and stamps lastHitTime. Without a chaseTarget it throws the object
     * backwards at once; for example, direction 1 gives velocity -4, rising from -5. With a
     * chaseTarget it only sets aggroed and leaves velocity as it was. update then forces state 1
     * unless typeId is -1, in which case updateIdle or updateAlert apply the throw from
     * chaseTarget's facing.
     */
    public final void provoke() {
        this.health = 0;
        this.lastHitTime = System.currentTimeMillis();
        if (this.chaseTarget != null) {
            this.aggroed = true;
        } else {
            this.aggroed = true;
            this.health = 0;
            this.state = 1;
            this.stateTimer = -5;
            this.velocity = -this.direction << 2;
            this.cooldown = 0;
        }
    }

    public final void setLeader(SkillData leader) {
        this.leader = leader;
    }

    public final void setAltTarget(Player player) {
        this.altTarget = player;
    }

    public final void setProjectile(short projId, byte varIdx, byte type) {
        this.projectileId = projId;
        this.targetIndex = varIdx;
        this.projectileType = type;
    }

    /**
     * Sends the skill event for this kind. Most go to the current hero; kinds 164–167 go to
     * target.
     */
    public final void castSkill() {
        // Unlisted kinds send nothing. Kinds 140 and 161 pass 2 as the last argument, and all
        // others pass 1.
        if (this.kind == 116) {
            EventSender.send(84, Player.getInstance(), 1);
        } else if (kind == 115) {
            EventSender.send(81, Player.getInstance(), 1);
        } else if (this.kind == 138) {
            EventSender.send(90, Player.getInstance(), 1);
        } else if (this.kind == 139) {
            EventSender.send(91, Player.getInstance(), 1);
        } else if (this.kind == 140 || this.kind == 161) {
            EventSender.send(110, Player.getInstance(), 2);
        } else if (this.kind == 141 || this.kind == 162) {
            EventSender.send(121, Player.getInstance(), 1);
        } else if (this.kind == 144 || this.kind == 163) {
            EventSender.send(121, Player.getInstance(), 1);
        } else if (this.kind == 160) {
            EventSender.send(124, Player.getInstance(), 1);
        } else if (this.kind == 164 || this.kind == 165) {
            EventSender.send(126, this.target, 1);
        } else if (this.kind == 166) {
            EventSender.send(103, this.target, 1);
        } else if (this.kind == 167) {
            EventSender.send(105, this.target, 1);
        }

    }

    /**
     * Row kind - 168 of frameTable, indexed by tick modulo its length. For example, kind 170 uses
     * {2,2,2,2,3,3,3,3}, so tick 13 gives index 5 and frame 3, with each frame held for four
     * ticks. Kinds 198 to 201, 203 and 204 get 0, and rows exist only for kinds 168 to 220.
     */
    private int pickFrame(int tick) {
        int idx = tick % frameTable[kind - 168].length;
        if (kind == 198 || kind == 199 || kind == 200 || kind == 201 || kind == 203 || kind == 204) {
            return 0;
        } else {
            return frameTable[kind - 168][idx];
        }
    }

    /**
     * For the listed kinds, tick % 5 picks one of five consecutive frames: kind 174 at tick 12
     * takes index 2 and returns 7, and kind 178 shows 5 to 8 and then 0. Unlisted kinds get 0.
     */
    private int pickAttackOffset(int tick) {
        int idx = tick % 5;
        if (kind == 178) {
            switch (idx) {
                case 0:
                    return 5;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                default:
                    return 0;
            }
        } else if (kind == 168) {
            switch (idx) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    return 0;
            }
        } else if (kind == 179) {
            switch (idx) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    return 0;
            }
        } else if (kind == 175) {
            switch (idx) {
                case 0:
                    return 0;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    return 0;
            }
        } else if (kind == 176) {
            switch (idx) {
                case 0:
                    return 2;
                case 1:
                    return 3;
                case 2:
                    return 4;
                case 3:
                    return 5;
                case 4:
                    return 6;
                default:
                    return 0;
            }
        } else if (kind == 177) {
            switch (idx) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                case 4:
                    return 5;
                default:
                    return 0;
            }
        } else if (kind == 174) {
            switch (idx) {
                case 0:
                    return 5;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                case 4:
                    return 9;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Attack step used by state 3 while leader or altTarget is set. Phase 0 aims at altTarget if
     * present, otherwise at leader, otherwise at (0, 0), and moves a third of the way there. For
     * bosses it also steps through attackFrames[targetIndex] and fires the projectile two frames
     * before the row ends. Phase 1 eases back home and pauses in state 2.
     */
    private void updateCharge() {
        int targetX;
        int targetY;
        if (this.stateTimer == 0) {
            targetX = 0;
            targetY = 0;
            if (this.leader != null) {
                targetX = this.leader.posX;
                targetY = this.leader.posY;
            }

            if (this.altTarget != null) {
                targetX = this.altTarget.posX;
                targetY = this.altTarget.posY;
            }

            this.targetMode = this.targetIndex;
            // Here direction is 0 or 1 rather than -1 or 1; the projectile direction byte maps 0
            // to -1.
            this.direction = this.posX >= targetX ? 0 : 1;
            if (this.isBoss) {
                // When the row ends, the boss pauses in state 2 and forgets both aim sources, so
                // its next state 3 tick takes the normal path.
                ++this.frameCounter;
                if (this.frameCounter >= types[this.kind].attackFrames[this.targetMode].length) {
                    this.frameCounter = 0;
                    this.state = 2;
                    this.leader = null;
                    this.altTarget = null;
                    this.stateTimer = 0;
                    this.velocity = 0;
                }

                // The fire check runs after the wrap, so with a 6-frame row it fires when
                // frameCounter reaches 4. For type 0, a projectileId of -1 falls back to event 59;
                // type 1 needs a non-negative id.
                if (this.frameCounter == types[this.kind].attackFrames[this.targetMode].length - 2) {
                    if (this.projectileType == 0) {
                        EventSender.send(this.projectileId == -1 ? 59 : this.projectileId, targetX, targetY, 1, (byte) (this.direction == 0 ? -1 : 1));
                    } else if (this.projectileType == 1 && this.projectileId >= 0) {
                        Effects.play(this.projectileId, targetX, targetY, (byte) 1, (short) -1, this.direction == 0 ? -1 : 1);
                    }
                }

                this.frameIndex = types[this.kind].attackFrames[this.targetIndex][this.frameCounter];
            }

            if (types[this.kind].moveType != 0 && !this.stunned && !this.immobile && !this.paralyzed) {
                // Closes a third of the gap per tick: moving from posX 100 toward 160 goes to 120,
                // then 133.
                this.posX += (targetX - this.posX) / 3;
            }

            // Crossing home plus or minus range switches to the return phase from the next tick.
            if (this.posX > this.homeX + types[this.kind].range) {
                this.stateTimer = 1;
            }

            if (this.posX < this.homeX - types[this.kind].range) {
                this.stateTimer = 1;
            }
        } else if (this.stateTimer == 1) {
            // Each return tick removes a quarter of the gap, truncated toward zero; a gap of 100
            // shrinks 75, 57, 43, 33, 25, 19, 15, 12, 9, 7, 6, 5, 4. The step is 0 only when the
            // gap is under 4, which already passes the under-5 test, so the return finishes once
            // movement is allowed.
            if (types[this.kind].moveType != 0 && !this.stunned && !this.immobile && !this.paralyzed) {
                this.posX += (this.homeX - this.posX) / 4;
                this.posY += (this.homeY - this.posY) / 4;
            }

            if (MathUtil.abs(this.homeX - this.posX) < 5 && MathUtil.abs(this.homeY - this.posY) < 5) {
                this.state = 2;
                this.frameCounter = 0;
                this.stateTimer = 0;
                this.velocity = 0;
            }
        }

    }

    /**
     * Every element of Client.hazards is cast to SkillData, so any other type in the list
     * throws here. The search runs from the end, so the latest match wins. Returns null when none
     * matches.
     */
    public static SkillData findById(int id) {
        // Matches typeId, bosses included; findLiveById matches spawnId and skips bosses.
        for (int i = Client.hazards.size() - 1; i >= 0; --i) {
            SkillData monster;
            if ((monster = (SkillData) Client.hazards.elementAt(i)) != null && monster.typeId == id) {
                return monster;
            }
        }

        return null;
    }

    /**
     * Same backward search and cast over Client.hazards, but keyed on spawnId and ignoring bosses.
     */
    public static SkillData findLiveById(int spawnId) {
        for (int i = Client.hazards.size() - 1; i >= 0; --i) {
            SkillData monster;
            if ((monster = (SkillData) Client.hazards.elementAt(i)) != null && monster.spawnId == spawnId && !monster.isBoss) {
                return monster;
            }
        }

        return null;
    }

    /**
     * Advances the object by one tick. It runs only when the kind's images are present, a non-boss
     * has an image at frameIndex, and state is not 0; an object in state 0 stays untouched until
     * setTarget, setWaypoint or triggerAlert sets a new state. After the state handler it removes
     * removeWhenDone objects at zero health and passes the state on to syncState.
     */
    public final void update() {
        if (types[this.kind] != null
                && types[this.kind].images != null
                && (isBoss || frameIndex < types[kind].images.length && types[kind].images[frameIndex] != null)
                && state != 0) {
            // Kinds 168, 179 and 175 are put in state 8 on every tick without a target, whatever
            // state they were in.
            if (target == null && (kind == 168 || kind == 179 || kind == 175)) {
                state = 8;
            }
            // Freezing stops only living objects, so throws and falls already under way still play
            // out.
            if (GameController.frozen && health > 0) {
                return;
            }
            if (queue != null || types[kind].range == 0) {
                // Delivers the attack set by setTarget exactly once if the object left state 3
                // before resolving it, then drops target.
                if (state != 3 && pendingAction) {
                    if (target != null) {
                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                        target = null;
                    }
                    pendingAction = false;
                }

                // Zero or negative health forces state 1 again on every tick; typeId -1 is exempt.
                if (health <= 0 && typeId != -1) {
                    state = 1;
                }

                switch (state) {
                    // Thrown and falling: status flags clear, stateTimer acts as vertical speed
                    // growing by 1 per tick, and velocity as horizontal speed. Starting at -5, the
                    // object rises 4, 3, 2 and 1 pixels, 10 in all, then falls faster each tick.
                    case 1:
                        flagged = false;
                        stunned = false;
                        cursed = false;
                        immobile = false;
                        paralyzed = false;

                        // Kinds 98 and 99 do not move. They stay until 1200 ms after lastHitTime,
                        // matching the shrinking draw in render, and then go to state 0.
                        if (kind == 98 || kind == 99) {
                            if (System.currentTimeMillis() - this.lastHitTime > 1200L) {
                                state = 0;
                            }

                            break;
                        }
                        ++stateTimer;
                        posY += stateTimer;

                        // When the level is above 72, every ninth tick pushes horizontal speed 5
                        // further from zero. Otherwise every second tick brings it 1 closer,
                        // stopping at magnitude 1, so a speed of 8 reaches 1 after 14 ticks. If
                        // hero exists but has no stats, speed is left alone.
                        if (hero != null) {
                            if (hero.stats != null) {
                                if (hero.stats.profile.level > 72) {
                                    if (App.tick % 9 == 0) {
                                        if (velocity > 1) {
                                            velocity += 5;
                                        } else if (velocity < -1) {
                                            velocity -= 5;
                                        }
                                    }
                                } else if (App.tick % 2 == 0) {
                                    if (velocity > 1) {
                                        --velocity;
                                    } else if (velocity < -1) {
                                        ++velocity;
                                    }
                                }
                            }
                        } else if (Player.getInstance() != null && Player.getInstance().stats != null) {
                            if (Player.getInstance().stats.profile.level > 72) {
                                if (App.tick % 9 == 0) {
                                    if (velocity > 1) {
                                        velocity += 5;
                                    } else if (velocity < -1) {
                                        velocity -= 5;
                                    }
                                }
                            } else if (App.tick % 2 == 0) {
                                if (velocity > 1) {
                                    --velocity;
                                } else if (velocity < -1) {
                                    ++velocity;
                                }
                            }
                        }
                        posX += velocity;
                        // Thrown frame by kind; unlisted kinds fall back to 10 for bosses and 2
                        // otherwise.
                        if (kind == 209 || kind == 210) {
                            frameIndex = 6;
                        } else if (kind == 168 || kind == 176 || kind == 177 || kind == 179 || kind == 180 || kind == 191) {
                            frameIndex = 7;
                        } else if (kind != 178 && kind != 181 && kind != 183 && kind != 185 && kind != 188 && kind != 192 && kind != 194) {
                            if (kind == 173 || kind == 184) {
                                frameIndex = 6;
                            } else if (kind == 175) {
                                frameIndex = 8;
                            } else if (kind != 170 && kind != 195 && kind != 196 && kind != 197 && kind != 186 && kind != 189 && kind != 190) {
                                if (kind == 187) {
                                    frameIndex = 9;
                                } else if (kind == 193) {
                                    frameIndex = 5;
                                } else if (kind == 174) {
                                    frameIndex = 10;
                                } else {
                                    frameIndex = isBoss ? 10 : 2;
                                }
                            } else {
                                frameIndex = 3;
                            }
                        } else {
                            frameIndex = 4;
                        }

                        // fell out of the map: reset to a dormant state
                        if (posY > Client.maxRow * 24
                                || posX < Client.minCol * 24
                                || posX > Client.maxCol * 24) {
                            // The limits are Client.maxRow, minCol and maxCol scaled by 24. The
                            // object goes to (0, 0) with the type's full health. Kinds from 168
                            // take their frame from idleFrameTable by tick, and others take frame
                            // 0.
                            stateTimer = 0;
                            velocity = 0;
                            posY = 0;
                            posX = 0;
                            health = getType().health;
                            state = 0;
                            if (kind < 168) {
                                frameIndex = 0;
                            } else {
                                int idx = App.tick % idleFrameTable[kind - 168].length;
                                frameIndex = idleFrameTable[kind - 168][idx];
                            }
                            idleTimer = 0;
                            return;
                        }

                        // Bounce: on ground contact with no cooldown, the vertical speed reverses,
                        // capped at an upward 4, so falling at 7 becomes -4 and falling at 3
                        // becomes -3. A cooldown of 16 keeps the same contact from reversing it
                        // again.
                        if (cooldown == 0 && (Collision.getFlags(posX, posY) & Collision.GROUND) == Collision.GROUND) {
                            stateTimer = stateTimer > 4 ? -4 : -stateTimer;
                            cooldown = 16;
                        }

                        if (cooldown > 0) {
                            --cooldown;
                        }
                        break;
                    case 2:
                        // Pause: moveType 0 to 3 hold a still frame and leave for roaming after
                        // more than 10 + typeId % 10 ticks, and only once respawnDelay ms have
                        // passed since lastAlertTime. For example, typeId 23 needs 14 ticks.
                        // Bosses show frame 1 on only 2 of every 101 ticks.
                        idleTimer = 0;
                        switch (types[kind].moveType) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (kind != 209 && kind != 210) {
                                    if (kind == 173 || kind == 175 || kind == 176 || kind == 177 || kind == 179 || kind == 180 ||
                                            kind == 181 || kind == 183 || kind == 184 || kind == 185) {
                                        frameIndex = 1;
                                    } else if (kind == 168 || kind == 179) {
                                        frameIndex = 6;
                                    } else if (kind == 174) {
                                        frameIndex = 4;
                                    } else {
                                        frameIndex = 0;
                                    }
                                } else {
                                    frameIndex = 1;
                                }

                                ++stateTimer;
                                if (stateTimer > 10 + typeId % 10 && System.currentTimeMillis() - (lastAlertTime + respawnDelay) >= 0L) {
                                    state = 5;
                                }

                                if (isBoss) {
                                    frameIndex = App.tick % 101 > 1 ? 0 : 1;
                                }
                                break;
                            // Flyers keep animating and resume roaming after more than typeId % 3
                            // ticks, which is one to three ticks.
                            case 4:
                            case 5:
                                if (!isBoss) {
                                    if (kind < 168) {
                                        frameIndex = App.tick % 4 > 1 ? 0 : 1;
                                    } else {
                                        frameIndex = this.pickFrame(App.tick);
                                    }
                                } else {
                                    frameIndex = types[kind].idleFrames[frameCounter];
                                }

                                ++stateTimer;
                                if (stateTimer > typeId % 3) {
                                    state = 5;
                                }
                        }
                        break;
                    case 3:
                        // Attack: leader or altTarget selects updateCharge. Otherwise a negative
                        // projectileId uses the approach-and-hit path below, and a non-negative
                        // one uses the projectile path further down.
                        if (leader != null || altTarget != null) {
                            updateCharge();
                        } else {
                            // Frame preset before the approach; the close-range checks below may
                            // replace it on the same tick.
                            if (projectileId < 0) {
                                if (kind == 209 || kind == 210) {
                                    frameIndex = 6;
                                } else if (kind == 176 || kind == 177 || kind == 179) {
                                    frameIndex = 6;
                                } else if (kind == 175) {
                                    frameIndex = 7;
                                } else if (kind == 180 || kind == 181 || kind == 183 || kind == 184 ||
                                           kind == 173 || kind == 188 || kind == 192 || kind == 194 ||
                                           kind == 202) {
                                    frameIndex = 3;
                                } else if (kind == 193) {
                                    frameIndex = 4;
                                } else if (kind == 187 || kind == 168 || kind == 175 || kind == 176 ||
                                           kind == 179 || kind == 174) {
                                    frameIndex = pickAttackOffset(App.tick);
                                } else {
                                    frameIndex = App.tick % 4 > 1 ? (types[kind].moveType == 5 ? 3 : 0) : 1;
                                }

                                // Phase 0 approach: aims at target in mode 0, which must then be
                                // non-null, or at waypoint in mode 1, picks a striking frame when
                                // close, moves, and then decides whether to resolve on this tick.
                                if (stateTimer == 0) {
                                    int targetX = 0;
                                    int targetY = 0;
                                    if (targetMode == 0) {
                                        targetX = target.posX;
                                        targetY = target.posY;
                                    } else if (targetMode == 1) {
                                        targetX = waypoint.x;
                                        targetY = waypoint.y;
                                    }

                                    // Within 24 pixels horizontally, or for types that do not
                                    // move, the striking frame is chosen; kinds whose type has
                                    // exactly 3 images use frame 0, and others use 3.
                                    if (MathUtil.abs(targetX - posX) < 24 || MathUtil.abs(targetX - posX) < 5 || types[kind].moveType == 0) {
                                        if (kind == 168 || kind == 176 || kind == 177 || kind == 179) {
                                            frameIndex = 6;
                                        } else if (kind == 175) {
                                            frameIndex = 7;
                                        } else if (kind == 180 || kind == 181 || kind == 183 ||
                                                   kind == 184 || kind == 173 || kind == 202) {
                                            frameIndex = 3;
                                        } else if (kind == 187 || kind == 168 || kind == 179 || kind == 174) {
                                            frameIndex = pickAttackOffset(App.tick);
                                        } else {
                                            frameIndex = types[kind].images.length == 3 ? 0 : 3;
                                        }
                                    }

                                    // Bosses within 48 pixels horizontally, or of a type that does
                                    // not move, take the striking frame, which the attackFrames
                                    // lookup below then replaces.
                                    if (isBoss && (MathUtil.abs(targetX - posX) < 48 || MathUtil.abs(targetX - posX) < 10 || types[kind].moveType == 0)) {
                                        frameIndex = types[kind].images.length == 3 ? 0 : 3;
                                    }

                                    // Bosses step frameCounter through attackFrames row 0 when
                                    // within 48 pixels horizontally or 10 vertically, and through
                                    // row 1 otherwise, wrapping at the end of each row.
                                    if (isBoss) {
                                        ++frameCounter;
                                        if (MathUtil.abs(targetX - posX) < 48 || MathUtil.abs(targetY - posY) < 10) {
                                            if (frameCounter >= types[kind].attackFrames[0].length) {
                                                frameCounter = 0;
                                            }

                                            this.frameIndex = types[kind].attackFrames[0][frameCounter];
                                        } else {
                                            if (frameCounter >= types[kind].attackFrames[1].length) {
                                                frameCounter = 0;
                                            }

                                            this.frameIndex = types[kind].attackFrames[1][frameCounter];
                                        }
                                    }

                                    // Reaching frame 3, 6 or 7 ends the approach, and because
                                    // stateTimer is then 1, the resolution test below fires on
                                    // this same tick.
                                    if (frameIndex == 3 || frameIndex == 6 || frameIndex == 7) {
                                        stateTimer = 1;
                                    }

                                    // Moves a third of the horizontal gap per tick, as
                                    // updateCharge does. Flyers with moveType 4 or 5 also close
                                    // 1/20 of the vertical gap unless stunned, so a 40-pixel gap
                                    // gives a 2-pixel step.
                                    if (types[kind].moveType != 0 && !stunned && !immobile && !paralyzed) {
                                        posX += (targetX - posX) / 3;
                                    }

                                    if (posX > homeX + types[kind].range) {
                                        stateTimer = 1;
                                    }

                                    if (posX < homeX - types[kind].range) {
                                        stateTimer = 1;
                                    }

                                    if ((types[kind].moveType == 4 || types[kind].moveType == 5) && !stunned) {
                                        posY += (targetY - posY) / 20;
                                    }

                                    // Counts approach ticks, so the approach resolves on the 13th
                                    // tick at the latest. It resolves sooner within 12 by 12
                                    // pixels, for a boss within 48 by 15, once the phase has
                                    // switched, or for type ids 166 and 167 when frameCounter is
                                    // two before the end of attackFrames row 0.
                                    ++velocity;
                                    if ((isBoss && MathUtil.abs(targetX - posX) < 48 && MathUtil.abs(targetY - posY) < 15) ||
                                            MathUtil.abs(targetX - posX) < 12 && MathUtil.abs(targetY - posY) < 12 ||
                                            velocity > 12 || stateTimer == 1 ||
                                            (types != null && types[kind].attackFrames != null &&
                                             frameCounter == types[kind].attackFrames[0].length - 2 &&
                                             (getType().id == 166 || getType().id == 167))) {
                                        stateTimer = 1;
                                        // Resolution against target: a boss within 48 by 15 hits
                                        // directly and plays its per-id effects, and any object
                                        // within 24 by 15 hits directly. Otherwise bosses use a
                                        // per-id ranged attack and others spawn a projectile.
                                        // Every branch clears pendingAction, so update does not
                                        // deliver the hit a second time.
                                        if (targetMode == 0) {
                                            if (isBoss && MathUtil.abs(targetX - posX) < 48 && MathUtil.abs(targetY - posY) < 15) {
                                                target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                pendingAction = false;

                                                if (getType().id == 210) {
                                                    // Where an event takes a direction, the extra byte
                                                    // -1 is sent when target is left of this object;
                                                    // otherwise the event is sent without it.
                                                    if (target.posX > posX) {
                                                        EventSender.send(142, posX, posY, 1);
                                                    } else {
                                                        EventSender.send(142, posX, posY, 1, (byte) -1);
                                                    }
                                                } else if (getType().id == 209) {
                                                    if (target.posX > posX) {
                                                        EventSender.send(108, posX, posY, 1);
                                                    } else {
                                                        EventSender.send(108, posX, posY, 1, (byte) -1);
                                                    }
                                                } else if (getType().id == 114) {
                                                    EventSender.send(79, target, 3);
                                                } else if (getType().id == 115) {
                                                    // When the local player is the target,
                                                    // Client.followPlayer is set to 1 and
                                                    // Client.cameraOffset to 0 before the events are
                                                    // sent.
                                                    if (target == Player.getInstance()) {
                                                        Client.followPlayer = 1;
                                                    }

                                                    Client.cameraOffset = 0;
                                                    EventSender.send(81, target.posX, homeY + Collision.groundOffset, 2);
                                                    EventSender.send(81, target.posX - 40, homeY + Collision.groundOffset, 2);
                                                    EventSender.send(81, target.posX + 40, homeY + Collision.groundOffset, 2);
                                                } else if (getType().id == 116) {
                                                    if (target == Player.getInstance()) {
                                                        Client.followPlayer = 1;
                                                        Client.cameraOffset = 0;
                                                    }

                                                    if (target.posX > posX) {
                                                        EventSender.send(86, posX, posY - spriteHeight / 2 + 5, 1);
                                                    } else {
                                                        EventSender.send(88, posX, posY - spriteHeight / 2 + 5, 1);
                                                    }

                                                    EventSender.send(87, target.posX, target.posY - target.hitboxHeight / 2, 2);
                                                    EventSender.send(87, target.posX - 40, target.posY - target.hitboxHeight / 2, 2);
                                                    EventSender.send(87, target.posX + 40, target.posY - target.hitboxHeight / 2, 2);
                                                } else if (getType().id == 138) {
                                                    if (target.posX > posX) {
                                                        EventSender.send(89, posX + spriteWidth / 2, posY - spriteHeight / 2 - 5, 1);
                                                    } else {
                                                        EventSender.send(89, posX - spriteWidth / 2, posY - spriteHeight / 2 - 5, 1, (byte) -1);
                                                    }

                                                    EventSender.send(90, target, 2);
                                                } else if (getType().id == 139) {
                                                    if (target == Player.getInstance()) {
                                                        Client.followPlayer = 1;
                                                        Client.cameraOffset = 0;
                                                    }

                                                    EventSender.send(91, target, 2);
                                                } else if (getType().id != 140 && getType().id != 161) {
                                                    if (getType().id != 141 && getType().id != 162) {
                                                        if (getType().id != 144 && getType().id != 163) {
                                                            if (getType().id == 160) {
                                                                if (target.posX > posX) {
                                                                    EventSender.send(123, posX + spriteWidth / 2, posY - 5, 1);
                                                                } else {
                                                                    EventSender.send(123, posX - spriteWidth / 2, posY - 5, 1, (byte) -1);
                                                                }

                                                                EventSender.send(91, target, 1);
                                                            } else if (getType().id != 164 && getType().id != 165) {
                                                                if (getType().id == 167) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(125, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(125, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 166) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(108, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(108, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 198) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(143, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(143, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 199) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(144, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(144, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 200) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(142, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(142, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 201) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(144, posX + spriteWidth / 2, posY, 1);
                                                                    } else {
                                                                        EventSender.send(144, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                    }
                                                                } else if (getType().id == 203) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(159, posX + spriteWidth / 2, posY, 1);
                                                                        EventSender.send(156, target.posX, target.posY, 1);
                                                                    } else {
                                                                        EventSender.send(159, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                        EventSender.send(156, target.posX, target.posY, -1);
                                                                    }
                                                                } else if (getType().id == 204) {
                                                                    if (target.posX > posX) {
                                                                        EventSender.send(159, posX + spriteWidth / 2, posY, 1);
                                                                        EventSender.send(173, target.posX, target.posY, 1);
                                                                    } else {
                                                                        EventSender.send(159, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                        EventSender.send(173, target.posX, target.posY, -1);
                                                                    }
                                                                }
                                                            } else {
                                                                if (target.posX > posX) {
                                                                    EventSender.send(125, posX + spriteWidth / 2, posY, 1);
                                                                } else {
                                                                    EventSender.send(125, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                                }

                                                                EventSender.send(90, target, 1);
                                                            }
                                                        } else {
                                                            if (target == Player.getInstance()) {
                                                                Client.followPlayer = 1;
                                                                Client.cameraOffset = 0;
                                                            }

                                                            EventSender.send(112, target, 2);
                                                            EventSender.send(109, target.posX - 40, target.posY - 40, 1);
                                                            EventSender.send(109, target.posX + 40, target.posY - 40, 1);
                                                            EventSender.send(109, target.posX - 20, target.posY, 2);
                                                            EventSender.send(109, target.posX + 20, target.posY, 2);
                                                        }
                                                    } else {
                                                        if (target.posX > posX) {
                                                            EventSender.send(108, posX + spriteWidth / 2, posY, 1);
                                                        } else {
                                                            EventSender.send(108, posX - spriteWidth / 2, posY, 1, (byte) -1);
                                                        }

                                                        EventSender.send(122, posX, posY, 1, (byte) direction);
                                                        EventSender.send(91, target, 1);
                                                    }
                                                } else {
                                                    if (target == Player.getInstance()) {
                                                        Client.followPlayer = 1;
                                                        Client.cameraOffset = 0;
                                                    }

                                                    EventSender.send(112, target, 2);
                                                    EventSender.send(109, target.posX - 40, target.posY - 40, 1);
                                                    EventSender.send(109, target.posX + 40, target.posY - 40, 1);
                                                    EventSender.send(109, target.posX - 20, target.posY, 2);
                                                    EventSender.send(109, target.posX + 20, target.posY, 2);
                                                }
                                            } else if (MathUtil.abs(targetX - posX) < 24 && MathUtil.abs(targetY - posY) < 15) {
                                                target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                pendingAction = false;
                                            } else {
                                                // Ranged boss attacks: ids 209 and 210 only send an
                                                // event. Ids 114, 115, 139, 144 and 163 spawn a
                                                // projectile that carries damage and target, and the
                                                // other listed ids send events and apply the hit at
                                                // once. Unlisted boss ids do nothing here.
                                                if (isBoss) {
                                                    if (getType().id == 210) {
                                                        if (target.posX > posX) {
                                                            EventSender.send(178, target.posX, target.posY, 1);
                                                        } else {
                                                            EventSender.send(178, target.posX, target.posY, 1, (byte) -1);
                                                        }
                                                    } else if (getType().id == 209) {
                                                        if (target.posX > posX) {
                                                            EventSender.send(179, target.posX, target.posY, 1);
                                                        } else {
                                                            EventSender.send(179, target.posX, target.posY, 1, (byte) -1);
                                                        }
                                                    } else if (getType().id == 114 || getType().id == 115) {
                                                        // (direction - 1) * 15 starts the projectile at posX
                                                        // when facing 1 and 30 pixels left when facing -1,
                                                        // always 20 above; the 139 branch doubles the
                                                        // offsets to 0 or -60 and 30 above.
                                                        ProjectileFactory.spawn(posX + (direction - 1) * 15, posY - 20, isBoss, tier, this.getType().id, this.attackDamage, this.attackRadius, target);
                                                    } else if (getType().id == 116) {
                                                        EventSender.send(84, target, 2);
                                                        pendingAction = false;
                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                    } else if (getType().id == 138) {
                                                        if (target == Player.getInstance()) {
                                                            Client.followPlayer = 1;
                                                            Client.cameraOffset = 0;
                                                        }

                                                        EventSender.send(83, target, 2);
                                                        pendingAction = false;
                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                    } else if (getType().id == 139) {
                                                        ProjectileFactory.spawn(posX + (direction - 1) * 30, posY - 30, isBoss, tier, this.getType().id, this.attackDamage, this.attackRadius, target);
                                                    } else if (getType().id != 140 && getType().id != 161) {
                                                        if (getType().id != 141 && getType().id != 162) {
                                                            if (getType().id != 144 && getType().id != 163) {
                                                                if (getType().id == 160) {
                                                                    EventSender.send(124, target, 2);
                                                                    pendingAction = false;
                                                                    target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                } else if (getType().id != 164 && getType().id != 165) {
                                                                    if (getType().id == 167) {
                                                                        EventSender.send(112, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(112, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(112, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 166) {
                                                                        EventSender.send(92, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(92, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(92, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 198) {
                                                                        EventSender.send(142, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(142, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(142, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 199) {
                                                                        EventSender.send(143, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(143, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(143, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 200) {
                                                                        EventSender.send(144, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(144, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(144, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 201) {
                                                                        EventSender.send(108, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(108, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(108, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 203) {
                                                                        EventSender.send(149, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(149, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(149, target, 1);
                                                                        EventSender.send(156, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    } else if (getType().id == 204) {
                                                                        EventSender.send(153, target.posX + 5, target.posY, 1);
                                                                        EventSender.send(153, target.posX - 5, target.posY, 1);
                                                                        EventSender.send(153, target, 1);
                                                                        EventSender.send(173, target, 1);
                                                                        pendingAction = false;
                                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                    }
                                                                } else {
                                                                    EventSender.send(126, target, 1);
                                                                    pendingAction = false;
                                                                    target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                                }
                                                            } else {
                                                                ProjectileFactory.spawn(posX + (direction - 1) * 15, posY - 20, isBoss, tier, this.getType().id, this.attackDamage, this.attackRadius, target);
                                                            }
                                                        } else {
                                                            if (target == Player.getInstance()) {
                                                                Client.followPlayer = 1;
                                                                Client.cameraOffset = 0;
                                                            }

                                                            EventSender.send(121, target, 1);
                                                            pendingAction = false;
                                                            target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                        }
                                                    } else {
                                                        if (target == Player.getInstance()) {
                                                            Client.followPlayer = 1;
                                                            Client.cameraOffset = 0;
                                                        }

                                                        EventSender.send(110, target, 2);
                                                        EventSender.send(104, target.posX - 20, target.posY, 2);
                                                        EventSender.send(104, target.posX + 20, target.posY, 2);
                                                        pendingAction = false;
                                                        target.applyAttack(attackDamage, attackRadius, isBoss, getType().id);
                                                    }
                                                } else {
                                                    // Non-boss ranged attack: the projectile starts 5
                                                    // pixels left and 10 pixels off vertically by
                                                    // direction, so direction -1 puts it 10 above posY.
                                                    ProjectileFactory.spawn(posX - 5, posY + direction * 10, isBoss, spawnId, getType().id, attackDamage, attackRadius, target);
                                                }

                                                pendingAction = false;
                                            }
                                        } else if (targetMode == 1) {
                                            // Waypoint mode: within 24 by 15 pixels the route is
                                            // marked arrived; otherwise a projectile is spawned
                                            // toward it, 20 pixels higher for bosses.
                                            if (MathUtil.abs(targetX - posX) < 24 && MathUtil.abs(targetY - posY) < 15) {
                                                waypoint.arrived = true;
                                            } else if (isBoss) {
                                                ProjectileFactory.spawn(posX - 5, posY + direction * 10 - 20, waypoint);
                                            } else {
                                                ProjectileFactory.spawn(posX - 5, posY + direction * 10, waypoint);
                                            }

                                            pendingAction = false;
                                        }
                                    }

                                    // Faces the aim point again after moving, using +1 or -1 here.
                                    direction = posX < targetX ? 1 : -1;
                                } else if (stateTimer == 1) {
                                    if (types[kind].moveType != 0 && !stunned && !immobile && !paralyzed) {
                                        posX += (homeX - posX) / 4;
                                        posY += (homeY - posY) / 4;
                                    }

                                    if (MathUtil.abs(homeX - posX) < 5 && MathUtil.abs(homeY - posY) < 5) {
                                        state = 2;
                                        stateTimer = 0;
                                        velocity = 0;
                                    }
                                }
                            } else if (stateTimer == 0) {
                                int targetX = target.posX;
                                int targetY = target.posY;
                                targetMode = targetIndex;
                                direction = posX >= targetX ? 0 : 1;
                                if (isBoss) {
                                    ++frameCounter;
                                    if (frameCounter >= types[kind].attackFrames[targetMode].length) {
                                        frameCounter = 0;
                                        state = 2;
                                        leader = null;
                                        altTarget = null;
                                        stateTimer = 0;
                                        velocity = 0;
                                    }

                                    if (frameCounter == types[this.kind].attackFrames[this.targetMode].length - 1) {
                                        if (projectileType == 0) {
                                            EventSender.send(projectileId, targetX, targetY, 1, (byte) (direction == 0 ? -1 : 1));
                                        } else if (projectileType == 1 && projectileId >= 0) {
                                            Effects.play(projectileId, targetX, targetY, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                                        }
                                    }

                                    frameIndex = types[kind].attackFrames[targetIndex][frameCounter];
                                } else {
                                    EventSender.send(projectileId, targetX, targetY, 1, (byte) (direction == 0 ? -1 : 1));
                                }

                                if (types[kind].moveType != 0 && !stunned && !immobile && !paralyzed) {
                                    posX += (targetX - posX) / 3;
                                }

                                if (posX > homeX + types[kind].range) {
                                    stateTimer = 1;
                                }

                                if (posX < homeX - types[kind].range) {
                                    stateTimer = 1;
                                }
                            } else if (stateTimer == 1) {
                                if (types[kind].moveType != 0 && !stunned && !immobile && !paralyzed) {
                                    posX += (homeX - posX) / 4;
                                    posY += (homeY - posY) / 4;
                                }

                                if (MathUtil.abs(homeX - posX) < 5 && MathUtil.abs(homeY - posY) < 5) {
                                    state = 2;
                                    frameCounter = 0;
                                    stateTimer = 0;
                                    velocity = 0;
                                }
                            }
                        }
                        break;
                    case 4:
                        // Ground rest after landing: frame 0 for more than 40 + typeId % 5 ticks,
                        // so typeId 7 leaves on tick 43, then the object lifts 2 pixels and roams.
                        idleTimer = 0;
                        frameIndex = 0;
                        ++stateTimer;
                        if (stateTimer > 40 + typeId % 5) {
                            posY -= 2;
                            state = 5;
                            stateTimer = 0;
                        }
                        break;
                    case 5:
                        // Bosses advance their idle animation one frame every fourth tick,
                        // wrapping at the end of idleFrames.
                        if (App.tick % 4 == 0 && isBoss) {
                            ++frameCounter;
                            if (frameCounter > types[kind].idleFrames.length - 1) {
                                frameCounter = 0;
                            }
                        }

                        idleTimer = 0;
                        updateIdle();
                        break;
                    case 6:
                        // Drop to home: speed grows by one each tick until posY reaches homeY,
                        // where it is clamped and roaming resumes. From 10 above, the steps are 1,
                        // 2, 3 and 4 pixels.
                        idleTimer = 0;
                        ++stateTimer;
                        posY += stateTimer;
                        if (posY >= homeY) {
                            posY = homeY;
                            stateTimer = 0;
                            state = 5;
                        }
                        break;
                    case 7:
                        updateAlert();
                        break;
                    case 8:
                        frameIndex = 0;
                        break;
                    case 9:
                        // Tick-driven animation from deathFrameTable row kind - 168, ending in
                        // state 8 on the tick the row yields frame 1. With {5,4,3,2,1} that
                        // happens whenever tick % 5 is 4, which may come before the other frames
                        // have shown.
                        int nextFrame = App.tick % deathFrameTable[kind - 168].length;
                        frameIndex = deathFrameTable[kind - 168][nextFrame];
                        if (frameIndex == 1) {
                            state = 8;
                        }
                        break;
                    default:
                        break;
                }

                // Objects flagged removeWhenDone leave Client.hazards on the first update at
                // zero health, without playing the fall.
                if (removeWhenDone && health <= 0) {
                    Client.hazards.removeElement(this);
                }

                // Passes 1 and the state reached on this tick to syncState.
                syncState((byte) 1, state);
            }
        }
    }

    /**
     * Releases all static data. Afterwards types must be set again and cinitclone run before any
     * constructor, update or pickFrame call, since those index the tables and instances.
     */
    public static void clears() {
        types = null;
        hero = null;
        instances = null;
        bossMarker = null;
        respawnDelay = 0L;
        frameTable = null;
        idleFrameTable = null;
        deathFrameTable = null;
    }

    /**
     * Rows are indexed by kind - 168: frameTable holds roaming frames in 53 rows for kinds 168 to
     * 220. idleFrameTable holds the off-map reset frame and deathFrameTable the state 9 frames, 52
     * rows each for kinds 168 to 219.
     */
    private static byte[][] frameTable;
    private static byte[][] idleFrameTable;
    private static byte[][] deathFrameTable;

    static {
        // Runs the table setup once when the class loads.
        Static.regClass(27);
        cinitclone();
    }

    /**
     * Rebuilds instances and the three frame tables, restoring what clears() dropped except types
     * and hero.
     */
    public static void cinitclone() {
        instances = new Vector();

        // Repeated entries hold a frame for several ticks, because pickFrame indexes by App.tick;
        // {3,3,4,4,5,5} shows each frame for two ticks.
        byte[][] frames = new byte[53][];
        frames[0] = new byte[]{3, 4, 5, 6};
        frames[1] = new byte[]{0};
        frames[2] = new byte[]{2, 2, 2, 2, 3, 3, 3, 3};
        frames[3] = new byte[]{0, 1};
        frames[4] = new byte[]{0, 1};
        frames[5] = new byte[]{3, 4, 5};
        frames[6] = new byte[]{0};
        frames[7] = new byte[]{3, 3, 4, 4, 5, 5};
        frames[8] = new byte[]{0};
        frames[9] = new byte[]{3, 4, 5};
        frames[10] = new byte[]{0, 1, 2, 3, 4};
        frames[11] = new byte[]{3, 4, 5};
        frames[12] = new byte[]{4, 5, 6};
        frames[13] = new byte[]{0};
        frames[14] = new byte[]{0, 1};
        frames[15] = new byte[]{0, 1};
        frames[16] = new byte[]{3, 3, 4, 4, 5, 5};
        frames[17] = new byte[]{0, 1, 2};
        frames[18] = new byte[]{0, 1, 2};
        frames[19] = new byte[]{5, 6, 7, 8};
        frames[20] = new byte[]{0, 1, 2};
        frames[21] = new byte[]{0, 1, 2};
        frames[22] = new byte[]{0, 1, 2};
        frames[23] = new byte[]{3, 4, 5, 6};
        frames[24] = new byte[]{0, 1, 2};
        frames[25] = new byte[]{0, 1, 2, 3};
        frames[26] = new byte[]{0, 1, 2};
        frames[27] = new byte[]{0, 1, 2};
        frames[28] = new byte[]{0, 1, 2};
        frames[29] = new byte[]{0, 1, 2};
        frames[30] = new byte[]{0};
        frames[31] = new byte[]{0};
        frames[32] = new byte[]{0};
        frames[33] = new byte[]{0};
        frames[34] = new byte[]{0, 1, 2};
        frames[35] = new byte[]{0};
        frames[36] = new byte[]{0};
        frames[37] = new byte[]{0, 0, 1, 1, 2, 2};
        frames[38] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3, 4, 4};
        frames[39] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[40] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[41] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[42] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[43] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[44] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[45] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[46] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[47] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[48] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[49] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[50] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        frames[51] = new byte[]{0, 1};
        frames[52] = new byte[]{0, 1};
        frameTable = frames;

        // Rows 0 to 50 share one sequence that holds frames 0 to 3 for two ticks each; row 51, for
        // kind 219, stays on frame 0.
        byte[][] idleFrames = new byte[52][];
        for (int i = 0; i <= 50; i++) {
            idleFrames[i] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        }
        idleFrames[51] = new byte[]{0};
        idleFrameTable = idleFrames;

        // Rows containing 1 end state 9 when that entry comes up. Rows 41 to 50 reach it when tick
        // % 8 is 2 or 3, and the {5,4,3,2,1} rows when tick % 5 is 4.
        byte[][] deathFrames = new byte[52][];
        deathFrames[0] = new byte[]{5, 4, 3, 2, 1};
        deathFrames[1] = new byte[0];
        deathFrames[2] = new byte[0];
        deathFrames[3] = new byte[0];
        deathFrames[4] = new byte[0];
        deathFrames[5] = new byte[0];
        deathFrames[6] = new byte[0];
        deathFrames[7] = new byte[]{5, 4, 3, 2, 1};
        deathFrames[8] = new byte[]{5, 4, 3, 2, 1};
        deathFrames[9] = new byte[]{5, 4, 3, 2, 1};
        deathFrames[10] = new byte[0];
        deathFrames[11] = new byte[]{5, 4, 3, 2, 1};
        for (int i = 12; i <= 40; i++) {
            deathFrames[i] = new byte[0];
        }
        for (int i = 41; i <= 50; i++) {
            deathFrames[i] = new byte[]{0, 0, 1, 1, 2, 2, 3, 3};
        }
        deathFrames[51] = new byte[]{0};
        deathFrameTable = deathFrames;

    }
}
