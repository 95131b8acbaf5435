/*
 * Runs one level. initLevel lays out the NPCs, trees, path tiles and hero start, then runs script
 * 1, which places the hero at the east side facing west. As the hero moves west, stageUpdate fires
 * two one-shot events by x position: first the rebel dialogue, then the scripted run to the
 * bridge. That run chains scripts 2, 3 and 4 until the companion dialogue opens and the companion
 * turns hostile. runScript does the one-time setup for a script number, while stageUpdate advances
 * the same numbered script on every update by switching on scriptManager.getScriptID(). If the
 * hero dies, scripts 5 and 6 raise his y while a fader runs, and when the fader triggers the app
 * state becomes a Loading of "Act_2_002".
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.HudManager;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

/**
 * Level progress lives in the boolean guards below plus the current script id held by
 * scriptManager; no shown code resets the guards, so each guarded event fires at most once per
 * stage instance.
 */
public class Act_2_001 extends Stage{
    /**
     * Set when the hero first reaches x <= 0.18, so the rebel dialogue opens only once even though
     * the hero stays west of that line afterwards.
     */
    boolean metRebels = false;
    /**
     * Set when the hero first reaches x <= 0.03; without it script 2 would be restarted on every
     * later update, halting the hero each time.
     */
    boolean ranToBridge = false;
    /**
     * Added to y on every update of script 3 while the hero's x lies between -0.12 and -0.08, so y
     * drops by 0.01 per update across that band.
     */
    float bridgePosModifier = -0.01f;
    /**
     * Per-update y step of script 5; starting from y = 0 it takes about 17 updates for y to pass
     * 0.08 and hand over to script 6.
     */
    float fallingSpeed = 0.005f;
    /**
     * Per-update step of script 6, applied as -0.003 on x until x falls below -0.19 and as +0.003
     * on y with no limit.
     */
    float floatingSpeed = 0.003f;

    /**
     * Guards the defeat branch so that script 5 and the finish sound start only on the first
     * update after the hero dies, not on every update that follows.
     */
    boolean defeated=false;

    public Act_2_001(State appState, Core _core) {
        super(appState, _core);
    }

