package app.sync;

import app.main.App;

public class Player extends Actor
{

	public Player follower;
	
	public boolean female;
	
	public boolean dead;

	public boolean active;

	public int posX = 24;
	public int posY = 24;

	public int direction;
	public int animTick;
	public int state = 5;
	public int health;
	public int maxHealth;

	public int appearanceId;
	public int jumpCount;
	public int defense;

	public int maxMana;

	public int[] bodyParts = new int[4];
	public boolean visible = true;

	public boolean holdingTarget;


	public boolean attacking = false;
	public boolean armed = false;



	public boolean isVisible;

	public Animator animator;

	public Item[] inventory;

	public Item[] bank;
	
	public Item[] equipment;
		
	public Item[] equipment2 = new Item[5];
	

	public byte category;
	public short bodyId;

	public SkillData hazardTarget;
	public Bullet bulletTarget;
	public Player mobTarget;
	public Pickup pickupTarget;

	public ObjectList candidates = new ObjectList();
	
	public boolean dead2;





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

	
	
	
	public static boolean autoEquip;
	
	public static boolean autoHeal;
	
	
	
	
	private long lastFire = 0;
		
	



	public short armIndex;

	public Menu charSkill = null;


	public Dialog currentMove;		

	public static boolean isWelcome;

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
					isWelcome = true;
				} else if( candidates.elementAt( next ) instanceof Bullet ) {
					hazardTarget = null;
					releaseBullet();
					bulletTarget = (Bullet) candidates.elementAt( next );
					mobTarget = null;
					pickupTarget = null;
					isWelcome = true;
				} else if( candidates.elementAt( next ) instanceof SkillData ) {
					hazardTarget = (SkillData) candidates.elementAt( next );
					releaseBullet();
					mobTarget = null;
					pickupTarget = null;
					isWelcome = true;
				} else if( candidates.elementAt( next ) instanceof Pickup ) {
					hazardTarget = null;
					releaseBullet();
					mobTarget = null;
					pickupTarget = (Pickup) candidates.elementAt( next );
					isWelcome = true;
				}
			} else {
				hazardTarget = null;
				releaseBullet();
				mobTarget = null;
				pickupTarget = null;
				isWelcome = false;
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
				isWelcome = false;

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
				isWelcome = true;
			} else if( candidates.elementAt( next ) instanceof Bullet ) {
				hazardTarget = null;
				releaseBullet();
				bulletTarget = (Bullet) candidates.elementAt( next );
				mobTarget = null;
				pickupTarget = null;
				isWelcome = true;
			} else if( candidates.elementAt( next ) instanceof Player ) {
				hazardTarget = null;
				releaseBullet();
				mobTarget = (Player) candidates.elementAt( next );
				pickupTarget = null;
				isWelcome = true;
			} else if( candidates.elementAt( next ) instanceof Pickup ) {
				hazardTarget = null;
				releaseBullet();
				mobTarget = null;
				pickupTarget = (Pickup) candidates.elementAt( next );
				isWelcome = true;
			}


		}


	}



	/**
	 * Only clears the bullet and its back-reference while holdingTarget is set. Otherwise
	 * bulletTarget is left as it is.
	 */
	public final void releaseBullet()
	{

		if( holdingTarget && bulletTarget != null ) {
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
			int molId = packet.input().readUnsignedByte();
			Item item = equipment2[molId];
			item.state = 3;
			equipment2[molId] = null;

			item.slot = packet.input().readUnsignedByte();
			inventory[item.slot] = item;

			if( molId == 4 ) {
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

			( (Gui) Client.gui() ).menuTarget = ( (Gui) Client.gui() ).menuItem = null;
			Client.gui().refreshAll();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBodyToBag()");
		}
	}

	public final void moveBagItemToBox( Packet packet )
	{

		try {
			int molId = packet.input().readUnsignedByte();
			int slotId = packet.input().readUnsignedByte();
			Item oldItem = inventory[molId];
			if( oldItem != null ) {
				// Items of statKind 16 or 17 count toward Client.statAttack or statDefense by
				// quantity while in the bag, so moving them out subtracts that amount.
				if( oldItem.def.statKind == 16 ) {
					Client.statAttack -= oldItem.quantity;
				}
				if( oldItem.def.statKind == 17 ) {
					Client.statDefense -= oldItem.quantity;
				}
				inventory[molId] = null;
				Item newItem = bank[slotId];
				// If the bank slot is occupied, quantities merge into the existing item and the
				// moved item is dropped. Bank items get state 4 and bag items state 3.
				if( newItem == null ) {
					oldItem.slot = slotId;
					oldItem.state = 4;
					bank[slotId] = oldItem;
				} else {
					newItem.quantity += oldItem.quantity;
				}
			}
			( (Gui) Client.gui() ).menuTarget = ( (Gui) Client.gui() ).menuItem = null;
			Client.gui().refreshBag();

		} catch( Exception ex ) {
			ex.printStackTrace();
			System.out.println("Char.itemBagToBox()");
		}
	}

	public final void moveBoxItemToBag( Packet packet )
	{

		try {
			int molId = packet.input().readUnsignedByte();
			int slotId = packet.input().readUnsignedByte();
			Item oldItem = bank[molId];
			if( oldItem != null ) {
				// The reverse of moveBagItemToBox: the bonus returns with the full quantity, even
				// when it merges into an existing stack.
				if( oldItem.def.statKind == 16 ) {
					Client.statAttack += oldItem.quantity;
				}
				if( oldItem.def.statKind == 17 ) {
					Client.statDefense += oldItem.quantity;
				}
				bank[molId] = null;
				Item newItem = inventory[slotId];
				if( newItem == null ) {
					oldItem.slot = slotId;
					oldItem.state = 3;
					inventory[slotId] = oldItem;
				} else {
					newItem.quantity += oldItem.quantity;
				}
			}
			( (Gui) Client.gui() ).menuTarget = ( (Gui) Client.gui() ).menuItem = null;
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

			( (Gui) Client.gui() ).menuTarget = ( (Gui) Client.gui() ).menuItem = null;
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

}
