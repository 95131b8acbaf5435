/*
 * Builds a forest-path stage and drives its one-time story sequence by polling state every frame.
 * initLevel places the props, path tiles and one space tool, then runs script 1 to put the hero at
 * the north end. stageUpdate fires two one-shot triggers, guarded by the two flags. The first
 * fires when the hero walks far enough south: it opens the first dialogue and starts script 2. The
 * second fires when the NPC at index 0 dies: it starts a cinematic and script 3, which leads to
 * the second dialogue and script 4. Script 4 starts a fade, and when the fader triggers with
 * chooser 3 the app state becomes Ending.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Ending;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Epilogue_003 extends Stage {

    /**
     * Set once the southward trigger in stageUpdate has fired, so the first dialogue and script 2
     * start only one time.
     */
    boolean metDuke = false;
    /**
     * Needed because isAlive stays false on every frame after death; without this flag, script 3
     * and the cinematic would restart each frame.
     */
    boolean guardLeaderKilled = false;

    public Epilogue_003(State state, Core game){
        super(state, game);
    }

    /**
     * Sets the stage size, entities, path tiles and space tools, then hands control to script 1.
     */
    @Override
    public void initLevel() {
        name = "Epilogue_003";
        width = 500; height = 1000;
        chanceToDrop = 0;
        // Both arguments are fractions of 5000, as elsewhere in this stage: 4800/5000 = 0.96 and
        // -1750/5000 = -0.35.
        finishInit(4800f / 5000f, -1750f / 5000f);

        // Array order matters: the herb at index 2 is cast and hidden below, and stageUpdate reads
        // npc(0) for the death trigger. Inserting entries ahead of these shifts both indices.
        entities = new Entity[]{
                new Npc(_Core, this, camera, _Core.res.getString("guard_leader"), -0.05f, 0.9f, "north", "guard_leader", "shortsword", "guard", "guard", false, "following", false, 150,32,36,10, 25, 15, null, 10),
                new Npc(_Core, this, camera, _Core.res.getString("duke"), 0f, -0.75f, "south", "duke", "shortsword", "guard", "guard",false, "neutral", false,999,0,0,0,0,0,null,0),

                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.2f, -0.3f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0f, -0.67f, 50f),

                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.98f, 0.5f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.7f, 0f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.9f, -0.3f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.55f, 1f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8f, 0.4f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.765f, -0.5f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.55f, -0.8f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.85f, -0.7f, 0f),

                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.7f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1f, 0.6f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.5f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.11f, 0.32f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13f, 0.3f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14f, 0.2f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.1f, -0.35f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.13f, -0.42f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.23f, -0.5f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.19f, -0.6f, 0f),
                new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.15f, -0.63f, 0f),
        };
        
        // Eight tiles alternate between two path images down x = 0, each 0.4 apart: 2600/1000 =
        // 2.6, then 2.2, 1.8 and so on down to -200/1000 = -0.2.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 2600f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 2200f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 1800f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 1400f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 1000f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 600f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 200f / 1000f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, -200f / 1000f);

        // Runs after entities is assigned, since it indexes that array. If the saved value reads
        // "picked_up", the herb at index 2 is hidden.
        if(_Core.system.loadString("prologue_epilogue_herb").equals("picked_up"))
            ((welrevex.codenamefin.System.Object)entities[2]).changeVisibility(false);
        
        // A single tool: its four values are -0.2, -0.6, 0.2 and 3.0 after dividing each by 5000.
        spaceTools = new SpaceTool[]{
                new SpaceTool(-1000 / 5000f, -3000 / 5000f, 1000f / 5000f, 15000f / 5000f),
        };

        // Script 1 runs right away, so the hero's start position is set before the first
        // stageUpdate.
        scriptManager.runScript(1);
    }

    /**
     * Only script 1 has work here. Scripts 2, 3, 4 and 999 are handled by polling in stageUpdate
     * instead.
     */
    @Override
    public void runScript(int id) {
        // Runs before any id check, so pending events are cleared for every script id, including
        // ones with no branch here.
        clearEvents();
        if (id == 1) {
            hero.setX(0f);
            // 4250/5000 puts the hero at y = 0.85. From there the hero must walk down past -0.55
            // to reach the duke trigger in stageUpdate.
            hero.setY(4250f / 5000f);
            centerCamera(hero.getX(), hero.getY(), Stage.Center.HORIZONTAL);
            hero.setDirection("north");
            hudManager.manageCinematic("stop");
            // Script 1 stops in the same call that starts it, so isRunning is false until a later
            // trigger starts another script.
            scriptManager.stopScript();
        }
    }

    /**
     * A negative id advances the open dialogue; 1 or 2 starts a new one. With -1 it advances only
     * when the progress button triggers. With -2 it advances whenever a dialogue is visible.
     */
    @Override
    public void manageDialogues(int dialogueID) {
        if(dialogueID < 0){ //Dialogues
            if ((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2)) {
                switch(dialogueManager.getDialogueDescription()){
                    case "dialogue_101_duke_betrayal":
                        // Each case sets the statement that follows the current number. Case 1
                        // loads the second statement, and so on.
                        switch(dialogueManager.getCurrentStatement()){
                            case 1://hero
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_101_duke_betrayal_2"),
                                        _Core.res.getString("dialogue_101_duke_betrayal_3"),
                                }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_101_duke_betrayal_4"),
                                        _Core.res.getString("dialogue_101_duke_betrayal_5"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            case 3://hero
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_101_duke_betrayal_6"),
                                }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_101_duke_betrayal_7"),
                                        _Core.res.getString("dialogue_101_duke_betrayal_8"),
                                        _Core.res.getString("dialogue_101_duke_betrayal_9"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            // Statement 6, the last of the 6 passed to initDialogue. The speaker
                            // name here uses a different string key from the guard leader's NPC
                            // name.
                            case 5://guard leader
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_101_duke_betrayal_10"),
                                }, _Core.res.getString("guard_leader_revealed"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                        }
                        break;
                    case "dialogue_102_duke_reveal":
                        // Cases 1 to 9 supply statements 2 to 10, matching the count of 10 given
                        // to initDialogue.
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_2"),
                                        _Core.res.getString("dialogue_102_duke_reveal_3"),
                                        _Core.res.getString("dialogue_102_duke_reveal_4"),
                                        _Core.res.getString("dialogue_102_duke_reveal_5"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            case 2://hero
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_6"),
                                }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 3://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_7"),
                                        _Core.res.getString("dialogue_102_duke_reveal_8"),
                                        _Core.res.getString("dialogue_102_duke_reveal_9"),
                                        _Core.res.getString("dialogue_102_duke_reveal_10"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            // Statements 4 and 5 are both the duke's, so the speaker name and
                            // avatar do not change between them.
                            case 4://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_11"),
                                        _Core.res.getString("dialogue_102_duke_reveal_12"),
                                        _Core.res.getString("dialogue_102_duke_reveal_13"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            case 5://hero
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_14"),
                                        _Core.res.getString("dialogue_102_duke_reveal_15"),
                                }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 6://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_16"),
                                        _Core.res.getString("dialogue_102_duke_reveal_17"),
                                        _Core.res.getString("dialogue_102_duke_reveal_18"),
                                        _Core.res.getString("dialogue_102_duke_reveal_19"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            case 7://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_20"),
                                        _Core.res.getString("dialogue_102_duke_reveal_21"),
                                        _Core.res.getString("dialogue_102_duke_reveal_22"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                            case 8://hero
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_23"),
                                        _Core.res.getString("dialogue_102_duke_reveal_24"),
                                        _Core.res.getString("dialogue_102_duke_reveal_25"),
                                        _Core.res.getString("dialogue_102_duke_reveal_26"),
                                }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 9://Duke
                                dialogueManager.setStatement(new String[]{
                                        _Core.res.getString("dialogue_102_duke_reveal_27"),
                                        _Core.res.getString("dialogue_102_duke_reveal_28"),
                                }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
                                break;
                        }
                        break;
                }
            }
        } else if (dialogueID == 1) {
            // The count 6 is the opening statement set just below plus the five from cases 1 to 5
            // above.
            dialogueManager.initDialogue("dialogue_101_duke_betrayal", 6);
            dialogueManager.setStatement(new String[]{
                    _Core.res.getString("dialogue_101_duke_betrayal_1"),
            }, _Core.res.getString("duke"), _Core.res.getAvatarKBitmap("duke"));
            dialogueManager.enableDialogue();
        } else if (dialogueID == 2) {
            // The count 10 is this opening line plus the nine from cases 1 to 9. Unlike dialogue
            // 1, the hero speaks first here.
            dialogueManager.initDialogue("dialogue_102_duke_reveal", 10);
            dialogueManager.setStatement(new String[]{
                    _Core.res.getString("dialogue_102_duke_reveal_1"),
            }, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
            dialogueManager.enableDialogue();
        }
    }

    /**
     * Called every frame. Script steps run first, then the two one-shot triggers, then the fader
     * check that switches state.
     */
    @Override
    public void stageUpdate() {
        if(scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()) {
                // Started by the duke trigger below. It waits until the first dialogue closes,
                // then makes npc(0) hostile with target -1 and saves a quest note.
                case 2:
                    if (!dialogueManager.returnVisibility()) {
                        npc(0).setTarget(-1);
                        npc(0).setBehaviour("hostile");
                        saveQuo(null, _Core.res.getString("quo_secondary_5_2"));
                        scriptManager.stopScript();
                    }
                    break;
                case 3:
                    // Uses an exact match, so the step fires on the frame when the script timer
                    // reads 50.
                    if (scriptManager.getTimer() == 50) {
                        hudManager.manageCinematic("stop");
                        // The dialogue opens before script 4 starts. Script 4 then sees it visible
                        // and waits, instead of ending on its first frame.
                        manageDialogues(2);
                        scriptManager.stopScript();
                        scriptManager.runScript(4);
                    }
                    break;
                case 4:
                    // Ends the stage once the second dialogue closes. It sets the fader's chooser
                    // to 3, which the check at the end of this method waits for.
                    if(!dialogueManager.returnVisibility()) {
                        fader.start(2, 100);
                        fader.setStateChooser(3);
                        scriptManager.stopScript();
                        // 999 has no case in this switch, so the stage keeps a running script id
                        // that does nothing while the fade plays.
                        scriptManager.runScript(999);
                        playFinishSound();
                        _Core.activity.unlockAchievement("finished_epilogue");
                        // The extra achievement unlocks only when the saved all_convs value equals
                        // exactly 1.
                        if(_Core.system.loadInt("all_convs") == 1)
                            _Core.activity.unlockAchievement("all_convs");
                    }
                    break;
            }
        }
        // -5500/10000 = -0.55, south of the hero's start at 0.85 and north of the duke at -0.75.
        // The flag is set first so this branch cannot fire again.
        if(!metDuke && hero.getY() <= -5500f / 10000f){
            metDuke = true;
            // The hero is halted before the dialogue opens. Script 2 then waits for that dialogue
            // to close.
            hero.halt();
            manageDialogues(1);
            scriptManager.runScript(2);
        }
        // Checked on every frame, whether or not a script is running, so the death is caught even
        // while script 2 is still active.
        if(!guardLeaderKilled && !npc(0).isAlive()){
            guardLeaderKilled = true;
            hero.halt();
            // Events are cleared and the hero is turned north before the cinematic, so script 3
            // starts from a fixed pose.
            clearEvents();
            hero.setDirection("north");
            hudManager.manageCinematic("start");
            scriptManager.runScript(3);
        }
        // The chooser is checked as well as the trigger. The only place this stage sets chooser 3
        // is script 4, so a fade started elsewhere does not lead to Ending.
        if(fader.trigger() && fader.getStateChooser() == 3){
            _Core.appState = new Ending(_Core);
        }
    }

    /**
     * Draws nothing beyond what the base stage renders.
     */
    @Override
    public void stageRender() {
    }
}
