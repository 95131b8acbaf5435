/*
 * Base for characters that have hit points, a facing direction and a tick-driven attack cycle. The
 * move and set methods change the x and y inherited from Entity. isInFrontOf maps this human and
 * another entity into screen pixels through the Stage, then decides whether the target is within
 * reach on the facing side; the window sizes depend on the target's exact class. attack,
 * manageAttacking and finishAttacking share the swing and cooldown fields, with manageAttacking
 * advancing them once per tick. run also refills the cooldown, so no swing can start until it has
 * counted down.
 */
package welrevex.codenamefin.System;

public abstract class Human extends Entity {

    /**
     * Current hit points. isAlive treats any value at or below zero as dead, and subtractHP can
     * push the value below zero.
     */
    int HP;
    /**
     * Matched case-sensitively against "east", "west", "north" and "south" in isInFrontOf, and any
     * other value never matches there. It must be non-null before isInFrontOf runs, because equals
     * is called on it once a band test passes.
     */
    String direction;
    /**
     * Changed only through setMaxHP. Nothing in this class keeps HP at or below this value.
     */
    int maxHP;

    public final int attributeDivisor = 2;
    public final int speedDivisor = 50;

    /**
     * run and halt switch running. attack sets attacking, and finishAttacking clears it.
     */
    boolean
                    running = false,
                    attacking = false;

    /**
     * Changed only through setRunTime and updateRunTime. run and halt leave it untouched.
     */
    int   runTime = 0;

    /**
     * Counts the ticks since the current swing started or last chained. It only grows while
     * attacking, and finishAttacking puts it back to 0, so it is 0 between swings.
     */
    int   attackTime = 0;

    /**
     * combo counts chained swings and only ever rises in this class. comboBreaker is the cooldown
     * left before a new swing may start; manageAttacking lowers it by 1 per tick.
     */
    float combo = 0,
                    comboBreaker = 0;

    /**
     * Once set during a swing, it stops every later attack call in that swing from chaining. Only
     * finishAttacking clears it.
     */
    public boolean  comboBlocker = false;
    /**
     * Threshold on attackTime. A repeat attack at attackTime 6 or less sets comboBlocker, and one
     * above 6 chains the swing.
     */
    final float comboDifficulty = 6;
    /**
     * The cooldown loaded into comboBreaker by run and finishAttacking. With 20, twenty
     * manageAttacking calls must pass before attack can start a swing.
     */
    public float comboBreakerMaxValue = 20;

    int critDamageMultiplier = 3;

    public boolean isAlive(){
        // Strictly positive, so an HP of exactly 0 counts as dead.
        return  HP > 0;
    }

    public void moveX(float distance) {
        // Adds in world units, the same units isInFrontOf later divides by the Stage dimensions. A
        // negative distance moves the other way.
        x += distance;
    }

