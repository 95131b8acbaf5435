/*
 * Builds and runs a settlement stage. initLevel lays out seven armed locals, scenery objects and
 * path textures, then starts script 1, which puts the hero at (0, -0.9) facing south. stageUpdate
 * runs each engine cycle and reacts to three things: the hero's position, deaths among locals 1 to
 * 6, and the amulet turning up in the hero's jewelry. It responds by opening dialogues through
 * manageDialogues and starting scripts 3 and 4 on the script manager. manageDialogues opens a
 * dialogue for a non-negative id; for -1 or -2 it feeds the next statement of the open dialogue,
 * chosen by its description and current statement number. The boolean fields are one-shot latches
 * kept across cycles, and the final fader check loads Act_1_020 once script 4 has set the fader's
 * state chooser to 3.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * The constructor only forwards state and core to Stage. All layout happens in initLevel, and
 * stageUpdate reads the locals through npc(0) to npc(6), which initLevel creates.
 */
public class Act_1_019 extends Stage {

    /**
     * Latch for the first arrival at y >= -0.550. Once it is set, the arrival dialogue and the
     * switch that makes locals hittable never run again.
     */
    boolean metFriendlyLocal = false;
    /**
     * Set when dialogue 1 opens. Dialogue 2 turns local 2 neutral only after this, so the order in
     * which the hero talks to locals 1 and 2 decides how local 2 ends up.
     */
    boolean spokeToThief = false;
    /**
     * Speaker label for the dialogue_044 statements spoken by local 1. It starts as the generic
     * local string and becomes the local_thief string only when dialogue 3 or 6 opens. Talking to
     * local 1 first therefore shows the generic label.
     */
    String thiefsName = _Core.res.getString("local");
    /**
     * Speaker label for local 2's dialogue_045 statements. It starts generic and switches to
     * local_thief_adversary when dialogue 1 or 6 opens; for example, talking to local 2 before
     * locals 1 and 6 shows the generic label.
     */
    String thiefsAdversaryName = _Core.res.getString("local");
    /**
     * One latch per local 1 to 6. Each death is counted once even though isAlive keeps returning
     * false on every later cycle.
     */
    boolean killedNpc1 = false;
    boolean killedNpc2 = false;
    boolean killedNpc3 = false;
    boolean killedNpc4 = false;
    boolean killedNpc5 = false;
    boolean killedNpc6 = false;
    /**
     * Number of locals 1 to 6 found dead so far. Reaching exactly 2 starts script 3, which opens
     * the alert and then turns the locals hostile. A value of 6 at the moment script 4 fires
     * unlocks the slaughtered achievement.
     */
    int killedNpcs = 0;
    /**
     * Set once the amulet's localized name is found among the hero's jewelry. It ends the jewelry
     * scan and is required by the exit check on the northern path.
     */
    boolean takenAmulet = false;
    /**
     * Latch so the exit sequence (thanks dialogue plus script 4) starts once, even though the hero
     * may stand inside the exit area for many cycles.
     */
    boolean faderLaunched = false;

    public Act_1_019(State state, Core core) {
        super(state, core);
    }

