/*
 * Builds and runs one level of the game: a 2000 by 1000 area with three guard NPCs standing by
 * three huts, trees, bushes, herbs and a campfire, with the hero placed at the west side by script
 * 1. The dialogue method drives three guard conversations: the first two calm a guard, and the
 * third turns all three guards hostile and sets canExit. On each stageUpdate call, once canExit is
 * set and the hero reaches x 0.90, the level halts the hero, starts a fade tagged with chooser 3,
 * and swaps the app state to a Loading state for "Act_3_013" when that fade triggers. The two
 * boolean fields are the only state shared between the dialogue code and the update code.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

public class Act_3_012 extends Stage {

    /**
     * Set only by dialogue ID 2, the conversation that turns the guards hostile; until then
     * stageUpdate ignores the hero crossing the exit line.
     */
    boolean canExit = false;
    /**
     * One-shot latch so the fade, halt and finish sound start once, even though the hero stays
     * past x 0.90 on later updates.
     */
    boolean faderLaunched = false;

    /**
     * Passes both arguments straight to Stage; all level setup happens in initLevel, not here.
     */
    public Act_3_012(State _AppState, Core core) {
        super(_AppState, core);
    }

    /**
     * Fills in the level: size, layout, entities and collision tools, then starts script 1.
     * Entities are created in a fixed order, so the indices that npc(0), npc(1) and npc(2) use
     * elsewhere depend on this order.
     */
    @Override
    public void initLevel() {

        name = "Act_3_012";

        width = 2000f;
        height = 1000f;

        chanceToDrop = 30;

        // Called after the size and drop chance are set and before any entity is added.
        finishInit(0.47f, 0.37f);

        // Resets the entity array to empty so the addEntity calls below start from a fresh list.
        entities = new Entity[0];

        // A single SpaceTool whose first span runs from -3 to 3, far wider than the roughly -0.45
        // to 1.0 range the entity coordinates below use.
        spaceTools = new SpaceTool[]{

        new SpaceTool(-3.00f, -0.25f, 3.00f, 0.25f)

        };

        // The three guards share every argument but name and x; each x sits about 0.005 right of a
        // hut's x below (0.0408 vs 0.0357, 0.3417 vs 0.3366, 0.6324 vs 0.6273), so moving a hut
        // means moving its guard too.
        addEntity(new Npc(_Core, this, camera, "guard_1", 0.040799987f, -0.22439995f, "south", "guard", "shortsword",
                "guard", "guard", false, "waiting", false, 36, 26, 30, 0, 20, 5, null, 500));

        addEntity(new Npc(_Core, this, camera, "guard_2", 0.34170008f, -0.22439995f, "south", "guard", "shortsword",
                "guard", "guard", false, "waiting", false, 36, 26, 30, 0, 20, 5, null, 500));

        addEntity(new Npc(_Core, this, camera, "guard_3", 0.63240075f, -0.22439995f, "south", "guard", "shortsword",
                "guard", "guard", false, "waiting", false, 36, 26, 30, 0, 20, 5, null, 500));

        // Scenery

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.40290025f, -0.26519993f, 30),
                -0.40290025f, -0.26519993f);

        // Scenery objects use the fully qualified name because a plain Object would resolve to
        // java.lang.Object. Each call passes the same x and y twice, once to the constructor and
        // once to addEntity, so edit both together.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.19889994f, -0.27539992f, 30),
                -0.19889994f, -0.27539992f);

        // The three huts share one y (-0.2652) and stand about 0.30 apart along x, matching the
        // three guards' spacing.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.035699986f, -0.26519993f, 40),
                0.035699986f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.33660007f, -0.26519993f, 40),
                0.33660007f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.62730074f, -0.26519993f, 40),
                0.62730074f, -0.26519993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.84150124f, -0.3263999f, 30),
                0.84150124f, -0.3263999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.9996016f, -0.28559992f, 0),
                0.9996016f, -0.28559992f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.15809993f, -0.44879982f, 30),
                0.15809993f, -0.44879982f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.19889991f, -0.3263999f, 0),
                0.19889991f, -0.3263999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13259998f, -0.2957999f, 0),
                -0.13259998f, -0.2957999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.32130006f, -0.23459995f, 0),
                -0.32130006f, -0.23459995f);

        // This row and the tree_1 group below form the upper band of scenery, with y from about
        // 0.39 to 0.64, well above the guards' y of -0.2244.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.3825002f, 0.6426001f, 30),
                -0.3825002f, 0.6426001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.19379994f, 0.61200005f, 30),
                -0.19379994f, 0.61200005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.005099985f, 0.6324001f, 30),
                0.005099985f, 0.6324001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.16829993f, 0.41819987f, 30),
                0.16829993f, 0.41819987f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.28049994f, 0.3875999f, 30),
                0.28049994f, 0.3875999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.42840028f, 0.43859985f, 30),
                0.42840028f, 0.43859985f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.58140063f, 0.6324001f, 30),
                0.58140063f, 0.6324001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.7701011f, 0.61200005f, 30),
                0.7701011f, 0.61200005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.9639015f, 0.6426001f, 30),
                0.9639015f, 0.6426001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.46920037f, -0.24479991f, 0),
                0.46920037f, -0.24479991f);

        // The campfire has the same x as guard_2 (0.3417) and sits 0.102 higher, between the
        // middle hut and the hero's start height of 0.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.34170008f, -0.12239998f, 0),
                0.34170008f, -0.12239998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.091800004f, 0.05100003f, 0),
                -0.091800004f, 0.05100003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.729301f, -0.12239998f, 0),
                0.729301f, -0.12239998f);

        // Runs last, after every entity exists; runScript below handles ID 1 by moving the hero,
        // so the hero must already be placed in the stage before this call.
        scriptManager.runScript(1);

    }

    @Override
    public void runScript(int scriptID) {

                // Clears events for every script ID, even IDs with no branch below, which then do
                // nothing else.
                clearEvents();
                if(scriptID == 1) {
                    hudManager.manageCinematic("stop");
                    // Starts the hero at x -0.4, well west of the 0.90 exit line that stageUpdate
                    // checks.
                    hero.setX(-0.4f);
                    hero.setY(0f);
                    // Centers on the hero's new position; done after setX and setY so the camera
                    // uses the updated coordinates.
                    centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                    hero.setDirection("east");
                    // Script 1 is a one-step setup, so it stops itself right after placing the
                    // hero and camera.
                    scriptManager.stopScript();
                }
    }

    @Override
    public void manageDialogues(int dialogueID) {

        // Stays -1 when the open dialogue's description matches none of the three cases, and then
        // the switch on it below does nothing.
        int decisionIndex = -1;

        // A negative dialogueID moves an open dialogue forward. A value of 0 or more starts the
        // dialogue for that guard. Values other than 0, 1 and 2 do nothing.
        if(dialogueID < 0) {
            // && binds tighter than ||, so this reads as (visible && button pressed && dialogueID
            // == -1) || (visible && dialogueID == -2). Only -1 waits for the progress button; -2
            // advances the dialogue without it.
            if (dialogueManager.returnVisibility() && this.dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {
                // Maps the open dialogue back to its guard: description 084 gives 0, 085 gives 1,
                // 086 gives 2, the same numbers used as dialogueID when each one starts.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_084_looking_for_guards_friend_1":
                        decisionIndex = 0;
                        break;
                    case "dialogue_085_looking_for_guards_friend_2":
                        decisionIndex = 1;
                        break;
                    case "dialogue_086_looking_for_guards_friend_3":
                        decisionIndex = 2;
                        break;
                }
                switch (decisionIndex) {
                    case 0:
                        // Statements are picked by getCurrentStatement; the opening line is set
                        // when the dialogue starts, so the cases here begin at 1, with guard and
                        // hero lines taking turns.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                // Guard lines use the "post_guard" name string with the "guard"
                                // avatar; hero lines use "hero" for both.
                                String[] rpguard1 = {_Core.res.getString("dialogue_084_looking_for_guards_friend_1_2"),
                                        _Core.res.getString("dialogue_084_looking_for_guards_friend_1_3")};
                                dialogueManager.setStatement(rpguard1, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 2:
                                String[] rphero1 = {_Core.res.getString("dialogue_084_looking_for_guards_friend_1_4"),
                                        _Core.res.getString("dialogue_084_looking_for_guards_friend_1_5")};
                                dialogueManager.setStatement(rphero1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        // Dialogue 084 has two follow-up statements, so any statement number past
                        // 2 sets nothing new here.
                        break;
                    // Dialogue 085 runs four follow-up statements, alternating guard and hero,
                    // before it ends.
                    case 1:
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] rpguard1 = {_Core.res.getString("dialogue_085_looking_for_guards_friend_2_2"),
                                        _Core.res.getString("dialogue_085_looking_for_guards_friend_2_3")};
                                dialogueManager.setStatement(rpguard1, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 2:
                                String[] rphero1 = {_Core.res.getString("dialogue_085_looking_for_guards_friend_2_4"),
                                        _Core.res.getString("dialogue_085_looking_for_guards_friend_2_5")};
                                dialogueManager.setStatement(rphero1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] rpguard2 = {_Core.res.getString("dialogue_085_looking_for_guards_friend_2_6"),
                                        _Core.res.getString("dialogue_085_looking_for_guards_friend_2_7")};
                                dialogueManager.setStatement(rpguard2, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 4:
                                String[] rphero2 = {_Core.res.getString("dialogue_085_looking_for_guards_friend_2_8"),
                                        _Core.res.getString("dialogue_085_looking_for_guards_friend_2_9")};
                                dialogueManager.setStatement(rphero2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // Dialogue 086 is the longest, with nine follow-ups; cases 7 and 9 give the
                    // guard four and three lines in one statement.
                    case 2:
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] rpguard1 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_2")};
                                dialogueManager.setStatement(rpguard1, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 2:
                                String[] rphero1 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_3"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_4")};
                                dialogueManager.setStatement(rphero1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] rpguard2 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_5")};
                                dialogueManager.setStatement(rpguard2, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 4:
                                String[] rphero2 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_6")};
                                dialogueManager.setStatement(rphero2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 5:
                                String[] rpguard3 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_7")};
                                dialogueManager.setStatement(rpguard3, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 6:
                                String[] rphero3 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_8")};
                                dialogueManager.setStatement(rphero3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 7:
                                String[] rpguard4 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_9"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_10"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_11"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_12")};
                                dialogueManager.setStatement(rpguard4, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 8:
                                String[] rphero4 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_13")};
                                dialogueManager.setStatement(rphero4, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 9:
                                String[] rpguard5 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_14"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_15"),
                                        _Core.res.getString("dialogue_086_looking_for_guards_friend_3_16")};
                                dialogueManager.setStatement(rpguard5, _Core.res.getString("post_guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                        break;
                }
            }
        } else {
            // Starting a dialogue: each case fixes its description string, a statement count, the
            // hero's opening line and then shows the box. The count matches the statements this
            // method supplies: 3 for 084 (opening plus cases 1 and 2), 5 for 085, 10 for 086.
            switch (dialogueID) {
                case 0:
                    // Guard 0 turns neutral before its dialogue is shown.
                    npc(0).setBehaviour("neutral");
                    dialogueManager.initDialogue("dialogue_084_looking_for_guards_friend_1", 3);
                    String[] statements1 = {_Core.res.getString("dialogue_084_looking_for_guards_friend_1_1")};
                    dialogueManager.setStatement(statements1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                case 1:
                    npc(1).setBehaviour("neutral");
                    dialogueManager.initDialogue("dialogue_085_looking_for_guards_friend_2", 5);
                    String[] statements2 = {_Core.res.getString("dialogue_085_looking_for_guards_friend_2_1")};
                    dialogueManager.setStatement(statements2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                // This case does not check whether dialogues 0 and 1 were seen; any caller that
                // passes 2 unlocks the exit and turns every guard hostile.
                case 2:
                    // Set before the dialogue opens, so the exit check in stageUpdate can pass as
                    // soon as the hero reaches x 0.90, even while this dialogue is still on
                    // screen.
                    canExit = true;
                    // Each of the three guards gets the same three calls in the same order: target
                    // reset to -1, hostile behaviour, then makeActive.
                    npc(0).setTarget(-1);
                    npc(1).setTarget(-1);
                    npc(2).setTarget(-1);
                    npc(0).setBehaviour("hostile");
                    npc(1).setBehaviour("hostile");
                    npc(2).setBehaviour("hostile");
                    npc(0).makeActive();
                    npc(1).makeActive();
                    npc(2).makeActive();
                    // Saves the quo string with a null first argument before the dialogue is set
                    // up.
                    saveQuo(null, _Core.res.getString("quo_secondary_4_5b"));
                    dialogueManager.initDialogue("dialogue_086_looking_for_guards_friend_3", 10);
                    String[] statements3 = {_Core.res.getString("dialogue_086_looking_for_guards_friend_3_1")};
                    dialogueManager.setStatement(statements3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    /**
     * Handles the exit: a one-shot fade start when the hero crosses the line, then a state swap
     * once that fade triggers.
     */
    @Override
    public void stageUpdate() {

        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {

            }
        };

        // All three conditions must hold: no fade started yet, the hero at or past x 0.90, and
        // canExit set by dialogue ID 2. For example, a hero at x 0.95 before that dialogue does
        // nothing.
        if(!faderLaunched && hero.getX() >= 0.90f && canExit) {
            faderLaunched = true;
            // Stops the hero and clears pending events so no further movement or events run while
            // the fade plays.
            hero.halt();
            clearEvents();
            fader.start(4, 60);
            // Tags the fade with chooser 3, which the check below requires, so another fade with a
            // different chooser cannot trigger the level change.
            fader.setStateChooser(3);
            playFinishSound();

        }
        // Checked on every update, outside the latch above, because the fade triggers on a later
        // call than the one that started it.
        if(fader.trigger() && fader.getStateChooser() == 3) {
            _Core.appState = new Loading(_Core, fader, "Act_3_013");
        }

    }

    @Override
    public void stageRender() {

    }
}
