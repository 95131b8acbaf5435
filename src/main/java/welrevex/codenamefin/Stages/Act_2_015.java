/*
 * Builds and runs a 1000 by 2000 stage. initLevel sizes the map, sets the hero's start, and places
 * four hostile guards, scenery and a path of textures. It then asks the script manager for script
 * 1, whose case in runScript moves the hero to the lower right, facing west. While that script is
 * active, stageUpdate opens dialogue 1 once and stops the script, and manageDialogues later
 * advances that dialogue when called with -1 or -2. When the hero walks north to y .85,
 * stageUpdate halts it and starts a fader tagged with chooser 3; when the fader triggers, the
 * application state becomes a Loading state aimed at Act_2_016.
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

public class Act_2_015 extends Stage {
    /**
     * One-shot guard for the exit sequence in stageUpdate: the hero can stay at or above y .85 for
     * many updates, and without this flag the halt, script request, fader start and finish sound
     * would repeat every frame.
     */
    boolean faderLaunched = false;
    
    public Act_2_015(State state, Core core) {
        super(state, core);
    }
    
    @Override
    public void initLevel() {
        name = "Act_2_015";
                
        width = 1000;
        height = 2000;
        
        chanceToDrop = 30;
        
        // The start Y of .890 already passes the exit test hero.getY()>=.85 in stageUpdate, so the
        // stage only plays normally if script 1 moves the hero to y -0.7 before that test first
        // runs.
        float HEROSTARTX = -.030f;
        float HEROSTARTY = .890f;
        
        finishInit(HEROSTARTX, HEROSTARTY);
        
        // Resets the entity array to empty before the addEntity calls below.
        entities = new Entity[0];
        spaceTools = new SpaceTool[2];
        spaceTools[0] = new SpaceTool(-.4f, -.8f, 3, -.5f);
        spaceTools[1] = new SpaceTool(-.4f, -.8f, .3f, 3);
        
        //INTERACTABLE OBJECTS
        addEntity(new Npc(_Core, this, camera, "bodyguard_1", 0.010200029f, -0.36210012f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        // The four bodyguards share one stat line and differ only in name and position.
        // bodyguard_1 stands at x 0.0102, the same x as the path textures, and the rest sit near
        // that path at rising y (-0.362, -0.082, 0.153, 0.663), so they lie along the hero's route
        // north.
        addEntity(new Npc(_Core, this, camera, "bodyguard_2", 0.22439998f, -0.08159998f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_3", -0.20399994f, 0.15299997f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        addEntity(new Npc(_Core, this, camera, "bodyguard_4", 0.22439998f, 0.6630008f, "north", "guard", "shortsword", "guard", "guard", false, "hostile", false, 24, 16, 22, 0, 20, 5, _Core.res.getTargetTable("hero"), 350));
        
        // Each scenery Object gets its position twice, once in the constructor and once in
        // addEntity, so moving a tree, well, bush or herb means changing both pairs to the same
        // values.
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.74460036f, -0.8211012f, 30), 0.74460036f, -0.8211012f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.78540045f, -0.41310024f, 30), 0.78540045f, -0.41310024f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.42839986f, -0.84660125f, 30), 0.42839986f, -0.84660125f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.42839986f, -0.38760018f, 30), 0.42839986f, -0.38760018f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.030599969f, -0.7905011f, 30), -0.030599969f, -0.7905011f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.4283998f, -0.6885009f, 30), -0.4283998f, -0.6885009f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.59159994f, -0.58140063f, 30), -0.59159994f, -0.58140063f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.101999976f, -0.6885009f, 40), -0.101999976f, -0.6885009f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.27539995f, -0.80070114f, 0), 0.27539995f, -0.80070114f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.31619987f, -0.6018007f, 0), -0.31619987f, -0.6018007f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.47939977f, -0.40290022f, 30), -0.47939977f, -0.40290022f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.3671999f, -0.2192999f, 30), 0.3671999f, -0.2192999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.59159994f, -0.2243999f, 30), -0.59159994f, -0.2243999f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), 0.6834002f, 0.07140002f, 30), 0.6834002f, 0.07140002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.48959976f, -0.035699986f, 30), -0.48959976f, -0.035699986f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), 0.49979982f, 0.21929993f, 30), 0.49979982f, 0.21929993f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"), -0.67320013f, 0.23969992f, 30), -0.67320013f, 0.23969992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_3"), -0.5813999f, 0.43350032f, 30), -0.5813999f, 0.43350032f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.3671999f, 0.34680012f, 0), 0.3671999f, 0.34680012f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.39779988f, 0.49980047f, 0), 0.39779988f, 0.49980047f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.5405999f, 0.43350032f, 0), 0.5405999f, 0.43350032f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.4181998f, 0.5355005f, 0), -0.4181998f, 0.5355005f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5201998f, 0.6528008f, 0), -0.5201998f, 0.6528008f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.46919978f, 0.84660125f, 0), -0.46919978f, 0.84660125f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.6936002f, 0.75990105f, 0), -0.6936002f, 0.75990105f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.66300017f, 0.28049994f, 0), 0.66300017f, 0.28049994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.5405998f, 0.92820144f, 0), -0.5405998f, 0.92820144f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.47939983f, 0.6426008f, 0), 0.47939983f, 0.6426008f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.28559995f, 0.7956011f, 0), 0.28559995f, 0.7956011f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.16320002f, -0.3927002f, 0), 0.16320002f, -0.3927002f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.19379994f, -0.24989988f, 0), -0.19379994f, -0.24989988f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.14279997f, -0.07139999f, 0), -0.14279997f, -0.07139999f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.17340001f, 0.091800004f, 0), 0.17340001f, 0.091800004f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.25499997f, 0.23459992f, 0), 0.25499997f, 0.23459992f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.2855999f, 0.20909993f, 0), -0.2855999f, 0.20909993f);
        
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.22439992f, -0.37740016f, 0), -0.22439992f, -0.37740016f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.22439992f, -0.14279994f, 0), -0.22439992f, -0.14279994f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.26519996f, 1.4901161e-08f, 0), 0.26519996f, 1.4901161e-08f);
        addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.21419993f, 0.62730074f, 0), -0.21419993f, 0.62730074f);
        
        // Path textures alternate world_path_1 and world_path_2 at one x and step north about 0.22
        // to 0.23 apart (for example -0.5202 to -0.3009 is 0.2193). The last piece, at 0.8568,
        // sits just past the .85 exit line.
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, -0.5202005f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.010200029f, -0.30089998f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, -0.09689997f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.010200029f, 0.15299997f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, 0.39780024f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0.010200029f, 0.62730074f);
        addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0.010200029f, 0.8568013f);
        
        // Script 1 is requested last, once the hero, entities and textures are set up; stageUpdate
        // then watches for script ID 1 to open the first dialogue.
        scriptManager.runScript(1);
    }

    @Override
    public void runScript(int scriptNumber) {
        // Events are cleared before every script, whatever its number; a number with no case below
        // does only this.
        clearEvents();
        
        switch(scriptNumber) {
            case 1: {
                // Script 1 ends any cinematic HUD mode and puts the hero at (0.8, -0.7), low and
                // east of the path. It then centres the camera on that spot with Center.VERTICAL
                // and turns the hero west, toward the path.
                hudManager.manageCinematic("stop");
                hero.setX(0.8f);
                hero.setY(-0.7f);
                centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
                
                hero.setDirection("west");
            }
            break;
        }
    }

    @Override
    public void manageDialogues(int dialogueNumber) {
        if(dialogueNumber<0) {
            // && binds tighter than ||, so this reads (visible && button triggered && -1) ||
            // (visible && -2). With -1 the dialogue advances only on a press of the progress
            // button, -2 advances a visible dialogue without one, and any other negative number
            // does nothing.
            if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueNumber==-1 || dialogueManager.returnVisibility() && dialogueNumber==-2) {
                String[] statements;
                
                String dialogueDescription = dialogueManager.getDialogueDescription();
                switch (dialogueDescription) {
                    case "dialogue_072_rebels_stance":
                        // When the rebels_stance dialogue is on statement 1, its lines are
                        // replaced by parts 4 to 6, still spoken by the hero. On any other
                        // statement this case leaves the dialogue as it is.
                        if(dialogueManager.getCurrentStatement()==1) {
                            statements = new String[3];
                            statements[0] = _Core.res.getString("dialogue_072_rebels_stance_4");
                            statements[1] = _Core.res.getString("dialogue_072_rebels_stance_5");
                            statements[2] = _Core.res.getString("dialogue_072_rebels_stance_6");
                            dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                        }
                    break;
                }
            }
        }
        else {
            switch(dialogueNumber) {
                case 1: {
                    // Opens the rebels_stance dialogue with parts 1 to 3 as the hero's first set
                    // of lines; enableDialogue comes only after setStatement, once the lines are
                    // in place.
                    dialogueManager.initDialogue("dialogue_072_rebels_stance", 2);
                    
                    String[] statements = new String[3];
                    statements[0] = _Core.res.getString("dialogue_072_rebels_stance_1");
                    statements[1] = _Core.res.getString("dialogue_072_rebels_stance_2");
                    statements[2] = _Core.res.getString("dialogue_072_rebels_stance_3");
                    dialogueManager.setStatement(statements, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                    
                    dialogueManager.enableDialogue();
                }
                break;
            }
        }
    }

    @Override
    public void stageUpdate() {
        // Runs while script 1 is active and no dialogue is shown. It opens dialogue 1 and stops
        // the script in the same update, so the dialogue opens once instead of being restarted on
        // every frame the script stays active.
        if(scriptManager.isRunning() && scriptManager.getScriptID()==1 && !dialogueManager.returnVisibility()) {
            manageDialogues(1);
            scriptManager.stopScript();
        }
        
        // Exit trigger at y .85 or more, the north end of the path. It halts the hero, clears
        // events, requests script 2, starts the fader, tags it with chooser 3 and plays the finish
        // sound, and faderLaunched makes all of this happen once.
        if(!faderLaunched && hero.getY()>=.85f) {
            faderLaunched = true;
            hero.halt();
            clearEvents();
            scriptManager.runScript(2);
            fader.start(4, 60);
            fader.setStateChooser(3);
            
            playFinishSound();
        }
        
        // Only a fader tagged with chooser 3, the value set by the exit trigger above, loads the
        // next stage; the new Loading state receives this fader and the name Act_2_016.
        if(fader.trigger() && fader.getStateChooser()==3) {
            _Core.appState = new Loading(_Core, fader, "Act_2_016");
        }
    }

    /**
     * Nothing beyond the base Stage drawing is added for this map.
     */
    @Override
    public void stageRender() {
        
    }
    
}
