/*
 * Builds a stage where the hero, entering at x 0.8 facing west, meets a neutral noble at a
 * campfire, with three neutral travellers standing to the south. Crossing x -0.18 starts script 2,
 * a cinematic in which the travellers run until y -0.16; dialogue 1 then opens, and script 3 waits
 * for it to close before setting each traveller's target to 0 and making them hostile. Separately,
 * on the first frame the noble (npc(0)) is found dead, the travellers turn neutral, the hero
 * receives two potions and dialogue 2 opens. Reaching x -0.8 fades out and loads Act_2_015.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Loading;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Object;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Act_2_014 extends Stage
{
  
  /**
   * Each flag latches a one-time event in stageUpdate: the exit fade, the meeting cutscene and the
   * aftermath of the noble's death.
   */
  boolean faderLaunched = false;
  boolean metNoble = false;
  boolean nobleKilled = false;
  
  public Act_2_014(State inputState, Core coreRef)
  {
    super(inputState, coreRef);
  }
  
  @Override public void initLevel()
  {
    name = "Act_2_014";
    
    width = 1000.0f;
    height = 1000.0f;
    chanceToDrop = 0;
    
    finishInit(-0.03f, 0.35f);
    
    entities = new Entity[0];
    
    // The first band matches Act_2_013's; the second spans x -0.5 to -0.1 and y -3 to 0, covering
    // the travellers' start points (x -0.43, -0.32, -0.20 at y -0.68) and the stretch they run
    // through to y -0.16.
    SpaceTool[] spaceTools =
    {
      new SpaceTool(-3.0f, -0.25f, 3.0f, 0.25f),
      new SpaceTool(-0.5f, -3.0f, -0.1f, 0.0f)
    };
    
    this.spaceTools = spaceTools;
    
    // The noble is neutral with a null target table; stageUpdate reads its death through npc(0)
    // and drives the travellers through npc(1) to npc(3), an index order that lines up with the
    // order of these four additions, so they should stay first and in this order.
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "noble",
        -0.4385998f, 0.0f,
        "east",
        "duke",
        "shortsword",
        "guard",
        "guard",
        false,
        "neutral",
        false,
        25, 1, 2, 0,
        20, 15,
        null,
        350
      )
    );
    
    // The three travellers share every setting except name and x, stand in one row at y -0.6834,
    // and start neutral with no target table.
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "traveller_1",
        -0.4283998f, -0.6834002f,
        "south",
        "rebel",
        "shortsword",
        "guard",
        "guard",
        false,
        "neutral",
        false,
        100, 7, 9, 1,
        10, 10,
        null,
        0
      )
    );
    
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "traveller_2",
        -0.31619987f, -0.6834002f,
        "south",
        "rebel",
        "shortsword",
        "guard",
        "guard",
        false,
        "neutral",
        false,
        100, 7, 9, 1,
        10, 10,
        null,
        0
      )
    );
    
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "traveller_3",
        -0.20399994f, -0.6834002f,
        "south",
        "rebel",
        "shortsword",
        "guard",
        "guard",
        false,
        "neutral",
        false,
        100, 7, 9, 1,
        10, 10,
        null,
        0
      )
    );
    
    // Scenery Objects take their position twice, in the constructor and in addEntity, and the two
    // match in every call here.
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        0.7548004f, -0.26519993f,
        30.0f
      )
      , 0.7548004f, -0.26519993f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        0.41819987f, -0.23459995f,
        30.0f
      )
      , 0.41819987f, -0.23459995f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        0.091800034f, -0.28559992f,
        30.0f
      )
      , 0.091800034f, -0.28559992f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        -0.68340015f, -0.25499997f,
        30.0f
      )
      , -0.68340015f, -0.25499997f
    );
    
    // The campfire sits at x -0.3162, the same x as traveller_2 and both path textures, with the
    // noble just west of it.
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_campfire"),
        -0.31619987f, -0.000000029802322f,
        0.0f
      )
      , -0.31619987f, -0.000000029802322f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        0.23459998f, -0.1938f,
        0.0f
      )
      , 0.23459998f, -0.1938f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        0.66300017f, -0.21419999f,
        0.0f
      )
      , 0.66300017f, -0.21419999f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        0.6732002f, 0.5609999f,
        30.0f
      )
      , 0.6732002f, 0.5609999f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        0.25499997f, 0.50999975f,
        30.0f
      )
      , 0.25499997f, 0.50999975f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        -0.19379994f, 0.5813999f,
        30.0f
      )
      , -0.19379994f, 0.5813999f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        -0.60179996f, 0.5609999f,
        30.0f
      )
      , -0.60179996f, 0.5609999f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_3"),
        -0.9588008f, 0.59159994f,
        30.0f
      )
      , -0.9588008f, 0.59159994f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        -0.5303998f, -0.23459998f,
        0.0f
      )
      , -0.5303998f, -0.23459998f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        -0.85680056f, -0.25499997f,
        0.0f
      )
      , -0.85680056f, -0.25499997f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        -0.77520037f, 0.13259998f,
        0.0f
      )
      , -0.77520037f, 0.13259998f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        0.05100003f, 0.13259998f,
        0.0f
      )
      , 0.05100003f, 0.13259998f
    );
    
    // The two path pieces run south from the campfire at x -0.3162, down past the travellers'
    // starting row.
    addTexture(
      new Texture(_Core.res.getWorldKBitmap("world_path_1"), this),
      -0.31619987f, -0.46919984f
    );
    
    addTexture(
      new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),
      -0.31619987f, -0.8466006f
    );
    
    // Run after all entities exist so that script 1 places the hero among them.
    scriptManager.runScript(1);
  }
  
  @Override public void runScript(int i)
  {
    // Every script, including the cinematic in script 2, clears pending events before its own
    // steps.
    clearEvents();
    
    if(i == 1) // level initialization script
    {
      hudManager.manageCinematic("stop");
      
      // The hero enters at x 0.8; the meeting trigger at -0.18 is 0.98 units west, and the exit at
      // -0.8 is a further 0.62.
      hero.setX(0.8f);
      hero.setY(0.0f);
      centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
      hero.setDirection("west");
      
      // Script 1 finishes its work at once, so it stops here; script 2 instead stays running and
      // is finished frame by frame in stageUpdate.
      scriptManager.stopScript();
    }
    else if(i == 2)
    {
      // Starts the cinematic that stageUpdate stops once all three travellers have halted.
      hudManager.manageCinematic("start");
      
      npc(1).setDirection("south");
      npc(2).setDirection("south");
      npc(3).setDirection("south");
      
      // The travellers keep running until stageUpdate's script 2 case sees each one reach y -0.16.
      npc(1).run();
      npc(2).run();
      npc(3).run();
    }
  }
  
  /**
   * Negative dialogueID advances the open dialogue: -1 needs the progress button, -2 does not.
   * Positive dialogueID opens dialogue 1 or 2.
   */
  @Override public void manageDialogues(int dialogueID)
  {
    if(dialogueID < 0) // progress dialogue
    {
      if(
           (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger()  && dialogueID == -1)
        || (dialogueManager.returnVisibility() && dialogueID == -2)
      )
      {  
        // Cases are keyed by getCurrentStatement. The opening statement of each dialogue is set in
        // the positive-dialogueID branch below, so these switches hold only the later statements.
        switch(dialogueManager.getDialogueDescription())
        {
          // The speakers alternate between the noble, the hero and traveller_2, and each case
          // pairs a name key with the matching avatar key.
          case "dialogue_070_met_noble":
          {
            switch(dialogueManager.getCurrentStatement())
            {
              case 1:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_5")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("noble"),
                  _Core.res.getAvatarKBitmap("duke")
                );
                
                break;
              }
              
              case 2:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_6"),
                  _Core.res.getString("dialogue_070_met_noble_7"),
                  _Core.res.getString("dialogue_070_met_noble_8"),
                  _Core.res.getString("dialogue_070_met_noble_9")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("hero"),
                  _Core.res.getAvatarKBitmap("hero")
                );
                
                break;
              }
              
              case 3:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_10")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("noble"),
                  _Core.res.getAvatarKBitmap("duke")
                );
                
                break;
              }
              
              case 4:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_11"),
                  _Core.res.getString("dialogue_070_met_noble_12")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("traveller_2"),
                  _Core.res.getAvatarKBitmap("rebel")
                );
                
                break;
              }
              
              case 5:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_13")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("hero"),
                  _Core.res.getAvatarKBitmap("hero")
                );
                
                break;
              }
              
              case 6:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_14"),
                  _Core.res.getString("dialogue_070_met_noble_15")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("traveller_2"),
                  _Core.res.getAvatarKBitmap("rebel")
                );
                
                break;
              }
              
              case 7:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_16")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("hero"),
                  _Core.res.getAvatarKBitmap("hero")
                );
                
                break;
              }
              
              case 8:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_070_met_noble_17")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("traveller_2"),
                  _Core.res.getAvatarKBitmap("rebel")
                );
                
                break;
              }
              
              default:break;
            }
            
            break;
          }
          
          // Spoken by traveller_3 and the hero; this dialogue is opened from stageUpdate once the
          // noble dies, not by any script.
          case "dialogue_071_noble_killed":
          {
            switch(dialogueManager.getCurrentStatement())
            {
              case 1:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_071_noble_killed_3"),
                  _Core.res.getString("dialogue_071_noble_killed_4")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("hero"),
                  _Core.res.getAvatarKBitmap("hero")
                );
                
                break;
              }
              
              case 2:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_071_noble_killed_5"),
                  _Core.res.getString("dialogue_071_noble_killed_6"),
                  _Core.res.getString("dialogue_071_noble_killed_7")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("traveller_3"),
                  _Core.res.getAvatarKBitmap("rebel")
                );
                
                break;
              }
              
              case 3:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_071_noble_killed_8")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("hero"),
                  _Core.res.getAvatarKBitmap("hero")
                );
                
                break;
              }
              
              case 4:
              {
                String[] statement =
                {
                  _Core.res.getString("dialogue_071_noble_killed_9")
                };
                
                dialogueManager.setStatement(
                  statement,
                  _Core.res.getString("traveller_3"),
                  _Core.res.getAvatarKBitmap("rebel")
                );
                
                break;
              }
              
              default:break;
            }
            
            break;
          }
          
          default:break;
        }
      }
    }
    else
    {
      // A positive ID starts a fresh dialogue: initDialogue with its key and statement count, then
      // the first statement, then enableDialogue.
      switch(dialogueID)
      {
        case 1:
        {
          // The count 9 equals this opening statement plus the eight continuation cases above for
          // this dialogue; keep the two in step when adding or removing lines.
          dialogueManager.initDialogue("dialogue_070_met_noble", 9);
          
          String[] statement =
          {
            _Core.res.getString("dialogue_070_met_noble_1"),
            _Core.res.getString("dialogue_070_met_noble_2"),
            _Core.res.getString("dialogue_070_met_noble_3"),
            _Core.res.getString("dialogue_070_met_noble_4")
          };
          
          dialogueManager.setStatement(
            statement,
            _Core.res.getString("noble"),
            _Core.res.getAvatarKBitmap("duke")
          );
          
          // Enabled only after the first statement is set, so the dialogue opens with content.
          dialogueManager.enableDialogue();
          break;
        }
        case 2:
        {
          // The count 5 equals this opening statement plus continuation cases 1 to 4 above.
          dialogueManager.initDialogue("dialogue_071_noble_killed", 5);
          
          String[] statement =
          {
            _Core.res.getString("dialogue_071_noble_killed_1"),
            _Core.res.getString("dialogue_071_noble_killed_2")
          };
          
          dialogueManager.setStatement(
            statement,
            _Core.res.getString("traveller_3"),
            _Core.res.getAvatarKBitmap("rebel")
          );
          
          dialogueManager.enableDialogue();
          break;
        }
        default:break;
      }
    }
  }
  
  @Override public void stageRender()
  {
    
  }
  
  @Override public void stageUpdate()
  {
    if(scriptManager.isRunning())
    {
      switch(scriptManager.getScriptID())
      {
        // Each traveller is halted on its own once its y reaches -0.16; starting from -0.6834,
        // that is about 0.52 units of running.
        case 2:
        {
          if(npc(1).isRunning())
          {
            if(npc(1).getY() >= -0.16f)
            {
              npc(1).halt();
            }
          }
          
          if(npc(2).isRunning())
          {
            if(npc(2).getY() >= -0.16f)
            {
              npc(2).halt();
            }
          }
          
          if(npc(3).isRunning())
          {
            if(npc(3).getY() >= -0.16f)
            {
              npc(3).halt();
            }
          }
          
          // The cinematic ends and dialogue 1 opens only when all three have stopped; stopScript
          // precedes runScript(3) so that script 3 handles the following frames.
          if(!npc(1).isRunning() && !npc(2).isRunning() && !npc(3).isRunning())
          {
            hudManager.manageCinematic("stop");
            
            manageDialogues(1);
            scriptManager.stopScript();
            scriptManager.runScript(3);
          }
          
          break;
        }
        case 3:
        {
          // Waits for dialogue 1 to be closed before turning on the travellers; until then, this
          // case does nothing on each frame.
          if(! dialogueManager.returnVisibility())
          {
            // All three get target 0 and hostile behaviour together, then the script stops so that
            // this happens only once.
            npc(1).setTarget(0);
            npc(2).setTarget(0);
            npc(3).setTarget(0);
            
            npc(1).setBehaviour("hostile");
            npc(2).setBehaviour("hostile");
            npc(3).setBehaviour("hostile");
            
            scriptManager.stopScript();
          }
          
          break;
        }
        default:break;
      }
    }
    
    // Latched by metNoble so the cutscene starts once; the hero is halted so it does not keep
    // walking through the cinematic.
    if(!metNoble && hero.getX() <= -0.18f)
    {
      metNoble = true;
      clearEvents();
      hero.halt();
      scriptManager.runScript(2);
    }
    
    // Checked every frame until the noble dies, whether or not the meeting has happened, so
    // killing the noble early still runs this branch.
    if(!nobleKilled)
    {
      if(!npc(0).isAlive())
      {
        nobleKilled = true;
        
        // Setting the travellers back to neutral ends the fight they began in script 3.
        npc(1).setBehaviour("neutral");
        npc(2).setBehaviour("neutral");
        npc(3).setBehaviour("neutral");
        
        // The hero receives two potions, each holding an hp effect of 20 and named by the
        // act_2_014_potion string.
        PotionEffect headEffect = new PotionEffect("hp", 20.0f);
        Potion smallHealthPotion = new Potion(_Core.res.getString("act_2_014_potion"), headEffect, null);

        hero.addPotion(smallHealthPotion);
        hero.addPotion(smallHealthPotion);
        
        clearEvents();
        hero.halt();
        
        // Dialogue 2 opens directly here, without a script, after events are cleared and the hero
        // is halted.
        manageDialogues(2);
      }
    }
    
    // The same once-only exit as in Act_2_013, here loading Act_2_015 through chooser 3; the
    // condition checks neither metNoble nor nobleKilled.
    if(! faderLaunched && hero.getX() <= -0.8f)
    {
      faderLaunched = true;
      hero.halt();
      clearEvents();
      scriptManager.runScript(4);
      fader.start(4, 60);
      fader.setStateChooser(3);
      playFinishSound();
    }
    
    // Only chooser 3 acts, replacing the app state with a Loading state for Act_2_015 that reuses
    // this fader.
    if(fader.trigger())
    {
      switch(fader.getStateChooser())
      {
        case 1:break;
        case 2:break;
        case 3: _Core.appState = new Loading(_Core, fader, "Act_2_015");break;
      }
    }
  }
}
