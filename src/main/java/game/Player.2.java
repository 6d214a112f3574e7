package game;

public class Player extends Actor {
    public int posX = 24;
    public int posY = 24;
    public int state;
    public int speed = 5;
    public int facing = 1;
    public int charId;
    public ObjectList buffs = new ObjectList();
    public short legIndex;
    public Item[] inventory;
    public Item[] bank;
    public Item[] equipment;
    public Item[] equipment2 = new Item[5];
    public int mapId;
    public short helmIndex;
    public short armIndex;

    /**
     * Bounds are inclusive on all four sides. This returns true as soon as any region in
     * Collision.regions contains the position.
     */
    private boolean isOnScreen2() {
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
            ObjectList stackables = new ObjectList();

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
            ObjectList stackables = new ObjectList();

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

            // The arm, leg and helm indices are taken from worn pieces of types 1, 2 and 6.
            for (int i = 0; i < this.equipment.length; ++i) {
                Item worn;
                if ((worn = this.equipment[i]) != null) {
                    if (worn.def.type == 1) {
                        this.armIndex = worn.def.part;
                    } else if (worn.def.type == 2) {
                        this.legIndex = worn.def.part;
                    } else if (worn.def.type == 6) {
                        this.helmIndex = worn.def.part;
                    }
                }
            }
        } else if (item.isExtraEquipment()) {
            item.bound = true;
            item.state = 41;
            this.inventory[index] = null;

            for (int i = 0; i < this.equipment2.length; ++i) {
                // extra equipment types start at 29
                int extraSlot;
                // Example: type 31 goes to equipment2[2]. Matching against i keeps the slot inside
                // the array.
                if ((extraSlot = item.def.type - 29) == i) {
                    Item previous;
                    if ((previous = this.equipment2[extraSlot]) != null) {
                        previous.state = 41;
                        this.equipment2[extraSlot] = null;
                        previous.slot = index;
                        this.inventory[index] = previous;
                    }

                    item.slot = item.def.type;
                    this.equipment2[extraSlot] = item;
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
        for (int i = 0; i < this.buffs.size(); ++i) {
            Skill skill;
            if ((skill = (Skill) this.buffs.elementAt(i)).key.equals(key)) {
                return skill;
            }
        }

        return null;
    }
}
