/*
 * Builds a 1000 by 1000 stage with two hostile guards and fixed scenery, then runs script 1 to
 * place the hero at x 0.8 facing west. Each frame, stageUpdate watches for the hero reaching x
 * -0.8 on the west side. The first time it does, it halts the hero, starts the fader and sets
 * state chooser 3; when the fader later triggers, the app state becomes a Loading state for
 * Act_2_014. Object here is this package's world object type, imported in place of
 * java.lang.Object.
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

public class Act_2_013 extends Stage
{
  
  /**
   * Set on the first frame the exit condition holds, so the halt, fader start and finish sound
   * happen only once; without it they would repeat on every frame the hero stays at x -0.8 or
   * below.
   */
  boolean faderLaunched = false;
  
  public Act_2_013(State inputState, Core coreRef)
  {
    super(inputState, coreRef);
  }
  
  @Override public void initLevel()
  {
    name = "Act_2_013";
    
    width = 1000.0f;
    height = 1000.0f;
    chanceToDrop = 30;
    
    finishInit(-0.03f, 0.35f);
    
    // Starts the entity array empty so the addEntity calls below supply the stage's whole cast.
    entities = new Entity[0];
    
    // One band spanning x -3 to 3 and y -0.25 to 0.25; the hero's start at (0.8, 0) and the exit
    // line at x -0.8 both fall inside it.
    SpaceTool[] spaceTools =
    {
      new SpaceTool(-3.0f, -0.25f, 3.0f, 0.25f)
    };
    
    this.spaceTools = spaceTools;
    
    // Both guards are created hostile with the hero's target table, and they differ only in name
    // and x position (0.102 and -0.6732).
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "bodyguard_1",
        0.102000035f, 0.0f,
        "south",
        "guard",
        "shortsword",
        "guard",
        "guard",
        false,
        "hostile",
        true,
        24, 16, 22, 0,
        20, 5,
        _Core.res.getTargetTable("hero"),
        350
      )
    );
    
    addEntity(
      new Npc(
        _Core,
        this,
        camera,
        "bodyguard_2",
        -0.67320013f, 0.0f,
        "south",
        "guard",
        "shortsword",
        "guard",
        "guard",
        false,
        "hostile",
        true,
        24, 16, 22, 0,
        20, 5,
        _Core.res.getTargetTable("hero"),
        350
      )
    );
    
    // Each scenery Object takes its coordinates twice, once in the constructor and once in
    // addEntity; the pairs are identical here and should stay so when one is moved.
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        0.7956005f, -0.26519993f,
        30.0f
      )
      , 0.7956005f, -0.26519993f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        0.27539995f, -0.23459995f,
        30.0f
      )
      , 0.27539995f, -0.23459995f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        0.49979982f, 0.6732002f,
        30.0f
      )
      , 0.49979982f, 0.6732002f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        -0.33659986f, -0.33659986f,
        30.0f
      )
      , -0.33659986f, -0.33659986f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_well"),
        -0.16319996f, -0.19379994f,
        40.0f
      )
      , -0.16319996f, -0.19379994f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        -0.13259998f, 0.6018f,
        30.0f
      )
      , -0.13259998f, 0.6018f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_tree_2"),
        -0.7344003f, 0.69360024f,
        30.0f
      )
      , -0.7344003f, 0.69360024f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        -0.7140002f, -0.4283998f,
        0.0f
      )
      , -0.7140002f, -0.4283998f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        -0.8670006f, -0.48959976f,
        0.0f
      )
      , -0.8670006f, -0.48959976f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        0.030600028f, -0.36719984f,
        0.0f
      )
      , 0.030600028f, -0.36719984f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_bush"),
        0.86700064f, 0.204f,
        0.0f
      )
      , 0.86700064f, 0.204f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_herb"),
        -0.4283998f, -0.01019997f,
        0.0f
      )
      , -0.4283998f, -0.01019997f
    );
    
    addEntity(
      new Object(
        _Core,
        this,
        _Core.res.getWorldKBitmap("world_herb"),
        0.52019984f, -0.02039997f,
        0.0f
      )
      , 0.52019984f, -0.02039997f
    );
    
    // Runs last so that script 1 places the hero and camera after every entity is in place.
    scriptManager.runScript(1);
  }
  
  @Override public void runScript(int i)
  {
    // Every script start clears pending events first, whatever the script number.
    clearEvents();
    
    if(i == 1) // level initialization script
    {
      hudManager.manageCinematic("stop");
      
      // The hero enters at x 0.8, so reaching the exit at -0.8 takes a westward walk of 1.6 units.
      hero.setX(0.8f);
      hero.setY(0.0f);
      // Centering must follow the two setters so that it uses the new position.
      centerCamera(hero.getX(), hero.getY(), Center.VERTICAL);
      hero.setDirection("west");
      
      // Script 1 has no per-frame work, so it ends in the same call that started it.
      scriptManager.stopScript();
    }
  }
  
  @Override public void manageDialogues(int dialogueID)
  {
    // Negative dialogueID advances an open dialogue. -1 advances only when the progress button fires; -2
    // advances whenever a dialogue is visible. This stage has no dialogue cases, so nothing
    // changes.
    if(dialogueID < 0) // progress dialogue
    {
      if(
           (dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger()  && dialogueID == -1)
        || (dialogueManager.returnVisibility() && dialogueID == -2)
      )
      {  
        switch(dialogueManager.getDialogueDescription())
        {
          default:break;
        }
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
        default:break;
      }
    }
    
    if(! faderLaunched && hero.getX() <= -0.8f)
    {
      faderLaunched = true;
      hero.halt();
      clearEvents();
      scriptManager.runScript(2);
      // State chooser 3 is the value that the fader switch below maps to loading the next stage.
      fader.start(4, 60);
      fader.setStateChooser(3);
      playFinishSound();
    }
    
    // Polled every frame; only chooser 3 has an effect here, replacing the app state with a
    // Loading state that carries the same fader and the name Act_2_014.
    if(fader.trigger())
    {
      switch(fader.getStateChooser())
      {
        case 1:break;
        case 2:break;
        case 3: _Core.appState = new Loading(_Core, fader, "Act_2_014");break;
      }
    }
  }
}
