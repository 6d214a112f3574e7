package app.sync;

import app.main.App;

public class Player extends Actor {

   public Player companion;
   public boolean female;
   public boolean active;
   public long lastHitTime;
   public SpeechBubble bodyState;
   public long lastRespawnTime;
   private int lastPosY;
   public int posX = 24;
   public int posY = 24;
   public int speedX, direction, animTick;
   private int airTime, airFrames;
   public int state = 5, facing = 1;
   public int hp, appearanceId, jumpCount, attack, energy, currentHp, cooldown, baseHealth;
   private int dropY;
   public int regenHealth, regenMana, bonusDamage, combatLevel, hitboxHeight = 32;
   private int halfWidth = 11, bodyHeight = 16;
   public boolean holdingTarget;
   public int animIndex;
   public boolean attacking = false, armed = false;

   public Skill activeAction;
   public Item[] equipment2 = new Item[5];

   public byte category;
   public short bodyId;

   public SkillData hazardTarget;
   public Player mobTarget;
   public SkillData[] nearbyObjects;
   public Player[] nearbyCreatures;

   /**
    * Negative values disable the home-based target match in collectTargets.
    */
   public int homeX = -9999, homeY = -9999;
   public boolean dead2;
   public static boolean autoEquip;

   private long alertTime;

   public int ammoLeft;
   public int homeX2;
   public int homeY2;
   public ObjectList pendingEvents = new ObjectList();
   public boolean alerted;
   public Step moveTarget;

   private int lastX, lastY, stuckTicks;
   private long lastSwitchTime;

   public short animState, helmIndex, armIndex;
   private int animStep, sequenceIndex, skillIndexB, jumpTicks, cooldownB, delayB,
               deltaX, deltaY, attackTicks, skillOffsetYC;

   private Graphic moveAnchor = null;
   private Graphic moveBack = null;
   private Graphic moveNext = null;
   public Menu charSkill = null;

   public Dialog currentMove;
   public AttackRequest[] hitResults;
   private int moveVariant;
   public Skill pendingAttack;
   public boolean switchWeapon;
   private int phase;

