/*
 * A map stage that builds its layout once in initLevel and then reacts to the game through
 * stageUpdate, runScript and manageDialogues. initLevel places the scenery, the blocking
 * rectangles and two guards, then starts script 1, which puts the hero at the west edge. Each
 * stageUpdate call checks two one-shot events. When the NPC at index 0 dies, it opens a
 * ten-statement guard dialogue, saves a quest entry and adds a blocking rectangle. When the hero
 * walks past x = 0.8, it starts a fade that loads stage "Act_3_012". manageDialogues both opens
 * that dialogue (positive id) and steps through it (negative id), keyed on the dialogue manager's
 * current statement number.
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

/**
 * Stage hooks shared with the rest of the game are overridden here. The two flags below are the
 * only state this subclass adds.
 */
public class Act_3_011 extends Stage {

    /**
     * Set once the NPC at index 0 is found dead, so the dialogue, the quest save and the extra
     * SpaceTool happen a single time. It is never reset.
     */
    boolean killedGuard = false;
    /**
     * Latched when the hero first reaches the exit line, so the halt and the fade start only once
     * even though the hero keeps standing past x = 0.8.
     */
    boolean faderLaunched = false;

    public Act_3_011(State _state, Core _core) {
        super(_state, _core);
    }

    /**
     * Order matters here: finishInit runs before the collections are filled, entities starts as an
     * empty array before any addEntity call, and runScript(1) comes last so the hero move and
     * camera centring act on a fully built stage.
     */
    public void initLevel() {
        name = "Act_3_011";

        width = 1000f;
        height = 1000f;
        chanceToDrop = 30;

        finishInit(0.95f, 0.92f);

        entities = new Entity[0];

        spaceTools = new SpaceTool[] {
                new SpaceTool(-3f, -0.7f, -0.15f, 0.25f),
                new SpaceTool(-0.6f, -0.4f, 0.43859985f, 0.1f),
        };

        // guard_1 and guard_2 share sprites and weapon but differ in their settings. This one is
        // "neutral", passes true where guard_2 passes false, has all numeric stats at 1 or 0, has
        // no target table (null) and ends with 100. guard_2 is "hostile", has real stats, targets
        // "hero" and ends with 500.
        addEntity(
                new Npc(
                        _Core,
                        this,
                        camera,
                        "guard_1",
                        0.43859985f,
                        -0.16320002f,
                        "east",
                        "guard",
                        "shortsword",
                        "guard",
                        "guard",
                        false,
                        "neutral",
                        true,
                        1,
                        1,
                        1,
                        0,
                        0,
                        0,
                        null,
                        100
                )
        );
        // The hostile guard gets its target table from the "hero" entry, so it will pick the hero
        // as a target.
        addEntity(
                new Npc(
                        _Core,
                        this,
                        camera,
                        "guard_2",
                        -0.4181998f,
                        -0.16320002f,
                        "north",
                        "guard",
                        "shortsword",
                        "guard",
                        "guard",
                        false,
                        "hostile",
                        false,
                        34,
                        24,
                        28,
                        0,
                        20,
                        5,
                        _Core.res.getTargetTable("hero"),
                        500
                )
        );
        // Each scenery object receives its position twice, once in its constructor and again in
        // addEntity. The two pairs are identical on every line here, so a moved object needs both
        // pairs edited together. Trees pass 30, the well passes 40, and bushes and herbs pass 0 as
        // the last constructor argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4181998f, -0.74460036f, 30), -0.4181998f, -0.74460036f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.02039997f, -0.46919984f, 30), -0.02039997f, -0.46919984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7446003f, -0.73440033f, 30), -0.7446003f, -0.73440033f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.77520037f, 0.07139997f, 30), -0.77520037f, 0.07139997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.13259998f, -0.25499997f, 40), -0.13259998f, -0.25499997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.50999975f, 0.47939977f, 30), -0.50999975f, 0.47939977f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.08159997f, 0.45899978f, 30), -0.08159997f, 0.45899978f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.45899984f, -0.3875999f, 30), 0.45899984f, -0.3875999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.82620054f, -0.40799987f, 30), 0.82620054f, -0.40799987f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3671999f, 0.4385998f, 30), 0.3671999f, 0.4385998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.74460036f, 0.45899978f, 30), 0.74460036f, 0.45899978f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6324001f, -0.3773999f, 0), 0.6324001f, -0.3773999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.030600028f, -0.3569999f, 0), 0.030600028f, -0.3569999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.59159994f, -0.74460036f, 0), -0.59159994f, -0.74460036f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.19379994f, -0.65280014f, 0), -0.19379994f, -0.65280014f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.32639986f, 0.12239998f, 0), -0.32639986f, 0.12239998f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.2753999f, -0.3467999f, 0), -0.2753999f, -0.3467999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.50999975f, -0.5916f, 0), -0.50999975f, -0.5916f);

        // The path is added as a Texture rather than an entity, and it is the only texture on this
        // stage.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.4181998f, -0.33659992f);

        // Script id 1 is the only id that runScript below acts on.
        scriptManager.runScript(1);
    }

