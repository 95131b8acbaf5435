/*
 * Builds a 1500 by 1000 stage with three hostile guards, trees, a well, a herb and bushes over two
 * path textures. It then uses script 1 to put the hero on the east side, and it watches for the
 * hero to leave to the west. initLevel fills the stage and calls scriptManager.runScript(1), which
 * leads to runScript(1) placing the hero at x 0.90, y 0.0 facing west. stageUpdate is polled each
 * frame: once the hero's x falls to -0.55 or less, it halts the hero and starts the fader with
 * chooser 3. When the fader triggers with that chooser, the app state is replaced by a Loading
 * state for Act_3_019.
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

public class Act_3_018 extends Stage {
    
    /**
     * One-shot latch for the exit: once set, the west-edge check is skipped, so fader.start and
     * playFinishSound are not called again on later frames while the hero stays past the
     * threshold.
     */
    boolean faderLaunched = false;
    
    public Act_3_018(State state, Core ENGINE) { super(state, ENGINE); }

    @Override
    public void initLevel() {
        name = "Act_3_018";
        width = 1500.0f;
        height = 1000.0f;
        chanceToDrop = 30;
        finishInit(-0.36f, 0.36f);
        
        // Starts empty; every NPC and prop below is appended through addEntity.
        entities = new Entity[] { };
        spaceTools = new SpaceTool[] {
            new SpaceTool(0.2f, -0.25f, 3.0f, 0.25f),
            new SpaceTool(0.2f, -0.25f, 0.6f, 0.5f),
            new SpaceTool(-0.4f, 0.0f, 0.6f, 0.5f),
            new SpaceTool(-0.4f, -0.35f, 0.0f, 0.5f),
            new SpaceTool(-3.0f, -0.35f, 0.0f, 0.05f)
        };

        // All three guards share the same stats and target the table returned for "hero"; only
        // their names and positions differ.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.46239984f, -0.15299997f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.21759999f, 0.13260004f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_3", 0.16319999f, 0.14280003f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        
        // Each prop passes its position both to the Object constructor and to addEntity, so moving
        // a prop means changing both coordinate pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8499996f, -0.25499994f, 30.0f), 0.8499996f, -0.25499994f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.44879985f, -0.2957999f, 30.0f), 0.44879985f, -0.2957999f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.10200003f, -0.040799998f, 30.0f), 0.10200003f, -0.040799998f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.3739999f, 0.8976007f, 30.0f), 0.3739999f, 0.8976007f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.7207997f, 0.65280014f, 30.0f), 0.7207997f, 0.65280014f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.0952f, 0.87720066f, 30.0f), -0.0952f, 0.87720066f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.5507998f, 0.69360024f, 30.0f), -0.5507998f, 0.69360024f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.5303998f, -0.4283998f, 30.0f), -0.5303998f, -0.4283998f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.15640002f, -0.35699984f, 30.0f), -0.15640002f, -0.35699984f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.3875999f, -0.32639986f, 40.0f), -0.3875999f, -0.32639986f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.06800001f, 0.06120003f, 0.0f), -0.06800001f, 0.06120003f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.61879975f, -0.2549999f, 0.0f), 0.61879975f, -0.2549999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.24479997f, -0.23459992f, 0.0f), 0.24479997f, -0.23459992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.46239984f, -0.32639986f, 0.0f), -0.46239984f, -0.32639986f);
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.40119988f, 0.010200029f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.23119998f, -0.02039997f);
        
        // Runs after all entities exist, so runScript(1) can reposition the already built hero and
        // center the camera on it.
        scriptManager.runScript(1);
    }

    @Override
    public void stageUpdate() {
        
        if(scriptManager.isRunning()) {
            scriptManager.getScriptID();
        }
        
        if(!faderLaunched) {
            // The hero starts at x 0.90 and exits once x <= -0.55, so it has to cover 1.45 units
            // westwards to finish the stage.
            if(hero.getX() <= -0.55f) {
                faderLaunched = true;
                
                hero.halt();
                
                clearEvents();
                fader.start(4, 60);
                // Chooser 3 is the value tested below to pick the transition to Act_3_019.
                fader.setStateChooser(3);
                
                playFinishSound();
            }
        }
        
        // Kept outside the faderLaunched block so it is still polled on every frame after the fade
        // has started.
        if(fader.trigger()) {
            
            if(fader.getStateChooser() == 3) { _Core.appState = new Loading(_Core, fader, "Act_3_019"); }
            
        }
        
    }
    
    @Override
    public void stageRender() { }
    
    @Override
    public void runScript(int loading) {
        clearEvents();
        
        if(loading == 1) {
            
            hudManager.manageCinematic("stop");
            
            // Both coordinates are set before centerCamera so the camera centers on the new start
            // point and not on the hero's previous position.
            hero.setX(0.90f);
            hero.setY(0.0f);
            
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("west");
            
            scriptManager.stopScript();
        }
        
    }
    
    @Override
    public void manageDialogues(int dialogueID) {
        if(dialogueID < 0) {
            // By Java precedence this reads (visible && progress triggered && id == -1) ||
            // (visible && id == -2), so id -1 needs the progress button but id -2 only needs the
            // dialogue to be visible.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {
                switch(dialogueManager.getDialogueDescription()) {
                }
            }
        }
        
    }
    
}
