/*
 * Builds an epilogue camp stage and runs its short scripted ending. initLevel places paired guards
 * and rebels, a companion near the bottom edge, scenery objects and a path texture, then starts
 * script 1. Script 1 restores the hero at the top of the map and opens the arrival dialogue.
 * stageUpdate then waits for the hero to walk into a zone near the companion, which opens the
 * companion conversation and starts script 2. When that conversation closes, a fade begins, and
 * once the fade triggers the app switches to loading Epilogue_002. Two boolean flags make the
 * one-time steps happen once per stage instance.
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
 * Stage subclass whose behaviour lives in the overridden hooks: initLevel, runScript,
 * manageDialogues and stageUpdate, with an empty stageRender.
 */
public class Epilogue_001  extends Stage {

    /**
     * Set on the first update while script 1 runs, so the quo for script 1 is saved only once even
     * though stageUpdate is called repeatedly.
     */
    boolean quoSaved = false;
    /**
     * Latches the proximity trigger in stageUpdate; without it, every frame the hero spends inside
     * the zone would save the quo again, restart dialogue 2 and rerun script 2.
     */
    boolean talkedWithCompanion = false;

    /**
     * Passes both arguments to Stage unchanged; all level content is set up in initLevel, not
     * here.
     */
    public Epilogue_001(State _State, Core _Core) {
        super(_State, _Core);
    }

