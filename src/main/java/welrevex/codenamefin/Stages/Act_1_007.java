/*
 * Builds one stage of Act 1 and runs two one-shot events from the per-frame update. initLevel sets
 * the map, places the scenery and then runs script 1, which puts the hero on the west side facing
 * east and centres the camera. When the hero walks east past x = -0.3 he is halted and the hero's
 * monologue keyed dialogue_030_b_dead_person_thoughts opens. When he reaches the east edge, a fade
 * starts; once the fader triggers, the app state becomes a Loading state for Act_1_008. The two
 * boolean fields keep each event from firing more than once.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_1_007 extends Stage {

    /**
     * Set when the monologue fires; the x >= -0.3 check stays true on every later frame, so
     * without this flag the dialogue would restart each update.
     */
    boolean seenDeadPerson = false;
    /**
     * Set when the exit fade begins; without it, fader.start and playFinishSound would run again
     * on every frame the hero stays in the exit zone.
     */
    boolean faderLaunched = false;

    public Act_1_007(State _state, Core _core) {
        super(_state, _core);
    }

    public void initLevel() {
        name = "Act_1_007";
        width = 1000;
        height = 1000;

        chanceToDrop = 30;

        finishInit(0.95f, 0.4f);

        // Starts as an empty array before the addEntity calls below.
        entities = new Entity[0];
        spaceTools = new SpaceTool[] {
                new SpaceTool(-3, -0.25f, 3, 0.25f),
                new SpaceTool(0.3f, -3, 0.6f, 0.25f)
        };
        // Each Object gets the same x and y twice, once in its constructor and once in addEntity,
        // so moving a prop means editing both pairs.
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.6630001f, -0.3365999f, 30), -0.6630001f, -0.3365999f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.7344003f, 0.27539992f, 30), -0.7344003f, 0.27539992f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.030600028f, -0.3773999f, 40), 0.030600028f, -0.3773999f);
        addEntity(new Object(_Core, this, _Core.res.getNPCKBitmap("npc_dead"), 0.040800028f, -0.29579994f, 0), 0.040800028f, -0.29579994f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.83640057f, -0.45899984f, 30), 0.83640057f, -0.45899984f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.3773999f, -0.73440033f, 0), 0.3773999f, -0.73440033f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.8160005f, 0.01019997f, 0), 0.8160005f, 0.01019997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.42839986f, 0.11219998f, 0), 0.42839986f, 0.11219998f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.06119997f, 0.08159997f, 0), -0.06119997f, 0.08159997f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.36719984f, 0.21419993f, 0), -0.36719984f, 0.21419993f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.18360001f, 0.39779982f, 30), 0.18360001f, 0.39779982f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.15299997f, 0.49979976f, 30), -0.15299997f, 0.49979976f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.29579988f, -0.46919984f, 0), -0.29579988f, -0.46919984f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.73440033f, 0.34679985f, 30), 0.73440033f, 0.34679985f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.15299997f, -0.8976007f, 0), -0.15299997f, -0.8976007f);
        addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5916f, -0.43859985f, 0), 0.5916f, -0.43859985f);

        // Called at the end of setup so that script 1 moves the hero only after the map is built.
        scriptManager.runScript(1);
    }

    /**
     * Only script 1 does anything here. It ends cinematic mode, places the hero at (-0.85, -0.05)
     * facing east, centres the camera vertically on him and stops the script in the same call.
     */
    public void runScript(int _script) {
        if(_script == 1) {
            hudManager.manageCinematic("stop");
            hero.setDirection("east");
            hero.setX(-0.85f);
            hero.setY(-0.05f);
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            scriptManager.stopScript();
        }

    }

    /**
     * A positive ID starts a dialogue and a negative ID advances the open one. -1 advances only
     * when the dialogue is visible and the progress button has triggered; -2 advances whenever it
     * is visible. Both cases route on the dialogue's description string.
     */
    public void manageDialogues(int dialogueID) {

        if(dialogueID < 0) {
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_030_b_dead_person_thoughts":
                        if(dialogueManager.getCurrentStatement() == 1) {
                            String[] representation = { _Core.res.getString("dialogue_030_b_dead_person_thoughts_5"), _Core.res.getString("dialogue_030_b_dead_person_thoughts_6")};
                            dialogueManager.setStatement(representation, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                        }
                        break;
                }
            }
        } else {
            if(dialogueID == 1) {
                // This description must match the case string above, or negative-ID calls will not
                // reach the follow-up lines.
                dialogueManager.initDialogue("dialogue_030_b_dead_person_thoughts", 2);
                String[] representation = { _Core.res.getString("dialogue_030_b_dead_person_thoughts_1"), _Core.res.getString("dialogue_030_b_dead_person_thoughts_2"),_Core.res.getString("dialogue_030_b_dead_person_thoughts_3"),_Core.res.getString("dialogue_030_b_dead_person_thoughts_4")};
                dialogueManager.setStatement(representation, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
            }
        }
    }

    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {
            }
        }

        // The hero starts at x = -0.85, so this fires after about 0.55 units of walking east.
        // clearEvents and halt stop him before the monologue opens.
        if(!seenDeadPerson && hero.getX() >= -0.3f) {
            seenDeadPerson = true;
            clearEvents();
            hero.halt();
            manageDialogues(1);
        }
        // The exit zone needs both x >= 0.85 and y >= -0.3, so reaching the east edge lower on the
        // map does not end the stage.
        if(!faderLaunched && hero.getX() >= 0.85f && hero.getY() >= -0.3f) {
            faderLaunched = true;
            fader.start(4, 60);
            // Chooser 3 tags this fade so that the check below loads the next stage when the fader
            // triggers.
            fader.setStateChooser(3);
            playFinishSound();
            hero.halt();
            clearEvents();
        }
        // Runs on every frame, independent of the flags, so the stage switch happens on the first
        // frame fader.trigger returns true.
        if(fader.trigger()) {
            if(fader.getStateChooser() == 3) {
                // Replaces the app state and passes this fader and the next stage's name to
                // Loading.
                _Core.appState = new Loading(_Core, fader, "Act_1_008");
            }
        }

    }

    public void stageRender() {

    }

}
