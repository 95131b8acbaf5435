/*
 * Builds a 1000 by 1000 stage with three hostile guards and scenery, and hands off to the next
 * stage once the hero walks far enough east. initLevel fills the entity list and ends by running
 * script 1, which places the hero at (-0.8, 0) facing east, centres the camera there and stops the
 * script. Each stageUpdate watches the hero's x. The first time it reaches 0.85, the hero halts,
 * events are cleared, the fader starts with state chooser 3 and the finish sound plays. When the
 * fader later triggers with that chooser, the app state becomes a Loading state for Act_3_008.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_3_007 extends Stage
{
    /**
     * Latches the exit so the launch block in stageUpdate runs once per stage instance. Without
     * it, every update with x at 0.85 or more would call fader.start and playFinishSound again.
     */
    boolean faderLaunched = false;

    public Act_3_007(State _State, Core _Core)
    {
        super(_State, _Core);
    }

    @Override
    public void initLevel()
    {
        this.name = "Act_3_007";
        this.width = 1000.0f;
        this.height = 1000.0f;

        chanceToDrop = 30;

        finishInit(0.95f, 0.35f);

        this.entities = new Entity[0];

        this.spaceTools = new SpaceTool[]
                {
                        new SpaceTool(-3f, -0.25f, 3f, 0.25f)
                };

        // Guards use the one-argument addEntity, while the scenery Objects below pass their
        // position again as extra arguments.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.3467999f, 2.9802322e-08f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_2", 0.49979976f, -0.07139997f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_3", 0.49979976f, 0.06120003f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        // Each Object's constructor and its addEntity call carry the same x and y, and every pair
        // here matches, so moving a piece of scenery means editing both pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.74460036f, -0.26519993f, 30f), -0.74460036f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.30599993f, -0.23459995f, 30f), -0.30599993f, -0.23459995f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.20399994f, -0.26519993f, 30f), 0.20399994f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.01019997f, -0.1428f, 30f), 0.01019997f, -0.1428f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7140003f, 0.6324001f, 30f), -0.7140003f, 0.6324001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.30599993f, 0.6018f, 30f), -0.30599993f, 0.6018f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.16319996f, 0.6426001f, 30f), 0.16319996f, 0.6426001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.60179996f, 0.6732002f, 30f), 0.60179996f, 0.6732002f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.4283998f, -0.22439992f, 0f), 0.4283998f, -0.22439992f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.091800034f, -0.16319996f, 0f), -0.091800034f, -0.16319996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.56099993f, -0.21419993f, 0f), -0.56099993f, -0.21419993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.46919978f, 0.15300003f, 0f), 0.46919978f, 0.15300003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.42839986f, 0.091800034f, 0f), -0.42839986f, 0.091800034f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.6936002f, -0.23459992f, 40f), 0.6936002f, -0.23459992f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.89760065f, -0.19379994f, 0f), 0.89760065f, -0.19379994f);

        // Called after all entities are added. The hero's start position is set by script 1, not
        // by initLevel.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID)
    {
        // Events are cleared for any scriptID before the id is tested, so an unknown id only
        // clears them.
        clearEvents();

        if (scriptID == 1)
        {
            hudManager.manageCinematic("stop");

            hero.setX(-0.8f);
            hero.setY(0.0f);
            hero.setDirection("east");

            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

            scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogueID)
    {
        if (dialogueID < 0)
        {
            // && binds tighter than ||, so this reads (visible, button fired, id -1) or (visible,
            // id -2). checkTrigger runs whenever the dialogue is visible, even for -2, because the
            // id test comes after it.
            if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) ||
                    dialogueManager.returnVisibility() && (dialogueID == -2))
            {
                switch (dialogueManager.getDialogueDescription())
                {
                    // This stage has no dialogue lines to react to
                }
            }
        }
    }

    @Override
    public void stageUpdate()
    {
        int scriptID = 0;

        if (scriptManager.isRunning())
        {
            scriptID = scriptManager.getScriptID();
        }

        if (!faderLaunched)
        {
            // Starting from x = -0.8, the hero must cover 1.65 units east. At x = 0.84 the stage
            // keeps running, and at 0.85 the fade launches.
            if (hero.getX() >= 0.85f)
            {
                faderLaunched = true;
                hero.halt();
                clearEvents();
                fader.start(4, 60);
                fader.setStateChooser(3);
                playFinishSound();
            }
        }
        // Tested on every update, outside the guarded block. Chooser 3 ties the switch to the fade
        // set up above, and the Loading state names Act_3_008, the stage whose initLevel assigns
        // that same name.
        if (fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_3_008");
    }

    @Override
    public void stageRender()
    {

    }
}
