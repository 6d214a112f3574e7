package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A game character; {@link #getInstance()} holds the local one.
 */
public class Player extends Actor {

    public Player companion;
    public Player follower;
    public boolean isMale;
    public boolean isMoving;
    public boolean isHidden;
    /**
     * Counters start at 0 for each new Player.
     */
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
    public int speedX;
    public int direction;
    public int animTick;
    private int airTime;
    private int airFrames;
    /**
     * Only holds until the constructor sets it to 6.
     */
    public int state = 5;
    public int facing = 1;
    public int hp;
    public int maxHp;
    public int mp;
    public int defenseLevel;
    public int maxMp;
    public int attack;
    public int armor;
    public int dodge;
    public int bonusPoints;
    public int critRate;
    public int speed;
    public int totalXp;
    private int regenTimer;
    public int gold;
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
    public int hitboxHeight = 32;
    
    // Sprite info
    private int halfWidth = 11;
    private int bodyHeight = 16;
    public boolean visible = true;
    private boolean followsCamera;
    public boolean holdingTarget;
    public boolean isSelected;

    public int animIndex;
    private int tickMod;
    public boolean attacking = false;
    public boolean armed = false;
    public boolean highlighted;
    private boolean altSprite;
    
    public int skillSlot;
    
    public int barIndex;
    public int barWidth;
    public int barHeight;
    
    public Animator animator;
    public ObjectList buffs = new ObjectList();
    public ObjectList debuffs = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList overlays = new ObjectList();
    public Skill activeAction;
    public Target target;
    private boolean canChat = true;
    public Item[] inventory;
    public Item[] bank;
    public Item[] equipment;
    public Item[] equipment2 = new Item[5];
    
    // Appearance model ids
    public short headModel;
    public short bodyModel;
    public short capeModel;
    public short shieldModel;
    public short headIcon;
    public short legModel;
    public byte faceType;
    public byte category;
    public short weaponModel;
    public short shoulderModel;
    public short bodyId;
    
    // Interaction targets
    public SkillData hazardTarget;
    public SkillData dialog;
    public Bullet bulletTarget;
    public Player mobTarget;
    public Pickup pickupTarget;
    public ObjectList candidates = new ObjectList();
    public SkillData[] nearbyObjects;
    public Player[] nearbyCreatures;
    public short[] pathData;
    
    /**
     * Both start at -9999 rather than 0 for every new Player.
     */
    public int homeX = -9999;
    public int homeY = -9999;
    
    public byte emote;
    public int emoteFrame;
    public int emoteOffsetX;
    public int emoteOffsetY;
    private int emoteTick;
    private int emoteDelay;
    public boolean dead;
    
    // Auto settings, saved under "V7ProSetting"
    public static boolean autoEquip;
    public static boolean autoHeal;
    public static boolean autoPotion;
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
    public static boolean autoSkill;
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
    public static boolean isDead;
    public static boolean gameOver;
    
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
    
    public ObjectList groundItems = new ObjectList();
    
    public static int lastMapId;
    public static int lastZoneId;
    
    private long alertTimeStamp;
    public long lastActionTime;
    public static int[][][] animTable;
    private static Player localPlayer;
    private int pendingHits;
    
    public int homeX2;
    public int homeY2;
    public int pendingGold;
    public int pendingExp;
    public ObjectList pendingEvents = new ObjectList();
    public static boolean autoRunning;
    public static boolean autoPaused;
    public boolean clearTarget;
    public boolean hasOverlay;
    public boolean alerted;
    
    // Movement and animation state
    public Step moveTarget;
    private int shakeCount = 0;
    private boolean isAnimating;
    
    /**
     * Set when the Player is constructed, not when it enters play.
     */
    public long lastTriggerTime = System.currentTimeMillis();
    
    public int effectFrame = 0;
    
    private long lastMoveTime;
    /**
     * Set at the end of cinitclone's defaults, before the stored settings are read.
     */
    private static boolean isInitialized;
    private int lastX;
    private int lastY;
    private int stuckTicks;
    private long lastFire = 0L;
    private boolean wasIdle = false;
    
    public static byte[] savedSettings;
        
    private long lastAnnounceTime;
    private long spawnTime;
    
    private static short lastLoginFlags;
    
    // Appearance/Gear fields
    public short bodyIndex;
    public short helmIndex;
    public short animState;
    public short armIndex;
    
    /**
     * Both gear ids start at -1 rather than 0.
     */
    public short weaponId = -1;
    public short appearanceId2 = -1;
    
    // Effects / Overlays
    private int auraFrame = -1;
    public int debuffFrame = -1;
    private Graphic auraAnim;
    public Graphic effectAnim;
    private int animStep;
    
    private int sequenceIndex;
    private int skillIndexB;
    
    private int jumpTicks;
    private int deltaX;
    
    private int cooldownB;
    private int delayB;
    
    private int deltaY;
    private int attackTicks;
    private int skillOffsetYC;
    
    // Path tracking
    private Graphic moveAnchor = null;
    private Graphic moveBack = null;
    private Graphic moveNext = null;
    
    public Menu charSkill = null;
    
    public Dialog currentMove;
    public AttackRequest[] hitResults;
    
    private int skillCooldown;
    private byte actionType;
    
    // Display offsets
    private int labelOffsetX = 0;
    private int labelOffsetY = 0;
    private int nameOffsetX = 0;
    private int nameOffsetY = 0;
    
    private int attackVariant = 0;
    private int[] spriteCodes = {1715, 1737, 1714, 1738};
    public static boolean isWelcome;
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
        
        isInitialized = true;
        // Reset to these fixed bytes every time cinitclone runs.
        savedSettings = new byte[] { 0, 0, 0, -1, -1, -1, -2, -2, -2, -1, -1, -1 };
        lastLoginFlags = 250;
        isWelcome = false;
        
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
        
        Player self = this;
        // With the override off, defenseLevel 3 gives 3 at rest and 5 while armed or attacking.
        return (!self.armed && !self.attacking) ? self.defenseLevel : (self.defenseLevel + 2);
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
        // Created lazily on first call; only this instance gets holdingTarget, followsCamera and a spawn time,
        // and the check is not synchronized.
        if (localPlayer == null) {
            localPlayer = new Player();
            localPlayer.holdingTarget = true;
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
}
