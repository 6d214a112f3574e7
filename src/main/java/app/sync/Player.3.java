package app.sync;

import app.main.App;

public class Player extends Actor {

    public Player companion;
    public Player follower;
    public boolean female;
    public boolean active;
    public long lastHitTime;
    public SpeechBubble bodyState;
    public int posX = 24;
    public int posY = 24;
    public int direction;
    public int animTick;
    public int state = 5;
    public int facing = 1;
    public int hp;
    public int appearanceId;
    public int jumpCount;
    public int attack;
    public int defense;
    public int currentHp;
    public int baseHealth;
    public int[] bodyParts = new int[4];
    public String displayName;
    public String chatText = "";
    public byte chatType;
    public int hitboxHeight = 32;
    private int bodyHeight = 16;
    public boolean visible = true;
    public boolean holdingTarget;
    public int animIndex;
    public boolean attacking = false;
    public boolean armed = false;
    public Animator animator;
    public ObjectList buffs = new ObjectList();
    public ObjectList debuffs = new ObjectList();
    public ObjectList effects = new ObjectList();
    private ObjectList overlays = new ObjectList();
    private boolean canChat = true;
    public Item[] equipment;
    public Item[] equipment2 = new Item[5];
    public byte category;
    public SkillData hazardTarget;
    public SkillData dialog;
    public Bullet bulletTarget;
    public Player mobTarget;
    public Pickup pickupTarget;
    public short[] pathData;
    /**
     * -9999 means no home position has been set.
     */
    public int homeX = -9999;
    public int homeY = -9999;
    public byte emote;
    public boolean dead2;
    public int ammoLeft;
    public int lastSentY;
    public int homeX2;
    private int shakeCount = 0;
    private boolean isAnimating;
    public short weaponId = -1;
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
    private Graphic moveAnchor = null;
    private Graphic moveBack = null;
    private Graphic moveNext = null;
    public Menu charSkill = null;
    public Dialog currentMove;
    public AttackRequest[] hitResults;
    private byte hitSplatTicks;
    public final boolean isOnScreen() {
        // The vertical test allows 30 extra pixels below the view, so players just under the
        // bottom edge still count as on screen.
        return (posX >= Client.viewX && posX <= (Client.viewX + Client.viewWidth)) && (posY >= Client.viewY && posY <= (Client.viewY + Client.viewHeight + 30));
    }

