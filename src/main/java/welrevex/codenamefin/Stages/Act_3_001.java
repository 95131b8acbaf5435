/*
 * Builds a 1000 by 1000 stage holding a companion, eight rebels, seven huts, eight bushes and one
 * tree, then plays a short scripted scene on it. runScript(1) puts the hero at (-0.4, 0) facing
 * west and centers the camera on him. stageUpdate then walks scriptManager through ids 1 to 4: id
 * 1 opens the "dialogue_075_fooling_the_rebels" conversation, id 2 waits for it to close and sends
 * the hero running east, and id 3 waits for his x to reach 0.3 before starting the fader with
 * chooser 3. When that fader triggers, the app state becomes Loading for "Act_3_002".
 * manageDialogues builds statement 0 itself and supplies statements 1 to 12 as the dialogue
 * manager's statement counter advances.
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
 * Stage subclass whose hooks initLevel, runScript, manageDialogues, stageUpdate and stageRender
 * all work on fields inherited from Stage, such as camera, hero, dialogueManager, scriptManager,
 * fader and hudManager.
 */
public class Act_3_001 extends Stage {
    /**
     * Passes the current state and core straight to Stage; all level content is set up in
     * initLevel instead.
     */
    public Act_3_001(State curState, Core _core) {
        super(curState, _core);
    }