    @Override
    public void initLevel() {

        name = "Act_2_001";

        // world size
        width = 2000f;
        height = 1000f;

        // starting hero's coordinates
        chanceToDrop = 0;
        // The start point given here is replaced by script 1, run at the end of initLevel, which
        // moves the hero to (0.9, 0).
        finishInit(-0.51f, 0.38f);

        // defining all unclickable entities using Entity class
        entities = new Entity[]{};

        // defining spacetools
        spaceTools = new SpaceTool[]{
                new SpaceTool(0, -0.3f, 3, 0.3f)
        };

        // Rebel guards
        addEntity(new Npc(_Core, this, camera, "rebel_1", 0.06119999f, 0.08160003f, "east", "rebel", "sabre", "leather", "leather", false, "neutral", false,
                10, 1, 2, 0, 20, 5, null, 200));
        addEntity(new Npc(_Core, this, camera, "rebel_2", 0.06119999f, -0.08159997f, "east", "rebel", "sabre", "leather", "leather", false, "neutral", false,
                10, 1, 2, 0, 20, 5, null, 200));

        // companion
        addEntity(new Npc(_Core, this, camera, "companion", -0.21f, -0.07f, "east", "companion", "sabre", "leather", "leather", false, "neutral", false,
                999, 99, 99, 0, 0, 15, null, 0));

        // trees
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8772013f, -0.20399997f, 30),
                0.8772013f, -0.20399997f);
        // Each tree passes the same coordinates both to the Object and to addEntity; when moving a
        // tree, change both pairs together.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.8211012f, 0.44879982f, 30),
                0.8211012f, 0.44879982f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.5661006f, -0.2957999f, 30),
                0.5661006f, -0.2957999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.54570055f, 0.5405999f, 30),
                0.54570055f, 0.5405999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.34170008f, -0.2549999f, 30),
                0.34170008f, -0.2549999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.25499988f, 0.52019984f, 30),
                0.25499988f, 0.52019984f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.107099965f, -0.20399994f, 30),
                0.107099965f, -0.20399994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -1.4901161e-08f, 0.56099993f, 30),
                -1.4901161e-08f, 0.56099993f);

        // path
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.21f, 0.43f);
        // path_1 and path_2 are layered at the same point; three such pairs at x -0.21, -0.19 and
        // -0.17 form one row, and the four rows sit 0.32 apart in y (0.43, 0.11, -0.21, -0.53).
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.21f, 0.43f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.19f, 0.43f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.19f, 0.43f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.17f, 0.43f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.17f, 0.43f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.21f, 0.11f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.21f, 0.11f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.19f, 0.11f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.19f, 0.11f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.17f, 0.11f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.17f, 0.11f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.21f, -0.21f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.21f, -0.21f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.19f, -0.21f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.19f, -0.21f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.17f, -0.21f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.17f, -0.21f);

        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.21f, -0.53f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.21f, -0.53f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.19f, -0.53f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.19f, -0.53f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), -0.17f, -0.53f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), -0.17f, -0.53f);


        // adding scripts
        scriptManager.runScript(1);
    }

    /**
     * Performs the one-off step when a script starts; the step repeated on every update lives in
     * stageUpdate under the same number. Scripts 4 and 6 have no case here, so starting them
     * changes only what stageUpdate does.
     */
    @Override
    public void runScript(int i) {

        switch (i) {
            // hero defeated
            case 5 -> {
                // Defeat: events are cleared and the hero halted so that only stageUpdate's case 5
                // moves him from here on, by raising y.
                clearEvents();
                hero.halt();
            }

            // heading west towards the bridge
            case 3 -> {

                // Only sets the hero running west; stageUpdate's case 3 then watches x to shift y
                // across the bridge band and to end the run past -0.17.
                hero.setDirection("west");
                hero.run();
            }
            // running after companion
            case 2 -> {
                // Halts the player-driven movement and clears events before the scripted run
                // starts.
                hero.halt();
                clearEvents();

                // spacetool
                addSpacetool(new SpaceTool());

                // cinematic bars
                hudManager.manageCinematic("start");

                // adjusting vertical position
                if (hero.getY() > 0) {
                    // stageUpdate's case 2 ends a north run once y <= 0.05 and a south run once y
                    // >= -0.05, so north is expected to lower y and south to raise it toward the 0
                    // row. With y at 0.03, for example, north is chosen and the check ends the run
                    // on the very next update.
                    hero.setDirection("north");
                    hero.run();
                }
                if (hero.getY() < 0) {
                    hero.setDirection("south");
                    hero.run();
                }
                // Already on the row: the vertical run is skipped and script 3 starts at once.
                if (hero.getY() == 0) {
                    // stopScript comes before runScript here, as in each chained hand-over in
                    // stageUpdate.
                    scriptManager.stopScript();
                    scriptManager.runScript(3);
                }
            }
            // opening level
            case 1 -> {

                // preparations
                hudManager.manageCinematic("stop");
                // Puts the hero at x = 0.9 on the y = 0 row, east of the event lines at x 0.18 and
                // 0.03 that fire as he moves west.
                hero.setX(0.9f);
                hero.setY(0f);
                // Centers vertically only; the end of script 2 later recenters on both axes.
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);

                // restoring hero
                hero.setDirection("west");
                // hp is set to its maximum so the hero starts the level at full health; the script
                // then halts him and stops itself, leaving control to the player.
                hero.manageAttributes("set", "hp", hero.getMaxHP());

                // making hero stand
                hero.halt();

                // closing script
                scriptManager.stopScript();
            }
        }
    }

    /**
     * Negative ids advance the dialogue that is already open, and positive ids open a new one;
     * both paths end in dialogueManager.setStatement with the lines, speaker name and avatar.
     */
    @Override
    public void manageDialogues(int dialogueID) {
        // Because && binds tighter than ||, the test below reads (visible && progress button
        // triggered && id == -1) || (visible && id == -2), so -2 advances without the button.
        if (dialogueID < 0) {
            // manage answers in current statement
            if (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID==-1
                    ||  dialogueManager.returnVisibility() && dialogueID==-2) {
                // The description given to initDialogue picks the branch; an unknown description,
                // or a statement number with no case, leaves the dialogue unchanged.
                String dialogueDescription = dialogueManager.getDialogueDescription();
                switch (dialogueDescription) {
                    // Cases 1 to 6 plus the opening statement set in case 1 of the lower switch
                    // make seven, the count passed to initDialogue for this dialogue.
                    case "dialogue_056_met_rebels" -> {
                        switch (dialogueManager.getCurrentStatement()) {
                            case 1 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_4"), _Core.res.getString("dialogue_056_met_rebels_5")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 2 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_6")};
                                // The two guards share the "rebel" avatar and differ only in the
                                // name string ("rebel_guard" or "rebel_guard_2").
                                dialogueManager.setStatement(statement, _Core.res.getString("rebel_guard"), _Core.res.getAvatarKBitmap("rebel"));
                            }
                            case 3 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_7"), _Core.res.getString("dialogue_056_met_rebels_8"), _Core.res.getString("dialogue_056_met_rebels_9"), _Core.res.getString("dialogue_056_met_rebels_10")};
                                dialogueManager.setStatement(statement, _Core.res.getString("rebel_guard_2"), _Core.res.getAvatarKBitmap("rebel"));
                            }
                            case 4 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_11")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 5 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_12")};
                                dialogueManager.setStatement(statement, _Core.res.getString("rebel_guard_2"), _Core.res.getAvatarKBitmap("rebel"));
                            }
                            case 6 -> {
                                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_13")};
                                dialogueManager.setStatement(statement, _Core.res.getString("rebel_guard"), _Core.res.getAvatarKBitmap("rebel"));
                            }
                        }
                    }
                    // Cases 1 to 20 plus the opening statement make 21, matching initDialogue in
                    // case 2 below; the speaker does not strictly alternate, since cases 2 and 3
                    // both use the hero and cases 11 and 12 both use the companion.
                    case "dialogue_057_met_companion" -> {
                        switch(dialogueManager.getCurrentStatement()){
                            case 1->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_4"), _Core.res.getString("dialogue_057_met_companion_5"), _Core.res.getString("dialogue_057_met_companion_6")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 2->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_7"), _Core.res.getString("dialogue_057_met_companion_8"), _Core.res.getString("dialogue_057_met_companion_9"), _Core.res.getString("dialogue_057_met_companion_10")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 3->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_11"), _Core.res.getString("dialogue_057_met_companion_12")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 4->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_13"), _Core.res.getString("dialogue_057_met_companion_14")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 5->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_15")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 6->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_16"), _Core.res.getString("dialogue_057_met_companion_17")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 7->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_18"), _Core.res.getString("dialogue_057_met_companion_19"), _Core.res.getString("dialogue_057_met_companion_20")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 8->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_21")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 9->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_22"), _Core.res.getString("dialogue_057_met_companion_23"), _Core.res.getString("dialogue_057_met_companion_24")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 10->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_25"), _Core.res.getString("dialogue_057_met_companion_26")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 11->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_27"), _Core.res.getString("dialogue_057_met_companion_28"), _Core.res.getString("dialogue_057_met_companion_29"), _Core.res.getString("dialogue_057_met_companion_30")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 12->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_31")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 13->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_32")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 14->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_33"), _Core.res.getString("dialogue_057_met_companion_34"), _Core.res.getString("dialogue_057_met_companion_35"), _Core.res.getString("dialogue_057_met_companion_36")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 15->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_37")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 16->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_38"), _Core.res.getString("dialogue_057_met_companion_39")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 17->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_40"), _Core.res.getString("dialogue_057_met_companion_41")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 18->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_42")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                            case 19->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_43"), _Core.res.getString("dialogue_057_met_companion_44"), _Core.res.getString("dialogue_057_met_companion_45")};
                                dialogueManager.setStatement(statement, _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                            }
                            case 20->{
                                String[] statement = {_Core.res.getString("dialogue_057_met_companion_46")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                            }
                        }
                    }
                }
            }
            // Returning here keeps an advance request from reaching the opening switch below.
            return;
        }
        // Opening a dialogue: initDialogue names it and gives its statement count, setStatement
        // loads the first lines and enableDialogue comes last, once they are in place; stageUpdate
        // calls id 1 at the rebel line and id 2 at the end of the bridge run.
        switch (dialogueID) {
            // meeting with rebels
            case 1 -> {

                // initiating dialogue
                dialogueManager.initDialogue("dialogue_056_met_rebels", 7);

                // setting first statement
                String[] statement = {_Core.res.getString("dialogue_056_met_rebels_1"), _Core.res.getString("dialogue_056_met_rebels_2"), _Core.res.getString("dialogue_056_met_rebels_3")};
                dialogueManager.setStatement(statement, _Core.res.getString("rebel_guard"), _Core.res.getAvatarKBitmap("rebel"));
                dialogueManager.enableDialogue();
            }

            // meeting with companion
            case 2 -> {
                // initiating dialogue
                dialogueManager.initDialogue("dialogue_057_met_companion", 21);
                // setting first statement
                String[] statement = {_Core.res.getString("dialogue_057_met_companion_1"), _Core.res.getString("dialogue_057_met_companion_2"), _Core.res.getString("dialogue_057_met_companion_3")};
                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
            }
        }
    }

    /**
     * Called on every update: first the running script's per-update step, then the x-position
     * events, then the defeat check and the stage switch. Because events come after scripts,
     * script 2's stop checks first run on the update after it starts.
     */
    @Override
    public void stageUpdate() {

        // triggering script
        if (scriptManager.isRunning()) {
            switch (scriptManager.getScriptID()) {

                // falling into void
                case 5->{
                    // Raises y by 0.005 per update while y <= 0.08; from 0 that is about 17
                    // updates, after which script 6 takes over.
                    if(hero.getY()<=0.08f){
                        hero.moveY(fallingSpeed);
                    }
                    else{
                        scriptManager.stopScript();
                        scriptManager.runScript(6);
                    }
                }

                // floating in void
                case 6 ->{
                    // moving forward
                            if(hero.getX()>=-0.19f){
                                // x stops changing once below -0.19, while y keeps rising on every
                                // update; script 6 never stops itself and lasts until the stage is
                                // replaced.
                                hero.moveX(-floatingSpeed);
                            }
                            hero.moveY(floatingSpeed);
                }

                // engaging companion
                case 4 -> {
                    // Waits until the companion dialogue is closed, then sets npc(2) to target -1
                    // and hostile; since script 4 is not stopped here, both calls repeat on every
                    // later update.
                    if (!dialogueManager.returnVisibility()) {
                        npc(2).setTarget(-1);
                        npc(2).setBehaviour("hostile");
                    }
                }
                // leaving level
                case 3 -> {
                    // crossing the bridge
                    if (hero.getX() <= -0.08f && hero.getX() >= -0.12f) {
                        // The band from -0.12 to -0.08 is 0.04 wide in x; each update spent inside
                        // it lowers y by 0.01.
                        hero.moveY(bridgePosModifier);
                    }
                    // leaving stage
                    if (hero.getX() < -0.17f) {
                        // Past x = -0.17 the run ends: the hero halts, the companion dialogue
                        // opens, the cinematic bars are stopped, the d-pad is hidden and script 4
                        // takes over.
                        hero.halt();
                        manageDialogues(2);
                        hudManager.manageCinematic("stop");
                        hudManager.hide(HudManager.Display.DPAD);
                        scriptManager.stopScript();
                        scriptManager.runScript(4);

                    }
                }

                // catching up with companion
                case 2 -> {
                    // assessing companion's position
                            // running down
                            if (hero.getDirection().equals("south") && hero.getY() >= -0.05f) {
                                // A south run ends once y reaches -0.05; the hero is snapped to y
                                // = 0 and the camera centered on both axes before script 3 starts
                                // the run west.
                                hero.halt();
                                hero.setY(0);
                                centerCamera(hero.getX(), hero.getY(), Center.BOTH);
                                scriptManager.stopScript();
                                scriptManager.runScript(3);
                            }
                            // running up
                    if (hero.getDirection().equals("north") && hero.getY() <= 0.05f) {
                        // The north case mirrors the south case: it ends once y falls to 0.05,
                        // then snaps to y = 0 and hands over to script 3.
                        hero.halt();
                        hero.setY(0);
                        centerCamera(hero.getX(), hero.getY(), Center.BOTH);
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    }
                }
            }
        }

        // triggering events
        if (!metRebels && hero.getX() <= 0.18f) {
            // Fires before the bridge event because x shrinks as the hero walks west from 0.9,
            // reaching 0.18 before 0.03.
            metRebels = true;
            clearEvents();
            hero.halt();
            manageDialogues(1);
        }

        if (!ranToBridge && hero.getX() <= 0.03f) {
            // From here script 2 takes control of the hero away from the player.
            ranToBridge = true;

            // triggering script
            scriptManager.runScript(2);
        }

        // hero defeated: fall into void and start end level fading
        if(!hero.isAlive() && hero.getY()<=0.2f){
            // The enclosing test only holds while y <= 0.2; scripts 5 and 6 keep raising y, so
            // once y passes 0.2 this block stops running.
            if(!defeated) {
                defeated = true;
                scriptManager.runScript(5);
                playFinishSound();
            }
            // fader.start and setStateChooser are called on every update the block runs, not just
            // the first; chooser 3 is the value the next-stage check below looks for.
            fader.start(4,60);
            fader.setStateChooser(3);
        }

        // going to next stage
        if(fader.trigger() && fader.getStateChooser()==3)_Core.appState = new Loading(_Core, fader, "Act_2_002");
    }

    /**
     * A new bridge Object is built and drawn at (-0.2, 0.03) on every render call, near the x
     * range where script 3 shifts the hero's y.
     */
    @Override
    public void stageRender() {

        // bridge
        new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bridge"), -0.2f, 0.03f, 0).draw();

    }
}
