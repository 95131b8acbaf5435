/*
 * Runs and draws one non-player character on a Stage. processAI is called once per tick: it moves
 * the NPC, pulls its next target, switches between the behaviour states 'following', 'waiting',
 * 'neutral' and 'hostile', and resolves melee hits against the hero or another NPC. Targets are
 * integer codes: -2 means none, -1 means the hero held by Core, and any other value is an index
 * into the stage's entities array, which is also how NPCs find and retaliate against each other.
 * draw then paints the NPC as stacked bitmaps chosen from its direction, equipment and the runTime
 * and attackTime counters, so it shows whatever state the most recent processAI call left behind.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.koolengine.graphics.KBitmap;

/**
 * Builds on Human, from which it uses position, direction, HP, the running and attacking flags,
 * the run and attack timers, comboBreakerMaxValue and critDamageMultiplier.
 */
public class Npc extends Human
{
	/**
	 * Becomes true the first time a hostile NPC finds its screen position inside the window, or
	 * when makeActive is called. Only an active hostile NPC chases and strikes, and other NPCs
	 * only react to a hostile attacker that is active.
	 */
	private boolean active = false;
	/**
	 * Target code as described for the class, starting at -2 so that the first processAI call
	 * pulls the front of targetTable.
	 */
	private int currentTarget = -2;
	/**
	 * Queue of later target codes. processAI pops the front whenever currentTarget is -2, and
	 * setTarget pushes a displaced target onto the front. A null table turns off both the popping
	 * and the pushing.
	 */
	private int[] targetTable = null;
	/**
	 * Set by the following case and by setBehaviour("following"), cleared by
	 * setBehaviour("hostile"). When a hostile NPC runs out of targets it returns to following if
	 * this is true and to neutral otherwise.
	 */
	boolean friendlyHostility = false; // if following then T , false => neutral
	/**
	 * Set when a hostile NPC starts a swing at its target and read through hasHit. Other NPCs only
	 * turn against a hostile NPC once this is true, and it is reset when the hostile state ends.
	 */
	private boolean firstHit = false;
	/**
	 * Turned on when this NPC targets the hero or a following NPC. It is read elsewhere through
	 * isHittable; nothing in this class reads it.
	 */
	private boolean hittable = false;
	/**
	 * False when the last running step left the position unchanged. draw then shows a standing
	 * pose for an NPC that is still flagged as running but is blocked.
	 */
	private boolean drawRunning = true;

	/**
	 * Shared core, giving access to the hero, the window size, the scale, random numbers and the
	 * NPC bitmaps.
	 */
	Core _Core;
	/**
	 * Holds the entities array that target codes index into, the movement check, the graphics
	 * object and the world-to-screen dimensions.
	 */
	private Stage parentStage;
	/**
	 * Supplies the step size for movement and the scroll offset that draw uses.
	 */
	private Camera camera;

	/**
	 * Position after the previous running step, compared with the new position to decide
	 * drawRunning.
	 */
	private float lastPosX, lastPosY;
	/**
	 * Appearance keys that draw switches on to build bitmap names. Head, armor and boots kinds
	 * that draw does not list simply leave that layer out.
	 */
	private String name, headType, weaponKind, armorKind, bootsKind;
	/**
	 * minDMG and maxDMG bound the raw damage of one hit. comboChance is compared with a roll
	 * bounded by 100 to decide whether a swing chains into another.
	 */
	private int minDMG, maxDMG, comboChance;
    /**
     * Threshold for evading hits from other NPCs: a roll bounded by 100 that is at or below this
     * value cancels the hit.
     */
    public int evasion;
	/**
	 * Current state string. processAI switches on it, and a string it does not list gets no
	 * behaviour logic at all.
	 */
	private String behaviour;
	/**
	 * Experience value exposed through getExpPoints; nothing in this class reads it.
	 */
	private int expPoints;

    /**
     * Copies appearance, stats and targets into fields and starts the NPC at full HP. cbr lowers
     * the inherited comboBreakerMaxValue instead of setting it, eva becomes the evasion threshold,
     * and the targets array is stored as given until processAI first rebuilds it.
     */
    public Npc(Core _Core, Stage parent, Camera camera,
               String name, float x, float y, String direction, String headType, String weapon, String armor, String boots,
                boolean active,
               String beh, boolean hittable, int maxHP,
               int minDMG, int maxDMG, int cbr, int cc, int eva, int[] targets, int expPoints)
    {
        this._Core = _Core;

        this.parentStage = parent;
        this.camera = camera;

        this.x = x;
        this.y = y;
        // Seeding the last position with the start position means the first running step is
        // compared against a real location.
        this.lastPosX = x;
        this.lastPosY = y;
        this.name = name;
        this.direction = direction;
        this.headType = headType;
        this.weaponKind = weapon;
        this.armorKind = armor;
        this.bootsKind = boots;
        this.minDMG = minDMG;
        this.maxDMG = maxDMG;
	// Subtracts from whatever value Human holds: if the inherited value were 10, a cbr of 3 would
	// leave 7.
	comboBreakerMaxValue -= cbr;
        this.comboChance = cc;

	    this.evasion = eva;
	    // A null targets array leaves the NPC without a queue, so only setTarget can give it
	    // targets.
	    this.targetTable = targets;

        this.maxHP = maxHP;
        // HP starts equal to maxHP, so a new NPC is at full health.
        this.HP = maxHP;
        this.behaviour = beh;
        this.hittable = hittable;
        // Whether the NPC starts active decides if a hostile one fights before it has ever been on
        // screen.
        this.active = active;
        this.expPoints = expPoints;
    }