    /*============================================================= INITIALIZATION */
    @Override
    public void initLevel(){
        name = "Epilogue_001";

        width = 1000;
        height = 2000;
        chanceToDrop = 0;

        // Called before any addEntity or addTexture call, with its own pair of float arguments.
        finishInit(0.49f, -0.67f);
        /*----------------------------- ENTITY SETUP */
        entities = new Entity[0];

        // One SpaceTool slot is created and filled straight away; none of the calls below write to
        // spaceTools again.
        spaceTools = new SpaceTool[1];
        spaceTools[0] = new SpaceTool();

        // Guards and rebels stand in facing pairs on the same y: guard_1 faces east toward
        // rebel_1, who faces west. Guards are "neutral" with a null target table, and rebels are
        // "hostile" with a table from getTargetTable; all other numeric arguments match across
        // these NPCs.
        addEntity( new Npc(_Core, this, camera, "guard_1", -0.2855999F, 0.49980044F, "east", "guard", "shortsword", "guard", "guard", false, "neutral", false, 30, 1, 1, 0, 20, 5, null, 700) );
        addEntity( new Npc(_Core, this, camera, "rebel_1", 0.07140003F, 0.49980044F, "west", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_1"), 700) );

        // guard_2 faces south between rebel_3 on the left (facing east) and rebel_2 on the right
        // (facing west), all at y 0.1632.
        addEntity( new Npc(_Core, this, camera, "guard_2", -0.14279997F, 0.16319993F, "south", "guard", "shortsword", "guard", "guard", false, "neutral", false, 30, 1, 1, 0, 20, 5, null, 700) );
        addEntity( new Npc(_Core, this, camera, "rebel_2", 0.204F, 0.16319993F, "west", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_2"), 700) );
        // rebel_3 reuses the "Epilogue_001_rebel_2" target table rather than one named after
        // itself.
        addEntity( new Npc(_Core, this, camera, "rebel_3", -0.5201998F, 0.16319993F, "east", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_2"), 700) );

        // guard_3 and guard_4 stand on the right facing west, across from rebel_4 to rebel_6 on
        // the left facing east.
        addEntity( new Npc(_Core, this, camera, "guard_3", 0.204F, -0.24989988F, "west", "guard", "shortsword", "guard", "guard", false, "neutral", false, 30, 1, 1, 0, 20, 5, null, 700) );
        addEntity( new Npc(_Core, this, camera, "guard_4", 0.30599993F, -0.18869992F, "west", "guard", "shortsword", "guard", "guard", false, "neutral", false, 30, 1, 1, 0, 20, 5, null, 700) );

        addEntity( new Npc(_Core, this, camera, "rebel_4", -0.33659986F, -0.15809993F, "east", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_4"), 700) );
        // rebel_5 and rebel_6 both use the "Epilogue_001_rebel_3" table, and rebel_4 uses
        // "Epilogue_001_rebel_4", so table names do not follow NPC numbers.
        addEntity( new Npc(_Core, this, camera, "rebel_5", -0.36719984F, -0.23969989F, "east", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_3"), 700) );
        addEntity( new Npc(_Core, this, camera, "rebel_6", -0.2549999F, -0.28049994F, "east", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_3"), 700) );

        // guard_5 and rebel_7 form the lowest pair at y -0.5457; rebel_7 uses the
        // "Epilogue_001_rebel_5" table.
        addEntity( new Npc(_Core, this, camera, "guard_5", -0.38759983F, -0.54570055F, "east", "guard", "shortsword", "guard", "guard", false, "neutral", false, 30, 1, 1, 0, 20, 5, null, 700) );
        addEntity( new Npc(_Core, this, camera, "rebel_7", -0.07139997F, -0.54570055F, "west", "rebel", "sabre", "leather", "leather", false, "hostile", false, 30, 1, 1, 0, 20, 5, _Core.res.getTargetTable("Epilogue_001_rebel_5"), 700) );

        // Companion sits at x of about 0 and y -0.816, inside the zone checked in stageUpdate (x
        // between -0.2 and 0.2, y at most -0.7). It differs from the others by 999 in place of 30
        // and 15 in place of 5.
        addEntity( new Npc(_Core, this, camera, "companion", 2.9802322e-08F, -0.8160012F, "south", "companion", "sabre", "leather", "leather", false, "neutral", false, 999, 1, 1, 0, 20, 15, null, 700) );

        // Each scenery Object receives its x and y twice, once in its constructor and once in
        // addEntity, so moving one means changing both pairs. Campfires, bushes and the herb pass
        // 0F as the last constructor argument.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.091799974F, 0.7956011F, 0F), -0.091799974F, 0.7956011F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), 0.3875999F, 0.85170126F, 0F), 0.3875999F, 0.85170126F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_campfire"), -0.38759983F, 0.89760137F, 0F), -0.38759983F, 0.89760137F );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.030599969F, 0.8568013F, 0F), -0.030599969F, 0.8568013F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4283998F, 0.8160012F, 0F), -0.4283998F, 0.8160012F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.24479997F, 0.80580115F, 0F), 0.24479997F, 0.80580115F );

        // Trees pass 30F as the last constructor argument, where bushes pass 0F.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"), -0.7854004F, 0.92820144F, 30F), -0.7854004F, 0.92820144F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.6222001F, 0.9078014F, 0F), 0.6222001F, 0.9078014F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.78540045F, 0.84150124F, 0F), 0.78540045F, 0.84150124F );

        // Huts pass 40F as the last constructor argument.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.72420025F, 0.47430038F, 40F), -0.72420025F, 0.47430038F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.5405998F, 0.744601F, 40F), -0.5405998F, 0.744601F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.7650004F, 0.5559006F, 40F), 0.7650004F, 0.5559006F );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.44879985F, 0.67320085F, 0F), 0.44879985F, 0.67320085F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7242003F, 0.734401F, 0F), 0.7242003F, 0.734401F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.48959982F, 0.7701011F, 0F), 0.48959982F, 0.7701011F );

        // The well uses 40F like the huts; the huts continue down the left and bottom edges.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), 0.29579994F, 0.45900035F, 40F), 0.29579994F, 0.45900035F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.6936002F, 0.025499985F, 40F), -0.6936002F, 0.025499985F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.8262005F, -0.43860033F, 40F), -0.8262005F, -0.43860033F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), -0.45899978F, -0.8619013F, 40F), -0.45899978F, -0.8619013F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.45899984F, -0.8619013F, 40F), 0.45899984F, -0.8619013F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.83640057F, -0.6018007F, 40F), 0.83640057F, -0.6018007F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.32639992F, -0.5763006F, 30F), 0.32639992F, -0.5763006F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.9078007F, -0.71400094F, 30F), -0.9078007F, -0.71400094F );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.77520037F, -0.25499988F, 0F), -0.77520037F, -0.25499988F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.8364005F, -0.34170008F, 0F), -0.8364005F, -0.34170008F );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"), 0.7242003F, -0.27539992F, 40F), 0.7242003F, -0.27539992F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.87720066F, -0.54060054F, 0F), 0.87720066F, -0.54060054F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.48959982F, -0.55080056F, 0F), 0.48959982F, -0.55080056F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.39779988F, -0.2600999F, 0F), 0.39779988F, -0.2600999F );

        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.8160005F, 0.27029994F, 30F), 0.8160005F, 0.27029994F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.82620054F, -0.122399956F, 0F), 0.82620054F, -0.122399956F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.7548004F, -0.19889991F, 0F), 0.7548004F, -0.19889991F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.53039986F, -0.14789994F, 0F), 0.53039986F, -0.14789994F );


        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.76500034F, 0.12749995F, 0F), -0.76500034F, 0.12749995F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2855999F, 0.040799987F, 0F), -0.2855999F, 0.040799987F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3875999F, -0.0051000146F, 0F), 0.3875999F, -0.0051000146F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.31619993F, 0.2651999F, 0F), 0.31619993F, 0.2651999F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.38759983F, -0.6426008F, 0F), -0.38759983F, -0.6426008F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.48959976F, -0.37230015F, 0F), -0.48959976F, -0.37230015F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.30599993F, -0.41820025F, 0F), 0.30599993F, -0.41820025F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.24479997F, -0.5661006F, 0F), 0.24479997F, -0.5661006F );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.8262005F, 0.5610006F, 0F), -0.8262005F, 0.5610006F );

        // The path texture is centred at x of about 0 and y -0.923, below the companion; after it,
        // initLevel starts script 1.
        addTexture( new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 2.9802322e-08F, -0.9231014F );


        /*----------------------------- EVENT SETUP */
        scriptManager.runScript( 1 );
    }

    /*============================================================= SCRIPTING */
    @Override
    public void runScript(int scriptID){
        // Runs for every scriptID, including IDs with no branch below, such as 2 and 999.
        clearEvents();

        // Script 1 ends the cinematic, refills HP to its maximum and places the hero at (0, 0.9),
        // near the top, far from the companion at y -0.816.
        if( scriptID == 1 ){
            hudManager.manageCinematic("stop");
            hero.manageAttributes("set", "hp", hero.getMaxHP() );
            hero.setX( 0F );
            hero.setY( 0.9f );
            // Uses the hero's new coordinates, so it must come after setX and setY.
            centerCamera( hero.getX(), hero.getY(), Center.BOTH );
            hero.setDirection("north");
            hero.halt();
            // Opens the arrival dialogue; script 1 itself is stopped on the next stageUpdate.
            manageDialogues( 1 );
        }
    }

    /*============================================================= DIALOGUE */
    @Override
    public void manageDialogues(int dialogueID){
        String[] statement;

        /** CHOICE WINDOW TRIGGERS */
        if( dialogueID < 0 ){

            // Negative IDs advance an open dialogue. -1 advances only while the dialogue is
            // visible and the progress button triggers; -2 needs visibility alone. Any other
            // negative ID, or a hidden dialogue, does nothing.
            if( (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2) ){

                // Only the companion conversation has follow-up statements; the arrival dialogue
                // has no case, so advancing it changes nothing here.
                switch( dialogueManager.getDialogueDescription() ){

                    case "dialogue_097_companion_found":
                        // Picks the next statement from the current statement number: 1 gives a
                        // hero line, 2 three companion lines, and 3 a final hero line. Any other
                        // number sets nothing. With the opening set from dialogue 2, this makes
                        // four statement sets, the same number passed to initDialogue.
                        switch( dialogueManager.getCurrentStatement() ){

                            case 1:
                                statement = new String[]{
                                        _Core.res.getString("dialogue_097_companion_found_2")
                                };

                                dialogueManager.setStatement(statement,  _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 2:
                                // All three strings go into one statement array, so the companion
                                // speaks them as a single set under one name and avatar.
                                statement = new String[]{
                                        _Core.res.getString("dialogue_097_companion_found_3"),
                                        _Core.res.getString("dialogue_097_companion_found_4"),
                                        _Core.res.getString("dialogue_097_companion_found_5")
                                };

                                dialogueManager.setStatement(statement,  _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                                break;
                            case 3:
                                statement = new String[]{
                                        _Core.res.getString("dialogue_097_companion_found_6")
                                };

                                dialogueManager.setStatement(statement,  _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                        }
                        break;
                }
            }
        }

        else switch( dialogueID ){

            // Arrival dialogue, initialized with 1, shows one set of two hero lines and has no
            // follow-up cases above.
            case 1:
                dialogueManager.initDialogue( "dialogue_096_camp_arrival", 1 );

                statement = new String[]{
                        _Core.res.getString("dialogue_096_camp_arrival_1"),
                        _Core.res.getString("dialogue_096_camp_arrival_2")
                };

                dialogueManager.setStatement(statement,  _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                dialogueManager.enableDialogue();
                break;

            // Opens the companion conversation with its first line; the next three sets come
            // through the negative-ID branch.
            case 2:
                dialogueManager.initDialogue( "dialogue_097_companion_found", 4 );

                statement = new String[]{
                        _Core.res.getString("dialogue_097_companion_found_1")
                };

                dialogueManager.setStatement(statement,  _Core.res.getString("companion"), _Core.res.getAvatarKBitmap("companion"));
                dialogueManager.enableDialogue();
                break;
        }
    }

    /*============================================================= UPDATE */
    @Override
    public void stageUpdate(){

        // Each update acts only on the script currently running in scriptManager; script IDs other
        // than 1 and 2 fall through without effect.
        if( scriptManager.isRunning() ){

            switch( scriptManager.getScriptID() ){

                case 1:

                    // On the first update, the quo is saved and script 1 is stopped, so script 1
                    // lasts only for its setup and one update.
                    if( !quoSaved ){
                        quoSaved = true;
                        saveQuo( null, _Core.res.getString("quo_secondary_4_8") );
                        scriptManager.stopScript();
                    }

                    break;

                case 2:
                    // Script 2 waits until the companion conversation is no longer visible.
                    // Because manageDialogues(2) is called before runScript(2), the dialogue is
                    // already enabled when this check first runs.
                    if( !dialogueManager.returnVisibility() ){
                        fader.start(4, 60);
                        // Chooser 3 is what the fader branch below matches to load Epilogue_002.
                        fader.setStateChooser(3);

                        scriptManager.stopScript();
                        // Script 2 is stopped before script 999 starts. Neither this switch nor
                        // runScript has a branch for 999 besides the common clearEvents.
                        scriptManager.runScript(999);
                        playFinishSound();
                    }
                    break;
            }
        }

        // Proximity trigger: x from -0.2 to 0.2 inclusive and y at or below -0.7. For example,
        // (0.1, -0.75) fires it, but (0.25, -0.8) or (0, -0.6) do not. The hero starts at y 0.9,
        // so it must walk down to reach it.
        if( !talkedWithCompanion && hero.getX() >= -0.2f && hero.getX() <= 0.2f && hero.getY() <= -0.7f ){
            talkedWithCompanion = true;
            // The hero is halted and events are cleared before the quo save and dialogue, so the
            // conversation starts with the hero stopped.
            hero.halt();
            clearEvents();
            saveQuo( null, _Core.res.getString("quo_secondary_4_9") );
            manageDialogues(2);
            scriptManager.runScript(2);
        }

        // When the fader triggers, its chooser value decides the action; only 3, set by script 2,
        // is handled, and other values do nothing.
        if( fader.trigger() ){
            switch( fader.getStateChooser() ){

                case 3:
                    // Replaces the app state with a Loading state for the next stage, handing over
                    // this stage's fader.
                    _Core.appState = new Loading( _Core, fader, "Epilogue_002" );
                    break;

            }
        }
    }

    /*============================================================= RENDER*/
    @Override
    public void stageRender(){

    }
}