    /**
     * The checks run in a fixed order: script, guard death, exit line, then fader.
     */
    public void stageUpdate() {
        if (scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()) {
            }
        }

        // The test is on npc(0), the first NPC by index. If the entity order above changes, a
        // different NPC would trigger this event.
        if (!killedGuard) {
            if (!npc(0).isAlive()) {
                killedGuard = true;

                // Passing a positive id opens the dialogue from its first statement. Advancing it
                // later goes through the negative-id branch of manageDialogues.
                manageDialogues(1);
                // The first argument to saveQuo is null; only the text entry "quo_secondary_4_6"
                // is supplied.
                saveQuo(null, _Core.res.getString("quo_secondary_4_6"));

                // A new blocking rectangle is added only after the guard dies, so the stage's
                // walkable area changes from that point on.
                addSpacetool(new SpaceTool(-0f, -0.4f, 3f, 0.1f));
            }
        }

        if (!faderLaunched) {
            // The hero starts at x = -0.85 (see runScript), so this fires only after crossing most
            // of the map eastward.
            if (hero.getX() >= 0.8f) {
                faderLaunched = true;

                // The hero is stopped and pending events cleared before the fade begins, so no
                // movement or queued event carries on while the screen fades out.
                hero.halt();
                clearEvents();

                fader.start(4, 60);
                // Chooser 3 is the value tested below. It marks this fade as the one that leaves
                // for the next stage.
                fader.setStateChooser(3);
                playFinishSound();
            }
        }