    // artificial intelligence and everything about actions
	public void processAI(int selfId)
	{
		// selfId must be this NPC's own index in parentStage.entities. The code uses it to skip
		// itself when scanning, to recognise NPCs that target it, and to hand an enemy a code to
		// retaliate against. A dead NPC does nothing in this method.
		if(isAlive())
		{
		// The running step only happens while running is set. Otherwise position, runTime and
		// drawRunning stay as they are.
		if(!isRunning()) {} else
		{
			// Running cancels any swing, so draw never shows a sword while the NPC is moving.
			attacking = false;
			attackTime = 0;
			// runTime rises by 25 per call and wraps to 0 once it passes 500, so it cycles 25, 50
			// … 500, 0. draw picks one of ten 50-wide frames from it; for example 475 becomes 500,
			// and the next 525 wraps to 0.
			updateRunTime(25);
			if(getRunTime() > 500) setRunTime(0);

			// Moves one step in the facing direction, where a step is the camera speed divided by
			// the stage's oWidth or oHeight. North lowers y, so y grows toward the south.
			switch(getDirection())
			{
				case "east":
					// If the stage's checkMove rejects the new spot, the opposite step is applied
					// at once, which puts the NPC back exactly where it was.
					moveX(camera.getSpeed() / parentStage.oWidth);
					if(!parentStage.checkMove(this))
						moveX(-(camera.getSpeed() / parentStage.oWidth));
					break;
				case "west":
					moveX(-(camera.getSpeed() / parentStage.oWidth));
					if(!parentStage.checkMove(this))
						moveX(camera.getSpeed() / parentStage.oWidth);
					break;
				case "north":
					moveY(-camera.getSpeed() / parentStage.oHeight);
					if(!parentStage.checkMove(this))
						moveY(camera.getSpeed()/parentStage.oHeight);
					break;
				case "south":
					moveY(camera.getSpeed() / parentStage.oHeight);
					if(!parentStage.checkMove(this))
						moveY(-(camera.getSpeed() / parentStage.oHeight));
					break;
			}

			// An unchanged position after the step means the move was blocked. The NPC is then
			// drawn standing while running stays true, and the AI below still sees it as running.
			if(lastPosX == x && lastPosY == y) { drawRunning = false; }
			else { drawRunning = true; }
			// Stored only inside the running branch. When not running, drawRunning keeps its last
			// value, but isRunningAndDrawingReady is false anyway.
			lastPosX = x;
			lastPosY = y;
		}

		// switch target if necessary to next target in the table
		if(currentTarget == -2 && targetTable != null && targetTable.length > 0)
		{
			// Pops the front of targetTable into currentTarget and rebuilds the table without that
			// entry. For example, {3, -1} gives target 3 and table {-1}. A one-entry table becomes
			// an empty array, which the length check then stops popping from. Only one entry is
			// taken per call.
			currentTarget = targetTable[0];
			int[] temp = new int[targetTable.length-1];
			for(int t = 1; t < targetTable.length; t++)
				temp[t-1] = targetTable[t];
			targetTable = null;
			targetTable = new int[temp.length];
			for(int i = 0; i < targetTable.length; i++)
				targetTable[i] = temp[i];
		}

		// update to look at current target
		if(isAttacking() && (currentTarget != -2))
		{
			// During a swing the NPC turns toward its target, but only along its current axis. An
			// east- or west-facing NPC compares x, a north- or south-facing one compares y, and
			// equal coordinates leave the direction alone, so a swing never turns it from a
			// horizontal facing to a vertical one.
			if(currentTarget == -1) // hero will be target, looks for him
			{
				if(direction.equals("west") || direction.equals("east"))
				{
					// The second comparison sees the same coordinates, so at most one of the two
					// assignments changes the direction.
					if(_Core.hero.getX() > getX()) direction = "east";
					if(_Core.hero.getX() < getX()) direction = "west";
				}
				if(direction.equals("north") || direction.equals("south"))
				{
					if(_Core.hero.getY() > getY()) direction = "south";
					if(_Core.hero.getY() < getY()) direction = "north";
				}
			} else // monster will be target, looks for him
			{
				// Same rule for an NPC target. The code reads parentStage.entities at the stored
				// code, so any code of 0 or more must be a valid index there.
				if(direction.equals("west") || direction.equals("east"))
				{
					if(parentStage.entities[currentTarget].getX() > getX()) direction = "east";
					if(parentStage.entities[currentTarget].getX() < getX()) direction = "west";
				}
				if(direction.equals("north") || direction.equals("south"))
				{
					if(parentStage.entities[currentTarget].getY() > getY()) direction = "south";
					if(parentStage.entities[currentTarget].getY() < getY()) direction = "north";
				}
			}
		}

		// The inherited attack bookkeeping runs on every call, before the behaviour switch reads
		// isAttacking and getAttackTime.
		manageAttacking();

		// Behaviour state machine. Following, waiting and neutral watch for hostile NPCs that
		// attack, and following also keeps near the hero. Hostile chases and fights currentTarget,
		// and falls back to following or neutral, chosen by friendlyHostility, once it has no
		// target.
		switch(behaviour)
		{
			case "following": //neutral and then following are not the same
                // Being in this state always sets the flag, so a later hostile phase ends back in
                // following.
                friendlyHostility = true;
				// turn hostile if a hostile NPC that has hit is targeting this NPC or the hero
				for(int z = 0; z < parentStage.entities.length; z++)
				{
					// The getClass comparison matches only plain Npc objects, so other entity
					// types, including subclasses of Npc, are ignored by the scan.
					if(parentStage.entities[z].getClass() == Npc.class)
					{
						Npc npco = (Npc)parentStage.entities[z];
						// Skips itself. The two tests below differ only in whether the attacker
						// targets this NPC (selfId) or the hero (-1), so a follower defends both
						// itself and the hero. Each attacker must be hostile, active, alive and
						// have already struck.
						if(z != selfId)
						if((npco.getBehaviour().equals("hostile") && (npco.getTarget() == selfId) && npco.active && npco.isAlive() && npco.hasHit() && npco.isAlive()))
						{
                            // The field is assigned directly instead of through setBehaviour, so
                            // friendlyHostility stays true and the NPC returns to following after
                            // the fight. The loop stops at the first matching attacker.
                            currentTarget = z;
                            behaviour = "hostile";
							break;
						}
						else if(npco.getBehaviour().equals("hostile") && (npco.getTarget() == -1) && npco.active && npco.isAlive() && npco.hasHit() && npco.isAlive())
						{
                            // Same takeover when the attacker is going after the hero: the
                            // follower adopts that attacker as its own target.
                            currentTarget = z;
                            behaviour = "hostile";
							break;
						}
					}
				}
                // Keeps near the hero horizontally, with a gap between the distance that starts a
                // run and the one that stops it. Both sides add the same camera term, so only the
                // pixel distance counts. The NPC runs west once it is a quarter of the window
                // width or more to the hero's right, and halts once it is closer than a sixth;
                // with a width of 1200 it starts at 300 pixels and stops under 200.
                if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) >= (int)(_Core.hero.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) + (_Core.width/4) && !isRunning()) {   setDirection("west"); run(); }
                // The halt applies only while running west, so it never cancels a run that was
                // started in another direction.
                if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) < (int)(_Core.hero.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) + (_Core.width/6) && isRunning() && getDirection().equals("west"))    halt();
                // Mirror case: a quarter width or more to the hero's left starts a run east, and
                // coming within a sixth stops it.
                if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) < (int)(_Core.hero.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) - (_Core.width/4) && !isRunning()) { setDirection("east"); run(); }
                if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) >= (int)(_Core.hero.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) - (_Core.width/6) && isRunning() && getDirection().equals("east"))    halt();

                // Same scheme vertically, using the window height. Being below the hero (larger y)
                // sends the NPC north, being above sends it south. Because a new run only starts
                // when the NPC is not already running, it handles one axis at a time.
                if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) >= (int)(_Core.hero.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) + (_Core.height/4) && !isRunning())   {   setDirection("north"); run(); }
                if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) < (int)(_Core.hero.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) + (_Core.height/6) && isRunning() && getDirection().equals("north"))     halt();
                if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) < (int)(_Core.hero.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) - (_Core.height/4) && !isRunning())   {   setDirection("south"); run(); }
                if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) >= (int)(_Core.hero.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) - (_Core.height/6) && isRunning() && getDirection().equals("south"))     halt();
                break;

            case "waiting":
                // turn hostile against any hostile NPC that has hit entity selfId
                for(int x = 0; x < parentStage.entities.length; x++)
                {
                    // The loop variable x hides the position field inside the loop, but getX still
                    // reads the real position. Waiting reacts only to a hostile, active, alive NPC
                    // that has struck and targets this one. It ignores attacks on the hero and
                    // never moves by itself.
                    if(parentStage.entities[x].getClass() == Npc.class)
                    {
                        Npc npc = (Npc)parentStage.entities[x];
                        if(x != selfId)
                            if(npc.getBehaviour().equals("hostile") && (npc.getTarget() == selfId) && npc.active && npc.isAlive() && npc.hasHit())
                            {
                                currentTarget = x;
                                // setBehaviour("hostile") clears friendlyHostility, so once the
                                // fight ends a waiting NPC falls back to neutral, not to waiting.
                                setBehaviour("hostile");
                                break;
                            }
                    }
                }
                break;

			case "neutral":
				// turn hostile against any hostile NPC that has hit entity selfId
				for(int x = 0; x < parentStage.entities.length; x++)
				{
					// Neutral reacts exactly like waiting: it turns hostile only against an
					// attacker that has already struck it, and afterward it stays neutral.
					if(parentStage.entities[x].getClass() == Npc.class)
					{
						Npc npc = (Npc)parentStage.entities[x];
						if(x != selfId)
						if((npc.getBehaviour().equals("hostile") && (npc.getTarget() == selfId) && npc.active && npc.isAlive() && npc.hasHit()))
						{
							currentTarget = x;
							// Going through setBehaviour clears friendlyHostility here as well, so
							// the NPC falls back to neutral when the fight is over.
							setBehaviour("hostile");
							break;
						}
					}
				}
				break;

			case "hostile":
				if(currentTarget == -2) // if there is no target, set self behaviour as neutral or following
				{
					// The swing is finished before the state changes so no attack carries over
					// into the new state. The break statements below leave the whole behaviour
					// switch, so nothing else in the hostile case runs on this call.
					finishAttacking();
					if(friendlyHostility)
					{
						// Resetting firstHit means other NPCs stop treating this one as an
						// attacker once it calms down.
						firstHit = false;
						setBehaviour("following");
						break;
					}
					else
					{
						firstHit = false;
						setBehaviour("neutral");
						break;
					}
				}

				// target is used for the movement, facing and in-front checks below. The damage
				// code goes back to currentTarget to decide whether a hit goes to the hero or to
				// an NPC.
				Entity target = null; // choose hero or NPC as target
				if(currentTarget == -1) // target is hero
				{
					target = _Core.hero;
					// Attacking the hero always makes this NPC hittable, while attacking an NPC
					// does so only when that NPC is following.
					hittable = true;
				}
				else // target is NPC
				{
					target = parentStage.entities[currentTarget];
					// The cast relies on every entity index used as a target holding an Npc; this
					// is also true of the dead-target check that follows.
					if(((Npc)target).getBehaviour().equals("following")) hittable = true; // attacking a following NPC makes this one hittable
				}

				// drop the target if it is dead
				if(currentTarget == -1) { if(!_Core.hero.isAlive()) currentTarget = -2; }
				else
					if(currentTarget != -2)
						if(!((Npc)parentStage.entities[currentTarget]).isAlive()) currentTarget = -2;

				// movement patterns

	if((int)(this.getX() / parentStage.dimensionX * parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) >= 0 &&  (int)(this.getX() / parentStage.dimensionX * parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) <= _Core.width &&
	(int)(this.getY() / parentStage.dimensionY * parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) >= 0 && (int)(this.getY() / parentStage.dimensionY *  parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) <= _Core.height &&
	 !active)
	 {
		 // An NPC becomes active the first time its projected screen position lies inside the
		 // window, 0 to _Core.width and 0 to _Core.height inclusive, and nothing here clears it
		 // again. An inactive hostile NPC keeps its target but neither moves nor attacks. A target
		 // found dead just above has already set currentTarget to -2, yet target still refers to
		 // that entity for the rest of this call.
		 active = true;
	 }				if(active)
				{
					// Moves toward the target horizontally: the NPC runs west when it is at least
					// _Core.heroWidth pixels to the target's right and halts once it is closer
					// than that. Starting and stopping share one threshold here, unlike the
					// quarter and sixth used when following, so the NPC ends up within one
					// heroWidth of the target.
					if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) >= (int)(target.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) + (_Core.heroWidth) && !isRunning())   {   setDirection("west"); run(); }
					if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) < (int)(target.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) + (_Core.heroWidth) && isRunning() && getDirection().equals("west"))     halt();
					// Mirror case: at least heroWidth to the target's left starts a run east, and
					// reaching that distance stops it.
					if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) < (int)(target.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) - (_Core.heroWidth) && !isRunning())   {   setDirection("east"); run(); }
					if((int)(getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) >= (int)(target.getX()/parentStage.dimensionX*parentStage.width) + (int)(parentStage.camera.getX()*parentStage.width) - (_Core.heroWidth) && isRunning() && getDirection().equals("east"))     halt();

					// The vertical approach also uses heroWidth as its threshold. With a heroWidth
					// of 40, an NPC 100 pixels below its target runs north until it is less than
					// 40 below, then halts.
					if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) >= (int)(target.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) + (_Core.heroWidth) && !isRunning())   {   setDirection("north"); run(); }
					if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) < (int)(target.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) + (_Core.heroWidth) && isRunning() && getDirection().equals("north"))    halt();
					if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) < (int)(target.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) - (_Core.heroWidth) && !isRunning())   {   setDirection("south"); run(); }
					if((int)(getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) >= (int)(target.getY()/parentStage.dimensionY*parentStage.height) + (int)(parentStage.camera.getY()*parentStage.height) - (_Core.heroWidth) && isRunning() && getDirection().equals("south"))     halt();

					// The NPC strikes only when it has stopped and isInFrontOf places it in front
					// of the target. The first call here starts a swing and sets firstHit, which
					// is what lets other NPCs react to this one.
					if(!isRunning() && isInFrontOf(parentStage, target)) // hit the target, change attack decision after hit
					{
						if(!isAttacking())
						{
							attack();
							firstHit = true;
						}

						// Damage lands only on a call where attackTime is exactly 5.0f. That gives
						// one hit per swing, provided the inherited timer steps onto that value.
						if(getAttackTime() == 5.0f) // In this frame, the entity hit the target, subtracting HP
						{
							// dmg is minDMG plus a random draw bounded by maxDMG - minDMG + 1,
							// minus one. For minDMG 4 and maxDMG 8 the draw is bounded by 5.
							final int dmg = minDMG + _Core.system.getRandomInt(maxDMG - minDMG + 1) - 1; // absolute damage
							// A crit occurs when a roll bounded by 100 is 5 or lower; it
							// multiplies the final damage by the inherited critDamageMultiplier.
							final int crit = (_Core.system.getRandomInt(100) <= 5) ? 1 : 0;
											
							if(currentTarget == -1) // target hero, subtract based on armor resistance etc.
							{
								// Damage to the hero is reduced by the resistance of the selected
								// armor and boots plus half the hero's resistance attribute,
								// truncated. The result is never below 1: dmg 10, attribute 5 and
								// item resistance 3 give 10 - 2 - 3 = 5, while dmg 4 would give -1
								// and is raised to 1.
								final int resist = _Core.hero.armor[_Core.hero.getSelectedArmor()].resistance + _Core.hero.boots[_Core.hero.getSelectedBoots()].resistance;	
								int subDMG = dmg - (int)(_Core.hero.getAttribute("resistance") / 2.0f) - resist;
								if(subDMG < 1) subDMG = 1;

								// The hero evades when the roll is at or below his speed
								// attribute, and then takes no damage from this swing.
								final int heroEvaded = (_Core.system.getRandomInt(100) <= _Core.hero.getAttribute("speed")) ? 1 : 0;
								// The crit multiplier is applied after the reduction and the floor
								// of 1, so a crit on a floored hit deals exactly
								// critDamageMultiplier.
								if(!(heroEvaded != 0)) { if(!(crit != 0)) _Core.hero.subtractHP(subDMG); else _Core.hero.subtractHP(critDamageMultiplier * subDMG);}
								// Killing the hero clears the target. Floating text appears only
								// if the hero survives: EVADED, the damage number, or CRIT shown
								// instead of the number.
								if(!_Core.hero.isAlive()) currentTarget = -2;
								else if((heroEvaded != 0)) parentStage.addFloatingText("EVADED", target.getX(), target.getY());
								else if(!(crit != 0)) parentStage.addFloatingText(""+subDMG, target.getX(), target.getY());
								else parentStage.addFloatingText("CRIT", target.getX(), target.getY());
							}
							else if(currentTarget > -1) // target monster (NPC)
							{
								// NPC targets take dmg with no reduction for resistance, and their
								// own evasion field is the threshold for the evade roll.
								final Npc enemy = (Npc)parentStage.entities[currentTarget];
								final int enemyEvaded = (_Core.system.getRandomInt(100) <= enemy.evasion) ? 1 : 0;

								if(!(enemyEvaded != 0)) { if(!(crit != 0)) enemy.subtractHP(dmg); else enemy.subtractHP(critDamageMultiplier * dmg); }
								// A kill clears currentTarget, so the hostile state ends on a
								// later call. Otherwise the surviving enemy is pointed at selfId
								// through setTarget, which pushes its previous target onto its
								// queue so it returns to that target after this fight.
								if(!enemy.isAlive()) currentTarget = -2;
								else
								{
									// the enemy retaliates against this NPC while it is alive
									if(((Npc)parentStage.entities[selfId]).isAlive())
									enemy.setTarget(selfId);
									else currentTarget = -2;
									
									// The text matches the hero case but is added only when the
									// enemy survives; a killing blow shows nothing.
									if((enemyEvaded != 0)) parentStage.addFloatingText("EVADED", target.getX(), target.getY());
									else if(!(crit != 0)) parentStage.addFloatingText(""+dmg, target.getX(), target.getY());
									else parentStage.addFloatingText("CRIT", target.getX(), target.getY());
								}
							}
						}

						// On the call where attackTime is exactly 7.0f, a roll at or below
						// comboChance resets the timer to 0. The swing then restarts and can land
						// another hit at 5.0f; with comboChance 30, rolls up to 30 chain the
						// attack.
						if(getAttackTime() == 7.0f && (_Core.system.getRandomInt(100) <= comboChance))
							attackTime = 0;
						// Leaves the behaviour switch, so while striking the NPC skips the facing
						// update and the nudging below.
						break;
					}

					// update facing for coming target ANIM
					if((isRunning() && !(isInFrontOf(parentStage, target))))
					{
						// While running toward a target that is not yet in front, the NPC turns
						// toward it along its current axis, using the same rule as the swing
						// facing near the top of this method.
						if(currentTarget == -1)
						{
							if(direction.equals("west") || direction.equals("east"))
							{
								if(_Core.hero.getX() > getX()) direction = "east";
								if(_Core.hero.getX() < getX()) direction = "west";
							}
							if(direction.equals("north") || direction.equals("south"))
							{
								if(_Core.hero.getY() > getY()) direction = "south";
								if(_Core.hero.getY() < getY()) direction = "north";
							}
						}
						else if(currentTarget != -2)
						{
							if(direction.equals("west") || direction.equals("east"))
							{
								if(parentStage.entities[currentTarget].getX() > getX()) direction = "east";
								if(parentStage.entities[currentTarget].getX() < getX()) direction = "west";
							}
							if(direction.equals("north") || direction.equals("south"))
							{
								if(parentStage.entities[currentTarget].getY() > getY()) direction = "south";
								if(parentStage.entities[currentTarget].getY() < getY()) direction = "north";
							}
						}
					}

					// cheat, try to get in front of the target if cannot move and not infront of it
					if(currentTarget != -2 && !isRunning() && !(isInFrontOf(parentStage, target)))
					{
						// Stopped but not in front of the target: the NPC is shifted 0.01 at a
						// time on each axis where its coordinates differ from the hero's, its
						// direction is reset at each shift, and it breaks out as soon as
						// isInFrontOf holds. All of this happens within one call and does not go
						// through checkMove, and the loop ends only when isInFrontOf reports true.
						while(!isInFrontOf(parentStage, target))
						{
							if(currentTarget == -1)
							{
								if(_Core.hero.getX() > getX())
								{
									setDirection("west"); moveX(0.01f);	if((isInFrontOf(parentStage, target))) break;
								}
								if(_Core.hero.getX() < getX())
								{
									setDirection("east"); moveX(-0.01f);	if((isInFrontOf(parentStage, target))) break;
								}
								if(_Core.hero.getY() > getY())
								{
									setDirection("south"); moveY(0.01f);	if((isInFrontOf(parentStage, target))) break;
								}
								if(_Core.hero.getY() < getY())
								{
									setDirection("north"); moveY(-0.01f);
									if((isInFrontOf(parentStage, target))) break;
								}
							}

							// Same shifting against an NPC target, using that entity's coordinates
							// from parentStage.entities.
							if(currentTarget > -1)
							{
								if((parentStage.entities[currentTarget].getX() > getX()))
								{
									setDirection("west"); moveX(0.01f);	if((isInFrontOf(parentStage, target))) break;
								}
								if((parentStage.entities[currentTarget].getX() < getX()))
								{
									setDirection("east"); moveX(-0.01f); if((isInFrontOf(parentStage, target))) break;
								}
								if((parentStage.entities[currentTarget].getY() > getY()))
								{
									setDirection("south"); moveY(0.01f); if((isInFrontOf(parentStage, target))) break;
								}
								if((parentStage.entities[currentTarget].getY() < getY()))
								{
									setDirection("north"); moveY(-0.01f); if((isInFrontOf(parentStage, target))) break;
								}
							}
						} // while end
					}
				} // active
				// end of hostile
				break;
		}

		}
	}

	// drawing methods
	@Override
	public void draw()
	{
        // Screen position: world x divided by the stage's dimensionX and scaled to the stage
        // width, plus the camera offset scaled the same way. These locals hide the inherited x and
        // y. With dimensionX 100, width 800, x 25 and camera x -0.1, the result is 200 - 80 = 120.
        int x = (int)(getX() / parentStage.dimensionX * parentStage.width) + (int)(camera.getX()*parentStage.width);
        int y = (int)(getY() / parentStage.dimensionY * parentStage.height) + (int)(camera.getY()*parentStage.height);
        // f shifts the arm layers sideways and floor lowers every layer by half the scale. With a
        // scale of 20, f is 3 and floor is 10.
        final int f = (int)(_Core.scale*0.15f); // factor for smooth arms
        final int floor = _Core.scale/2;

		// A living NPC is drawn as layers in call order. Facing east or west the order is head,
		// back arm, body, boots, front arm, then sword. Facing south it is head, body, boots, both
		// arms, then sword. Facing north it is head, both arms, sword, body, then boots.
		if(isAlive())
		{
			// A direction other than the four listed draws nothing for a living NPC.
			switch(getDirection())
			{
				case "east":
				// The head bitmap name is built from the head type and the facing, here the
				// right-facing view; a head type not listed leaves the head out.
				switch(getHeadType())
				{
					case "hero":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "hermit":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hermit_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "companion":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_companion_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "rebel":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_rebel_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "duke":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_duke_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "guard_leader":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_leader_right"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
				}

				// Back arm, drawn before the body and shifted by -f. A blocked runner fails
				// isRunningAndDrawingReady and so gets this standing arm.
				if(!isRunningAndDrawingReady() && !isAttacking()) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
				// Running arm cycle: runTime picks one of ten 50-wide frames, so 275 falls in 250
				// to 300 and shows the reverse arm. This sequence is the front arm's sequence
				// shifted by 250, which makes the two arms swing opposite each other.
				if(isRunningAndDrawingReady() && !isAttacking())
				{
					if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"), x - (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_4"), x - (int)(_Core.scale*1.1f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"), x - (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"), x - (int)(_Core.scale*1.5f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"), x - (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_3"), x - (int)(_Core.scale*1.35f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"), x - (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"), x - (int)(_Core.scale*1.5f) - f, y - (int)(_Core.scale*3.0f) + floor);
				}

				switch(this.getArmorKind())
				{
					case "leather":
                        // Armor kinds other than leather and guard draw no body.
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_base"), x + (int)(_Core.scale*0.1f), y - (int)(_Core.scale*3.5f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_east_base"), x + (int)(_Core.scale*0.1f), y - (int)(_Core.scale*3.5f) + floor);
						break;
				}

				switch(getBootsKind())
				{
					case "leather":
					// Boots step through frames 1, 2, 3, 2, 1, 4, 5, 6, 5, 4 over the run cycle
					// and stand still otherwise; an attack does not change them when facing east.
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_standing"), x, y + floor); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_1"), x, y + floor);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_2"), x, y + floor);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_3"), x, y + floor);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_2"), x, y + floor);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_1"), x, y + floor);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_4"), x, y + floor);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_5"), x, y + floor);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_6"), x, y + floor);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_5"), x, y + floor);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_east_4"), x, y + floor);
					}
					break;
					case "guard":
					// Guard boots are raised by scale/2, which cancels floor, so they sit at y
					// itself instead of y + floor.
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_standing"), x, y + floor - _Core.scale/2); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_3"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_4"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_6"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_east_4"), x, y + floor - _Core.scale/2);
					}
					break;
				}

				// Front arm, drawn after the body and boots and shifted by +f. Its frames start at
				// reverse, half a cycle ahead of the back arm.
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f), y - (int)(_Core.scale*3.0f) + floor);
				if(isRunningAndDrawingReady() && !isAttacking())
				{
					if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"), x - (int)(_Core.scale*1.5f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"), x - (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_3"), x - (int)(_Core.scale*1.35f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_1"), x - (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_reverse"), x - (int)(_Core.scale*1.5f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"), x - (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_4"), x - (int)(_Core.scale*1.1f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_front_2"), x - (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_arms_standing"), x - (int)(_Core.scale*1.0f) + f, y - (int)(_Core.scale*3.0f) + floor);

				}

				// The swing is shown only when the NPC is not drawn running. attackTime up to 3,
				// above 3 up to 6, and above 6 up to 9 select the three sword-and-arm phases; past
				// 9 no swing layer is drawn. weaponKind must be shortsword or sabre, since
				// swordAnim is only filled for those two.
				if(!isRunningAndDrawingReady() && isAttacking())
				{
					KBitmap[] swordAnim = null;
					switch(this.getWeaponKind())
					{
						// Facing east the same bitmap appears three times, so the phases differ
						// only in their offsets.
						case "shortsword": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_shortsword_swing_east"), _Core.res.getNPCKBitmap("sword_shortsword_swing_east"), _Core.res.getNPCKBitmap("sword_shortsword_swing_east")}; break;
						case "sabre": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_sabre_swing_east"), _Core.res.getNPCKBitmap("sword_sabre_swing_east"), _Core.res.getNPCKBitmap("sword_sabre_swing_east")}; break;
					}

					if(getAttackTime() <= 3.0f) {
						// Each phase moves the sword further out and up: 2.1, 2.5, then 3.2 scale
						// units to the right.
						parentStage.graphics.drawKBitmap(swordAnim[0], x + (int)(_Core.scale*2.1f), y - (int)(_Core.scale*4.6f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_1"), x - (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
					if(getAttackTime() > 3.0f && getAttackTime() <= 6.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[1], x + (int)(_Core.scale*2.5f), y - (int)(_Core.scale*4.7f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_2"), x - (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
					if(getAttackTime() > 6.0f && getAttackTime() <= 9.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[2], x + (int)(_Core.scale*3.2), y - (int)(_Core.scale*5.0f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_east_swing_3"), x - (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
				}
				break;

				// West mirrors east: the left-facing bitmaps are used and the sideways offsets
				// change sign.
				case "west":
				switch(getHeadType())
				{
					case "hero":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "hermit":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hermit_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "companion":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_companion_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "rebel":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_rebel_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "duke":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_duke_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
					case "guard_leader":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_leader_left"), x, y - (int)(_Core.scale * 5.9f) + floor);
						break;
				}

				// The back arm is placed to the right of x instead of the left, mirroring the east
				// case.
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
				if(isRunningAndDrawingReady() && !isAttacking())
				{
					if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"), x + (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_4"), x + (int)(_Core.scale*1.1f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"), x + (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"), x + (int)(_Core.scale*1.5f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"), x + (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_3"), x + (int)(_Core.scale*1.35f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"), x + (int)(_Core.scale*1.2f) - f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"), x + (int)(_Core.scale*1.5f) - f, y - (int)(_Core.scale*3.0f) + floor);
				}

				switch(this.getArmorKind())
				{
					case "leather":
                        // The body is shifted 0.1 scale units to the left here, mirroring the
                        // rightward shift used facing east.
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_base"), x - (int)(_Core.scale*0.1f), y - (int)(_Core.scale*3.5f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_west_base"), x - (int)(_Core.scale*0.1f), y - (int)(_Core.scale*3.5f) + floor);
						break;
				}

				switch(getBootsKind())
				{
					case "leather":
					// Same boot frame order as east, with the west-facing bitmaps.
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_standing"), x, y + floor); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_1"), x, y + floor);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_2"), x, y + floor);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_3"), x, y + floor);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_2"), x, y + floor);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_1"), x, y + floor);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_4"), x, y + floor);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_5"), x, y + floor);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_6"), x, y + floor);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_5"), x, y + floor);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_west_4"), x, y + floor);
					}
					break;
					case "guard":
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_standing"), x, y + floor - _Core.scale/2); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_3"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_4"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_6"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_west_4"), x, y + floor - _Core.scale/2);
					}
					break;
				}

				// Front arm for west, again half a cycle ahead of the back arm and shifted by +f.
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f), y - (int)(_Core.scale*3.0f) + floor);
				if(isRunningAndDrawingReady() && !isAttacking())
				{
					if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"), x + (int)(_Core.scale*1.5f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"), x + (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_3"), x + (int)(_Core.scale*1.35f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_1"), x + (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_reverse"), x + (int)(_Core.scale*1.5f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"), x + (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_4"), x + (int)(_Core.scale*1.1f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_front_2"), x + (int)(_Core.scale*1.2f) + f, y - (int)(_Core.scale*3.0f) + floor);
					if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_arms_standing"), x + (int)(_Core.scale*1.0f) + f, y - (int)(_Core.scale*3.0f) + floor);
				}

				if(!isRunningAndDrawingReady() && isAttacking())
				{
					KBitmap[] swordAnim = null;
					switch(this.getWeaponKind())
					{
						// Only one bitmap is built, and every phase below reads index 0 with a
						// different offset.
						case "shortsword": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_shortsword_swing_west")}; break;
						case "sabre": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_sabre_swing_west")}; break;
					}

					// Offsets mirror the east swing: the sword moves left by 2.1, 2.5 and 3.2
					// scale units through the phases.
					if(getAttackTime() <= 3.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[0], x - (int)(_Core.scale*2.1f), y - (int)(_Core.scale*4.6f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_1"), x + (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
					if(getAttackTime() > 3.0f && getAttackTime() <= 6.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[0], x - (int)(_Core.scale*2.5f), y - (int)(_Core.scale*4.7f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_2"), x + (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
					if(getAttackTime() > 6.0f && getAttackTime() <= 9.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[0], x - (int)(_Core.scale*3.2), y - (int)(_Core.scale*5.0f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_west_swing_3"), x + (int)(_Core.scale*0.8f) - f, y - (int)(_Core.scale*4.1f) + floor);
					}
				}
				break;

				// Facing south the head uses the front view and sits slightly higher, at 6.0 scale
				// units above y, than the side views at 5.9.
				case "south":
				switch(getHeadType())
				{
					case "hero":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "hermit":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hermit_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "companion":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_companion_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "rebel":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_rebel_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "duke":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_duke_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "guard_leader":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_leader_front"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
				}

				switch(this.getArmorKind())
				{
					case "leather":
                        // The south body is centred on x with no sideways offset.
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_base"), x, y - (int)(_Core.scale*3.61f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_south_standing_base"), x, y - (int)(_Core.scale*3.61f) + floor);
						break;
				}

				switch(getBootsKind())
				{
					case "leather":
					// Leather boots facing south have a separate swing pose. The standing frame is
					// skipped while attacking so the swing pose takes its place, and a runner who
					// is also attacking gets both layers.
					if(!isRunningAndDrawingReady() && !isAttacking()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_standing"), x, y + floor); }
					if(isRunningAndDrawingReady())
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_1"), x, y + floor);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_2"), x, y + floor);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_3"), x, y + floor);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_2"), x, y + floor);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_1"), x, y + floor);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_4"), x, y + floor);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_5"), x, y + floor);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_6"), x, y + floor);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_5"), x, y + floor);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_4"), x, y + floor);
					}
					if(isAttacking()) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_south_swing"), x, y + floor);
					break;
					case "guard":
					// Guard boots have no swing pose, so they keep the standing frame during an
					// attack.
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_standing"), x, y + floor - _Core.scale/2); }
					if(isRunningAndDrawingReady())
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_3"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_4"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_6"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_south_4"), x, y + floor - _Core.scale/2);
					}
					break;
				}


				// The two arms are centred on x by half their bitmap width and pushed apart by
				// scale*1.8 in opposite directions, arm a to one side and arm b to the other.
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_a"), x - _Core.res.getNPCKBitmap("armor_leather_south_standing_arm_a").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_standing_arm_b"), _Core.res.getNPCKBitmap("armor_leather_south_standing_arm_b").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);

				// Arm a runs frames 1, 2, 3, 2, 1, 4, 5, 6, 5, 4 while arm b runs 4, 5, 6, 5, 4,
				// 1, 2, 3, 2, 1, so the two arms are half a cycle apart.
				if(!isAttacking() && isRunningAndDrawingReady())
				{
				if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);			
				if(getRunTime() > 50 && getRunTime() <= 100)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 50 && getRunTime() <= 100)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 100 && getRunTime() <= 150)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_3"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_3").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 100 && getRunTime() <= 150)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_6"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_6").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 150 && getRunTime() <= 200)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_2").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 150 && getRunTime() <= 200)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_5").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 200 && getRunTime() <= 250)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_1").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 200 && getRunTime() <= 250)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_4").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 250 && getRunTime() <= 300)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 250 && getRunTime() <= 300)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 300 && getRunTime() <= 350)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 300 && getRunTime() <= 350)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 350 && getRunTime() <= 400)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_6"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_6").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 350 && getRunTime() <= 400)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_3"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_3").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 400 && getRunTime() <= 450)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_5").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 400 && getRunTime() <= 450)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_2").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 450 && getRunTime() <= 500)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4"), x - _Core.res.getNPCKBitmap("armor_leather_south_running_arm_a_4").getWidth() / 2 + (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 450 && getRunTime() <= 500)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1"), _Core.res.getNPCKBitmap("armor_leather_south_running_arm_b_1").getWidth() / 2 + x - (int)(_Core.scale*1.8f), y - (int)(_Core.scale*3.1f) + floor);
				}

				// The south-facing swing takes its three sword frames from the resources named
				// with north.
				if(isAttacking() && !isRunningAndDrawingReady())
				{
					KBitmap[] swordAnim = null;
					switch(this.getWeaponKind())
					{
						case "shortsword": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_shortsword_swing_north_1"), _Core.res.getNPCKBitmap("sword_shortsword_swing_north_2"), _Core.res.getNPCKBitmap("sword_shortsword_swing_north_3")}; break;
						case "sabre": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_sabre_swing_north_1"), _Core.res.getNPCKBitmap("sword_sabre_swing_north_2"), _Core.res.getNPCKBitmap("sword_sabre_swing_north_3")}; break;
					}

					if(getAttackTime() <= 3.0f) {
						// The sword starts on the left and moves to the right of x across the
						// phases, while the swing arm stays near x.
						parentStage.graphics.drawKBitmap(swordAnim[0], x - (int)(_Core.scale*2.3f), y - (int)(_Core.scale*6.4f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_1"), x + (int)(_Core.scale*0.0f), y - (int)(_Core.scale*5.5f) + floor);
					}
					if(getAttackTime() > 3.0f && getAttackTime() <= 6.0f) {
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_2"), x + (int)(_Core.scale*0.1f), y - (int)(_Core.scale*5.3f) + floor);
						parentStage.graphics.drawKBitmap(swordAnim[1], x + (int)(_Core.scale*1.3f), y - (int)(_Core.scale*5.3f) + floor);
					}
					if(getAttackTime() > 6.0f && getAttackTime() <= 9.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[2], x + (int)(_Core.scale*2.1), y - (int)(_Core.scale*6.6f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_south_swing_3"), x + (int)(_Core.scale*0.2f), y - (int)(_Core.scale*5.5f) + floor);
					}
				}
				break;

				// Facing north the head uses the back view, and the arms and sword are drawn
				// before the body, so the body armor and boots are drawn after them.
				case "north":
				switch(getHeadType())
				{
					case "hero":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hero_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "hermit":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_hermit_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "companion":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_companion_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "rebel":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_rebel_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "duke":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_duke_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
					case "guard_leader":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("head_guard_leader_back"), x, y - (int)(_Core.scale * 6.0f) + floor);
						break;
				}

				// The arms are spread by scale*1.6 here, compared with 1.8 facing south.
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_a"), x - _Core.res.getNPCKBitmap("armor_leather_north_standing_arm_a").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(!isRunningAndDrawingReady() && !isAttacking())    parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_arm_b"), _Core.res.getNPCKBitmap("armor_leather_north_standing_arm_b").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(isRunningAndDrawingReady() && !isAttacking())
				{
				// Same half-cycle pairing of arm a and arm b as facing south, using the
				// north-facing bitmaps.
				if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 50 && getRunTime() <= 100)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 50 && getRunTime() <= 100)  parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_3"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_3").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_6"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_6").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_2").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_5").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_1").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_4").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_6"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_6").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_3"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_3").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_5").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_2").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4"), x - _Core.res.getNPCKBitmap("armor_leather_north_running_arm_a_4").getWidth() / 2 + (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1"), _Core.res.getNPCKBitmap("armor_leather_north_running_arm_b_1").getWidth() / 2 + x - (int)(_Core.scale*1.6f), y - (int)(_Core.scale*3.1f) + floor);
				}


				// The north-facing swing takes its sword frames from the resources named with
				// south.
				if(!isRunningAndDrawingReady() && isAttacking())
				{
					KBitmap[] swordAnim = null;
					switch(this.getWeaponKind())
					{
						case "shortsword": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_shortsword_swing_south_1"), _Core.res.getNPCKBitmap("sword_shortsword_swing_south_2"), _Core.res.getNPCKBitmap("sword_shortsword_swing_south_3")}; break;
						case "sabre": swordAnim = new KBitmap[] {_Core.res.getNPCKBitmap("sword_sabre_swing_south_1"), _Core.res.getNPCKBitmap("sword_sabre_swing_south_2"), _Core.res.getNPCKBitmap("sword_sabre_swing_south_3")}; break;
					}

					// The sword starts to the right of x and moves left in the later phases.
					if(getAttackTime() <= 3.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[0], x + (int)(_Core.scale*2.1f), y - (int)(_Core.scale*6.7f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_1"), x - (int)(_Core.scale*0.2f), y - (int)(_Core.scale*5.32f) + floor);
					}
					if(getAttackTime() > 3.0f && getAttackTime() <= 6.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[1], x - (int)(_Core.scale*1.3f), y - (int)(_Core.scale*6.3f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_2"), x - (int)(_Core.scale*0.2f), y - (int)(_Core.scale*5.32f) + floor);
					}
					if(getAttackTime() > 6.0f && getAttackTime() <= 9.0f) {
						parentStage.graphics.drawKBitmap(swordAnim[2], x - (int)(_Core.scale*1.1), y - (int)(_Core.scale*6.3f) + floor);
						parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_swing_3"), x - (int)(_Core.scale*0.2f), y - (int)(_Core.scale*5.32f) + floor);
					}
				}

				// Drawn after the arms and sword.
				switch(this.getArmorKind())
				{
					case "leather":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_leather_north_standing_base"), x, y - (int)(_Core.scale*3.61f) + floor);
						break;
					case "guard":
                        parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("armor_guard_north_standing_base"), x, y - (int)(_Core.scale*3.61f) + floor);
						break;
				}

				switch(getBootsKind())
				{
					case "leather":
					// Boot frames follow the same 1 to 6 order as the other directions; guard
					// boots are again raised by scale/2.
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_standing"), x, y + floor); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_1"), x, y + floor);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_2"), x, y + floor);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_3"), x, y + floor);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_2"), x, y + floor);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_1"), x, y + floor);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_4"), x, y + floor);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_5"), x, y + floor);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_6"), x, y + floor);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_5"), x, y + floor);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_leather_north_4"), x, y + floor);
					}
					break;
					case "guard":
					if(!isRunningAndDrawingReady()) { parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_standing"), x, y + floor - _Core.scale/2); }
					else
					{
						if(getRunTime() <= 50) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 50 && getRunTime() <= 100) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 100 && getRunTime() <= 150) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_3"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 150 && getRunTime() <= 200) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_2"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 200 && getRunTime() <= 250) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_1"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 250 && getRunTime() <= 300) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_4"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 300 && getRunTime() <= 350) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 350 && getRunTime() <= 400) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_6"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 400 && getRunTime() <= 450) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_5"), x, y + floor - _Core.scale/2);
						if(getRunTime() > 450 && getRunTime() <= 500) parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("boots_guard_north_4"), x, y + floor - _Core.scale/2);
					}
					break;
				}

				break;
			}
		}
		else
		{
            // A dead NPC is drawn as one bitmap, lowered by half its height, whatever its
            // direction or equipment.
            parentStage.graphics.drawKBitmap(_Core.res.getNPCKBitmap("dead"), x, y + _Core.res.getNPCKBitmap("dead").getHeight()/2);
		}
	}

    public String getName() { return name; }

	public String getHeadType() { return headType; }
	public String getWeaponKind() { return weaponKind; }
	public String getArmorKind() { return armorKind; }
	public String getBootsKind() { return bootsKind; }

	public String getBehaviour() { return behaviour; }

    public int getExpPoints() { return expPoints; }

	/**
	 * Sets the state and keeps friendlyHostility in step: following turns it on, hostile turns it
	 * off, and waiting or neutral leave it alone. An NPC made hostile through this method
	 * therefore falls back to neutral when its fight ends.
	 */
	public void setBehaviour(String behaviour)
	{
	    this.behaviour = behaviour;

	    if(behaviour.equals("following"))
		friendlyHostility = true;
		// Checked after the following test, so the two tests never both apply to one call.
		if(this.behaviour.equals("hostile")) friendlyHostility = false;
	}

	/**
	 * Replaces the current target. When targetTable exists and the target actually changes, the
	 * old target is pushed onto the front of the queue so processAI returns to it once the new one
	 * is dropped: target 2 with table {5}, then setTarget(7), gives target 7 and table {2, 5}. A
	 * current -2 is pushed too, and when it is popped later it leaves currentTarget at -2 for that
	 * call.
	 */
	public void setTarget(int target)
	{
		// push the current target to the front of the table
		if(targetTable != null && target != this.currentTarget)
		{
			// The new array is one longer, so the old target occupies slot 0 and every queued
			// entry shifts back by one.
			int[] temp = new int[targetTable.length+1];
			temp[0] = currentTarget;
			for(int t = 1; t < temp.length; t++) temp[t] = targetTable[t-1];
			targetTable = null;
			targetTable = new int[temp.length];
			for(int i = 0; i < targetTable.length; i++)
				targetTable[i] = temp[i];
		}

		this.currentTarget = target;
	}

	public int getTarget() { return currentTarget; }

	/**
	 * True from the first swing of a hostile phase until that phase ends.
	 */
	public boolean hasHit() { return firstHit; }
	public boolean isHittable() { return hittable; }
	public void makeHittable() { hittable = true; }
	public void makeUnhittable() { hittable = false; }

	/**
	 * makeActive bypasses the on-screen check. makeInactive only keeps a hostile NPC idle while it
	 * stays off screen, because processAI activates it again as soon as it appears in the window.
	 */
	public void makeActive() { this.active = true; }
	public void makeInactive() { this.active = false; }

	/**
	 * Both flags are needed: running alone would play the run cycle for an NPC that processAI
	 * found blocked.
	 */
	private boolean isRunningAndDrawingReady()	{ return (running && drawRunning); } // returns true if isRunning and its drawRunning
}
