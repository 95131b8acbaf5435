/*
 * Builds a forest stage and drives its story: initLevel places a companion, a guard, a corpse, a
 * herb, a well, twenty trees and three path textures, then starts script 1. stageUpdate advances
 * scripts 1 to 4 through scriptManager timers and states, and fires one-time encounters when the
 * hero's x or y crosses fixed thresholds, each guarded by a boolean field this class only ever
 * sets to true. runScript does each script's setup, and manageDialogues opens numbered dialogues
 * and supplies their later statements by description and statement number. HUD panels hidden in
 * script 1 reappear as encounters fire, and the fade started in script 4 loads Prologue_003.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.HudManager;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Sword;
import welrevex.codenamefin.System.Texture;

/*
    CLASS FOR STAGE: Prologue_002
 */
public class Prologue_002 extends Stage {
    
    // BOOLEANS
    // stage-specific method and logic regulation booleans
    boolean savedQuo = false, spottedGuard = false, killedGuard = false, tookItem = false, spottedHerb = false, spottedWell = false, attemptTrigger = false, stageEndingFader = false; 
    
    // OTHER
    float lastHPos; // hero's x position from the previous update, used to detect walking west
    
    /**
     * Builds nothing itself: it passes the app state and the Core instance to Stage, and the
     * stage's contents are created in initLevel.
     */
    public Prologue_002(State _CurrentAppState, Core mainClass) {
        super(_CurrentAppState, mainClass);
    }
    
