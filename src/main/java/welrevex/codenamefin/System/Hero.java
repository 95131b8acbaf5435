/*
 * Models a character that owns an equipment inventory, stored attributes and timed potion effects,
 * and paints itself each frame as a stack of sprites. initDrawing must run first, because it
 * copies in the core, drawing target, camera, stage size and scale that draw and addItem read.
 * draw maps world coordinates to screen pixels. It then picks head, arm, torso, boot and
 * sword-swing sprites by facing, by the selected armor, boots and sword materials, and by the run
 * and attack timers. Attribute reads add bonuses from the four selected items to stored fields
 * that already carry potion bonuses. checkPotionEffects takes back expired bonuses and compacts
 * the effect list.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KBitmap;

/**
 * Extends Human, whose position, direction, HP and timer accessors (getX, isRunning, getRunTime,
 * getAttackTime and others) are read here but not declared here. State falls into four groups:
 * drawing context from initDrawing, equipment arrays with one selected index per kind, stored
 * attributes, and an array of active potion effects that grows and shrinks. Most reads index the
 * selected slot of each equipment array, so those slots must hold items before draw or the
 * attribute methods run.
 */
public class Hero extends Human {

    /**
     * Core object taken from the stage in initDrawing. draw looks up sprites by name through its
     * res and reads its live scale for most offsets, and addItem uses its currentStage and
     * inventory. It stays null until initDrawing runs.
     */
    private Core _Core;
    /**
     * Drawing target shared with the stage; every sprite in draw goes through its drawKBitmap.
     */
    private Graphics graphics;
    /**
     * Snapshot of the stage's world size (the DIMENSION pair) and pixel size (WIDTH, HEIGHT). draw
     * divides world coordinates by the first pair and multiplies by the second to get pixels.
     */
    private float STAGE_DIMENSION_X, STAGE_DIMENSION_Y, STAGE_WIDTH, STAGE_HEIGHT;
    /**
     * Camera reference shared with the stage. draw scales its offset by the stage's pixel size and
     * adds it to every sprite position.
     */
    private Camera camera;
    /**
     * Copy of _Core.scale taken in initDrawing. draw uses it for leftArmBias, scaleOffsetY and the
     * east and west head offsets, but most other offsets read _Core.scale directly. The two agree
     * only while the core's scale is unchanged.
     */
    private int scale;

    /**
     * Places the character at the world origin with attack speed 10, facing south, and creates
     * empty inventories. The selected indices stay at the int default of 0 and every slot is null.
     * An item of each kind must be stored in slot 0 before draw, or before the attribute methods
     * that dereference the selected slots.
     */
    public Hero() {

        // At world origin, draw's position reduces to the camera offset alone.
        x = 0f;
        y = 0f;
        // Starting attack speed. manageAttributes, changeAttackSpeed and attack-speed potion
        // effects change it later.
        attackSpeed = 10;
        // draw matches the facing as an exact lowercase string, and south is one of the four
        // values it handles.
        direction = "south";

        // Twenty slots per equipment kind, the same as INVENTORY_SIZE. removeItem keeps this
        // length, and checkItemAddingPossibility reports false once all twenty hold items.
        swords = new Sword[20];
        armor = new Armor[20];
        boots = new Boots[20];
        jewelry = new Jewelry[20];

        // Potions get their own twenty slots, which addPotion and checkPotionCreationPossibility
        // scan.
        potions = new Potion[20];

        // Starts as an empty array, not null, so the loops in getTrueAttribute and
        // checkPotionEffects run zero times. addPotionEffect grows it by one per effect.
        potionEffects = new PotionEffect[0];


    }


    /**
     * Copies the drawing context out of the stage. It must run before draw, which dereferences
     * graphics, camera and _Core, and before addItem is called with markAsNew true. The sizes and
     * scale are copied as numbers, so later changes on the stage or core are not seen until this
     * runs again.
     */
    public void initDrawing(Stage stage) {

        this._Core = stage._Core;
        this.graphics = stage.graphics;
        this.STAGE_DIMENSION_X = stage.dimensionX;
        this.STAGE_DIMENSION_Y = stage.dimensionY;
        this.STAGE_WIDTH = stage.width;
        this.STAGE_HEIGHT = stage.height;
        this.camera = stage.camera;
        // Reads the scale through the _Core assigned above, so this assignment must come after
        // that one; in the other order, the first call would read a null core.
        this.scale = _Core.scale;
    }


