/*
 * Builds the Act_3_017 map, a 1500 by 1000 area with four guard NPCs marked hostile, trees,
 * bushes, herbs, a well and one path texture, then runs its opening script and watches for the
 * exit. Script 1 only places the hero at (0.9, -0.15) facing west and centres the camera; unlike
 * Act_3_016, it opens no dialogue. stageUpdate waits for the hero to reach x = -0.55, starts the
 * fader once, and when the fader triggers replaces the app state with a Loading state for
 * Act_3_018.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Act_3_017 extends Stage {
    
    /**
     * Makes sure the halt, clearEvents, fader start and finish sound run only on the first update
     * where the hero is past the exit line, not on every later frame.
     */
    boolean faderLaunched = false;
    
    public Act_3_017(State instanceState, Core instanceCore) {
        super(instanceState, instanceCore);
    }
    
    @Override
    public void initLevel() {
        name = "Act_3_017";
        width = 1500f;
        height = 1000f;
        chanceToDrop = 30;
        finishInit(-0.36f, 0.50f);
        // The entity array starts empty, and each guard and scenery object below is appended
        // through addEntity.
        entities = new Entity[] {};
        spaceTools = new SpaceTool[] {
            new SpaceTool(-0.1f, -0.25f, 3.0f, 0.25f),
            new SpaceTool(-0.25f, -0.25f, 0.3f, 0.7f),
            new SpaceTool(-3.0f, 0.2f, 0.3f, 0.7f)
        };
        
        // The guards are identical apart from id, position and facing: same weapon, faction
        // strings and stats, and all use the hero's target table.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.49639982f, 0.3875999f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_2", 0.013599986f, 0.3875999f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_3", 0.081599995f, -0.14279997f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_4", 0.3807999f, -0.14279997f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        
        // The position is given both to the object constructor and to addEntity, and the two pairs
        // match for every object here; keep them in step when moving scenery. Trees pass 30.0 as
        // the last argument, the well 40.0, and bushes and herbs 0.0.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8567996f, -0.26519993f, 30.0f), 0.8567996f, -0.26519993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.46919984f, -0.28559992f, 30.0f), 0.46919984f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.06120001f, -0.24479994f, 30.0f), 0.06120001f, -0.24479994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.34679988f, -0.020399999f, 30.0f), -0.34679988f, -0.020399999f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.2991999f, 0.20399997f, 30.0f), -0.2991999f, 0.20399997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.5439998f, 0.7548004f, 30.0f), 0.5439998f, 0.7548004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8839996f, 0.7140003f, 30.0f), 0.8839996f, 0.7140003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.3807999f, 0.56099993f, 30.0f), 0.3807999f, 0.56099993f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.12920004f, 0.87720066f, 30.0f), 0.12920004f, 0.87720066f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.21079996f, 0.87720066f, 30.0f), -0.21079996f, 0.87720066f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.5167998f, 0.82620054f, 30.0f), -0.5167998f, 0.82620054f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.60519975f, 0.12240004f, 30.0f), -0.60519975f, 0.12240004f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13600004f, 0.23459998f, 0.0f), -0.13600004f, 0.23459998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12240004f, 0.010200029f, 0.0f), -0.12240004f, 0.010200029f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16999999f, 0.040800028f, 0.0f), 0.16999999f, 0.040800028f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.27199993f, -0.24479991f, 0.0f), 0.27199993f, -0.24479991f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6459997f, -0.30599988f, 0.0f), 0.6459997f, -0.30599988f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7275997f, 0.12240004f, 0.0f), 0.7275997f, 0.12240004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 1.3969839e-08f, -0.12239998f, 0.0f), 1.3969839e-08f, -0.12239998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.06799999f, 0.49979982f, 0.0f), -0.06799999f, 0.49979982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.35359988f, 0.53039986f, 40.0f), -0.35359988f, 0.53039986f);
        
        // A single path texture, placed near the centre of the map at (0.0204, 0.1938).
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.020400014f, 0.1938f);
        
        // Run after the scene is complete, so the hero placement in script 1 acts on a finished
        // stage.
        scriptManager.runScript(1);
    }
    
    @Override
    public void runScript(int scriptID) {
        // Events are cleared for any script ID; only ID 1 then does more work.
        clearEvents();
        if (scriptID == 1) {
            hudManager.manageCinematic("stop");
            hero.setX(0.9f);
            hero.setY(-0.15f);
            // The camera is centred after the move, so it uses (0.9, -0.15) and not the hero's
            // earlier spot.
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("west");
            
            // The script stops right after placing the hero; no dialogue is started here.
            scriptManager.stopScript();
        }
    }
    
    @Override
    public void manageDialogues(int dialogueID) {
        // Only negative control IDs are handled: -1 advances the visible dialogue on a progress
        // button press, and -2 advances it whenever it is visible. Positive IDs and other
        // negatives do nothing in this stage.
        if (dialogueID < 0) {
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 ||
                    dialogueManager.returnVisibility() && dialogueID == -2) {
                dialogueManager.getDialogueDescription();
            }
        }
    }
    
    @Override
    public void stageUpdate() {
        if (scriptManager.isRunning()) {
            scriptManager.getScriptID();
        }
        
        if (!faderLaunched) {
            // The hero enters at x = 0.9, so crossing 1.45 units west to x = -0.55 or less starts
            // the exit.
            if (hero.getX() <= -0.55f) {
                faderLaunched = true;
                hero.halt();
                clearEvents();
                fader.start(0x04, 0x3c);
                // This chooser value must match the 0x03 tested below, or the trigger would never
                // load the next stage.
                fader.setStateChooser(0x03);
                playFinishSound();
            }
        }
        
        // Polled every update; once the fader triggers with chooser 3, appState becomes a Loading
        // state for Act_3_018.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 0x03) {
                _Core.appState = new Loading(_Core, fader, "Act_3_018");
            }
        }
    }
    
    /**
     * Adds no stage-specific drawing.
     */
    @Override
    public void stageRender() {
    }
}
