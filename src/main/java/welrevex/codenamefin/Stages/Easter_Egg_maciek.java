/*
 * Sets up a small stage with two neutral guard Npcs, two trees and three path textures in a line
 * at x 0.4896; script 1 places the hero at the origin facing north. No script or dialogue of its
 * own drives play: stageUpdate only reads the script id, and manageDialogues only closes an open
 * dialogue after its last statement.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Texture;

public class Easter_Egg_maciek extends Stage
{
	public Easter_Egg_maciek(State aState, Core aCore) 
	{
		super(aState, aCore);
	}
	
	public void initLevel()
	{		
		name = "Easter_Egg_maciek";
		
		width = 1000;
		height = 1000;
		
		chanceToDrop = 100;
		
		finishInit(0.0f, 0.0f);
		
		entities = new Entity[0];

		spaceTools = new SpaceTool[1];
		spaceTools[0] = new SpaceTool();
		
		// The Npc name holds a literal double-quote character from the \" escape. Both Npcs share
		// every argument except name and position.
		addEntity
		(
		    new Npc(_Core, this, camera, "kestrel\"s_hater_1", 0.66300017f, 0.1938f, "south", "guard_leader", "shortsword", "guard", "guard", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 10)
		);
		
		addEntity
		(
		    new Npc(_Core, this, camera, "kestrel\"s_hater_2", 0.32639992f, 0.5405999f, "south", "guard_leader", "shortsword", "guard", "guard", false, "neutral", false, 10, 1, 2, 0, 20, 5, null, 10)
		);

		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),  0.7956005f,   0.32639992f,   0.0f),
				 0.7956005f,   0.32639992f
		);
		
		addEntity
		(
			new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_tree_2"),  0.27539995f,   0.65280014f,   0.0f),
				 0.27539995f,   0.65280014f
		);
		
		
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  0.48959982f,  0.010200029f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  0.48959982f,  0.24479997f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this),  0.48959982f,  0.5405999f);
		
		scriptManager.runScript(1);
	}
	
	public void runScript(int scriptID)
	{
    	// Script 1 sets the start pose and stops at once; no other script id does anything here.
    	if(scriptID == 1)
		{
			hero.setX(0.0f);
			hero.setY(0.0f);
			
			hero.setDirection("north");
			
			scriptManager.stopScript();
		}
	}

	/**
	 * Only ID -1 is handled, and only when the dialogue is visible and the progress button has
	 * fired.
	 */
	public void manageDialogues(int ID)
	{
	    	if(ID == -1)
		{
			if(dialogueManager.returnVisibility() && dialogueProgressButton.checkTrigger())
		    {   
		 		// At the last statement the dialogue closes. Otherwise the description switch has
		 		// no cases, so the statement is not changed here.
		 		if(dialogueManager.getCurrentStatement() == dialogueManager.getStatementsNumber())
		 		{
		    		dialogueManager.disableDialogue();
		    	}
				else
				{
					String dialogueDescription = dialogueManager.getDialogueDescription();
								
					// this stage has no dialogues of its own
					switch(dialogueDescription)
					{
					}
				}
						
				// done() runs after both branches, once the button trigger has been acted on.
				dialogueProgressButton.done();
			}
		}
	}
	
	public void stageUpdate()
	{
	    if(scriptManager.isRunning())
		{
			// The id is read and then discarded, so no running script has any per-frame behaviour
			// on this stage.
			scriptManager.getScriptID();
		}
	}
	
	public void stageRender()
	{
	    
	}
}
