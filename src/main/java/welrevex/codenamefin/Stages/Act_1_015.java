/*
 * Builds and runs one game stage: a 1000 by 1000 area with scenery, two space tools and a single
 * guard-leader Npc, which is the only Npc added and so is addressed as npc(0) everywhere below.
 * initLevel fills the level and then runs script 1, and runScript places the hero for that script.
 * On each call, stageUpdate drives a fixed chain of events. Walking down to y <= 0 opens the first
 * dialogue and marks script 2, and closing that dialogue turns the guard leader hostile. The
 * leader's death opens a second dialogue, grants rewards and saves. Walking back west past x =
 * -0.7 starts a fade that loads the next stage. manageDialogues both opens a dialogue (positive
 * ID) and advances the open one (negative ID). The three boolean fields make each event fire only
 * once per stage instance.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;

/**
 * Level logic lives in the Stage overrides below. The fields keep the event chain in order across
 * repeated stageUpdate calls.
 */
public class Act_1_015 extends Stage {

    /**
     * Becomes true the first time the hero reaches y <= 0. It keeps the meeting dialogue and
     * script 2 from restarting on every later update while the hero stays south of that line.
     */
    boolean metGuardLeader = false;
    /**
     * Becomes true on the first update that finds npc(0) dead. Without it, the defeat dialogue,
     * both reward items and the save would repeat on every update after the kill. It also unlocks
     * the exit check.
     */
    boolean defeatedGuardLeader = false;
    /**
     * Becomes true when the exit fade is started, so fader.start and the finish sound are not
     * re-issued on each frame while the hero stays west of x = -0.7.
     */
    boolean faderLaunched = false;

    /**
     * Holds no setup of its own. The level content is built later in initLevel, not here.
     */
    public Act_1_015(State state, Core Core) {
        super(state, Core);
    }

