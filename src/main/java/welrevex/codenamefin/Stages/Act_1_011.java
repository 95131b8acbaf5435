/*
 * Builds and runs a 2000 by 1000 stage with two guard NPCs, trees and bush objects, and ends by
 * starting script 1. Script 1 places the hero at the west side and opens the arrival dialogue.
 * After that, stageUpdate polls the hero's x position on every update. Reaching x 0 opens the
 * detection dialogue and starts script 2, which turns both guards hostile once that dialogue is
 * hidden. Reaching x 0.7 starts a cinematic and the fader, and the fader's trigger replaces the
 * app state with a Loading state for "Act_1_012". The two boolean fields make each of these
 * position events fire only once per stage instance.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_011 extends Stage
{
    
    /**
     * Set the first time the hero reaches x 0 or beyond; without it the detection dialogue and
     * script 2 would restart on every update while the hero stays past that line.
     */
    boolean metGuards;
    /**
     * Set when the hero first reaches x 0.7, so fader.start and the exit cinematic run once
     * instead of restarting every update and never letting the fader finish.
     */
    boolean faderLaunched;
    
    /**
     * Both flags start false, so a new instance has both the guard encounter and the exit
     * transition ready to fire.
     */
    public Act_1_011(State state, Core core)
    {
        super(state, core);
        metGuards = false;
        faderLaunched = false;
    }
    
    @Override
    public void initLevel()
    {
        // STAGE INFO
        name = "Act_1_011";
        width = 2000f;
        height = 1000f;
        chanceToDrop = 30;
        // Called only after name, width, height and chanceToDrop are assigned, so those fields
        // already hold this stage's values when it runs.
        finishInit(0.45f, 0.35f);

        // The two guards added below are the only Npc instances this stage creates, and
        // stageUpdate later addresses NPCs through npc(0) and npc(1). Keep that in mind before
        // adding or reordering NPCs.
        entities = new Entity[0];
        spaceTools = new SpaceTool[] {
            new SpaceTool()
        };
        
        // NPCS
        
        // first post guard
        addEntity(new Npc(_Core, this, camera,
                "post_guard_1", 0.23969989f, 0f, "west",
                "guard", "shortsword", "guard", "guard",
                true, "neutral", false, 5, 2, 5, 0, 20, 5, null, 200));
        
        // second post guard
        addEntity(new Npc(_Core, this, camera,
                "post_guard_2", 0.25f, 0.12240001f, "west",
                "guard", "shortsword", "guard", "guard",
                true, "neutral", false, 5, 2, 5, 0, 20, 5, null, 200));
        
        // OBJECTS
        
        // BIG TREES
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"),
                -0.30600002f, -0.25499994f, 30f), -0.30600002f, -0.25499994f);
        // Each object passes its coordinates twice, once to the Object constructor and once to
        // addEntity. Moving an object means editing both pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"),
                0.18869992f, -0.19379997f, 30f), 0.18869992f, -0.19379997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"),
                0.44880033f, 0.42839983f, 30f), 0.44880033f, 0.42839983f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"),
                -0.06120002f, 0.36719987f, 30f), -0.06120002f, 0.36719987f);
        
        // GRASS
        
        // big grass patch
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.43860033f, 0.26519993f, 0f), -0.43860033f, 0.26519993f);
        // Bushes pass 0f as the last constructor argument where trees pass 30f.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.3417001f, 0.3161999f, 0f), -0.3417001f, 0.3161999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.21419993f, 0.25499994f, 0f), -0.21419993f, 0.25499994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.13769998f, 0.3365999f, 0f), -0.13769998f, 0.3365999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.0051000146f, 0.28559992f, 0f), -0.0051000146f, 0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.10199997f, 0.35699987f, 0f), 0.10199997f, 0.35699987f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.18359992f, 0.27539992f, 0f), 0.18359992f, 0.27539992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.030599985f, 0.4691998f, 0f), 0.030599985f, 0.4691998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.31620002f, 0.39779988f, 0f), 0.31620002f, 0.39779988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.54060054f, 0.30599993f, 0f), 0.54060054f, 0.30599993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.6528008f, 0.39779988f, 0f), 0.6528008f, 0.39779988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.729301f, 0.48959982f, 0f), 0.729301f, 0.48959982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.7854011f, 0.33659992f, 0f), 0.7854011f, 0.33659992f);
        
        // big grass patch
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.32640004f, -0.19379994f, 0f), 0.32640004f, -0.19379994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.41820025f, -0.29579988f, 0f), 0.41820025f, -0.29579988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.54570055f, -0.18359995f, 0f), 0.54570055f, -0.18359995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.67320085f, -0.2753999f, 0f), 0.67320085f, -0.2753999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.80070114f, -0.13259998f, 0f), 0.80070114f, -0.13259998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.85170126f, -0.19379994f, 0f), 0.85170126f, -0.19379994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.9537015f, -0.24479991f, 0f), 0.9537015f, -0.24479991f);
        
        // scattered grass
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.2141999f, 0.49979982f, 0f), 0.2141999f, 0.49979982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.23969992f, 0.39779988f, 0f), -0.23969992f, 0.39779988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.40290025f, 0.41819987f, 0f), -0.40290025f, 0.41819987f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.44880036f, -0.33659986f, 0f), -0.44880036f, -0.33659986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.35700014f, -0.30599988f, 0f), -0.35700014f, -0.30599988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.18869995f, -0.34679985f, 0f), -0.18869995f, -0.34679985f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.06630002f, -0.2549999f, 0f), -0.06630002f, -0.2549999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.030599985f, -0.31619987f, 0f), 0.030599985f, -0.31619987f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.12749995f, -0.21419993f, 0f), 0.12749995f, -0.21419993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.2600999f, -0.2855999f, 0f), 0.2600999f, -0.2855999f);
        
        // This fifth tree is added after all the grass, so it comes last in the entity order.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"),
                0.5610006f, -0.30599988f, 30f), 0.5610006f, -0.30599988f);
        
        // Script 1 is started only after every entity has been added, so the hero positioning and
        // the first dialogue happen on a fully populated stage.
        scriptManager.runScript(1);
    }
    
    @Override
    public void runScript(int scriptID)
    {
        // Only case 1 is handled here, so other IDs fall through and do nothing. Script 2's
        // behaviour is driven from stageUpdate instead.
        switch (scriptID)
        {
            case 1: // when hero enters the map
            {
                // A HUD cinematic is stopped only when cinematicState is exactly "running".
                // Otherwise it is left alone.
                if(cinematicState.equals("running"))
                {
                    hudManager.manageCinematic("stop");
                }
                hero.setDirection("east");
                // The hero starts at x -0.4, y 0, facing east. That is left of the guards near x
                // 0.24 and behind the x 0 detection line, so the encounter in stageUpdate cannot
                // fire on the first update.
                hero.setX(-0.4f);
                hero.setY(0f);
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                
                manageDialogues(1);
                
                // The script stops as soon as the dialogue is enabled. Unlike script 2, it does
                // not wait for the dialogue to close.
                scriptManager.stopScript();
                break;
            }
        }
    }
    
    @Override
    public void manageDialogues(int dialogueID)
    {
        if(dialogueID < 0)
        {
            // Because && binds tighter than ||, this reads as (visible and progress button
            // triggered and ID -1) or (visible and ID -2). So -2 advances without the button. The
            // switch below has only an empty-description case, so neither path acts on a specific
            // dialogue yet.
            if(dialogueManager.returnVisibility() == true && dialogueProgressButton.checkTrigger() == true && dialogueID == -1 ||
                    dialogueManager.returnVisibility() == true && dialogueID == -2)
            {
                
                switch(dialogueManager.getDialogueDescription())
                {
                    case "":
                    {
                        break;
                    }
                }
            }
        }
        else
        {
            switch(dialogueID)
            {
                case 1:
                {
                    // village plains - post - arrived at the plains
                    String dialogueDescription = "dialogue_031_plains_arrival";
                    dialogueManager.initDialogue(dialogueDescription, 1);
                    // Statement keys are the description plus a suffix, for example
                    // "dialogue_031_plains_arrival_3" for the third line. Adding a statement means
                    // adding both the array entry and the matching string resource.
                    String[] statements = {_Core.res.getString(dialogueDescription + "_1"),
                                           _Core.res.getString(dialogueDescription + "_2"),
                                           _Core.res.getString(dialogueDescription + "_3"),
                                           _Core.res.getString(dialogueDescription + "_4")};
                    // All four arrival statements are attributed to the hero, using the "hero"
                    // name string and avatar.
                    dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                }
                case 2:
                {
                    // village plains - post - guards detect the hero
                    String dialogueDescription = "dialogue_032_plains_detection";
                    dialogueManager.initDialogue(dialogueDescription, 1);
                    String[] statements = {_Core.res.getString(dialogueDescription + "_1"),
                                           _Core.res.getString(dialogueDescription + "_2")};
                    // The speaker name comes from the "post_guard" string but the avatar comes
                    // from the "guard" key, so the two resource names differ.
                    dialogueManager.setStatement(statements, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                }
            }
        }
    }
    
    @Override
    public void stageUpdate()
    {
        if(scriptManager.isRunning() == true)
        {
            // Script 2 is polled here rather than in runScript. It stays running until the
            // detection dialogue is no longer visible, then sets both guards' target to -1 and
            // behaviour to "hostile", and stops itself.
            switch (scriptManager.getScriptID())
            {
                case 2: // Guards detect the hero
                {
                    if(dialogueManager.returnVisibility() == false)
                    {
                        npc(0).setTarget(-1);
                        npc(1).setTarget(-1);
                        npc(0).setBehaviour("hostile");
                        npc(1).setBehaviour("hostile");
                        
                        scriptManager.stopScript();
                    }
                    break;
                }
            }
        }
        
        // The flag is set first so this block cannot run again. Then events are cleared, the hero
        // is halted, and dialogue 2 is enabled before script 2 starts. Because the script 2 check
        // above already ran during this update, its visibility test first runs on the next update,
        // when the dialogue is showing, so the guards wait for it to close.
        if(metGuards == false && hero.getX() >= 0f)
        {
            metGuards = true;
            clearEvents();
            hero.halt();
            manageDialogues(2);
            scriptManager.runScript(2);
        }
        
        // At x 0.7 or beyond, the HUD cinematic starts and the hero is turned east and made to
        // run. The fader is then started with 4 and 60, and its state chooser is set to 3 to pick
        // the destination handled below.
        if(faderLaunched == false && hero.getX() >= 0.7f)
        {
            faderLaunched = true;
            hudManager.manageCinematic("start");
            hero.setDirection("east");
            hero.run();
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }
        // Polled on every update. Only chooser value 3 is handled, so it alone leads to a state
        // change, replacing _Core.appState with a Loading state for "Act_1_012" that receives the
        // same fader.
        if(fader.trigger() == true)
        {
            switch(fader.getStateChooser())
            {
                case 3:
                {
                    _Core.appState = new Loading(_Core, fader, "Act_1_012");
                    break;
                }
            }
        }
    }

    /**
     * Left empty, so this stage adds no drawing of its own.
     */
    @Override
    public void stageRender()
    {

    }
}