    /**
     * Sets the stage's name, size and drop chance, then fills it in this order: the companion and
     * the guard as Npcs, the corpse, herb, well and twenty trees as Objects, three path textures,
     * and finally script 1. The order of the addEntity calls matters, because runScript reads
     * entities[2] and object(2) and stageUpdate reads npc(0) and npc(1) by index.
     */
    @Override
    public void initLevel() {
        name = "Prologue_002"; chanceToDrop = 0;
        width = 1200; height = 1000;
        // finishInit runs after name, chanceToDrop, width and height are assigned and before any
        // entity, spacetool or texture is created, so it sees the finished settings but an empty
        // stage.
        finishInit(-0.19f, -0.13f);
        
        // entities' declaration
        Entity buffer_entities[] = { };
        // entities starts as an empty array, so every entity in this stage comes from the
        // addEntity calls below; the index-based reads elsewhere in this class (entities[2],
        // npc(0), npc(1), object(2)) depend on the order of those calls.
        entities = buffer_entities; 
        
        // spacetools' declaration
        SpaceTool buffer_corners[] = { 
            new SpaceTool(0.1f, 0.4f, 1, 0.7f),
        };
        // This is the only spacetool present from the start; stageUpdate adds two more once the
        // guard is dead, and script 4 adds a default-constructed one.
        spaceTools = buffer_corners;
        
        // non-hostiles' declaration
        Entity buffer100 = new Npc(_Core, this, camera, _Core.res.getString("companion_unknown"), 0.74f, 0.5f, "east", "companion", "sabre", "leather", "leather", false, "neutral", false, 9999, 1, 2, 0, 10, 0, null, 0);
        // The companion starts at x 0.74 facing east, toward the x of 0.8 where script 2 puts the
        // hero facing west, so the two face each other 0.06 apart when the opening dialogue
        // starts. It is the first Npc added, and this class addresses it as npc(0).
        addEntity(buffer100); // companion
        
        // hostiles' declaration
        Entity buffer110 = new Npc(_Core, this, camera, _Core.res.getString("guard"), 0.1f, 0.5f, "west", "guard", "shortsword", "guard", "guard", false, "neutral", true, 1, 0, 0, 0, 0, 0, null, 100); 
        // The guard stands at x 0.1 facing west. The guard encounter in stageUpdate fires when the
        // hero's x reaches 0.3 or less, 0.2 east of this spot, and stageUpdate reads the guard as
        // npc(1) for its life, its position and the walk-west check.
        addEntity(buffer110); // Guard
        
        // objects
        Entity buffer150 = new Object(_Core, this, _Core.res.getNPCKBitmap("dead"), 0.8f, 0.499f, 0);
        // The corpse lies at x 0.8, y 0.499, 0.001 below the y of 0.5 at which script 2 places the
        // hero at the same x. Script 2 hides it through entities[2] as the hero appears in its
        // place.
        addEntity(buffer150); // corpse
        // The herb sits at x -0.2. The herb encounter fires once the hero's x is -0.1 or less, so
        // a hero walking west triggers it 0.1 before reaching the herb.
        Entity buffer151 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.2f, 0.5f, 0);
        addEntity(buffer151); // herb
        // The well is the only Object given 40 as its last argument, against 20 for every tree and
        // 0 for the corpse and herb. Its y of 0.27 lies between the well trigger at y 0.3 and the
        // escape trigger at y 0.2.
        Entity buffer152 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.42f, 0.27f, 40);
        addEntity(buffer152); // well
        
        // trees
        Entity buffer153 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.9f, 0.4f, 20);
        addEntity(buffer153);
        Entity buffer1533 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.6f, 0.35f, 20);
        addEntity(buffer1533);
        Entity buffer1534 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.2f, 0.4f, 20);
        addEntity(buffer1534);
        Entity buffer1535 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 1f, 0.65f, 20);
        addEntity(buffer1535);
        Entity buffer1536 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.5f, 1.4f, 20);
        addEntity(buffer1536);
        Entity buffer1537 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0, 1.3f, 20);
        addEntity(buffer1537);
        Entity buffer1538 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0, 0.2f, 20);
        addEntity(buffer1538);
        Entity buffer1539 = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.4f, 1.1f, 20);
        addEntity(buffer1539);
        Entity buffer153a = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.6f, 0.2f, 20);
        addEntity(buffer153a);
        Entity buffer153b = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7f, 0.8f, 20);
        addEntity(buffer153b);
        Entity buffer153c = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.85f, 0.2f, 20);
        addEntity(buffer153c);
        Entity buffer153d = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.75f, 0.15f, 20);
        addEntity(buffer153d);
        Entity buffer153e = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5f, 0.22f, 20);
        addEntity(buffer153e);
        Entity buffer153f = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.4f, 0.18f, 20);
        addEntity(buffer153f);
        Entity buffer153g = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.9f, 0.9f, 20);
        addEntity(buffer153g);
        Entity buffer153h = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8f, 1f, 20);
        addEntity(buffer153h);
        Entity buffer153i = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.6f, 1.3f, 20);
        addEntity(buffer153i);
        Entity buffer153j = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5f, 1.5f, 20);
        addEntity(buffer153j);
        Entity buffer153k = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.4f, 1.2f, 20);
        addEntity(buffer153k);
        Entity buffer153l = new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.2f, 1f, 20);
        addEntity(buffer153l);
        
        // textures
        Texture buffer180 = new Texture(_Core.res.getWorldKBitmap("world_path_1"), this);
        // The three path textures form one column at x -0.3, at y 0.3, -0.2 and -0.7, which are
        // 0.5 apart, and alternate the two path images; the lower two lie below the y thresholds
        // of 0.2 and -0.3 that stageUpdate uses for the escape dialogue and the stage end.
        addTexture(buffer180, -0.3f, 0.3f);
        Texture buffer181 = new Texture(_Core.res.getWorldKBitmap("world_path_2"), this);
        addTexture(buffer181, -0.3f, -0.2f);
        Texture buffer182 = new Texture(_Core.res.getWorldKBitmap("world_path_1"), this);
        addTexture(buffer182, -0.3f, -0.7f);
        
        // starting the opening script
        scriptManager.runScript(1);
        
    } /*  ->  end of initLevel method <-  */

    /*
        SCRIPTING
        - this method holds the stage's events subroutines
    */ 
    @Override
    public void runScript(int scriptID) {
        // Applies the one-off setup for scripts 1, 2 and 4. There is no branch for ID 3, so for
        // script 3 this method only calls clearEvents, and that script's behaviour sits in
        // stageUpdate's case 3. clearEvents runs first for every ID, unknown ones included.
        clearEvents();
        
        if(scriptID == 1) {
            // resetting the inventory marks
            welrevex.koolengine.system.System.saveString("inventory_sword_mark", "false");
            welrevex.koolengine.system.System.saveString("inventory_armor_mark", "false");
            welrevex.koolengine.system.System.saveString("inventory_boots_mark", "false");
            welrevex.koolengine.system.System.saveString("inventory_jewelry_mark", "false");
            // Five panels are hidden here and shown again by stageUpdate as the story moves on:
            // ATTACK at the guard encounter, INVENTORY and COMBO when the guard dies, ATTRIBUTES
            // at the herb and ITEMS at the well. HP is not hidden here; script 2's step in
            // stageUpdate shows it.
            hudManager.hide(HudManager.Display.COMBO);
            hudManager.hide(HudManager.Display.ATTRIBUTES);
            hudManager.hide(HudManager.Display.ITEMS);
            hudManager.hide(HudManager.Display.INVENTORY);
            hudManager.hide(HudManager.Display.ATTACK);
            // The hero's hp is set to 2 at every start of script 1, whatever value it held before.
            hero.manageAttributes("set", "hp", 2f);
            // 999.9 lies past every position threshold stageUpdate checks (x at most 0.3, -0.1 or
            // the guard's x; y at most 0.3, 0.2 or -0.3). No encounter can fire while script 1
            // runs, and script 2 moves the hero into the scene.
            hero.setX(999.9f); hero.setY(999.9f); // moving the hero out of the visible area
            // The camera is centred on object(2) rather than on the hero, because the hero sits at
            // 999.9 at this point.
            centerCamera(object(2).getX(), object(2).getY(), Stage.Center.VERTICAL); // adjusting camera
        }
        
        else if(scriptID == 2) {
            ((Object) entities[2]).changeVisibility(false); // removing the corpse
            
			// first local protagonist adjustment
			hero.setX(0.8f);
			// Script 2 hides entities[2], which the cast requires to be an Object, and puts the
			// hero at x 0.8, y 0.5 facing west. That is the corpse's spot, east of every x
			// threshold that stageUpdate checks.
			hero.setY(0.5f);
			hero.setDirection("west");
                        
			// The companion's behaviour is set only here in this class; script 4 later only
			// changes its direction and makes it run.
			npc(0).setBehaviour("following"); // setting unknown to follow
        }
        
        else if(scriptID == 4) {
            // Script 4 is the exit: hero and companion both face north and run, and stageUpdate's
            // case 4 then waits for the hero's y to reach -0.3 or less before starting the fade.
            hero.setDirection("north");
            npc(0).setDirection("north");
            hero.run(); npc(0).run(); 
            // The loop walks the whole entities array as it stands when script 4 starts. Every
            // Object, corpse and well included, gets height 0, and entities that fail the
            // instanceof test, such as the two Npcs, are left unchanged.
            for(int i=0; i<entities.length; i++) {
                if(entities[i] instanceof Object) {
                    Object tempObject = (Object) entities[i];
                    tempObject.changeHeight(0); // removing the height of the objects
                }
            } addSpacetool(new SpaceTool());
        }

    } /*  ->  end of runScript method <-  */

    /*
        DIALOGUES
    */

    @Override
    public void manageDialogues(int dialogueID) {

        // continuing the active dialogue
        if (dialogueID < 0) {

            // A negative dialogueID continues the open dialogue. -1 advances only when the dialogue is
            // visible and the progress button has fired. -2 advances whenever the dialogue is
            // visible, skipping the button check. While no dialogue is visible, neither does
            // anything.
            if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
                // heroBuffer holds the speaker name for the statement, which may be the hero, the
                // companion or the tutorial speaker. In every case below, the avatar key passed
                // with it matches that speaker.
                String heroBuffer = "";

                // The active dialogue is selected by the description string that the start branch
                // below passes to initDialogue, so each case label must match one of those strings
                // exactly. A description with no matching case sets nothing.
                switch(dialogueManager.getDialogueDescription()) {
                    
                    case "dialogue_004_companion_encounter":
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 1 is opened with 16 statements: the companion's opening
                            // line, set in the start branch, plus cases 1 to 15 here. Any other
                            // statement number reaches default and sets nothing.
                            case 1:
                                // yielding normal statement method
                                String buffer_statement1[] = { _Core.res.getString("dialogue_004_companion_encounter_2") };
                                heroBuffer = _Core.res.getString("hero_unknown");

                                // setStatement takes one statement's lines, the speaker name and
                                // the avatar. Across this method each array holds from one to four
                                // localized strings fetched by key from _Core.res.
                                dialogueManager.setStatement(buffer_statement1, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String buffer_statement2[] = {_Core.res.getString("dialogue_004_companion_encounter_3"), _Core.res.getString("dialogue_004_companion_encounter_4"), _Core.res.getString("dialogue_004_companion_encounter_5")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement2, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String buffer_statement3[] = {_Core.res.getString("dialogue_004_companion_encounter_6"), _Core.res.getString("dialogue_004_companion_encounter_7")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement3, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 4:
                                // yielding normal statement method
                                String buffer_statement4[] = {_Core.res.getString("dialogue_004_companion_encounter_8")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement4, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 5:
                                // yielding normal statement method
                                String buffer_statement5[] = {_Core.res.getString("dialogue_004_companion_encounter_9"), _Core.res.getString("dialogue_004_companion_encounter_9b")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement5, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 6:
                                // yielding normal statement method
                                String buffer_statement6[] = {_Core.res.getString("dialogue_004_companion_encounter_10"), _Core.res.getString("dialogue_004_companion_encounter_11"), _Core.res.getString("dialogue_004_companion_encounter_12")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement6, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 7:
                                // yielding normal statement method
                                String buffer_statement7[] = {_Core.res.getString("dialogue_004_companion_encounter_13"), _Core.res.getString("dialogue_004_companion_encounter_14")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement7, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 8:
                                // yielding normal statement method
                                String buffer_statement8[] = {_Core.res.getString("dialogue_004_companion_encounter_15"), _Core.res.getString("dialogue_004_companion_encounter_16"), _Core.res.getString("dialogue_004_companion_encounter_17")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement8, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 9:
                                // yielding normal statement method
                                String buffer_statement9[] = {_Core.res.getString("dialogue_004_companion_encounter_18")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement9, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 10:
                                // yielding normal statement method
                                String buffer_statement10[] = {_Core.res.getString("dialogue_004_companion_encounter_19"), _Core.res.getString("dialogue_004_companion_encounter_20"), _Core.res.getString("dialogue_004_companion_encounter_21")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement10, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 11:
                                // yielding normal statement method
                                String buffer_statement11[] = {_Core.res.getString("dialogue_004_companion_encounter_22"), _Core.res.getString("dialogue_004_companion_encounter_23")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement11, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 12:
                                // yielding normal statement method
                                String buffer_statement12[] = {_Core.res.getString("dialogue_004_companion_encounter_24"), _Core.res.getString("dialogue_004_companion_encounter_25")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement12, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 13:
                                // yielding normal statement method
                                String buffer_statement13[] = {_Core.res.getString("dialogue_004_companion_encounter_26"), _Core.res.getString("dialogue_004_companion_encounter_27")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement13, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 14:
                                // yielding normal statement method
                                String buffer_statement14[] = {_Core.res.getString("dialogue_004_companion_encounter_28"), _Core.res.getString("dialogue_004_companion_encounter_29"), _Core.res.getString("dialogue_004_companion_encounter_30"), _Core.res.getString("dialogue_004_companion_encounter_31")};
                                // Statements 14 and 15 switch to the tutorial speaker and avatar,
                                // so this dialogue ends with two tutorial statements after
                                // alternating lines from the hero and the companion.
                                heroBuffer = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(buffer_statement14, heroBuffer, _Core.res.getAvatarKBitmap("tutorial"));
                                break;
                                
                            case 15:
                                // yielding normal statement method
                                String buffer_statement15[] = {_Core.res.getString("dialogue_004_companion_encounter_32"), _Core.res.getString("dialogue_004_companion_encounter_33"), _Core.res.getString("dialogue_004_companion_encounter_34")};
                                heroBuffer = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(buffer_statement15, heroBuffer, _Core.res.getAvatarKBitmap("tutorial"));
                                break;
   
                            default:
                                break;
                        }
                        // This break ends the outer switch. Without it, control would fall through
                        // into the guard dialogue's statement switch and could overwrite the
                        // statement just set.
                        break;

                    case "dialogue_005_guard_encounter":
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 2 opens with four lines from the companion, keys _1 to _4,
                            // so the continuation starts at key _5. Cases 1 to 11 here plus that
                            // opening make up the 12 statements given to initDialogue.
                            case 1:
                                // yielding normal statement method
                                String buffer_statement1[] = { _Core.res.getString("dialogue_005_guard_encounter_5"), _Core.res.getString("dialogue_005_guard_encounter_6")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement1, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String buffer_statement2[] = {_Core.res.getString("dialogue_005_guard_encounter_7"), _Core.res.getString("dialogue_005_guard_encounter_8"), _Core.res.getString("dialogue_005_guard_encounter_9"),};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement2, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String buffer_statement3[] = {_Core.res.getString("dialogue_005_guard_encounter_10"), _Core.res.getString("dialogue_005_guard_encounter_11")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement3, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 4:
                                // yielding normal statement method
                                String buffer_statement4[] = {_Core.res.getString("dialogue_005_guard_encounter_12"), _Core.res.getString("dialogue_005_guard_encounter_13"), _Core.res.getString("dialogue_005_guard_encounter_14")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement4, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 5:
                                // yielding normal statement method
                                String buffer_statement5[] = {_Core.res.getString("dialogue_005_guard_encounter_15"), _Core.res.getString("dialogue_005_guard_encounter_16")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement5, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 6:
                                // yielding normal statement method
                                String buffer_statement6[] = {_Core.res.getString("dialogue_005_guard_encounter_18")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement6, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 7:
                                // yielding normal statement method
                                String buffer_statement7[] = {_Core.res.getString("dialogue_005_guard_encounter_19"), _Core.res.getString("dialogue_005_guard_encounter_20"), _Core.res.getString("dialogue_005_guard_encounter_21"), _Core.res.getString("dialogue_005_guard_encounter_22")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement7, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 8:
                                // yielding normal statement method
                                String buffer_statement8[] = {_Core.res.getString("dialogue_005_guard_encounter_23"), _Core.res.getString("dialogue_005_guard_encounter_24")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement8, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 9:
                                // yielding normal statement method
                                String buffer_statement9[] = {_Core.res.getString("dialogue_005_guard_encounter_25")};
                                heroBuffer = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(buffer_statement9, heroBuffer, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 10:
                                // yielding normal statement method
                                String buffer_statement10[] = {_Core.res.getString("dialogue_005_guard_encounter_26")};
                                heroBuffer = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(buffer_statement10, heroBuffer, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 11:
                                // yielding normal statement method
                                String buffer_statement11[] = {_Core.res.getString("dialogue_005_guard_encounter_27"), _Core.res.getString("dialogue_005_guard_encounter_28"), _Core.res.getString("dialogue_005_guard_encounter_29")};
                                // The final statement switches to the tutorial speaker;
                                // stageUpdate shows the ATTACK panel in the same frame it opens
                                // this dialogue.
                                heroBuffer = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(buffer_statement11, heroBuffer, _Core.res.getAvatarKBitmap("tutorial"));
                                break;
                                
                            default:
                                break;
                        }
                        break;

                    // active dialogue continuation (init is at the end of this method)
                    case "dialogue_006_item_found":
	
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 3 has 5 statements: the hero's three-line opening plus
                            // cases 1 to 4, two of them from the tutorial speaker. stageUpdate
                            // opens it right after placing the dropped sword, so the sword already
                            // exists while these lines run.
                            case 1:
                                // yielding normal statement method
                                String bufferH1[] = { _Core.res.getString("dialogue_006_item_found_4"), _Core.res.getString("dialogue_006_item_found_5"), _Core.res.getString("dialogue_006_item_found_6"), _Core.res.getString("dialogue_006_item_found_7")};
                                // From here on the locals are named bufferH and bufferN instead of
                                // buffer_statement and heroBuffer; they play the same roles in
                                // setStatement, and heroBuffer stays empty for these dialogues.
                                String bufferN1 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH1, bufferN1, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String bufferH2[] = { _Core.res.getString("dialogue_006_item_found_8"), _Core.res.getString("dialogue_006_item_found_9"), _Core.res.getString("dialogue_006_item_found_10") };
                                String bufferN2 = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(bufferH2, bufferN2, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String bufferH3[] = { _Core.res.getString("dialogue_006_item_found_11"), _Core.res.getString("dialogue_006_item_found_12"), _Core.res.getString("dialogue_006_item_found_13") };
                                String bufferN3 = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(bufferH3, bufferN3, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 4:
                                // yielding normal statement method
                                String bufferH4[] = { _Core.res.getString("dialogue_006_item_found_14"), _Core.res.getString("dialogue_006_item_found_15"), _Core.res.getString("dialogue_006_item_found_16"), _Core.res.getString("dialogue_006_item_found_17") };
                                String bufferN4 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH4, bufferN4, _Core.res.getAvatarKBitmap("tutorial"));
                                break;
                                
                            default:
                                break;
                        } 
                        
                        break;

                    case "dialogue_007_herb_found":
	
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 4, opened at the herb, has 5 statements: the hero's opening
                            // plus four tutorial statements in cases 1 to 4, each of four lines.
                            case 1:
                                // yielding normal statement method
                                String bufferH1[] = { _Core.res.getString("dialogue_007_herb_found_4"), _Core.res.getString("dialogue_007_herb_found_5"), _Core.res.getString("dialogue_007_herb_found_6"), _Core.res.getString("dialogue_007_herb_found_7")};
                                String bufferN1 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH1, bufferN1, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String bufferH2[] = { _Core.res.getString("dialogue_007_herb_found_8"), _Core.res.getString("dialogue_007_herb_found_9"), _Core.res.getString("dialogue_007_herb_found_10"), _Core.res.getString("dialogue_007_herb_found_11") };
                                String bufferN2 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH2, bufferN2, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String bufferH3[] = { _Core.res.getString("dialogue_007_herb_found_12"), _Core.res.getString("dialogue_007_herb_found_13"), _Core.res.getString("dialogue_007_herb_found_14"), _Core.res.getString("dialogue_007_herb_found_15") };
                                String bufferN3 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH3, bufferN3, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 4:
                                // yielding normal statement method
                                String bufferH4[] = { _Core.res.getString("dialogue_007_herb_found_16"), _Core.res.getString("dialogue_007_herb_found_17"), _Core.res.getString("dialogue_007_herb_found_18"), _Core.res.getString("dialogue_007_herb_found_19") };
                                String bufferN4 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH4, bufferN4, _Core.res.getAvatarKBitmap("tutorial"));
                                break;      
                                
                            default:
                                break;
                        } 
                        
                        break;

                    case "dialogue_008_well_found":
	
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 5, opened at the well, has 4 statements: the hero's opening
                            // plus three four-line tutorial statements in cases 1 to 3.
                            case 1:
                                // yielding normal statement method
                                String bufferH1[] = { _Core.res.getString("dialogue_008_well_found_4"), _Core.res.getString("dialogue_008_well_found_5"), _Core.res.getString("dialogue_008_well_found_6"), _Core.res.getString("dialogue_008_well_found_7")};
                                String bufferN1 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH1, bufferN1, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String bufferH2[] = { _Core.res.getString("dialogue_008_well_found_8"), _Core.res.getString("dialogue_008_well_found_9"), _Core.res.getString("dialogue_008_well_found_10"), _Core.res.getString("dialogue_008_well_found_11") };
                                String bufferN2 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH2, bufferN2, _Core.res.getAvatarKBitmap("tutorial"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String bufferH3[] = { _Core.res.getString("dialogue_008_well_found_12"), _Core.res.getString("dialogue_008_well_found_13"), _Core.res.getString("dialogue_008_well_found_14"), _Core.res.getString("dialogue_008_well_found_15") };
                                String bufferN3 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH3, bufferN3, _Core.res.getAvatarKBitmap("tutorial"));
                                break;  
                                
                            default:
                                break;
                        } 
                        
                        break;

                    case "dialogue_009_forest_escape":
	
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 6 has 5 statements that alternate speakers: the companion's
                            // opening, then hero, companion, hero and companion in cases 1 to 4.
                            // stageUpdate's script 3 waits until this dialogue is no longer
                            // visible before starting the cinematic.
                            case 1:
                                // yielding normal statement method
                                String bufferH1[] = { _Core.res.getString("dialogue_009_forest_escape_2") };
                                String bufferN1 = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(bufferH1, bufferN1, _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                // yielding normal statement method
                                String bufferH2[] = { _Core.res.getString("dialogue_009_forest_escape_3") };
                                String bufferN2 = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(bufferH2, bufferN2, _Core.res.getAvatarKBitmap("companion"));
                                break;

                            case 3:
                                // yielding normal statement method
                                String bufferH3[] = { _Core.res.getString("dialogue_009_forest_escape_4"), _Core.res.getString("dialogue_009_forest_escape_5") };
                                String bufferN3 = _Core.res.getString("hero_unknown");

                                dialogueManager.setStatement(bufferH3, bufferN3, _Core.res.getAvatarKBitmap("hero"));
                                break; 
                                
                            case 4:
                                // yielding normal statement method
                                String bufferH4[] = { _Core.res.getString("dialogue_009_forest_escape_6") };
                                String bufferN4 = _Core.res.getString("companion_unknown");

                                dialogueManager.setStatement(bufferH4, bufferN4, _Core.res.getAvatarKBitmap("companion"));
                                break; 
                                
                            default:
                                break;
                        } 
                        
                        break;
                        
                    case "dialogue_must_use_sword":
	
                        // managing all different dialogue options, for each one describing currentStatement number
                        switch(dialogueManager.getCurrentStatement()) {
                            
                            // Dialogue 7 has only 2 statements: the hero's opening and this
                            // three-line tutorial statement. stageUpdate can open it again each
                            // time the hero walks west past the guard without the dropped sword
                            // selected.
                            case 1:
                                // yielding normal statement method
                                String bufferH1[] = { _Core.res.getString("dialogue_must_use_sword_2"), _Core.res.getString("dialogue_must_use_sword_3"), _Core.res.getString("dialogue_must_use_sword_4") };
                                String bufferN1 = _Core.res.getString("tutorial");

                                dialogueManager.setStatement(bufferH1, bufferN1, _Core.res.getAvatarKBitmap("tutorial"));
                                break;
                                
                            default:
                                break;
                        } 
                        
                        break; 
                        
                        
                }
                
            }
        } else {
            // starting a dialogue by its ID
            switch (dialogueID) {

                // Each non-negative ID opens one dialogue: initDialogue gives its description and
                // statement count, the first statement is set directly, and enableDialogue is
                // called last, after that statement exists. stageUpdate uses 1 after script 2, 2
                // at the guard, 3 when the guard dies, 4 at the herb, 5 at the well, 6 on leaving
                // and 7 when walking west without the sword.
                case 1:
                    // 16 is the opening statement set below plus cases 1 to 15 in the continuation
                    // branch. Changing those cases without this count, or the reverse, breaks that
                    // match.
                    dialogueManager.initDialogue("dialogue_004_companion_encounter", 16);

                    String buffer_statement1[] = {_Core.res.getString("dialogue_004_companion_encounter_1")};
                    String buffer_heroName1 = _Core.res.getString("companion_unknown");

                    dialogueManager.setStatement(buffer_statement1, buffer_heroName1, _Core.res.getAvatarKBitmap("companion"));
                    dialogueManager.enableDialogue();
                    break;

                case 2:
                    // 12 is the four-line opening below plus cases 1 to 11 above.
                    dialogueManager.initDialogue("dialogue_005_guard_encounter", 12);

                    String buffer_statement2[] = {_Core.res.getString("dialogue_005_guard_encounter_1"), _Core.res.getString("dialogue_005_guard_encounter_2"), _Core.res.getString("dialogue_005_guard_encounter_3"), _Core.res.getString("dialogue_005_guard_encounter_4")};
                    String buffer_heroName2 = _Core.res.getString("companion_unknown");

                    dialogueManager.setStatement(buffer_statement2, buffer_heroName2, _Core.res.getAvatarKBitmap("companion"));
                    dialogueManager.enableDialogue();
                    break;

                case 3:
                    // 5 is the hero's opening below plus cases 1 to 4 above.
                    dialogueManager.initDialogue("dialogue_006_item_found", 5);

                    String buffer_statement3[] = {_Core.res.getString("dialogue_006_item_found_1"), _Core.res.getString("dialogue_006_item_found_2"), _Core.res.getString("dialogue_006_item_found_3")};
                    String buffer_heroName3 = _Core.res.getString("hero_unknown");

                    dialogueManager.setStatement(buffer_statement3, buffer_heroName3, _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                        
                case 4:
                    // 5 is the hero's opening below plus the four tutorial statements in cases 1
                    // to 4 above.
                    dialogueManager.initDialogue("dialogue_007_herb_found", 5);

                    String buffer_statement4[] = {_Core.res.getString("dialogue_007_herb_found_1"), _Core.res.getString("dialogue_007_herb_found_2"), _Core.res.getString("dialogue_007_herb_found_3")};
                    String buffer_heroName4 = _Core.res.getString("hero_unknown");

                    dialogueManager.setStatement(buffer_statement4, buffer_heroName4, _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                        
                case 5:
                    // 4 is the hero's opening below plus the three tutorial statements in cases 1
                    // to 3 above.
                    dialogueManager.initDialogue("dialogue_008_well_found", 4);

                    String buffer_statement5[] = {_Core.res.getString("dialogue_008_well_found_1"), _Core.res.getString("dialogue_008_well_found_2"), _Core.res.getString("dialogue_008_well_found_3")};
                    String buffer_heroName5 = _Core.res.getString("hero_unknown");

                    dialogueManager.setStatement(buffer_statement5, buffer_heroName5, _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                    
                case 6:
                    // 5 is the companion's opening below plus cases 1 to 4 above.
                    dialogueManager.initDialogue("dialogue_009_forest_escape", 5); 

                    String buffer_statement6[] = {_Core.res.getString("dialogue_009_forest_escape_1")};
                    String buffer_heroName6 = _Core.res.getString("companion_unknown");

                    dialogueManager.setStatement(buffer_statement6, buffer_heroName6, _Core.res.getAvatarKBitmap("companion"));
                    dialogueManager.enableDialogue();
                    break;	
                            
                case 7:
                    // 2 is the hero's opening below plus the single tutorial statement in case 1
                    // above.
                    dialogueManager.initDialogue("dialogue_must_use_sword", 2); 

                    String buffer_statement7[] = {_Core.res.getString("dialogue_must_use_sword_1")};
                    String buffer_heroName7 = _Core.res.getString("hero_unknown");

                    dialogueManager.setStatement(buffer_statement7, buffer_heroName7, _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;	
                
                // ID 0 and IDs above 7 do nothing; negative IDs never reach this switch, because
                // they take the continuation branch.
                default:
                    break;
            }
        }
    }
    
    /*
        STAGE UPDATE METHOD
    ---------------------------------------*/
    @Override
    public void stageUpdate() {
        
        // script-driven events
        if (scriptManager.isRunning()) {
            // Each frame runs one step of the active script, then the encounter checks in a fixed
            // order, then the exit check. Scripts hand over through stopScript followed by
            // runScript with the next ID, and the switch reads getScriptID once, so at most one
            // script case acts per frame.
            switch(scriptManager.getScriptID()) {
                case 1:                                       
                    // savedQuo limits saveQuo to a single call, although this case runs on every
                    // frame while script 1 is active.
                    if(!savedQuo) { 
                        savedQuo = true; // save control-boolean, avoids repetition
                        saveQuo(_Core.res.getString("quo_primary_2"), _Core.res.getString("quo_secondary_2_1"));
                    } if(scriptManager.getTimer() == 100) {
                        // running the next script after a short delay
                        hudManager.manageCinematic("stop");
                        // This block runs only on a frame where the timer reads exactly 100. The
                        // cinematic is stopped before script 2 places the hero and opens the
                        // companion dialogue.
                        scriptManager.stopScript();
                        scriptManager.runScript(2);
                    }   break;
                    
                case 2:
                    // At timer 50, script 2 opens the companion dialogue (ID 1), shows HP and
                    // stops without starting another script. Script 3 is started later by the
                    // escape trigger below.
                    if(scriptManager.getTimer() == 50) {
                        // initiating the dialogue
                        manageDialogues(1);
                        hudManager.show(HudManager.Display.HP);
                        scriptManager.stopScript();
                    }   break;
                    
                case 3:
                    // Script 3 starts the cinematic only once the escape dialogue is no longer
                    // visible and cinematicState still reads "disabled". On the first frame it
                    // reads "enabled", this case stops script 3 and starts script 4.
                    if(!dialogueManager.returnVisibility() && cinematicState.equals("disabled")) {
                        hudManager.manageCinematic("start");
                    } if(cinematicState.equals("enabled")) {
                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                    }   break;
                    
                case 4:
                    // stageEndingFader makes this block run once: the fade, state chooser 3 and
                    // the finish sound all start on the first frame of script 4 in which the
                    // hero's y is -0.3 or less.
                    if(hero.getY() <= -0.3 && !stageEndingFader) {
                        stageEndingFader = true;
                        fader.start(4, 60);
                        // State chooser 3 is the value that the exit check at the bottom of this
                        // method compares against, which ties this fade to loading Prologue_003.
                        fader.setStateChooser(3);
                        playFinishSound();
                    }   break;
            }
        }
        
        // event spotting
        if (hero.getX() <= 0.3f && spottedGuard == false) { // guard encounter
            spottedGuard = true;
            hero.halt();
            
            // clearing buffer, allowing for dialogue events
            clearEvents();
            manageDialogues(2);
            hudManager.show(HudManager.Display.ATTACK);
        }
        
        // killedGuard makes this run once, on the first frame that npc(1) is not alive. The check
        // does not depend on spottedGuard.
        if (!(npc(1).isAlive()) && killedGuard == false) { // guard killed, dropping the sword
            killedGuard = true;
            hero.halt();
            
            // clearing buffer
            clearEvents();
            
            // This sword's name is the same resource string that the walk-west check compares with
            // the selected sword's name, so both places must keep the key prologue_002_sword_drop.
            Sword buffer307 = new Sword(_Core.res.getString("prologue_002_sword_drop"), true, "shortsword", 2, 2, "strength", 1f);
            // The sword is placed at the guard's position as read at death, which need not be its
            // starting x of 0.1.
            addSynchronizedEntity(buffer307, npc(1).getX(), npc(1).getY());
            // The first added spacetool repeats the last three arguments of the one made in
            // initLevel and changes only the first, from 0.1 to -0.45. The second uses -0.45, -3,
            // -0.2 and 0.7. Neither exists before the guard dies.
            addSpacetool(new SpaceTool(-0.45f, 0.4f, 1f, 0.7f));
            addSpacetool(new SpaceTool(-0.45f, -3f, -0.2f, 0.7f));
            
            // initiating the dialogue
            manageDialogues(3); 
            // Dialogue 3 opens and INVENTORY and COMBO appear only after the sword has been added,
            // in the same frame.
            hudManager.show(HudManager.Display.INVENTORY);
            hudManager.show(HudManager.Display.COMBO);
        }
        
        // This check has no one-time flag of its own: until tookItem turns true it runs every
        // frame, and it fires when the hero is at or west of the guard's x and has moved west
        // since the last frame. Example: guard at 0.1, lastHPos 0.06 and current x 0.05 passes;
        // standing still makes lastHPos equal x and fails.
        if (!tookItem && hero.getX() <= npc(1).getX() && (lastHPos > hero.getX())) { // walking west past the guard
            // checking whether the dropped sword is equipped
            if((hero.swords[hero.selectedSword].name).equals(_Core.res.getString("prologue_002_sword_drop"))) {
                // tookItem turns true only when the selected sword has the dropped sword's name,
                // and after that the walk-west check is skipped for the rest of the stage.
                tookItem = true;
            } if (!tookItem) {
                // Without that sword selected, the hero is halted and dialogue 7 opens; it opens
                // again on any later frame in which the hero moves west while still at or past the
                // guard's x.
                clearEvents();
                hero.halt();
                
                manageDialogues(7); // initiating the dialogue
            }
        }
        
        // lastHPos is updated after the walk-west check, so that check always compares with the
        // previous frame's x. On the first frame the field still holds the float default of 0.
        lastHPos = hero.getX(); // setting the last position to distinguish right-left walking
        
        // The herb encounter fires once, at x -0.1 or less, 0.1 short of the herb at -0.2. It
        // opens dialogue 4 and shows ATTRIBUTES.
        if(hero.getX() <= -0.1f && spottedHerb == false) { // herb encounter
            spottedHerb = true;
            hero.halt();
            
            // clearing buffer, allowing for dialogue events
            clearEvents();
            manageDialogues(4);
            hudManager.show(HudManager.Display.ATTRIBUTES);
        }
        
        // The well encounter fires once, at y 0.3 or less, 0.03 before the well's y of 0.27. It
        // opens dialogue 5 and shows ITEMS.
        if(hero.getY() <= 0.3f && spottedWell == false) { // well encounter
            spottedWell = true;
            hero.halt();
            
            // clearing buffer, allowing for dialogue events
            clearEvents();
            manageDialogues(5);
            hudManager.show(HudManager.Display.ITEMS);
        }
        
        // The escape trigger at y 0.2 lies below the well's 0.3, and the two are checked in this
        // order. If y falls from above 0.3 to 0.2 or below within one frame, dialogue 5 opens and
        // dialogue 6 is opened right after it in the same frame.
        if(hero.getY() <= 0.2f && attemptTrigger == false) { // attempt to leave the forest
            attemptTrigger = true;
            hero.halt();
            
            // clearing buffer, allowing for dialogue events
            clearEvents();
            manageDialogues(6);
            // In this class, this call is the only way into the exit sequence: case 3 waits for
            // dialogue 6 to close, then for the cinematic, then hands over to script 4.
            scriptManager.runScript(3);
        }
        
        // loading the next stage once the fader finishes
        if (fader.trigger() && fader.getStateChooser() == 3) {
            // When the fader triggers with state chooser 3, which this class sets only in script
            // 4, the app state is replaced by a Loading state for Prologue_003 that is given the
            // same fader.
            _Core.appState = new Loading(_Core, fader, "Prologue_003");
        }
        
    } /* --------------------------------
        ------ end of stageupdate ------
       -------------------------------- */
    
    // rendering - not used on this stage
    @Override
    public void stageRender() {
    }

}
