/*
 * Builds and runs the second epilogue scene: a road of path tiles flanked by trees and bushes,
 * with the hero, a companion, a guard leader and four hostile guards. initLevel places everything
 * and then runs script 1, which positions the hero and the camera. After that, stageUpdate moves
 * through a fixed sequence driven by the hero's y position, NPC death and the script manager's
 * current script id. Crossing y -0.60 opens the betrayal dialogue and script 2, which turns npc(1)
 * against npc(0) once the dialogue closes; npc(0)'s death then opens the death dialogue and
 * scripts 3 and 4, ending with the duke rally dialogue. Crossing y -0.90 starts the fader, and
 * when it fires the app state switches to loading Epilogue_003. manageDialogues both opens each
 * dialogue and supplies its later statements.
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
 * Etap: Epilog - Część 2
 */
public class Epilogue_002 extends Stage{
    
    /**
     * One-shot guards for the three position- or death-based triggers in stageUpdate. Each is set
     * true in the same step its trigger fires, so the trigger never runs a second time.
     */
    boolean talkedWithGuardLeader,
            companionDead,faderLaunched;
    
    /**
     * All flags start false, so a new instance of the stage replays every trigger from the
     * beginning.
     */
    public Epilogue_002(State handle, Core core){
        super(handle, core);
        talkedWithGuardLeader = false;
        companionDead = false;
        faderLaunched = false;
    }
 
