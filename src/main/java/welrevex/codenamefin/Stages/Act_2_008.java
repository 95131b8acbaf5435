/*
 * Builds and runs one forest stage. initLevel places a hermit, his hut, trees, bushes, a well and
 * a path, then starts script 1, which puts the hero at the south end facing north. When the hero
 * walks into a rectangle around the hermit, the first conversation opens and a chain of scripts 2
 * to 7 begins. Each script in the chain waits for a dialogue to close, a fade to end or the hero
 * to reach a y value before starting the next. A fade's chooser value decides what happens when it
 * fires: 4 resumes the chain with script 3, and 3 loads Act_2_009. manageDialogues opens the three
 * conversations and steps through them, keyed on the dialogue description and the current
 * statement number.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Act_2_008 extends Stage 
{
  /**
   * talkedWithHermit makes the hermit trigger in stageUpdate fire only once. faderLaunched does
   * the same for the exit past y -0.8, so its fade and finish sound start only once.
   */
  boolean talkedWithHermit = false, faderLaunched = false;
  
  public Act_2_008(State playState, Core core)
  {
    super(playState, core);
  }
  
  /**
   * Fills the stage with the hermit and scenery, then starts script 1, which runScript handles by
   * placing the hero.
   */
  @Override
  public void initLevel()
  {
    name = "Act_2_008";
    width = 1000f;
    height = 1000f;
    chanceToDrop = 0;
    
    finishInit(0.47f, -0.36f);
    
    // Entities start as an empty array, so every entity in this stage comes from the addEntity
    // calls below; a single SpaceTool is created alongside.
    entities = new Entity[0];
    spaceTools = new SpaceTool[] { new SpaceTool() };
    
    // The hermit stands at x effectively zero, y -0.2754, facing south. That point lies inside the
    // rectangle stageUpdate tests (x -0.25 to 0.25, y -0.33 to -0.15), so reaching him opens the
    // first conversation.
    addEntity(new Npc(
      _Core, this, camera, "hermit",        2.9802322e-08f, -0.2753999f, "south", "hermit", "sabre", "leather", "leather", false, "neutral", false, 9999, 1, 2, 0, 10, 0, null, 0
    ));
    
    // Each Object receives its position twice, once in its constructor and once in addEntity, and
    // every call here passes the same pair to both.
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_hut"),              -0.01019997f, -0.33659986f, 40f),   -0.01019997f, -0.33659986f);
    
    // Four trees, two of each bitmap, all passing 30f as the last constructor argument, where the
    // hut and well pass 40f and the bushes 0f.
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),            0.41819987f, -0.5201998f, 30f),    0.41819987f, -0.5201998f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),           -0.46919978f, -0.6222f, 30f),   -0.46919978f, -0.6222f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),            0.3875999f, -0.030599969f, 30f),    0.3875999f, -0.030599969f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_4"),           -0.4385998f,  0.13260004f, 30f),   -0.4385998f,  0.13260004f);
    
    // Fifteen bushes with the same bitmap and a last argument of 0f, spread on both sides of the
    // path.
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.4079998f, -0.32639986f, 0f),   -0.4079998f, -0.32639986f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.50999975f, -0.48959976f, 0f),   -0.50999975f, -0.48959976f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.6324001f, -0.39779982f, 0f),    0.6324001f, -0.39779982f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.29579994f,  0.23459998f, 0f),    0.29579994f,  0.23459998f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.26519996f,  0.5814f, 0f),    0.26519996f,  0.5814f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.17339996f,  0.52019984f, 0f),   -0.17339996f,  0.52019984f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.39779982f,  0.3773999f, 0f),   -0.39779982f,  0.3773999f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.19379994f, -0.030599969f, 0f),   -0.19379994f, -0.030599969f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.2753999f,  0.82620054f, 0f),   -0.2753999f,  0.82620054f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.3569999f,  0.7548004f, 0f),    0.3569999f,  0.7548004f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.13259998f,  0.31619993f, 0f),   -0.13259998f,  0.31619993f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.46919984f,  0.41819987f, 0f),    0.46919984f,  0.41819987f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),            -0.612f,  0.6834002f, 0f),   -0.612f,  0.6834002f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.69360024f,  0.14280003f, 0f),    0.69360024f,  0.14280003f);
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"),             0.69360024f,  0.66300017f, 0f),    0.69360024f,  0.66300017f);
    
    // The well sits just west of the hut, at x -0.2448, y -0.153.
    addEntity(new Object(_Core, this, _Core.res.getWorldKBitmap("world_well"),            -0.24479991f, -0.15299997f, 40f),   -0.24479991f, -0.15299997f);
    
    // Three path pieces at x effectively zero and y 0.7548, 0.3774 and -0.0102 form a strip from
    // the hero's start at y 0.8 toward the hut. This is the route the hero walks north and later
    // runs back south along.
    addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),               2.9802322e-08f,  0.7548004f);
    addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),               2.9802322e-08f,  0.3773999f);
    addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),               2.9802322e-08f, -0.01019997f);
    
    // Started last, once all scenery and the hermit exist.
    scriptManager.runScript(1);
  }
  
  
  /**
   * Clears pending events on every call, whatever the ID. Only script 1 does work here, and it
   * stops itself at once; scripts 2 to 7 are advanced by the checks in stageUpdate.
   */
  @Override
  public void runScript(int scriptID)
  {
    clearEvents();
    
    if(scriptID == 1)
    {
      // Leaves cinematic mode and puts the hero at x 0, y 0.8, the south end of the path.
      hudManager.manageCinematic("stop");
      hero.setX( 0f);
      hero.setY( 0.8f);
      
      // The camera is centred after the move, so it uses the new coordinates rather than the
      // hero's previous ones.
      centerCamera(hero.getX(), hero.getY(), Center.HORIZONTAL);
      hero.setDirection("north");
      
      // Script 1 ends at once, so stageUpdate's script switch, which has no case 1, is never left
      // waiting on it.
      scriptManager.stopScript();
    }
    
  }
  
  /**
   * A negative dialogueID advances the open dialogue by one statement. A positive one opens a
   * conversation: 1 is the hermit's first talk, 2 its continuation, 3 the hero's panic after the
   * oath.
   */
  @Override
  public void manageDialogues(int dialogueID)
  {
    // Advancing needs a visible dialogue. With -1 the progress button must also report a trigger,
    // while -2 advances without checking the button.
    if(dialogueID < 0)
    {
      if((dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger() && dialogueID == -1) || (dialogueManager.returnVisibility() && dialogueID == -2))
      {
        // The next statement is picked from the open dialogue's description and its current
        // statement number, and each case supplies the statement after the current one. When the
        // last statement is current, no case matches and nothing is set here.
        switch(dialogueManager.getDialogueDescription())
        {
          // The panic dialogue is opened with a count of 2. The opening supplies the first
          // statement, and this case supplies the second, still spoken by the hero.
          case "dialogue_066_oath_panic":
            if(dialogueManager.getCurrentStatement() == 1)
            {
              String[] dLines = {
                _Core.res.getString("dialogue_066_oath_panic_5"),
                _Core.res.getString("dialogue_066_oath_panic_6")
              };
              dialogueManager.setStatement(dLines, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
            }
            break;
            
          // This dialogue is opened with a count of 21. The opening supplies keys _1 and _2, and
          // cases 1 to 20 supply the other twenty statements using keys _3 to _41 in order.
          // Speakers mostly alternate, but the hero speaks at both case 14 and case 15.
          case "dialogue_065_at_hermits_hut_cont":
            switch(dialogueManager.getCurrentStatement())
            {
              case 1:
                String[] dLines1 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_3"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_4")
                };
                dialogueManager.setStatement(dLines1, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 2:
                String[] dLines2 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_5"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_6")
                };
                dialogueManager.setStatement(dLines2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 3:
                String[] dLines3 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_7"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_8")
                };
                dialogueManager.setStatement(dLines3, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 4:
                String[] dLines4 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_9")
                };
                dialogueManager.setStatement(dLines4, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 5:
                String[] dLines5 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_10")
                };
                dialogueManager.setStatement(dLines5, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 6:
                String[] dLines6 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_11"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_12"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_13")
                };
                dialogueManager.setStatement(dLines6, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 7:
                String[] dLines7 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_14")
                };
                dialogueManager.setStatement(dLines7, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 8:
                String[] dLines8 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_15")
                };
                dialogueManager.setStatement(dLines8, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 9:
                String[] dLines9 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_16"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_17")
                };
                dialogueManager.setStatement(dLines9, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 10:
                String[] dLines10 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_18")
                };
                dialogueManager.setStatement(dLines10, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 11:
                String[] dLines11 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_19")
                };
                dialogueManager.setStatement(dLines11, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 12:
                String[] dLines12 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_20"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_21")
                };
                dialogueManager.setStatement(dLines12, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 13:
                String[] dLines13 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_22"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_23"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_24")
                };
                dialogueManager.setStatement(dLines13, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 14:
                String[] dLines14 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_25")
                };
                dialogueManager.setStatement(dLines14, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 15:
                String[] dLines15 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_26"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_27"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_28")
                };
                dialogueManager.setStatement(dLines15, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 16:
                String[] dLines16 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_29"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_30"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_31")
                };
                dialogueManager.setStatement(dLines16, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 17:
                String[] dLines17 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_32"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_33"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_34"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_35")
                };
                dialogueManager.setStatement(dLines17, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 18:
                String[] dLines18 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_36"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_37")
                };
                dialogueManager.setStatement(dLines18, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 19:
                String[] dLines19 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_38"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_39")
                };
                dialogueManager.setStatement(dLines19, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 20:
                String[] dLines20 = {
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_40"),
                  _Core.res.getString("dialogue_065_at_hermits_hut_cont_41")
                };
                dialogueManager.setStatement(dLines20, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
            }
            break;
            
          // This dialogue is opened with a count of 8: the opening plus cases 1 to 7. The hermit's
          // lines carry the hermit_unknown name until case 6, from which the hermit name is shown,
          // while his avatar stays the same throughout.
          case "dialogue_064_at_hermits_hut":
            switch(dialogueManager.getCurrentStatement())
            {
              case 1:
                String[] dLines1 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_2"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_3")
                };
                dialogueManager.setStatement(dLines1, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 2:
                String[] dLines2 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_4")
                };
                dialogueManager.setStatement(dLines2, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 3:
                String[] dLines3 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_5"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_6")
                };
                dialogueManager.setStatement(dLines3, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 4:
                String[] dLines4 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_7"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_8"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_9")
                };
                dialogueManager.setStatement(dLines4, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 5:
                String[] dLines5 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_10"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_11")
                };
                dialogueManager.setStatement(dLines5, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
                
              case 6:
                String[] dLines6 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_12"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_13"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_14")
                };
                dialogueManager.setStatement(dLines6, _Core.res.getString("hermit"), _Core.res.getAvatarKBitmap("hermit"));
                break;
                
              case 7:
                String[] dLines7 = {
                  _Core.res.getString("dialogue_064_at_hermits_hut_15"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_16"),
                  _Core.res.getString("dialogue_064_at_hermits_hut_17")
                };
                dialogueManager.setStatement(dLines7, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
                break;
            }
            break;
            
            
        }
        
        
      }
    }else{
      // A positive ID starts a conversation. initDialogue records the description the advance
      // branch switches on and the statement count, the first statement is set, and enableDialogue
      // shows it. IDs other than 1, 2 and 3 do nothing.
      switch(dialogueID)
      {
        // Four lines, all from the hero. Script 5 opens this once the hero has run south to y 0.3.
        case 3:
          dialogueManager.initDialogue("dialogue_066_oath_panic", 2);
          
          String[] dLines2 = {
            _Core.res.getString("dialogue_066_oath_panic_1"),
            _Core.res.getString("dialogue_066_oath_panic_2"),
            _Core.res.getString("dialogue_066_oath_panic_3"),
            _Core.res.getString("dialogue_066_oath_panic_4")
          };
          dialogueManager.setStatement(dLines2, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
          dialogueManager.enableDialogue();
          break;
          
          
        // Script 3 opens this after the fade with chooser 4 has finished.
        case 2:
          dialogueManager.initDialogue("dialogue_065_at_hermits_hut_cont", 21);
          
          String[] dLines = {
            _Core.res.getString("dialogue_065_at_hermits_hut_cont_1"),
            _Core.res.getString("dialogue_065_at_hermits_hut_cont_2")
          };
          dialogueManager.setStatement(dLines, _Core.res.getString("hero"), _Core.res.getAvatarKBitmap("hero"));
          dialogueManager.enableDialogue();
          break;
          
        // stageUpdate opens this when the hero enters the hermit rectangle. The speaker is
        // labelled hermit_unknown, not hermit.
        case 1:
          dialogueManager.initDialogue("dialogue_064_at_hermits_hut", 8);
          
          String[] dLines1 = {
            _Core.res.getString("dialogue_064_at_hermits_hut_1")
          };
          dialogueManager.setStatement(dLines1, _Core.res.getString("hermit_unknown"), _Core.res.getAvatarKBitmap("hermit"));
          dialogueManager.enableDialogue();
          break;
      }
      
    }
  }
  
  /**
   * Runs three steps in a fixed order: advance the active script, test the two position triggers,
   * then act on a fired fade. The scripts form one chain: 2 waits for the first talk to close, and
   * the fade with chooser 4 starts 3, which opens the second talk. Scripts 4 and 6 start the hero
   * running south after a talk closes, 5 and 7 wait on y, and the fade from 7 loads the next
   * stage.
   */
  @Override
  public void stageUpdate()
  {
    if(scriptManager.isRunning())
    {
      switch(scriptManager.getScriptID())
      {
        // Starts a fade with chooser 4 and stops, leaving no script running. The chain resumes
        // only when fader.trigger() fires below and starts script 3.
        case 2:
          if(dialogueManager.returnVisibility() == false)
          {
            fader.start(4, 30);
            fader.setStateChooser(4);
            scriptManager.stopScript();
          }
          break;
          
        case 3:
          // Waits until the fade is over before opening conversation 2. The dialogue opens before
          // script 4 starts, so script 4 waits for this conversation to be closed.
          if(fader.isFading() == false)
          {
            manageDialogues(2);
            scriptManager.stopScript();
            scriptManager.runScript(4);
          }
          break;
          
        case 4:
          // Switches to cinematic mode and makes the hero run south, which raises y. From the
          // hermit area, near y -0.2, the hero must cover about 0.5 to reach script 5's threshold
          // of 0.3.
          if(dialogueManager.returnVisibility() == false)
          {
            hudManager.manageCinematic("start");
            hero.setDirection("south");
            hero.run();
            
            scriptManager.stopScript();
            scriptManager.runScript(5);
          }
          break;
          
        case 5:
          // At y 0.3 or more the run stops and the panic dialogue opens. saveQuo then records the
          // quo_secondary_4_2 string, and script 6 waits for that dialogue to close.
          if(hero.getY() >= 0.3f)
          {
            hudManager.manageCinematic("stop");
            hero.halt();
            
            manageDialogues(3);
            saveQuo(null, _Core.res.getString("quo_secondary_4_2"));
            scriptManager.stopScript();
            scriptManager.runScript(6);
          }
          break;
          
        case 6:
          // Same steps as script 4, but the next target is y 0.4 in script 7, only 0.1 beyond
          // where script 5 stopped the hero.
          if(dialogueManager.returnVisibility() == false)
          {
            hudManager.manageCinematic("start");
            hero.setDirection("south");
            hero.run();
            
            scriptManager.stopScript();
            scriptManager.runScript(7);
          }
          break;
          
        case 7:
          // The fade uses chooser 3, the same as the northern exit, so both lead to loading
          // Act_2_009. Script 8 has no case here, so from then on only the fade trigger below
          // acts.
          if(hero.getY() >= 0.4f)
          {
            fader.start(4, 60);
            fader.setStateChooser(3);
            scriptManager.stopScript();
            scriptManager.runScript(8);
          }
          break;
      }
    }
    
    
    // One-shot trigger on the rectangle x -0.25 to 0.25, y -0.33 to -0.15, which contains the
    // hermit. For example, a hero walking north along x 0 from y 0.8 enters it once y drops to
    // -0.15.
    if(talkedWithHermit == false)
    {
      if(hero.getY() >= -0.33f && hero.getY() <= -0.15f && hero.getX() >= -0.25f && hero.getX() <= 0.25f)
      {
        // The flag is set first, so the trigger cannot fire again on a later update while the hero
        // still stands inside the rectangle.
        talkedWithHermit = true;
        hero.halt();
        // Pending events are cleared before the dialogue opens. Script 2 is started after the
        // dialogue, so it waits for this conversation to close.
        clearEvents();
        
        manageDialogues(1);
        
        scriptManager.runScript(2);
      }
    }
    
    // Walking north to y -0.8 or less leaves the stage. Any running script is stopped and a fade
    // with chooser 3 starts, which leads to Act_2_009; the flag keeps this from restarting while y
    // stays below -0.8.
    if(faderLaunched == false && hero.getY() <= -0.8f)
    {
      faderLaunched = true;
      hero.halt();
      
      clearEvents();
      scriptManager.stopScript();
      fader.start(4,60);
      fader.setStateChooser(3);
      playFinishSound();
    }
    
    
    // When the fade fires, the chooser stored at fade start decides the outcome. Chooser 3
    // replaces the app state with a Loading state for Act_2_009, and chooser 4 starts script 3,
    // which then waits for fader.isFading() to turn false. Any other chooser is ignored.
    if(fader.trigger())
    {
      switch(fader.getStateChooser())
      {
        case 3:
          _Core.appState = new Loading(_Core, fader, "Act_2_009");
          break;
          
        case 4:
          scriptManager.runScript(3);
          break;
      }
      
    }
  }
  
  /**
   * Draws nothing of its own.
   */
  @Override
  public void stageRender()
  {
    
  }
  
}
