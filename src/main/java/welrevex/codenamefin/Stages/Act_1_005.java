/*
 * Builds and runs a 1000 by 2000 forest path stage that the hero crosses from Y 0.90 toward
 * decreasing Y, which this code treats as north, before leaving for Act_1_006. initLevel fills the
 * level with one guard, scenery objects and path textures, then starts script 1; runScript places
 * the hero and camera for that script. On each call, stageUpdate checks one-shot flags against the
 * hero's Y: a prediction dialogue opens at 0.0, the guard meeting at -0.7 and the exit fade at
 * -0.9. The meeting chains scripts 2 and 3 through the ScriptManager, which turns the guard
 * hostile. manageDialogues supplies statement text both when a dialogue is opened and on later
 * progress calls that pass negative ids.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * It is the 005 Stage of Act 1. In this Stage our Hero heads north to escape from his captors. 
 * On his way he meets a last guard, who turns hostile after a short talk. The guard drops 
 * some armor when defeated. Reaching the northern end of the path fades out to the next Stage.
 */

public class Act_1_005 extends Stage {
    
    /**
     * Set when the hero first reaches Y 0.0 and dialogue 1 opens, so that trigger never fires
     * again on later updates.
     */
    boolean predicted = false;
    /**
     * One-shot flag for the guard meeting at Y -0.7 (dialogue 2 plus script 2).
     */
    boolean metLastGuard = false;
    /**
     * Hero HP saved when script 2 halts the hero beside the guard; script 3 compares against it to
     * spot the guard's first hit. Stays 0 until then.
     */
    int heroHpBeforeHitting = 0;
    /**
     * Keeps fader.start from running again on every later update while the hero stays past Y -0.9.
     */
    boolean faderLaunched = false;
    /**
     * Ensures exactly one Armor is spawned, however many updates see the guard dead.
     */
    boolean drop = false;

    /**
     * Creates an instance of the Stage.
     */
    
    public Act_1_005(final State STATE, final Core CORE) {
        super(STATE, CORE);
    }
    
    /**
     * Initializes the Stage's level by setting the ID (name), width, height, loot droprate, 
     * providing information about entities, their positions and some other details.
     */

