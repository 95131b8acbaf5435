/*
 * Builds a 1000 by 1000 ambush stage with a neutral guard, four neutral rebels, trees and bushes;
 * script 1 then puts the hero at (0.8, 0.0) facing west. The first update with hero x <= -0.25
 * starts a cinematic and script 2. Script 2 makes two rebels hostile toward target 0 and sends the
 * other two running north. stageUpdate polls the running script: once both runners have halted and
 * npc(0) is no longer alive, the ambush dialogue opens and script 3 starts. Script 3 waits for the
 * dialogue to close, then starts the fade and unlocks finished_act_2; a fader trigger with chooser
 * 3 loads Act_3_001.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_2_020 extends Stage {

    /**
     * Latch for the ambush. It is set on the first update with hero x <= -0.25, so the cinematic
     * and script 2 start only once rather than on every later update.
     */
    boolean ambushed = false;

    public Act_2_020(State state, Core core) {
        super(state, core);
    }

    @Override
    public void initLevel() {

        name = "Act_2_020";

        width = 1000;
        height = 1000;

        chanceToDrop = 0;

        finishInit(0, 0.35f);

        entities = new Entity[0];

        spaceTools = new SpaceTool[2];

        spaceTools[0] = new SpaceTool(-3, -0.25f, 3, 0.25f);
        spaceTools[1] = new SpaceTool(-3, -3, 0 ,3);


        // Script 2 and stageUpdate refer to Npcs as npc(0) to npc(4), so check those indices when
        // adding or reordering Npcs here. All five start neutral with no target table. The guard's
        // stats are 1, 1, 1, 0, 0, 0; rebel_4 has 18, 5, 7 where the other rebels have 10, 1, 2.
        addEntity(new Npc(_Core, this, camera, "guard", -0.4283998f, -2.9802322e-08f, "east", "guard", "shortsword", "guard",
                "guard", false, "neutral", false, 1, 1, 1, 0, 0, 0, null, 400));

        addEntity(new Npc(_Core, this, camera, "rebel_1", -0.4283998f, -0.7140003f, "south", "rebel", "sabre", "leather",
                "leather", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 500));

        addEntity(new Npc(_Core, this, camera, "rebel_2", -0.2651999f, -0.6732002f, "south", "rebel", "sabre", "leather",
                "leather", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 500));

        addEntity(new Npc(_Core, this, camera, "rebel_3", -0.32639986f, 0.5405998f, "north", "rebel", "sabre", "leather",
                "leather", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 500));

        addEntity(new Npc(_Core, this, camera, "rebel_4", -0.16319996f, 0.5711999f, "north", "rebel", "sabre", "leather",
                "leather", false, "neutral", false, 18, 5, 7, 0, 20, 5, null, 500));


        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.73440033f, -0.28559992f, 30), 0.73440033f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.31619993f, -0.3365999f, 30), 0.31619993f, -0.3365999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                -0.6936002f, -0.40799984f, 30), -0.6936002f, -0.40799984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                -0.01019997f, -0.2957999f, 30), -0.01019997f, -0.2957999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.15300003f, 0.5813999f, 30), 0.15300003f, 0.5813999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                -0.612f, 0.5201998f, 30), -0.612f, 0.5201998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.5814f, 0.5609999f, 30), 0.5814f, 0.5609999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),
                0.9282008f, 0.64260006f, 30), 0.9282008f, 0.64260006f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"),
                0.5507999f, -0.22439998f, 0), 0.5507999f, -0.22439998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.86700064f, -0.24479997f, 0), 0.86700064f, -0.24479997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.06120003f, -0.21419999f, 0), 0.06120003f, -0.21419999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.24479997f, -0.25499997f, 0), 0.24479997f, -0.25499997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.16319996f, -0.28559995f, 0), -0.16319996f, -0.28559995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                -0.091799974f, 0.2549999f, 0), -0.091799974f, 0.2549999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.41819987f, 0.21419993f, 0), 0.41819987f, 0.21419993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),
                0.7650004f, 0.31619987f, 0), 0.7650004f, 0.31619987f);

        scriptManager.runScript(1);

    }

    @Override
    public void runScript(int script_id) {
        clearEvents();

        // Script 1 finishes inside this call. Script 2 only starts the movement and leaves the
        // script running, and stageUpdate's case 2 decides when it ends.
        switch (script_id){
            case 1:
                hudManager.manageCinematic("stop");
                hero.setX(0.8f);
                hero.setY(0.0f);
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                hero.setDirection("west");
                scriptManager.stopScript();
                break;

            case 2:
                // rebel_1 and rebel_2 turn hostile toward target 0 and are made active. rebel_3
                // and rebel_4 face north and run until stageUpdate halts them.
                npc(1).setTarget(0);
                npc(2).setTarget(0);
                npc(1).setBehaviour("hostile");
                npc(2).setBehaviour("hostile");
                npc(1).makeActive();
                npc(2).makeActive();

                npc(3).setDirection("north");
                npc(4).setDirection("north");
                npc(3).run();
                npc(4).run();
                break;
        }
    }

    @Override
    public void manageDialogues(int dialogue_id) {
        if (dialogue_id < 0) {

            // In the ambush dialogue, when getCurrentStatement() reports 1, the ambusher's two
            // lines are replaced by the hero's single reply from the _3 string, shown with the
            // hero's name and avatar.
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogue_id == -1) ||
                    (dialogueManager.returnVisibility() && dialogue_id == -2))
            {
                switch (dialogueManager.getDialogueDescription()){
                    case "dialogue_074_ambushed_by_rebels":
                        if(dialogueManager.getCurrentStatement() == 1) {
                            String[] statement = {_Core.res.getString("dialogue_074_ambushed_by_rebels_3")};

                            dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                        }
                        break;
                }
            }
        } else {
            switch (dialogue_id) {
                case 1:
                    // Opens the ambush dialogue with the _1 and _2 strings, spoken under the
                    // ambusher name with the rebel avatar. Script 3 uses its visibility to tell
                    // when it has closed.
                    dialogueManager.initDialogue("dialogue_074_ambushed_by_rebels", 2);

                    String[] statement = new String[2];

                    statement[0] = _Core.res.getString("dialogue_074_ambushed_by_rebels_1");
                    statement[1] = _Core.res.getString("dialogue_074_ambushed_by_rebels_2");

                    dialogueManager.setStatement(statement, _Core.res.getString("ambusher"), _Core.res.getAvatarKBitmap("rebel"));

                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    @Override
    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()){

                case 2:
                    // A runner halts once its y is no more than 0.1 above the hero's y. For
                    // example, with the hero at y 0.0, rebel_3 (starting at y 0.54) halts when its
                    // y drops to 0.1 or below.
                    if(npc(3).isRunning() && npc(3).getY() <= hero.getY() + 0.1f) {
                        npc(3).halt();
                    }

                    if(npc(4).isRunning() && npc(4).getY() <= hero.getY() + 0.1f) {
                        npc(4).halt();
                    }

                    // The script advances only when both runners have stopped and npc(0) is not
                    // alive. Before switching to script 3, the cinematic stops, dialogue 1 opens,
                    // and rebel_1 and rebel_2 halt.
                    if(!npc(3).isRunning() && !npc(4).isRunning() && !npc(0).isAlive()) {
                        hudManager.manageCinematic("stop");
                        manageDialogues(1);
                        npc(1).halt();
                        npc(2).halt();
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                    break;

                case 3:
                    // The fade, finish sound and achievement fire in the same step that stops this
                    // script and starts script 4, which moves the script off case 3.
                    if(!dialogueManager.returnVisibility()) {
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                        playFinishSound();
                        _Core.activity.unlockAchievement("finished_act_2");
                    }
                    break;

            }
        }

        // The ambush check passes once x is -0.25 or less: -0.26 passes, -0.24 does not. The hero
        // is halted and events are cleared before the cinematic and script 2 begin.
        if(!ambushed && hero.getX() <= -0.25f) {
            ambushed = true;
            hero.halt();
            clearEvents();
            hudManager.manageCinematic("start");
            scriptManager.runScript(2);
        }

        // Chooser 3 is set only in case 3 above, so only that fade leads to the Loading state for
        // Act_3_001.
        if(fader.trigger() && fader.getStateChooser() == 3) {
            _Core.appState = new Loading(_Core, fader, "Act_3_001");
        }
    }

    @Override
    public void stageRender() {

    }
}
