package game;

/**
 * Drawn actor with five equipment slots. bodyIndex, state and altSprite choose which offset table
 * computeStackEffect uses.
 */
public class Player extends Actor{
  /**
   * All five slots start null. computeStackEffect reads slot 4 with no null check, so slot 4 and
   * its def must be set before that call.
   */
  public Item[] equipment2 = new Item[5];
  /**
   * Static, so one value is shared by every Player instance.
   */
  public static boolean autoHeal;
  /**
   * Selects the case in each offset table. Values with no case of their own, including negatives,
   * fall to default and get sprite 33, the same as body index 2.
   */
  public short bodyIndex;
  /**
   * Written only by computeStackEffect, which always assigns both before returning. Across all
   * tables and items, X stays within -12..3 and Y within -6..1.
   */
  private int labelOffsetX = 0, labelOffsetY = 0;
  /**
   * Starts at 5, not 3, so a new Player does not use the state 3 table until this is changed.
   */
  public int state = 5;
  /**
   * Defaults to false. A new Player, with state 5, therefore uses the non-alt table.
   */
  private boolean altSprite;

  // Picks the sprite for the body index and sets the label offsets, adjusted for the item in slot 4.
  private int computeStackEffect(){
    // Slot 4 must hold an item with a non-null def. Every case and every default reads
    // equipment2[4].def.id, so an empty slot throws NullPointerException on every path. Every case
    // returns from inside its switch, so exactly one table applies per call. Check order matters:
    // state 3 wins over altSprite, then the non-alt table, then the alt table. The returned sprite
    // depends only on bodyIndex; all three tables map each index to the same value.
    labelOffsetY = 0;
    labelOffsetX = 0;
    // Applies whatever altSprite is. This table matches the final alt table in every case except
    // 2, so changing one without the other makes state 3 and altSprite drift apart.
    if(state == 3){
      switch(bodyIndex){
        // Only case where the state 3 table differs from the alt table: base 0,-3 here versus 2,-5
        // there.
        case 2:
          labelOffsetX = 0;
          labelOffsetY = -3;
          // The lone semicolon is the whole branch for 443 and 523. Those items keep the base
          // offsets, exactly like any id not listed, and skip the other tests.
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            // Item 485 in this table moves the label 2 left and 1 down. Example for case 2: 0,-3
            // becomes -2,-2.
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            // Item 524 in this table moves the label 7 left and 1 up. Example for case 2: 0,-3
            // becomes -7,-4.
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          // Same sprite as the default below, though the base offsets here differ from the
          // default's 2,-5.
          return 33;
        case 11:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 147;
        case 23:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 427;
        case 24:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 430;
        case 25:
          labelOffsetX = 3;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 433;
        case 26:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 436;
        case 27:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 439;
        case 28:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 442;
        case 112:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 148;
        case 113:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 443;
        case 124:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1235;
        case 125:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1237;
        case 126:
          labelOffsetX = -1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1255;
        case 127:
          labelOffsetX = -1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1257;
        case 137:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1309;
        case 138:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1311;
        case 139:
          labelOffsetX = 2;
          labelOffsetY = -5;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1315;
        case 140:
          labelOffsetX = 3;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1313;
        case 146:
          labelOffsetX = 1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1416;
        case 147:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1418;
        case 148:
          labelOffsetX = 0;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1422;
        case 149:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1424;
        case 150:
          labelOffsetX = 0;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1441;
        case 151:
          labelOffsetX = -2;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1439;
        case 152:
          labelOffsetX = 1;
          labelOffsetY = -4;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1447;
        case 153:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1445;
        case 158:
          labelOffsetX = -2;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1585;
        case 159:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1589;
        case 160:
          labelOffsetX = 2;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1587;
        case 161:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1595;
        case 162:
          // Lowest base X in the state 3 and alt tables. With item 524 it gives -12, the smallest
          // X any path produces.
          labelOffsetX = -5;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1597;
        case 163:
          labelOffsetX = -3;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1604;
        case 179:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 1978;
        case 182:
          labelOffsetX = 3;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2006;
        case 185:
          labelOffsetX = -4;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2129;
        case 188:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2156;
        case 205:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2451;
        case 210:
          labelOffsetX = 0;
          labelOffsetY = -5;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2519;
        case 211:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2521;
        case 212:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2523;
        case 213:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2525;
        case 214:
          labelOffsetX = 1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 2526;
        // Any body index not listed above ends here. It returns the same sprite as case 2 but
        // starts from 2,-5 rather than 0,-3.
        default:
          labelOffsetX = 2;
          labelOffsetY = -5;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetX -= 2;
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 7;
            labelOffsetY--;
          }
          return 33;
      }
    }
    // Reached only when state is not 3. Here most base offsets are the alt table's shifted by -2
    // in X and +2 in Y. Example for case 11: 0,-3 there, -2,-1 here. Cases 2, 125, 126, 213 and
    // default do not follow that shift.
    if(!altSprite){
      switch(bodyIndex){
        // Case 2 and default share base -1,-3 in this table. That does not follow the -2,+2 shift
        // from the alt table's 2,-5.
        case 2:
          labelOffsetX = -1;
          labelOffsetY = -3;
          // This table uses different item adjustments: 485 changes only Y, and 524 moves X by 5
          // rather than 7. For cases that follow the -2 X shift, this makes the final X equal the
          // alt table's final X; only Y stays 2 lower. Example for case 11 with 524: here -2-5
          // gives -7 and -1-1 gives -2. In the alt table, 0-7 gives -7 and -3-1 gives -4.
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            // Unlike the other two tables, X is left alone here for 485. The base X of shifted
            // cases already sits 2 further left.
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            // Example for case 2 with 524: -1,-3 becomes -6,-4.
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 33;
        case 11:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 147;
        case 23:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 427;
        case 24:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 430;
        case 25:
          labelOffsetX = 1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 433;
        case 26:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 436;
        case 27:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 439;
        case 28:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 442;
        case 112:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 148;
        case 113:
          labelOffsetX = -3;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 443;
        case 124:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1235;
        // Breaks the -2,+2 shift: the alt table's -1,-3 would give -3,-1, but the base here is
        // -1,-2.
        case 125:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1237;
        // Breaks the -2,+2 shift: the alt table's -1,-4 would give -3,-2, but the base here is
        // -1,-2.
        case 126:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1255;
        case 127:
          labelOffsetX = -3;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1257;
        case 137:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1309;
        case 138:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1311;
        case 139:
          labelOffsetX = 0;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1315;
        case 140:
          labelOffsetX = 1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1313;
        case 146:
          labelOffsetX = -1;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1416;
        case 147:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1418;
        case 148:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1422;
        case 149:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1424;
        case 150:
          labelOffsetX = -2;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1441;
        case 151:
          labelOffsetX = -4;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1439;
        case 152:
          labelOffsetX = -1;
          labelOffsetY = -2;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1447;
        case 153:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1445;
        case 158:
          labelOffsetX = -4;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1585;
        case 159:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1589;
        case 160:
          // Base 0,0. With item 485 the Y offset becomes 1, one of the few paths that leaves Y
          // positive.
          labelOffsetX = 0;
          labelOffsetY = 0;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1587;
        case 161:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1595;
        case 162:
          // Lowest base X in any table. With item 524 it also reaches -12, matching the alt
          // table's result for this index.
          labelOffsetX = -7;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1597;
        case 163:
          labelOffsetX = -5;
          labelOffsetY = 0;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1604;
        case 179:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 1978;
        case 182:
          labelOffsetX = 1;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2006;
        case 185:
          labelOffsetX = -6;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2129;
        case 188:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2156;
        case 205:
          labelOffsetX = -2;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2451;
        case 210:
          labelOffsetX = -2;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2519;
        case 211:
          labelOffsetX = -3;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2521;
        case 212:
          labelOffsetX = -4;
          labelOffsetY = 0;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2523;
        // Breaks the -2,+2 shift: the alt table's 0,-3 would give -2,-1, but the base here is
        // 0,-1.
        case 213:
          labelOffsetX = 0;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2525;
        case 214:
          labelOffsetX = -1;
          labelOffsetY = -1;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 2526;
        // Unlisted body indexes in the non-alt table get sprite 33 with the same -1,-3 base as
        // case 2.
        default:
          labelOffsetX = -1;
          labelOffsetY = -3;
          if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
          else if(equipment2[4].def.id == 485){
            labelOffsetY++;
          }
          else if(equipment2[4].def.id == 524){
            labelOffsetX -= 5;
            labelOffsetY--;
          }
          return 33;
      }
    }
    // Reached only when state is not 3 and altSprite is true. Every case except 2 must stay
    // identical to the state 3 table.
    switch(bodyIndex){
      // Here case 2 equals the default, 2,-5. The state 3 table uses 0,-3 for this index.
      case 2:
        labelOffsetX = 2;
        labelOffsetY = -5;
        // Same adjustments as the state 3 table: 485 gives -2 X and +1 Y, 524 gives -7 X and -1 Y,
        // and 443, 523 or any other id keep the base.
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 33;
      case 11:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 147;
      case 23:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 427;
      case 24:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 430;
      case 25:
        labelOffsetX = 3;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 433;
      case 26:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 436;
      case 27:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 439;
      case 28:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 442;
      case 112:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 148;
      case 113:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 443;
      case 124:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1235;
      case 125:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1237;
      case 126:
        labelOffsetX = -1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1255;
      case 127:
        labelOffsetX = -1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1257;
      case 137:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1309;
      case 138:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1311;
      // Case 139 has the same base, 2,-5, as case 2 and default, but a different sprite.
      case 139:
        labelOffsetX = 2;
        labelOffsetY = -5;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1315;
      case 140:
        labelOffsetX = 3;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1313;
      case 146:
        labelOffsetX = 1;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1416;
      case 147:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1418;
      case 148:
        labelOffsetX = 0;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1422;
      case 149:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1424;
      case 150:
        labelOffsetX = 0;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1441;
      case 151:
        labelOffsetX = -2;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1439;
      case 152:
        labelOffsetX = 1;
        labelOffsetY = -4;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1447;
      case 153:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1445;
      case 158:
        labelOffsetX = -2;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1585;
      case 159:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1589;
      case 160:
        labelOffsetX = 2;
        labelOffsetY = -2;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1587;
      case 161:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1595;
      case 162:
        labelOffsetX = -5;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1597;
      case 163:
        labelOffsetX = -3;
        labelOffsetY = -2;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1604;
      case 179:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 1978;
      case 182:
        labelOffsetX = 3;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2006;
      case 185:
        labelOffsetX = -4;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2129;
      case 188:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2156;
      case 205:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2451;
      // Lowest base Y in the alt table. With item 524 it gives -6, the smallest Y any path
      // produces.
      case 210:
        labelOffsetX = 0;
        labelOffsetY = -5;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2519;
      case 211:
        labelOffsetX = -1;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2521;
      case 212:
        labelOffsetX = -2;
        labelOffsetY = -2;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2523;
      case 213:
        labelOffsetX = 0;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2525;
      case 214:
        labelOffsetX = 1;
        labelOffsetY = -3;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 2526;
      // Unlisted body indexes in the alt table return sprite 33 with base 2,-5, identical to case
      // 2 here.
      default:
        labelOffsetX = 2;
        labelOffsetY = -5;
        if((equipment2[4].def.id == 443) || (equipment2[4].def.id == 523));
        else if(equipment2[4].def.id == 485){
          labelOffsetX -= 2;
          labelOffsetY++;
        }
        else if(equipment2[4].def.id == 524){
          labelOffsetX -= 7;
          labelOffsetY--;
        }
        return 33;
    }
  }
  public int ammoLeft;
}