    @Override
    public void initLevel() {
        name = "Act_1_005";
        width = 1000;
        height = 2000;
        chanceToDrop = 30;
        finishInit(0.0f, 0.0f);
        // Entities restart as an empty array, so every addEntity below appends to a fresh list.
        // The guard is the only Npc added, so npc(0) in the other methods always refers to him.
        entities = new Entity[0];
        spaceTools = new SpaceTool[]{
            new SpaceTool(                         
                -0.55f, 
                0.4f, 
                0.0f, 
                1.5f
            ),    
            new SpaceTool(                     
                -0.55f, 
                0.4f, 
                0.6f, 
                0.65f
            ),            
            new SpaceTool(                     
                0.1f, 
                -1.5f, 
                0.5f, 
                0.55f
            ),            
            new SpaceTool( 
                -0.2f, 
                -0.4f, 
                0.5f, 
                -0.15f
            )
        };
        // The post guard stands at X 0.2448, the same X as the lower path tiles, and Y -0.7599,
        // facing south toward the approaching hero. He is created "neutral" with a null target
        // table; runScript case 3 later sets his target and makes him "hostile". His name
        // "post_guard" is also the resource key for his speaker name in dialogue 029.
        addEntity(
            new Npc(
                _Core, 
                this, 
                camera, 
                "post_guard", 
                0.24479991f, 
                -0.75990105f, 
                "south", 
                "guard", 
                "shortsword", 
                "guard", 
                "guard", 
                true, 
                "neutral", 
                false, 
                4, 
                2, 
                3, 
                0, 
                20,
                5,
                null,
                150
            )                
        );
        // Each scenery Object gets its position twice, once in its constructor and once in
        // addEntity, so moving one means changing both pairs. Trees pass 30 as the last
        // constructor value; bushes and the herb pass 0.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,                 
                _Core.res.getWorldKBitmap("world_tree_2"),      
                -0.29579994f, 
                0.38760018f, 
                30
            ), 
            -0.29579994f, 
            0.38760018f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),     
                -0.07140003f, 
                0.75990105f, 
                30
            ), 
            -0.07140003f, 
            0.75990105f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),    
                -0.6834002f, 
                0.8262012f, 
                30
            ), 
            -0.6834002f, 
            0.8262012f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),      
                0.01019997f, 
                0.93330145f, 
                30
            ), 
            0.01019997f, 
            0.93330145f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.5814f, 
                0.92820144f, 
                0
            ), 
            -0.5814f, 
            0.92820144f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                  
                -0.5405999f, 
                0.8772013f, 
                0
            ), 
            -0.5405999f, 
            0.8772013f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.6834002f, 
                0.89250135f, 
                0
            ), 
            -0.6834002f, 
            0.89250135f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),     
                -0.6222001f, 
                0.54060054f, 
                30
            ), 
            -0.6222001f, 
            0.54060054f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),     
                0.34679985f, 
                0.8160012f, 
                30
            ), 
            0.34679985f, 
            0.8160012f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_3"),     
                0.612f, 
                0.6222007f, 
                30
            ), 
            0.612f, 
            0.6222007f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.01019997f, 
                0.40800023f, 
                0
            ), 
            0.01019997f, 
            0.40800023f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.18360001f, 
                0.42840028f, 
                0
            ), 
            -0.18360001f, 
            0.42840028f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.15299997f, 
                0.59670067f, 
                0
            ), 
            0.15299997f, 
            0.59670067f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_bush"),                   
                0.4283998f, 
                0.58140063f, 
                0
            ), 
            0.4283998f, 
            0.58140063f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),      
                0.63240004f, 
                0.32130003f, 
                30
            ), 
            0.63240004f, 
            0.32130003f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                -0.17340001f, 
                0.07139999f, 
                30
            ), 
            -0.17340001f, 
            0.07139999f
        );
        // This tree, herb and bush cluster around (-0.2, -0.3) lies west of the path, which runs
        // at X 0.23 to 0.24 at these heights.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),    
                -0.24479997f, 
                -0.3519001f, 
                30
            ), 
            -0.24479997f, 
            -0.3519001f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_tree_2"),    
                -0.7140003f, 
                -0.11219996f, 
                30
            ), 
            -0.7140003f, 
            -0.11219996f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_herb"),                  
                -0.21419999f, 
                -0.29579997f, 
                0
            ), 
            -0.21419999f, 
            -0.29579997f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.32639992f, 
                -0.2600999f, 
                0
            ), 
            -0.32639992f, 
            -0.2600999f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.33659992f, 
                -0.32130003f, 
                0
            ), 
            -0.33659992f, 
            -0.32130003f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                   
                -0.16320002f, 
                -0.33150005f, 
                0
            ), 
            -0.16320002f, 
            -0.33150005f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this,
                _Core.res.getWorldKBitmap("world_bush"),                     
                -0.091800034f, 
                -0.25499988f, 
                0
            ), 
            -0.091800034f, 
            -0.25499988f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),      
                0.60179996f, 
                -0.16829993f, 
                30
            ), 
            0.60179996f, 
            -0.16829993f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                0.7446003f, 
                -0.010199985f, 
                30
            ), 
            0.7446003f, 
            -0.010199985f
        );
        // This tree is at Y -0.7446, almost level with the guard at -0.7599, on the west side of
        // the path.
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                -0.2f, 
                -0.744601f, 
                30
            ), 
            -0.2f, 
            -0.744601f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                0.6630001f, 
                -0.5610006f, 
                30
            ), 
            0.6630001f, 
            -0.5610006f
        );
        addEntity(
            new welrevex.codenamefin.System.Object(
                _Core, 
                this, 
                _Core.res.getWorldKBitmap("world_tree_2"),     
                0.60179996f, 
                -0.96900153f, 
                30
            ), 
            0.60179996f, 
            -0.96900153f
        );
        // Path tiles alternate between the world_path_1 and world_path_2 bitmaps. The first two
        // are at X -0.357, near the hero's start X of -0.35. The path then shifts to X 0.2346 and
        // ends at 0.2448, running from Y 0.85 down to -0.98, past the exit line at -0.9.
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),
                this
            ), 
            -0.3569999f, 
            0.84660125f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_2"),      
                this
            ), 
            -0.3569999f, 
            0.6528008f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),      
                this
            ), 
            0.23459992f, 
            0.3519001f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_2"),
                this
            ), 
            0.23459992f, 
            0.14279994f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),      
                this
            ), 
            0.23459992f, 
            -0.07140002f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),      
                this
            ), 
            0.23459992f, 
            -0.2600999f
        );
        // From here on the path's X equals the guard's X, so he stands in the middle of it.
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_2"),
                this
            ), 
            0.24479991f, 
            -0.4437003f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),      
                this
            ), 
            0.24479991f, 
            -0.6477008f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_2"),
                this
            ), 
            0.24479991f, 
            -0.8262012f
        );
        addTexture(
            new Texture(
                _Core.res.getWorldKBitmap("world_path_1"),  
                this
            ), 
            0.24479991f, 
            -0.98430157f
        );
        // Starts script 1; runScript case 1 positions the hero and camera and stops the script
        // again.
        scriptManager.runScript(1);
    }
    
    /**
     * Runs the script with a given id.<br>
     * id 1: places the Hero and the camera at the start of the Stage<br>
     * id 3: the guard turns hostile
     */
    
    @Override
    public void runScript(int id){
        switch(id){
            case 1: 
                hudManager.manageCinematic("stop");
                // The hero starts at (-0.35, 0.90) facing north. Because north means decreasing Y
                // here, every position trigger in stageUpdate uses <=.
                hero.setDirection("north");
                hero.setX(-0.35f);
                hero.setY( 0.90f);
                // The camera coordinates are set before centering on the hero with
                // Center.HORIZONTAL. Act_1_006, by contrast, sets no camera coordinates and
                // centers with Center.VERTICAL.
                camera.setX (0.85f);
                camera.setY (-0.67f);
                centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
                // Script 1 ends itself here, and stageUpdate has no case 1.
                scriptManager.stopScript();
                break;
            case 3: 
                // Unlike case 1, this case leaves the script running, because stageUpdate case 3
                // has to keep watching the hero's HP until the guard's first hit.
                npc(0).setTarget(-1);
                npc(0).setBehaviour("hostile");
                break;
        }
    }
    
    /**
     * Processes and initializes dialogues.
     */
    
    @Override
    public void manageDialogues(int dialogueID){
        // Negative ids are progress calls for an open dialogue: -1 acts only when the progress
        // button fires, -2 whenever a dialogue is visible. Both then pick the next statement by
        // dialogue description and current statement number.
        if(dialogueID < 0){            
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 
                || dialogueManager.returnVisibility() && dialogueID == -2)){
                // Only dialogue 029 has cases here. Dialogues 028 and 030 are opened with a count
                // of 1 and get no follow-up text.
                switch(dialogueManager.getDialogueDescription()){
                    case "dialogue_029_camp_escape":
                        switch(dialogueManager.getCurrentStatement()){
                            // Statement 1 is the hero's four-line answer and statement 2 is the
                            // guard's two-line reply. Speaker name and avatar are passed with each
                            // statement, so the speaker switches with it.
                            case 1:
                                String[] statement1 = new String[4];
                                statement1[0] = _Core.res.getString("dialogue_029_camp_escape_3");
                                statement1[1] = _Core.res.getString("dialogue_029_camp_escape_4");
                                statement1[2] = _Core.res.getString("dialogue_029_camp_escape_5");
                                statement1[3] = _Core.res.getString("dialogue_029_camp_escape_6");
                                dialogueManager.setStatement(statement1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                String[] statement2 = new String[2];
                                statement2[0] = _Core.res.getString("dialogue_029_camp_escape_7");
                                statement2[1] = _Core.res.getString("dialogue_029_camp_escape_8");
                                dialogueManager.setStatement(statement2, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                        break;
                }
            }
        } else {
            // Opening a dialogue takes three calls in order: initDialogue names it and gives a
            // count, setStatement fills the first statement, and enableDialogue shows it. Dialogue
            // 029 gets a count of 3, matching its opening statement plus statements 1 and 2 above.
            switch(dialogueID){
                case 1:
                    // Dialogue 1: the hero's two-line prediction, opened by stageUpdate at Y 0.0.
                    dialogueManager.initDialogue("dialogue_028_camp_escape_predictions", 1);
                    String[] text1 = new String[2];
                    text1[0] = _Core.res.getString("dialogue_028_camp_escape_predictions_1");
                    text1[1] = _Core.res.getString("dialogue_028_camp_escape_predictions_2");
                    dialogueManager.setStatement(text1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                case 2:
                    // Dialogue 2: the guard speaks first, and the later statements come through
                    // the negative-id branch.
                    dialogueManager.initDialogue("dialogue_029_camp_escape", 3);
                    String[] text2 = new String[2];
                    text2[0] = _Core.res.getString("dialogue_029_camp_escape_1");
                    text2[1] = _Core.res.getString("dialogue_029_camp_escape_2");
                    dialogueManager.setStatement(text2, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                case 3:
                    // Dialogue 3: the guard's single line, opened by stageUpdate script 3 after
                    // his first hit on the hero.
                    dialogueManager.initDialogue("dialogue_030_camp_escape_fight", 1);
                    String[] text3 = new String[1];
                    text3[0] = _Core.res.getString("dialogue_030_camp_escape_fight_1");
                    dialogueManager.setStatement(text3, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }
    
    /**
     * Manages events and some updates on the Stage.
     */
    
    @Override
    public void stageUpdate(){
        if(scriptManager.isRunning()){
            switch(scriptManager.getScriptID()){
                // Script 2 moves the hero only while no dialogue is visible, so it waits until
                // dialogue 2 is closed. Example: the meeting fires at Y -0.70; once the dialogue
                // closes, the hero runs north until Y <= -0.72 and stops about 0.04 short of the
                // guard at -0.76.
                case 2:
                    if(!dialogueManager.returnVisibility()){
                        // run() is called only when the hero is not already running, so it is not
                        // restarted on every update.
                        if(!hero.isRunning()){
                            hero.setDirection("north");
                            hero.run();
                        }
                        if(hero.isRunning() && hero.getY() <= -0.72f){
                            hero.halt();
                            // HP is saved before script 3 makes the guard hostile, so any later
                            // drop below this value ends script 3.
                            heroHpBeforeHitting = hero.getHP();
                            scriptManager.stopScript();
                            // Stopping script 2 before starting script 3 means the switch above
                            // sees id 3 on the next update.
                            scriptManager.runScript(3);
                        }
                    }
                    break;
                case 3: 
                    // Waits for the first HP loss. If that hit left the hero below 1 HP, he is set
                    // back to 1. Example: saved HP 4, a hit drops it to -1, HP becomes 1 and
                    // dialogue 3 opens.
                    if(hero.getHP() < heroHpBeforeHitting){
                        if(hero.getHP() < 1){
                            hero.manageAttributes("set", "hp", 1.0f);
                        }
                        manageDialogues(3);
                        scriptManager.stopScript();
                    }
                    break;
            }
        }
        // The one-shot position triggers follow. Since the hero moves toward lower Y from 0.90,
        // they fire in the order 0.0, -0.7, -0.9, and each one halts the hero and calls
        // clearEvents first.
        if(!predicted && hero.getY() <= 0.00f){
            predicted = true;
            hero.halt();
            clearEvents();
            manageDialogues(1);
        }
        // Opens dialogue 2 and starts script 2 in the same update; script 2 stays idle while the
        // dialogue is visible.
        if(!metLastGuard && hero.getY() <= -0.7f){
            metLastGuard = true;
            hero.halt();
            clearEvents();
            manageDialogues(2);
            scriptManager.runScript(2);
        }
        // Crossing Y -0.9 takes the hero past the guard at -0.76. This check does not look at
        // whether the guard is alive.
        if(!faderLaunched && hero.getY() <= -0.9f){
            faderLaunched = true;
            fader.start(4, 60);                    
            // State chooser 3 marks this fade as the stage exit; the last check in this method
            // loads the next stage only for that chooser.
            fader.setStateChooser(3);
            playFinishSound();
            hero.halt();
            clearEvents();
        }
        // When the guard dies, one Armor named by the act_1_005_armor_drop string is added at his
        // last position through addSynchronizedEntity.
        if(!drop && !npc(0).isAlive()){
            drop = true;
            addSynchronizedEntity(
                new Armor(
                    _Core.res.getString("act_1_005_armor_drop"), 
                    true, 
                    "guard", 
                    3, 
                    "speed", 
                    2
                ), 
                npc(0).getX(), 
                npc(0).getY()
            );
        }
        // Once the exit fade triggers, the app state is replaced by a Loading state for Act_1_006,
        // which is given the same fader.
        if(fader.trigger() && fader.getStateChooser() == 3){
            _Core.appState = new Loading(_Core, fader, "Act_1_006");
        }
    }
    
    /**
     * The render method has no use in this Stage.
     */
    
    @Override
    public void stageRender(){
        
    }    
    
}
