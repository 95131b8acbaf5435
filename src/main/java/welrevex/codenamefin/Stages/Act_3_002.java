/*
 * Builds a road-and-forest level with four bandit NPCs and scenery, then runs a short scripted
 * ambush. initLevel fills the level and starts script 1, which places the hero and opens a
 * monologue. On each stageUpdate, the hero's x position is checked against two thresholds.
 * Crossing x 0.45 starts script 2, where the bandits close in on the road; once all four stop, a
 * dialogue opens and script 3 waits for it to close before turning them hostile. Crossing x 0.9
 * starts the fader, and its trigger loads Act_3_003; metBandits and faderLaunched make each
 * threshold fire only once.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_3_002 extends Stage{
    /*
        Act_3_002
        "Fighting bandits"
    */    
    // PRIVATES
    boolean metBandits, faderLaunched;
    
    /**
     * Both flags are set here rather than in initLevel, so calling initLevel again on the same
     * object would not re-arm the two position triggers in stageUpdate.
     */
    public Act_3_002(State parameterState, Core core){
        super(parameterState, core);
        
        //Set values
        metBandits = false;
        faderLaunched = false;
    }
    /**
     * entities is set to an empty array before any addEntity call, so everything added below goes
     * in after that reset; the script is started only after the whole level is built.
     */
    public void initLevel(){
        // Initialise size of level and its contents
        name = "Act_3_002";
        width = 2000;
        height = 1000;
        chanceToDrop = 30;
        finishInit(0.48f, 0.35f);
        entities = new Entity[0];
        // Reading each tool's four values as two corners, the road spans x -3 to 3 and y -0.25 to
        // 0.25, and the forest spans x 0.3 to 0.55 and y -3 to 3. The two cross where the bandits
        // start, since their x values (0.40 to 0.53) lie inside 0.3 to 0.55.
        spaceTools = new SpaceTool[]{
        
        //Road
        new SpaceTool(-3f, -0.25f, 3f, 0.25f),
        
        //Forest
        new SpaceTool(0.3f, -3f, 0.55f, 3f),
        };
        
        // Bandits 1 and 2 start at y -0.7548 and bandits 3 and 4 at +0.7548, one pair on each side
        // of the road. The halting checks in stageUpdate rely on these starting sides.
        addEntity( new Npc(_Core, this, camera, "bandit_1", 0.4794004f,-0.7548004f, "south", "rebel", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450));
        addEntity( new Npc(_Core, this, camera, "bandit_2", 0.3978002f, -0.7548004f, "south", "rebel", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450));
        addEntity( new Npc(_Core, this, camera, "bandit_3", 0.42330027f, 0.7548003f, "south", "rebel", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450));
        addEntity( new Npc(_Core, this, camera, "bandit_4", 0.5253005f, 0.7548003f, "south", "rebel", "shortsword", "guard", "leather", false, "neutral", false, 30, 20, 24, 0, 20, 5, null, 450));
        
        //static objects
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.37230018f, -0.25499994f, 30), -0.37230018f, -0.25499994f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.14789997f, -0.2957999f, 30), -0.14789997f, -0.2957999f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.11729996f, -0.21419996f, 30), 0.11729996f, -0.21419996f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.2651999f, -0.18359998f, 30), 0.2651999f, -0.18359998f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.88230133f, -0.22439995f, 30), 0.88230133f, -0.22439995f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.66810083f, -0.25499994f, 30), 0.66810083f, -0.25499994f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.2192999f, -0.5507999f, 30), 0.2192999f, -0.5507999f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.6579008f, -0.6732002f, 30), 0.6579008f, -0.6732002f);
        // These bushes and herbs cluster near the first pair's start at y about -0.75. A matching
        // group near y 0.75 surrounds the second pair.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3111f, -0.87720066f, 0), 0.3111f, -0.87720066f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.54060054f, -0.90780073f, 0), 0.54060054f, -0.90780073f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5253005f, -0.61200005f, 0), 0.5253005f, -0.61200005f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.3978002f, -0.8466006f, 0), 0.3978002f, -0.8466006f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.46920037f, -0.95880085f, 0), 0.46920037f, -0.95880085f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.28049994f, 0.45899978f, 30), 0.28049994f, 0.45899978f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.035699986f, 0.5609999f, 30), 0.035699986f, 0.5609999f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.19889994f, 0.5201998f, 30), -0.19889994f, 0.5201998f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.41310027f, 0.55079985f, 30), -0.41310027f, 0.55079985f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.051000018f,-0.13260004f, 40), -0.051000018f, -0.13260004f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.005099985f, -0.15300003f, 0), 0.005099985f, -0.15300003f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.107099995f, -0.13260004f, 0), -0.107099995f, -0.13260004f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.2600999f, 0.7956004f, 30), 0.2600999f, 0.7956004f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.6885009f,0.84660053f, 30), 0.6885009f, 0.84660053f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.67320085f, 0.5405998f, 30), 0.67320085f, 0.5405998f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),0.85170126f, 0.50999975f, 30), 0.85170126f, 0.50999975f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),  0.47430038f, 0.80580044f, 0), 0.47430038f, 0.80580044f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.37740016f, 0.7548003f, 0), 0.37740016f, 0.7548003f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),  0.5610006f, 0.67320013f, 0), 0.5610006f, 0.67320013f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.54060054f, 0.81600046f, 0), 0.54060054f, 0.81600046f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.42840028f,  0.8364005f, 0), 0.42840028f, 0.8364005f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.40290022f,  0.68340015f, 0), 0.40290022f, 0.68340015f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.36720014f, -0.102000035f, 0), 0.36720014f, -0.102000035f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7956011f, -0.204f, 0), 0.7956011f, -0.204f);
        
        // Started last, so script 1 acts on the fully built level.
        scriptManager.runScript(1);
    }
    /**
     * clearEvents runs for every id, including unknown ones, which then do nothing else. Case 1
     * stops its script at once. Case 2 leaves the script running so that stageUpdate can poll the
     * bandits' positions under id 2.
     */
    public void runScript(int val){
        clearEvents();
        switch(val){
            // SPEAK TO GUARD LEADER
            case 1: hudManager.manageCinematic("stop");
                    // x -0.4 is left of both the 0.45 bandit trigger and the 0.9 fader trigger, so
                    // neither fires on the first update.
                    hero.setX(-0.4f);
                    hero.setY(0f);
                    centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
                    hero.halt();
                    hero.setDirection("east");
                    manageDialogues(1);
                    // Stopped immediately, because no stageUpdate branch handles id 1; the
                    // dialogue stays open on its own.
                    scriptManager.stopScript();
                    break;
            // BANDITS SURROUND THE HERO
            case 2: hero.halt();
                    clearEvents();
                    hudManager.manageCinematic("start");
                    // In this stage, y grows toward the south. The first pair starts at negative y
                    // and halts once y rises to -0.1, while the second pair starts at positive y
                    // and moves north.
                    npc(0).setDirection("south");
                    npc(1).setDirection("south");
                    npc(2).setDirection("north");
                    npc(3).setDirection("north");
                    // The bandits are only set running here. They are halted one by one in
                    // stageUpdate's case 2 as each reaches its stopping line.
                    npc(0).run();
                    npc(1).run();
                    npc(2).run();
                    npc(3).run();
                    break;
        }
    }
    public void manageDialogues(int dialogueID){
        if(dialogueID<0){
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 )||(dialogueManager.returnVisibility() && dialogueID == -2 )){
                String description = dialogueManager.getDialogueDescription();
                switch(description){
                    //MET BANDITS
                    case "dialogue_077_met_bandits":
                                                        switch(dialogueManager.getCurrentStatement()){
                                                            case 1: dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_077_met_bandits_4")}, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                                                    break;
                                                            case 2: dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_077_met_bandits_5"), _Core.res.getString("dialogue_077_met_bandits_6")}, _Core.res.getString("bandit"), _Core.res.getAvatarKBitmap("rebel"));
                                                                    break;
                                                            case 3: dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_077_met_bandits_7"), _Core.res.getString("dialogue_077_met_bandits_8")}, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                                                    break;
                                                            case 4: dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_077_met_bandits_9")}, _Core.res.getString("bandit"), _Core.res.getAvatarKBitmap("rebel"));
                                                                    break;
                                                        }
                                                        break;
                }
            }
        }
        else{
            switch(dialogueID){
                // LOOKING FOR GUARD LEADER
                case 1: dialogueManager.initDialogue("dialogue_076_looking_for_guard_leader", 1);
                        dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_076_looking_for_guard_leader_1"), _Core.res.getString("dialogue_076_looking_for_guard_leader_2"), _Core.res.getString("dialogue_076_looking_for_guard_leader_3"), _Core.res.getString("dialogue_076_looking_for_guard_leader_4")}, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                        dialogueManager.enableDialogue();
                        break;
                // MET BANDITS
                case 2: dialogueManager.initDialogue("dialogue_077_met_bandits", 5);
                        dialogueManager.setStatement(new String[]{_Core.res.getString("dialogue_077_met_bandits_1"), _Core.res.getString("dialogue_077_met_bandits_2"), _Core.res.getString("dialogue_077_met_bandits_3")}, _Core.res.getString("bandit"), _Core.res.getAvatarKBitmap("rebel"));
                        dialogueManager.enableDialogue();
                        break;
            }
        }
    }
    //DEFAULT METHODS
    public void stageUpdate(){
        // Script checks run before the position triggers. So when the 0.45 trigger calls
        // runScript(2), its polling starts on the next update.
        if(scriptManager.isRunning()){
            switch(scriptManager.getScriptID()){
            //ROAD BANDITS
            case 2: if(npc(0).isRunning() && npc(0).getY() >= -0.1f) npc(0).halt();
                    if(npc(1).isRunning() && npc(1).getY() >= -0.1f) npc(1).halt();
                    if(npc(2).isRunning() && npc(2).getY() <= 0.1f) npc(2).halt();
                    if(npc(3).isRunning() && npc(3).getY() <= 0.1f) npc(3).halt();
                    // All four must be stopped, in any order. The script is stopped before
                    // runScript(3) so that the next update dispatches to case 3.
                    if(!npc(0).isRunning() && !npc(1).isRunning() && !npc(2).isRunning() && !npc(3).isRunning()){
                        hudManager.manageCinematic("stop");
                        manageDialogues(2);
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                    break;
            // ROAD BANDITS ATTACK AFTER DIALOGUE
            case 3:if(!dialogueManager.returnVisibility()){
                        npc(0).setTarget(-1);
                        npc(1).setTarget(-1);
                        npc(2).setTarget(-1);
                        npc(3).setTarget(-1);
                        npc(0).setBehaviour("hostile");
                        npc(1).setBehaviour("hostile");
                        npc(2).setBehaviour("hostile");
                        npc(3).setBehaviour("hostile");
                        npc(0).makeActive();
                        npc(1).makeActive();
                        npc(2).makeActive();
                        npc(3).makeActive();
                        // Stopping here makes the hostile switch happen on a single update only.
                        scriptManager.stopScript();
                    }
                    break;
            }
        }
        // STARTS BANDITS LAUNCHING
        if(!metBandits && hero.getX()>=0.45f){
            metBandits = true;
            scriptManager.runScript(2);
        }
        // FADER TRIGGER
        if(!faderLaunched && hero.getX()>=0.9f){
            faderLaunched = true;
            hero.halt();
            clearEvents();
            fader.start(4,60);
            // Chooser 3 tags this fade so that the stage-change check below responds only to it.
            fader.setStateChooser(3);
            playFinishSound();
        } 
        // CHANGE STAGE
        if(fader.trigger() && fader.getStateChooser()==3) _Core.appState = new Loading(_Core, fader, "Act_3_003");
    }
    /**
     * Draws nothing of its own; all of this stage's content is added as entities in initLevel.
     */
    public void stageRender(){
        
    }
}
