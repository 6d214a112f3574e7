package b;

/**
 * Player state read by computeFrameDelay: state, altSprite, animState and the item in equipment
 * slot 4 together choose a returned value and a pair of name offsets.
 */
public class Player extends Actor {
	/**
	 * Starts at 5, so a new player skips the state-3 branch of computeFrameDelay and uses the
	 * table that altSprite selects.
	 */
	public int state = 5;
	/**
	 * Chooses between the two tables in computeFrameDelay when state is not 3. It has no effect
	 * while state is 3.
	 */
	private boolean altSprite;
	/**
	 * Five slots, each null until it is filled. computeFrameDelay reads slot 4, the last one, on
	 * every call and needs it filled with an item whose def is set.
	 */
	public Item[] equipment2 = new Item[5];
	/**
	 * Static, so one value is shared by every Player instance.
	 */
	public static boolean autoEquip;
	
	public int ammoLeft;
	
	/**
	 * Selects the case in computeFrameDelay. Values without a case of their own fall to the
	 * default of the chosen table, which in every table returns the same value as case 1.
	 */
	public short animState;
	/**
	 * These offsets are set on every computeFrameDelay call and reflect the slot-4 item,
	 * animState, state and altSprite as they were at that call. They are not updated when any of
	 * those values change later.
	 */
	private int nameOffsetX = 0;
	private int nameOffsetY = 0;
	
	/*
	 * Picks a value from the state, the animation state and the sprite variant,
	 * and sets the offsets from the item in equipment slot 4.
	 */
	private int computeFrameDelay() {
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
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				// In this table the returned value rises strictly with animState, from 13 for case
				// 1 to 2459 for case 206.
				return 13;
				
			case 3:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 45;
				
			case 5:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 73;
				
			case 7:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 101;
				
			case 10:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 137;
				
			case 18:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 365;
				
			case 20:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 391;
				
			case 22:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 417;
				
			case 29:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 472;
			
			case 32:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 506;
			
			case 34:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 531;
			
			case 36:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 559;
			
			case 38:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 798;
			
			case 42:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 970;
			
			// Worked pair for case 94 with item 485: this table and the alternate table give (-4,
			// -4) and return 1142, while the table used when altSprite is false gives (0, -1) and
			// returns 1139.
			case 94:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -12;
					nameOffsetY = -7;
				}
				return 1142;
			
			case 141:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 1348;
			
			case 154:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -8;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -15;
					nameOffsetY = -3;
				}
				return 1487;
			
			case 156:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -7;
				}
				return 1507;
			
			case 157:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1812;
			
			case 173:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1838;
			
			case 180:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1959;
			
			case 183:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1987;
			
			case 186:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2117;
			
			case 189:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2144;
			
			case 197:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2342;
			
			case 199:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2373;
			
			case 206:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2459;
			
			// Any animState without its own case ends up here. The default returns 13 like case 1,
			// but its offsets differ from those of case 1. Item 443 gets (3, -3) here and (4, -4)
			// in case 1, item 485 gets (0, -4) against (-1, -4), and item 524 gets (-7, -6)
			// against (-8, -6).
			default:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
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
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 9;
				
			case 3:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -3;
				}
				return 41;
				
			case 5:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 70;
				
			case 7:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 97;
				
			case 10:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 133;
				
			case 18:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 369;
				
			case 20:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 395;
				
			case 22:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 421;
				
			case 29:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 468;
			
			case 32:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 502;
			
			case 34:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 540;
			
			case 36:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 555;
			
			case 38:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 794;
			
			case 42:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 966;
			
			case 94:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 1139;
			
			case 141:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -7;
					nameOffsetY = -1;
				}
				return 1343;
			
			case 154:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -3;
					nameOffsetY = -1;
				}
				return 1479;
			
			case 156:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 2;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				return 1502;
			
			case 157:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1808;
			
			case 173:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1834;
			
			case 180:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1955;
			
			case 183:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				return 1983;
			
			case 186:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -2;
				}
				return 2135;
			
			case 189:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -2;
				}
				return 2135;
			
			case 197:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -1;
				}
				return 2337;
			
			case 199:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -1;
				}
				return 2363;
			
			case 206:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -1;
				}
				return 2456;
			
			// In this table the default matches case 1 exactly, with the same offsets for all four
			// items and a returned value of 9. An unlisted animState therefore behaves as case 1
			// does.
			default:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 2;
					nameOffsetY = -1;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -5;
					nameOffsetY = -2;
				}
				return 9;
			}
		} else {
			switch (this.animState)
			{
			case 1:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
					
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 13;
				
			case 3:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -6;
				}
				return 45;
				
			case 5:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 73;
				
			case 7:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 101;
				
			case 10:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 137;
				
			case 18:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 365;
				
			case 20:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 391;
				
			case 22:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 417;
				
			case 29:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 472;
			
			case 32:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -11;
					nameOffsetY = -6;
				}
				return 506;
			
			case 34:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 531;
			
			case 36:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 559;
			
			case 38:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 798;
			
			case 42:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 970;
			
			case 94:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -12;
					nameOffsetY = -7;
				}
				return 1142;
			
			case 141:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -9;
					nameOffsetY = -7;
				}
				return 1348;
			
			case 154:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -8;
					nameOffsetY = 0;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -15;
					nameOffsetY = -3;
				}
				return 1487;
			
			case 156:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 1;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -4;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -7;
				}
				return 1507;
			
			case 157:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1812;
			
			case 173:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1838;
			
			case 180:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1959;
			
			case 183:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 4;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -8;
					nameOffsetY = -7;
				}
				return 1987;
			
			case 186:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2117;
			
			case 189:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -3;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -6;
					nameOffsetY = -2;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -14;
					nameOffsetY = -5;
				}
				return 2144;
			
			case 197:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2342;
			
			case 199:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2373;
			
			case 206:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = -1;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = -5;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -10;
					nameOffsetY = -6;
				}
				return 2459;
			
			// As in the state-3 table, the default returns 13 like case 1 but with different
			// offsets. Items 443 and 523 get (3, -3), item 485 gets (0, -4) and item 524 gets (-7,
			// -6), against (4, -4), (-1, -4) and (-8, -6) in case 1.
			default:
				if (this.equipment2[4].def.id == 443) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 523) {
					nameOffsetX = 3;
					nameOffsetY = -3;
				}
				else if (this.equipment2[4].def.id == 485) {
					nameOffsetX = 0;
					nameOffsetY = -4;
				}
				else if (this.equipment2[4].def.id == 524) {
					nameOffsetX = -7;
					nameOffsetY = -6;
				}
				return 13;
			}
		}
	}
}
