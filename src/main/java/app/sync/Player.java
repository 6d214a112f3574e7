package app.sync;

import app.main.App;

/**
 * 角色基本功能封装
 */
public class Player extends Actor {

    public Player companion;
    public boolean active;
    public boolean female;
    public boolean dead;
    private int effectFrame2 = 0;
    private int actionTimer = 0;
    public long lastHitTime;
    public SpeechBubble bodyState;
    public long lastRespawnTime;
    public long idleTime;
    private int bubbleX;
    private int bubbleY;
    public int posX = 24;
    public int posY = 24;
    /** 移动速度 */
    public int speedX;
    public int direction;
    /** 帧计数器 */
    public int animTick;
    private int airTime;
    private int airFrames;
    public int state = 5;
    /** 方向 */
    public int facing = 1;
    public int hp;
    public int defense;
    public int grade;
    public int cooldown;
    public int power;
    public int mana;
    public int energy;// 魔力MP
    public int maxEnergy;// 最大MP
    public int currentHp;// 当前HP
    public int baseHealth;
    public int maxHp;
    private int dropY;
    public int regenHealth;
    public int regenMana;
    public int bonusDamage;
    public int appearanceId;
    public int combatLevel;
    public static WorldMap gameCache;
    public int hitboxHeight = 32;
    private int halfWidth = 11;
    private int bodyHeight = 16;
    public boolean visible = true;
    private boolean followsCamera;
    public boolean holdingTarget;
    /** 动作帧 */
    public int animIndex;
    private int tickMod;
    public boolean attacking = false; // 攻击中
    public boolean armed = false;
    public boolean isVisible;
    private boolean chargeReady;
    public Animator animator;
    public ObjectList buffs = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList overlays = new ObjectList();
    public Skill activeAction;
    /** 可以沟通 */
    private boolean canChat = true;
    public Item[] inventory;
    public Item[] equipment2 = new Item[5];
    public short legModel;
    public short bodyId;
    public SkillData dialog;
    public Player mobTarget;
    public short[] pathData;
    public byte emote;
    /** 自动补血 */
    public static boolean autoHeal;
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
    public static int poisonTicks;
    private long lastAutoFightTime = 0L;
    private long flashStartTime;
    public long lastActionTime;
    /** 向下速度Y */
    private int verticalVelocity;
    public int ammoLeft;
    public int lastSentY;
    public int homeX2;
    public int homeY2;
    public ObjectList pendingEvents = new ObjectList();
    public static boolean isDead;
    public static boolean gameOver;
    public boolean frozen;
    public boolean flashing;
    public Step moveTarget;
    private int shakeCount = 0;
    private boolean isAnimating;
    /**
     * Starts at creation time, so auto-heal waits at least 3 s before it can first fire.
     */
    public long lastTriggerTime = System.currentTimeMillis();
    public int pendingGold = 0;
    private long lastMoveTime;
    /**
     * Shared "send position now" request. It is set by the move throttle, by the idle timer and by
     * state 10, and consumed once in the holdingTarget sync block.
     */
    private static boolean isInitialized;
    private int lastX;
    private int lastY;
    private long lastFire = 0L;
    private boolean wasIdle = false;
    private long lastDamageTime;
    /**
     * Added to lastDamageTime as a millisecond delay before state 10 may request a position send.
     */
    private static short lastLoginFlags;
    private int aOffset;
    private int aOffsetY;
    public Menu charSkill = null;
    private byte hitSplatTicks;
    private int attackVariant = 0;
    /**
     * Only compared against 1737 below, which picks the higher weapon anchor (posY - 19 instead of
     * posY - 16).
     */
    private int[] spriteCodes = new int[] { 1715, 1737, 1714, 1738 };
    public short pendingDx;
    public short freezeTimer;
    private int attackX;
    private int attackY;
    private int attackX2;
    private int attackY2;