    /**
     * Lays out the stage. The last step starts script 1, so all entities must already be added
     * before the hero is repositioned.
     */
    @Override
    public void initLevel() {
        
        name = "Epilogue_002";
        width = 1000;
        height = 1500;
  
        // A drop chance of zero for this stage.
        chanceToDrop = 0;
        
        // -- ID  WIDOCZNOŚCI TŁA
        finishInit(0.49f,-0.56f);
        
        // -- WYRZUCENIE ENEMIES
        entities = new Entity[0];
        
        // -- OBIEKTY SPACE
        spaceTools = new SpaceTool[1];
        
        // The one-element array holds exactly this single SpaceTool.
        spaceTools[0] = new SpaceTool(-0.25f,-3.0f,0.25f,3.0f);
        
        // -- NPCki 
        addEntity(new Npc(_Core,this,camera,"companion",-0.030599969f,0.91119957f,"north",
                "companion","sabre","leather","leather",false,
                "following",false,125,30,35,0,20,15,null,1000));
        
        // Unlike the four guards below, the guard leader starts neutral and gets null instead of a
        // target table. Script 2 later switches npc(1) to hostile against target 0.
        addEntity(new Npc(_Core,this,camera,"guard_leader",2.9802322E-08f,-0.6799997f,"south",
                "guard_leader","shortsword","guard","guard",false,
                "neutral",false,99999,1,1,0,20,15,null,700));
        
        // The four guards share identical stats and differ only in id and position. They are
        // hostile from the start and use the target table fetched for "hero".
        addEntity(new Npc(_Core,this,camera,"guard_1",2.9802322E-08f,0.08160002f,"south",
                "guard","shortsword","guard","guard",false,
                "hostile",false,38,26,30,0,20,5,_Core.res.getTargetTable("hero"),700));
        
        addEntity(new Npc(_Core,this,camera,"guard_2",2.9802322E-08f,-0.34679988f,"south",
                "guard","shortsword","guard","guard",false,
                "hostile",false,38,26,30,0,20,5,_Core.res.getTargetTable("hero"),700));
        
        addEntity(new Npc(_Core,this,camera,"guard_3",-0.14279997f,0.47599983f,"south",
                "guard","shortsword","guard","guard",false,
                "hostile",false,38,26,30,0,20,5,_Core.res.getTargetTable("hero"),700));
        
        addEntity(new Npc(_Core,this,camera,"guard_4",0.11220004f,0.47599983f,"south",
                "guard","shortsword","guard","guard",false,
                "hostile",false,38,26,30,0,20,5,_Core.res.getTargetTable("hero"),700));
        
        
        // -- OBIEKTY I ELEMENTY TERENU
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.5405999f,-0.77519965f,30.0f), 0.5405999f,-0.77519965f);
        
        // Eleven world_tree_2 objects line the road: six at x between about 0.49 and 0.61, and
        // five at x between about -0.45 and -0.67. Each position is passed both to the Object
        // constructor and to addEntity.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.61200005f,-0.48959982f,30.0f), 0.61200005f,-0.48959982f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.48959982f,-0.16320002f,30.0f), 0.48959982f,-0.16320002f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.61200005f,0.1496f,30.0f), 0.61200005f,0.1496f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.49979982f,0.4895998f,30.0f), 0.49979982f,0.4895998f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                 0.6018f,0.8499996f,30.0f), 0.6018f,0.8499996f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                -0.5609999f,0.8907996f,30.0f), -0.5609999f,0.8907996f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                -0.67320013f,0.5711998f,30.0f), -0.67320013f,0.5711998f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                -0.4487998f,0.15640002f,30.0f), -0.4487998f,0.15640002f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                -0.5303998f,-0.25159994f,30.0f), -0.5303998f,-0.25159994f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_tree_2"),
                -0.4487998f,-0.6867997f,30.0f), -0.4487998f,-0.6867997f);
        
        // Eleven world_bush objects sit closer to the path, at x between about ±0.18 and ±0.30.
        // Their third constructor argument is 0.0, where the trees use 30.0.
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.23459998F,-0.59839976F,0.0F), 0.23459998F,-0.59839976F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.204F,-0.8567996F,0.0F), 0.204F,-0.8567996F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                -0.21419993F,-0.6527997F,0.0F), -0.21419993F,-0.6527997F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                -0.2753999F,-0.33319992F,0.0F), -0.2753999F,-0.33319992F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                -0.19379994F,0.24479994F,0.0F), -0.19379994F,0.24479994F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                -0.21419993F,0.5575998F,0.0F), -0.21419993F,0.5575998F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                -0.18359995F,0.8295996F,0.0F), -0.18359995F,0.8295996F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.23459998F,0.9043996F,0.0F), 0.23459998F,0.9043996F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.25499997F,0.58479977F,0.0F), 0.25499997F,0.58479977F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.29579994F,0.047600012F,0.0F), 0.29579994F,0.047600012F);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core,this,_Core.res.getWorldKBitmap("world_bush"),
                 0.23459998F,-0.23799995F,0.0F), 0.23459998F,-0.23799995F);
        
        // -- WYZNACZENIE ŚCIEŻKI
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),0.0f,0.80919963f);
        // Eight path tiles at x 0 alternate between world_path_1 and world_path_2. They run from y
        // 0.809 down to -0.966 in steps of about 0.24 to 0.27, covering the route from the hero's
        // start at 0.85 past the exit threshold at -0.90.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),0.0f,0.5371998f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),0.0f,0.28559995f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),0.0f,0.013600014f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),0.0f,-0.22439995f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),0.0f,-0.4759998f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"),this),0.0f,-0.7275997f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"),this),0.0f,-0.96559954f);
            
        // -- SPECYFIKACJA SKRYPTÓW
        scriptManager.runScript(1);
    }

    /**
     * Events are cleared for every script id. Only script 1 has setup work here; the other ids are
     * handled by the checks in stageUpdate.
     */
    @Override
    public void runScript(int _script) {
        
        // -- RESET ZDARZEŃ
        clearEvents();
        
        // -- SCRIPT 1: PRZYGOTOWANIE DO STARTU LEVELA
        if(_script == 1){
            // Makes sure no cinematic mode is left active when the level starts.
            hudManager.manageCinematic("stop");
            hero.setX(0.0f);
            hero.setY(0.85f);
            // Centers the camera on the hero's new position, so the position must be set first.
            centerCamera(hero.getX(),hero.getY(),Center.HORIZONTAL);
            hero.setDirection("north");
            // Script 1 is a one-shot setup and stops at once, so stageUpdate sees no running
            // script until a trigger starts one.
            scriptManager.stopScript();
        }
        

    }

    /**
     * Negative numbers advance an open dialogue; zero and positive numbers open a new one. With
     * -1, progress needs a visible dialogue and a progress-button trigger; with -2, a visible
     * dialogue is enough.
     */
    @Override
    public void manageDialogues(int dialogueNumber) {
        
        // -- MANAGER USTANAWIANIA - ZMIENNY DIALOG
        if(dialogueNumber<0){
            
                // -- DETEKCJA PRZYCISKU AKTYWACJI STEROWANIA DLA DIALOGÓW POSTĘPOWYCH
            if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueNumber == -1)
                // -- POWIEDZ COŚ +  DIALOGI JEDNOASOWE
                || (dialogueManager.returnVisibility() && dialogueNumber == -2)){ 
                
                // -- WYWOŁANIE SPECYFICZNEJ KWESTII
                switch(dialogueManager.getDialogueDescription()){ // -- ID ALFANUMERYCZNE
                    
                    // The opening statement set by case 3 below plus this one follow-up make up
                    // the 2 statements passed to initDialogue.
                    case "dialogue_100_duke_rally":
                        
                        // A statement number with no matching case sets nothing, so the dialogue
                        // keeps its current statement.
                        switch(dialogueManager.getCurrentStatement()){
                            
                            case 1: 
                                
                                String[] _tempStatement10 = new String[1];
                                _tempStatement10[0] = _Core.res.getString("dialogue_100_duke_rally_3");
                                
                                dialogueManager.setStatement(_tempStatement10,_Core.res.getString("guard_leader_revealed"),
                                        _Core.res.getAvatarKBitmap("guard_leader"));
                                
                                break;
                        }
                        
                        break;
                    
                    // The opening hero statement set by case 1 below plus these five follow-ups
                    // make up the 6 statements passed to initDialogue. The speakers run hero,
                    // guard leader, hero, companion, hero, guard leader.
                    case "dialogue_098_companion_betrayal":
                        
                        switch(dialogueManager.getCurrentStatement()){
                            
                            case 1: 
                                
                                // Each array is sized to the number of lines in one statement.
                                // Here two strings give the guard leader a two-line statement.
                                String[] _tempStatement1 = new String[2];
                                _tempStatement1[0] = _Core.res.getString("dialogue_098_companion_betrayal_2");
                                _tempStatement1[1] = _Core.res.getString("dialogue_098_companion_betrayal_3");
                                
                                // The guard leader's lines are shown under the
                                // "guard_leader_revealed" name string but with the plain
                                // "guard_leader" avatar.
                                dialogueManager.setStatement(_tempStatement1,_Core.res.getString("guard_leader_revealed"),
                                        _Core.res.getAvatarKBitmap("guard_leader"));
                                
                                break;
                                
                            case 2:
                                
                                String[] _tempStatement2 = new String[1];
                                _tempStatement2[0] = _Core.res.getString("dialogue_098_companion_betrayal_4");
                                
                                dialogueManager.setStatement(_tempStatement2,_Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                                
                            case 3:
                                
                                String[] _tempStatement3 = new String[1];
                                _tempStatement3[0] = _Core.res.getString("dialogue_098_companion_betrayal_5");
                                
                                dialogueManager.setStatement(_tempStatement3,_Core.res.getString("companion"),
                                        _Core.res.getAvatarKBitmap("companion"));
                                break;
                                
                            case 4:
                                
                                String[] _tempStatement4 = new String[2];
                                _tempStatement4[0] = _Core.res.getString("dialogue_098_companion_betrayal_6");
                                _tempStatement4[1] = _Core.res.getString("dialogue_098_companion_betrayal_7");

                                
                                dialogueManager.setStatement(_tempStatement4,_Core.res.getString("hero"),
                                        _Core.res.getAvatarKBitmap("hero"));
                                break;
                                
                            case 5:
                                
                                String[] _tempStatement5 = new String[1];
                                _tempStatement5[0] = _Core.res.getString("dialogue_098_companion_betrayal_8");
                                
                                dialogueManager.setStatement(_tempStatement5,_Core.res.getString("guard_leader_revealed"),
                                        _Core.res.getAvatarKBitmap("guard_leader"));
                                
                                break;
                                
                        }
                        
                        break;
                        
                }
                
            }
        
        // -- MANAGER UZYSKIWANIA - ZMIENNY DIALOG
        } else {
            
            // Each case follows the same order: initDialogue with a text id and a statement count,
            // setStatement for the first statement, and enableDialogue last, so the dialogue is
            // shown only once its first statement is set.
            switch(dialogueNumber){
                
                case 1: // -- ROZMOWA Z DOWÓDCĄ STRAŻY
                   
                    dialogueManager.initDialogue("dialogue_098_companion_betrayal",6);
                    
                    String[] _tempStatement = new String[1];
                    _tempStatement[0] = _Core.res.getString("dialogue_098_companion_betrayal_1");

                    dialogueManager.setStatement(_tempStatement,_Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    
                    dialogueManager.enableDialogue();
                    
                break;
                
                case 2: // -- ŚMIERĆ TOWARZYSZKI
                    
                    // The count is 1 and the negative branch has no case for this dialogue, so it
                    // ends after its single two-line companion statement.
                    dialogueManager.initDialogue("dialogue_099_companions_death",1);
                    
                    String[] _tempStatement2 = new String[2];
                    _tempStatement2[0] = _Core.res.getString("dialogue_099_companions_death_1");
                    _tempStatement2[1] = _Core.res.getString("dialogue_099_companions_death_2");

                    dialogueManager.setStatement(_tempStatement2,_Core.res.getString("companion"),
                            _Core.res.getAvatarKBitmap("companion"));
                    
                    dialogueManager.enableDialogue();
                    
                break;
                
                case 3: // -- SPOTKANIE Z KSIĄŻĘTEM
                    
                    dialogueManager.initDialogue("dialogue_100_duke_rally",2);
                    
                    String[] _tempStatement3 = new String[2];
                    _tempStatement3[0] = _Core.res.getString("dialogue_100_duke_rally_1");
                    _tempStatement3[1] = _Core.res.getString("dialogue_100_duke_rally_2");

                    dialogueManager.setStatement(_tempStatement3,_Core.res.getString("hero"),
                            _Core.res.getAvatarKBitmap("hero"));
                    
                    dialogueManager.enableDialogue();
                    
                break;
                
            }
            
        }
    }

    /**
     * Script checks run first, then the one-shot triggers, then the state switch. A dialogue
     * opened by a trigger is therefore already visible when the matching script is checked on the
     * next update.
     */
    @Override
    public void stageUpdate() {
        
        // -- WYZWALACZE SKRYPTÓW ZDARZENIOWYCH
        if(scriptManager.isRunning()){
            
            // -- SKRYPTY NIESTANDARDOWE
            switch(scriptManager.getScriptID()){
                
                // -- 4: SCENA ROZMOWY Z KSIĘŻĘTEM
                case 4: 
                    
                    // Script 4 acts once, when its timer equals 100; until then the cinematic
                    // started by script 3 stays on.
                    if(scriptManager.getTimer() == 100){
                        hudManager.manageCinematic("stop");
                        
                        // npc(1), which script 2 made hostile, returns to following before the
                        // duke rally dialogue opens.
                        npc(1).setBehaviour("following");
                        saveQuo(_Core.res.getString("quo_primary_5"),_Core.res.getString("quo_secondary_5_1"));
                        
                        manageDialogues(3);
                        // Stopping here keeps the timer check from firing again.
                        scriptManager.stopScript();
                    }
                    
                    break;
                
                // -- 3: OGŁOSZENIE NIEUCZCIWOŚCI DOWÓDCY
                case 3:
                    
                    // Script 3 waits while the death dialogue opened together with it is still on
                    // screen.
                    if(!dialogueManager.returnVisibility()){

                        hudManager.manageCinematic("start");

                        scriptManager.stopScript();
                        // Stopping first and then starting script 4 hands over to the timed step,
                        // which begins counting from this point.
                        scriptManager.runScript(4);
                    }
                    
                    break;
                
                // -- 2. ROZMOWA Z DOWÓDCĄ STRAŻY
                case 2: 
                    
                    // Script 2 waits until the six-statement betrayal dialogue is no longer
                    // visible.
                    if(!dialogueManager.returnVisibility()){

                        saveQuo(null,_Core.res.getString("quo_secondary_4_10"));
                        // npc(0) becomes neutral and hittable while npc(1) targets index 0 and
                        // turns hostile. This sets up the fight whose outcome the death check
                        // below watches for.
                        npc(0).setBehaviour("neutral");
                        npc(0).makeHittable();
                        npc(1).setTarget(0);
                        npc(1).setBehaviour("hostile");
                        scriptManager.stopScript();
                    }
                    
                    break;
            }
        }
        
        // -- ROZMOWA Z DOWÓDCĄ STRAŻY
        if(!talkedWithGuardLeader && hero.getY()<=-0.60f){
            // The flag is set first, so the trigger cannot repeat while the hero stays below
            // -0.60.
            talkedWithGuardLeader = true;
            hero.halt();
            clearEvents();
            // The dialogue is opened before script 2 starts. Otherwise script 2's visibility check
            // could see no dialogue and move on at once.
            manageDialogues(1);
            scriptManager.runScript(2);
        }
        
        // -- REAKCJA NA ŚMIERĆ TOWARZYSZA
        if(!companionDead && !npc(0).isAlive()){
            companionDead = true;
            manageDialogues(2);
            // As with script 2, the dialogue is opened first so that script 3 waits for it to
            // close.
            scriptManager.runScript(3);
        }
        
        // -- PRZEJDŹ DALEJ
        if(!faderLaunched && hero.getY()<=-0.90f){
            faderLaunched = true;
            hero.halt();
            clearEvents();
            fader.start(4,60);
            // The chooser value 3 is what the state-switch check below matches.
            fader.setStateChooser(3);
            // Any of scripts 2 to 4 still running is stopped before script 999 starts, so their
            // pending steps do not run.
            scriptManager.stopScript();
            scriptManager.runScript(999);
            playFinishSound();
        }

        // -- POŁĄCZENIA MIĘDZY STAN-STAN
        // -- EPILOG PART 2 > EPILOG PART 3
        if(fader.trigger() && fader.getStateChooser()==3){
            // Replaces the app state with a Loading state, passing on the fader and the name of
            // the next stage.
            _Core.appState = new Loading(_Core,fader,"Epilogue_003");
         }
        
    }

    /**
     * This stage adds no extra drawing of its own.
     */
    @Override
    public void stageRender(){
        
    }
    
    
}
