/*
 * Builds a small test stage. It sets the stage size and drop chance, then fills the world with
 * four NPCs, decorative objects, path textures and loose gear, and starts script 1 last. While
 * that script runs, stageUpdate waits for the hero to reach y 0.5, stops the cinematic, and once
 * the cinematic state reads disabled opens a one-line dialogue and stops the script.
 * manageDialogues pages through the open dialogue for id -1 and opens a separate two-line dialogue
 * for id 1.
 */
package welrevex.codenamefin.Stages;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Boots;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.SpaceTool;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Sword;
import welrevex.codenamefin.System.Texture;

public class Test extends Stage
{
	public Test(State currentState, Core mainClass)
	{
		super(currentState, mainClass);
	}
	
	@Override
	public void initLevel() 
	{			
		name = "test";
		
		width = 1000;
		height = 1000;
		
		chanceToDrop = 100;
		
		// The second argument, height * 0, is always zero whatever height holds.
		finishInit(_Core.width/2 / width, height * 0);
		
		spaceTools = new SpaceTool[1];
		spaceTools[0] = new SpaceTool();
		
		// Starts with no entities; every NPC, object and item below is placed through addEntity.
		entities = new Entity[0];
		
		// The four NPCs share weapon, armor and most numeric arguments. They differ in name,
		// position, facing, role, state string and the boolean after it; test4 passes 40 where the
		// others pass 10, and only test4 gets a target table from res while the rest pass null.
		addEntity(new Npc(_Core, this, camera,
				"test1",
				0.3f,
				0.4f,
				"west",
				"duke",
				"shortsword",
				"leather",
				"leather",
				false,
				"neutral",
				true,
				10,
				1,
				2,
				0,
				25,
				5,
				null,
				1100));	
		
		addEntity(new Npc(_Core, this, camera,
				"test2",
				0.4f,
				0.4f,
				"east",
				"guard",
				"shortsword",
				"leather",
				"leather",
				false,
				"waiting",
				true,
				10,
				1,
				2,
				0,
				25,
				5,
				null,
				1100));	
		
		addEntity(new Npc(_Core, this, camera,
				"test3",
				0.5f,
				0.3f,
				"north",
				"guard_leader",
				"shortsword",
				"leather",
				"leather",
				false,
				"following",
				false,
				10,
				1,
				2,
				0,
				25,
				5,
				null,
				1100));	
		
		addEntity(new Npc(_Core, this, camera,
				"test4",
				0.6f,
				0.3f,
				"south",
				"companion",
				"shortsword",
				"leather",
				"leather",
				false,
				"hostile",
				true,
				40,
				1,
				2,
				0,
				25,
				5,
				_Core.res.getTargetTable("test"),
				1100));		
		
		// Props reuse bitmaps fetched from res by name; the well below is the only prop with a
		// nonzero last argument, 30f.
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.7f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.1f, 0.6f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.12f, 0.5f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.11f, 0.3f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), -0.13f, 0.3f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_bush"), 0.14f, 0.2f, 0f));
		
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_well"), -0.2f, 0.2f, 30f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), 0.1f, 0.2f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.1f, 0.2f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.3f, 0.2f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.4f, 0.2f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.5f, 0.2f, 0f));
		addEntity(new welrevex.codenamefin.System.Object(_Core, this, _Core.res.getWorldKBitmap("world_herb"), -0.6f, 0.2f, 0f));
		
		// Three path textures are stacked along x 0 at y 0.8, 0.5 and 0.2.
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 0.8f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_2"), this), 0f, 0.5f);
		addTexture(new Texture(_Core.res.getWorldKBitmap("world_path_1"), this), 0f, 0.2f);
		
		// The four swords differ only in name and in the attack_speed value, 1 to 4, and each sits
		// 0.1 further along y.
		addEntity(new Sword("kek1", true, "sabre", 9, 19, "attack_speed", 1f), 0.3f, 0.5f);
		addEntity(new Sword("kek2", true, "sabre", 9, 19, "attack_speed", 2f), 0.3f, 0.6f);
		addEntity(new Sword("kek3", true, "sabre", 9, 19, "attack_speed", 3f), 0.3f, 0.7f);
		addEntity(new Sword("kek4", true, "sabre", 9, 19, "attack_speed", 4f), 0.3f, 0.8f);
		addEntity(new Armor("kekA", true, "leather", 999, "", 0f), 0.4f, 0.5f);
		addEntity(new Boots("kekB", true, "leather", 99, "", 0f), 0.5f, 0.5f);
		addEntity(new Jewelry("kekC", true, "arrows", "", 0f), 0.6f, 0.5f);
		
		// Runs after every entity is placed, so script 1 moves the hero through a fully built
		// stage.
		scriptManager.runScript(1);
	}
	@Override
	public void runScript(int id)
	{
		// Script 1 puts the hero at x 0, y 1 facing north and sets it running; stageUpdate ends
		// the walk.
		if(id == 1)
		{
			hero.setX(0);
			hero.setY(1);
			hero.setDirection("north");
			hero.run();
		}
	}
	@Override	
	public void manageDialogues(int id)
	{		
		// Id -1 pages through the open dialogue: each trigger of the progress button either
		// advances one statement or, when the last one is showing, hides the dialogue.
		if(id == -1)
		{
			if(dialogueManager.returnVisibility()&&dialogueProgressButton.checkTrigger())
			{
				if(dialogueManager.getCurrentStatement()==dialogueManager.getStatementsNumber())
				{
					dialogueManager.disableDialogue();
				}
				else
				{
					dialogueManager.increaseCurrentStatement();
				}	
				
				// done() clears the trigger after either branch, so one press moves the dialogue
				// only one step.
				dialogueProgressButton.done();
			}
		}
		else if(id == 1)
		{				
			dialogueManager.initDialogue("fag", 1);
			String[] text = {"just a test", "cmon step it up"};
			dialogueManager.setStatement(text, "fag", _Core.res.getAvatarKBitmap("duke"));
			dialogueManager.enableDialogue();
		}
	}
	@Override
	public void stageUpdate()
	{
		if(scriptManager.isRunning() && scriptManager.getScriptID() == 1)
		{
			// The hero starts at y 1, so this fires once y reaches 0.5 or lower, and it is checked
			// again each frame while the script runs.
			if(hero.getY() <= 0.5f)
			{
				if(cinematicState.equals("running"))
				{
					hero.halt();
					hudManager.manageCinematic("stop");
				}
				
				// Checked separately from the running case: the dialogue opens and the script
				// stops only once the cinematic reports disabled, which may be a later frame than
				// the stop above.
				if(cinematicState.equals("disabled"))
				{
					dialogueManager.initDialogue("ayy", 1);
					String[] text = {"ayy lmao"};
					dialogueManager.setStatement(text, "wololol", _Core.res.getAvatarKBitmap("hero"));
					dialogueManager.enableDialogue();
					scriptManager.stopScript();
				}
			}
		}
	}
	@Override
	public void stageRender(){}
}