    /**
     * Runs once per tick. Order matters: position sync, then companion, attack and automation
     * updates, then buff ticks and clamps, then the state machine, then deferred moves and
     * teleports, and finally commitPendingAttack and syncState with this tick's final state.
     */
    public void updateState() {
        // Snapshot taken before any movement this tick.
        lastX = posX;
        lastY = posY;

        // Only the holdingTarget player reports its position to the server. ammoLeft and lastSentY
        // hold the last position sent.
        if (holdingTarget) {
            if (currentHp > 0) {
                int deltaX = gap(ammoLeft, posX);
                int deltaY = gap(lastSentY, posY);
                // A changed position is sent at most once per 250 ms.
                if ((deltaX > 0 || deltaY > 0)
                        && System.currentTimeMillis() - lastMoveTime >= 250) {
                    isInitialized = true;
                }
                // The flag is cleared before sending, so one request gives one send. While isDead
                // the send is skipped, but the timestamp and last-sent position still advance.
                if (isInitialized) {
                    isInitialized = false;
                    if (!isDead) {
                        Camera.get().setPosition(posX, posY);
                    }
                    lastMoveTime = System.currentTimeMillis();
                    ammoLeft = posX;
                    lastSentY = posY;
                }
            }
        }
        // 跟随角色
        if (dialog != null) {
            // Kinds 122 and 70, and companions whose owner has type 1, hover 60 px above the
            // player. (3 - tick % 6) * 6 sways the target x through 18, 12, 6, 0, -6, -12.
            if (dialog.kind == 122 || dialog.kind == 70 || (dialog.owner() != null && dialog.owner().type == 1)) {
                if (dialog.state != 3) {
                    dialog.targetX = this.posX + (3 - (App.tick % 6)) * 6;
                    dialog.targetY = posY - 60;
                    int tdx = dialog.targetX - dialog.posX;
                    int tdy = dialog.targetY - dialog.posY;
                    int d = 50;

                    // This only corrects when more than 50 px off, by a tenth of the gap (a gap of
                    // 120 gives a 12 px step). Inside 50 px the companion's own move() does the
                    // work.
                    if (tdx > d || tdx < -d) {
                        dialog.posX += tdx / 10;

                    }
                    if (tdy > d || tdy < -d) {
                        dialog.posY += tdy / 10;
                    }
                }
                // dialog.move() runs again after the attack update below, so a companion moves
                // twice per tick.
                dialog.move();
            } else {
                // Other companions trail 20 px behind the player, opposite its facing, with y
                // pinned to posY - 20.
                if (dialog.state != 3) {
                    if (facing == -1) {
                        dialog.targetX = this.posX + 20;
                        dialog.targetY = posY;
                        dialog.direction = facing;
                        dialog.posY = posY - 20;
                    } else {
                        dialog.targetX = this.posX - 20;
                        dialog.targetY = posY;
                        dialog.direction = facing;
                        dialog.posY = posY - 20;
                    }
                    int tdx = dialog.targetX - dialog.posX;
                    int tdy = dialog.targetY - dialog.posY;
                    int d = 50;

                    // Beyond 50 px the companion closes a tenth of the gap. Within 50 px it snaps
                    // straight to the target x.
                    if (tdx > d || tdx < -d) {
                        dialog.posX += tdx / 10;

                    } else {
                        dialog.posX += tdx;
                    }
                    if (tdy > d || tdy < -d) {
                        dialog.posY += tdy / 10;
                    }
                }
                dialog.move();
            }
        }

        isAnimating = false;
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
        if (dialog != null) {
            dialog.move();
        }
        if (charSkill != null) {
            charSkill.update();
        }

        // Slot 4 option 66 feeds pendingGold, and the last matching option wins. With no such
        // option, pendingGold keeps its previous value.
        if (equipment2[4] != null) {

            if (equipment2[4].options != null) {
                for (int i = 0; i < equipment2[4].options.size(); i++) {
                    ItemOption tmp1 = (ItemOption) equipment2[4].options.elementAt(i);
                    if (tmp1.definition.id == 66) {

                        pendingGold = tmp1.value;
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
            if (equipment2[4].def.id == 443 && equipment2[4].level >= 2) {

                Splash b1;
                Splash b2;
                // attackY comes from the previous tick's state branch. The switch below recomputes
                // it from posY.
                if (spriteCodes[1] == 1737) {
                    attackY = attackY - 5;
                }
                if (facing != 1) {
                    b1 = new Splash(attackX - 4, attackY, 0);
                    b2 = new Splash(attackX - 1, attackY, 0);
                } else {
                    b1 = new Splash(attackX + 4, attackY, 0);
                    b2 = new Splash(attackX + 1, attackY, 0);
                }
                if (state != 1 && state != 6) {
                    overlays.addElement(b1);
                    overlays.addElement(b2);
                }
            }
            // Splashes are aged every tick and dropped once age reaches 6.
            for (int i = 0; i < overlays.size(); i++) {
                Splash b1 = (Splash) overlays.elementAt(i);
                b1.update();
                if (b1.age >= 6) {
                    overlays.removeElementAt(i);
                }
            }
        } else {
            if (attacking) {
                // Item 524 with level >= 2 leaves trails at both weapon points, only in states 2
                // and 10 and only every third tick.
                if (equipment2[4].def.id == 524 && equipment2[4].level >= 2) {
                    Splash b1;
                    Splash b2;
                    if (facing != 1) {
                        b1 = new Splash(attackX, attackY, 1);
                        b2 = new Splash(attackX2, attackY2, 1);
                    } else {
                        b1 = new Splash(attackX, attackY, 1);
                        b2 = new Splash(attackX2, attackY2, 1);
                    }
                    if (state == 2 || state == 10) {
                        if (App.tick % 3 == 0) {
                            overlays.addElement(b1);
                            overlays.addElement(b2);
                        }
                    }
                }
                for (int i = 0; i < overlays.size(); i++) {
                    Splash b1 = (Splash) overlays.elementAt(i);
                    b1.update();
                    if (b1.age >= 6) {
                        overlays.removeElementAt(i);
                    }
                }
            }
        }

        // The automation blocks below run only for the holdingTarget player. All of them skip
        // states 14 and 5.
        if (holdingTarget) {

            // 自动补血
            if (autoHeal && Settings.screen == null && currentHp < maxHp * hpPercent / 100) {

                // Fires at most once every 3 s, and only while alive.
                if (System.currentTimeMillis() - lastTriggerTime > 3000) {
                    if (state != 14 && state != 5 && currentHp > 0) {
                        // With no effects active, this needs some category-16 item whose level
                        // does not exceed mana. The scan only gates the cast and does not pick the
                        // spell.
                        if (effects.size() == 0) {
                            for (int i = 0; i < inventory.length; i++) {
                                Item it = inventory[i];
                                if (it == null) {
                                    continue;
                                }
                                if (it.def.category == 16 && it.def.level <= mana) {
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
                        for (int i = 0; i < buffs.size(); i++) {
                            int find = 0;
                            Skill skill = (Skill) buffs.elementAt(i);
                            if (skill.template.id >= 67 && skill.template.id <= 72) {
                                continue;
                            }
                            if (skill != null) {
                                if (skill.template.type == 2 && !skill.isReady()) {
                                    // The skill is skipped when an active effect shares its
                                    // template.ref.
                                    for (int a = 0; a < effects.size(); a++) {
                                        Buff aaa = (Buff) effects.elementAt(a);
                                        if (aaa != null) {
                                            if (aaa.info.ref == skill.template.ref) {
                                                find = 1;
                                                break;
                                            }
                                        }
                                    }
                                    if (find == 0) {
                                        Client.getSelection().sendSkill(skill, true);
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
            if (autoRevive && animator.kind == 6 && poisonTicks > 0) {
                if (getInstance().state != 14 && getInstance().state != 5) {
                    Player tmp = Client.findPlayer(poisonTicks);
                    if (tmp != null) {
                        // The target qualifies if it has no HP, is in state 14 or 5, or isCharging
                        // is set.
                        if (tmp.currentHp <= 0 || tmp.state == 14
                                || tmp.state == 5 || isCharging) {

                            // Only the first kind-4 skill is considered. In range it is used on
                            // the target, otherwise the too-far message shows. Either way the scan
                            // stops.
                            for (int i = 0; i < buffs.size(); i++) {
                                Skill skill = (Skill) getInstance().buffs
                                        .elementAt(i);
                                if (skill != null) {
                                    if (skill.template.type == 4) {
                                        // Range is checked per axis: |dx| < getRangeX() and |dy| <
                                        // getRangeY().
                                        if (MathUtil.abs(posX - tmp.posX) < skill.getRangeX()
                                                && MathUtil.abs(posY - tmp.posY) < skill.getRangeY()) {
                                            getInstance().activeAction = skill;
                                            Client.getSelection().sendUse(
                                                    poisonTicks);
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
                    isAnimating = true;
                }
            }
            // shakeCount counts consecutive ticks with a kind-7 effect and resets the first tick
            // without one.
            if (isAnimating) {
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
        if (holdingTarget) {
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
            if (!isDead && isOnScreen2()) {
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
                isInitialized = true;
                wasIdle = false;
                lastFire = System.currentTimeMillis();
            }
        } else {
            // Every 20 ticks canChat is recomputed. It is false when another player is on the same
            // row within 35 px, or up to 31 px above within 24 px horizontally.
            if (App.tick % 20 == 0 && hp >= 0) {
                canChat = true;
                for (int i = 0; i < Client.players.size(); i++) {
                    Player tmp = null;
                    // A failed element read is treated as an empty slot.
                    try {
                        tmp = (Player) Client.players.elementAt(i);
                    } catch (Exception e) {
                    }
                    if (tmp == null) {
                        continue;
                    }
                    if (tmp.equals(this)) {
                        continue;
                    }
                    if (tmp.posY == posY && MathUtil.abs(tmp.posX - posX) < 35 || (posY - tmp.posY < 32
                            && posY - tmp.posY > 0 && MathUtil.abs(tmp.posX - posX) < 24)) {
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
                                & 0x02) == 2) {
                            resetActionState();
                            App.getEffects().spawnEffect(-1,
                                    posX - -8, posY);
                            App.getEffects().spawnEffect(1,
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
                                & 0x02) == 2) {
                            App.getEffects().spawnEffect(-1,
                                    posX - -8, posY);
                            App.getEffects().spawnEffect(1,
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

                        App.getEffects().spawnEffect(-1,
                                posX - -8, posY);
                        App.getEffects().spawnEffect(1,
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
                        Splash b1 = (Splash) overlays.elementAt(i);
                        b1.update();
                        if (b1.age >= 6) {
                            overlays.removeElementAt(i);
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
                        if (equipment2[4].def.id == 485 && equipment2[4].level >= 4) {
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

                    if (!holdingTarget && moveTarget != null) {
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
                            posX, posY - 1) & 0x40) == 64) {
                        posX += speedX >> 1;

                    } else {
                        posX += speedX;
                    }

                    // Wall probes sit at body height: 0x04 at the right edge when moving right,
                    // 0x08 just left of the left edge when moving left.
                    if (facing == 1) {

                        // With Client.flag 1, the holdingTarget player hops the wall (direction -
                        // 10) instead of stopping. Other players fall.
                        if (Client.flag == 1) {

                            if (Collision.hasFlag(
                                    posX + halfWidth, posY - bodyHeight, 0x04)) {

                                if (holdingTarget) {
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
                                    posX + halfWidth, posY - bodyHeight, 0x04)) {
                                if (!(holdingTarget)) {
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
                                    posY - bodyHeight, 0x08)) {
                                if (holdingTarget) {
                                    state = 3;
                                    if (state == 3) {
                                        direction = direction - 10;
                                    }

                                } else {
                                    enterFallState();
                                }
                            }
                        } else if (Collision.hasFlag(posX - halfWidth - 1,
                                posY - bodyHeight, 0x08)) {
                            if (!(holdingTarget)) {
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
                            // arms past 150 for the holdingTarget player and past 40 otherwise: dx
                            // 160, dy 20 gives 160.
                            aOffset = MathUtil.abs(posX - bubbleX);
                            aOffsetY = MathUtil.abs(posY - bubbleY);
                            aOffset = aOffset > aOffsetY
                                    ? aOffset : aOffsetY;

                            if (holdingTarget) {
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
                    if (holdingTarget) {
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
                            & 0x02) != 2) {

                        if (holdingTarget) {
                            if ((posX - ammoLeft != 0
                                    || posY - lastSentY != 0) && holdingTarget) {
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
                    if (!holdingTarget && moveTarget != null) {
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
                        App.getEffects().spawnEffect(facing,
                                posX - (facing << 3), posY);
                    }

                    updateTileMarks();
                    // The glow point sits 16 px behind the player.
                    int cx = posX - (facing << 4);
                    int cy = posY;
                    // #剑光效果
                    if (armed) {
                        if (equipment2[4].level >= 4) { // 武器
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
                    posX += speedX;
                    posY += direction;
                    if (posY < 0) {
                        posY = 0;
                        direction = -1;
                    }
                    direction++;
                    // For other players, x speed is clamped so the jump never overshoots the step
                    // or heads away from it.
                    if (!holdingTarget && moveTarget != null) {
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
                                & 0x04) == 4) {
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
                                & 0x08) == 8) {
                            if (posX >= Collision.alignToTile(posX - halfWidth)
                                    + 12) {
                                posX = Collision.alignToTile(
                                        posX + 24 - halfWidth) + halfWidth;
                                speedX = 0;
                            }
                        }
                    }

                    // At the apex the holdingTarget player switches to falling and records dropY.
                    // Other players use enterFallState.
                    if (direction == 0) {
                        if (holdingTarget) {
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
                    if (holdingTarget) {
                        if (!isDead && this.isOnScreen2()) {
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
                            Player.this.posY > hitboxHeight
                                    && Collision.hasFlag(posX,
                                            posY - hitboxHeight,
                                            0x2000)) {
                        if (holdingTarget) {
                            state = 4; // 开始下落
                            this.animTick = 0;
                            airTime = 0;
                            direction = 1;
                        } else {
                            enterFallState();
                        }
                    }
                    // For other players, rising above the step's y ends the jump.
                    if (!holdingTarget && moveTarget != null) {
                        if (
                                Player.this.posY < moveTarget.y) {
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
                    // holdingTarget player then sends start.
                    if (MathUtil.abs(airTime - posX) < 4
                            && MathUtil.abs(airFrames - posY) < 10) {
                        posX = airTime;
                        posY = airFrames;
                        state = 14;
                        setPrimaryGraphic(60);
                        if (holdingTarget) {
                            Client.getSelection().sendStart();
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
                    if (!Collision.hasFlag(posX, posY, 0x40)) {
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
                                posX + halfWidth, posY - 1, 0x04)) {
                            speedX = 0;
                            posX = Collision.alignToTile(
                                    posX + halfWidth) - halfWidth;
                        }
                    } else {
                        if (Collision.hasFlag(
                                posX - halfWidth - 1, posY - 1, 0x08)) {
                            speedX = 0;
                            posX = Collision.alignToTile(posX - halfWidth - 1)
                                    + Collision.tileSize
                                    + halfWidth;
                        }
                    }
                    posX += speedX;
                    // Decelerates by 1 per tick. Once stopped away from the last sent x it moves
                    // to state 11, and may request a send after the lastDamageTime +
                    // lastLoginFlags delay.
                    if (speedX > 0) {
                        speedX--;
                    } else if (speedX < 0) {
                        speedX++;
                    } else {
                        if (posX - ammoLeft != 0) {
                            if (holdingTarget && System.currentTimeMillis()
                                    - (lastDamageTime + lastLoginFlags) >= 0L) {
                                isInitialized = true;
                            }

                            state = 11;
                        }
                    }
                    App.getEffects();
                    // The camera follows every sliding tick.
                    App.setCamera(posX, posY);

                    App.getEffects().spawnEffect(facing,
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
                    updateCasting();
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
        if (pendingDx != 0 || freezeTimer != 0) {
            setDestination(pendingDx, freezeTimer);
            pendingDx = 0;
            freezeTimer = 0;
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
                if (holdingTarget) {
                    // After the teleport the holdingTarget player falls if not on ground (0x02),
                    // which chooses the moveToTile mode 1 or 0.
                    if ((Collision.getFlags(
                            posX, posY) & 0x02) != 2) {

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
        if (!holdingTarget && pendingEvents.size() == 0 && this.homeX2 != 0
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
        effectFrame2++;
        if (effectFrame2 > 5) {
            effectFrame2 = 0;
        }
        // Any pending attack is committed before syncState, so syncState gets the final state of
        // this tick.
        commitPendingAttack();
        super.syncState((byte) 0, state);
    }

}
