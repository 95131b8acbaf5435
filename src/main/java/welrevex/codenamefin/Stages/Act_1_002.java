/*
 * Builds and runs one playable stage. initLevel lays out the map (trees, bushes, herbs, a
 * campfire, path tiles and two guard NPCs) and then starts script 1. stageUpdate then polls the
 * current script ID, the hero's position and the NPCs' state, and fires one-shot triggers guarded
 * by the boolean fields. Each trigger opens a dialogue through manageDialogues with a positive ID,
 * and usually starts a script that waits for that dialogue to close before acting. Negative IDs
 * passed to manageDialogues advance the open dialogue to its next statements. The stage ends with
 * a fade and a switch of the app state to a Loading state for "Act_1_003".
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * The four trigger flags below start false and are only ever set to true in this class. Each
 * trigger it guards in stageUpdate therefore fires at most once per instance.
 */
public class Act_1_002 extends Stage{

    // Triggers    
    boolean
            metPostGuard = false,
            captainStartedToRun = false,
            postGuardKilled = false,
            faderStart = false;

    /**
     * Only forwards both arguments to Stage; the level content is set up in initLevel.
     */
    public Act_1_002(State stateToReturn, Core rootObject) {
        super(stateToReturn, rootObject);
    }

    @Override
    public void initLevel() {
        // Inherited fields are assigned first and the content is built afterwards. Width and
        // height are 1000 by 2000, but every placement below uses small fractional coordinates: x
        // runs from about -0.91 to 0.87 and y from about -0.97 to 0.66.
        name = "Act_1_002";
        width = 1000;
        height = 2000;
        chanceToDrop = 30;

        // Prepare graphical and logical items
        finishInit(0.47f, 1f);

        // Create array for entities
        entities = new Entity[0];

        // Add space tools
        spaceTools = new SpaceTool[]{
            new SpaceTool(-0.3f, -1.5f, .25f, .2f),
            new SpaceTool(-0.3f, -0.2f, 1f, .4f)
        };

        // Add NPC            
            // ADD ENTITY - POST GUARD NPC
            addEntity(
                new Npc(_Core, this, camera, "post_guard", -0.08160003f, -0.16829993f, "north", "guard", "shortsword", "guard", "guard", false, "neutral", false, 2, 1, 2, 0, 20, 5, null, 100));

            // ADD ENTITY - POST CAPTAIN NPC
            addEntity(
                new Npc(_Core, this, camera, "post_captain", -2.9802322e-08f, 0.11729999f, "north", "guard", "shortsword", "guard", "guard", true, "neutral", false, 3, 2, 2, 0, 20, 5, null, 150));

        // Add objects
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.3161999f, -0.739501f, 20), -0.3161999f, -0.739501f);
            // Every Object call here passes the same x and y pair both to its constructor and to
            // addEntity, so change both together when moving an object. Trees pass 20 as the last
            // constructor argument, while the campfire, bushes and herbs pass 0.
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.37739986f, -0.6936009f, 20), 0.37739986f, -0.6936009f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4895998f, -0.5304005f, 20), -0.4895998f, -0.5304005f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.2957999f, -0.3570001f, 20), 0.2957999f, -0.3570001f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.2957999f, -0.97410154f, 20), 0.2957999f, -0.97410154f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.6018f, -0.28559995f, 20), -0.6018f, -0.28559995f);
            
            // This campfire and bush group sits around y -0.13 to -0.27. That is close to the y >
            // -0.25 line at which stageUpdate halts the hero for the guard encounter.
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.15300003f, -0.2090999f, 0), -0.15300003f, -0.2090999f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.26519996f, -0.16319993f, 0), -0.26519996f, -0.16319993f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.32639992f, -0.19889991f, 0), -0.32639992f, -0.19889991f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.3875999f, -0.12749995f, 0), -0.3875999f, -0.12749995f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.18359995f, -0.2141999f, 0), 0.18359995f, -0.2141999f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.2753999f, -0.16319993f, 0), 0.2753999f, -0.16319993f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16320002f, -0.2651999f, 0), -0.16320002f, -0.2651999f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.36719984f, -0.27539992f, 0), 0.36719984f, -0.27539992f);
            
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.64260006f, -0.2192999f, 20), 0.64260006f, -0.2192999f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.49979976f, 0.0051000146f, 20), 0.49979976f, 0.0051000146f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.69360024f, -0.07649998f, 20), -0.69360024f, -0.07649998f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.43859985f, 0.11219999f, 20), -0.43859985f, 0.11219999f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.31619987f, 0.15809996f, 20), 0.31619987f, 0.15809996f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.3467999f, 0.3774002f, 20), -0.3467999f, 0.3774002f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.05100003f, 0.5559006f, 20), -0.05100003f, 0.5559006f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.36719984f, 0.62730074f, 20), 0.36719984f, 0.62730074f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8262005f, 0.091799974f, 20), 0.8262005f, 0.091799974f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7140002f, 0.5610006f, 20), 0.7140002f, 0.5610006f);
            
            
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.612f, 0.12749995f, 0), 0.612f, 0.12749995f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8364005f, 0.14279994f, 0), 0.8364005f, 0.14279994f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.50999975f, 0.36210012f, 0), 0.50999975f, 0.36210012f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.20399994f, 0.33660007f, 0), 0.20399994f, 0.33660007f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.22439998f, 0.12749995f, 0), -0.22439998f, 0.12749995f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.6732002f, 0.24479988f, 20), -0.6732002f, 0.24479988f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.68340015f, 0.19889991f, 0), 0.68340015f, 0.19889991f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.24479997f, -0.44880036f, 0), -0.24479997f, -0.44880036f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.18360001f, -0.5763006f, 0), -0.18360001f, -0.5763006f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.22439992f, -0.6426008f, 0), 0.22439992f, -0.6426008f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.21419993f, -0.8670013f, 0), 0.21419993f, -0.8670013f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.204f, -0.97410154f, 0), -0.204f, -0.97410154f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5814f, -0.9486015f, 20), -0.5814f, -0.9486015f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.90780073f, -0.8160012f, 20), -0.90780073f, -0.8160012f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.28559995f, -0.36720014f, 0), -0.28559995f, -0.36720014f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7650004f, 0.44880036f, 20), -0.7650004f, 0.44880036f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.48959982f, 0.6579008f, 20), -0.48959982f, 0.6579008f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.24479997f, 0.42840028f, 0), -0.24479997f, 0.42840028f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.14280003f, 0.32640004f, 0), -0.14280003f, 0.32640004f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8670006f, 0.3519001f, 0), 0.8670006f, 0.3519001f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.4487998f, 0.17339993f, 0), 0.4487998f, 0.17339993f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.30599988f, 0.3978002f, 0), 0.30599988f, 0.3978002f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5099998f, 0.19889991f, 0), -0.5099998f, 0.19889991f);
            addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.21419999f, -0.68340087f, 0), -0.21419999f, -0.68340087f);
            
        // Add paths
            addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0, -0.8772013f);
            // Path tiles alternate between world_path_1 and world_path_2 and all sit at x 0. They
            // are stacked upward about 0.2 apart, from y -0.877 to -0.051, above the hero's start
            // at (0, -1). They are added with addTexture, not addEntity.
            addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0, -0.67830086f);
            addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0, -0.47430038f);
            addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0, -0.2702999f);
            addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0, -0.050999988f);

        // Run first script
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {
        // Only ID 1 has a case here. Scripts 2 to 5 are started from stageUpdate and all their
        // work happens in its switch.
        switch(scriptID){
            case 1:     // Hero runs in along the path
                // The hero is placed at (0, -1) and the camera is centered there with
                // Center.HORIZONTAL before he runs. Case 1 in stageUpdate halts him once y passes
                // -0.75.
                hero.setX(0f);
                hero.setY(-1f);
                centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
                hero.setDirection("south");
                hero.run();
                break;
        }
    }

    @Override
    public void manageDialogues(int dialogueID) {
                
        // Check dialogue progress conditions
        if(dialogueID < 0 && (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2)){
            // The follow-up is chosen by the description given to the last initDialogue call and
            // by the current statement number. Descriptions 016 and 020 have no case here, so
            // their dialogues show only the opening statement.
            switch(dialogueManager.getDialogueDescription()){
                // Make choice
                case "dialogue_017_guard_post_dialogue":
                    switch(dialogueManager.getCurrentStatement()){
                        case 1:             // Option 1
                            dialogueManager.setStatement(new String[] {
                                _Core.res.getString("dialogue_017_guard_post_dialogue_2"),
                                _Core.res.getString("dialogue_017_guard_post_dialogue_3")
                            }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                        case 2:             // Option 2
                            dialogueManager.setStatement(new String[] {
                                _Core.res.getString("dialogue_017_guard_post_dialogue_4"),
                                _Core.res.getString("dialogue_017_guard_post_dialogue_5")
                            }, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                            break;
                    }
                    break;
                case "dialogue_018_guard_post_confrontation":
                    switch(dialogueManager.getCurrentStatement()){
                        case 1:             // Option 1
                            dialogueManager.setStatement(new String[] {
                                _Core.res.getString("dialogue_018_guard_post_confrontation_2")
                            }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                        case 2:             // Option 2
                            dialogueManager.setStatement(new String[] {
                                _Core.res.getString("dialogue_018_guard_post_confrontation_3")
                            }, _Core.res.getString("post_captain"), _Core.res.getAvatarKBitmap("guard"));
                            break;
                    }
                    break;
                                        case "dialogue_019_guard_post_assault":
                    switch(dialogueManager.getCurrentStatement()){
                        case 1:             // Option 1
                            dialogueManager.setStatement(new String[] {
                                _Core.res.getString("dialogue_019_guard_post_assault_2")
                            }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            break;
                    }
                    break;
            }                
        }else{            
            // Each case follows the same order: initDialogue with a description and a count, then
            // setStatement with the lines, speaker name and avatar, then enableDialogue. The count
            // equals the opening statement plus the follow-up cases above for that description: 1
            // for 016 and 020, 3 for 017 and 018, 2 for 019. When adding statements, keep the
            // count and those cases in step.
            switch(dialogueID){
                case 1:             // Post guard arrival dialogue
                    dialogueManager.initDialogue("dialogue_016_guard_post_arrival", 1);             // Init
                    dialogueManager.setStatement(new String[] {             // Set statements
                        _Core.res.getString("dialogue_016_guard_post_arrival_1")
                    }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();                       // Enable
                    break;
                case 2:             // Post guard confrontation dialogue
                    // The post_guard speaker uses the "guard" avatar; the post_captain lines below
                    // reuse that same avatar.
                    dialogueManager.initDialogue("dialogue_017_guard_post_dialogue", 3);
                    dialogueManager.setStatement(new String[] {
                        _Core.res.getString("dialogue_017_guard_post_dialogue_1")
                    }, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                case 3:             // Post guard assault order
                    dialogueManager.initDialogue("dialogue_018_guard_post_confrontation", 3);
                    dialogueManager.setStatement(new String[] {
                        _Core.res.getString("dialogue_018_guard_post_confrontation_1")
                    }, _Core.res.getString("post_captain"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                case 4:             // Post guard assault hostility initialization
                    dialogueManager.initDialogue("dialogue_019_guard_post_assault", 2);
                    dialogueManager.setStatement(new String[] {
                        _Core.res.getString("dialogue_019_guard_post_assault_1")
                    }, _Core.res.getString("post_captain"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                case 5:             // Post guard end dialogue
                    // Two lines are shown within a single statement here, so the count stays 1 and
                    // no follow-up case is needed.
                    dialogueManager.initDialogue("dialogue_020_guard_post_caution", 1);
                    dialogueManager.setStatement(new String[] {
                        _Core.res.getString("dialogue_020_guard_post_caution_1"),
                        _Core.res.getString("dialogue_020_guard_post_caution_2")
                    }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
            }
        } 
    }

    @Override
    public void stageUpdate() {
        // Scripting
        if(scriptManager.isRunning()){
            // On each call, only the case for the current script ID is checked. It waits until its
            // condition holds, does its work, then calls stopScript so the work is not repeated.
            switch(scriptManager.getScriptID()){
                case 1:         
                    // Script 1 runs until the hero passes y -0.75. It first stops the cinematic,
                    // and only once cinematicState reads "disabled" does it open arrival dialogue
                    // 1 and end. The two separate ifs let the dialogue wait for that state change,
                    // whether it arrives on this call or a later one.
                    if(hero.getY() > -0.75f){
                        if(cinematicState.equals("running")){
                            hero.halt();
                            hudManager.manageCinematic("stop");
                        }
                        
                        if(cinematicState.equals("disabled")){
                            manageDialogues(1);
                            scriptManager.stopScript();
                        }
                    }
                    break;
                case 3:
                    // Script 3 is started by script 2 right after dialogue 3 opens. It waits for
                    // that dialogue to close, then makes npc(0) hittable and hostile.
                    if(!dialogueManager.returnVisibility()){
                        npc(0).makeHittable();
                        npc(0).setTarget(-1);
                        npc(0).setBehaviour("hostile");
                        scriptManager.stopScript();
                    }
                    break;
                case 2:
                    if(!dialogueManager.returnVisibility()){
                        // The flag makes the cinematic start and the run order happen only on the
                        // first call after dialogue 2 closes. Later calls only check the position.
                        if(!captainStartedToRun){
                            captainStartedToRun = true;
                            hudManager.manageCinematic("start");
                            npc(1).setDirection("north");
                            npc(1).run();
                        }
                        // The <= test stops the run once y reaches or drops past -0.15, even if
                        // one step's movement skips over the exact value.
                        if(npc(1).getY() <= -0.15f){
                            npc(1).halt();
                            hudManager.manageCinematic("stop");
                            // Dialogue 3 is opened before script 3 starts, so script 3's first
                            // check finds a visible dialogue and waits for it to close, instead of
                            // acting at once.
                            manageDialogues(3);
                            scriptManager.stopScript();
                            scriptManager.runScript(3);
                        }
                    }
                    break;
                case 4:
                    // Script 4 mirrors script 3 for npc(1) and runs after dialogue 4, which opens
                    // when npc(0) dies.
                    if(!dialogueManager.returnVisibility()){
                        npc(1).makeHittable();
                        npc(1).setTarget(-1);
                        npc(1).setBehaviour("hostile");
                        scriptManager.stopScript();
                    }
                    break;
                case 5:
                    if(!dialogueManager.returnVisibility()){
                        // State chooser 3 tags this fade, and the check at the end of stageUpdate
                        // loads the next stage when fader.trigger() reports true for it.
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        playFinishSound();
                        scriptManager.stopScript();
                    }             
                    break;
            }
        }
        
        // This is checked on every call, whatever script is running. Once the hero passes y -0.25
        // it halts him, opens dialogue 2, and replaces the current script with script 2. Script 2
        // then waits for that dialogue to close before the NPC run begins.
        if(!metPostGuard && hero.getY() > -0.25f){
            metPostGuard = true;
            hero.halt();
            manageDialogues(2);
            scriptManager.stopScript();
            scriptManager.runScript(2);
        }        
        
        // Post guard defeat
        if(!npc(0).isAlive() && !postGuardKilled){
            postGuardKilled = true;
            manageDialogues(4);
            scriptManager.runScript(4);                    
        }
        
        // Finish
        if(hero.getX() >= 0.75f && !dialogueManager.returnVisibility() && !faderStart){
            faderStart = true;
            clearEvents();
            hero.halt();
            manageDialogues(5);
            scriptManager.runScript(5);
        }
        // This runs apart from the script switch. Within this class, state chooser 3 is set only
        // by script 5, so the switch to Loading for "Act_1_003" follows the end fade and hands
        // over the same fader.
        if(fader.trigger() && fader.getStateChooser() == 3){
            _Core.appState = new Loading(_Core, fader, "Act_1_003");
        }
        
    }

    /**
     * Adds no rendering of its own for this stage.
     */
    @Override
    public void stageRender() {
        
    }
    
}
