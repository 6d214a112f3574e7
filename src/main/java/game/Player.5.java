package game;

// Part of the Player class: worn and carried item lookups, attack checks, damage and movement helpers,
// and the static state that clears() resets.
public class Player extends Actor
{
    public boolean  female, dead;
    public boolean  active;
    private int     actionTimer        = 0;
    public long     lastHitTime;
    public int      posX               = 24;
    public int      posY               = 24;
    public int      animTick;
    private int     airTime;
    private int     airFrames;
    public int      state              = 5;
    public int      hp;
    public int      appearanceId;
    public int      energy, maxEnergy;
    public int      currentHp;
    public int      cooldown;
    public int      baseHealth, combatLevel;
    public String   chatText           = "";
    public static WorldMap   gameCache;
    public int      hitboxHeight       = 32;
    private int     bodyHeight         = 16;
    public boolean  holdingTarget;
    public boolean  isSelected;
    public boolean  flagged            = false;
    public boolean  marked;
    public Animator animator;
    public ObjectList                buffs   = new ObjectList();
    private ObjectList               queue   = new ObjectList();
    public Skill   activeAction;
    public Target  target;
    public Item[] inventory;
    public Item[] bank;
    public Item[] equipment;
    public short    headModel, bodyModel, legModel, weaponModel, bodyId;
    public byte     category;
    public ObjectList               candidates   = new ObjectList();
    public int       homeX      = -9999;
    public int       homeY      = -9999;
    public static boolean     autoEquip;
    public static boolean     autoHeal;
    public static boolean     autoPotion;
    public static boolean     autoFight;
    public static boolean     isMenuOpen;
    public static boolean     isDialogOpen;
    public static boolean     isMapOpen;
    public static boolean     isQuestOpen;
    public static boolean     isSkillsOpen;
    public static boolean     flyingOnly;
    public static boolean     isIgnoreOpen;
    public static boolean     gunOnly;
    public static boolean     isMinimapOn;
    public static boolean     isSoundOn;
    public static boolean     isMusicOn;
    public static boolean     isRunning;
    public static boolean     isAutoRetaliate;
    public static boolean     bossOnly;
    public static boolean     isPoisoned;
    public static boolean     isDiseased;
    public static boolean     isTeleporting;
    public static boolean     isSpellCasting;
    public static boolean     isFlinching;
    public static boolean     isAttackQueued;
    public static boolean     isTargetLocked;
    public static boolean     autoSkill;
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
    public static boolean     isCharging;
    public static int         escapePct;
    public static int         frameCounter;
    public static int         ammoReserve;
    public static int         questPoints;
    public static int         prayerPoints;
    public static int         spellPoints;
    public static int         runEnergyTicks;
    public static int         poisonTicks;
    public static int         diseaseTicks;
    public static int         totalXp;
    public long      lastActionTime;
    public static int[][][]   animTable;
    private static Player localPlayer;
    public int       ammoLeft;
    public int       lastSentY;
    public static boolean     isDead;
    public static boolean     gameOver;
    private long     lastMoveTime;
    private static boolean     isInitialized;
    public static byte[]      savedSettings;
    private static short      lastLoginFlags;
    private byte     hitSplatTicks;
    public static boolean     isWelcome;
    public short   pendingDx;
    public short   freezeTimer;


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
                        ItemOption spelloption;
                        if ((spelloption = (ItemOption) equipment[1].options.elementAt(l)).definition.kind == 2)
                            spelloption.active = 1;
                    }

                }
            } else if (equipment[1].options != null) {
                for (int i1 = 0; i1 < equipment[1].options.size(); i1++) {
                    ItemOption spelloption2;
                    if ((spelloption2 = (ItemOption) equipment[1].options.elementAt(i1)).definition.kind == 2)
                        spelloption2.active = 0;
                }

            }
        }
        updateEnabledOptions(equipment[4], k);
        updateEnabledOptions(equipment[3], k);
        updateEnabledOptions(equipment[9], k);
    }


    // Applies damage and energy loss, shows the damage text, and either dispatches the event that matches the hit type or sets primary graphic 49.
    public final void applyAttack(int i, int j, boolean flag, int k) {
        currentHp -= i;
        energy -= j;
        if (!holdingTarget)
            currentHp = cooldown;
        if (currentHp < 0)
            currentHp = 0;
        if (energy < 0)
            energy = 0;
        if (currentHp <= 0 && state != 14 && state != 5)
            currentHp = 1;
        if (i <= 0) {
            if (holdingTarget)
                Client.showText("", posX, posY - hitboxHeight, 7);
            else
                Client.showText("", posX, posY - hitboxHeight, 4);
        } else {
            Client.showText(new StringBuffer("-").append(i).toString(), posX, posY - hitboxHeight, 0);
        }
        if (i > 0)
            hitSplatTicks = 4;
        if (flag) {
            if (k == 114) {
                EventSender.send(32, posX, posY - bodyHeight, 1);
                return;
            }
            if (k == 115) {
                EventSender.send(85, posX, posY, 1);
                return;
            }
            if (k == 139) {
                Client.followPlayer = 1;
                Client.cameraOffset = 0;
                EventSender.send(91, this, 2);
                return;
            }
            if (k == 144) {
                EventSender.send(91, this, 1);
                return;
            }
        } else {
            setPrimaryGraphic(49);
        }
    }

    // Puts the actor into state 5 with zero health, stores the two given values and clears both home markers; for the targeted actor it also sets gameOver and clears every other player's homeY.
    private void setDestination(short word0, short word1) {
        if (holdingTarget) {
            gameOver = true;
            for (int i = 0; i < Client.players.size(); i++)
                ((Player) Client.players.elementAt(i)).homeY = -9999;

        }
        state = 5;
        airTime = word0;
        airFrames = word1;
        animTick = 0;
        currentHp = 0;
        homeX = -9999;
        homeY = -9999;
    }

    // Stores the two given values.
    public final void setSpawnPoint(short word0, short word1) {
        this.pendingDx = word0;
        this.freezeTimer = word1;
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
        ((Gui) Client.gui()).dialog = null;
    }

    // Selects the first inventory item of the given category whose required level does not exceed the local player's mana; returns whether one was found.
    public final boolean tryUseItem(int i) {
        if (inventory == null)
            return false;
        for (int j = 0; j < inventory.length; j++) {
            if (inventory[j] != null && inventory[j].def.category == i && inventory[j].def.level <= localPlayer.mana) {
                Camera.get().useItem(j);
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
        return getInstance().category == 4 && player.category == 5 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 5 && player.category == 4 && !isInIgnoreList(player) && !isAttackBlockedAction() || player.category == 3 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 3 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().category == 1 && player.category == 1 && !isInIgnoreList(player) && !isAttackBlockedAction() || getInstance().homeX >= 0 && getInstance().homeX == player.hp || getInstance().homeY >= 0 && getInstance().homeY == player.hp && !isAttackBlockedAction() || player.homeY >= 0 && player.homeY == getInstance().hp && !isAttackBlockedAction() ? player.state != 14 && player.state != 5 : false;
    }

    // Returns true if the player's id appears in the client's party list.
    private static boolean isInIgnoreList(Player player) {
        for (int i = 0; i < Client.members.size(); i++) {
            PartyMember partymember;
            if (player.hp == (partymember = (PartyMember) Client.members.elementAt(i)).id)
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
    public static Item findInventoryItem(int i, int j) {
        Item[] slots = getInstance().inventory;
        for (int k = 0; k < slots.length; k++) {
            Item item;
            if ((item = slots[k]) != null && item.def.id == i && item.quantity == j)
                return item;
        }

        return null;
    }

    // Searches the local inventory for the first item with the specified definition ID that is not locked. Returns the matching slot entry or null if no such unlocked stack exists.
    public static Item findUnlockedItem(int i) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == i && !item.locked)
                return item;
        }

        return null;
    }

    // Scans the local inventory for the first non-null slot with the matching item definition ID and returns that slot entry, or null if absent.
    public static Item findItemById(int i) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == i)
                return item;
        }

        return null;
    }

    // Collects every non-null inventory slot whose item definition id matches the id parameter into a new ObjectList.
    public static ObjectList findAllItemsById(int i) {
        Item[] slots = getInstance().inventory;
        ObjectList matches = new ObjectList();
        for (int j = 0; j < slots.length; j++) {
            Item item;
            if ((item = slots[j]) != null && item.def.id == i)
                matches.addElement(item);
        }

        return matches;
    }

    // Scans the local inventory for an item whose definition ID matches the supplied value. If a match is found, the corresponding slot index is returned; otherwise, -1 is returned.
    public static int indexOfItem(int i) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] != null && slots[j].def.id == i)
                return j;

        return -1;
    }

    // Checks whether the local inventory contains an item with the specified definition ID.
    public static boolean hasItem(int i) {
        Item[] slots = getInstance().inventory;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] != null && slots[j].def.id == i)
                return true;

        return false;
    }

    // Counts how many stacked amounts or single entries match the supplied item definition id within the local inventory.
    public static int countItem(int i) {
        Item[] slots = getInstance().inventory;
        int j = 0;
        for (int k = 0; k < slots.length; k++)
            if (slots[k] != null && slots[k].def.id == i)
                if (slots[k].def.stackable)
                    j += slots[k].quantity;
                else
                    j++;

        return j;
    }

    // Counts the unused slots in the local inventory array and returns how many entries are currently empty.
    public static int countEmptySlots() {
        Item[] slots = getInstance().inventory;
        int i = 0;
        for (int j = 0; j < slots.length; j++)
            if (slots[j] == null)
                i++;

        return i;
    }

    // Counts the number of empty entries in the local player's bank storage.
    public static int countEmptyBankSlots() {
        Item[] slots = getInstance().bank;
        int i = 0;
        if (slots != null)
            for (int j = 0; j < slots.length; j++)
                if (slots[j] == null)
                    i++;

        return i;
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
    public static boolean moveTo(int i, int j) {
        Player player = getInstance();
        if (i == -1)
            i = player.posX;
        if (j == -1)
            j = player.posY;
        if (i == player.posX && j == player.posY)
            return false;
        int l = 0;
        int i1 = player.posX;
        int j1;
        if (!Collision.hasFlag(i, j - 12, 64)) {
            j1 = j;
        } else {
            j1 = Collision.getFloorY(j);
            j1 -= 24;
        }
        if (i > i1) {
            for (i1 += 50; i1 < i; i1 += 50) {
                Camera.get().setPosition(i1, Collision.getHeightAt(i1, j1));
                if (++l > 50)
                    try {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException interruptedexception) {
                        interruptedexception.printStackTrace();
                    }
            }

        } else {
            for (i1 -= 50; i1 > i; i1 -= 50) {
                Camera.get().setPosition(i1, Collision.getHeightAt(i1, j1));
                if (++l > 50)
                    try {
                        Thread.sleep(200L);
                    }
                    catch (InterruptedException interruptedexception1) {
                        interruptedexception1.printStackTrace();
                    }
            }
        }
        Camera.get().setPosition(i, j);
        player.lastMoveTime = System.currentTimeMillis();
        player.ammoLeft = i;
        player.posX = i;
        player.lastSentY = j;
        player.posY = j;
        return true;
    }

    // Converts the requested tile coordinates into an adjusted local tile and delegates to moveTo.
    public static boolean moveToTile(int i, int j) {
        if (i == -1)
            i = localPlayer.posX;
        if (j == -1)
            j = localPlayer.posY;
        int k[] = new int[2];
        if (!Collision.resolveTile(i, j, k))
            return false;
        return moveTo(k[0], k[1]);
    }

    // Steps the camera toward the target, first horizontally in steps of 50, then vertically in steps of 10, and stores the target as the local player's position.
    public static void dragCameraTo(int i, int j) {
        int i1 = MathUtil.abs(i - localPlayer.posX);
        int k1 = (i1 / 50);
        int j1 = MathUtil.abs(j - localPlayer.posY);
        int l1 = (j1 / 10);
        int i2 = localPlayer.posX;
        int j2 = localPlayer.posY;
        if (l1 < 3) {
            l1 = 3;
            j2 = j - 60;
            Camera.get().setPosition(localPlayer.posX, j2);
        }
        for (int k2 = 0; k2 < k1; k2++) {
            if (i > localPlayer.posX)
                i2 += 50;
            else
                i2 -= 50;
            Camera.get().setPosition(i2, j2);
        }

        Camera.get().setPosition(i, j2);
        for (int l2 = 0; l2 < l1; l2++) {
            if (j > localPlayer.posY)
                j2 += 10;
            else
                j2 -= 10;
            Camera.get().setPosition(i, j2);
        }

        Camera.get().setPosition(i, j);
        localPlayer.lastMoveTime = System.currentTimeMillis();
        localPlayer.ammoLeft = i;
        localPlayer.posX = i;
        localPlayer.lastSentY = j;
        localPlayer.posY = j;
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
        poisonTicks = 0;
        diseaseTicks = 0;
        totalXp = 0;
        animTable = null;
        localPlayer = null;
        isDead = false;
        gameOver = false;
        isInitialized = false;
        savedSettings = null;
        lastLoginFlags = 0;
        isWelcome = false;
    }
}
