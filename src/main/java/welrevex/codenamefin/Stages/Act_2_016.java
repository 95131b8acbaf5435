/*
 * Builds and runs a 1000 by 1000 stage with the same flow as Act_2_015. initLevel places two
 * hostile guards by a campfire, plus trees, a well, bushes and herbs, then requests script 1,
 * which puts the hero at (0.8, 0) facing west. While that script is active, stageUpdate opens a
 * two-line hero dialogue once, records a quo entry and stops the script. Walking west to x -0.80
 * fires a one-shot exit, and the fader tagged with chooser 3 then loads Act_2_017.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_2_016 extends Stage {
    /**
     * Keeps the west exit from firing more than once while the hero stays at x -0.80 or below.
     */
    boolean faderLaunched = false;
    
    public Act_2_016(State state, Core core) {
        super(state, core);
    }
    
    @Override
    public void initLevel() {
        name = "Act_2_016";
                
        width = 1000;
        height = 1000;
        
        chanceToDrop = 30;
        
        // The start X of -.020 lies east of the -.80 exit line, and script 1 moves the hero
        // further east to 0.8, so the hero must walk 1.6 units west to leave.
        float HEROSTARTX = -.020f;
        float HEROSTARTY = .350f;
        
        finishInit(HEROSTARTX, HEROSTARTY);
        
        entities = new Entity[0];
        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool(-3, -.25f, 3, .25f);
        
        //INTERACTABLE OBJECTS
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.19379994f, 2.9802322e-08f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));
        // Both guards face south and share the same stats; guard_2 stands at the campfire's x of
        // -0.051, just south of it (-0.0714 against about 0).
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.05099997f, -0.07139997f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 30, 20, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 400));
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.6426001f, -0.24479994f, 30), 0.6426001f, -0.24479994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.13260004f, -0.22439995f, 30), 0.13260004f, -0.22439995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.50999975f, -0.3263999f, 30), -0.50999975f, -0.3263999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.72420025f, 0.6834002f, 30), -0.72420025f, 0.6834002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.13259998f, 0.7752004f, 30), -0.13259998f, 0.7752004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.5507999f, 0.8160005f, 30), 0.5507999f, 0.8160005f);
        
        // The campfire's y of 2.98e-08 is effectively zero. Like every Object here, its position
        // goes both to the constructor and to addEntity, so both pairs must change together.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.05099997f, 2.9802322e-08f, 0), -0.05099997f, 2.9802322e-08f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.6222001f, -0.12239998f, 40), 0.6222001f, -0.12239998f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3875999f, -0.32639986f, 0), 0.3875999f, -0.32639986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2753999f, -0.2651999f, 0), -0.2753999f, -0.2651999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.84660053f, -0.34679985f, 0), -0.84660053f, -0.34679985f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7140003f, -0.14279997f, 0), 0.7140003f, -0.14279997f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.18359995f, -0.16319996f, 0), -0.18359995f, -0.16319996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.68340015f, -0.24479991f, 0), -0.68340015f, -0.24479991f);
        
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptNumber) {
        clearEvents();
        
        switch(scriptNumber) {
            case 1: {
                hudManager.manageCinematic("stop");
                hero.setX(0.8f);
                hero.setY(.0f);
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                
                hero.setDirection("west");
            }
            break;
        }
    }

    @Override
    public void manageDialogues(int dialogueNumber) {
        if(dialogueNumber<0) {
            // A call with -1 needs a press of the progress button and a call with -2 does not, and
            // both apply only while a dialogue is visible.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueNumber==-1 || dialogueManager.returnVisibility() && dialogueNumber==-2) {
                String dialogueDescription = dialogueManager.getDialogueDescription();
                switch (dialogueDescription) {
                }
            }
        }
        else {
            switch(dialogueNumber) {
                case 1: {
                    // Opens the guard_post_discovered dialogue with its two lines spoken by the
                    // hero, then enables it once the lines are set.
                    dialogueManager.initDialogue("dialogue_073_guard_post_discovered", 1);
                    
                    String[] statements = new String[2];
                    statements[0] = _Core.res.getString("dialogue_073_guard_post_discovered_1");
                    statements[1] = _Core.res.getString("dialogue_073_guard_post_discovered_2");
                    dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    
                    dialogueManager.enableDialogue();
                }
                break;
            }
        }
    }

    @Override
    public void stageUpdate() {
        // The dialogue opens and saveQuo records the quo_secondary_4_2 text with a null first
        // argument. stopScript ends script 1 in the same update, so both run once per script run.
        if(scriptManager.isRunning() && scriptManager.getScriptID()==1 && !dialogueManager.returnVisibility()) {
            manageDialogues(1);
            
            saveQuo(null, _Core.res.getString("quo_secondary_4_2"));
            
            scriptManager.stopScript();
        }
        
        // West exit at x -0.80 or less. It halts the hero, clears events, requests script 2,
        // starts the fader tagged with chooser 3 and plays the finish sound.
        if(!faderLaunched && hero.getX()<=-.80f) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            fader.setStateChooser(3);
            
            playFinishSound();
        }
        
        // Chooser 3 marks the fader started by the exit above; when it triggers, a Loading state
        // for Act_2_017 replaces the application state.
        if(fader.trigger() && fader.getStateChooser()==3) {
            _Core.appState = new Loading(_Core, fader, "Act_2_017");
        }
    }

    @Override
    public void stageRender() {
        
    }
    
}
