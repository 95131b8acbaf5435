/*
 * Builds a tall 1500 by 2000 stage whose route runs north to south along x ≈ 0, with five hostile
 * guards spaced down the path, trees, bushes and a well beside it. It then uses script 1 to place
 * the hero near the top. initLevel adds everything and calls scriptManager.runScript(1), which
 * ends in runScript(1) setting the hero at x 0.85, y 0.5 facing west. stageUpdate checks each
 * frame whether the hero's y has dropped to -0.9 or below; the first time it does, it halts the
 * hero, starts the fader with chooser 3 and plays the finish sound. When the fader later triggers
 * with chooser 3, the app state becomes a Loading state for Act_3_020. faderLaunched carries the
 * one-time exit between frames.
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

public class Act_3_019 extends Stage {
    
    /**
     * One-shot latch: after the first frame at or below the exit line, the check is skipped, so
     * the fader is started and the finish sound played only once.
     */
    boolean faderLaunched = false;
    
    public Act_3_019(State state, Core ENGINE) { super(state, ENGINE); }

    @Override
    public void initLevel() {
        name = "Act_3_019";
        width = 1500.0f;
        height = 2000.0f;
        chanceToDrop = 30;
        finishInit(-0.35f, -0.31f);
        
        // Starts empty; guards and props are all appended with addEntity below.
        entities = new Entity[] { };
        spaceTools = new SpaceTool[] {
            new SpaceTool(-0.3f, 0.4f, 3.0f, 0.7f),
            
            new SpaceTool(-0.25f, -3.0f, 0.25f, 0.7f)
        };

        // Every guard sits at x 1.3969839e-08, which is effectively 0, the same column as the path
        // textures. They step down from y 0.505 to -0.729; guard_1 faces east and the rest face
        // south. All five share identical stats and the "hero" target table.
        addEntity(new Npc(_Core, this, camera, "guard_1", 1.3969839e-08f, 0.50490046f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_2", 1.3969839e-08f, 0.18359992f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_3", 1.3969839e-08f, -0.102f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_4", 1.3969839e-08f, -0.3876002f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        addEntity(new Npc(_Core, this, camera, "guard_5", 1.3969839e-08f, -0.729301f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 38, 26, 30, 0, 20, 5, _Core.res.getTargetTable("hero"), 600));
        
        // Position is given twice, to the Object constructor and to addEntity; both pairs must be
        // kept equal when moving a prop.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8295996f, 0.41310024f, 30.0f), 0.8295996f, 0.41310024f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.3467999f, 0.42840028f, 30.0f), 0.3467999f, 0.42840028f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.60519975f, 0.9231014f, 30.0f), 0.60519975f, 0.9231014f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.14280003f, 0.89250135f, 30.0f), 0.14280003f, 0.89250135f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.36039987f, 0.9078014f, 30.0f), -0.36039987f, 0.9078014f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.38079986f, 0.6171007f, 30.0f), -0.38079986f, 0.6171007f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.36039987f, 0.3978002f, 30.0f), -0.36039987f, 0.3978002f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.29919994f, 0.21419993f, 30.0f), 0.29919994f, 0.21419993f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.3263999f, 0.14279997f, 30.0f), -0.3263999f, 0.14279997f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.34679988f, -0.11729996f, 30.0f), -0.34679988f, -0.11729996f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.28559995f, -0.045899987f, 30.0f), 0.28559995f, -0.045899987f);
        
        // The world_tree_1 props cluster in the lower half, between y -0.46 and -0.98, on both
        // sides of the path and around the well added below.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.21759999f, -0.5355005f, 30.0f), 0.21759999f, -0.5355005f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.3467999f, -0.46410036f, 30.0f), 0.3467999f, -0.46410036f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.22439995f, -0.4794004f, 30.0f), -0.22439995f, -0.4794004f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.3059999f, -0.6630008f, 30.0f), -0.3059999f, -0.6630008f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.21079996f, -0.80070114f, 30.0f), -0.21079996f, -0.80070114f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.44199982f, -0.7701011f, 30.0f), -0.44199982f, -0.7701011f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.28559992f, -0.9180014f, 30.0f), -0.28559992f, -0.9180014f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.18359998f, -0.98430157f, 30.0f), -0.18359998f, -0.98430157f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.17000002f, -0.9588015f, 30.0f), 0.17000002f, -0.9588015f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.26519996f, -0.80070114f, 30.0f), 0.26519996f, -0.80070114f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.3399999f, -0.66810083f, 30.0f), 0.3399999f, -0.66810083f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.13600004f, -0.6885009f, 40.0f), 0.13600004f, -0.6885009f);
        
        // These bushes hug the path on either side, with x between -0.19 and -0.12 on the left and
        // 0.11 to 0.21 on the right, from y -0.40 down to -0.92.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16999999f, -0.59670067f, 0.0f), -0.16999999f, -0.59670067f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.19039997f, -0.72420096f, 0.0f), -0.19039997f, -0.72420096f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12240001f, -0.8721013f, 0.0f), -0.12240001f, -0.8721013f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.1564f, -0.9231014f, 0.0f), -0.1564f, -0.9231014f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.13600004f, -0.88740134f, 0.0f), 0.13600004f, -0.88740134f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16320002f, -0.7803011f, 0.0f), 0.16320002f, -0.7803011f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.115600035f, -0.6120007f, 0.0f), 0.115600035f, -0.6120007f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14280003f, -0.45900035f, 0.0f), 0.14280003f, -0.45900035f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.21079999f, -0.3978002f, 0.0f), 0.21079999f, -0.3978002f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.136f, -0.3978002f, 0.0f), -0.136f, -0.3978002f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.08839999f, 0.091800004f, 0.0f), -0.08839999f, 0.091800004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.11560004f, 0.4692004f, 0.0f), 0.11560004f, 0.4692004f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.59159976f, 0.40800023f, 0.0f), 0.59159976f, 0.40800023f);
        
        // Path textures alternate world_path_1 and world_path_2 down the x ≈ 0 column from y 0.352
        // to -0.969, with gaps of roughly 0.15 to 0.19. For example, 0.3519 - 0.1581 gives 0.194.
        // The last one lies below the -0.9 exit line.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 1.5832484e-08f, 0.3519001f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 1.5832484e-08f, 0.15809993f);
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 1.5832484e-08f, 0.010199985f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 1.5832484e-08f, -0.15809996f);
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 1.5832484e-08f, -0.32130006f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 1.5832484e-08f, -0.48450044f);
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 1.5832484e-08f, -0.6528008f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 1.5832484e-08f, -0.81090117f);
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 1.5832484e-08f, -0.96900153f);
        
        // Called last so runScript(1) works on a fully built stage when it moves the hero and
        // centers the camera.
        scriptManager.runScript(1);
    }

    @Override
    public void stageUpdate() {
        
        if(scriptManager.isRunning()) {
            scriptManager.getScriptID();
        }
        
        if(!faderLaunched) {
            // Only y is checked: the hero starts at y 0.5 and must descend 1.4 units to reach
            // -0.9. On the way it passes the guard rows at 0.18, -0.10, -0.39 and -0.73, wherever
            // its x is.
            if(hero.getY() <= -0.9f) {
                faderLaunched = true;
                
                hero.halt();
                
                // Clearing events and halting the hero happen in the same frame as the latch,
                // before the fade begins.
                clearEvents();
                fader.start(4, 60);
                // Chooser 3 is the value checked below to load Act_3_020.
                fader.setStateChooser(3);
                
                playFinishSound();
            }
        }
        
        // Outside the latch block so the trigger keeps being polled on frames after the fade was
        // started.
        if(fader.trigger()) {
            
            // Passing the fader on lets the Loading state receive the same fader that drove this
            // exit.
            if(fader.getStateChooser() == 3) { _Core.appState = new Loading(_Core, fader, "Act_3_020"); }
            
        }
        
    }
    
    @Override
    public void stageRender() { }
    
    @Override
    public void runScript(int loading) {
        // Clears events first for any script id; only id 1 does anything further here.
        clearEvents();
        
        if(loading == 1) {
            
            hudManager.manageCinematic("stop");
            
            // Both coordinates are set before centerCamera, so the camera centers on (0.85, 0.5)
            // rather than the hero's earlier position.
            hero.setX(0.85f);
            hero.setY(0.5f);
            
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("west");
            
            // Ends script 1 in the same call that placed the hero.
            scriptManager.stopScript();
        }
        
    }
    
    @Override
    public void manageDialogues(int dialogueID) {
        if(dialogueID < 0) {
            // Java precedence groups this as (visible && progress triggered && id == -1) ||
            // (visible && id == -2), so -1 waits for the progress button while -2 needs only a
            // visible dialogue.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {
                switch(dialogueManager.getDialogueDescription()) {
                }
            }
        }
        
    }
    
}
