/*
 * Builds one outdoor stage of Act 3 and scripts its single bandit encounter. initLevel sets the
 * map size, three SpaceTool regions, four bandits, trees, a well, bushes, herbs and a path, then
 * runs script 1 to place the hero on the west side facing east. Each frame, stageUpdate watches
 * the hero's x. Crossing 0 halts the hero, opens the bandit dialogue and starts script 2, and once
 * that dialogue is no longer visible two NPCs are turned hostile. Crossing 0.85 starts a fade
 * that, when it fires, swaps the app state to loading the next stage, while manageDialogues feeds
 * the dialogue's statements in order.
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

public class Act_3_004 extends Stage {

    public Act_3_004(State appState, Core _core) {

        super(appState, _core);

    }

    /**
     * Set once when the hero first reaches x >= 0 and never cleared in this class, so the dialogue
     * and script 2 start only once per stage instance.
     */
    boolean metBandit = false;
    /**
     * One-shot guard for the exit at x >= 0.85; without it the fader would be restarted and the
     * finish sound replayed on every frame the hero stands past that line.
     */
    boolean faderLaunched = false;

    @Override
    public void initLevel() {

        name = "Act_3_004";
        width = 2000;
        height = 1000;
        chanceToDrop = 30;

        finishInit(0.47f, 0.9f);

        // Left empty; every entity of this stage is added through addEntity below instead.
        entities = new Entity[]{
        };

        spaceTools = new SpaceTool[]{
                new SpaceTool(-3, -0.8f, 0.25f, -0.1f),
                new SpaceTool(-0.1f, -0.8f, 0.25f, 0.3f),
                new SpaceTool(-0.1f, -0.2f, 3, 0.35f),
        };

        // The first two bandits are created hostile with the hero's target table. bandit_3 and
        // bandit_4 start neutral with a null table, and stageUpdate is the only place this stage
        // turns NPCs hostile afterwards.
        addEntity(new Npc(_Core, this, camera, "bandit_1",
                0.6426008f, 0.05099997f, "south",
                "rebel", "shortsword", "guard", "leather",
                false, "hostile", false, 30, 20, 24, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 450));

        addEntity(new Npc(_Core, this, camera, "bandit_2",
                0.14279994f, 0.01019997f, "south",
                "rebel", "shortsword", "guard", "leather",
                false, "hostile", false, 30, 20, 24, 0, 20, 5,
                _Core.res.getTargetTable("hero"), 450));

        addEntity(new Npc(_Core, this, camera, "bandit_3",
                0.07649998f, -0.61200005f, "west",
                "rebel", "shortsword", "guard", "leather",
                false, "neutral", false, 30, 20, 24, 0, 20, 5,
                null, 450));

        addEntity(new Npc(_Core, this, camera, "bandit_4",
                0.07649998f, -0.44879985f, "west",
                "rebel", "shortsword", "guard", "leather",
                false, "neutral", false, 30, 20, 24, 0, 20, 5,
                null, 450));

        // Each scenery object passes its position twice, once to the Object constructor and once
        // to addEntity, and the two pairs match throughout; keep them equal when moving one.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                -0.40290025f, -0.8466006f, 30), -0.40290025f, -0.8466006f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                -0.21419993f, -0.78540045f, 30), -0.21419993f, -0.78540045f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.020399984f, -0.8160005f, 30), 0.020399984f, -0.8160005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.22949989f, -0.6426001f, 30), 0.22949989f, -0.6426001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                -0.35700014f, -0.020400029f, 30), -0.35700014f, -0.020400029f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                -0.13259998f, 0.040799968f, 30), -0.13259998f, 0.040799968f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.29579997f, -0.44879985f, 30), 0.29579997f, -0.44879985f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.28559995f, -0.15300003f, 30), 0.28559995f, -0.15300003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.045899987f, 0.4181998f, 30), 0.045899987f, 0.4181998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.23969989f, 0.46919978f, 30), 0.23969989f, 0.46919978f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                -0.18869995f, 0.32639986f, 30), -0.18869995f, 0.32639986f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"),
                0.2600999f, -0.040800028f, 40), 0.2600999f, -0.040800028f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.46920037f, -0.17340001f, 30), 0.46920037f, -0.17340001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.68340087f, -0.11220004f, 30), 0.68340087f, -0.11220004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.8568013f, -0.14280003f, 30), 0.8568013f, -0.14280003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.4437003f, 0.4487998f, 30), 0.4437003f, 0.4487998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.66810083f, 0.5303998f, 30), 0.66810083f, 0.5303998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),
                0.93330145f, 0.5303998f, 30), 0.93330145f, 0.5303998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.5661006f, -0.11220004f, 0), 0.5661006f, -0.11220004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.3570001f, -0.14280003f, 0), 0.3570001f, -0.14280003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.10199997f, -0.78540045f, 0), 0.10199997f, -0.78540045f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.30600002f, -0.8058005f, 0), -0.30600002f, -0.8058005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.025500014f, -0.25499997f, 0), -0.025500014f, -0.25499997f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.035699986f, -0.010200029f, 0), 0.035699986f, -0.010200029f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.5202005f, -0.020400029f, 0), 0.5202005f, -0.020400029f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.8772013f, -0.12240004f, 0), 0.8772013f, -0.12240004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.8211012f, 0.31619987f, 0), 0.8211012f, 0.31619987f);

        // The path is added as a Texture rather than an entity, at its own position.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.091799974f, -0.14280003f);

        // Runs last, so the hero placement in runScript(1) happens after every entity and texture
        // has been added.
        scriptManager.runScript(1);

    }

    @Override
    public void runScript(int i) {

        // Pending events are cleared on every call, whatever the script id.
        clearEvents();

        if (i == 1) {

            // Script 1 only sets the starting pose: cinematic mode off, hero at (-0.4, -0.55) west
            // of the x = 0 trigger line, camera centred vertically on him, facing east toward the
            // bandits. It then stops itself at once.
            hudManager.manageCinematic("stop");

            hero.setX(-0.4f);
            hero.setY(-0.55f);
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("east");

            scriptManager.stopScript();

        }

    }

    @Override
    public void manageDialogues(int dialogueID) {

        // Negative ids advance the open dialogue; non-negative ids start one, and only id 1 is
        // handled below.
        if (dialogueID < 0) {

            // && binds tighter than ||, so this reads as (visible && button triggered && dialogueID == -1)
            // || (visible && dialogueID == -2). Only -1 waits for the progress button.
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() == true && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {

                // Dispatch on the description string given to initDialogue, so the case label must
                // match that name exactly.
                switch (dialogueManager.getDialogueDescription()) {

                    case "dialogue_079_bandits_cry":

                        // Statements 1 to 3 follow the opening one set in the dialogueID 1 case,
                        // so the speakers run bandit, hero, bandit, hero. Any other statement
                        // number passes through with nothing set.
                        switch (dialogueManager.getCurrentStatement()) {

                            case 1:

                                String[] s = new String[] {
                                        _Core.res.getString("dialogue_079_bandits_cry_4"),
                                        _Core.res.getString("dialogue_079_bandits_cry_5"),
                                        _Core.res.getString("dialogue_079_bandits_cry_6"),
                                };
                                dialogueManager.setStatement(
                                        s,
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));


                                break;

                            case 2:

                                String[] s1 = new String[] {
                                        _Core.res.getString("dialogue_079_bandits_cry_7"),
                                        _Core.res.getString("dialogue_079_bandits_cry_8"),
                                };
                                dialogueManager.setStatement(
                                        s1,
                                        _Core.res.getString("bandit"),
                                        _Core.res.getAvatarKBitmap("rebel"));


                                break;

                            case 3:

                                String[] s2 = new String[] {
                                        _Core.res.getString("dialogue_079_bandits_cry_9"),
                                };
                                dialogueManager.setStatement(
                                        s2,
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));

                                break;


                        }

                        break;

                }

            }

        } else {

            switch (dialogueID) {

                case 1:

                    // Four statements are written for this dialogue, this opening one plus cases 1
                    // to 3 above, which lines up with the 4 passed here.
                    dialogueManager.initDialogue("dialogue_079_bandits_cry", 4);

                    String[] s = new String[] {
                            _Core.res.getString("dialogue_079_bandits_cry_1"),
                            _Core.res.getString("dialogue_079_bandits_cry_2"),
                            _Core.res.getString("dialogue_079_bandits_cry_3"),
                    };

                    dialogueManager.setStatement(s, _Core.res.getString("bandit"),
                            _Core.res.getAvatarKBitmap("rebel"));

                    dialogueManager.enableDialogue();

                    break;

            }

        }

    }

    @Override
    public void stageUpdate() {

        // This runs on a later frame than the one that opened the dialogue, because on that frame
        // script 2 is only started further down. Example: the hero crosses x = 0, the dialogue
        // opens and script 2 starts; frames pass while it is visible; on the first frame it is
        // not, this block runs.
        if (scriptManager.isRunning() && scriptManager.getScriptID() == 2 && !dialogueManager.returnVisibility()) {

            // npc(2) and npc(3) get target -1 and behaviour "hostile". stopScript then ends the
            // script-2 state that this block tests.
            npc(2).setTarget(-1);
            npc(2).setBehaviour("hostile");
            npc(3).setTarget(-1);
            npc(3).setBehaviour("hostile");
            scriptManager.stopScript();
        }


        if (!metBandit && hero.getX() >= 0) {

            metBandit = true;
            // The hero is halted and pending events cleared before the bandit dialogue opens;
            // script 2 then marks the wait for that dialogue to close.
            hero.halt();
            clearEvents();
            manageDialogues(1);
            scriptManager.runScript(2);


        }

        if (!faderLaunched && hero.getX() >= 0.85f) {

            faderLaunched = true;

            // At the exit the hero is halted, events are cleared and a fade is started with
            // arguments 4 and 60. State chooser 3 tags this fade so the check below acts only on
            // it.
            hero.halt();
            clearEvents();
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();

        }

        // Checked every frame. Once the tagged fade fires, the app state becomes a Loading state
        // for Act_3_005, handed the same fader.
        if (fader.trigger() && fader.getStateChooser() == 3) {
            _Core.appState = new Loading(_Core, fader, "Act_3_005");
        }

    }

    /**
     * Nothing extra is drawn by this stage.
     */
    @Override
    public void stageRender() {

    }
}
