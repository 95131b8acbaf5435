/*
 * Builds an outdoor map of trees, a hut, a campfire, bushes, a well, herbs, paths and four NPCs,
 * then plays a scripted encounter driven by the hero's position. initLevel fills the map and runs
 * script 1, which places the hero. stageUpdate checks the hero's coordinates every frame. Crossing
 * set x thresholds starts script 2 (two NPCs run in from both sides), then dialogue 2, then
 * dialogue 3 together with script 3 (two NPCs turn hostile). Reaching the south-east corner starts
 * the fader, and its trigger swaps the app state to a Loading state for "Act_1_004".
 * manageDialogues opens a dialogue for a positive ID and advances the open one for -1 or -2.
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

public class Act_1_003 extends Stage {
    /**
     * One-shot flags for the position triggers in stageUpdate; each is set true the first time its
     * condition holds and is never cleared here, so each event fires at most once per stage
     * instance. ambushed also switches on the per-frame facing logic for npc(0) and npc(1).
     */
    boolean ambushed = false;
    boolean thoughtsAboutInformations = false;
    boolean suspicions = false;
    boolean faderLaunched = false;
    boolean unlockedAchievement = false;

    public Act_1_003(State currState, Core core) {
        super(currState, core);
    }

    @Override
    public void initLevel() {
        // Stage name, map size and drop chance are fields of the Stage base class; only their
        // values are chosen here.
        name = "Act_1_003";
        width = 2000.0F;
        height = 1000.0F;

        chanceToDrop = 30;

        finishInit(0.48F, 0.36F);
        // The entity array is reset to empty before any addEntity call, so the NPCs and objects
        // below are the only entities the stage holds.
        entities = new Entity[0];
        // A single SpaceTool is placed at (-1.5, -1.5), the same point used as the starting
        // position of the two ambusher NPCs below.
        spaceTools = new SpaceTool[] {
                new SpaceTool(-1.5F, -1.5F, 0.85F, 0.4F)
        };

        // Both ambushers start at (1.5, -1.5), away from every scenery object, and stay there
        // until script 2 moves npc(0) and npc(1) onto the hero's row. runScript and stageUpdate
        // address the NPCs only by index 0 to 3.
        addEntity(new Npc(_Core, this, this.camera, "ambusher_1", 1.5F, -1.5F, "south", "guard",
                "shortsword", "guard", "guard", false, "neutral", false,
                4, 1, 2, 0, 20, 5, null, 0));
        addEntity(new Npc(_Core, this, this.camera, "ambusher_2", 1.5F, -1.5F, "south", "guard",
                "shortsword", "guard", "guard", false, "neutral", false,
                4, 1, 2, 0, 20, 5, null, 0));
        // The two guards stand on either side of the campfire at y = -0.0306, facing each other
        // (east and west). Script 3 later switches npc(2) and npc(3) from "neutral" to "hostile".
        addEntity(new Npc(_Core, this, this.camera, "guard_1", 0.46920037F, -0.030599969F, "east", "guard",
                "shortsword", "guard", "guard", true, "neutral", false,
                2, 1, 2, 0, 20, 5, null, 100));
        addEntity(new Npc(_Core, this, this.camera, "guard_2", 0.6120007F, -0.030599969F, "west", "guard",
                "shortsword", "guard", "guard", true, "neutral", false,
                2, 1, 2, 0, 20, 5, null, 100));
        // Each Object gets its bitmap, position and a float value, and addEntity receives the same
        // x and y again. The trees form a border around the camp area on the right half of the
        // map.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), -0.41310027F, -0.24479994F, 20.0F), -0.41310027F, -0.24479994F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), -0.28049996F, -0.35699987F, 20.0F), -0.28049996F, -0.35699987F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), -0.35190013F, 0.4691998F, 20.0F), -0.35190013F, 0.4691998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), -0.13259998F, -0.26519993F, 20.0F), -0.13259998F, -0.26519993F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), -0.18359995F, 0.5405999F, 20.0F), -0.18359995F, 0.5405999F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.020399984F, 0.49979982F, 20.0F), 0.020399984F, 0.49979982F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.050999988F, -0.37739983F, 20.0F), 0.050999988F, -0.37739983F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.2141999F, -0.30599988F, 20.0F), 0.2141999F, -0.30599988F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.2090999F, 0.6426001F, 20.0F), 0.2090999F, 0.6426001F);
        // These two trees, and no others, pass 100.0F instead of 20.0F as the Object's fourth
        // argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.40290022F, -0.5405998F, 100.0F), 0.40290022F, -0.5405998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.58140063F, -0.612F, 100.0F), 0.58140063F, -0.612F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.28049994F, -0.6936002F, 20.0F), 0.28049994F, -0.6936002F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.38250017F, 0.7548004F, 20.0F), 0.38250017F, 0.7548004F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.6120007F, 0.87720066F, 20.0F), 0.6120007F, 0.87720066F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.9486015F, -0.5201998F, 20.0F), 0.9486015F, -0.5201998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.9894016F, -0.040799968F, 20.0F), 0.9894016F, -0.040799968F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.8670013F, 0.28559995F, 20.0F), 0.8670013F, 0.28559995F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.8211012F, 0.7650004F, 20.0F), 0.8211012F, 0.7650004F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_tree_3"), 0.9945016F, 0.6324001F, 20.0F), 0.9945016F, 0.6324001F);

        // Hut
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_hut"), 0.5355005F, -0.22439992F, 40.0F), 0.5355005F, -0.22439992F);

        // Campfire
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_campfire"), 0.54060054F, 0.05F, 0.0F), 0.54060054F, -0.030599969F);

        // Bushes pass 0.0F as the fourth argument, as the herbs and the campfire do.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.5202005F, 0.41819987F, 0.0F), 0.5202005F, 0.41819987F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.48960042F, 0.6324001F, 0.0F), 0.48960042F, 0.6324001F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.7089009F, 0.49979982F, 0.0F), 0.7089009F, 0.49979982F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.89760137F, 0.40799987F, 0.0F), 0.89760137F, 0.40799987F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.89760137F, -0.38759983F, 0.0F), 0.89760137F, -0.38759983F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.67320085F, -0.6936002F, 0.0F), 0.67320085F, -0.6936002F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.63750076F, -0.9588008F, 0.0F), 0.63750076F, -0.9588008F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.88740134F, -0.8364005F, 0.0F), 0.88740134F, -0.8364005F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.6579008F, -0.20399994F, 0.0F), 0.6579008F, -0.20399994F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.34170008F, -0.36719984F, 0.0F), 0.34170008F, -0.36719984F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.34170008F, 0.22439998F, 0.0F), 0.34170008F, 0.22439998F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.4335003F, 0.3569999F, 0.0F), 0.4335003F, 0.3569999F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), -0.08160001F, 0.1938F, 0.0F), -0.08160001F, 0.1938F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.11729996F, -0.2753999F, 0.0F), 0.11729996F, -0.2753999F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), -0.025500014F, -0.33659986F, 0.0F), -0.025500014F, -0.33659986F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.7803011F, 0.25499997F, 0.0F), 0.7803011F, 0.25499997F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.89250135F, -0.94860077F, 0.0F), 0.89250135F, -0.94860077F);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_bush"), 0.6426008F, -0.48959976F, 0.0F), 0.6426008F, -0.48959976F);

        // The well takes 40.0F, the same value as the hut.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_well"), 0.6426008F, 0.21419999F, 40.0F), 0.6426008F, 0.21419999F);

        // Herbs
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), 0.37740016F, -0.22439992F, 0.0F), 0.37740016F, -0.22439992F);
        // These herbs use the addEntity overload without a separate position, unlike every object
        // above. They cluster around (-0.1..0.0, -0.76..-0.88), inside the region x <= 0 and y <=
        // -0.6 that unlocks the herb-clearing achievement in stageUpdate.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), 0.0F, -0.88F, 0.0F));
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), -0.1F, -0.88F, 0.0F));
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), -0.05F, -0.77F, 0.0F));
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), -0.15F, -0.79F, 0.0F));
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, this._Core.res.getWorldKBitmap("world_herb"), -0.08F, -0.76F, 0.0F));

        // Paths
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.7752011F, -0.8262005F);
        // The two path textures run near x = 0.77 from y = -0.43 down to y = -0.83. That leads
        // into the exit zone x >= 0.67 and y <= -0.8, which starts the fader in stageUpdate.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.7701011F, -0.4283998F);

        // Script 1 runs only after every entity exists, so the hero placement and the camera
        // centering see the finished map.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {
        // Script IDs come from scriptManager.runScript. Script 2 is left running on purpose, while
        // scripts 1 and 3 call stopScript before returning.
        switch(scriptID) {
            case 1:
                // The hero starts at x = -0.45 facing east, so they must walk 0.25 east to reach
                // the ambush threshold of -0.2 in stageUpdate.
                hero.setX(-0.45F);
                hero.setY(0.0F);
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                hero.setDirection("east");

                // The cinematic is stopped only if it is already marked "running", which avoids a
                // "stop" call when no cinematic was ever started.
                if(cinematicState.equals("running")) {
                    hudManager.manageCinematic("stop");
                }

                scriptManager.stopScript();
                break;

            case 2:
                // The cinematic starts and the hero halts, so the hero stands still at roughly x =
                // -0.2 while the NPCs close in.
                hudManager.manageCinematic("start");
                hero.halt();

                // npc(0) runs east from x = -0.6 and npc(1) runs west from x = 0.2, both on the
                // hero's row. stageUpdate halts them at x >= -0.25 and x <= -0.15 respectively.
                // With the hero near -0.2, that leaves one NPC just west and one just east of the
                // hero.
                npc(0).setX(-0.6F);
                npc(0).setY(hero.getY());
                npc(0).setDirection("east");
                npc(0).run();

                npc(1).setX(0.2F);
                npc(1).setY(hero.getY());
                npc(1).setDirection("west");
                npc(1).run();
                // No stopScript here: the script stays running so that the script-2 block in
                // stageUpdate keeps polling the NPC positions.
                break;

            case 3:
                // setTarget(-1) is applied to both NPCs together with the switch to "hostile",
                // before the script stops within the same call.
                npc(2).setTarget(-1);
                npc(2).setBehaviour("hostile");

                npc(3).setTarget(-1);
                npc(3).setBehaviour("hostile");

                scriptManager.stopScript();
                break;
        }
    }

    /**
     * Empty override, so the stage draws nothing beyond what the base class renders.
     */
    @Override
    public void stageRender() {
    }

    @Override
    public void manageDialogues(int dialogueID) {
        // A negative ID advances the open dialogue, and a non-negative ID opens a new one.
        if(dialogueID < 0) {
            // && binds tighter than ||, so the test reads (visible && progress button triggered &&
            // id == -1) || (visible && id == -2). For -2 the button check is skipped, so a caller
            // can advance the dialogue without a button press.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1
                    || dialogueManager.returnVisibility() && dialogueID == -2) {
                // The next statement is chosen by the open dialogue's description and the number
                // of the statement currently shown. Case n sets statement n + 1, so each advance
                // shows the following lines.
                switch (dialogueManager.getDialogueDescription()) {
                    case "dialogue_021_guard_post_ambush":
                        // Statements 2 to 8 of the ambush dialogue alternate between the ambushers
                        // and the hero. Together with the statement set in case 1 below, that
                        // makes 8 statements, the count given to initDialogue.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_2")},
                                        this._Core.res.getString("ambusher"), this._Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 2:
                                // Each setStatement takes an array of text lines shown as one
                                // statement, then a speaker name and an avatar, all looked up from
                                // resources by key.
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_3")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 3:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_4"),
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_5")},
                                        this._Core.res.getString("ambusher"), this._Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 4:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_6"),
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_7"),
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_8")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 5:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_9"),
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_10")},
                                        this._Core.res.getString("ambusher"), this._Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 6:
                                // This statement uses the "ambusher_2" name string as its speaker,
                                // while the other ambusher lines use "ambusher"; both use the
                                // guard avatar.
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_11"),
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_12")},
                                        this._Core.res.getString("ambusher_2"), this._Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 7:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_021_guard_post_ambush_13")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;

                    // One opening statement plus this one follow-up gives 2 statements, matching
                    // the count passed to initDialogue for this dialogue.
                    case "dialogue_022_after_ambush":
                        switch(dialogueManager.getCurrentStatement()) {
                            case 1:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_022_after_ambush_5")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;

                        }
                        break;

                    case "dialogue_023_guard_suspicions":
                        // The suspicions dialogue alternates between the hero and a guard. The
                        // opening statement plus 4 follow-ups matches the count of 5 given to
                        // initDialogue.
                        switch(dialogueManager.getCurrentStatement()) {
                            case 1:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_023_guard_suspicions_2")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_023_guard_suspicions_3")},
                                        this._Core.res.getString("guard"), this._Core.res.getAvatarKBitmap("guard"));
                                break;

                            case 3:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_023_guard_suspicions_4")},
                                        this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 4:
                                dialogueManager.setStatement(new String[] {
                                                this._Core.res.getString("dialogue_023_guard_suspicions_5")},
                                        this._Core.res.getString("guard"), this._Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                        break;
                }
            }
        } else {
            // Each case registers the dialogue's description and statement count, sets statement 1
            // and makes the dialogue visible. IDs other than 1, 2 and 3 do nothing.
            switch(dialogueID) {
                case 1:
                    dialogueManager.initDialogue("dialogue_021_guard_post_ambush", 8);
                    dialogueManager.setStatement(new String[] {
                                    this._Core.res.getString("dialogue_021_guard_post_ambush_1")},
                            this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                case 2:
                    dialogueManager.initDialogue("dialogue_022_after_ambush", 2);
                    dialogueManager.setStatement(new String[] {
                                    this._Core.res.getString("dialogue_022_after_ambush_1"),
                                    this._Core.res.getString("dialogue_022_after_ambush_2"),
                                    this._Core.res.getString("dialogue_022_after_ambush_3"),
                                    this._Core.res.getString("dialogue_022_after_ambush_4")},
                            this._Core.res.getString("hero"), this._Core.res.getAvatarKBitmap("hero"));
                    dialogueManager.enableDialogue();
                    break;

                case 3:
                    dialogueManager.initDialogue("dialogue_023_guard_suspicions", 5);
                    dialogueManager.setStatement(new String[] {
                                    this._Core.res.getString("dialogue_023_guard_suspicions_1")},
                            this._Core.res.getString("guard"), this._Core.res.getAvatarKBitmap("guard"));
                    dialogueManager.enableDialogue();
            }
        }
    }

    @Override
    public void stageUpdate() {
        // This block runs only while script 2 is active. It halts each ambusher once it reaches
        // its mark. The isRunning check keeps halt from being called again on every later frame.
        if(scriptManager.isRunning() && scriptManager.getScriptID() == 2) {
            if(npc(0).getX() >= -0.25F && npc(0).isRunning()) {
                npc(0).halt();
            }

            if(npc(1).getX() <= -0.15F && npc(1).isRunning()) {
                npc(1).halt();
            }

            // Once both ambushers have stopped, the cinematic ends, the ambush dialogue opens, a
            // quest entry is saved and the script stops. Stopping the script keeps this block from
            // repeating the dialogue on the next frame.
            if(!npc(0).isRunning() && !npc(1).isRunning()) {
                hudManager.manageCinematic("stop");
                manageDialogues(1);
                saveQuo(null, this._Core.res.getString("quo_secondary_3_3"));
                scriptManager.stopScript();
            }
        }

        // The flag is set before runScript(2). Because this check sits below the script-2 block,
        // the polling of NPC positions begins on the following frame.
        if(!ambushed && hero.getX() >= -0.2F) {
            ambushed = true;
            scriptManager.runScript(2);
        }

        // From the ambush onward, each ambusher turns toward the hero every frame. An NPC whose x
        // equals the hero's faces west.
        if(ambushed) {
            if(npc(0).getX() >= hero.getX()) {
                npc(0).setDirection("west");
            } else {
                npc(0).setDirection("east");
            }

            if(npc(1).getX() >= hero.getX()) {
                npc(1).setDirection("west");
            } else {
                npc(1).setDirection("east");
            }
        }

        // Walking further east past x = 0.1 clears pending events, stops the hero and opens the
        // after-ambush dialogue.
        if(!thoughtsAboutInformations && hero.getX() >= 0.1F) {
            clearEvents();
            thoughtsAboutInformations = true;
            hero.halt();
            manageDialogues(2);
        }

        // At x = 0.3 the hero halts, the guard dialogue opens and script 3 turns both guards
        // hostile in the same frame.
        if(!suspicions && hero.getX() >= 0.3F) {
            suspicions = true;
            hero.halt();
            manageDialogues(3);
            scriptManager.runScript(3);
        }

        // The exit zone is x >= 0.67 and y <= -0.8, at the lower end of the path textures. The
        // hero is halted, the fader is started and the state chooser is set to 3, which the fader
        // check below turns into the next stage.
        if(!(faderLaunched) && hero.getX() >= 0.67F && hero.getY() <= -0.8F) {
            faderLaunched = true;
            hero.halt();
            fader.start(4, 60);
            fader.setStateChooser(3);
            playFinishSound();
        }

        // The achievement region x <= 0 and y <= -0.6 contains the herb cluster at around (-0.05,
        // -0.8), so walking into the herbs unlocks it once.
        if(!(unlockedAchievement) && hero.getX() <= 0.0F && hero.getY() <= -0.6F) {
            unlockedAchievement = true;
            this._Core.activity.unlockAchievement("found_herb_clearing");
        }

        // The fader is polled every frame. When it triggers with chooser 3, the app state becomes
        // a Loading state for "Act_1_004". Any other chooser value is ignored here.
        if(fader.trigger()) {
            switch(fader.getStateChooser()) {
                case 3:
                    this._Core.appState = new Loading(this._Core, fader, "Act_1_004");
                    break;
            }
        }
    }
}