    @Override
    public void initLevel() {
        // The name matches the class name; the stage that follows is loaded by the string
        // "Act_3_002" at the end of stageUpdate.
        name = "Act_3_001";
        width = 1000;
        height = 1000;
        chanceToDrop = 0;

        finishInit(0.89f, 0.35f);

        entities = new Entity[0];

        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool();

        // Each Npc gets an id string, an x and y in the same fractional coordinates the objects
        // below use, and a facing direction. The companion differs from the rebels only in id,
        // type and the 15 it passes where every rebel passes 5.
        addEntity(new Npc(_Core, this, camera, "companion", -0.66300017f, 2.9802322e-08f, "east",
                "companion", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 15,
                null, 10));
        // rebel_1 to rebel_3 share y -0.1836 and face south, while rebel_4 to rebel_6 share y
        // 0.1428 and face north, with x values close in pairs (rebel_3 and rebel_4 are both at
        // -0.1632), so the two rows line up opposite each other.
        addEntity(new Npc(_Core, this, camera, "rebel_1", -0.53039986f, -0.18359995f, "south",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_2", -0.3467999f, -0.18359995f, "south",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_3", -0.16320002f, -0.18359995f, "south",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_4", -0.16320002f, 0.14280003f, "north",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_5", -0.33659992f, 0.14280003f, "north",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_6", -0.52019984f, 0.14280003f, "north",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        // rebel_7 and rebel_8 stand apart at y -0.2244; rebel_7 at x 0.2754 sits just short of the
        // 0.3 x that script 3 waits for.
        addEntity(new Npc(_Core, this, camera, "rebel_7", 0.2753999f, -0.22439992f, "south",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));
        addEntity(new Npc(_Core, this, camera, "rebel_8", 0.85680056f, -0.22439992f, "south",
                "rebel", "sabre", "leather", "leather", false, "neutral",
                false, 10, 1, 2, 0, 20, 5,
                null, 10));

        // Each Object receives its position twice, in its constructor and again in addEntity, so
        // moving a prop means editing both pairs. The huts form one row at y -0.2856 and another
        // at y 0.5712.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.32639992f, -0.28559992f, 40), -0.32639992f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.2651999f, -0.28559992f, 40), 0.2651999f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.84660053f, -0.28559992f, 40), 0.84660053f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.90780073f, -0.28559992f, 40), -0.90780073f, -0.28559992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.56099993f, 0.57119995f, 40), -0.56099993f, 0.57119995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.030599969f, 0.57119995f, 40), 0.030599969f, 0.57119995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.612f, 0.57119995f, 40), 0.612f, 0.57119995f);
        // Bushes pass 0 as the last constructor argument, where huts pass 40 and the tree passes
        // 30.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.02039997f, -0.2651999f, 0), 0.02039997f, -0.2651999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5711999f, -0.2753999f, 0), 0.5711999f, -0.2753999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.091800034f, -0.39779982f, 30), -0.091800034f, -0.39779982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.46919978f, -0.24479991f, 0), 0.46919978f, -0.24479991f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.2549999f, 0.24479997f, 0), 0.2549999f, 0.24479997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.45899978f, 0.21419999f, 0), 0.45899978f, 0.21419999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.84660053f, 0.15300003f, 0), 0.84660053f, 0.15300003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.7242003f, -0.2753999f, 0), -0.7242003f, -0.2753999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.83640057f, 0.21419999f, 0), -0.83640057f, 0.21419999f);

        // Starts script 1 as the last step, after every entity has been added.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int id) {
        // Events are cleared for any id, so calling this with an id other than 1 only clears them.
        clearEvents();

        if(id == 1) {
            hudManager.manageCinematic("stop");
            // Fixed start point at x -0.4; script 3 ends once the hero has run east to x 0.3, a
            // distance of 0.7.
            hero.setX(-0.4f);
            hero.setY(0.0f);
            // Center.BOTH centers the camera on both axes at the hero's new position, which is why
            // the position is set first.
            centerCamera(hero.getX(), hero.getY(), Center.BOTH);
            hero.setDirection("west");
        }
    }

    @Override
    public void manageDialogues(int dialogueChoice) {
        // Negative choices advance an open dialogue; non-negative choices start one, and of those
        // only 1 is handled.
        if(dialogueChoice < 0) {
            // && binds tighter than ||, so this reads as (visible and progress button triggered
            // and choice -1) or (visible and choice -2): -1 needs the button, while -2 advances
            // without checking it.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueChoice == -1 || dialogueManager.returnVisibility() && dialogueChoice == -2) {
                // Only this one dialogue description has content; any other description falls
                // through the switch and does nothing.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_075_fooling_the_rebels":
                        // Each case builds an array of 1 to 4 lines and names its speaker,
                        // companion or hero, with the matching avatar. String suffixes are offset
                        // from the case number: case 3 uses suffixes _7 to _10. Counter values
                        // outside 1 to 12 set nothing.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] statement1 = new String[1];
                                statement1[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_5");
                                dialogueManager.setStatement(statement1, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 2:
                                String[] statement2 = new String[1];
                                statement2[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_6");
                                dialogueManager.setStatement(statement2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] statement3 = new String[4];
                                statement3[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_7");
                                statement3[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_8");
                                statement3[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_9");
                                statement3[3] = _Core.res.getString("dialogue_075_fooling_the_rebels_10");
                                dialogueManager.setStatement(statement3, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 4:
                                String[] statement4 = new String[1];
                                statement4[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_11");
                                dialogueManager.setStatement(statement4, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 5:
                                String[] statement5 = new String[4];
                                statement5[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_12");
                                statement5[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_13");
                                statement5[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_14");
                                statement5[3] = _Core.res.getString("dialogue_075_fooling_the_rebels_15");
                                dialogueManager.setStatement(statement5, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 6:
                                String[] statement6 = new String[2];
                                statement6[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_16");
                                statement6[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_17");
                                dialogueManager.setStatement(statement6, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 7:
                                String[] statement7 = new String[4];
                                statement7[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_18");
                                statement7[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_19");
                                statement7[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_20");
                                statement7[3] = _Core.res.getString("dialogue_075_fooling_the_rebels_21");
                                dialogueManager.setStatement(statement7, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 8:
                                String[] statement8 = new String[2];
                                statement8[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_22");
                                statement8[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_23");
                                dialogueManager.setStatement(statement8, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 9:
                                String[] statement9 = new String[2];
                                statement9[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_24");
                                statement9[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_25");
                                dialogueManager.setStatement(statement9, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 10:
                                String[] statement10 = new String[3];
                                statement10[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_26");
                                statement10[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_27");
                                statement10[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_28");
                                dialogueManager.setStatement(statement10, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 11:
                                String[] statement11 = new String[3];
                                statement11[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_29");
                                statement11[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_30");
                                statement11[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_31");
                                dialogueManager.setStatement(statement11, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 12:
                                String[] statement12 = new String[1];
                                statement12[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_32");
                                dialogueManager.setStatement(statement12, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                        }
                        break;
                }
            }
        }
        else {
            // Any non-negative choice other than 1 does nothing here.
            if(dialogueChoice == 1) {
                // The 13 equals the number of statements this method builds, statement0 below plus
                // cases 1 to 12 above, so keep the two in step when adding or removing a
                // statement.
                dialogueManager.initDialogue("dialogue_075_fooling_the_rebels", 13);
                String[] statement0 = new String[4];
                statement0[0] = _Core.res.getString("dialogue_075_fooling_the_rebels_1");
                statement0[1] = _Core.res.getString("dialogue_075_fooling_the_rebels_2");
                statement0[2] = _Core.res.getString("dialogue_075_fooling_the_rebels_3");
                statement0[3] = _Core.res.getString("dialogue_075_fooling_the_rebels_4");
                dialogueManager.setStatement(statement0, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));

                // Enabled only after initDialogue and the first setStatement, so the dialogue
                // already holds statement 0 when it is switched on.
                dialogueManager.enableDialogue();
            }
        }
    }

    @Override
    public void stageUpdate() {
        // Script steps run only while scriptManager reports a running script; the fader check
        // below runs on every update regardless.
        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {
                // Id 1 waits until no dialogue is visible, opens this stage's dialogue through
                // manageDialogues(1), then switches to id 2, which a later update handles.
                case 1:
                    if(!dialogueManager.returnVisibility()) {
                        manageDialogues(1);
                        // Each step calls stopScript before runScript with the next id; the new id
                        // is read back through getScriptID on the next update.
                        scriptManager.stopScript();
                        scriptManager.runScript(2);
                    }
                    break;
                case 2:
                    // Same visibility check as id 1, but it now passes only once the dialogue
                    // opened there is no longer visible, so the hero moves only after the
                    // conversation ends.
                    if(!dialogueManager.returnVisibility()) {
                        // Cinematic mode restarts here, reversing the "stop" set in runScript(1).
                        hudManager.manageCinematic("start");
                        saveQuo(null, _Core.res.getString("quo_secondary_4_4"));
                        hero.setDirection("east");
                        // The hero runs east from x -0.4; this stage does nothing more with him
                        // until id 3 sees x at or above 0.3.
                        hero.run();
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                    break;
                case 3:
                    // Polled on every update; starting at -0.4, the hero covers 0.7 in x before
                    // this passes.
                    if(hero.getX() >= 0.3f) {
                        // fader.start and setStateChooser(3) pair with the check at the bottom of
                        // this method, where chooser 3 is what selects the switch to Loading once
                        // the fader triggers.
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        // Id 4 has no case in the switch, so from here the script branch does
                        // nothing and only the fader check acts.
                        scriptManager.runScript(4);
                        playFinishSound();
                    }
                    break;
            }
        }

        // Checked on every update, independent of the script id, so the stage change happens
        // whenever the fader started in id 3 triggers.
        if(fader.trigger()) {
            if (fader.getStateChooser() == 3) {
                // Replaces the app state with a Loading state for "Act_3_002" and passes the same
                // fader along.
                _Core.appState = new Loading(_Core, fader, "Act_3_002");
            }
        }
    }

    /**
     * Left empty: this stage adds no drawing of its own.
     */
    @Override
    public void stageRender() {

    }
}