    /**
     * Paints one frame. If alive, the facing string picks one of four branches, and each draws a
     * head, arms, torso, boots and, while attacking without running, a sword swing. Inside a
     * branch, the run timer picks one of ten animation windows of 50 units, and the attack timer
     * picks one of three windows of 3 units. A dead character gets one sprite. A facing other than
     * the four names draws nothing.
     */
    public void draw() {

        // World x is scaled to pixels by STAGE_WIDTH / STAGE_DIMENSION_X, and the camera offset,
        // measured in stage widths, is added; each part is cut to int on its own. Example: x 5,
        // dimension 20 and width 800 give 200, and a camera x of -0.25 adds -200, so drawX is 0.
        int drawX = (int) (getX()/STAGE_DIMENSION_X*STAGE_WIDTH)+(int) (camera.getX()*STAGE_WIDTH);
        // Same mapping on the vertical axis, using the stage's height and the camera's y offset.
        int drawY = (int) (getY()/STAGE_DIMENSION_Y*STAGE_HEIGHT)+(int) (camera.getY()*STAGE_HEIGHT);

        // Horizontal nudge for the side-view arms, 15 percent of scale cut to int: scale 40 gives
        // 6 and scale 20 gives 3. East subtracts it for the arm drawn before the torso and adds it
        // for the running front-arm frames.
        int leftArmBias = (int) (scale*0.15f);
        // Half the scale by integer division (scale 41 gives 20). Nearly every y adds it, so the
        // whole figure moves down together.
        int scaleOffsetY = scale/2;

        // The alive check comes first, so a dead character skips all facing, equipment and timer
        // logic and draws only the dead sprite.
        if (isAlive()) {

            // The facing is compared as a string. Each of the four cases ends in break, so only
            // one facing branch draws per frame.
            switch(getDirection()) {

                // North draws the head, then the arms and swing, then the torso, then the boots.
                // East and west mark an arm drawn before the torso as behind it, and this branch
                // puts both arms before the torso.
                case "north" :

                    //head
                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_back"),
                            drawX,
                            drawY-(int)(scale*6f)+scaleOffsetY);

                    //arms
                    if (!isRunning() && !isAttacking()) {

                        // arm a
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_a"),
                                drawX-(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_a").getWidth())/2+(int)(_Core.scale*1.6f),
                                drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                        // arm b
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_b"),
                                drawX+(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_b").getWidth()/2)-(int)(_Core.scale*1.6f),
                                drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                    }

                    // Running arms use ten windows of 50 run-time units, covering 0 to 500. Arm a
                    // goes through frames 1,2,3,2,1,4,5,6,5,4, and arm b runs the same list five
                    // windows later (4,5,6,5,4,1,2,3,2,1), so the two arms are half a cycle apart.
                    // Running while attacking matches none of the three arm blocks, so no arm or
                    // swing sprite is drawn then.
                    if (isRunning() && !isAttacking()) {

                        // The first window has no lower bound, so a run time of 0 or below also
                        // shows frame 1 for arm a.
                        if (getRunTime() <= 50) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        // Each later window is half-open, (low, high]: a run time of exactly 100
                        // falls in this window, and 101 falls in the next.
                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        // Peak of the first half-cycle: arm a shows frame 3 and arm b shows frame
                        // 6.
                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_3"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_3").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_6"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_6").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        // From 250 the pair swaps roles: arm a takes frames 4 to 6 and arm b takes
                        // frames 1 to 3, mirroring the first five windows.
                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_6"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_6").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_3"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_3").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        // The last window ends at 500. A run time above 500 passes none of these
                        // tests, so no running arm is drawn in that frame.
                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4").getWidth())/2+(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1").getWidth()/2)-(int)(_Core.scale*1.6f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }
                    }

                    //attack
                    if (!isRunning() && isAttacking()) {

                        // Holds the three swing frames for the selected sword; only the two
                        // material cases below fill it.
                        KBitmap[] swingEffect = null;

                        // Only shortsword and sabre set swingEffect, and the draws below index it.
                        // Whenever this branch runs, the selected sword's material must be one of
                        // these two.
                        switch (swords[selectedSword].material) {
                            case "shortsword" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_shortsword_swing_south_1"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_south_2"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_south_3")};
                                break;
                            case "sabre" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_sabre_swing_south_1"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_south_2"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_south_3")};
                                break;
                        }

                        // The attack time picks one of three windows: up to 3, above 3 up to 6,
                        // and above 6 up to 9. Each window draws its swing frame and the matching
                        // armor swing sprite. Above 9, nothing is drawn for the attack.
                        if (getAttackTime() <=3) {

                            graphics.drawKBitmap(swingEffect[0] ,
                                    drawX+(int)(_Core.scale*2.1f),
                                    drawY-(int)(_Core.scale*6.7f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_1"),
                                    drawX-(int)(_Core.scale*0.2f),
                                    drawY-(int)(_Core.scale*5.32f)+scaleOffsetY);
                        }

                        // In the middle frame the swing effect moves to the left of drawX (minus
                        // 1.3 scale units). The armor swing sprite keeps the same offset, 0.2
                        // scale units left, in all three frames.
                        if (getAttackTime() > 3 && getAttackTime() <= 6) {

                            graphics.drawKBitmap(swingEffect[1],
                                    drawX-(int)(_Core.scale*1.3f),
                                    drawY-(int)(_Core.scale*6.3f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_2"),
                                    drawX-(int)(_Core.scale*0.2f),
                                    drawY-(int)(_Core.scale*5.32f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 6 && getAttackTime() <= 9) {

                            graphics.drawKBitmap(swingEffect[2],
                                    drawX-(int)(_Core.scale*1.1),
                                    drawY-(int)(_Core.scale*6.3f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_3"),
                                    drawX-(int)(_Core.scale*0.2f),
                                    drawY-(int)(_Core.scale*5.32f)+scaleOffsetY);
                        }
                    }

                    //torso base north
                    switch (armor[selectedArmor].material) {

                        // The torso sprite follows the selected armor's material, and a material
                        // other than leather or guard draws no torso. Both materials sit 3.61
                        // scale units above drawY.
                        case "leather" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_base"),
                                    drawX,
                                    drawY-(int)(_Core.scale*3.61f)+scaleOffsetY);
                            break;
                        case "guard" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_north_standing_base"),
                                    drawX,
                                    drawY-(int)(_Core.scale*3.61f)+scaleOffsetY);
                            break;
                    }

                    //boots
                    switch (boots[selectedBoots].material) {

                        // Leather boots show the standing sprite whenever the character is not
                        // running, whether attacking or not. Otherwise they show one of ten
                        // running frames.
                        case "leather" :

                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_standing"),
                                        drawX,
                                        drawY+scaleOffsetY);
                            } else {

                                // Boot frames follow 1,2,3,2,1,4,5,6,5,4 over the ten 50-unit
                                // windows, the same timing as arm a, so feet and arms change frame
                                // together.
                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_3"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_6"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                // As with the arms, a run time above 500 draws no boot sprite.
                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }
                            }
                            break;

                        // Guard boots use the same frame timing as leather, but subtract the live
                        // _Core.scale/2 from y.
                        case "guard" :

                            if (!isRunning()) {

                                // scaleOffsetY holds the cached scale/2, and _Core.scale/2 reads
                                // the live scale. While the two match they cancel, so guard boots
                                // sit at drawY itself, scale/2 pixels lower in y than leather
                                // boots.
                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_standing"),
                                        drawX,
                                        drawY+scaleOffsetY-_Core.scale/2);
                            } else {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_1"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_2"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_3"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_2"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_1"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_4"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_5"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_6"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_5"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_4"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }
                            }
                            break;
                    }
                    break;

                // South draws the head, torso and boots first, then the arms, then the swing.
                // North puts the arms before the torso.
                case "south" :

                    //head
                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_front"),
                            drawX,
                            drawY-(int)(_Core.scale*6f)+scaleOffsetY);

                    //torso base south
                    switch (armor[selectedArmor].material) {

                        // Same torso offset as north, 3.61 scale units up, using the south-facing
                        // sprite for each material.
                        case "leather" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_base"),
                                    drawX,
                                    drawY-(int)(_Core.scale*3.61f)+scaleOffsetY);
                            break;

                        case "guard" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_south_standing_base"),
                                    drawX,
                                    drawY-(int)(_Core.scale*3.61f)+scaleOffsetY);
                            break;
                    }

                    //boots

                    switch (boots[selectedBoots].material) {

                        // Leather south boots make three independent tests. The standing sprite is
                        // drawn only when neither running nor attacking, running frames when
                        // running, and the swing sprite when attacking. Running while attacking
                        // draws both a running frame and the swing sprite.
                        case "leather" :

                            if (!isRunning() && !isAttacking()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_standing"),
                                        drawX,
                                        drawY+scaleOffsetY);
                            }

                            if (isRunning()) {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_3"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_6"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                            }

                            // The swing boots depend on attacking alone, with no run check.
                            if (isAttacking()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_swing"),
                                        drawX,
                                        drawY+scaleOffsetY);
                            }

                            break;

                        case "guard" :

                            // Guard south boots test only running. A character attacking without
                            // running gets the standing guard boots, since no swing pose exists
                            // for guard boots.
                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_standing"),
                                        drawX,
                                        drawY+scaleOffsetY-_Core.scale/2);
                            }

                            if (isRunning()) {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_1"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_2"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_3"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_2"),
                                            drawX,
                                            drawY+scaleOffsetY-_Core.scale/2);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_1"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_4"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_5"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_6"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_5"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_4"),
                                            drawX,
                                            drawY + scaleOffsetY - _Core.scale / 2);
                                }
                            }

                            break;


                    }

                    //arms
                    if (!isRunning() && !isAttacking()) {

                        // arm a
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_a"),
                                drawX-(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_a").getWidth())/2+(int)(_Core.scale*1.8f),
                                drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                        // arm b
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_b"),
                                drawX+(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_b").getWidth()/2)-(int)(_Core.scale*1.8f),
                                drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                    }

                    // Same ten-window timing and arm pairing as north, but the horizontal inset is
                    // 1.8 scale units instead of 1.6.
                    if (!isAttacking() && isRunning()) {

                        if (getRunTime() <= 50) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_3"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_3").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_6"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_6").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4"),
                                    drawX + (_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4").getWidth()/2) - (int) (_Core.scale * 1.8f),
                                    drawY - (int) (_Core.scale * 3.1f) + scaleOffsetY);
                        }

                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_6"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_6").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_3"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_3").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }

                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            // arm a
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4"),
                                    drawX-(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4").getWidth())/2+(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);

                            // arm b
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1"),
                                    drawX+(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1").getWidth()/2)-(int)(_Core.scale*1.8f),
                                    drawY-(int)(_Core.scale*3.1f)+scaleOffsetY);
                        }
                    }

                    //attack
                    if (isAttacking() && !isRunning()) {

                        // Same two-material rule as the north branch: any other sword material
                        // leaves the array null when it is indexed.
                        KBitmap[] swingEffect = null;

                        switch (swords[selectedSword].material) {
                            case "shortsword" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_shortsword_swing_north_1"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_north_2"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_north_3")};
                                break;

                            case "sabre" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_sabre_swing_north_1"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_north_2"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_north_3")};
                                break;
                        }

                        // The first frame draws the swing effect and then the armor, the second
                        // frame reverses that order, and the third returns to effect first.
                        if (getAttackTime() <=3) {

                            graphics.drawKBitmap(swingEffect[0],
                                    drawX-(int)(_Core.scale*2.3f),
                                    drawY-(int)(_Core.scale*6.4f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_1"),
                                    drawX+(int)(_Core.scale*0.0f),
                                    drawY-(int)(_Core.scale*5.5f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 3 && getAttackTime() <= 6) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_2"),
                                    drawX+(int)(_Core.scale*0.1f),
                                    drawY-(int)(_Core.scale*5.3f)+scaleOffsetY);

                            graphics.drawKBitmap(swingEffect[1],
                                    drawX+(int)(_Core.scale*1.3f),
                                    drawY-(int)(_Core.scale*5.3f)+scaleOffsetY);
                        }

                        // The third frame puts the effect 2.1 scale units right of drawX, ending a
                        // sweep that began at 2.3 units left and passed 1.3 units right.
                        if (getAttackTime() > 6 && getAttackTime() <= 9) {

                            graphics.drawKBitmap(swingEffect[2],
                                    drawX+(int)(_Core.scale*2.1),
                                    drawY-(int)(_Core.scale*6.6f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_3"),
                                    drawX+(int)(_Core.scale*0.2f),
                                    drawY-(int)(_Core.scale*5.5f)+scaleOffsetY);
                        }
                    }
                    break;

                // East draws the head, then the back arm, torso, boots, front arm and swing. Both
                // arms use the same sprite names and cycle. The back arm subtracts leftArmBias,
                // and the running front-arm frames add it.
                case "east" :

                    //head
                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_right"),
                            drawX,
                            drawY-(int)(scale*5.9f)+scaleOffsetY);

                    // back arm, drawn behind the torso
                    if (!isRunning() && !isAttacking()) {

                        // The standing back arm sits 1.0 scale unit plus leftArmBias left of
                        // drawX. Example: scale 40 gives 40 + 6 = 46 pixels left.
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                drawX - (int) (_Core.scale * 1.0f) - leftArmBias,
                                drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                    }

                    // The back arm cycles over the ten windows as standing, front_2, front_4,
                    // front_2, standing, reverse, front_1, front_3, front_1, reverse. The x inset
                    // changes with the sprite: 1.0 for standing, 1.1 to 1.35 for the front frames,
                    // and 1.5 for reverse.
                    if (isRunning() && !isAttacking()) {

                        if (getRunTime() <= 50){

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                    drawX - (int) (_Core.scale * 1.0f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"),
                                    drawX - (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_4"),
                                    drawX - (int) (_Core.scale * 1.1f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"),
                                    drawX - (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                    drawX - (int) (_Core.scale * 1.0f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"),
                                    drawX - (int) (_Core.scale * 1.5f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"),
                                    drawX - (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_3"),
                                    drawX - (int) (_Core.scale * 1.35f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"),
                                    drawX - (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"),
                                    drawX - (int) (_Core.scale * 1.5f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }
                    }

                    //torso base east
                    switch (armor[selectedArmor].material) {

                        // The torso sits 0.1 scale unit right of drawX and 3.5 units up; the west
                        // branch places it 0.1 unit left instead.
                        case "leather" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_base"),
                                    drawX+(int)(_Core.scale*0.1f),
                                    drawY-(int)(_Core.scale*3.5f)+scaleOffsetY);
                            break;

                        case "guard" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_east_base"),
                                    drawX+(int)(_Core.scale*0.1f),
                                    drawY-(int)(_Core.scale*3.5f)+scaleOffsetY);

                            break;
                    }

                    //boots
                    switch (boots[selectedBoots].material) {

                        // East boots keep north's split between standing and running and its frame
                        // order 1,2,3,2,1,4,5,6,5,4.
                        case "leather" :

                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_standing"),
                                        drawX,
                                        drawY+scaleOffsetY);
                            } else {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_3"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_6"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }
                            }
                            break;

                        // Guard east boots subtract the live scale/2, as guard boots do in the
                        // other facings.
                        case "guard" :

                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_standing"),
                                        drawX,
                                        drawY+scaleOffsetY - _Core.scale/2);
                            } else {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_1"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_2"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_3"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_2"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_1"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_4"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_5"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_6"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_5"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_4"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }
                            }
                            break;
                    }

                    // The standing front arm uses the same sprite and 1.0-unit inset as the back
                    // arm, but without leftArmBias. It therefore lands leftArmBias pixels to the
                    // right of the back arm.
                    if (!isRunning() && !isAttacking()) {

                        // arm
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                drawX - (int) (_Core.scale * 1.0f),
                                drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                    }

                    // The running front arm is the back arm's cycle shifted by five windows:
                    // reverse, front_1, front_3, front_1, reverse, standing, front_2, front_4,
                    // front_2, standing. Each of these frames adds leftArmBias instead of
                    // subtracting it.
                    if (isRunning() && !isAttacking()) {

                        if (getRunTime() <= 50){

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"),
                                    drawX - (int) (_Core.scale * 1.5f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"),
                                    drawX - (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_3"),
                                    drawX - (int) (_Core.scale * 1.35f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"),
                                    drawX - (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"),
                                    drawX - (int) (_Core.scale * 1.5f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                    drawX - (int) (_Core.scale * 1.0f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"),
                                    drawX - (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_4"),
                                    drawX - (int) (_Core.scale * 1.1f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"),
                                    drawX - (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"),
                                    drawX - (int) (_Core.scale * 1.0f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }
                    }

                    // While attacking without running, neither arm block above draws, so the armor
                    // swing sprite is the only arm shown.
                    if (!isRunning() && isAttacking()) {

                        KBitmap[] swingEffect = null;

                        switch (swords[selectedSword].material) {
                            case "shortsword" :
                                // All three entries name the same sprite, so the three attack
                                // windows differ only in where the effect is placed.
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_shortsword_swing_east"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_east"),
                                        _Core.res.getNPCKBitmap("sword_shortsword_swing_east")};
                                break;

                            case "sabre" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_sabre_swing_east"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_east"),
                                        _Core.res.getNPCKBitmap("sword_sabre_swing_east")};
                                break;
                        }

                        // Same windows as the other facings; the effect moves from 2.1 to 2.5 to
                        // 3.2 scale units right of drawX.
                        if (getAttackTime() <= 3) {

                            graphics.drawKBitmap(swingEffect[0],
                                    drawX+(int)(_Core.scale*2.1f),
                                    drawY-(int)(_Core.scale*4.6f)+scaleOffsetY);

                            // The armor swing sprite keeps one position in all three windows: 0.8
                            // scale unit plus leftArmBias left of drawX.
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_1"),
                                    drawX-(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 3 && getAttackTime() <= 6) {

                            graphics.drawKBitmap(swingEffect[1],
                                    drawX+(int)(_Core.scale*2.5f),
                                    drawY-(int)(_Core.scale*4.7f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_2"),
                                    drawX-(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 6 && getAttackTime() <= 9) {

                            graphics.drawKBitmap(swingEffect[2],
                                    drawX+(int)(_Core.scale*3.2),
                                    drawY-(int)(_Core.scale*5f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_3"),
                                    drawX-(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }
                    }
                    break;

                // West follows east's draw order and frame cycles with the west sprites. The
                // scale-based horizontal offsets are flipped, while leftArmBias keeps the sign it
                // has in east.
                case "west" :

                    //head
                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_left"),
                            drawX,
                            drawY-(int)(scale*5.9f)+scaleOffsetY);

                    // back arm, drawn behind the torso
                    if (!isRunning() && !isAttacking()) {

                        // The back arm sits 1.0 scale unit right of drawX with leftArmBias
                        // subtracted, as in east. Example: scale 40 gives 40 - 6 = 34 pixels
                        // right.
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                drawX + (int) (_Core.scale * 1.0f) - leftArmBias,
                                drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                    }

                    if (isRunning() && !isAttacking()) {

                        if (getRunTime() <= 50){

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                    drawX + (int) (_Core.scale * 1.0f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"),
                                    drawX + (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_4"),
                                    drawX + (int) (_Core.scale * 1.1f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"),
                                    drawX + (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                    drawX + (int) (_Core.scale * 1.0f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"),
                                    drawX + (int) (_Core.scale * 1.5f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"),
                                    drawX + (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_3"),
                                    drawX + (int) (_Core.scale * 1.35f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"),
                                    drawX + (int) (_Core.scale * 1.2f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"),
                                    drawX + (int) (_Core.scale * 1.5f) - leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }
                    }

                    //torso base west
                    switch (armor[selectedArmor].material) {

                        // Torso offset mirrored from east: 0.1 scale unit left of drawX.
                        case "leather" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_base"),
                                    drawX-(int)(_Core.scale*0.1f),
                                    drawY-(int)(_Core.scale*3.5f)+scaleOffsetY);
                            break;

                        case "guard" :

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_west_base"),
                                    drawX-(int)(_Core.scale*0.1f),
                                    drawY-(int)(_Core.scale*3.5f)+scaleOffsetY);

                            break;
                    }

                    //boots
                    switch (boots[selectedBoots].material) {

                        // West boots repeat east's frame order and guard offset using west
                        // sprites.
                        case "leather" :

                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_standing"),
                                        drawX,
                                        drawY+scaleOffsetY);
                            } else {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_3"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_2"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_1"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_6"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_5"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_4"),
                                            drawX,
                                            drawY+scaleOffsetY);
                                }
                            }
                            break;

                        case "guard" :

                            if (!isRunning()) {

                                graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_standing"),
                                        drawX,
                                        drawY+scaleOffsetY - _Core.scale/2);
                            } else {

                                if (getRunTime() <= 50){

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_1"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 50 && getRunTime() <= 100) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_2"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 100 && getRunTime() <= 150) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_3"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 150 && getRunTime() <= 200) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_2"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 200 && getRunTime() <= 250) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_1"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 250 && getRunTime() <= 300) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_4"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 300 && getRunTime() <= 350) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_5"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 350 && getRunTime() <= 400) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_6"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 400 && getRunTime() <= 450) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_5"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }

                                if (getRunTime() > 450 && getRunTime() <= 500) {

                                    graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_4"),
                                            drawX,
                                            drawY+scaleOffsetY - _Core.scale/2);
                                }
                            }
                            break;
                    }

                    // arm
                    if (!isRunning() && !isAttacking()) {

                        // The standing front arm sits 1.0 scale unit right without leftArmBias,
                        // while the back arm drawn earlier had leftArmBias subtracted.
                        graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                drawX + (int) (_Core.scale * 1.0f),
                                drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                    }

                    if (isRunning() && !isAttacking()) {

                        // The running front arm starts on reverse, five windows ahead of the back
                        // arm's cycle, with leftArmBias added.
                        if (getRunTime() <= 50){

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"),
                                    drawX + (int) (_Core.scale * 1.5f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 50 && getRunTime() <= 100) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"),
                                    drawX + (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 100 && getRunTime() <= 150) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_3"),
                                    drawX + (int) (_Core.scale * 1.35f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 150 && getRunTime() <= 200) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"),
                                    drawX + (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 200 && getRunTime() <= 250) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"),
                                    drawX + (int) (_Core.scale * 1.5f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 250 && getRunTime() <= 300) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                    drawX + (int) (_Core.scale * 1.0f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 300 && getRunTime() <= 350) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"),
                                    drawX + (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 350 && getRunTime() <= 400) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_4"),
                                    drawX + (int) (_Core.scale * 1.1f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 400 && getRunTime() <= 450) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"),
                                    drawX + (int) (_Core.scale * 1.2f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }

                        if (getRunTime() > 450 && getRunTime() <= 500) {

                            // arm
                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"),
                                    drawX + (int) (_Core.scale * 1.0f) + leftArmBias,
                                    drawY - (int) (_Core.scale * 3.0f) + scaleOffsetY);
                        }
                    }

                    // The west swing mirrors east's effect offsets to the left: 2.1, 2.5, then 3.2
                    // scale units.
                    if (!isRunning() && isAttacking()) {

                        KBitmap[] swingEffect = null;

                        switch (swords[selectedSword].material) {
                            case "shortsword" :
                                // Each material holds only one entry here, so every attack window
                                // below reads index 0. Any other material leaves the array null.
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_shortsword_swing_west")};
                                break;

                            case "sabre" :
                                swingEffect = new KBitmap[]{_Core.res.getNPCKBitmap("sword_sabre_swing_west")};
                                break;
                        }

                        // All three windows draw the same effect sprite and move only its
                        // position. The armor swing sprite stays at 0.8 scale unit right of drawX,
                        // less leftArmBias.
                        if (getAttackTime() <=3) {

                            graphics.drawKBitmap(swingEffect[0],
                                    drawX-(int)(_Core.scale*2.1f),
                                    drawY-(int)(_Core.scale*4.6f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_1"),
                                    drawX+(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 3 && getAttackTime() <= 6) {

                            graphics.drawKBitmap(swingEffect[0],
                                    drawX-(int)(_Core.scale*2.5f),
                                    drawY-(int)(_Core.scale*4.7f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_2"),
                                    drawX+(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }

                        if (getAttackTime() > 6 && getAttackTime() <= 9) {

                            graphics.drawKBitmap(swingEffect[0],
                                    drawX-(int)(_Core.scale*3.2),
                                    drawY-(int)(_Core.scale*5f)+scaleOffsetY);

                            graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_3"),
                                    drawX+(int)(_Core.scale*0.8f) - leftArmBias,
                                    drawY-(int)(_Core.scale*4.1f)+scaleOffsetY);
                        }
                    }
                    break;
            }
        } else {

            // The dead sprite is placed at drawX and half its own height below drawY, without
            // scaleOffsetY.
            graphics.drawKBitmap(_Core.res.getNPCKBitmap("dead"),
                    drawX,
                    drawY+_Core.res.getNPCKBitmap("dead").getHeight()/2);
        }
    }



    /**
     * Public equipment arrays, twenty slots each from the constructor. removeItem packs filled
     * slots toward the front and addItem fills the first null, so the used slots stay contiguous
     * as long as changes go through these methods. The field initializers below run before the
     * constructor body, wherever they appear in the file.
     */
    public Sword[] swords;
    public Armor[] armor;
    public Boots[] boots;
    public Jewelry[] jewelry;

    /**
     * Potion storage. addPotion fills the first empty slot, and no method in this class takes a
     * potion out.
     */
    public Potion[] potions;
    /**
     * Active potion effects in the order they were applied, sized to the number active.
     * addPotionEffect appends an effect and checkPotionEffects removes expired ones; between calls
     * the array holds no null.
     */
    private PotionEffect[] potionEffects;

    /**
     * The stored strength, resistance and speed already include active potion bonuses, because
     * addPotionEffect adds to them and checkPotionEffects subtracts on expiry. Equipment bonuses
     * are added only when a value is read through getAttribute.
     */
    private float strength, resistance, speed;
    /**
     * Level and experience are floats. They are changed only through manageAttributes and returned
     * as stored by getAttribute.
     */
    private float level, exp;
    /**
     * Whole-number attack speed. Float changes to it are truncated, either by explicit casts in
     * manageAttributes and addPotionEffect or by the implicit narrowing of += in
     * changeAttackSpeed.
     */
    private int attackSpeed;

    /**
     * Indices into the four equipment arrays, default 0. draw, getTrueAttribute and
     * getInventoryBonusAttribute dereference the item at each index, so each index must point at a
     * filled slot. removeItem moves an index so it follows its item.
     */
    public int selectedSword, selectedArmor, selectedBoots, selectedJewelry;

    /**
     * Herb values, changed through manageAttributes under the herb_ names and returned as stored
     * by getAttribute. No method here combines them with the other attributes.
     */
    public float herbHp, herbStrength, herbResistance, herbSpeed, herbAttackSpeed;

    /**
     * Number of potion slots that checkPotionCreationPossibility scans. It matches the length of
     * 20 that the constructor gives to potions and to each equipment array.
     */
    public final int INVENTORY_SIZE = 20;
    /**
     * These constants are instance fields, not static ones, so each Hero holds its own copy and
     * they are reached through an instance.
     */
    public final float BASIC_EXPERIENCE = 1000f;

    public final float ATTRIBUTE_PER_LEVEL_MULTIPLIER = 0.75f;
    public final float MAX_HP_PER_LEVEL_MULTIPLIER = 2f;
    public final float HEALTH_MULTIPLIER = 1.3f;

    public final float CRIT_CHANCE_IN_PERCENTS = 5f;

    /**
     * Flag returned by hasHit; it starts false.
     */
    public boolean hit = false;

    /**
     * Applies one operation (add, subtract, divide, multiply or set) to one named attribute; an
     * unknown attribute or operation changes nothing. The hp and attack_speed results are cut to
     * int, max_hp goes through the inherited setMaxHP, and the other names are plain float
     * updates. Dividing a float field by 0 gives infinity or NaN under Java float rules.
     */
    public void manageAttributes(String operation, String attribute, float value) {

        switch (attribute) {

            case "hp" :

                switch (operation) {

                    case "add" :
                        // The cast truncates the sum toward zero: HP 10 plus 2.7 gives 12, and HP
                        // 10 minus 2.5 gives 7.
                        HP = (int) (HP + value);
                        break;
                    case "subtract" :
                        HP = (int) (HP - value);
                        break;
                    case "divide" :
                        // A value of 0 gives an infinity, or NaN when HP is 0. The int cast turns
                        // these into the largest or smallest int, or into 0.
                        HP = (int) (HP / value);
                        break;
                    case "multiply" :
                        HP = (int) (HP * value);
                        break;
                    case "set" :
                        HP = (int) value;
                        break;
                }
                break;

            // max_hp reads and writes through getMaxHP and setMaxHP rather than the field, so any
            // rule inside setMaxHP applies.
            case "max_hp" :

                switch (operation) {

                    case "add" :
                        // Example: with getMaxHP at 100, adding 20 passes 120 to setMaxHP.
                        setMaxHP(getMaxHP() + value);
                        break;
                    case "subtract" :
                        setMaxHP(getMaxHP() - value);
                        break;
                    case "divide" :
                        setMaxHP(getMaxHP() / value);
                        break;
                    case "multiply" :
                        setMaxHP(getMaxHP() * value);
                        break;
                    case "set" :
                        setMaxHP(value);
                        break;
                }
                break;

            // Changes the stored strength, the same field that potion effects change through this
            // path; equipment bonuses are left alone.
            case "strength" :

                switch (operation) {

                    case "add" :
                        strength += value;
                        break;
                    case "subtract" :
                        strength -= value;
                        break;
                    case "divide" :
                        strength /= value;
                        break;
                    case "multiply" :
                        strength *= value;
                        break;
                    case "set" :
                        strength = value;
                        break;
                }
                break;

            case "resistance" :

                switch (operation) {

                    case "add" :
                        resistance += value;
                        break;
                    case "subtract" :
                        resistance -= value;
                        break;
                    case "divide" :
                        resistance /= value;
                        break;
                    case "multiply" :
                        resistance *= value;
                        break;
                    case "set" :
                        resistance = value;
                        break;
                }
                break;

            case "speed" :

                switch (operation) {

                    case "add" :
                        speed += value;
                        break;
                    case "subtract" :
                        speed -= value;
                        break;
                    case "divide" :
                        speed /= value;
                        break;
                    case "multiply" :
                        speed *= value;
                        break;
                    case "set" :
                        speed = value;
                        break;
                }
                break;

            // level is a float, so adding 0.5 leaves a fractional level.
            case "level" :

                switch (operation) {

                    case "add" :
                        level += value;
                        break;
                    case "subtract" :
                        level -= value;
                        break;
                    case "divide" :
                        level /= value;
                        break;
                    case "multiply" :
                        level *= value;
                        break;
                    case "set" :
                        level = value;
                        break;
                }
                break;

            // Potion effects typed exp would also be added and later subtracted here, since
            // addPotionEffect and checkPotionEffects pass their type straight through.
            case "exp":

                switch (operation) {

                    case "add" :
                        exp += value;
                        break;
                    case "subtract" :
                        exp -= value;
                        break;
                    case "divide" :
                        exp /= value;
                        break;
                    case "multiply" :
                        exp *= value;
                        break;
                    case "set" :
                        exp = value;
                        break;
                }
                break;

            // Truncated like hp: attack speed 10 times 1.5 gives 15, and 10 divided by 3 gives 3.
            case "attack_speed" :

                switch (operation) {

                    case "add" :
                        attackSpeed = (int) (attackSpeed + value);
                        break;
                    case "subtract" :
                        attackSpeed = (int) (attackSpeed - value);
                        break;
                    case "divide" :
                        attackSpeed = (int) (attackSpeed / value);
                        break;
                    case "multiply" :
                        attackSpeed = (int) (attackSpeed * value);
                        break;
                    case "set" :
                        attackSpeed = (int) value;
                        break;
                }
                break;

            // Herb values are plain floats, with no cast and no clamp.
            case "herb_hp" :

                switch (operation) {

                    case "add" :
                        herbHp += value;
                        break;
                    case "subtract" :
                        herbHp -= value;
                        break;
                    case "divide" :
                        herbHp /= value;
                        break;
                    case "multiply" :
                        herbHp *= value;
                        break;
                    case "set" :
                        herbHp = value;
                        break;
                }
                break;

            case "herb_strength" :

                switch (operation) {

                    case "add" :
                        herbStrength += value;
                        break;
                    case "subtract" :
                        herbStrength -= value;
                        break;
                    case "divide" :
                        herbStrength /= value;
                        break;
                    case "multiply" :
                        herbStrength *= value;
                        break;
                    case "set" :
                        herbStrength = value;
                        break;
                }
                break;

            case "herb_resistance" :

                switch (operation) {

                    case "add" :
                        herbResistance += value;
                        break;
                    case "subtract" :
                        herbResistance -= value;
                        break;
                    case "divide" :
                        herbResistance /= value;
                        break;
                    case "multiply" :
                        herbResistance *= value;
                        break;
                    case "set" :
                        herbResistance = value;
                        break;
                }
                break;

            case "herb_speed" :

                switch (operation) {

                    case "add" :
                        herbSpeed += value;
                        break;
                    case "subtract" :
                        herbSpeed -= value;
                        break;
                    case "divide" :
                        herbSpeed /= value;
                        break;
                    case "multiply" :
                        herbSpeed *= value;
                        break;
                    case "set" :
                        herbSpeed = value;
                        break;
                }
                break;

            case "herb_attack_speed" :

                switch (operation) {

                    case "add" :
                        herbAttackSpeed += value;
                        break;
                    case "subtract" :
                        herbAttackSpeed -= value;
                        break;
                    case "divide" :
                        herbAttackSpeed /= value;
                        break;
                    case "multiply" :
                        herbAttackSpeed *= value;
                        break;
                    case "set" :
                        herbAttackSpeed = value;
                        break;
                }
                break;
        }
    }

    /**
     * Returns each attribute's value with bonuses included. Strength, resistance and speed add the
     * selected equipment's bonus to the stored field, which already holds potion bonuses. Level,
     * exp and herb values come back as stored. Any other name returns 0, including hp, max_hp and
     * attack_speed.
     */
    public float getAttribute(String attribute) {

        switch(attribute) {

            case "strength" :
                // Example: base strength 10 with a +2 strength potion active is stored as 12, and
                // a sword with a strength bonus of 3 raises the result to 15.
                return (strength + getInventoryBonusAttribute("strength"));

            case "resistance" :
                return (resistance + getInventoryBonusAttribute("resistance"));

            case "speed" :
                return (speed + getInventoryBonusAttribute("speed"));

            // Level and exp have no equipment part, so they come back as stored.
            case "level" :
                return level;

            case "exp":
                return exp;

            case "herb_hp" :
                return herbHp;

            case "herb_strength" :
                return herbStrength;

            case "herb_resistance" :
                return herbResistance;

            case "herb_speed" :
                return herbSpeed;

            case "herb_attack_speed" :
                return herbAttackSpeed;
        }
        // Fallback for any name not listed in the switch.
        return 0;
    }

    /**
     * Returns strength, resistance or speed as stored in the fields: active potion bonuses
     * included, equipment bonuses not. Any other name returns 0. In the strength example above,
     * the result is 12.
     */
    public float getAttributeWithPotionEffects(String attribute) {

        switch(attribute) {

            case "strength" :
                return strength;

            case "resistance" :
                return resistance;

            case "speed" :
                return speed;
        }
        return 0f;
    }

    /**
     * Gives the attribute with the temporary layer stripped off. For strength, resistance, speed
     * and attack speed, every active potion effect of that type is subtracted from the field,
     * because addPotionEffect had added it there (to attack speed, cut to int). Equipment bonuses are not in those fields, so nothing is
     * done for them. Any other attribute name returns 0.
     */
    public float getTrueAttribute(String attribute) {

        // Stays at 0 for any name outside the five cases.
        float returnValue = 0;

        switch (attribute) {

            case "strength" :

                returnValue = strength;

                // Every entry is dereferenced, which relies on potionEffects holding no null.
                // Nulls exist only during a checkPotionEffects call, before its compaction pass.
                for (int i=0; i<potionEffects.length; i++) {

                    if (potionEffects[i].getBonusType().equals("strength")) {

                        // Example: stored strength 12 with one +2 strength effect active gives 10.
                        returnValue -= potionEffects[i].getBonusValue();
                    }
                }

                break;

            // max_hp ignores potion effects. It subtracts from maxHP the bonusValue of each
            // selected item whose bonusKind is max_hp. Example: maxHP 120 with an armor bonus of
            // 20 gives 100.
            case "max_hp" :

                returnValue = maxHP;

                // Reads the selected indices directly, so each selected slot must hold an item.
                if (swords[selectedSword].bonusKind.equals("max_hp")) {

                    returnValue -= swords[selectedSword].bonusValue;
                }
                if (armor[selectedArmor].bonusKind.equals("max_hp")) {

                    returnValue -= armor[selectedArmor].bonusValue;
                }
                if (boots[selectedBoots].bonusKind.equals("max_hp")) {

                    returnValue -= boots[selectedBoots].bonusValue;
                }
                if (jewelry[selectedJewelry].bonusKind.equals("max_hp")) {

                    returnValue -= jewelry[selectedJewelry].bonusValue;
                }
                break;

            case "resistance" :

                returnValue = resistance;

                for (int i=0; i<potionEffects.length; i++) {

                    if (potionEffects[i].getBonusType().equals("resistance")) {

                        returnValue -= potionEffects[i].getBonusValue();
                    }
                }

                break;

            case "speed" :

                returnValue = speed;

                for (int i=0; i<potionEffects.length; i++) {

                    if (potionEffects[i].getBonusType().equals("speed")) {

                        returnValue -= potionEffects[i].getBonusValue();
                    }
                }

                break;

            case "attack_speed" :

                // Each bonus is cut to int before it is subtracted, matching how addPotionEffect
                // applied it: a 2.6 bonus was added as 2 and is taken off as 2.
                returnValue = attackSpeed;

                for (int i=0; i<potionEffects.length; i++) {

                    if (potionEffects[i].getBonusType().equals("attack_speed")) {

                        returnValue -= (int) potionEffects[i].getBonusValue();
                    }
                }

                break;
        }

        return returnValue;
    }

    /**
     * Sums the bonusValue of each selected item (sword, armor, boots, jewelry) whose bonusKind
     * matches strength, resistance or speed. Each item contributes at most one bonus, and any
     * other name returns 0.
     */
    public float getInventoryBonusAttribute(String attribute) {

        // The total is an int, and each bonus is cut to int before it is added.
        int returnValue = 0;

        switch (attribute) {

            case "strength" :

                int bonusSwordStrength = 0;
                int bonusArmorStrength = 0;
                int bonusBootsStrength = 0;
                int bonusJewelryStrength = 0;

                // Reads through the selected-index getters. The selected slot must hold an item,
                // since its bonusKind is dereferenced.
                if (swords[getSelectedSword()].bonusKind.equals("strength")) {

                    bonusSwordStrength = (int) swords[getSelectedSword()].bonusValue;
                }
                if (armor[getSelectedArmor()].bonusKind.equals("strength")) {

                    bonusArmorStrength = (int) armor[getSelectedArmor()].bonusValue;
                }
                if (boots[getSelectedBoots()].bonusKind.equals("strength")) {

                    bonusBootsStrength = (int) boots[getSelectedBoots()].bonusValue;
                }
                if (jewelry[getSelectedJewelry()].bonusKind.equals("strength")) {

                    bonusJewelryStrength = (int) jewelry[getSelectedJewelry()].bonusValue;
                }

                // Example: a sword with strength 3.5, a jewelry item with strength 2, and armor
                // and boots with other kinds give 3 + 0 + 0 + 2 = 5.
                returnValue = bonusSwordStrength + bonusArmorStrength + bonusBootsStrength + bonusJewelryStrength;
                break;

            case "resistance" :

                int bonusSwordResistance = 0;
                int bonusArmorResistance = 0;
                int bonusBootsResistance = 0;
                int bonusJewelryResistance = 0;

                if (swords[getSelectedSword()].bonusKind.equals("resistance")) {

                    bonusSwordResistance = (int) swords[getSelectedSword()].bonusValue;
                }
                if (armor[getSelectedArmor()].bonusKind.equals("resistance")) {

                    bonusArmorResistance = (int) armor[getSelectedArmor()].bonusValue;
                }
                if (boots[getSelectedBoots()].bonusKind.equals("resistance")) {

                    bonusBootsResistance = (int) boots[getSelectedBoots()].bonusValue;
                }
                if (jewelry[getSelectedJewelry()].bonusKind.equals("resistance")) {

                    bonusJewelryResistance = (int) jewelry[getSelectedJewelry()].bonusValue;
                }

                returnValue = bonusSwordResistance + bonusArmorResistance + bonusBootsResistance + bonusJewelryResistance;
                break;

            case "speed" :

                int bonusSwordSpeed = 0;
                int bonusArmorSpeed = 0;
                int bonusBootsSpeed = 0;
                int bonusJewelrySpeed = 0;

                if (swords[getSelectedSword()].bonusKind.equals("speed")) {

                    bonusSwordSpeed = (int) swords[getSelectedSword()].bonusValue;
                }
                if (armor[getSelectedArmor()].bonusKind.equals("speed")) {

                    bonusArmorSpeed = (int) armor[getSelectedArmor()].bonusValue;
                }
                if (boots[getSelectedBoots()].bonusKind.equals("speed")) {

                    bonusBootsSpeed = (int) boots[getSelectedBoots()].bonusValue;
                }
                if (jewelry[getSelectedJewelry()].bonusKind.equals("speed")) {

                    bonusJewelrySpeed = (int) jewelry[getSelectedJewelry()].bonusValue;
                }

                returnValue = bonusSwordSpeed + bonusArmorSpeed + bonusBootsSpeed + bonusJewelrySpeed;
                break;
        }

        // The int total is widened to float on return, so the result never has a fractional part.
        return returnValue;
    }

    public boolean hasHit() {

        return hit;
    }

    /**
     * Selected-index accessors, used by getInventoryBonusAttribute; draw and getTrueAttribute read
     * the fields directly.
     */
    public int getSelectedSword() {

        return selectedSword;
    }

    public int getSelectedArmor() {

        return selectedArmor;
    }

    public int getSelectedBoots() {

        return selectedBoots;
    }

    public int getSelectedJewelry() {

        return selectedJewelry;
    }

    /**
     * Puts the item into the first empty slot of the array for its exact class. With markAsNew, it
     * also sets the current stage's inventoryButtonFlashing and the inventory's new-item mark for
     * that kind, which needs the _Core from initDrawing. If the array is full, or the class is
     * none of the four, nothing is stored and no mark is set. checkItemAddingPossibility gives
     * that answer in advance.
     */
    public void addItem(EquipmentObject item, boolean markAsNew) {

        // getClass() == compares exact classes, so an instance of a subclass of Sword matches none
        // of these branches.
        if (item.getClass() == Sword.class) {

            for (int i=0; i<swords.length; i++) {

                // Stops at the first null. Example: with slots 0 to 2 filled and slot 3 empty, the
                // item goes to slot 3.
                if (swords[i] == null) {

                    // The marks are set only when a free slot was found, just before the item is
                    // stored.
                    if (markAsNew) {

                        _Core.currentStage.inventoryButtonFlashing = true;
                        _Core.inventory.setNewSwordMark();
                    }
                    swords[i] = (Sword) item;
                    break;
                }
            }
        }

        // These are separate if statements, not else-if, but an item has one exact class, so at
        // most one block matches.
        if (item.getClass() == Armor.class) {

            for (int i=0; i<armor.length; i++) {

                if (armor[i] == null) {

                    if (markAsNew) {

                        _Core.currentStage.inventoryButtonFlashing = true;
                        _Core.inventory.setNewArmorMark();
                    }
                    armor[i] = (Armor) item;
                    break;
                }
            }
        }

        if (item.getClass() == Boots.class) {

            for (int i=0; i<boots.length; i++) {

                if (boots[i] == null) {

                    if (markAsNew) {

                        _Core.currentStage.inventoryButtonFlashing = true;
                        _Core.inventory.setNewBootsMark();
                    }
                    boots[i] = (Boots) item;
                    break;
                }
            }
        }

        if (item.getClass() == Jewelry.class) {

            for (int i=0; i<jewelry.length; i++) {

                if (jewelry[i] == null) {

                    if (markAsNew) {

                        _Core.currentStage.inventoryButtonFlashing = true;
                        _Core.inventory.setNewJewelryMark();
                    }
                    jewelry[i] = (Jewelry) item;
                    break;
                }
            }
        }
    }

    /**
     * Removes the entry at position and shifts every later entry down one index. The array keeps
     * its length and its last slot comes back empty for addItem to fill. For example, with 20
     * sword slots and position 3 removed, the old index 4 becomes 3 and index 19 is null. A
     * selected index above position moves down with its item. A position outside 0 to length-1
     * throws on the first line of each case. An unknown item name does nothing.
     */
    public void removeItem(String item, int position) {

        switch (item) {

            case "sword" :

                swords[position] = null;

                Sword[] tempSwordArray = new Sword[swords.length];

                for (int i=0; i<position; i++) {

                    tempSwordArray[i] = swords[i];
                }

                // Reading from position+1 skips the removed entry. Writing to i-1 leaves the last
                // index of the temp array unwritten, so it stays null.
                for (int i=position+1; i<swords.length; i++) {
                    tempSwordArray[i-1] = swords[i];
                }

                // swords is public, so any reference to the old array held elsewhere still sees
                // the old contents; only this field points at the new array.
                swords = new Sword[tempSwordArray.length];

                for (int i=0; i<tempSwordArray.length; i++) {

                    swords[i] = tempSwordArray[i];
                }

                // When position equals the selected index, the index does not change. It then
                // refers to the item that moved into that slot, or to null when the removed item
                // was the last one.
                if (position < selectedSword) selectedSword--;

                break;

            case "armor" :

                // Same rebuild as the sword case, applied to armor and selectedArmor.
                armor[position] = null;

                Armor[] tempArmorArray = new Armor[armor.length];

                for (int i=0; i<position; i++) {

                    tempArmorArray[i] = armor[i];
                }

                for (int i=position+1; i<armor.length; i++) {
                    tempArmorArray[i-1] = armor[i];
                }

                armor = new Armor[tempArmorArray.length];

                for (int i=0; i<tempArmorArray.length; i++) {

                    armor[i] = tempArmorArray[i];
                }

                if (position < selectedArmor) selectedArmor--;

                break;

            case "boots" :

                // Same rebuild for boots and selectedBoots.
                boots[position] = null;

                Boots[] tempBootsArray = new Boots[boots.length];

                for (int i=0; i<position; i++) {

                    tempBootsArray[i] = boots[i];
                }

                for (int i=position+1; i<boots.length; i++) {
                    tempBootsArray[i-1] = boots[i];
                }

                boots = new Boots[tempBootsArray.length];

                for (int i=0; i<tempBootsArray.length; i++) {

                    boots[i] = tempBootsArray[i];
                }

                if (position < selectedBoots) selectedBoots--;

                break;

            case "jewelry" :

                // Same rebuild for jewelry and selectedJewelry.
                jewelry[position] = null;

                Jewelry[] tempJewelryArray = new Jewelry[jewelry.length];

                for (int i=0; i<position; i++) {

                    tempJewelryArray[i] = jewelry[i];
                }

                for (int i=position+1; i<jewelry.length; i++) {

                    tempJewelryArray[i-1] = jewelry[i];
                }

                jewelry = new Jewelry[tempJewelryArray.length];

                for (int i=0; i<tempJewelryArray.length; i++) {

                    jewelry[i] = tempJewelryArray[i];
                }

                if (position < selectedJewelry) selectedJewelry--;

                break;
        }
    }

    /**
     * Reports whether addItem would find an empty slot for this item's exact class; a class other
     * than the four returns false.
     */
    public boolean checkItemAddingPossibility(EquipmentObject item) {

        if (item.getClass() == Sword.class) {

            for (int i=0; i<swords.length; i++) {

                if (swords[i] == null) {

                    return true;
                }
            }
        }

        if (item.getClass() == Armor.class) {

            for (int i=0; i<armor.length; i++) {

                if (armor[i] == null) {

                    return true;
                }
            }
        }

        if (item.getClass() == Boots.class) {

            for (int i=0; i<boots.length; i++) {

                if (boots[i] == null) {

                    return true;
                }
            }
        }

        if (item.getClass() == Jewelry.class) {

            for (int i=0; i<jewelry.length; i++) {

                if (jewelry[i] == null) {

                    return true;
                }
            }
        }

        // Reached when no slot of the item's kind is empty, or when the class is none of the four.
        return false;
    }

    /**
     * Scans potions for an empty slot, bounded by INVENTORY_SIZE rather than potions.length; both
     * are 20 as constructed.
     */
    public boolean checkPotionCreationPossibility() {

        for (int i=0; i<INVENTORY_SIZE; i++) {

            if (potions[i] == null) {

                return true;
            }
        }
        // Every one of the INVENTORY_SIZE slots holds a potion.
        return false;

    }

    /**
     * += casts the float sum back to int: 10 plus 2.7 gives 12, and 10 minus 2.7 gives 7.
     */
    public void changeAttackSpeed(float modifier) {

        attackSpeed += modifier;
    }

    public int getAttackSpeed() {

        return attackSpeed;
    }

    /**
     * Stores the potion in the first empty slot. When all twenty slots are filled it returns
     * without storing; checkPotionCreationPossibility tells this beforehand.
     */
    public void addPotion(Potion newPotion) {

        for (int i=0; i<potions.length; i++) {

            if (potions[i] == null) {

                potions[i] = newPotion;
                return;
            }
        }
    }

    /**
     * Applies an effect's bonus immediately and records the effect in potionEffects, so
     * checkPotionEffects can take the bonus back when it expires.
     */
    public void addPotionEffect(PotionEffect newPotionEffect) {

        if (newPotionEffect.getBonusType().equals("attack_speed")) {

            // Attack speed goes through changeAttackSpeed with the bonus cut to int.
            // getTrueAttribute and checkPotionEffects apply the same cut, so the addition and the
            // later removal cancel exactly.
            changeAttackSpeed((int) newPotionEffect.getBonusValue());
        }
        else if (!newPotionEffect.getBonusType().equals("hp")){

            // Any type other than attack_speed and hp is added through manageAttributes under its
            // own name. A type that manageAttributes does not know changes nothing, but the effect
            // is still recorded below.
            manageAttributes("add",
                    newPotionEffect.getBonusType(),
                    newPotionEffect.getBonusValue());
        } else {

            // hp goes through the same add path and is then clamped to maxHP. checkPotionEffects
            // has no branch for hp on expiry, so the added HP stays.
            manageAttributes("add",
                    newPotionEffect.getBonusType(),
                    newPotionEffect.getBonusValue());
            // Example: HP 90 with maxHP 100 and a +25 effect gives 115, which is clamped to 100.
            if (HP > maxHP) {

                HP = maxHP;
            }
        }

        // oldLength and newLength both hold the current count. The entries are copied out, an
        // array one longer is made, the entries are copied back, and the new effect goes into the
        // last index. Example: with two active effects, the new array has length 3 and the new
        // effect at index 2.
        int oldLength = potionEffects.length;
        int newLength = potionEffects.length;

        PotionEffect[] tempPotionEffectsArray = new PotionEffect[newLength];
        for (int i=0; i<potionEffects.length; i++) {

            tempPotionEffectsArray[i] = potionEffects[i];
        }

        potionEffects = new PotionEffect[oldLength+1];

        for (int i=0; i<newLength; i++) {

            potionEffects[i] = tempPotionEffectsArray[i];
        }

        // Appending at the end keeps the effects in the order they were applied.
        potionEffects[oldLength] = newPotionEffect;
    }

    /**
     * Works in two passes. The first finds effects whose checkTime returns false, reverses their
     * bonus and nulls their slot. The second removes the nulls so the array holds only active
     * effects again. The first pass never changes the array's length, so its indices stay valid.
     */
    public void checkPotionEffects() {

        for (int i=0; i<potionEffects.length; i++) {

            if (potionEffects[i] != null) {

                // An effect counts as expired when checkTime returns false.
                if (!potionEffects[i].checkTime()) {

                    if (potionEffects[i].getBonusType().equals("attack_speed")) {

                        // Reverses the int-cut addition from addPotionEffect by passing the
                        // negated value.
                        changeAttackSpeed(-(int) potionEffects[i].getBonusValue());
                    }
                    else if (!potionEffects[i].getBonusType().equals("hp")) {

                        // Other types except hp are taken back with subtract under their own name;
                        // hp has no branch here.
                        manageAttributes("subtract",
                                potionEffects[i].getBonusType(),
                                potionEffects[i].getBonusValue());
                    }
                    // Nulling the slot now and compacting later keeps this loop's indices fixed.
                    potionEffects[i] = null;
                }
            }
        }

        // Removes one null at a time by building an array one shorter, then steps i back so the
        // element shifted into index i is checked as well. Example: [A, null, null, B] loses index
        // 1 and becomes [A, null, B]; i comes back to 1, that null is removed too, and the result
        // is [A, B].
        for (int i=0; i<potionEffects.length; i++) {

            if (potionEffects[i] == null) {

                int newLength = potionEffects.length-1;

                PotionEffect[] tempPotionEffectsArray = new PotionEffect[newLength];

                for (int j=0; j<i; j++) {

                    tempPotionEffectsArray[j] = potionEffects[j];
                }

                for (int j=i+1; j<potionEffects.length; j++) {

                    tempPotionEffectsArray[j-1] = potionEffects[j];
                }

                potionEffects = new PotionEffect[newLength];

                for (int j=0; j<potionEffects.length; j++) {

                    potionEffects[j] = tempPotionEffectsArray[j];
                }

                // the next element has shifted into this index
                i--;
            }
        }
    }
}