    public void moveY(float distance) {
        y += distance;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    // Checks in screen coordinates whether E lies within reach on the side this human is facing.
    public boolean isInFrontOf(Stage S, Entity E) {

        // Compares exact classes, so a subclass of Npc or Hero matches none of the branches. For
        // these two targets the reach is two heroWidths. With heroWidth 40, E at screen (200,300)
        // and this at (130,310) facing east, the rows differ by 10 < 40 and 130 lies between 120
        // and 200, so the result is true; at x 110 it is false.
        if(E.getClass() == Npc.class || E.getClass() == Hero.class ){
            // Each position becomes pixels as world/dimension*size, plus the camera offset times
            // size, each part cast to int. The same camera term is added on both sides, so only
            // the scaled positions decide the result. This test requires the two rows to be
            // strictly less than one heroWidth apart.
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
                {
                // Facing east, this must sit left of E by less than two heroWidths. An equal x
                // fails, since both bounds are strict.
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth*2 &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)    )
                    return true;

                // Mirror of east: this must sit right of E by less than two heroWidths.
                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width)+S._Core.heroWidth*2  &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)    )
                    return true;
            }
            // The column band used for north and south. The x positions must differ by less than
            // one heroWidth, the same width as the row band above.
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                // Facing north, this must have a larger screen y than E, by less than two
                // heroWidths.
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth*2  &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                // Facing south, this must have a smaller screen y than E, by less than two
                // heroWidths.
                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth*2 &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }
        // Object here is the type in this package that supplies getKBitmap, not java.lang.Object,
        // and again only an exact class match counts. Its reach grows with the bitmap's width.
        if(E.getClass() == Object.class) {
            // The cast is needed to reach getKBitmap, which the Entity reference does not offer.
            Object O = (Object)E;
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
            {
                // For east and west the window is the same on both sides: the x positions must
                // differ by less than half the bitmap width plus one heroWidth. So facing either
                // way, a target on either side counts as in front.
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width) +(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) + O.getKBitmap().getWidth()/2 +S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) - O.getKBitmap().getWidth()/2 -S._Core.heroWidth  )
                    return true;

                // Identical bounds to the east test, written in the opposite order.
                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) - O.getKBitmap().getWidth()/2 -S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) + O.getKBitmap().getWidth()/2 +S._Core.heroWidth    )
                    return true;
            }
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                // North and south here use a reach of one heroWidth, not the two used for Npc and
                // Hero.
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth  &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }

        // Like the Object branch but without the bitmap term. Facing east or west, the x positions
        // need only differ by less than one heroWidth, on either side.
        if(E.getClass() == Sword.class) {
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
            {
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth  )
                    return true;

                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth    )
                    return true;
            }
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }

        // Same windows as the Sword branch.
        if(E.getClass() == Armor.class) {
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
            {
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth  )
                    return true;

                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth    )
                    return true;
            }
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth  &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }

        // Same windows as the Sword branch.
        if(E.getClass() == Boots.class) {
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
            {
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth  )
                    return true;

                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth    )
                    return true;
            }
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth  &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }

        // Same windows as the Sword branch.
        if(E.getClass() == Jewelry.class) {
            if (    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                    (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                    (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)+S._Core.heroWidth)
            {
                if( this.getDirection().equals("east") &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width) + (int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth  )
                    return true;

                if( this.getDirection().equals("west") &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth &&
                        (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                                (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth    )
                    return true;
            }
            if (    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) <
                    (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)+S._Core.heroWidth &&
                    (int)(this.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width) >
                            (int)(E.getX()/S.dimensionX*S.width)+(int)(S.camera.getX()*S.width)-S._Core.heroWidth){
                if( this.getDirection().equals("north") &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height)+S._Core.heroWidth  &&
                        (int)(this.getY()/S.dimensionY*S.height) + (int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;

                if( this.getDirection().equals("south") &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) >
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)-S._Core.heroWidth &&
                        (int)(this.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height) <
                                (int)(E.getY()/S.dimensionY*S.height)+(int)(S.camera.getY()*S.height)    )
                    return true;
            }
        }

        // Reached when the class matches no branch, or when no band-and-direction pair held.
        return false;
    }

    public void run() {
        // Refilling the cooldown means a run also keeps attack from starting a swing for
        // comboBreakerMaxValue ticks.
        comboBreaker = comboBreakerMaxValue;
        running = true;
    }

    public void halt() {
        // Clears only the flag; runTime and comboBreaker keep their values.
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunTime(int time) {
        runTime = time;
    }

    public void updateRunTime(int amount) {
        // Accumulates with no bound, so a negative amount lowers runTime.
        runTime = runTime + amount;
    }

    public int getRunTime() {
        return runTime;
    }

    public void attack() {
        // A second press this early in a swing, at attackTime 6 or less, locks out chaining until
        // finishAttacking.
        if (attacking && attackTime <= comboDifficulty)
            comboBlocker = true;
        // A new swing starts only once comboBreaker has counted down to 0 or below. It drops by 1
        // per tick, so a fractional comboBreakerMaxValue steps past 0 to a negative value, which
        // also counts. During a swing comboBreaker stays at or below 0, so this line only keeps
        // attacking true.
        if (comboBreaker <= 0)
            attacking = true;
        // Chaining restarts the swing timer and raises combo. Trace: a swing starts,
        // manageAttacking brings attackTime to 7, and attack then sets attackTime to 0 and combo
        // to 1. The window is attackTime 7 to 9, because manageAttacking ends the swing on the
        // tick attackTime reaches 10. Between swings attackTime is 0, so this branch never fires
        // there.
        if (attackTime > comboDifficulty && !comboBlocker) {
            attackTime = 0;
            combo++;
        }
    }

    public void changeAttackSpeed(float amount) {
        // Takes effect only at the next refill by run or finishAttacking; a countdown already
        // under way keeps its value.
        comboBreakerMaxValue = amount;

    }

    public float getAttackTime() {
        return attackTime;
    }

    public void finishAttacking() {
        attackTime = 0;
        // Starts the cooldown, so attack cannot begin another swing until manageAttacking has
        // counted comboBreaker down to 0 or below.
        comboBreaker = comboBreakerMaxValue;
        attacking = false;
        comboBlocker = false;
    }

    public boolean isAttacking() {
        return attacking;
    }

    public void manageAttacking() {
        // Stops at the first value at or below 0. An integer max reaches exactly 0, while a
        // fractional one such as 20.5 ends at -0.5 after 21 ticks.
        if (comboBreaker > 0)
            comboBreaker--;
        if (attacking) {
            // Runs after the cooldown step. On the tick finishAttacking fires, the refilled
            // comboBreaker is not reduced until the next call.
            attackTime++;
            // An unchained swing lasts 10 calls: attackTime goes 1 to 10, and the 10th call ends
            // it.
            if (getAttackTime() > 9)
                finishAttacking();
        }
    }

    public float getCombo() {
        return combo;
    }

    public int getHP() {
        return HP;
    }

    public void subtractHP(int amount) {
        // No clamping. HP may fall below zero, and a negative amount raises HP without checking
        // maxHP.
        this.HP = HP - amount;
    }

    public void setMaxHP(float f) {
        // The cast truncates toward zero, so 99.9 gives 99. HP is not changed.
        maxHP = (int) (f);
    }

    public int getMaxHP() {
        return maxHP;
    }

    /**
     * Concrete subclasses must supply their own drawing.
     */
    @Override
    public abstract void draw();

}
