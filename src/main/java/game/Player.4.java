package game;

import app.main.App;

public class Player extends Actor {
	public int posX = 24;
	public int posY = 24;
	public int direction;
	public int state = 5;
	public Player companion;
	public Player follower;

	public int hp;
	public int appearanceId;
	public int mana;

	public int ammo;

	public int bodyParts[] = new int[4];

	public boolean visible = true;
	public boolean holdingTarget;
	public boolean attacking = false;

	public boolean female;
	public boolean armed = false;

	public Animator animator;

	public boolean dead;

	public Item equipment2[] = new Item[5];

	public SkillData hazardTarget;
	public Bullet bulletTarget;
	public Player mobTarget;
	public Pickup pickupTarget;

	public long lastHitTime;
	public long lastRespawnTime; 

	public boolean dead2;

	public boolean active;

	public static boolean autoEquip;
	public static boolean autoHeal;

	public static boolean isQuestOpen;
	public static boolean isSkillsOpen;

	public static boolean flyingOnly;
	public static boolean gunOnly; 
	public static boolean isSoundOn;

	public static boolean bossOnly;

	public static boolean autoSkill;

	private static Player localPlayer;

	public int ammoLeft;
	public byte category;
	public short bodyId;

	private long lastFire = 0L;

	public static boolean isWelcome;

	public short pendingDx;
	public short freezeTimer;

	// Picks the nearest pickup, hazard, bullet or player in range and applies it as the current target.
	private void findTargets() {
		// A dead mob target is always dropped. While isWelcome is set, one in state 15 or dead2 is
		// dropped too.
		if (mobTarget != null && mobTarget.dead)
			mobTarget = null;
		if (isWelcome && mobTarget != null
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
		// While isWelcome is set, all targets stay as they are if any held target is still on
		// screen. A hazard counts only outside states 0, 1 and 8. Once none counts, the flag
		// clears.
		if (isWelcome) {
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
			isWelcome = false;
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
					Client.getSelection();
					if (Client.mode != 0) {
						Client.getSelection();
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
					// Only mobs with hp of -2 or less qualify here, against -1 or less on the
					// re-search below. pendingDx and freezeTimer belong to this player, so while
					// either is nonzero no mob is taken.
					if (mob.dead || mob.state == 15
							|| mob.dead2 || mob.hp >= -1 || pendingDx != 0
							|| freezeTimer != 0 || mob.state == 14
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
							|| mob.dead2 || mob.hp >= 0 || pendingDx != 0
							|| freezeTimer != 0 || mob.state == 14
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
					&& !Client.getSelection().locked)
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
					// No hp filter applies here. Outside zone 111, same-category mobs and states
					// 14 and 5 are skipped. In zone 111 with animator kind 6, same-category mobs
					// are always skipped, since a state can't be both 14 and 5, and other
					// categories only in state 14 or 5.
					if (Collision.zone != 111
							? mob.state == 15 || mob.dead2 || mob.category == localPlayer.category
									|| pendingDx != 0 || freezeTimer != 0 || mob.state == 14 || mob.state == 5
							: mob.state == 15 || mob.dead2 || pendingDx != 0 || freezeTimer != 0
									|| (localPlayer.animator.kind == 6
											? (localPlayer.category == mob.category
													? !(mob.state == 14 && mob.state == 5)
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
									|| pendingDx != 0 || freezeTimer != 0 || mob.state == 14 || mob.state == 5
							: mob.state == 15 || mob.dead2 || pendingDx != 0 || freezeTimer != 0
									|| (localPlayer.animator.kind == 6
											? (localPlayer.category == mob.category
													? !(mob.state == 14 && mob.state == 5)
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
}