        // This check runs on every call, not only after faderLaunched is set. A fader trigger with
        // any chooser other than 3 does nothing here.
        if (fader.trigger()) {
            if (fader.getStateChooser() == 3)
                _Core.appState = new Loading(_Core, fader, "Act_3_012");
        }
    }

    /**
     * Events are cleared for every script id, but only id 1 does anything more. Any other id just
     * leaves the event queue empty.
     */
    public void runScript(int _script) {
        clearEvents();

        if (_script == 1) {
            // Cinematic mode is switched off before the hero is moved, so play begins right away
            // with the hero at the west side.
            hudManager.manageCinematic("stop");

            hero.setX(-0.85f);
            hero.setY(-0.5f);
            // The camera is centred on the hero's new position only after setX and setY, so it
            // follows the teleport rather than the old spot.
            centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
            hero.setDirection("east");

            // Ending the script here makes scriptManager.isRunning() false on the next
            // stageUpdate.
            scriptManager.stopScript();
        }
    }

    public void stageRender() {
    }

    /**
     * dialogueID >= 0 starts a dialogue by id. A negative id advances whatever dialogue is open,
     * as described in the comment below.
     */
    public void manageDialogues(int dialogueID) {
        if(dialogueID < 0) {
            // Since && binds tighter than ||, this reads as (visible and button triggered and
            // dialogueID == -1) or (visible and dialogueID == -2), so -2 advances without the button and
            // any other negative value does nothing.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1 || dialogueManager.returnVisibility() && dialogueID == -2) {
                // Only "dialogue_083_surprise_attack" is handled. This string must match the name
                // given to initDialogue, or advancing finds no case.
                switch(dialogueManager.getDialogueDescription()) {
                    case "dialogue_083_surprise_attack":
                        switch(dialogueManager.getCurrentStatement()) {
                            case 1:
                                // Every setStatement call takes the same three things: the lines
                                // of text, the speaker name and the avatar. These must stay
                                // paired, post_guard with the guard avatar and hero with the hero
                                // avatar.
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_2"),
                                                _Core.res.getString("dialogue_083_surprise_attack_3"),
                                        },
                                        _Core.res.getString("post_guard"),
                                        _Core.res.getAvatarKBitmap("guard")
                                );
                                break;
                            case 2:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_4"),
                                                _Core.res.getString("dialogue_083_surprise_attack_5"),
                                                _Core.res.getString("dialogue_083_surprise_attack_6"),
                                                _Core.res.getString("dialogue_083_surprise_attack_7"),
                                        },
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero")
                                );
                                break;
                            case 3:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_8"),

                                        },
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero")
                                );
                                break;
                            case 4:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_9"),
                                                _Core.res.getString("dialogue_083_surprise_attack_10"),
                                                _Core.res.getString("dialogue_083_surprise_attack_11"),
                                                _Core.res.getString("dialogue_083_surprise_attack_12"),
                                        },
                                        _Core.res.getString("post_guard"),
                                        _Core.res.getAvatarKBitmap("guard")
                                );
                                break;
                            case 5:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_13"),
                                                _Core.res.getString("dialogue_083_surprise_attack_14"),
                                                _Core.res.getString("dialogue_083_surprise_attack_15"),
                                        },
                                        _Core.res.getString("post_guard"),
                                        _Core.res.getAvatarKBitmap("guard")
                                );
                                break;
                            case 6:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_16"),

                                        },
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero")
                                );
                                break;
                            case 7:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_17"),
                                                _Core.res.getString("dialogue_083_surprise_attack_18"),
                                                _Core.res.getString("dialogue_083_surprise_attack_19"),
                                                _Core.res.getString("dialogue_083_surprise_attack_20"),
                                        },
                                        _Core.res.getString("post_guard"),
                                        _Core.res.getAvatarKBitmap("guard")
                                );
                                break;
                            case 8:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_21"),
                                                _Core.res.getString("dialogue_083_surprise_attack_22"),
                                        },
                                        _Core.res.getString("post_guard"),
                                        _Core.res.getAvatarKBitmap("guard")
                                );
                                break;
                            case 9:
                                dialogueManager.setStatement(
                                        new String[]{
                                                _Core.res.getString("dialogue_083_surprise_attack_23"),
                                                _Core.res.getString("dialogue_083_surprise_attack_24"),
                                        },
                                        _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero")
                                );
                                break;
                        }
                        break;
                }
            }
        }
        else {
            switch(dialogueID) {
                case 1:
                    // The count 10 equals the opening statement set just below plus the nine
                    // advance cases above. Adding or removing a statement means changing this
                    // number and the cases together.
                    dialogueManager.initDialogue("dialogue_083_surprise_attack", 10);
                    dialogueManager.setStatement(
                            new String[]{
                                    _Core.res.getString("dialogue_083_surprise_attack_1"),

                            },
                            _Core.res.getString("post_guard"),
                            _Core.res.getAvatarKBitmap("guard")
                    );
                    // The dialogue is enabled only after its first statement is set, so it never
                    // shows empty.
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

}