    @Override
    public void initLevel() {

        //--------------------------------------------------------------------------------------------------------------
        // Basic data
        //--------------------------------------------------------------------------------------------------------------

        this.name = "Act_1_015";
        this.width = 1000;
        this.height = 1000;

        this.chanceToDrop = 30;

        // Called after the name, size and drop chance are set and before any space tool, Npc or
        // object is added, so those fields already hold this stage's values when it runs.
        finishInit(0.95f, -0.2f);

        //--------------------------------------------------------------------------------------------------------------
        // Entities
        //--------------------------------------------------------------------------------------------------------------

        entities = new Entity[0];

        //--------------------------------------------------------------------------------------------------------------
        // Space tools
        //--------------------------------------------------------------------------------------------------------------

        spaceTools = new SpaceTool[2];
        spaceTools[0] = new SpaceTool(-3f, 0.3f, 0.6f, 0.7f);
        spaceTools[1] = new SpaceTool(-0.15f, -0.3f, 0.5f, 0.5f);

        //--------------------------------------------------------------------------------------------------------------
        // NPCs
        //--------------------------------------------------------------------------------------------------------------

        addEntity(new Npc(_Core, this, this.camera, "guard_leader", 0.18360001f, -0.13259998f, "south", "guard_leader",
                "shortsword", "guard", "guard", false, "neutral", false, 25, 8, 12, 5, 20, 15, null, 300));

        //--------------------------------------------------------------------------------------------------------------
        // Objects
        //--------------------------------------------------------------------------------------------------------------

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.80580044f, 0.3671999f, 0), -0.80580044f, 0.3671999f);
        // Each object's position is passed twice, once to the Object constructor and again to
        // addEntity. The two pairs are identical throughout the list, so any edit to a position
        // must change both. Bushes pass 0 as the last constructor argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.8874006f, 0.7140003f, 0), -0.8874006f, 0.7140003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5711999f, 0.7650004f, 0), -0.5711999f, 0.7650004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2753999f, 0.7140003f, 0), -0.2753999f, 0.7140003f);

        // Tree objects pass 30 as the last constructor argument, where bushes pass 0. This holds
        // for every world_tree entry in the list, including those further down.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.204f, -0.30599988f, 30), 0.204f, -0.30599988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.23459992f, -0.040799968f, 30), -0.23459992f, -0.040799968f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), 0.65280014f, 0.040800028f, 30), 0.65280014f, 0.040800028f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.64260006f, 0.33659992f, 30), -0.64260006f, 0.33659992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), -0.49979976f, 0.26519996f, 30), -0.49979976f, 0.26519996f);

        // A second group of bushes and trees spread across the east and north of the area,
        // following the same duplicated-position pattern as above.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.15299997f, 0.12240004f, 0), -0.15299997f, 0.12240004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.20399994f, 0.31619993f, 0), -0.20399994f, 0.31619993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.36719984f, 0.18360001f, 0), -0.36719984f, 0.18360001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12239998f, 0.8160005f, 0), -0.12239998f, 0.8160005f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5099998f, 0.204f, 0), 0.5099998f, 0.204f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6834002f, 0.3569999f, 0), 0.6834002f, 0.3569999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.6018f, 0.65280014f, 30), 0.6018f, 0.65280014f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.102000035f, 0.7548004f, 0), 0.102000035f, 0.7548004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3467999f, 0.7242003f, 0), 0.3467999f, 0.7242003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_1"), 0.1938f, 0.8976007f, 30), 0.1938f, 0.8976007f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6222001f, -0.36719984f, 0), 0.6222001f, -0.36719984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.010200029f, -0.4283998f, 0), 0.010200029f, -0.4283998f);

        //--------------------------------------------------------------------------------------------------------------
        // Starting scripts
        //--------------------------------------------------------------------------------------------------------------

        scriptManager.runScript(1);

    }

    /**
     * This stage adds nothing to draw of its own, so the body is left empty.
     */
    @Override
    public void stageRender() {
    }

    /**
     * The order of the blocks matters. The script-2 check runs before the meeting check, so on the
     * update that starts script 2 the dialogue was just enabled and the hostility switch waits for
     * a later update. The death check comes before the exit check, so defeatedGuardLeader is
     * already set on the same update that the exit condition first sees it.
     */
    @Override
    public void stageUpdate() {

        // Script 2 (after first dialogue) handling
        if (scriptManager.isRunning() && scriptManager.getScriptID() == 2) {
            // The check passes only once the player has closed the meeting dialogue. The leader's
            // target is then reset to -1 and its behaviour changed from the "neutral" it was
            // created with to "hostile". Stopping the script makes the outer check false
            // afterwards, so this switch happens once.
            if (!dialogueManager.returnVisibility()) {
                npc(0).setTarget(-1);
                npc(0).setBehaviour("hostile");
                scriptManager.stopScript();
            }
        }

        // The hero starts at y = 0.57 (see runScript), so this cannot fire on the first update. It
        // fires only after the hero has walked down to y <= 0. For example, y = 0.02 does nothing
        // and y = -0.01 triggers.
        if (!metGuardLeader) {
            if (hero.getY() <= 0) {
                metGuardLeader = true;
                // The hero is halted and pending events are cleared before the dialogue opens, so
                // movement does not carry on behind the dialogue box.
                hero.halt();
                clearEvents();
                manageDialogues(1);
                // runScript below has no branch for ID 2. The ID serves only as the marker that
                // the first block of stageUpdate polls for, until that block stops the script.
                scriptManager.runScript(2);
            }
        }

        // The death check is evaluated on every update. The flag ensures that the rewards and the
        // save that follow are granted exactly once.
        if (!npc(0).isAlive() && !defeatedGuardLeader) {
            defeatedGuardLeader = true;
            hero.halt();
            clearEvents();
            manageDialogues(2);

            // The jewelry's display name comes from the string resources. The remaining arguments
            // are fixed for this drop: false, "jewelry_arrows", "speed" and 8.
            Jewelry jewelry = new Jewelry(_Core.res.getString("act_1_015_jewelry_drop"), false, "jewelry_arrows", "speed", 8);
            hero.addItem(jewelry, true);

            // The potion is built from two effects, "hp" with 10 and "strength" with 15, and is
            // given to the hero together with the jewelry on the same update.
            PotionEffect effect1 = new PotionEffect("hp", 10);
            PotionEffect effect2 = new PotionEffect("strength", 15);
            Potion potion = new Potion(_Core.res.getString("act_1_015_potion"), effect1, effect2);
            hero.addPotion(potion);

            // The save runs after both items are added, so whatever saveQuo records is taken with
            // the rewards already in the hero's possession.
            saveQuo(null, _Core.res.getString("quo_secondary_3_4"));
        }

        // All three conditions are needed. The fade must not have started yet, the leader must be
        // defeated, and the hero must be back at x <= -0.7. The hero starts at x = -0.8, which
        // already satisfies the position test, so only the defeat flag stops an immediate exit.
        // After the fight, x = -0.65 does nothing and x = -0.72 starts the fade.
        if (!faderLaunched && defeatedGuardLeader && hero.getX() <= -0.7f) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            fader.start(4, 60);
            // The chooser value 3 tags this fade as the exit, and the trigger check below uses it
            // to decide to load the next stage.
            fader.setStateChooser(3);
            playFinishSound();
        }
        // Polled on every update, before and after the fade is launched. The Loading state for
        // "Act_1_016" is created only when the fader reports a trigger and carries chooser 3.
        // Replacing _Core.appState hands control to the loader and passes it this fader.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 3) {
                _Core.appState = new Loading(_Core, fader, "Act_1_016");
            }
        }
    }

    /**
     * Handles only script 1, the opening setup. Any other ID, including 2, falls through without
     * doing anything, and its work is done by polling in stageUpdate instead.
     */
    @Override
    public void runScript(int scriptID) {

        if (scriptID == 1) {

            // A cinematic left running is stopped first, so the player regains control at the
            // start position.
            if (cinematicState.equals("running")) {
                hudManager.manageCinematic("stop");
            }

            // Start hero position
            hero.setX(-0.8f);
            // The hero is placed at (-0.8, 0.57). That is north of the y = 0 meeting line and
            // already west of the x = -0.7 exit line, which is why the exit check also requires
            // defeatedGuardLeader.
            hero.setY(0.57f);
            // The camera is centred on the hero's new position right after it is set, using the
            // vertical centring mode.
            centerCamera(hero.getX(), hero.getY(), Stage.Center.VERTICAL);
            hero.setDirection("east");

            // Script 1 is a one-shot setup, so it stops itself right away rather than staying
            // active for later updates.
            scriptManager.stopScript();

        }

    }

    /**
     * A positive ID opens a dialogue and sets its first statement. A negative ID advances the
     * dialogue that is already open. ID 0 and any positive ID other than 1 or 2 do nothing.
     */
    @Override
    public void manageDialogues(int ID) {

        if (ID < 0) { // If interaction started
            // Because && binds tighter than ||, this reads as (visible and progress button
            // triggered and ID == -1) or (visible and ID == -2). So -2 advances without the
            // button, while -1 needs it, and neither advances a hidden dialogue.
            if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && ID == -1) ||
                    dialogueManager.returnVisibility() && ID == -2) {

                // The open dialogue is chosen by the description string given to initDialogue. A
                // description not listed here is left unchanged.
                switch (dialogueManager.getDialogueDescription()) {

                    case "dialogue_036_guard_leader_dialogue":
                        // Case n supplies the lines shown after statement n, together with the
                        // speaker's name and avatar. The opening statement comes from
                        // manageDialogues(1), so cases 1 to 27 plus that opening give the 28
                        // statements declared in initDialogue. A statement number outside 1 to 27
                        // matches no case and sets nothing.
                        switch (dialogueManager.getCurrentStatement()) {

                            case 1:
                                String[] statements1 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_2"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_3"), _Core.res.getString("dialogue_036_guard_leader_dialogue_4")};
                                dialogueManager.setStatement(statements1, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 2:
                                String[] statements2 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_5"), _Core.res.getString("dialogue_036_guard_leader_dialogue_6")};
                                dialogueManager.setStatement(statements2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 3:
                                String[] statements3 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_7"), _Core.res.getString("dialogue_036_guard_leader_dialogue_8")};
                                dialogueManager.setStatement(statements3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                String[] statements4 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_9"), _Core.res.getString("dialogue_036_guard_leader_dialogue_10")};
                                dialogueManager.setStatement(statements4, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 5:
                                String[] statements5 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_11"), _Core.res.getString("dialogue_036_guard_leader_dialogue_12")};
                                dialogueManager.setStatement(statements5, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 6:
                                String[] statements6 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_13"), _Core.res.getString("dialogue_036_guard_leader_dialogue_14")};
                                dialogueManager.setStatement(statements6, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 7:
                                String[] statements7 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_15"), _Core.res.getString("dialogue_036_guard_leader_dialogue_16"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_17")};
                                dialogueManager.setStatement(statements7, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 8:
                                String[] statements8 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_18"), _Core.res.getString("dialogue_036_guard_leader_dialogue_19")};
                                dialogueManager.setStatement(statements8, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 9:
                                String[] statements9 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_20")};
                                dialogueManager.setStatement(statements9, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 10:
                                String[] statements10 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_20b")};
                                dialogueManager.setStatement(statements10, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 11:
                                String[] statements11 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_21"), _Core.res.getString("dialogue_036_guard_leader_dialogue_22"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_23")};
                                dialogueManager.setStatement(statements11, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 12:
                                String[] statements12 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_24")};
                                dialogueManager.setStatement(statements12, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 13:
                                String[] statements13 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_25"), _Core.res.getString("dialogue_036_guard_leader_dialogue_26"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_27")};
                                dialogueManager.setStatement(statements13, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 14:
                                String[] statements14 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_28"), _Core.res.getString("dialogue_036_guard_leader_dialogue_29")};
                                dialogueManager.setStatement(statements14, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            // Here, and in cases 15 and 16, the same speaker holds two statements
                            // in a row. Speakers do not strictly alternate, so each case names its
                            // own speaker explicitly.
                            case 15:
                                String[] statements15 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_30"), _Core.res.getString("dialogue_036_guard_leader_dialogue_31"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_32"), _Core.res.getString("dialogue_036_guard_leader_dialogue_33")};
                                dialogueManager.setStatement(statements15, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 16:
                                String[] statements16 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_34"), _Core.res.getString("dialogue_036_guard_leader_dialogue_35")};
                                dialogueManager.setStatement(statements16, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 17:
                                String[] statements17 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_36"), _Core.res.getString("dialogue_036_guard_leader_dialogue_36b")};
                                dialogueManager.setStatement(statements17, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 18:
                                String[] statements18 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_37"), _Core.res.getString("dialogue_036_guard_leader_dialogue_37b"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_38"), _Core.res.getString("dialogue_036_guard_leader_dialogue_39")};
                                dialogueManager.setStatement(statements18, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 19:
                                String[] statements19 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_40")};
                                dialogueManager.setStatement(statements19, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 20:
                                String[] statements20 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_41"), _Core.res.getString("dialogue_036_guard_leader_dialogue_42"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_43")};
                                dialogueManager.setStatement(statements20, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 21:
                                String[] statements21 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_44"), _Core.res.getString("dialogue_036_guard_leader_dialogue_45"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_46"), _Core.res.getString("dialogue_036_guard_leader_dialogue_47")};
                                dialogueManager.setStatement(statements21, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 22:
                                String[] statements22 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_48")};
                                dialogueManager.setStatement(statements22, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 23:
                                String[] statements23 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_49"), _Core.res.getString("dialogue_036_guard_leader_dialogue_50"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_51")};
                                dialogueManager.setStatement(statements23, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 24:
                                String[] statements24 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_52")};
                                dialogueManager.setStatement(statements24, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 25:
                                String[] statements25 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_53")};
                                dialogueManager.setStatement(statements25, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                            case 26:
                                String[] statements26 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_54"), _Core.res.getString("dialogue_036_guard_leader_dialogue_55"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_56"), _Core.res.getString("dialogue_036_guard_leader_dialogue_57")};
                                dialogueManager.setStatement(statements26, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 27:
                                String[] statements27 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_58"), _Core.res.getString("dialogue_036_guard_leader_dialogue_59"),
                                        _Core.res.getString("dialogue_036_guard_leader_dialogue_60")};
                                dialogueManager.setStatement(statements27, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;

                        }
                        break;


                    // The defeat dialogue opens with the leader's statement from
                    // manageDialogues(2). Cases 1 and 2 follow it, which makes the 3 statements
                    // declared for it in initDialogue.
                    case "dialogue_037_guards_defeat":
                        switch (dialogueManager.getCurrentStatement()) {

                            case 1:
                                String[] statements1 = {_Core.res.getString("dialogue_037_guards_defeat_3"), _Core.res.getString("dialogue_037_guards_defeat_4")};
                                dialogueManager.setStatement(statements1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                String[] statements2 = {_Core.res.getString("dialogue_037_guards_defeat_5")};
                                dialogueManager.setStatement(statements2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                        }
                        break;
                }

            }


        } else {

            // Each case opens a dialogue under a description string. That string must match the
            // case label used when advancing the dialogue above, or its later statements are never
            // set.
            switch (ID) { // Choosing dialogue

                case 1: // first dialogue with guard leader
                    // The 28 here counts the opening statement plus the 27 advancing cases under
                    // "dialogue_036_guard_leader_dialogue". Adding or removing a case there means
                    // changing this count as well.
                    dialogueManager.initDialogue("dialogue_036_guard_leader_dialogue", 28);
                    String[] statements1 = {_Core.res.getString("dialogue_036_guard_leader_dialogue_1")};
                    dialogueManager.setStatement(statements1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                case 2: // Guards defeated
                    // The 3 here counts the opening statement plus cases 1 and 2 under
                    // "dialogue_037_guards_defeat".
                    dialogueManager.initDialogue("dialogue_037_guards_defeat", 3);
                    String[] statements2 = {_Core.res.getString("dialogue_037_guards_defeat_1"), _Core.res.getString("dialogue_037_guards_defeat_2")};
                    dialogueManager.setStatement(statements2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                    dialogueManager.enableDialogue();
                    break;

            }

        }

    }

}
