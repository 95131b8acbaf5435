/*
 * Builds the Act_3_016 map, a 1500 by 1500 area with four guard NPCs marked hostile, trees,
 * bushes, herbs, a well and two path textures, then scripts how the hero arrives and leaves.
 * initLevel sets up the scene and then starts script 1. Script 1 places the hero on the east side
 * facing west and opens a four-line dialogue spoken by the hero. stageUpdate saves a quo string
 * once while script 1 is running. It also watches for the hero walking west past x = -0.55, which
 * starts a fade; when the fade triggers, control passes to a Loading state for Act_3_017. Two
 * boolean flags keep the save and the fade from repeating on later updates.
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

public class Act_3_016 extends Stage {
    
    /**
     * Set once the quo string has been saved, so the save in stageUpdate happens at most once per
     * stage instance even though stageUpdate keeps running while script 1 is active.
     */
    boolean quoSaved = false;
    
    /**
     * Latches the exit sequence: once it is true the x check in stageUpdate is skipped, so the
     * hero is halted, the fader started and the finish sound played a single time instead of on
     * every update after the hero crosses the line.
     */
    boolean faderLaunched = false;
    
    public Act_3_016(State instanceState, Core instanceCore) {
        super(instanceState, instanceCore);
    }
    
    @Override
    public void initLevel() {
        name = "Act_3_016";
        width = 1500f;
        height = 1500f;
        chanceToDrop = 30;
        finishInit(-0.36f, 0.23f);
        // Resets the entity array to empty before the addEntity calls below add the guards and
        // scenery.
        entities = new Entity[] {};
        spaceTools = new SpaceTool[] {
            new SpaceTool(-0.1f, -0.2f, 3.0f, 0.25f),
            new SpaceTool(-0.05f, -0.7f, 0.35f, 0.25f),
            new SpaceTool(-3.0f, -0.7f, 0.35f, -0.3f)
        };
        
        // All four guards share the same equipment, faction strings and numeric stats and differ
        // only in id, position and facing; each takes the hero's target table from resources.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.4759998f, -0.5439998f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.19719997f, -0.5439998f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_3", 0.18360001f, -0.5031998f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        addEntity(new Npc(_Core, this, camera, "guard_4", 0.18360001f, 0.033999987f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 0x258));
        
        // Each scenery object gets its position twice, once in the constructor and again in
        // addEntity, so moving one means editing both pairs. Trees pass 30.0 as the last
        // constructor argument, the well 40.0, and bushes and herbs 0.0.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8839996f, -0.20399998f, 30.0f), 0.8839996f, -0.20399998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.48959982f, -0.1768f, 30.0f), 0.48959982f, -0.1768f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.6935997f, 0.39439988f, 30.0f), 0.6935997f, 0.39439988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.92479956f, 0.42839986f, 30.0f), 0.92479956f, 0.42839986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.41479987f, 0.42159986f, 30.0f), 0.41479987f, 0.42159986f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.46919984f, -0.38079986f, 30.0f), 0.46919984f, -0.38079986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.26519996f, -0.7003997f, 30.0f), 0.26519996f, -0.7003997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.034000013f, -0.7207997f, 30.0f), 0.034000013f, -0.7207997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.24479994f, -0.6935997f, 30.0f), -0.24479994f, -0.6935997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5099998f, -0.6799997f, 30.0f), -0.5099998f, -0.6799997f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.33319992f, -0.16320002f, 30.0f), -0.33319992f, -0.16320002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.60519975f, -0.08840002f, 30.0f), -0.60519975f, -0.08840002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.06800001f, -0.115600035f, 30.0f), -0.06800001f, -0.115600035f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.10880004f, 0.1428f, 30.0f), -0.10880004f, 0.1428f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.136f, 0.44879982f, 30.0f), 0.136f, 0.44879982f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7139997f, -0.13600004f, 0.0f), 0.7139997f, -0.13600004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.94519955f, -0.16320002f, 0.0f), 0.94519955f, -0.16320002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3603999f, -0.13600004f, 0.0f), 0.3603999f, -0.13600004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.5575998f, -0.08840002f, 40.0f), 0.5575998f, -0.08840002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.61199975f, -0.08160002f, 0.0f), 0.61199975f, -0.08160002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.41479987f, -0.06800001f, 0.0f), 0.41479987f, -0.06800001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.2991999f, 0.16999999f, 30.0f), -0.2991999f, 0.16999999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.16999999f, -0.48279983f, 0.0f), -0.16999999f, -0.48279983f);
        
        // Both path pieces share x = 0.1836 and are stacked at y = -0.374 and y = -0.102.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.18359998f, -0.3739999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.18359998f, -0.10200003f);
        
        // Started last, after every entity and texture has been added, so script 1 moves the hero
        // and camera over a fully built scene.
        scriptManager.runScript(1);
    }
    
    @Override
    public void runScript(int scriptID) {
        // Events are cleared before the ID is checked, so this also happens for IDs other than 1,
        // which otherwise do nothing.
        clearEvents();
        if (scriptID == 1) {
            hudManager.manageCinematic("stop");
            hero.setX(0.85f);
            hero.setY(0.0f);
            // The camera is centred after the hero is moved, so it uses the new coordinates (0.85,
            // 0.0).
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("west");
            
            // The arrival dialogue is opened before the script is stopped.
            manageDialogues(1);
            
            scriptManager.stopScript();
        }
    }
    
    @Override
    public void manageDialogues(int dialogueID) {
        // Negative IDs are control signals, not dialogues. Because && binds tighter than ||, the
        // test reads as (visible and progress button triggered and ID -1) or (visible and ID -2).
        // So -1 advances only on a button press, -2 advances whenever the box is visible, and any
        // other negative value is ignored.
        if (dialogueID < 0) {
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 ||
                    dialogueManager.returnVisibility() && dialogueID == -2) {
                dialogueManager.getDialogueDescription();
            }
        } else {
            if (dialogueID == 1) {
                dialogueManager.initDialogue("dialogue_094_last_visit_to_hermit", 1);
                // Four consecutive string keys form the statements, all shown under the hero's
                // name and avatar; enableDialogue is called only after initDialogue and
                // setStatement have filled the dialogue.
                String[] statements = {
                    _Core.res.getString("dialogue_094_last_visit_to_hermit_1"),
                    _Core.res.getString("dialogue_094_last_visit_to_hermit_2"),
                    _Core.res.getString("dialogue_094_last_visit_to_hermit_3"),
                    _Core.res.getString("dialogue_094_last_visit_to_hermit_4")
                };
                dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
            }
        }
    }
    
    @Override
    public void stageUpdate() {
        if (scriptManager.isRunning()) {
            if (scriptManager.getScriptID() == 1) {
                // The flag is set before saveQuo is called, so the guard holds even if the script
                // keeps running on later frames.
                if (!quoSaved) {
                    quoSaved = true;
                    saveQuo(null, _Core.res.getString("quo_secondary_4_7"));
                }
            }
        }
        
        // Exit check: the hero starts at x = 0.85 facing west, so walking 1.4 units west to x =
        // -0.55 or beyond ends the stage.
        if (!faderLaunched) {
            if (hero.getX() <= -0.55f) {
                faderLaunched = true;
                hero.halt();
                clearEvents();
                // The chooser value 3 recorded here is what the trigger check below compares
                // against, so the two constants must stay equal for the transition to fire.
                fader.start(0x04, 0x3c);
                fader.setStateChooser(0x03);
                playFinishSound();
            }
        }
        
        // Checked on every update regardless of the flag, so the Loading state for Act_3_017 is
        // created once the fader reports its trigger while the chooser still holds 3.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 0x03) {
                _Core.appState = new Loading(_Core, fader, "Act_3_017");
            }
        }
    }
    
    /**
     * Draws nothing of its own.
     */
    @Override
    public void stageRender() {
    }
}