    public void paintActor(Event event) {
        if (!isOnScreen()) {
            // off screen: drop any running skill so it does not resume later
            if (currentMove != null) {
                // Setting animStep to the frame count makes the animStep check in the on-screen
                // branch fail, so the skill counts as finished rather than paused.
                animStep = getFrames().length;
                currentMove = null;
                hitResults = null;
                auraAnim = null;
                effectAnim = null;
                auraFrame = -1;
                debuffFrame = -1;
            }
        } else {
            drawBody(event, posX, posY);
            // Overhead text and skill frames are skipped in state 15 and while pathData holds a
            // positive first entry.
            if (state != 15 && (pathData == null || pathData[0] <= 0)) {
                drawOverhead(event);
                // Skill frames play only while animStep is inside the frame list. Otherwise the
                // plain character is drawn.
                if (currentMove != null && animStep < getFrames().length) {
                Event skillEvent = event;
                Player player = this;
                 {
                    try {
                        SkillFrame[] framesA = player.getFrames();
                        player.animIndex = framesA[player.animStep].animIndex;
                        // Anchor ids are 1-based indexes into Client.graphics, and 0 means the
                        // frame starts no new layer. Starting a layer resets its offsets and frame
                        // index, so a new layer restarts even if one is still playing.
                        if (framesA[player.animStep].moveAnchorId != 0) {
                            player.moveAnchor = Client.graphics[framesA[player.animStep].moveAnchorId - 1];
                            player.deltaY = 0;
                            player.deltaX = 0;
                            player.sequenceIndex = 0;
                        }
                        if (framesA[player.animStep].backAnchorId != 0) {
                            player.moveBack = Client.graphics[framesA[player.animStep].backAnchorId - 1];
                            player.attackTicks = 0;
                            player.cooldownB = 0;
                            player.skillIndexB = 0;
                        }
                        if (framesA[player.animStep].nextAnchorId != 0) {
                            player.moveNext = Client.graphics[framesA[player.animStep].nextAnchorId - 1];
                            player.skillOffsetYC = 0;
                            player.delayB = 0;
                            player.jumpTicks = 0;
                        }
                        if(framesA != null && framesA[player.animStep] != null && framesA[player.animStep].charSkillId != 0) {
                    		// The menu starts at 10 ticks and is placed at the player position
                    		// plus the frame's offsets.
                    		player.charSkill = new Menu(player, Client.skillGraphics[framesA[player.animStep].charSkillId-1]);
                    		player.charSkill.ticks = 10;
                    		player.charSkill.x = player.posX + framesA[player.animStep].charSkillX;
                    		player.charSkill.y = player.posY + framesA[player.animStep].charSkillY;
                    	}
                        player.drawCharacter(skillEvent);
                        // the three effect layers are mirrored when the player faces left
                        if (player.facing == 1) {
                            if (player.moveAnchor != null) {
                                // An offset of 0 means unset. It is read from whichever skill
                                // frame is current, so a layer whose frame data gives 0 re-reads
                                // the offset on every paint.
                                if (player.deltaX == 0) {
                                    player.deltaX = framesA[player.animStep].moveOffsetX;
                                }
                                if (player.deltaY == 0) {
                                    player.deltaY = framesA[player.animStep].moveOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveAnchor.frames[player.sequenceIndex].spriteId, player.posX + player.deltaX + player.moveAnchor.frames[player.sequenceIndex].offsetX, player.posY + player.deltaY + player.moveAnchor.frames[player.sequenceIndex].offsetY, 0, 3);
                                player.sequenceIndex++;
                                // Each layer advances one frame per paint, independent of
                                // animStep. It is cleared after its last frame, so a layer can
                                // outlive or end before the skill step that started it.
                                if (player.sequenceIndex >= player.moveAnchor.frames.length) {
                                    player.moveAnchor = null;
                                    player.deltaY = 0;
                                    player.deltaX = 0;
                                    player.sequenceIndex = 0;
                                }
                            }
                            if (player.moveBack != null) {
                                if (player.cooldownB == 0) {
                                    player.cooldownB = framesA[player.animStep].backOffsetX;
                                }
                                if (player.attackTicks == 0) {
                                    player.attackTicks = framesA[player.animStep].backOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveBack.frames[player.skillIndexB].spriteId, player.posX + player.cooldownB + player.moveBack.frames[player.skillIndexB].offsetX, player.posY + player.attackTicks + player.moveBack.frames[player.skillIndexB].offsetY, 0, 3);
                                player.skillIndexB++;
                                if (player.skillIndexB >= player.moveBack.frames.length) {
                                    player.moveBack = null;
                                    player.attackTicks = 0;
                                    player.cooldownB = 0;
                                    player.skillIndexB = 0;
                                }
                            }
                            if (player.moveNext != null) {
                                if (player.delayB == 0) {
                                    player.delayB = framesA[player.animStep].nextOffsetX;
                                }
                                if (player.skillOffsetYC == 0) {
                                    player.skillOffsetYC = framesA[player.animStep].nextOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveNext.frames[player.jumpTicks].spriteId, player.posX + player.delayB + player.moveNext.frames[player.jumpTicks].offsetX, player.posY + player.skillOffsetYC + player.moveNext.frames[player.jumpTicks].offsetY, 0, 3);
                                player.jumpTicks++;
                                if (player.moveNext.frames != null && player.jumpTicks >= player.moveNext.frames.length) {
                                    player.moveNext = null;
                                    player.skillOffsetYC = 0;
                                    player.delayB = 0;
                                    player.jumpTicks = 0;
                                }
                            }
                        } else {
                            if (player.moveAnchor != null) {
                                if (player.deltaX == 0) {
                                    player.deltaX = framesA[player.animStep].moveOffsetX;
                                }
                                if (player.deltaY == 0) {
                                    player.deltaY = framesA[player.animStep].moveOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveAnchor.frames[player.sequenceIndex].spriteId, player.posX - player.deltaX - player.moveAnchor.frames[player.sequenceIndex].offsetX, player.posY + player.deltaY + player.moveAnchor.frames[player.sequenceIndex].offsetY, 2, 3);
                                player.sequenceIndex++;
                                if (player.sequenceIndex >= player.moveAnchor.frames.length) {
                                    player.moveAnchor = null;
                                    player.sequenceIndex = 0;
                                    player.deltaX = 0;
                                    player.deltaY = 0;
                                }
                            }
                            if (player.moveBack != null) {
                                if (player.cooldownB == 0) {
                                    player.cooldownB = framesA[player.animStep].backOffsetX;
                                }
                                if (player.attackTicks == 0) {
                                    player.attackTicks = framesA[player.animStep].backOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveBack.frames[player.skillIndexB].spriteId, player.posX - player.cooldownB - player.moveBack.frames[player.skillIndexB].offsetX, player.posY + player.attackTicks + player.moveBack.frames[player.skillIndexB].offsetY, 2, 3);
                                player.skillIndexB++;
                                if (player.skillIndexB >= player.moveBack.frames.length) {
                                    player.moveBack = null;
                                    player.skillIndexB = 0;
                                    player.cooldownB = 0;
                                    player.attackTicks = 0;
                                }
                            }
                            if (player.moveNext != null) {
                                if (player.delayB == 0) {
                                    player.delayB = framesA[player.animStep].nextOffsetX;
                                }
                                if (player.skillOffsetYC == 0) {
                                    player.skillOffsetYC = framesA[player.animStep].nextOffsetY;
                                }
                                Draw.drawSprite(skillEvent, player.moveNext.frames[player.jumpTicks].spriteId, player.posX - player.delayB - player.moveNext.frames[player.jumpTicks].offsetX, player.posY + player.skillOffsetYC + player.moveNext.frames[player.jumpTicks].offsetY, 2, 3);
                                player.jumpTicks++;
                                if (player.moveNext.frames != null && player.jumpTicks >= player.moveNext.frames.length) {
                                    player.moveNext = null;
                                    player.jumpTicks = 0;
                                    player.delayB = 0;
                                    player.skillOffsetYC = 0;
                                }
                            }
                        }
                        // The skill advances one step per paint. Any exception in the block skips
                        // this increment.
                        player.animStep++;
                    } catch (Exception exception) {
                        System.out.println("loi paint charskill");
                    }
                }
            }
            else {
                drawCharacter(event);
            }
            		// charSkill is drawn on every paint, whether or not a skill is running.
            		if(charSkill != null) {
                		charSkill.draw(event);
        			}
			// Each hit result runs its start logic once, guarded by started. Its sprite is then
			// drawn every paint until frame reaches the animation length, and then the slot is
			// nulled. Exceptions here are swallowed, so one bad entry stops the rest for that
			// paint.
			if (hitResults != null) {
				try {
					for (int i = 0; i < hitResults.length; i++) {
						if (hitResults[i] != null) {
							if (hitResults[i].hazard != null) {
								if (!hitResults[i].started) {
									hitResults[i].hazard.update();
									hitResults[i].hazard.chaseTarget = this;
                                if(holdingTarget) {
                                					
                                					getInstance();
                                				getInstance();
                                				Sound.play(11);}
									// Actors of kind 98 or 99 get no spawnAt call. All other
									// actors spawn at half their height above their base y.
									if (hitResults[i].hazard.kind != 98 && hitResults[i].hazard.kind != 99) {
										Client.spawnAt(hitResults[i].hazard.posX, hitResults[i].hazard.posY - (hitResults[i].hazard.spriteHeight >> 1), facing);
									}
									hitResults[i].started = true;
								}
								Draw.drawSprite(event, hitResults[i].imageId(), hitResults[i].hazard.posX, hitResults[i].hazard.posY, 0, 33);
							} else if (hitResults[i].character != null) {
								
                                if (!hitResults[i].started) {
								    // Only targets with hp of 0 or more get the hit-splat ticks
								    // and primary graphic 49. The spawn below still runs for every
								    // target.
								    if(hitResults[i].character.hp >= 0) {
										hitResults[i].character.hitSplatTicks = 4;
										hitResults[i].character.setPrimaryGraphic(49);
									}
									// The spawn point is half the hitbox height above the target's
									// base.
									Client.spawnAt(hitResults[i].character.posX, hitResults[i].character.posY - (hitResults[i].character.hitboxHeight >> 1), facing);
									hitResults[i].started = true;
								}
								Draw.drawSprite(event, hitResults[i].imageId(), hitResults[i].character.posX, hitResults[i].character.posY, 0, 33);
							}
							if (++hitResults[i].frame >= hitResults[i].effect.frames.length) {
								hitResults[i] = null;
							}
						}
					}
				} catch (Exception ignored) {
				}
			}

			// The aura and effect advance only on even frame counts, so each frame stays up for
			// two paints. When finished, both the index and the graphic are reset so the check
			// above fails.
			if (auraFrame >= 0 && auraAnim != null) {
				Draw.drawSprite(event, auraAnim.frames[auraFrame].spriteId, posX + auraAnim.frames[auraFrame].offsetX, posY + auraAnim.frames[auraFrame].offsetY, 0, 3);
				if (App.tick % 2 == 0) {
					
					auraFrame++;
					if (auraFrame >= auraAnim.frames.length) {
						auraFrame = -1;
						auraAnim = null;
					}
				}
			}
			if (debuffFrame >= 0 && effectAnim != null) {
				Draw.drawSprite(event, effectAnim.frames[debuffFrame].spriteId, posX + effectAnim.frames[debuffFrame].offsetX, posY + effectAnim.frames[debuffFrame].offsetY, 0, 3);
				if (App.tick % 2 == 0) {
					
					debuffFrame++;
					if (debuffFrame >= effectAnim.frames.length) {
						debuffFrame = -1;
						effectAnim = null;
					}
				}
			}
			// The sprite depends on shakeCount: 0 to 1, 2 to 3, and 4 to 7 each pick one sprite.
			// From 8 up, two sprites alternate on each paint.
			if(isAnimating) {
				if(shakeCount < 2)
					Draw.drawSprite(event, 1366, posX, posY - bodyHeight, 0, 3);
				else if(shakeCount < 4)
					Draw.drawSprite(event, 1367, posX, posY - bodyHeight, 0, 3);
				else if(shakeCount < 8)
					Draw.drawSprite(event, 1368, posX, posY - bodyHeight, 0, 3);
				else
					if(App.tick % 2 == 0)
						Draw.drawSprite(event, 1369, posX, posY - bodyHeight, 0, 3);
					else
						Draw.drawSprite(event, 1370, posX, posY - bodyHeight, 0, 3);
						
			}
			try {
				if (dialog != null) {
					dialog.render(event);
				}
			} catch (Exception dialogError) {
				dialogError.printStackTrace();
			}

			// Overlays are not drawn in states 1 and 6.
			if (state != 1 && state != 6) {
				for (int i = 0; i < overlays.size(); i++) {
					((Splash) overlays.elementAt(i)).draw(event);
				}
			}
			
			// drawMain comes after every other layer, so it paints over them.
			drawMain(event, posX, posY);
		}
		}
    }
    public final void drawHealthBar(Event event, int x, int y) {
        // The bar is 26 pixels wide and scales with currentHp over baseHealth. For example, 50 of
        // 100 gives 13 pixels. A baseHealth of 0 throws ArithmeticException. States 5 and 14
        // always draw an empty bar, and any other state keeps at least 2 pixels. A result above
        // 26, such as 150 of 100 giving 39, is drawn as 0.
        int barWidth = currentHp * 26 / baseHealth;
        if (state != 5 && state != 14 && barWidth < 2) {
            barWidth = 2;
        } else if (state == 5 || state == 14) {
            barWidth = 0;
        }
        if (barWidth > 26) {
            barWidth = 0;
        }
        event.setColor(16777215);
        event.fillRect(x, y, 26, 4);
        event.setColor(getNameColor());
        event.fillRect(x, y, barWidth, 4);
        event.setColor(0);
        event.drawRect(x, y, 26, 4);
    }
    private int[] getAuraEffects() {
        int[] auraIds = null;
        // When attacking, equipment2[4] must be non-null or this throws. The aura needs a level
        // of at least 3 of item 485.
        if (attacking && equipment2[4].def.id == 485 && equipment2[4].level >= 3) {
            auraIds = new int[]{2094, 2095, 2096};
        }
        return auraIds;
    }