   // Lifts the character out of the terrain once it has been stuck for more than one tick.
   private void tryStepUp() {
      if (!this.holdingTarget) {
         // The stuck counter grows when the position equals the last recorded one in animation 12,
         // or when the feet stand on a cell without flag 2 in animation 0. Any other case resets
         // it.
         if (this.animIndex == 12 && this.lastX == this.posX && this.lastY == this.posY) {
            this.stuckTicks++;
         } else if (this.animIndex == 0 && (Collision.getFlags(this.posX, this.posY) & 2) != 2) {
            this.stuckTicks++;
         } else {
            this.stuckTicks = 0;
         }

         if (this.stuckTicks > 1) {
            // The scan probes downward in 24-unit steps through 150 units, which is seven probes.
            // It acts on the first cell lacking flag 2 and then returns.
            for (int y = this.posY; y < this.posY + 150; y += 24) {
               if ((Collision.getFlags(this.posX, y) & 2) != 2) {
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
            if (!this.holdingTarget) {
               if ((Collision.getFlags(this.posX, this.posY) & 2) == 2) {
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
            this.jumpTicks = 0;
            this.skillIndexB = 0;
            this.sequenceIndex = 0;
            this.hazardTarget = null;
            this.hitResults = null;
            this.charSkill = null;
         }

         // A move ends when animStep passes the last frame, unless charSkill is still set.
         if (this.currentMove != null && this.charSkill == null && this.animStep >= this.getFrames().length) {
            if (!this.holdingTarget) {
               if ((Collision.getFlags(this.posX, this.posY) & 2) == 2) {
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
            this.jumpTicks = 0;
            this.skillIndexB = 0;
            this.sequenceIndex = 0;
            this.charSkill = null;
         }

         SkillFrame[] frames;
         if ((frames = this.getFrames()) != null) {
            // A type 2 action with a held target fires as a self skill and never collects targets.
            if (this.holdingTarget && this.activeAction.template.type == 2) {
               // The hit lands two thirds of the way through the frames, using integer division.
               // Nine frames trigger at step 6, ten frames at step 7.
               if (this.animStep == frames.length - frames.length / 3) {
                  Camera.get().useSelfSkill();
                  this.commitPendingAttack();
                  return;
               }
            } else if ((this.hazardTarget != null || !this.holdingTarget && this.mobTarget != null || this.holdingTarget && this.mobTarget != null && canAttack(this.mobTarget)) && this.charSkill == null && this.animStep == frames.length - frames.length / 3) {
               this.collectTargets();
               if (this.holdingTarget) {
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
         if ((Collision.getFlags(this.posX + this.halfWidth, this.posY - this.bodyHeight) & 4) == 4) {
            this.speedX = 0;
         }
      } else if ((Collision.getFlags(this.posX - this.halfWidth, this.posY - this.bodyHeight) & 8) == 8) {
         this.speedX = 0;
      }

      // The posY > hitboxHeight check keeps the probe above the map top. A flag-8192 cell overhead
      // starts a fall unless the character stands on flag 2, in which case it is lifted to the
      // tile top.
      if (this.posY > this.hitboxHeight && Collision.hasFlag(this.posX, this.posY - this.hitboxHeight, 8192)) {
         if (!Collision.hasFlag(this.posX, this.posY, 2)) {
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
         if ((Collision.getFlags(this.posX, this.posY) & 2) != 2) {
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

         if ((Collision.getFlags(this.posX, this.posY + 3) & 2) == 2 && this.posY <= Collision.alignToTile(this.posY + 3)) {
            this.direction = 0;
            this.speedX = 0;
            this.posY = Collision.alignToTile(this.posY + 3);
         }

         // Entering a flag-64 cell more than 8 units deep sets horizontal speed to ±2 and quarters
         // the vertical speed. The method returns with state 11.
         if (Collision.hasFlag(this.posX, this.posY, 64) && this.posY % Collision.tileSize > 8) {
            this.state = 10;
            this.speedX = this.facing << 1;
            this.direction >>= 2;
            this.posY = Collision.tileTop(this.posY) + 12;
            this.state = 11;
            return;
         }

         if (Collision.hasFlag(this.posX, this.posY, 2048)) {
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
         if (this.posY % 24 == 0 && (Collision.getFlags(this.posX, this.posY) & 2) == 2) {
            if (this.holdingTarget) {
               this.direction = 0;
               this.speedX = 0;
               this.airTime = 0;
               this.animTick = 0;
               this.resetActionState();
               return;
            }

            this.enterFallState();
            this.animIndex = 0;
            App.getEffects().spawnEffect(-1, this.posX + 8, this.posY);
            App.getEffects().spawnEffect(1, this.posX - 8, this.posY);
         }

         this.animIndex = 12;
         this.posX += this.speedX;
         // Speed is clamped so the step never overshoots moveTarget.x. With distance 3 and speed 5
         // it becomes 3; speed pointing away is replaced by the distance.
         if (!this.holdingTarget && this.moveTarget != null) {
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

         this.posY += this.direction;
         if (this.direction < 20) {
            ++this.direction;
         }

         if (this.facing == 1) {
            // Walking into a wall (flag 4 right, flag 8 left) snaps the body flush with the tile
            // edge and stops it.
            if ((Collision.getFlags(this.posX + this.halfWidth, this.posY - 1) & 4) == 4 && this.posX <= Collision.alignToTile(this.posX + this.halfWidth) + 12) {
               this.posX = Collision.alignToTile(this.posX + this.halfWidth) - this.halfWidth;
               this.speedX = 0;
            }
         } else if ((Collision.getFlags(this.posX - this.halfWidth, this.posY - 1) & 8) == 8 && this.posX >= Collision.alignToTile(this.posX - this.halfWidth) + 12) {
            this.posX = Collision.alignToTile(this.posX + 24 - this.halfWidth) + this.halfWidth;
            this.speedX = 0;
         }

         // Landing needs a vertical speed above 4. It also needs dropY to be 0 or at or above the
         // tile top under the feet.
         if (this.direction > 4 && (this.dropY == 0 || this.dropY <= Collision.tileTop(this.posY + 3)) && (Collision.getFlags(this.posX, this.posY + 3) & 2) == 2) {
            if (this.holdingTarget) {
               this.dropY = 0;
               this.direction = 0;
               this.speedX = 0;
               this.airTime = 0;
               this.animTick = 0;
               this.posY = Collision.alignToTile(this.posY + 3);
               this.resetActionState();
               App.getEffects().spawnEffect(-1, this.posX + 8, this.posY);
               App.getEffects().spawnEffect(1, this.posX - 8, this.posY);
               return;
            }

            this.enterFallState();
            this.posY = Collision.alignToTile(this.posY + 3);
            this.animIndex = 0;
            App.getEffects().spawnEffect(-1, this.posX + 8, this.posY);
            App.getEffects().spawnEffect(1, this.posX - 8, this.posY);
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

            if (this.direction > 6 && Collision.hasFlag(this.posX, this.posY, 64) && this.posY % Collision.tileSize > 8) {
               this.posY = Collision.tileTop(this.posY) + 8;
               this.state = 10;
               this.speedX = this.facing << 1;
               this.direction >>= 2;
               this.posY = Collision.tileTop(this.posY) + 12;
            }

            if (!this.holdingTarget) {
               if ((Collision.getFlags(this.posX, this.posY + 1) & 2) == 2) {
                  this.animIndex = 0;
               }

               // A character without a held target that drops below its move target's y gives up
               // walking and falls.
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
      } else if (Collision.hasFlag(this.posX, this.posY, 2)) {
         this.resetActionState();
         this.direction = 0;
         this.speedX = 0;
         this.airTime = 0;
         this.animTick = 0;
         this.posY = Collision.alignToTile(this.posY);
      } else if (Collision.hasFlag(this.posX, this.posY, 2048)) {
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
      if (this.holdingTarget) {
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
      this.skillOffsetYC = 0;
      this.attackTicks = 0;
      this.deltaY = 0;
      this.deltaX = 0;
      this.delayB = 0;
      this.cooldownB = 0;
      this.jumpTicks = 0;
      this.skillIndexB = 0;
      this.sequenceIndex = 0;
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
         if (this.holdingTarget) {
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
               ObjectList hazards = new ObjectList();
               ObjectList targets = new ObjectList();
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
                     // homeY equals its hp. The default of -9999 turns that match off.
                     if ((other = (Player)Client.players.elementAt(index)).state != 14 && other.state != 5 && other.state != 15 && !other.dead2 && (this.category == 4 && other.category == 5 || this.category == 5 && other.category == 4 || other.category == 3 || this.category == 3 || other.category == 1 && this.category == 1 || this.homeX >= 0 && this.homeX == other.hp || this.homeY >= 0 && this.homeY == other.hp) && this.hazardTarget.posX - rangeX <= other.posX && other.posX <= this.hazardTarget.posX + rangeX && this.hazardTarget.posY - rangeY <= other.posY && other.posY <= this.hazardTarget.posY + rangeY && (this.facing == -1 && other.posX <= this.posX || this.facing == 1 && other.posX >= this.posX)) {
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

                  ObjectList points = new ObjectList();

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

               if (this.holdingTarget) {
                  Camera.get().sendAttack(hazards, targets, mode);
               }
            }
         } else if (this.currentMove != null && (this.hazardTarget != null || this.mobTarget != null)) {
            int index;
            // Without a held target, the hit lists come from nearbyObjects and nearbyCreatures.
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

               ObjectList points = new ObjectList();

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
      return this.equipment2 != null && this.equipment2[4] != null && this.equipment2[4].def != null && (this.equipment2[4].def.id == 443 || this.equipment2[4].def.id == 523) ? true : false;
   }

   public final boolean isHoldingWeaponB() {
      return this.equipment2 != null && this.equipment2[4] != null && this.equipment2[4].def != null && (this.equipment2[4].def.id == 485 || this.equipment2[4].def.id == 524) ? true : false;
   }
}
