/*
 * Builds a single stage: a forest clearing with a campfire and a well, walled by trees, with a
 * path running down it, two patrol NPCs and two guard NPCs. initLevel lays out the map and starts
 * script 1, which walks the hero in from the top edge. From then on, stageUpdate runs on each
 * call. It steps the active script, fires three one-shot triggers as the hero's Y drops past set
 * thresholds, and reacts when the fader finishes. The triggers and scripts chain into a
 * conversation, a fade and re-staging, two more conversations, and a switch of all four NPCs to
 * hostile. Reaching the bottom fades out and loads Act_1_005.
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
 * A stage subclass that supplies the layout, the dialogue text and the scripted sequence.
 * Everything else comes from the Stage base, such as hero, camera, fader, scriptManager,
 * dialogueManager and hudManager.
 */
public class Act_1_004 extends Stage {

    /**
     * One-shot latch. Without it the patrol conversation would restart on every update while the
     * hero stays at or below Y 0.3.
     */
    boolean metPatrol = false;
    /**
     * One-shot latch for the guard conversation at Y -0.3. It is already true when the re-staging
     * puts the hero at Y -0.5, so that jump does not start the conversation again.
     */
    boolean metGuards = false;
    /**
     * One-shot latch for the exit fade at Y -0.9. It keeps fader.start and playFinishSound from
     * repeating while the hero stays past the threshold.
     */
    boolean faderLaunched = false;

    /**
     * Passes the owning state and core to Stage. All level content is set up later in initLevel,
     * not here.
     */
    public Act_1_004(State parent, Core _core) {
        super(parent, _core);
    }

