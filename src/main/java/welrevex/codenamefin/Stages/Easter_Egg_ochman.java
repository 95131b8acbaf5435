/*
 * Builds a fixed 1000 by 1000 map with a hut, four campfires, groups of trees, a well and bushes,
 * plus a column of path textures. initLevel sets the stage fields, calls finishInit, sizes the
 * entity and space-tool arrays, places every object and texture at hard-coded coordinates, and
 * then hands script 1 to scriptManager. Script 1 puts the hero at the origin facing north and
 * stops itself in the same call. Dialogue handling only reacts to ID -1, closing the dialogue once
 * its last statement is reached.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * Stage subclass that fills in the level hooks Stage declares; all content is created in
 * initLevel, not in the constructor.
 */
public class Easter_Egg_ochman extends Stage { // Easter_Egg_ochman

    /**
     * Only passes state and core up to Stage; nothing on the map exists until initLevel runs.
     */
    public Easter_Egg_ochman(State STATE, Core CORE) {
        super(STATE, CORE);

    }

    @Override
    public void initLevel() {

        name = "Easter_Egg_ochman";
        // The placement coordinates below are small fractions between about -0.94 and 0.95, not
        // values on this 0 to 1000 scale.
        width = 1000;
        height = 1000;
        chanceToDrop = 100;
        // Runs after name, size and drop chance are assigned but before the arrays are replaced
        // and any entity is added, so moving it changes which of these values it sees.
        finishInit(0, 0);

        /*************************************/
        /*
        /* Set containers sizes
        /*
        /*********************/

        entities = new Entity[0];
        // One slot only, so index 0, filled just below, is the only valid index.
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

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.4793998f, -0.55079985f, 0), 0.4793998f, -0.55079985f);

        // Each entity's x and y appear twice, once in the Object constructor and once in
        // addEntity, so moving an object means changing both pairs. The four campfires sit roughly
        // in mirrored pairs around the hut's x of 0.4794: 0.6222 and 0.3366 are each about 0.143
        // away at y -0.4488, while 0.6834 and 0.2856 are about 0.204 and 0.194 away at y -0.4998.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.6222001f, -0.4487998f, 0), 0.6222001f, -0.4487998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.33659992f, -0.4487998f, 0), 0.33659992f, -0.4487998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.28559995f, -0.49979976f, 0), 0.28559995f, -0.49979976f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.6834002f, -0.49979976f, 0), 0.6834002f, -0.49979976f);

        // The tree_1 group spreads x from -0.0204 to 0.9078 and y from -0.5508 to -0.9384, so it
        // surrounds the hut on both sides and beyond it on the negative-y side.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.78540045f, -0.55079985f, 0), 0.78540045f, -0.55079985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.18360001f, -0.55079985f, 0), 0.18360001f, -0.55079985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.90780073f, -0.6630001f, 0), 0.90780073f, -0.6630001f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.7548004f, -0.7548003f, 0), 0.7548004f, -0.7548003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.8976007f, -0.7956004f, 0), 0.8976007f, -0.7956004f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.8058005f, -0.7038002f, 0), 0.8058005f, -0.7038002f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.66300017f, -0.8772006f, 0), 0.66300017f, -0.8772006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.5916f, -0.8772006f, 0), 0.5916f, -0.8772006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.6324001f, -0.80580044f, 0), 0.6324001f, -0.80580044f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.22439998f, -0.67320013f, 0), 0.22439998f, -0.67320013f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.102000035f, -0.64260006f, 0), 0.102000035f, -0.64260006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.102000035f, -0.76500034f, 0), 0.102000035f, -0.76500034f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.22439998f, -0.84660053f, 0), 0.22439998f, -0.84660053f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.3569999f, -0.84660053f, 0), 0.3569999f, -0.84660053f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.44879985f, -0.93840075f, 0), 0.44879985f, -0.93840075f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.102000035f, -0.8874006f, 0), 0.102000035f, -0.8874006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.02039997f, -0.7140002f, 0), -0.02039997f, -0.7140002f);

        // Two columns of tree_4, at x 0.6528 and 0.3162, lie about 0.173 and 0.163 from the path's
        // x of 0.4794 and run in y from about -0.34 to 0.71, lining both sides of it.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, -0.33659986f, 0), 0.65280014f, -0.33659986f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, -0.19379994f, 0), 0.65280014f, -0.19379994f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, 0.020400029f, 0), 0.65280014f, 0.020400029f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, 0.26519996f, 0), 0.65280014f, 0.26519996f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, 0.47939983f, 0), 0.65280014f, 0.47939983f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, 0.7140003f, 0), 0.65280014f, 0.7140003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.31619993f, 0.7140003f, 0), 0.31619993f, 0.7140003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.31619993f, 0.47939983f, 0), 0.31619993f, 0.47939983f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.31619993f, 0.23459998f, 0), 0.31619993f, 0.23459998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.31619993f, -0.06119997f, 0), 0.31619993f, -0.06119997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.31619993f, -0.29579988f, 0), 0.31619993f, -0.29579988f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.83640057f, 0.6732002f, 0), 0.83640057f, 0.6732002f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.87720066f, 0.28559995f, 0), 0.87720066f, 0.28559995f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.9486008f, -0.4079998f, 0), 0.9486008f, -0.4079998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.08159997f, -0.45899978f, 0), -0.08159997f, -0.45899978f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.17339996f, -0.13259998f, 0), -0.17339996f, -0.13259998f);
        // An x of 2.9802322E-8 is effectively zero.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 2.9802322E-8f, 0.06120003f, 0), 2.9802322E-8f, 0.06120003f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.091799974f, 0.3467999f, 0), -0.091799974f, 0.3467999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.05099997f, 0.61200005f, 0), -0.05099997f, 0.61200005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.17339996f, 0.82620054f, 0), -0.17339996f, 0.82620054f);

        // The well at (0.1428, 0.7548) has the bushes at lines below clustered around it, mostly
        // within about 0.1 in y.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.14280003f, 0.7548004f, 0), 0.14280003f, 0.7548004f);

        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6324001f, 0.82620054f, 0), 0.6324001f, 0.82620054f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.30599993f, 0.8466006f, 0), 0.30599993f, 0.8466006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.22439998f, 0.8466006f, 0), 0.22439998f, 0.8466006f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.22439998f, 0.7752004f, 0), 0.22439998f, 0.7752004f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.18360001f, 0.8160005f, 0), 0.18360001f, 0.8160005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.06119997f, 0.8160005f, 0), -0.06119997f, 0.8160005f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8568006f, 0.8160005f, 0), 0.8568006f, 0.8160005f);

        /*************************************/
        /*
        /* Creating textures
        /*
        /*******************/

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.4793998f, 0.030599998f);
        // All five path pieces share x 0.4794, the hut's x, and their y values run -0.2652,
        // 0.0306, 0.2958, 0.5814, 0.8772, gaps of about 0.27 to 0.30, so they form one column.
        // Unlike entities, textures get their position only through addTexture.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.4793998f, 0.2957999f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.4793998f, 0.5814f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.4793998f, 0.87720066f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.4793998f, -0.2651999f);

        // Started last, so the hero is placed only after all map content is added; the case 1
        // branch of runScript below performs it.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {

        // Only ID 1 is handled; any other ID passes through without effect.
        switch (scriptID) {

            case 1 -> {

                // Overrides wherever the hero stood with (0, 0) and north facing, and stopScript
                // ends the script immediately, so script 1 needs no per-frame work in stageUpdate.
                hero.setX(0);
                hero.setY(0);
                hero.setDirection("north");
                scriptManager.stopScript();

            }

        }

    }

    /**
     * All three conditions must hold: ID -1, a visible dialogue and a pending trigger on the
     * progress button.
     */
    @Override
    public void manageDialogues(int dialogueID) {

        //////////////////////
        // Empty Dialogue_SlotHuge should be called with (-1)
        //////////////////////

        if (dialogueID == -1 && dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger()) {

            // When the current statement equals the statement count, the dialogue is closed;
            // otherwise the description selects the branch, and none is listed.
            if (dialogueManager.getCurrentStatement() == dialogueManager.getStatementsNumber()) dialogueManager.disableDialogue();

            else {

                switch (dialogueManager.getDialogueDescription()) {


                }

            }

            // Called in both branches, so each trigger is consumed once and advances the dialogue
            // at most one step.
            dialogueProgressButton.done();

        }

    }

    @Override
    public void stageUpdate() {

        // Only checks which script is running; with no case labels, no script gets per-frame
        // handling here.
        if (scriptManager.isRunning()) {

            switch (scriptManager.getScriptID()) {



            }

        }

    }

    /**
     * Adds no drawing of its own beyond what Stage renders.
     */
    @Override
    public void stageRender() {


    }

}
