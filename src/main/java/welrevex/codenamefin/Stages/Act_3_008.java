/*
 * Builds a 1000 by 1000 stage with two hostile guards, three huts and other scenery, using the
 * same flow as Act_3_007. initLevel adds the entities and runs script 1, which puts the hero at
 * (-0.8, 0), centres the camera, turns him east and stops the script. stageUpdate launches a
 * one-time fade when the hero's x reaches 0.85. Once the fader triggers with state chooser 3, the
 * app state switches to a Loading state for Act_3_009.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_3_008 extends Stage
{
    /**
     * Starts false and is never reset in this class, so the exit block runs at most once per
     * instance.
     */
    boolean faderLaunched = false;

    public Act_3_008(State _State, Core _Core)
    {
        super(_State, _Core);
    }

    @Override
    public void initLevel()
    {
        this.name = "Act_3_008";
        this.width = 1000.0f;
        this.height = 1000.0f;

        chanceToDrop = 30;

        finishInit(0.95f, 0.35f);

        this.entities = new Entity[0];

        this.spaceTools = new SpaceTool[]
                {
                        new SpaceTool(-3f, -0.25f, 3f, 0.25f)
                };

        // guard_1 faces east and guard_2 west, both at y = -0.1938 and about 0.22 apart in x
        // (0.2346 against 0.0102).
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.23459992f, -0.1938f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_2", 0.01019997f, -0.1938f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        // The three huts share y = -0.26519993. As for every Object here, the constructor's x and
        // y are repeated in addEntity and must be kept equal.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.7140003f, -0.26519993f, 40f), -0.7140003f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.101999976f, -0.26519993f, 40f), 0.101999976f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.9078007f, -0.26519993f, 40f), 0.9078007f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.4181998f, -0.40799984f, 30f), 0.4181998f, -0.40799984f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.11220004f, -0.38759986f, 30f), -0.11220004f, -0.38759986f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.8160005f, -0.33659992f, 30f), -0.8160005f, -0.33659992f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.7500f, -0.2040f, 40f), 0.7500f, -0.2040f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.16320002f, -0.1938f, 0f), -0.16320002f, -0.1938f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5609999f, -0.25499997f, 0f), 0.5609999f, -0.25499997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.67320013f, 0.5303998f, 0f), 0.67320013f, 0.5303998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.20399994f, 0.60179996f, 30f), 0.20399994f, 0.60179996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.29579994f, 0.64260006f, 30f), -0.29579994f, 0.64260006f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.74460036f, 0.59159994f, 30f), -0.74460036f, 0.59159994f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.6528001f, -0.18360001f, 0f), 0.6528001f, -0.18360001f);

        // Runs once the scenery is in place, because the hero is positioned by the script rather
        // than here.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID)
    {
        // Cleared before the id check, so any scriptID, handled or not, drops the current events.
        clearEvents();

        if (scriptID == 1)
        {
            hudManager.manageCinematic("stop");

            hero.setX(-0.8f);
            hero.setY(0.0f);

            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

            // Direction is set after centerCamera here, and centerCamera is passed only the hero's
            // x and y.
            hero.setDirection("east");

            scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogueID)
    {
        if (dialogueID < 0)
        {
            // For id -1, a visible dialogue also needs the progress button to fire. For -2,
            // visibility alone is enough. Any other id reaches no switch.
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
            // Only x is tested: a hero at (0.86, 0.2) leaves, while one at (0.84, 0) does not.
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
        // Switches only for the fade launched above, since that is the only place this class sets
        // chooser 3. The target name matches the name that Act_3_009's initLevel assigns.
        if (fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_3_009");
    }

    @Override
    public void stageRender()
    {

    }
}
