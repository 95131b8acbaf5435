/*
 * Builds a 1500 by 1500 stage with five hostile guards, rows of huts, a campfire, a well and a
 * strip of path textures. initLevel adds the guards, the Objects and three Texture pieces, then
 * runs script 1, which places the hero at (-0.55, -0.15), centres the camera, turns him east and
 * stops the script. Unlike the two preceding stages, the exit in stageUpdate needs x of at least
 * 0.80 and y of at least 0.65 together. When that first holds, the hero halts, events clear, the
 * fader starts with chooser 3 and the finish sound plays. The fader's later trigger swaps in a
 * Loading state for Act_3_010.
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

public class Act_3_009 extends Stage
{
    /**
     * Latches the exit: once true, the two-axis check below is skipped for the rest of this
     * instance's life.
     */
    boolean faderLaunched = false;

    public Act_3_009(State _State, Core _Core)
    {
        super(_State, _Core);
    }

    @Override
    public void initLevel()
    {
        this.name = "Act_3_009";
        // Width and height are 1500 here, against 1000 in Act_3_007 and Act_3_008.
        this.width = 1500.0f;
        this.height = 1500.0f;

        chanceToDrop = 30;

        // finishInit gets 0.63 and 0.41 here, where the two earlier stages pass 0.95 and 0.35.
        finishInit(0.63f, 0.41f);

        this.entities = new Entity[0];

        // The fourth argument is 3f here, where Act_3_007 and Act_3_008 pass 0.25f.
        this.spaceTools = new SpaceTool[]
                {
                        new SpaceTool(-3f, -0.25f, 3f, 3f)
                };

        // guard_1 and guard_2 face each other across x 0.0136 to 0.1564 at y = -0.204, either side
        // of the campfire at x 0.0884. guard_3 to guard_5 face south from larger y values.
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.013600018f, -0.2040f, "east", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_2", 0.15640002f, -0.2040f, "west", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_3", 0.5643998f, 0.23799995f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_4", -0.05439999f, 0.7003997f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        addEntity(new Npc(_Core, this, camera, "guard_5", -0.5235998f, 0.22439998f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 34, 24, 28, 0, 20, 5, _Core.res.getTargetTable("hero"), 500));

        // The huts sit in three rows, at y about -0.258, 0.204 and 0.653, with x from about -0.54
        // to 0.99. Every Object repeats its constructor x and y in addEntity, so keep both pairs
        // equal when moving one.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.40799987f, -0.25839993f, 40f), -0.40799987f, -0.25839993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.08159999f, -0.25839993f, 40f), 0.08159999f, -0.25839993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.5507998f, -0.25839993f, 40f), 0.5507998f, -0.25839993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.5575998f, 0.2040f, 40f), 0.5575998f, 0.2040f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8295996f, 0.03400001f, 30f), 0.8295996f, 0.03400001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.06799999f, 0.2040f, 40f), -0.06799999f, 0.2040f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.5303998f, 0.21079999f, 40f), -0.5303998f, 0.21079999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.97239953f, 0.2040f, 40f), 0.97239953f, 0.2040f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.06119999f, 0.6527997f, 40f), -0.06119999f, 0.6527997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.5439998f, 0.6527997f, 40f), -0.5439998f, 0.6527997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.5779998f, 0.6527997f, 40f), 0.5779998f, 0.6527997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.9859995f, 0.6459997f, 40f), 0.9859995f, 0.6459997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.80239964f, 0.63919973f, 0f), 0.80239964f, 0.63919973f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.5711998f, 0.9043996f, 30f), -0.5711998f, 0.9043996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.27199996f, 0.59839976f, 0f), -0.27199996f, 0.59839976f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.44879985f, 0.3399999f, 0f), -0.44879985f, 0.3399999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.32639992f, 0.78199965f, 0f), -0.32639992f, 0.78199965f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.5575998f, -0.17000002f, 0f), 0.5575998f, -0.17000002f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.8499996f, 0.3263999f, 0f), 0.8499996f, 0.3263999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.32639992f, -0.23119998f, 40f), 0.32639992f, -0.23119998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.115600005f, -0.26519996f, 0f), -0.115600005f, -0.26519996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.08840003f, -0.1972f, 0f), 0.08840003f, -0.1972f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.19039997f, -0.39439988f, 30f), -0.19039997f, -0.39439988f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.42839986f, 0.8771996f, 0f), 0.42839986f, 0.8771996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.16999999f, 0.8635996f, 0f), -0.16999999f, 0.8635996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8839996f, 0.8499996f, 0f), 0.8839996f, 0.8499996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.75479966f, 0.1904f, 0f), 0.75479966f, 0.1904f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.33999988f, 0.21759999f, 0f), -0.33999988f, 0.21759999f);

        // Textures go through addTexture, which takes the position only once. The three path
        // pieces share x = 0.2516 and step up in y from 0.0476 to 0.306 to 0.5576, gaps of about
        // 0.258 and 0.252, with world_path_2 in the middle.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.25159997f, 0.047600012f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.25159997f, 0.30599993f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.25159997f, 0.5575998f);

        // Runs after the scenery and textures are added, because the hero's start point comes from
        // script 1.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID)
    {
        // Any scriptID clears events first, and only id 1 does more.
        clearEvents();

        if (scriptID == 1)
        {
            hudManager.manageCinematic("stop");

            // The hero starts at (-0.55, -0.15), further east and at a lower y than the (-0.8, 0)
            // start of the two earlier stages.
            hero.setX(-0.55f);
            hero.setY(-0.15f);

            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

            hero.setDirection("east");

            scriptManager.stopScript();
        }
    }

    @Override
    public void manageDialogues(int dialogueID)
    {
        if (dialogueID < 0)
        {
            // When the dialogue is shown, checkTrigger is called for every id, because
            // left-to-right evaluation reaches it before the id == -1 test. The -2 branch itself
            // needs only visibility.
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
            // Both bounds must hold at once: (0.9, 0.7) starts the fade, while (0.9, 0.5) and
            // (0.7, 0.9) do not. From the start point, that means gaining at least 1.35 in x and
            // 0.8 in y.
            if (hero.getX() >= 0.80f && hero.getY() >= 0.65f)
            {
                faderLaunched = true;
                hero.halt();
                clearEvents();
                fader.start(4, 60);
                fader.setStateChooser(3);
                playFinishSound();
            }
        }
        // Evaluated on every update, even after the latch is set, so the switch happens on an
        // update where the fader triggers with chooser 3.
        if (fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_3_010");
    }

    @Override
    public void stageRender()
    {

    }
}
