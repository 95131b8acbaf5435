/*
 * Builds a forest stage and runs its scripted scene: the hero walks up to two guards at a
 * campfire, two conversations play while one guard walks away, and the hero then leaves eastward
 * to the next stage. initLevel places the NPCs, trees, bushes and path textures, then starts
 * script 1, which sets the hero's starting spot. stageUpdate advances the scene as a chain of
 * scripts 2, 3 and 4, and each one ends with stopScript and a runScript call for the next.
 * manageDialogues opens the two conversations and supplies their later statements. The metGuards
 * and faderLaunched flags make the two position triggers fire at most once, and a fade tagged with
 * chooser 3 hands control to the loading state for Act_1_013.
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

public class Act_1_012 extends Stage {
    /**
     * One-shot flag for the trigger at hero Y >= -0.25. Once it is set, later updates skip the
     * halt and the start of script 2, so the scene is not restarted on every update while the hero
     * stays past that line.
     */
    boolean metGuards = false;
    /**
     * One-shot flag for the exit trigger at hero X >= 0.7. Without it the fader would be restarted
     * and the finish sound replayed on every update while the hero stays past that line.
     */
    boolean faderLaunched = false;

    public Act_1_012(State state, Core core) {
        super(state,core);
    }

    /**
     * Sets the stage to 1200 by 1200 with a drop chance of 30, then fills it with two guards,
     * sixteen trees, one campfire, twenty-four bushes and two path textures.
     */
    @Override
    public void initLevel(){
        name = "Act_1_012";
        width = 1200;
        height = 1200;
        chanceToDrop = 30;

        finishInit(0.78f,0.90f);

        // The entity array starts empty, and every NPC and scenery object below is appended to it
        // through addEntity.
        entities = new Entity[0];
        // The assignment replaces any earlier array, and each SpaceTool here is built from four
        // floats.
        spaceTools = new SpaceTool[]{
                new SpaceTool(-1.5f,-0.8f,0.2f,-0.35f),
                new SpaceTool(-0.25f,-0.4f,0.2f,0.45f),
                new SpaceTool(-1.5f,0.0f,3.0f,0.5f)
        };

        //NPC's
        addEntity(new Npc(_Core,this,camera,"guard_leader",0.11050002f,0.22099999f,"west","guard_leader","shortsword","guard","guard",false,"neutral",false,999,1,2,0,20,15,null,0));
        // Both guards stand on the campfire's row at Y 0.221, one on each side of it. The one at X
        // 0.1105 faces west and the one at X -0.102 faces east, so they face each other across the
        // fire.
        addEntity(new Npc(_Core,this,camera,"guard",-0.10199998f,0.22099999f,"east","guard","shortsword","guard","guard",false,"neutral",false,999,1,2,0,20,5,null,0));

        //Forest
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.7054997f,-0.81599945f, 30),-0.7054997f,-0.81599945f);
        // Every scenery Object in these lists gets its position twice, once in its constructor and
        // once in addEntity. Moving an object therefore means changing both coordinate pairs.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.45900014f,-0.7564996f, 30),-0.45900014f,-0.7564996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.6969997f,-0.39950007f, 30),-0.6969997f,-0.39950007f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.16999996f,-0.29749995f, 30),-0.16999996f,-0.29749995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.44200012f,-0.23799992f, 30),-0.44200012f,-0.23799992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.24649996f,-0.48450017f, 30),0.24649996f,-0.48450017f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.016999975f,-0.8414994f, 30),-0.016999975f,-0.8414994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.18699999f,-0.17849995f, 30),0.18699999f,-0.17849995f);
        // This tree and the campfire below pass 0 as the last constructor argument, like the
        // bushes; the other trees pass 30.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.21249993f,0.008500024f, 0),-0.21249993f,0.008500024f);
        // The campfire at X 0.0085, Y 0.221 sits between the two guards. Script 3 later walks the
        // hero to X 0.02, just east of it.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_campfire"),0.00850002f,0.22099999f, 0),0.00850002f,0.22099999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.033999972f,0.4675002f, 30),-0.033999972f,0.4675002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.30600002f,0.49300024f, 30),0.30600002f,0.49300024f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.3655001f,0.03400003f, 30),0.3655001f,0.03400003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.8244995f,0.5695001f, 30),0.8244995f,0.5695001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),0.7224997f,0.07650003f, 30),0.7224997f,0.07650003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.55250007f,0.47600022f, 30),-0.55250007f,0.47600022f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_1"),-0.63749987f,0.03400003f, 30),-0.63749987f,0.03400003f);

        //Bushes
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.26349992f,-0.7819995f, 0),-0.26349992f,-0.7819995f);
        // All bushes use the same bitmap and pass 0 as the last argument.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.09349997f,-0.7564996f, 0),-0.09349997f,-0.7564996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.13600002f,-0.7989995f, 0),0.13600002f,-0.7989995f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.19549999f,-0.63749987f, 0),0.19549999f,-0.63749987f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.32299998f,-0.39100006f, 0),-0.32299998f,-0.39100006f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.55250007f,-0.39100006f, 0),-0.55250007f,-0.39100006f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.17f,-0.033999972f, 0),0.17f,-0.033999972f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.11899999f,-0.016999975f, 0),-0.11899999f,-0.016999975f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.15300001f,0.43350017f, 0),0.15300001f,0.43350017f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.2549999f,0.5185002f, 0),-0.2549999f,0.5185002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.40800008f,0.4505002f, 0),-0.40800008f,0.4505002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.72249967f,0.5100002f, 0),-0.72249967f,0.5100002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.49300018f,0.068000026f, 0),-0.49300018f,0.068000026f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.35700002f,0.04250003f, 0),-0.35700002f,0.04250003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.5100002f,0.05100003f, 0),0.5100002f,0.05100003f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.88399935f,0.025500033f, 0),0.88399935f,0.025500033f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.6799998f,0.5270002f, 0),0.6799998f,0.5270002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.5100002f,0.5525001f, 0),0.5100002f,0.5525001f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.72249967f,-0.20399992f, 0),-0.72249967f,-0.20399992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.45900014f,-0.10199996f, 0),-0.45900014f,-0.10199996f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.3655001f,-0.31449997f, 0),0.3655001f,-0.31449997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.62049997f,-0.09349997f, 0),0.62049997f,-0.09349997f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),0.4505002f,-0.5695f, 0),0.4505002f,-0.5695f);
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),-0.5865f,-0.93499917f, 0),-0.5865f,-0.93499917f);

        // Both path pieces share the campfire's X of 0.0085 and sit at Y -0.476 and -0.127. That
        // places them between the hero's starting row, Y -0.6, and the fire.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),0.008500024f,-0.47600016f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),0.008500024f,-0.12749998f);

        // Started last, after the whole scene is built. runScript below defines what script 1
        // does.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID){
        // Script 1 finishes in a single call: it ends any running cinematic, puts the hero at
        // (-0.7, -0.6) facing east, centres the camera vertically on that point and stops itself.
        // For that reason stageUpdate has no case for ID 1.
        if(scriptID == 1){
            /*0*/ if(cinematicState.equals("running"))
                hudManager.manageCinematic("stop");
            /*1*/ hero.setX(-0.7f);
            /*2*/ hero.setY(-0.6f);
            /*3*/ centerCamera(hero.getX(),hero.getY(),Stage.Center.VERTICAL);
            /*4*/ hero.setDirection("east");
            /*5*/ scriptManager.stopScript();
        }
    }

    /**
     * Negative IDs advance a dialogue that is already open, and positive IDs open a new one. With
     * -1 the step happens only when the dialogue is visible and the progress button reports a
     * trigger; with -2 visibility alone is enough. The open dialogue is identified by its
     * description string, and getCurrentStatement then picks the statement to show next.
     */
    @Override
    public void manageDialogues(int dialogueID){
        //Stage's dialogues.
        if(dialogueID < 0){
            /*0*/ if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) ||      //All Independent dialogues.
                (dialogueManager.returnVisibility() && dialogueID == -2)) {       //All Chained dialogues.
                /*1*/ switch(dialogueManager.getDialogueDescription()){     //Choose method of chaining (based on descr. of dialogue).
                    // The opening statement, set by case 1 of the lower switch, belongs to the
                    // guard leader. Current statements 1, 2 and 3 here follow it, so speakers
                    // alternate: leader, guard, leader, guard.
                    case "dialogue_033_duchy_guard_plans":
                        switch(dialogueManager.getCurrentStatement()){
                            case 1:
                                String[] dialogue_033_duchy_guard_plans_1 = {
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_5"),
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_6"),
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_7")};
                                dialogueManager.setStatement(dialogue_033_duchy_guard_plans_1, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                            break;

                            case 2:
                                String[] dialogue_033_duchy_guard_plans_2 = {
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_8"),
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_9")};
                                dialogueManager.setStatement(dialogue_033_duchy_guard_plans_2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;

                            case 3:
                                String[] dialogue_033_duchy_guard_plans_3 = {
                                        _Core.res.getString("dialogue_033_duchy_guard_plans_10")};
                                dialogueManager.setStatement(dialogue_033_duchy_guard_plans_3, _Core.res.getString("guard"), _Core.res.getAvatarKBitmap("guard"));
                                break;
                        }
                    break;

                    // After the leader's opening statement, current statement 1 is spoken by the
                    // hero and statement 2 by the leader.
                    case "dialogue_034_hero_detected":
                        switch(dialogueManager.getCurrentStatement()){
                            case 1:
                                String[] dialogue_034_hero_detected_1 = {
                                        _Core.res.getString("dialogue_034_hero_detected_5"),
                                        _Core.res.getString("dialogue_034_hero_detected_6")};
                                dialogueManager.setStatement(dialogue_034_hero_detected_1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;

                            case 2:
                                String[] dialogue_034_hero_detected_2 = {
                                        _Core.res.getString("dialogue_034_hero_detected_7"),
                                        _Core.res.getString("dialogue_034_hero_detected_8"),
                                        _Core.res.getString("dialogue_034_hero_detected_9"),
                                        _Core.res.getString("dialogue_034_hero_detected_10")};
                                dialogueManager.setStatement(dialogue_034_hero_detected_2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                                break;
                        }
                        break;
                }
            }
        }
        else {
            switch(dialogueID){
                case 1:
                    // The 4 passed here equals the number of statements this dialogue has: the
                    // opening one below plus the three chained cases above. Adding or removing a
                    // statement means keeping the two in step.
                    dialogueManager.initDialogue("dialogue_033_duchy_guard_plans", 4);
                    String[] dialogue_033_duchy_guard_plans_1_s = {
                            _Core.res.getString("dialogue_033_duchy_guard_plans_1"),
                            _Core.res.getString("dialogue_033_duchy_guard_plans_2"),
                            _Core.res.getString("dialogue_033_duchy_guard_plans_3"),
                            _Core.res.getString("dialogue_033_duchy_guard_plans_4")};
                    dialogueManager.setStatement(dialogue_033_duchy_guard_plans_1_s, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                    dialogueManager.enableDialogue();
                    break;

                case 2:
                    // Likewise, 3 equals the opening statement plus the two chained cases for this
                    // dialogue above.
                    dialogueManager.initDialogue("dialogue_034_hero_detected", 3);
                    String[] dialogue_034_hero_detected_2 = {
                            _Core.res.getString("dialogue_034_hero_detected_1"),
                            _Core.res.getString("dialogue_034_hero_detected_2"),
                            _Core.res.getString("dialogue_034_hero_detected_3"),
                            _Core.res.getString("dialogue_034_hero_detected_4")};
                    dialogueManager.setStatement(dialogue_034_hero_detected_2, _Core.res.getString("guard_leader"), _Core.res.getAvatarKBitmap("guard_leader"));
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    @Override
    public void stageRender(){

    }

    @Override
    public void stageUpdate(){
        // Each scripted step is a check made on every update rather than a blocking sequence. A
        // case issues movement commands, waits across later updates for a position or dialogue
        // condition, then stops itself and starts the next script ID.
        if(scriptManager.isRunning()){
            switch(scriptManager.getScriptID()){
                // Script 2 walks the hero south while it is above Y -0.1; running south raises Y.
                // Once Y reaches 0 it halts the hero and lines it up between X -0.2 and -0.15. For
                // a hero still at the starting X of -0.7, which is below -0.2, it turns east and
                // runs until the east check at X >= -0.22 stops it.
                case 2:
                    if(!hero.isRunning()) {
                        if (hero.getY() < -0.1f) {
                            hero.setDirection("south");
                            hero.run();
                        }
                    }
                    else {
                        if(hero.getY() >= 0.0f && hero.getDirection().equals("south")){
                            hero.halt();
                            if(hero.getX() > -0.15f) {
                                hero.setDirection("west");
                                hero.run();
                            }
                            else if(hero.getX() < -0.2f){
                                hero.setDirection("east");
                                hero.run();
                            }
                            else {
                                hero.halt();
                                hero.setDirection("south");
                                manageDialogues(1);
                                scriptManager.stopScript();
                                scriptManager.runScript(3);
                            }
                        }
                        // The two stop points, -0.17 heading west and -0.22 heading east, lie
                        // around the -0.2 to -0.15 window. The hero therefore ends near the same
                        // spot from either side before dialogue 1 and script 3 begin.
                        if(hero.getDirection().equals("west") && hero.getX() <= -0.17f){
                            hero.halt();
                            hero.setDirection("south");
                            hudManager.manageCinematic("stop");
                            manageDialogues(1);
                            scriptManager.stopScript();
                            scriptManager.runScript(3);
                        }
                        if(hero.getDirection().equals("east") && hero.getX() >= -0.22f){
                            hero.halt();
                            hero.setDirection("south");
                            hudManager.manageCinematic("stop");
                            manageDialogues(1);
                            scriptManager.stopScript();
                            scriptManager.runScript(3);
                        }
                    }
                    break;

                // Script 3 waits until dialogue 1 is closed, then sends npc(1) west with the
                // cinematic running. Once npc(1) reaches X -0.7, the hero walks east to X 0.02. On
                // arrival dialogue 2 opens, the quo_secondary_3_2 string is passed to saveQuo and
                // script 4 begins.
                case 3:
                    if(!dialogueManager.returnVisibility()) {
                        // The cinematic start and the westward run are issued again on any update
                        // where npc(1) is not running.
                        if(!npc(1).isRunning()){
                            hudManager.manageCinematic("start");
                            npc(1).setDirection("west");
                            npc(1).run();
                        }
                        if(npc(1).getX() <= -0.7f){
                            // Both hero checks turn on X 0.02. The first starts the walk only
                            // while the hero is idle and west of that point; the second stops it
                            // once it is at or past it.
                            if(!hero.isRunning() && hero.getX() < 0.02f){
                                hero.setDirection("east");
                                hero.run();
                            }
                            if(hero.isRunning() && hero.getX() >= 0.02f){
                                hero.halt();
                                hero.setDirection("south");
                                hudManager.manageCinematic("stop");
                                manageDialogues(2);
                                saveQuo(null, _Core.res.getString("quo_secondary_3_2"));
                                scriptManager.stopScript();
                                scriptManager.runScript(4);
                            }
                        }
                    }
                    break;

                // Script 4 waits for dialogue 2 to close, then sends npc(0) east and ends; no
                // further script follows.
                case 4:
                    if(!dialogueManager.returnVisibility()) {
                        npc(0).setDirection("east");
                        npc(0).run();
                        scriptManager.stopScript();
                    }
                    break;
            }
        }

        // Y -0.25 lies south of the starting row at -0.6. Crossing it halts the hero, clears
        // events, starts the cinematic and starts script 2, which carries the hero on toward Y 0.
        if(!metGuards && hero.getY() >= -0.25f){
            metGuards = true;
            hero.halt();
            clearEvents();
            hudManager.manageCinematic("start");
            scriptManager.runScript(2);
        }

        // The exit line at X 0.7 lies east of the campfire. The fade is started with 4 and 60 and
        // tagged with state chooser 3 before the finish sound plays.
        if(!faderLaunched && hero.getX() >= 0.7f){
            faderLaunched = true;
            hero.halt();
            clearEvents();
            fader.start(4,60);
            fader.setStateChooser(3);
            playFinishSound();
        }

        //Change stage once the fade has finished.
        if(fader.trigger() && fader.getStateChooser() == 3){
            _Core.appState = new Loading(_Core, fader, "Act_1_013");
        }
    }
}
