/*
 * Sets up a 1000 by 1000 stage with one SpaceTool whose four values are symmetric about the
 * origin, two hostile guard Npcs at y 0 facing south, and world objects. Script 1 then places the
 * hero at (-0.8, 0) facing east and centres the camera. stageUpdate follows the same exit pattern
 * as Act_1_009, but with an exit x of 0.85. Once that x is crossed, faderLaunched blocks repeats
 * and the fader starts with chooser 3. When it triggers, the app state becomes a Loading state for
 * Act_1_011.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_010 extends Stage{

    /**
     * Keeps the exit sequence in stageUpdate to a single run, since the hero's x stays past 0.85
     * after crossing it.
     */
    boolean faderLaunched = false;

    public Act_1_010(State parent, Core core ){

        super(parent, core);

    }

    @Override
    public void initLevel() {

        name = "Act_1_010";
        width = 1000f;
        // A square stage, half the height of Act_1_009's 2000.
        height = 1000f;
        chanceToDrop = 30;

        finishInit(0.95f, 0.35f);

        entities = new Entity[] {};

        //0,0 - center; y+ - up; x+ - right.
        spaceTools = new SpaceTool[]{

                new SpaceTool(-3f, -0.25f, 3f, 0.25f),

        };

        //Entities

        addEntity(
                new Npc(_Core, this, camera,
                        "guard_1", -0.24479997f, 0, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        // guard_2 differs from guard_1 only in name and x; both stand at y 0 facing south with
        // identical stats.
        addEntity(
                new Npc(_Core, this, camera,
                        "guard_2", 0.4079998f, 0, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false,
                        4, 2, 4, 0, 25, 5, _Core.res.getTargetTable("hero"), 200
                )

        );

        //Objects

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.7242003f, -0.25499994f, 30),
                -0.7242003f, -0.25499994f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.49979982f, 0.26519993f, 30),
                -0.49979982f, 0.26519993f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.26519996f, -0.36719987f, 30),
                -0.26519996f, -0.36719987f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.05100003f, 0.2957999f, 30),
                -0.05100003f, 0.2957999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.17339996f, -0.3365999f, 30),
                0.17339996f, -0.3365999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.612f, -0.35699987f, 30),
                0.612f, -0.35699987f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.49979976f, 0.27539992f, 30),
                0.49979976f, 0.27539992f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.23459992f, 0.20399997f, 0),
                0.23459992f, 0.20399997f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7956004f, 0.26519993f, 0),
                0.7956004f, 0.26519993f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8364005f, -0.3365999f, 0),
                0.8364005f, -0.3365999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.36719984f, -0.38759986f, 0),
                0.36719984f, -0.38759986f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.41819987f, -0.3365999f, 0),
                -0.41819987f, -0.3365999f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.78540045f, 0.27539992f, 0),
                -0.78540045f, 0.27539992f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.040800028f, -0.17339998f, 0),
                -0.040800028f, -0.17339998f );

        addEntity(
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.2753999f, 0.030599998f, 0),
                0.2753999f, 0.030599998f );

        //Scripts

        scriptManager.runScript(1); //level introduction

    }

    /**
     * The same intro as Act_1_009, except the hero starts at y 0. That puts it on the same height
     * as both guards, facing east toward guard_1 at x -0.245.
     */
    @Override
    public void runScript(int scriptID) {

        if(scriptID == 1){

            hudManager.manageCinematic("stop");

            hero.setDirection("east");
            hero.setX(-0.8f);
            hero.setY(0);

            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

            scriptManager.stopScript();

        }

    }

    /**
     * Uses the same close test as Act_1_009: ID -1 needs a visible dialogue and a triggered
     * progress button, while ID -2 needs only a visible dialogue.
     */
    @Override
    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0){

            //close dialogueX
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 ||
                    dialogueManager.returnVisibility() && dialogueID == -2){ //close dialogue directly

                switch(dialogueManager.getDialogueDescription()){

                }

            }

        }

    }

    @Override
    public void stageUpdate() {

        if(scriptManager.isRunning()){

            int scriptID = scriptManager.getScriptID();

        }

        // The exit x is 0.85 here, against 0.8 in Act_1_009. Starting from -0.8, the hero's x must
        // pass both guard x positions, -0.245 and 0.408, to reach it.
        if(!faderLaunched && hero.getX() >= 0.85f){

            faderLaunched = true;

            fader.start(4, 60);
            fader.setStateChooser(3);

            playFinishSound();

            hero.halt();

            clearEvents();

        }

        if(fader.trigger() && fader.getStateChooser() == 3){

            // The Loading state names Act_1_011 as the next stage, continuing the chain this
            // stage's own entry from Act_1_009 belongs to.
            _Core.appState = new Loading(_Core, fader, "Act_1_011");

        }

    }

    @Override
    public void stageRender() {

    }
}
