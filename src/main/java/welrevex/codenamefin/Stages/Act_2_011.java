/*
 * Defines the Act_2_011 stage, which is a level of the game. initLevel sets the level size and
 * places hostile bodyguards, neutral travellers, trees, bushes and a path texture, then starts
 * script 1. Script 1 puts the hero at (0.85, 0) facing west and sets npc(3) to npc(5) to
 * following. On each stageUpdate call the hero cannot move west of npc(2) while it lives. Once
 * npc(2) is dead and the hero reaches x 0.4, dialogue 1 opens and scripts 2 and 3 walk npc(3) to
 * npc(5) west and then north before spacetool 1 is removed. Crossing x -0.68 starts the fader,
 * which then loads Act_2_012.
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

public class Act_2_011 extends Stage {
    
    /**
     * Guards the dialogue and script 2 trigger in stageUpdate so it fires once, even though the
     * hero stays at x <= 0.4 for many later updates.
     */
    boolean split = false;
    /**
     * Set when the hero first reaches x <= -0.68, so the fader and finish sound start a single
     * time rather than on every later update.
     */
    boolean faderLaunched = false;
    
    public Act_2_011(State _State, Core _Core) {
        super(_State, _Core);
    }

    @Override
    public void initLevel() {
        
        name = "Act_2_011";
        
        // Level size
        
        width = 1200f;
        height = 1000f;
        
        chanceToDrop = 30;
        
        // Initializing basic level elements
        
        finishInit(-0.2f, 0.35f);

        // Initializing entities
        
        entities = new Entity[0];

        // Initializing spacetools
        
        spaceTools = new SpaceTool[2];
        
        // Two fixed entries at index 0 and 1; stageUpdate later calls removeSpacetool(1) once
        // npc(3), npc(4) and npc(5) are all at y <= -0.75.
        spaceTools[0] = new SpaceTool(-3f, -0.25f, 3f, 0.25f);
        spaceTools[1] = new SpaceTool(0.2f, -3f, 0.45f, 0.25f);
        
        // Adding entities
        
        addEntity(new Npc(_Core, this, camera, "bodyguard_1", -0.57800007f,  -0.030600028f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_2", -0.4590002f,  -0.030600028f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_3", 0.35700002f,   -0.15300003f, "south", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
 
        // Unlike the bodyguards, the travellers are neutral, face west and get null and 0 where
        // the bodyguards get the hero's target table and 350.
        addEntity(new Npc(_Core, this, camera, "traveller_1", 0.95f,   -0.1f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 1, 10, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_2", 0.9f,     0.0f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 1, 10, 10, null, 0));
        addEntity(new Npc(_Core, this, camera, "traveller_3", 0.85f,    0.1f, "west", "rebel", "shortsword", "guard", "guard", false, "neutral", false, 100, 7, 9, 1, 10, 10, null, 0));
        
        // Each object gets its position twice, in the constructor and in addEntity, so both pairs
        // must change together when moving one.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.8414994f,  -0.23459995f, 30), 0.8414994f ,  -0.23459995f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.6119999f,   -0.3161999f, 30), 0.6119999f ,   -0.3161999f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.7479996f,    0.42839983f, 30), 0.7479996f ,    0.42839983f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.5355001f,  -0.7650004f,  30), 0.5355001f ,  -0.7650004f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),       0.059499968f,  -0.25499997f,  30), 0.059499968f ,  -0.25499997f );
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.46750015f,   0.45899978f, 30), 0.46750015f ,   0.45899978f);
      
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),       0.14449997f,   0.39779982f, 30), 0.14449997f ,   0.39779982f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),      -0.27199998f,    0.5711999f, 30), -0.27199998f ,    0.5711999f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),      -0.27199998f,   -0.22439998f, 30), -0.27199998f ,   -0.22439998f);
      
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),      -0.5695001f,   0.5201998f, 30), -0.5695001f ,   0.5201998f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"),      -0.54400015f,   -0.25499997f,  30), -0.54400015f ,   -0.25499997f );
      
        // Bushes pass 0 as the last constructor argument, where the trees above pass 30.
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.7309997f,   -0.27539995f,  0), -0.7309997f,    -0.27539995f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.7309997f,    0.15299997f,   0), -0.7309997f,     0.15299997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.068000026f,    0.16319996f,  0), -0.068000026f,     0.16319996f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),        -0.09350003f,  -0.25499997f,   0), -0.09350003f,   -0.25499997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),         0.73099965f,   -0.25499997f,   0),  0.73099965f,    -0.25499997f);
        addEntity( new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),         0.18699995f,   -0.29579994f,  0),  0.18699995f,    -0.29579994f);
        
        // Adding decorations
        
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.36550003f, -0.41819984f);

        // Triggering first script
        
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptID) {
         
        // Runs before the switch, so it also happens for IDs that have no case here, such as the 4
        // sent when the fader starts.
        clearEvents();
        
        switch(scriptID) {
            
            // Setup is instant, so the script is stopped in the same call and nothing of script 1
            // is polled in stageUpdate.
            case 1:
                hudManager.manageCinematic("stop");
                hero.setX(0.85f);
                hero.setY(0f);
                // Must follow setX and setY; otherwise the camera would centre on the hero's old
                // position.
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                npc(3).setBehaviour("following");
                npc(4).setBehaviour("following");
                npc(5).setBehaviour("following");
                hero.setDirection("west");
                scriptManager.stopScript();
                break;
            // Only resets behaviour; the walking for script 2 is done in stageUpdate while the
            // script manager reports ID 2 as running.
            case 2:
                npc(3).setBehaviour("neutral");
                npc(4).setBehaviour("neutral");
                npc(5).setBehaviour("neutral");
                break;
        }
    }

    @Override
    public void manageDialogues(int dialogueID) {
        
        // Negative IDs advance an open dialogue: -1 also needs the progress button to have
        // triggered, while -2 advances whenever the dialogue is visible.
        if(dialogueID < 0) {
            if( (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) ||
                    (dialogueManager.returnVisibility() && dialogueID == -2)) {
                
                String[] statement;
                
                // The dialogue description picks the conversation and the current statement number
                // picks which line comes next.
                switch(dialogueManager.getDialogueDescription()) {

                    case "dialogue_069_splitting":
                        // Each case replaces the shown text with the next speaker's lines; case 3
                        // gives the hero three strings in one statement.
                        switch(dialogueManager.getCurrentStatement()) {
                            case 1:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_3")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller_2"), _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 2:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_4")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller_3"), _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 3:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_5"),
                                                          _Core.res.getString("dialogue_069_splitting_6"),
                                                          _Core.res.getString("dialogue_069_splitting_7")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;
                            case 4:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_8")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller_3"), _Core.res.getAvatarKBitmap("rebel"));
                                break;
                            case 5:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_9")};
                                dialogueManager.setStatement(statement, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                                break;  
                            case 6:
                                statement = new String[] {_Core.res.getString("dialogue_069_splitting_10")};
                                dialogueManager.setStatement(statement, _Core.res.getString("traveller_3"), _Core.res.getAvatarKBitmap("rebel"));
                                break;
                        }
                        break;
                }
            }
        } else {
            String[] statement;
            
            switch(dialogueID) {
                case 1:
                    // The opening statement plus cases 1 to 6 above make seven statements,
                    // matching the 7 passed here.
                    dialogueManager.initDialogue("dialogue_069_splitting", 7);
                    statement = new String[] {_Core.res.getString("dialogue_069_splitting_1"),
                                              _Core.res.getString("dialogue_069_splitting_2")};
                    dialogueManager.setStatement(statement, _Core.res.getString("traveller"), _Core.res.getAvatarKBitmap("rebel"));
                    // Called only after the first statement and speaker are set.
                    dialogueManager.enableDialogue();
                    break;
            }
        }
    }

    @Override
    public void stageUpdate() {
        
        // Scripts 2 and 3 are multi-update scripts, checked here on every call while the script
        // manager reports one as running.
        if(scriptManager.isRunning()) {
            switch(scriptManager.getScriptID()) {
                case 2:
                    // Waits until the dialogue opened by the split trigger is closed, then starts
                    // the cinematic and sends all three NPCs running west.
                    if(!dialogueManager.returnVisibility()) {
                        hudManager.manageCinematic("start");
                        npc(3).setDirection("west");
                        npc(3).run();
                        
                        npc(4).setDirection("west");
                        npc(4).run();
                        
                        npc(5).setDirection("west");
                        npc(5).run();
                        
                        // Hands over from script 2 to script 3, so this block does not repeat on
                        // the next update.
                        scriptManager.stopScript();
                        scriptManager.runScript(3);
                    } 
                    break;
                case 3:
                    // The direction check makes the turn happen once: an NPC at x 0.34 facing west
                    // turns north, and on later updates it faces north and is skipped.
                    if(npc(3).getDirection().equals("west") && npc(3).getX() < 0.35f) {
                        npc(3).setDirection("north");
                        npc(3).run();
                    } 
                    
                    if(npc(4).getDirection().equals("west") && npc(4).getX() < 0.35f) {
                        npc(4).setDirection("north");
                        npc(4).run();
                    } 
                    
                    if(npc(5).getDirection().equals("west") && npc(5).getX() < 0.35f) {
                        npc(5).setDirection("north");
                        npc(5).run();
                    } 
                    
                    // Ends the scene only when all three NPCs are at y <= -0.75; one lagging NPC
                    // keeps the cinematic and spacetool 1 in place.
                    if(npc(3).getY() <= -0.75f && npc(4).getY() <= -0.75f && npc(5).getY() <= -0.75f) {
                        hudManager.manageCinematic("stop");
                        removeSpacetool(1);
                        scriptManager.stopScript();
                    }
                    break;
            }
        }
        
        // While npc(2) lives the hero is pushed back to its x, e.g. hero x 0.30 with npc(2) at
        // 0.36 becomes 0.36.
        if(npc(2).isAlive()) {
            if(hero.getX() < npc(2).getX()) {
                hero.setX(npc(2).getX());
            }
        }
        
        // Needs npc(2) dead, which also lifts the clamp above, so the hero can reach x 0.4.
        if(split == false && hero.getX() <= 0.4f && !npc(2).isAlive()) {
            split = true;
            hero.halt();
            clearEvents();
            
            // The dialogue is enabled before script 2 starts, so script 2's visibility check in
            // the block above waits for it to close.
            manageDialogues(1);
            scriptManager.runScript(2);
        }
        
        // Halting the hero and clearing events stop further input once the exit point is reached.
        if(faderLaunched == false && hero.getX() <= -0.68f) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            
            scriptManager.runScript(4);
            fader.start(4, 60);
            // The chooser value 3 is read back when the fader triggers to pick the next state.
            fader.setStateChooser(3);
            playFinishSound();
        }
        
        // Polled on every update; only chooser 3 has a case, which replaces the app state with a
        // Loading state for Act_2_012.
        if(fader.trigger()) {
            switch(fader.getStateChooser()) {
                case 3:
                    _Core.appState = new Loading(_Core, fader, "Act_2_012");
                    break;
            }
        }
    }

    @Override
    public void stageRender() {
        
    }
     
}
