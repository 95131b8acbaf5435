/*
 * Builds a fixed 1000 by 1000 map with one Npc, a herb, a hut, trees, several dead_person objects,
 * a campfire and a few path textures. initLevel follows the same order as the other stage: set
 * fields, call finishInit, size the arrays, add content, then hand script 1 to scriptManager.
 * Script 1 moves the hero to the origin facing north and stops at once. Dialogues are handled only
 * for ID -1 and close after their last statement.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Easter_Egg_p0mek extends Stage { // Easter_Egg_p0mek

    public Easter_Egg_p0mek(State STATE, Core CORE) {
        super(STATE, CORE);

    }

    @Override
    public void initLevel() {

        name = "Easter_Egg_p0mek";
        width = 1000;
        height = 1000;
        chanceToDrop = 100;
        // Called before the arrays are replaced and before the Npc and objects are added.
        finishInit(0, 0);

        /*************************************/
        /*
        /* Set containers sizes
        /*
        /*********************/

        entities = new Entity[0];
        // Single slot, filled at index 0 below.
        spaceTools = new SpaceTool[1];

        /*************************************/
        /*
        /* Setup spaceTool
        /*
        /*****************/

        spaceTools[0] = new SpaceTool();

        /*************************************/
        /*
        /* Creating locations
        /*
        /*******************/

        addEntity(new Npc(_Core, this, camera, "strangers_hater", 0.21419999f, 0.70380026f, "south", "guard_leader", "shortsword", "guard", "guard", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 10));

        // Unlike the Npc added above, which receives its position only through its constructor,
        // each Object's x and y also goes to addEntity, so both pairs must be kept equal. The herb
        // passes 15 as its last constructor argument, where every other Object here passes 0.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.38759986f, 0.25499994f, 15), 0.38759986f, 0.25499994f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.4385998f, 0.47939983f, 0), -0.4385998f, 0.47939983f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.06119997f, 0.41819987f, 0), -0.06119997f, 0.41819987f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.80580044f, 0.3773999f, 0), -0.80580044f, 0.3773999f);

        // Five dead_person objects lie with x between -0.17 and -0.82 and y between 0.55 and 0.90,
        // around the hut at (-0.4386, 0.4794); two more appear further down, near the campfire.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), -0.17339996f, 0.5507999f, 0), -0.17339996f, 0.5507999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), -0.19379994f, 0.8160005f, 0), -0.19379994f, 0.8160005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), -0.47939977f, 0.66300017f, 0), -0.47939977f, 0.66300017f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), -0.81600046f, 0.8976007f, 0), -0.81600046f, 0.8976007f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), -0.81600046f, 0.6018f, 0), -0.81600046f, 0.6018f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.5916f, 0.31619993f, 0), 0.5916f, 0.31619993f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.5916f, 0.12240004f, 0), 0.5916f, 0.12240004f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), 0.42839986f, 0.33659992f, 0), 0.42839986f, 0.33659992f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.69360024f, 0.49979982f, 0), 0.69360024f, 0.49979982f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.8466006f, 0.5099998f, 0), 0.8466006f, 0.5099998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.43859985f, 0.47939983f, 0), 0.43859985f, 0.47939983f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.27539995f, 0.47939983f, 0), 0.27539995f, 0.47939983f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("dead_person"), 0.69360024f, 0.22439998f, 0), 0.69360024f, 0.22439998f);

        /*************************************/
        /*
        /* Creating textures
        /*
        /*******************/

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.4283998f, 0.61200005f);
        // Three path pieces sit at x -0.4284, close to the hut's x, and two near x 0.59, matching
        // the campfire's x of 0.5916.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.4283998f, 0.8160005f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.4283998f, 0.6426001f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.5916f, 0.6426001f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.5814f, 0.43859985f);

        // Started after every entity and texture is in place; handled by case 1 in runScript
        // below.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {

        switch (scriptID) {

            case 1 -> {

                // Puts the hero at (0, 0) facing north, then stopScript ends script 1 in the same
                // call.
                hero.setX(0);
                hero.setY(0);
                hero.setDirection("north");
                scriptManager.stopScript();

            }

        }

    }

    @Override
    public void manageDialogues(int dialogueID) {

        //////////////////////
        // Empty Dialogue_SlotHuge should be called with (-1)
        //////////////////////

        if (dialogueID == -1 && dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger()) {

            // At the last statement the dialogue closes; otherwise the description picks a branch,
            // and none is listed.
            if (dialogueManager.getCurrentStatement() == dialogueManager.getStatementsNumber()) dialogueManager.disableDialogue();

            else {

                switch (dialogueManager.getDialogueDescription()) {


                }

            }

            // Runs in either branch, so one trigger advances the dialogue at most one step.
            dialogueProgressButton.done();

        }

    }

    @Override
    public void stageUpdate() {

        // Only inspects the running script's ID; no case acts on it.
        if (scriptManager.isRunning()) {

            switch (scriptManager.getScriptID()) {



            }

        }

    }

    @Override
    public void stageRender() {


    }

}