    @Override
    public void initLevel() {

        // Stage identifier string. It has the same form as the "Act_1_005" name handed to Loading
        // when this stage ends.
        name = "Act_1_004";

        // The stage is twice as tall as it is wide. This fits the top-to-bottom route the triggers
        // follow, from Y 1.1 down past -0.9.
        width = 1000f;
        height = 2000f;
        chanceToDrop = 30;

        // Called before the entity array is reset and the content is added. Keep this call ahead
        // of the additions below.
        finishInit(0.47f, -0.65f);

        // Starts with an empty entity array, so everything in this stage comes from the addEntity
        // calls that follow.
        entities  = new Entity[0];

        // Three rectangles, each given as four floats in the same coordinate range as the entity
        // positions. The first spans Y -0.4 to 3, which goes beyond the top of the visible layout.
        spaceTools = new SpaceTool[] {
                new SpaceTool(-0.4f, -0.4f, 0.3f, 3f),
                new SpaceTool(-0.5f, -0.65f, 0.5f, -0.35f),
                new SpaceTool(-0.3f, -1f, 0.3f, -0.5f)
        };

        // The two patrol NPCs, at the same X and 0.08 apart in Y. stageUpdate moves npc(0) and
        // npc(1) together as one pair, so keep them first and in this order if npc(index) follows
        // insertion order.
        addEntity(new Npc(_Core, this, camera, "patrol_1", 0.17340001f, 0.2090999f, "south", "guard", "shortsword", "guard", "guard", true, "neutral", false, 2, 1, 1, 0, 0, 0, null, 100));
        addEntity(new Npc(_Core, this, camera, "patrol_2", 0.17340001f, 0.12749995f, "south", "guard", "shortsword", "guard", "guard", true, "neutral", false, 2, 1, 1, 0, 0, 0, null, 100));

        // The two guards near the campfire at (-0.204, -0.551). The re-staging later lines npc(2)
        // up with npc(3)'s Y, which is -0.551 here, and moves npc(2) to X -0.1 facing west.
        addEntity(new Npc(_Core, this, camera, "guard_1", -0.18359995f, -0.40290022f, "south", "guard", "shortsword", "guard", "guard", true, "neutral", false, 1, 1, 1, 0, 0 ,0, null, 100));
        addEntity(new Npc(_Core, this, camera, "guard_2", -0.31619987f, -0.55080056f, "east", "guard", "shortsword", "guard", "guard", true, "neutral", false, 1, 1, 1, 0, 0 ,0, null, 100));

        // Trees framing the path. Each position is passed twice: once to the Object constructor
        // and once to addEntity. Both copies must change together when a tree is moved. Trees use
        // 30f as their last constructor argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.2651999f, 0.9180014f, 30f), -0.2651999f, 0.9180014f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.25499997f, 0.80580115f, 30f), 0.25499997f, 0.80580115f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.32639986f, 0.6528008f, 30f), -0.32639986f, 0.6528008f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3467999f, 0.47430038f, 30f), 0.3467999f, 0.47430038f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.2651999f, 0.3570001f, 30f), -0.2651999f, 0.3570001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.63240004f, 0.46410036f, 30f), -0.63240004f, 0.46410036f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.69360024f, 0.62730074f, 30f), 0.69360024f, 0.62730074f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.42839986f, 0.7089009f, 30f), 0.42839986f, 0.7089009f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.40799987f, 0.9486015f, 30f), 0.40799987f, 0.9486015f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.48959976f, 0.7803011f, 30f), -0.48959976f, 0.7803011f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4181998f, 0.41820025f, 30f), -0.4181998f, 0.41820025f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.39779982f, 0.19379991f, 30f), -0.39779982f, 0.19379991f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5405999f, 0.2651999f, 30f), 0.5405999f, 0.2651999f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.44879985f, 0.07649998f, 30f), 0.44879985f, 0.07649998f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.60179996f, -0.020400014f, 30f), -0.60179996f, -0.020400014f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7446003f, 0.16319993f, 30f), -0.7446003f, 0.16319993f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.37739983f, -0.14279997f, 30f), -0.37739983f, -0.14279997f);

        // A single herb, beside the path just below Y 0. It uses 0f as its last argument, like the
        // campfire and the bushes.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.22439992f, -0.07650001f, 0f), -0.22439992f, -0.07650001f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5916f, -0.107099995f, 30f), 0.5916f, -0.107099995f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.25499997f, -0.18869995f, 30f), 0.25499997f, -0.18869995f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.67320013f, -0.29069996f, 30f), -0.67320013f, -0.29069996f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.46919984f, -0.46410036f, 30f), 0.46919984f, -0.46410036f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.59159994f, -0.5151005f, 30f), -0.59159994f, -0.5151005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.28559995f, -0.6018007f, 30f), 0.28559995f, -0.6018007f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.6834002f, -0.32640004f, 30f), 0.6834002f, -0.32640004f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4181998f, -0.66810083f, 30f), -0.4181998f, -0.66810083f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.84660053f, -0.5661006f, 30f), -0.84660053f, -0.5661006f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.72420025f, -0.84150124f, 30f), -0.72420025f, -0.84150124f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.34679985f, -0.9180014f, 30f), -0.34679985f, -0.9180014f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.22439998f, -0.8670013f, 30f), 0.22439998f, -0.8670013f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5507999f, -0.7905011f, 30f), 0.5507999f, -0.7905011f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.69360024f, -0.63750076f, 30f), 0.69360024f, -0.63750076f);

        // The campfire sits almost exactly where the hero is placed during re-staging (-0.2,
        // -0.5), so the hero stands at the fire facing north.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.20399994f, -0.55080056f, 0f), -0.20399994f, -0.55080056f);

        // The well is the only object given 40f as its last argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.22439998f, -0.4437003f, 40f), 0.22439998f, -0.4437003f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.7548003f, -0.41820025f, 30f), -0.7548003f, -0.41820025f);

        // Bushes are scattered through the clearing and along the upper path, all with 0f.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.102000035f, -0.63750076f, 0f), 0.102000035f, -0.63750076f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.24479991f, -0.67320085f, 0f), -0.24479991f, -0.67320085f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2753999f, -0.8619013f, 0f), -0.2753999f, -0.8619013f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16320002f, -0.80580115f, 0f), 0.16320002f, -0.80580115f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.091800034f, -0.3927002f, 0f), 0.091800034f, -0.3927002f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4385998f, -0.46920037f, 0f), -0.4385998f, -0.46920037f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1938f, 0.8772013f, 0f), 0.1938f, 0.8772013f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1938f, 0.5202005f, 0f), 0.1938f, 0.5202005f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.21419993f, 0.010199985f, 0f), -0.21419993f, 0.010199985f);

        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.24479997f, -0.0969f, 0f), 0.24479997f, -0.0969f);

        // The upper path is a column of textures at X ≈ 0 (2.98e-08). It alternates path_1 and
        // path_2 from Y 0.847 down to -0.235, about 0.16 to 0.18 apart. The column stops above the
        // campfire area.
        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_1"), this), 2.9802322e-08f, 0.84660125f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_2"), this), 2.9802322e-08f, 0.6630008f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_1"), this), 2.9802322e-08f, 0.45900035f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_2"), this), 2.9802322e-08f, 0.28049994f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_1"), this), 2.9802322e-08f, 0.10199997f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_2"), this), 2.9802322e-08f, -0.07140002f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_1"), this), 2.9802322e-08f, -0.23459992f);

        // The lower path resumes slightly left at X -0.061, at Y -0.770 and -0.933. It runs toward
        // the exit trigger at Y -0.9.
        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_1"), this), -0.06119997f, -0.7701011f);

        addTexture(new Texture(_Core.res.getWorldKBitmap( "world_path_2"), this), -0.06119997f, -0.93330145f);

        // Starts the intro script as the last step, after the hero, camera and entities exist.
        // stageUpdate then watches id 1 until the hero reaches Y 0.8.
        scriptManager.runScript(1);

    }

    /**
     * Only id 1 has setup here. Ids 2 to 5 used by stageUpdate do nothing in this method and
     * depend entirely on the checks in stageUpdate.
     */
    @Override
    public void runScript(int script_id) {

        if(script_id == 1) {

            // Places the hero above the layout at (0, 1.1) on the path column. Script 1 in
            // stageUpdate halts them once Y is at or below 0.8, which is a 0.3 walk.
            hero.setX(0f);
            hero.setY(1.1f);
            // Centres horizontally only, so the vertical camera position stays where it already
            // was at the start.
            centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);

            // Faces the hero and starts the run. Stopping is left to stageUpdate, so without
            // script 1 there the hero would keep running.
            hero.setDirection("north");
            hero.run();

        }

    }

    /**
     * Two modes. Negative ids advance the dialogue already open. Ids 1 to 4 open a new one,
     * setting its opening statement and making it visible. Any other positive id, and 0, does
     * nothing.
     */
    @Override
    public void manageDialogues(int dialogue_id) {
        // Advance mode. The next statement is picked from the open dialogue's description and its
        // current statement number.
        if(dialogue_id < 0) {

            // && binds tighter than ||. So -1 advances only while the dialogue is visible and the
            // progress button has triggered, and -2 advances whenever it is visible. Any other
            // negative id, or a hidden dialogue, does nothing.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogue_id == -1 || dialogueManager.returnVisibility() && dialogue_id == -2) {

                String[] sourceText;

                String dialogueDescription = dialogueManager.getDialogueDescription();
                // A description with no case here, such as dialogue_026_escape_attempt, gets no
                // follow-up statements. A statement number with no case leaves the current
                // statement unchanged.
                switch (dialogueDescription) {
                    // Statements 1 to 4 alternate between hero and patrol. Patrol lines use the
                    // "patrol" speaker name with the guard avatar.
                    case "dialogue_024_patrol_dialogue":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_024_patrol_dialogue_3"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_4")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_024_patrol_dialogue_5"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_6"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_7")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("patrol"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 3:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_024_patrol_dialogue_8"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_9")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_024_patrol_dialogue_10"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_11"),
                                        _Core.res.getString("dialogue_024_patrol_dialogue_12")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("patrol"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                        break;
                    // Statements 1 to 6. The guard speaks twice in a row at 4 and 5. The closing
                    // statement, 6, belongs to the hero.
                    case "dialogue_025_unwelcome_guard_soliciting":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_3"),
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_4")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_5")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 3:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_6")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_7"),
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_8"),
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_9"),
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_10")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 5:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_11"),
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_12")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 6:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_13")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                    // Statements 1 and 2: the guard, then the patrol. After the last one is
                    // dismissed, script 5 turns every NPC hostile.
                    case "dialogue_027_hero_reveal":
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_027_hero_reveal_4")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                            case 2:
                                sourceText = new String[]{
                                        _Core.res.getString("dialogue_027_hero_reveal_5"),
                                        _Core.res.getString("dialogue_027_hero_reveal_6")
                                };
                                dialogueManager.setStatement(sourceText, _Core.res.getString("patrol"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                        break;
                }

            }

        } else {
            // Open mode. Each case calls initDialogue, sets the first statement and calls
            // enableDialogue in that order. Case 2 alone also starts a script.
            switch (dialogue_id) {
                case 1:
                    // The count passed to initDialogue matches the opening statement plus the
                    // follow-up cases above: 1 + 4 = 5 here, 1 + 6 = 7 for dialogue 025, 1 + 0 = 1
                    // for 026 and 1 + 2 = 3 for 027.
                    dialogueManager.initDialogue("dialogue_024_patrol_dialogue", 5);

                    String[] sourceText = new String[]{
                            _Core.res.getString("dialogue_024_patrol_dialogue_1"),
                            _Core.res.getString("dialogue_024_patrol_dialogue_2")
                    };
                    dialogueManager.setStatement(sourceText, _Core.res.getString("patrol"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
                case 2:
                    // Opened by the metGuards trigger when the hero reaches Y -0.3.
                    dialogueManager.initDialogue("dialogue_025_unwelcome_guard_soliciting", 7);

                    sourceText = new String[]{
                            _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_1"),
                            _Core.res.getString("dialogue_025_unwelcome_guard_soliciting_2")
                    };
                    dialogueManager.setStatement(sourceText, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();

                    // Script 2 starts while this conversation is still visible. It waits until the
                    // dialogue is hidden, then launches the re-staging fade.
                    scriptManager.runScript(2);
                    break;
                case 3:
                    // The escape-attempt dialogue has a count of 1 and no progression case, so the
                    // hero's single opening statement is all of it.
                    dialogueManager.initDialogue("dialogue_026_escape_attempt", 1);

                    sourceText = new String[] {
                            _Core.res.getString("dialogue_026_escape_attempt_1"),
                            _Core.res.getString("dialogue_026_escape_attempt_2")
                    };
                    dialogueManager.setStatement(sourceText, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;
                case 4:
                    // Opened by script 4 once the patrol pair has walked down to Y -0.45.
                    // Dismissing it lets script 5 fire.
                    dialogueManager.initDialogue("dialogue_027_hero_reveal", 3);

                    sourceText = new String[] {
                            _Core.res.getString("dialogue_027_hero_reveal_1"),
                            _Core.res.getString("dialogue_027_hero_reveal_2"),
                            _Core.res.getString("dialogue_027_hero_reveal_3")
                    };
                    dialogueManager.setStatement(sourceText, _Core.res.getString("patrol"), _Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    /**
     * Order within one call: first the active script step, then the three position triggers, then
     * the fader result. A trigger that opens a dialogue in this call is therefore first seen as
     * visible by script checks on the next call.
     */
    @Override
    public void stageUpdate() {

        // Only the active script id is stepped. Each case finishes with stopScript, and some also
        // start the next id, so at most one script advances at a time.
        if(scriptManager.isRunning()) {

            switch(scriptManager.getScriptID()) {
                // Waits for the hero's intro run to bring Y to 0.8 or below. This is 0.5 above the
                // patrol trigger at 0.3.
                case 1:
                    if(hero.getY() <= 0.8f) {
                        hero.halt();

                        // Stops the cinematic HUD only if it is running, since this script itself
                        // never started one.
                        if(cinematicState.equals("running")) {
                            hudManager.manageCinematic("stop");
                        }

                        scriptManager.stopScript();
                    }
                    break;
                // Runs once the guard conversation is closed. It sets fader state 4, so
                // fader.trigger() below does the re-staging instead of loading the next stage.
                case 2:
                    if(!dialogueManager.returnVisibility()) {
                        hudManager.manageCinematic("start");
                        fader.start(4, 60);
                        fader.setStateChooser(4);

                        scriptManager.stopScript();
                    }
                    break;
                // Script 3 is started by the re-staging branch. It waits for the fade to finish
                // before showing the hero's escape-attempt line and moving on to script 4.
                case 3:
                    if(!fader.isFading()) {
                        hudManager.manageCinematic("stop");
                        manageDialogues(3);

                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                    }
                    break;
                // Two conditions are checked in the same call. The first starts the patrol walk.
                // The second ends it at Y -0.45.
                case 4:
                    // Requiring both NPCs to be stopped means run() and the cinematic start are
                    // issued once, not on every update while the pair is already walking.
                    if(!dialogueManager.returnVisibility() && !npc(0).isRunning() && !npc(1).isRunning()) {
                        hudManager.manageCinematic("start");
                        npc(0).run();
                        npc(1).run();
                    }

                    // npc(0) starts at Y -0.15 after re-staging, so this fires after a 0.3 walk.
                    // Stopping script 4 here matters: otherwise the halted pair would meet the
                    // start condition again and be set running.
                    if(!dialogueManager.returnVisibility() && npc(0).getY() <= -0.45f) {
                        hudManager.manageCinematic("stop");
                        npc(0).halt();
                        npc(1).halt();
                        manageDialogues(4);

                        scriptManager.stopScript();
                        scriptManager.runScript(5);
                    }
                    break;
                // After the reveal dialogue closes, all four NPCs have their target set to -1 and
                // turn hostile. The script then ends, and nothing else here restarts it.
                case 5:
                    if(!dialogueManager.returnVisibility()) {
                        // Targets are reset before behaviour changes, and all four NPCs get both
                        // calls.
                        npc(0).setTarget(-1);
                        npc(1).setTarget(-1);
                        npc(2).setTarget(-1);
                        npc(3).setTarget(-1);

                        npc(0).setBehaviour("hostile");
                        npc(1).setBehaviour("hostile");
                        npc(2).setBehaviour("hostile");
                        npc(3).setBehaviour("hostile");

                        scriptManager.stopScript();
                    }
                    break;
            }

        }

        // The patrol trigger. It clears pending events and halts the hero before opening dialogue
        // 1, so the conversation starts with the hero stopped.
        if(!metPatrol && hero.getY() <= 0.3f) {
            metPatrol = true;
            clearEvents();
            hero.halt();
            manageDialogues(1);
        }

        // The guard trigger at Y -0.3. Dialogue 2 also chains into script 2, so crossing this line
        // starts the whole re-staging sequence.
        if(!metGuards && hero.getY() <= -0.3f) {
            metGuards = true;
            clearEvents();
            hero.halt();
            manageDialogues(2);
        }

        // The exit at Y -0.9 sets fader state 3 with 30 as the second start argument, instead of
        // the 60 used for the re-staging fade.
        if(!faderLaunched && hero.getY() <= -0.9f) {
            faderLaunched = true;
            clearEvents();
            hero.halt();

            fader.start(4, 30);
            fader.setStateChooser(3);
            playFinishSound();
        }

        // The state chooser set when the fade began decides what happens when it triggers: 3 loads
        // the next stage, 4 re-stages this one.
        if(fader.trigger()) {
            switch(fader.getStateChooser()) {
                case 3:
                    // Replaces the application state with a Loading state for Act_1_005 and hands
                    // over the same fader.
                    _Core.appState = new Loading(_Core, fader, "Act_1_005");
                    break;
                // Rebuilds the scene for the confrontation: the hero at the campfire, npc(2)
                // beside npc(3), the patrol pair behind, full hero HP, then script 3.
                case 4:
                    hero.setX(-0.2f);
                    hero.setY(-0.5f);
                    hero.setDirection("north");

                    // npc(2) is aligned to npc(3)'s current Y before its direction is set. With
                    // the layout above, that puts it at about (-0.1, -0.551).
                    npc(2).setX(-0.1f);
                    npc(2).setY(npc(3).getY());
                    npc(2).setDirection("west");

                    camera.setX(0.68f);
                    camera.setY(0.7f);
                    // The camera is given a fixed position first and then centred on the hero's
                    // new position on both axes, unlike the horizontal-only centring in the intro.
                    centerCamera(hero.getX(), hero.getY(), Center.BOTH);

                    npc(0).setX(-0.15f);
                    npc(0).setY(-0.15f);
                    npc(0).setDirection("north");

                    npc(1).setX(0f);
                    npc(1).setY(-0.15f);
                    npc(1).setDirection("north");

                    // Restores the hero to max HP before the fight that script 5 sets up by
                    // turning the NPCs hostile.
                    hero.manageAttributes("set", "hp", hero.getMaxHP());
                    scriptManager.runScript(3);
                    break;
            }
        }

    }

    /**
     * Left empty. The stage draws nothing beyond what the base rendering of its entities and
     * textures provides.
     */
    @Override
    public void stageRender() {

    }


}