    private int[] getGlowEffects() {
        int[] glowIds = null;
        if (attacking) {
            glowIds = new int[]{2082, 2083, 2084, 2089};
        }
        return glowIds;
    }

    private int[] getShieldEffects() {
        int[] shieldIds = null;
        if (armed) {
            shieldIds = new int[]{2085, 2086, 2087, 2088};
        }
        return shieldIds;
    }

    /**
     * When holdingTarget is set the wing item comes from equipment slot 12, otherwise from
     * weaponId. Items other than 420, 421 and 422 give null.
     */
    public final int[] getWingEffects() {
        int[] wingIds = null;
        short item = -1;
        if (holdingTarget) {
            if (equipment[12] != null) {
                item = equipment[12].def.id;
            }
        } else {
            item = weaponId;
        }
        if (item == -1) {
            return null;
        }
        if (item == 420) {
            if (!armed && !attacking) {
                // Four entries with the middle frame repeated make the cycle run forward and back.
                wingIds = new int[]{1635, 1636, 1637, 1636};
            } else {
                wingIds = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (item == 421) {
            if (!armed && !attacking) {
                wingIds = new int[]{1652, 1653, 1654, 1653};
            } else {
                wingIds = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (item == 422) {
            if (!armed && !attacking) {
                wingIds = new int[]{1655, 1656, 1657, 1656};
            } else {
                wingIds = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return wingIds;
    }

    public final int getNameColor() {
        int color = 9145227;
        // Kinds 1 and 2, 3 and 4, and 5 and 6 each share a colour. Any other kind keeps the
        // default.
        if (animator.kind != 1 && animator.kind != 2) {
            if (animator.kind != 3 && animator.kind != 4) {
                if (animator.kind == 5 || animator.kind == 6) {
                    color = 7443811;
                }
            } else {
                color = 33023;
            }
        } else {
            color = 16711680;
        }
        return color;
    }

    public final void drawName(Event event) {
		if (isOnScreen()) {
			// A player who is the instance's mobTarget has the name drawn 5 pixels higher than
			// others.
			if (getInstance().mobTarget == null || !getInstance().mobTarget.equals(this)) {
				Colors.labelFont.drawText(event, displayName, posX, posY - hitboxHeight - Colors.headerFont.lineHeight() - 5, 2, Colors.nameStyle);
			} else {
				if (getInstance().mobTarget != null && getInstance().mobTarget.equals(this)) {
					Colors.labelFont.drawText(event, displayName, posX, posY - hitboxHeight - Colors.headerFont.lineHeight() - 10, 2, Colors.nameStyle);
				}
			}
		}
	}
    public final void drawOverhead(Event event) {
        // drawY is a distance above posY that grows as each row is drawn. It starts above the
        // hitbox, with 15 extra pixels when armed or attacking. Each text row adds one row-font
        // line height plus a 1-pixel gap.
        int drawY = hitboxHeight + 5 + (!armed && !attacking ? 0 : 15);
        // A player with dead2 set shows nothing overhead unless holdingTarget is set.
        if (!dead2 || holdingTarget) {
            boolean shown = false;
            if (holdingTarget) {
            	Client.getSelection();
                // In phase 1 the name is replaced by an offline or online label, chosen by the
                // local player's inParty flag. That branch leaves shown false, so no chat line
                // follows.
                if (Client.phase != 1) {
                    if (bulletTarget == null && mobTarget == null && hazardTarget == null && pickupTarget == null) {
                        shown = true;
                        drawY += Colors.rowFont.lineHeight();
                        if (!female) {
                            Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                        } else {
                            Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                        }
                        drawY++;
                    }
                } else {
                    if (!Client.getSelection().inParty) {
                        drawY += Colors.rowFont.lineHeight();
                        Colors.labelFont.drawText(event, Strings.offlineText, posX, posY - drawY, 2, Colors.nameStyle);
                    } else {
                        drawY += Colors.rowFont.lineHeight();
                        Colors.labelFont.drawText(event, Strings.onlineText, posX, posY - drawY, 2, Colors.nameStyle);
                    }
                    drawY++;
                }
            } else if (getInstance().mobTarget != null && getInstance().mobTarget.equals(this)) {
                shown = true;
                drawY += 5;
                drawHealthBar(event, posX - 13, posY - drawY);
                drawY += Colors.rowFont.lineHeight();
                if (!female) {
                    Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                } else {
                    Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                }
                drawY++;
            } else if (canChat) {
                shown = true;
                drawY += Colors.rowFont.lineHeight();
                if (!female) {
                    Colors.nameFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                } else {
                    Colors.highlightFont.drawText(event, displayName, posX, posY - drawY, 2, Colors.nameStyle);
                }
                drawY++;
            }
            // The whisper label appears only when this hp is the negative of the instance's hp.
            if (hp == -getInstance().hp) {
                drawY += Colors.rowFont.lineHeight();
                Colors.labelFont.drawText(event, new StringBuffer(String.valueOf(Strings.whisperPrefix)).append(" ").append(getInstance().displayName).append(" ").append(Strings.whisperSuffix).toString(), posX, posY - drawY, 2, Colors.nameStyle);
                drawY++;
            }
            // Chat is drawn only when a name row was drawn above it.
            if (!chatText.equals("") && shown) {
                drawY += Colors.rowFont.lineHeight() - 1;
                int shift = 0;
                // A positive chatType shifts the text 5 pixels right. The icon then sits left of
                // the centred text at posX minus (half the text width + 7 - shift). For example, a
                // width of 40 with a shift of 5 gives posX - 22.
                if (chatType > 0) {
                    shift = 5;
                }
                Colors.highlightFont.drawText(event, chatText, posX + shift, posY - drawY, 2, Colors.chatStyle);
                
				if(chatType == 3)
					Draw.drawSprite(event, 1215, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
				else if(chatType == 4) 
					Draw.drawSprite(event, 1216, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
				else if(chatType == 2)
					Draw.drawSprite(event, 1217, posX - (Colors.highlightFont.textWidth(chatText)/2+(7-shift)), posY - drawY + 1, 0, 17);
					
                drawY++;
            }
            int yy;
            // The emote ranges exclude 30, 60 and 90. Emotes of 0, those boundary values and
            // anything from 90 up fall through to the status icons.
            if (emote > 0 && emote < 30) {
            	yy = drawY + Draw.spriteInfo[1117][4];
                Draw.drawSprite(event, 1117, posX, posY - yy, 0, 17);
            } else {
            if (emote > 30 && emote < 60) {
            	yy = drawY + Draw.spriteInfo[1117][4];
                Draw.drawSprite(event, 1126, posX, posY - yy, 0, 17);
            }else{
            if (emote > 60 && emote < 90) {
            	yy = drawY + Draw.spriteInfo[1117][4];
                Draw.drawSprite(event, 1118, posX, posY - yy, 0, 17);
            }else{
            // Status icons follow a fixed priority: home y set, then category 3, 2, 1, 4, 5, then
            // home x above 0. The -9999 defaults keep both home icons hidden until set.
            if (hp >= 0){
	      if (homeY >= 0) {
           	yy = drawY + Draw.spriteInfo[1122][4];
        	Draw.drawSprite(event, 1122, posX, posY - yy, 0, 17);
      		}else{
			if (category == 3) {
            	yy = drawY + Draw.spriteInfo[1121][4];
                Draw.drawSprite(event, 1121, posX, posY - yy, 0, 17);
            }else{
            if (category == 2) {
            	yy = drawY + Draw.spriteInfo[1124][4];
                Draw.drawSprite(event, 1124, posX, posY - yy, 0, 17);
            }else{
            if (category == 1) {
            	yy = drawY + Draw.spriteInfo[1123][4];
                Draw.drawSprite(event, 1123, posX, posY - yy, 0, 17);
            }else{
            if (category == 4) {
            	yy = drawY + Draw.spriteInfo[1240][4];
                Draw.drawSprite(event, 1240, posX, posY - yy, 0, 17);
            }else{
            if (category == 5) {
	            yy = drawY + Draw.spriteInfo[1241][4];
	            Draw.drawSprite(event, 1241, posX, posY - yy, 0, 17);
            }else{  	
                
                if (homeX > 0) {
                	yy = drawY + Draw.spriteInfo[1116][4];
                     Draw.drawSprite(event, 1116, posX, posY - yy, 0, 17);
                }

            }
            }}}}}}}}}
        }
    }
}