    /**
     * Fills the level in a fixed order: stage metadata, the seven locals, scenery objects and path
     * textures. Script 1 is started last, after everything is in place.
     */
    @Override
    public void initLevel() {
        name = "Act_1_019";
        width = 1000f;
        height = 2000f;
        chanceToDrop = 30;

        finishInit(0.460f, 1.040f);


        // Starts with no entities. Each addEntity call below adds one, and the trailing numbers
        // record that order; the npc(0) to npc(6) calls in this class use the same numbers as the
        // seven locals.
        entities = new Entity[0];

        // A single default SpaceTool; no other code in this class touches spaceTools.
        spaceTools = new SpaceTool[]{
                new SpaceTool(),
        };

        // Local 0 stands at y about -0.520, just beyond the -0.550 line that triggers the arrival
        // dialogue. stageUpdate later switches it to waiting and, once the amulet is carried, to
        // neutral. Its arguments differ from locals 1 to 6 in facing, starting behaviour and the
        // smaller numeric values.
        addEntity(new Npc(_Core, this, camera,
                "local_friendly",
                0.1428f, -0.5202005f, "north",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "neutral", false, 5, 2, 2, 0,
                20, 10, null, 100)); // 0

        // Locals 1 to 6 share identical arguments and start in the waiting behaviour. Each stands
        // beside one of the huts added below. They are the ones stageUpdate makes hittable, counts
        // when killed and turns hostile in script 3.
        addEntity(new Npc(_Core, this, camera,
                "local_1",
                0.37739983f, -0.2243999f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0, 20, 10, null, 250)); // 1

        addEntity(new Npc(_Core, this, camera,
                "local_2",
                -0.47939983f, -0.29069996f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0, 20, 10, null, 250)); // 2

        addEntity(new Npc(_Core, this, camera,
                "local_3",
                -0.49979982f, -0.010199985f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0,
                20, 10, null, 250)); // 3

        addEntity(new Npc(_Core, this, camera,
                "local_4",
                0.5201998f, 0.06630002f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0,
                20, 10, null, 250)); // 4

        addEntity(new Npc(_Core, this, camera,
                "local_5",
                0.4385998f, 0.41310024f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0,
                20, 10, null, 250)); // 5

        addEntity(new Npc(_Core, this, camera,
                "local_6",
                0.5405998f, 0.6579008f, "south",
                "rebel",
                "sabre", "leather",
                "leather",
                false, "waiting", false, 15, 8, 12, 0,
                20, 10, null, 250)); // 6

        // Scenery objects 7 to 37 receive their position twice, once in the Object constructor and
        // once in addEntity. Both pairs are identical for every object here, so moving an item
        // means editing both pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        -0.2957999f, -0.6069007f, 100f), -0.2957999f,
                -0.6069007f); // 7

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        0.28559992f, -0.88740134f, 100f), 0.28559992f,
                -0.88740134f); // 8

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        -0.41819984f, -0.84660125f, 100f), -0.41819984f,
                -0.84660125f); // 9

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        0.36719987f, -0.63240075f, 100f), 0.36719987f,
                -0.63240075f); // 10

        // Huts 11, 12, 14, 15, 18 and 19 each sit within a few hundredths of one of locals 1 to 6.
        // For example, hut 11 at (0.367, -0.260) stands next to local 1 at (0.377, -0.224).
        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        0.36719987f, -0.2600999f, 30f), 0.36719987f,
                -0.2600999f); // 11

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        -0.4895998f, -0.3111f, 100f), -0.4895998f,
                -0.3111f); // 12

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        -0.82620054f, -0.38760018f, 30f), -0.82620054f,
                -0.38760018f); // 13

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        -0.5099998f, -0.045899987f, 30f), -0.5099998f,
                -0.045899987f); // 14

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        0.50999975f, 0.045900017f, 30f), 0.50999975f,
                0.045900017f); // 15

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_herb"),
                        0.16319996f, -0.091799974f, 0f), 0.16319996f,
                -0.091799974f); // 16

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_2"),
                        -0.5405999f, 0.43350032f, 30f), -0.5405999f,
                0.43350032f); // 17

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        0.4283998f, 0.3876002f, 30f), 0.4283998f,
                0.3876002f); // 18

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_hut"),
                        0.5303998f, 0.6426008f, 30f), 0.5303998f,
                0.6426008f); // 19

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_2"),
                        -0.43859985f, 0.744601f, 30f), -0.43859985f,
                0.744601f); // 20

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.24479991f, 0.50490046f, 0f), 0.24479991f,
                0.50490046f); // 21

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.49979976f, 0.88740134f, 0f), 0.49979976f,
                0.88740134f); // 22

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.7344003f, 0.7905011f, 0f), 0.7344003f,
                0.7905011f); // 23


        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.18359995f, 0.84660125f, 0f), 0.18359995f,
                0.84660125f); // 24

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.16320002f, 0.88230133f, 0f), -0.16320002f,
                0.88230133f); // 25

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.13260004f, 0.7752011f, 0f), -0.13260004f,
                0.7752011f); // 26

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.28559995f, 0.84150124f, 0f), -0.28559995f,
                0.84150124f); // 27

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_herb"),
                        0.14279997f, 0.59160066f, 0f), 0.14279997f,
                0.59160066f); // 28

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_well"),
                        -0.22439998f, -0.5253005f, 30f), -0.22439998f,
                -0.5253005f); // 29

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.30599993f, -0.5202005f, 0f), -0.30599993f,
                -0.5202005f); // 30

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.18360001f, -0.8211012f, 0f), -0.18360001f,
                -0.8211012f); // 31

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.19379994f, -0.7803011f, 0f), 0.19379994f,
                -0.7803011f); // 32

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.20399994f, 0.19889991f, 0f), 0.20399994f,
                0.19889991f); // 33

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.31619993f, 0.091799974f, 0f), -0.31619993f,
                0.091799974f); // 34

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        -0.8058005f, 0.040799987f, 0f), -0.8058005f,
                0.040799987f); // 35

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_tree_3"),
                        0.7854004f, -0.33150005f, 30f), 0.7854004f,
                -0.33150005f); // 36

        addEntity(new welrevex.codenamefin.System.Object(_Core, this,
                        _Core.res.getWorldKBitmap("world_bush"),
                        0.81600046f, -0.18359992f, 0f), 0.81600046f,
                -0.18359992f); // 37

        // Eight path pieces alternate between two bitmaps and run from y -0.928 up to 0.449, all
        // with x within 0.07 of zero. The exit check in stageUpdate accepts x from -0.08 to 0.14
        // at y -0.550 or below, which covers the three lowest pieces.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                0f, -0.92820144f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                0f, -0.72420096f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                0f, -0.5610006f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                -0.0612f, -0.33660007f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                -0.05100003f, -0.12749995f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                -0.05100003f, 0.045900017f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
                -0.040800028f, 0.24479991f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
                -0.040800028f, 0.44880036f);


        // Called only after every entity and texture exists. The placement work for id 1 is in
        // runScript below.
        scriptManager.runScript(1);

    }

    /**
     * Handles the start of a script id. Case 1 sets up the entry and stops at once; case 3 opens
     * the alert dialogue while stageUpdate's case 3 waits for it to close. Ids 2 and 4 fall to
     * default here and do their work only in stageUpdate.
     */
    @Override
    public void runScript(int scriptId) {

        switch (scriptId) {
            case 1:
                /** SCENARIO: PLAYER WALKS INTO A SETTLEMENT */
                hudManager.manageCinematic("stop");
                // The entry point (0, -0.900) lies below the -0.550 line, so the arrival trigger
                // fires only after the hero walks 0.35 further in y.
                hero.setX(0.000f);
                hero.setY(-0.900f);
                // Centres horizontally on the hero's new coordinates. It must come after setX and
                // setY, or it would centre on the old position.
                centerCamera(hero.getX(), hero.getY(), Stage.Center.HORIZONTAL);
                hero.setDirection("south");
                // Stopped in the same call because script 1 has no per-cycle work in stageUpdate's
                // switch.
                scriptManager.stopScript();
                break;

            // Opens the alert dialogue (id 9). stageUpdate's case 3 then turns locals 1 to 6
            // hostile once that dialogue is no longer visible.
            case 3:
                manageDialogues(9);
                break;

            // Ids without a case here, including 2 and 4, do nothing when started.
            default:
                break;
        }

    }

    // negative ids advance the open dialogue, the rest open a new one
    @Override
    public void manageDialogues(int dialogueId) {

        // Negative ids other than -1 and -2 satisfy neither condition below and are ignored, as
        // are non-negative ids without a case.
        if (dialogueId < 0) {

            // Because && binds tighter than ||, this reads as (visible && button triggered && id
            // == -1) || (visible && id == -2). So -1 advances only on a button press, -2 advances
            // without one, and neither does anything while no dialogue is shown.
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueId == -1
                    || dialogueManager.returnVisibility() && dialogueId == -2) {

                // The description is the name passed to initDialogue when the dialogue was opened
                // in the else branch below. Every case string here must match one of those names
                // exactly, or the dialogue never advances.
                String description = dialogueManager.getDialogueDescription();

                // Each description leads to a switch on the statement currently shown, and that
                // case builds the next statement. Going by the string keys, case 1 follows the
                // opening statement, so case k supplies statement k+1. A statement number with no
                // case, such as 25 in dialogue_042, sets nothing.
                switch (description) {
                    case "dialogue_042_settlement_arrival":
                        // Speakers are picked per statement: the local label with the rebel
                        // avatar, or the hero label with the hero avatar. Runs such as cases 9 and
                        // 10 or 21 to 23 keep the local speaking across several statements.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_042_settlement_arrival_2"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_3")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_042_settlement_arrival_4")};
                                dialogueManager.setStatement(si2, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_042_settlement_arrival_5"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_6"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_7"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_8")};
                                dialogueManager.setStatement(si3, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 4:
                                String[] si4 = {_Core.res.getString("dialogue_042_settlement_arrival_9")};
                                dialogueManager.setStatement(si4, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 5:
                                String[] si5 = {_Core.res.getString("dialogue_042_settlement_arrival_10")};
                                dialogueManager.setStatement(si5, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 6:
                                String[] si6 = {_Core.res.getString("dialogue_042_settlement_arrival_11")};
                                dialogueManager.setStatement(si6, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 7:
                                String[] si7 = {_Core.res.getString("dialogue_042_settlement_arrival_12")};
                                dialogueManager.setStatement(si7, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 8:
                                String[] si8 = {_Core.res.getString("dialogue_042_settlement_arrival_13")};
                                dialogueManager.setStatement(si8, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 9:
                                String[] si9 = {_Core.res.getString("dialogue_042_settlement_arrival_14"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_15"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_16"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_17")};
                                dialogueManager.setStatement(si9, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 10:
                                String[] si10 = {_Core.res.getString("dialogue_042_settlement_arrival_18"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_19")};
                                dialogueManager.setStatement(si10, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 11:
                                String[] si11 = {_Core.res.getString("dialogue_042_settlement_arrival_20"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_21")};
                                dialogueManager.setStatement(si11, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 12:
                                String[] si12 = {_Core.res.getString("dialogue_042_settlement_arrival_22"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_22b")};
                                dialogueManager.setStatement(si12, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 13:
                                String[] si13 = {_Core.res.getString("dialogue_042_settlement_arrival_23"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_24")};
                                dialogueManager.setStatement(si13, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 14:
                                String[] si14 = {_Core.res.getString("dialogue_042_settlement_arrival_25"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_26")};
                                dialogueManager.setStatement(si14, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 15:
                                String[] si15 = {_Core.res.getString("dialogue_042_settlement_arrival_27"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_28")};
                                dialogueManager.setStatement(si15, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 16:
                                String[] si16 = {_Core.res.getString("dialogue_042_settlement_arrival_29"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_30"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_31"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_32")};
                                dialogueManager.setStatement(si16, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 17:
                                String[] si17 = {_Core.res.getString("dialogue_042_settlement_arrival_33"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_34"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_35"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_36")};
                                dialogueManager.setStatement(si17, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 18:
                                String[] si18 = {_Core.res.getString("dialogue_042_settlement_arrival_37")};
                                dialogueManager.setStatement(si18, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 19:
                                String[] si19 = {_Core.res.getString("dialogue_042_settlement_arrival_38"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_39"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_40"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_41")};
                                dialogueManager.setStatement(si19, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 20:
                                String[] si20 = {_Core.res.getString("dialogue_042_settlement_arrival_42")};
                                dialogueManager.setStatement(si20, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 21:
                                String[] si21 = {_Core.res.getString("dialogue_042_settlement_arrival_43"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_44"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_45"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_46")};
                                dialogueManager.setStatement(si21, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 22:
                                String[] si22 = {_Core.res.getString("dialogue_042_settlement_arrival_47"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_48"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_49"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_50")};
                                dialogueManager.setStatement(si22, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 23:
                                String[] si23 = {_Core.res.getString("dialogue_042_settlement_arrival_51"),
                                        _Core.res.getString("dialogue_042_settlement_arrival_52")};
                                dialogueManager.setStatement(si23, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 24:
                                String[] si24 = {_Core.res.getString("dialogue_042_settlement_arrival_53")};
                                dialogueManager.setStatement(si24, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // The one case here supplies dialogue_043's second and last statement,
                    // matching the count 2 given when it opens.
                    case "dialogue_043_settlement_arrival_ask":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_043_settlement_arrival_ask_2"),
                                        _Core.res.getString("dialogue_043_settlement_arrival_ask_3"),
                                        _Core.res.getString("dialogue_043_settlement_arrival_ask_4"),
                                        _Core.res.getString("dialogue_043_settlement_arrival_ask_5")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                        }
                        break;
                    // Local 1's statements (case 2 and the opening) are labelled with thiefsName,
                    // not the fixed local label. The field is read each time a statement is built.
                    case "dialogue_044_local_1_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_044_local_1_dialogue_2"),
                                        _Core.res.getString("dialogue_044_local_1_dialogue_3")};
                                dialogueManager.setStatement(si1, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_044_local_1_dialogue_4"),
                                        _Core.res.getString("dialogue_044_local_1_dialogue_5"),
                                        _Core.res.getString("dialogue_044_local_1_dialogue_6")};
                                dialogueManager.setStatement(si2, thiefsName,
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_044_local_1_dialogue_7")};
                                dialogueManager.setStatement(si3, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // Same pattern with thiefsAdversaryName, which labels local 2's statements 3,
                    // 5 and 7 (cases 2, 4 and 6) as well as the opening one.
                    case "dialogue_045_local_2_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_045_local_2_dialogue_2")};
                                dialogueManager.setStatement(si1, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_045_local_2_dialogue_3"),
                                        _Core.res.getString("dialogue_045_local_2_dialogue_4")};
                                dialogueManager.setStatement(si2, thiefsAdversaryName,
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_045_local_2_dialogue_5")};
                                dialogueManager.setStatement(si3, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                String[] si4 = {_Core.res.getString("dialogue_045_local_2_dialogue_6"),
                                        _Core.res.getString("dialogue_045_local_2_dialogue_7")};
                                dialogueManager.setStatement(si4, thiefsAdversaryName,
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 5:
                                String[] si5 = {_Core.res.getString("dialogue_045_local_2_dialogue_8")};
                                dialogueManager.setStatement(si5, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 6:
                                String[] si6 = {_Core.res.getString("dialogue_045_local_2_dialogue_9"),
                                        _Core.res.getString("dialogue_045_local_2_dialogue_10")};
                                dialogueManager.setStatement(si6, thiefsAdversaryName,
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                        }
                        break;
                    // Here the local speaks under the generic local label, even though opening
                    // this dialogue sets thiefsName.
                    case "dialogue_046_local_3_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_046_local_3_dialogue_3"),
                                        _Core.res.getString("dialogue_046_local_3_dialogue_4")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_046_local_3_dialogue_5"),
                                        _Core.res.getString("dialogue_046_local_3_dialogue_5b")};
                                dialogueManager.setStatement(si2, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_046_local_3_dialogue_6"),
                                        _Core.res.getString("dialogue_046_local_3_dialogue_7"),
                                        _Core.res.getString("dialogue_046_local_3_dialogue_8"),
                                        _Core.res.getString("dialogue_046_local_3_dialogue_9")};
                                dialogueManager.setStatement(si3, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 4:
                                String[] si4 = {_Core.res.getString("dialogue_046_local_3_dialogue_10")};
                                dialogueManager.setStatement(si4, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    case "dialogue_047_local_4_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_047_local_4_dialogue_3"),
                                        _Core.res.getString("dialogue_047_local_4_dialogue_4")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                        }
                        break;
                    case "dialogue_048_local_5_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_048_local_5_dialogue_3"),
                                        _Core.res.getString("dialogue_048_local_5_dialogue_4"),
                                        _Core.res.getString("dialogue_048_local_5_dialogue_5")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_048_local_5_dialogue_6")};
                                dialogueManager.setStatement(si2, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    case "dialogue_049_local_6_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_049_local_6_dialogue_2"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_3"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_4"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_5")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_049_local_6_dialogue_6")};
                                dialogueManager.setStatement(si2, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_049_local_6_dialogue_7"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_8"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_9"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_10")};
                                dialogueManager.setStatement(si3, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 4:
                                String[] si4 = {_Core.res.getString("dialogue_049_local_6_dialogue_11"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_12"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_13"),
                                        _Core.res.getString("dialogue_049_local_6_dialogue_14")};
                                dialogueManager.setStatement(si4, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 5:
                                String[] si5 = {_Core.res.getString("dialogue_049_local_6_dialogue_15")};
                                dialogueManager.setStatement(si5, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // Follow-up lines of the alert. Once this dialogue is no longer visible,
                    // stageUpdate's script 3 makes locals 1 to 6 hostile.
                    case "dialogue_052_alert":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_052_alert_5")};
                                dialogueManager.setStatement(si1, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_052_alert_6"),
                                        _Core.res.getString("dialogue_052_alert_7")};
                                dialogueManager.setStatement(si2, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                        }
                        break;
                    // The thanks dialogue shown at the exit. stageUpdate's script 4 waits for it
                    // to stop being visible before starting the fade.
                    case "dialogue_053_thanks":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                String[] si1 = {_Core.res.getString("dialogue_053_thanks_2")};
                                dialogueManager.setStatement(si1, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                String[] si2 = {_Core.res.getString("dialogue_053_thanks_3")};
                                dialogueManager.setStatement(si2, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 3:
                                String[] si3 = {_Core.res.getString("dialogue_053_thanks_4"),
                                        _Core.res.getString("dialogue_053_thanks_5"),
                                        _Core.res.getString("dialogue_053_thanks_6"),
                                        _Core.res.getString("dialogue_053_thanks_7")};
                                dialogueManager.setStatement(si3, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                String[] si4 = {_Core.res.getString("dialogue_053_thanks_8")};
                                dialogueManager.setStatement(si4, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 5:
                                String[] si5 = {_Core.res.getString("dialogue_053_thanks_9"),
                                        _Core.res.getString("dialogue_053_thanks_10")};
                                dialogueManager.setStatement(si5, _Core.res.getString("local"),
                                        _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 6:
                                String[] si6 = {_Core.res.getString("dialogue_053_thanks_11")};
                                dialogueManager.setStatement(si6, _Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // Any other description advances nothing here, including dialogue_050 and
                    // dialogue_051, which consist of their opening statement only.
                    default:
                        break;
                }
            }

        } else {

            // Each non-negative id opens one dialogue in four steps: initDialogue with a
            // description and statement count, build the opening lines, set them with a speaker
            // label and avatar, then enableDialogue. In every dialogue here the count equals the
            // opening statement plus the cases listed under its description above; for example,
            // dialogue_045 has 1 + 6 = 7. Keep them equal when adding lines.
            switch (dialogueId) {
                // Id 0 opens the question dialogue without changing any local's behaviour or any
                // field.
                case 0:
                    dialogueManager.initDialogue("dialogue_043_settlement_arrival_ask", 2);
                    String[] s0 = {_Core.res.getString("dialogue_043_settlement_arrival_ask_1")};
                    dialogueManager.setStatement(s0, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Talking to local 1 makes it neutral, records spokeToThief for id 2, and sets the
                // adversary label used by dialogue_045. Its own opening line still uses
                // thiefsName, which stays generic unless id 3 or 6 ran earlier.
                case 1:
                    npc(1).setBehaviour("neutral");
                    spokeToThief = true;
                    thiefsAdversaryName = _Core.res.getString("local_thief_adversary");
                    dialogueManager.initDialogue("dialogue_044_local_1_dialogue", 4);
                    String[] s1 = {_Core.res.getString("dialogue_044_local_1_dialogue_1")};
                    dialogueManager.setStatement(s1, thiefsName,
                            _Core.res.getAvatarKBitmap("rebel"));
                    dialogueManager.enableDialogue();
                    break;

                // Local 2 is made neutral only if id 1 opened at some earlier point; the dialogue
                // opens either way. Example: talking to 2 and then 1 leaves local 2 as it was,
                // while talking to 1 and then 2 makes both neutral.
                case 2:
                    if (spokeToThief) npc(2).setBehaviour("neutral");
                    dialogueManager.initDialogue("dialogue_045_local_2_dialogue", 7);
                    String[] s2 = {_Core.res.getString("dialogue_045_local_2_dialogue_1")};
                    dialogueManager.setStatement(s2, thiefsAdversaryName,
                            _Core.res.getAvatarKBitmap("rebel"));
                    dialogueManager.enableDialogue();
                    break;

                // Opening this sets thiefsName, which later dialogue_044 statements use as their
                // speaker label.
                case 3:
                    npc(3).setBehaviour("neutral");
                    thiefsName = _Core.res.getString("local_thief");
                    dialogueManager.initDialogue("dialogue_046_local_3_dialogue", 5);
                    String[] s3 = {_Core.res.getString("dialogue_046_local_3_dialogue_1"),
                            _Core.res.getString("dialogue_046_local_3_dialogue_2")};
                    dialogueManager.setStatement(s3, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Ids 4 and 5 only make their local neutral and open a dialogue; they change no
                // shared field.
                case 4:
                    npc(4).setBehaviour("neutral");
                    dialogueManager.initDialogue("dialogue_047_local_4_dialogue", 2);
                    String[] s4 = {_Core.res.getString("dialogue_047_local_4_dialogue_1"),
                            _Core.res.getString("dialogue_047_local_4_dialogue_2")};
                    dialogueManager.setStatement(s4, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                case 5:
                    npc(5).setBehaviour("neutral");
                    dialogueManager.initDialogue("dialogue_048_local_5_dialogue", 3);
                    String[] s5 = {_Core.res.getString("dialogue_048_local_5_dialogue_1"),
                            _Core.res.getString("dialogue_048_local_5_dialogue_2")};
                    dialogueManager.setStatement(s5, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Local 6 sets both labels at once. After it, dialogue_044 and dialogue_045 show
                // their specific labels whichever of locals 1, 2 and 3 is talked to next.
                case 6:
                    npc(6).setBehaviour("neutral");
                    thiefsName = _Core.res.getString("local_thief");
                    thiefsAdversaryName = _Core.res.getString("local_thief_adversary");
                    dialogueManager.initDialogue("dialogue_049_local_6_dialogue", 6);
                    String[] s6 = {_Core.res.getString("dialogue_049_local_6_dialogue_1")};
                    dialogueManager.setStatement(s6, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Opened from stageUpdate when one of locals 2 to 6 dies while local 1 is alive
                // and the kill count after that death is not 2.
                case 7:
                    dialogueManager.initDialogue("dialogue_050_wrong_person", 1);
                    String[] s7 = {_Core.res.getString("dialogue_050_wrong_person_1"),
                            _Core.res.getString("dialogue_050_wrong_person_2"),
                            _Core.res.getString("dialogue_050_wrong_person_3")};
                    dialogueManager.setStatement(s7, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Opened from stageUpdate in the cycle local 1 is first found dead, just before
                // its amulet is placed.
                case 8:
                    dialogueManager.initDialogue("dialogue_051_got_amulet", 1);
                    String[] s8 = {_Core.res.getString("dialogue_051_got_amulet_1")};
                    dialogueManager.setStatement(s8, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Opened by runScript case 3. stageUpdate turns the locals hostile only after this
                // dialogue stops being visible.
                case 9:
                    dialogueManager.initDialogue("dialogue_052_alert", 3);
                    String[] s9 = {_Core.res.getString("dialogue_052_alert_1"),
                            _Core.res.getString("dialogue_052_alert_2"),
                            _Core.res.getString("dialogue_052_alert_3"),
                            _Core.res.getString("dialogue_052_alert_4")};
                    dialogueManager.setStatement(s9, _Core.res.getString("local"),
                            _Core.res.getAvatarKBitmap("rebel"));
                    dialogueManager.enableDialogue();
                    break;

                // The arrival conversation with local 0, opened once when the hero first reaches y
                // >= -0.550. At 25 statements it is the longest in this stage.
                case 10:
                    dialogueManager.initDialogue("dialogue_042_settlement_arrival", 25);
                    String[] s10 = {_Core.res.getString("dialogue_042_settlement_arrival_1")};
                    dialogueManager.setStatement(s10, _Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                // Opened at the exit in the same cycle as script 4. The local speaks statements 1,
                // 3 and 6 and the hero the rest.
                case 11:
                    dialogueManager.initDialogue("dialogue_053_thanks", 7);
                    String[] s11 = {_Core.res.getString("dialogue_053_thanks_1")};
                    dialogueManager.setStatement(s11, _Core.res.getString("local"),
                            _Core.res.getAvatarKBitmap("rebel"));
                    dialogueManager.enableDialogue();
                    break;

                // Ids above 11 open nothing.
                default:
                    break;
            }

        }
    }


    // update, runs every engine cycle
    @Override
    public void stageUpdate() {

        // The script switch runs first in each cycle and only while a script is running. The
        // position, kill, amulet and fader checks below run every cycle and rely on their own
        // latches.
        if (scriptManager.isRunning()) {
            int scriptId = scriptManager.getScriptID();
            switch (scriptId) {
                // Script 2 is a timed sequence: cinematic mode starts when the timer reads 1 with
                // no dialogue showing. Once the timer passes 100 with no dialogue, cinematic mode
                // stops, the hero faces west, dialogue 2 opens and script 3 is started.
                case 2:
                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() == 1)
                        hudManager.manageCinematic("start");

                    if (!dialogueManager.returnVisibility() && scriptManager.getTimer() > 100) {
                        hudManager.manageCinematic("stop");
                        hero.setDirection("west");
                        manageDialogues(2);
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                    break;
                case 3:
                    // once the dialogue closes, all locals turn hostile

                    if (!dialogueManager.returnVisibility()) {
                        // Indices 1 to 6 cover the six waiting locals; local 0 is left out and
                        // keeps its behaviour.
                        for (int i = 1; i < 7; i++) {
                            npc(i).setTarget(-1);
                            npc(i).setBehaviour("hostile");
                        }

                        // Stopped only after the loop, so every local is switched in a single
                        // cycle and the switch is not repeated.
                        scriptManager.stopScript();
                    }
                    break;
                // Script 4 waits for the thanks dialogue opened with it to close, then sends the
                // hero running north into a fade.
                case 4:
                    if (!dialogueManager.returnVisibility()) {
                        hero.setDirection("north");
                        hero.run();
                        hudManager.manageCinematic("start");
                        // The fade start and the state chooser 3 set next are what the last check
                        // in stageUpdate reads. When fader.trigger() is true and the chooser is 3,
                        // appState becomes a Loading state for Act_1_020.
                        fader.start(4, 60);
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        playFinishSound();
                        // Checked once, in the cycle the fade starts. All six of locals 1 to 6
                        // must already be dead; five kills give no achievement, and a later sixth
                        // kill cannot give it because script 4 has stopped.
                        if (killedNpcs == 6)
                            _Core.activity.unlockAchievement("slaughtered");
                    }
                    break;
            }
        }
        // ** Local 0 approaching
        if (!metFriendlyLocal && hero.getY() >= -0.550f) {
            // Set first so this block runs once, on the first cycle the hero's y reaches -0.550.
            metFriendlyLocal = true;
            hero.halt();
            clearEvents();
            manageDialogues(10);

            // Local 0 switches to waiting for the conversation. Locals 1 to 6 are made hittable
            // only here, after the arrival dialogue has been opened.
            npc(0).setBehaviour("waiting");
            for (int i = 1; i < 7; i++) {
                npc(i).makeHittable();
            }
        }

        // Local 1 is the one whose death drops the amulet. Like the other locals, this block
        // starts script 3 when its kill brings the count to exactly two.
        if (!killedNpc1 && !npc(1).isAlive()) {
            // The latch and the count are updated before anything else, so a later kill block in
            // the same cycle reads the new count.
            killedNpc1 = true;
            killedNpcs++;
            // The amulet dialogue opens first; then the amulet is created, marked unequippable and
            // placed at local 1's current coordinates. Its name uses the same resource key the
            // jewelry scan compares against, so both must keep that key.
            manageDialogues(8);
            Jewelry j = new Jewelry(_Core.res.getString("act_1_019_hurt_mans_amulet"), false, "star", "desc_3_hurt_mans_amulet", 0.0f);
            j.makeUnequippable();
            addEntity(j, npc(1).getX(), npc(1).getY());
            if (killedNpcs == 2)
                scriptManager.runScript(3);
        }
        // Locals 2 to 6 share one pattern. Worked case: local 4 dies first, giving a count of 1
        // with local 1 alive, so the wrong-person dialogue opens. Local 1 dies next, giving a
        // count of 2, so the amulet drops and script 3 starts. A third death gives 3, so script 3
        // is not started again, but the wrong-person dialogue reopens if local 1 still lives.
        if (!killedNpc2 && !npc(2).isAlive()) {
            killedNpc2 = true;
            killedNpcs++;
            // An exact count of 2 starts the alert and skips the wrong-person line, even with
            // local 1 alive. Blocks run in order 1 to 6: if locals 2 and 5 die in the same cycle
            // from zero kills, block 2 sees 1 and block 5 sees 2.
            if (killedNpcs == 2) {
                scriptManager.runScript(3);
            } else if (!killedNpc1) {
                manageDialogues(7);
            }
        }

        if (!killedNpc3 && !npc(3).isAlive()) {
            killedNpc3 = true;
            killedNpcs++;
            if (killedNpcs == 2) {
                scriptManager.runScript(3);
            } else if (!killedNpc1) {
                manageDialogues(7);
            }
        }

        if (!killedNpc4 && !npc(4).isAlive()) {
            killedNpc4 = true;
            killedNpcs++;
            if (killedNpcs == 2) {
                scriptManager.runScript(3);
            } else if (!killedNpc1) {
                manageDialogues(7);
            }
        }

        if (!killedNpc5 && !npc(5).isAlive()) {
            killedNpc5 = true;
            killedNpcs++;
            if (killedNpcs == 2) {
                scriptManager.runScript(3);
            } else if (!killedNpc1) {
                manageDialogues(7);
            }
        }

        // The last kill block. With all six latches set, killedNpcs is 6, the value script 4
        // checks for the achievement.
        if (!killedNpc6 && !npc(6).isAlive()) {
            killedNpc6 = true;
            killedNpcs++;
            if (killedNpcs == 2) {
                scriptManager.runScript(3);
            } else if (!killedNpc1) {
                manageDialogues(7);
            }
        }

        // CHECK IF THE HERO CARRIES THE AMULET
        if (!takenAmulet) {
            // Scans slots 0 to 19 and skips null ones, so hero.jewelry needs at least 20 entries.
            // The match is by localized name, so any jewelry with the same name counts as the
            // amulet.
            for (int i = 0; i < 20; i++) {
                if (hero.jewelry[i] != null) {
                    if (hero.jewelry[i].name.equals(_Core.res.getString("act_1_019_hurt_mans_amulet"))) {
                        takenAmulet = true;
                        // Local 0 turns neutral as soon as the amulet is carried. takenAmulet is
                        // never cleared, so the scan stops for good even if the amulet later
                        // leaves the hero's jewelry.
                        npc(0).setBehaviour("neutral");
                        break;
                    }
                }
            }
        }

        // CHECK IF PLAYER WALKED BACK ONTO THE NORTHERN PATH
        if (!faderLaunched && takenAmulet &&
                hero.getY() <= -0.550f &&
                hero.getX() >= -0.08f &&
                hero.getX() <= 0.14f)
        {
            // The exit area requires the amulet, y at or below -0.550, and x from -0.08 to 0.14.
            // Example: (0.00, -0.60) triggers, while (0.20, -0.60) and (0.00, -0.50) do not. The
            // latch is set first so the exit cannot restart on later cycles.
            faderLaunched = true;
            hero.halt();
            clearEvents();
            // The thanks dialogue is opened before script 4 starts, so script 4's wait for a
            // hidden dialogue covers all of the thanks lines.
            manageDialogues(11);
            scriptManager.runScript(4);

        }

        // FADER HANDLER
        if (fader.trigger() && fader.getStateChooser() == 3)
            _Core.appState = new Loading(_Core, fader, "Act_1_020");
    }

    /**
     * This stage adds no drawing of its own in stageRender.
     */
    @Override
    public void stageRender() {

    }

}
