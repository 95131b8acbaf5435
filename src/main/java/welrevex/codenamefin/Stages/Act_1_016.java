/*
 * Runs the ambush stage. initLevel sizes the map, places one Npc among scenery and starts script
 * 1, which sets the hero on the east side facing west. stageUpdate then drives the rest from
 * position checks. Crossing x 0.2 starts script 2, in which the Npc runs south until its y reaches
 * -0.3 and then turns hostile. Crossing x -0.38 starts the fade, and when the fader fires with
 * chooser 3 the app state becomes a Loading state for Act_1_017. The two flags make each trigger
 * fire once.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * Ambush
 */
public class Act_1_016 extends Stage
{
    /**
     * Set when the hero first walks past x 0.2, so script 2 starts only once even though the hero
     * stays west of that line afterwards.
     */
    boolean ambushed = false;
    /**
     * Set when the exit fade starts; without it fader.start would run again on every update while
     * the hero stays at x -0.38 or less.
     */
    boolean faderLaunched = false;

    public Act_1_016(State _state, Core _Core)
    {
        super(_state, _Core);
    }

    @Override public void initLevel()
    {
        name = "Act_1_016";

        width = 2000f;
        height = 1000f;
        chanceToDrop = 30;

        finishInit(-0.5f, 0.35f);

        // The array starts empty and the addEntity calls below fill it, so the ambusher is the
        // only Npc here and the scripts reach it as npc(0).
        entities = new Entity[0];

        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool(-3f, -0.3f, 3f, 0.3f);

        // The ambusher spawns at y -0.714, north of the hero's path at y 0, facing south with
        // behaviour "neutral". Script 2 makes it run south, and stageUpdate switches it to
        // "hostile" once it arrives.
        addEntity(new Npc(_Core, this, camera, "ambusher", 0.2141999f, -0.7140003f, "south", "guard", "shortsword", "guard", "guard", true, "neutral", true, 14, 8, 12, 0, 20, 5, null, 200));

        // BARRIER / FURNITURE
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.2141999f, -0.7140003f, 0), 0.2141999f, -0.7140003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.7803011f, -0.3161999f, 30), 0.7803011f, -0.3161999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.45900035f, -0.21419996f, 30), 0.45900035f, -0.21419996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.051000018f, -0.27539992f, 30), -0.051000018f, -0.27539992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.11219996f, -0.46919984f, 0), 0.11219996f, -0.46919984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3111f, -0.3671999f, 0), 0.3111f, -0.3671999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6171007f, -0.53039986f, 0), 0.6171007f, -0.53039986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.67830086f, -0.14280003f, 20), 0.67830086f, -0.14280003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.71910095f, -0.18360001f, 0), 0.71910095f, -0.18360001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6069007f, -0.13260004f, 0), 0.6069007f, -0.13260004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.75480103f, 0.68340015f, 0), 0.75480103f, 0.68340015f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.3978002f, 0.7548003f, 0), 0.3978002f, 0.7548003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.08160001f, 0.7854004f, 30), -0.08160001f, 0.7854004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.13769995f, 0.2753999f, 0), 0.13769995f, 0.2753999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.34680012f, 0.29579988f, 0), -0.34680012f, 0.29579988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.41310027f, -0.43859985f, 0), -0.41310027f, -0.43859985f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.24989991f, -0.39779988f, 0), -0.24989991f, -0.39779988f);

        // Script 1 is the opening placement in case 1 of runScript.
        scriptManager.runScript(1);
    }

    @Override public void stageRender() {}

    @Override public void runScript(int _scriptID)
    {
        switch(_scriptID)
        {
            case 1: // Start scene
            {
                // Only ends a cinematic that cinematicState reports as running.
                if(cinematicState.equals("running"))
                    hudManager.manageCinematic("stop");

                hero.setX(0.9f);
                hero.setY(0f);
                centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
                hero.setDirection("west");

                // Script 1 finishes within this call, so no script runs until the ambush trigger
                // starts script 2.
                scriptManager.stopScript();
                break;
            }
            case 2:
            {
                // Script 2 stays running after this case returns; stageUpdate ends it once the
                // ambusher reaches y -0.3.
                hudManager.manageCinematic("start");
                addSpacetool(new SpaceTool(0.1f, -3f, 0.3f, 0));
                npc(0).setDirection("south");
                npc(0).run();
                break;
            }
        }
    }

    @Override public void manageDialogues(int dialogueID)
    {
        switch (dialogueID)
        {
            case -1:
            case -2:
            {
                // -1 goes ahead only when the dialogue box is visible and the progress button
                // fired; -2 needs only the box to be visible.
                if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
                {
                    switch (dialogueManager.getDialogueDescription())
                    {

                    }
                }
                break;
            }
        }
    }

    @Override public void stageUpdate()
    {
        // The ambusher starts at y -0.714 and runs south, so its y grows toward -0.3. At that
        // point it stops, its target is set to -1, it turns hostile, and the cinematic and script
        // end so the player has control again.
        if(scriptManager.isRunning() && scriptManager.getScriptID() == 2)
        {
            if (npc(0).getY() >= -0.3f)
            {
                npc(0).halt();
                npc(0).setTarget(-1);
                npc(0).setBehaviour("hostile");

                hudManager.manageCinematic("stop");
                scriptManager.stopScript();
            }
        }

        // The hero starts at x 0.9 facing west, so about 0.7 units of walking west reaches this
        // line. clearEvents and halt stop the hero before script 2 plays.
        if(!ambushed && hero.getX() <= 0.2f)
        {
            ambushed = true;
            clearEvents();
            hero.halt();
            scriptManager.runScript(2);
        }

        // Chooser 3 tags this fade, so the check below loads the next stage only for this fade.
        if(!faderLaunched && hero.getX() <= -0.38f)
        {
            faderLaunched = true;
            clearEvents();
            hero.halt();
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }

        // Checked on every update; the Loading state is created once fader.trigger() is true while
        // the chooser is 3.
        if(fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_1_017");
    }
}
