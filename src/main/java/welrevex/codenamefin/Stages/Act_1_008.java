/*
 * Builds the next stage of Act 1. initLevel sets three SpaceTool regions, places two hostile
 * guards, trees, a well, bushes, herbs and a path texture, then runs script 1, which puts the hero
 * on the west side facing east. Unlike Act_1_007, there is no scripted dialogue. stageUpdate only
 * watches for the hero crossing x = 0.85, where a one-shot fade starts. When the fader triggers
 * with chooser 3, the app state becomes a Loading state for Act_1_009. faderLaunched is the only
 * state the stage keeps between frames.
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

public class Act_1_008 extends Stage {

    /**
     * Set when the exit fade begins, so the fade and the finish sound start only once even if the
     * hero stays past x = 0.85.
     */
    boolean faderLaunched = false;

    public Act_1_008(State _state, Core _core) {
        super(_state, _core);
    }

    public void initLevel() {
        name = "Act_1_008";
        width = 1000;
        height = 1000;

        chanceToDrop = 30;

        finishInit(0.95f, 0.35f);

        entities = new Entity[0];
        // This stage uses three SpaceTool regions; the last two share the same first pair (0,
        // -0.9).
        spaceTools = new SpaceTool[] {
                new SpaceTool(-3, -0.25f, 0.5f, 0.25f),
                new SpaceTool(0f, -0.9f, 0.5f, 0.25f),
                new SpaceTool(0f, -0.9f, 3f, -0.5f)
        };
        //guards
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.27199993f, -0.65280014f, "south", "guard", "shortsword", "guard", "guard",
                false, "hostile", false, 4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200));
        // Identical to guard_1 except for its id and a y of -0.031 instead of -0.653. Both guards
        // are built hostile and take the "hero" target table, so a stat change should be made to
        // both.
        addEntity(new Npc(_Core, this, camera, "guard_2", 0.26519993f, -0.030600028f, "south", "guard", "shortsword", "guard", "guard",
                false, "hostile", false, 4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200));
        //trees
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.46919984f, -0.2957999f, 30), -0.46919984f, -0.2957999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.21079999f, -0.23459995f, 30), -0.21079999f, -0.23459995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.17000002f, 0.25499994f, 30), -0.17000002f, 0.25499994f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.020399984f, -0.4793998f, 30), 0.020399984f, -0.4793998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.59159976f, -0.05100003f, 30), 0.59159976f, -0.05100003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.14280003f, -0.78540045f, 30), 0.14280003f, -0.78540045f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.32639992f, -0.86700064f, 30), 0.32639992f, -0.86700064f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.62559974f, -0.9384008f, 30), 0.62559974f, -0.9384008f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.49639982f, 0.2549999f, 30), 0.49639982f, 0.2549999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.08840002f, 0.36719984f, 30), 0.08840002f, 0.36719984f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.3399999f, 0.4181998f, 30), 0.3399999f, 0.4181998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.8907996f, -0.9690009f, 30), 0.8907996f, -0.9690009f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.8771996f, -0.26519996f, 30), 0.8771996f, -0.26519996f);
        //buildings
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.020400017f, -0.1938f, 40), 0.020400017f, -0.1938f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.47599983f, 0.30599988f, 30), -0.47599983f, 0.30599988f);
        //world_bush
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.23119995f, 0.2855999f, 0), 0.23119995f, 0.2855999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.040800016f, 0.31619987f, 0), -0.040800016f, 0.31619987f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.3603999f, 0.21419993f, 0), -0.3603999f, 0.21419993f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.29239994f, -0.32639992f, 0), -0.29239994f, -0.32639992f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.054400012f, -0.3671999f, 0), -0.054400012f, -0.3671999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.4963998f, -0.90780073f, 0), 0.4963998f, -0.90780073f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.78879964f, -0.87720066f, 0), 0.78879964f, -0.87720066f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.91119957f, -0.6018f, 0), 0.91119957f, -0.6018f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.74799967f, -0.21419999f, 0), 0.74799967f, -0.21419999f);
        //world_herb
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.115600035f, -0.3569999f, 0), 0.115600035f, -0.3569999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.3807999f, 0.07139997f, 0), 0.3807999f, 0.07139997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.6799997f, -0.86700064f, 0), 0.6799997f, -0.86700064f);
        //textures
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.26519996f, -0.25499997f);

        // Called after all entities are placed so that script 1 positions the hero on a finished
        // map.
        scriptManager.runScript(1);
    }

    public void runScript(int _script) {
        // Works like the previous stage's script 1 except for the start point (-0.8, 0.0): it ends
        // the cinematic, faces the hero east, centres the camera vertically and stops the script
        // at once.
        if(_script == 1) {
            hudManager.manageCinematic("stop");
            hero.setDirection("east");
            hero.setX(-0.8f);
            hero.setY(0.0f);
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            scriptManager.stopScript();
        }

    }

    /**
     * Only negative IDs are examined and the switch has no cases, so every call returns without
     * changing the dialogue. Unlike in Act_1_007, a positive ID opens nothing.
     */
    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0) {
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
                switch (dialogueManager.getDialogueDescription()) {

                }
            }
        }
    }

    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {
            }
        }

        // The exit needs only x >= 0.85, with no y bound. With the hero starting at x = -0.8, that
        // is 1.65 units of walking east.
        if(!faderLaunched && hero.getX() >= 0.85f) {
            faderLaunched = true;
            // Same fade as Act_1_007, start(4, 60) with chooser 3. The hero is halted and events
            // are cleared after the sound starts, so he stands still during the fade.
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
            hero.halt();
            clearEvents();
        }
        // Runs on every frame; the switch waits for the first frame fader.trigger returns true and
        // acts only if the chooser is still 3.
        if(fader.trigger()) {
            if(fader.getStateChooser() == 3) {
                // Hands the fader to a Loading state for Act_1_009, replacing this stage as the
                // app state.
                _Core.appState = new Loading(_Core, fader, "Act_1_009");
            }
        }

    }

    public void stageRender() {

    }

}
