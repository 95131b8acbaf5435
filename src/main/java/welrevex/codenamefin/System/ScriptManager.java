/*
 * Tracks the active stage script and counts ticks while it runs.
 */
package welrevex.codenamefin.System;

public class ScriptManager {
	private int currentScriptID;
	private boolean running = false;
	private int timer = 0;
	Stage parentStage;
	
	public ScriptManager(Stage stage){
		this.parentStage = stage;
	}
	public void runScript(int ID){
		running = true;
		this.currentScriptID = ID;
		// Pending stage events are cleared before the new script starts.
		parentStage.clearEvents();
		parentStage.runScript(currentScriptID);
	}
	public void update(){
		if (running){
			// The timer pauses while dialogue is visible, so getTimer measures only time outside
			// dialogue.
			if (!parentStage.dialogueManager.returnVisibility())
				timer++;
		}
	}
	public void stopScript(){
		running = false;
		// runScript does not reset the timer; only this method does.
		timer = 0;
	}
	public int getScriptID(){
		return currentScriptID;
	}
	public int getTimer(){
		return timer;
	}
	public boolean isRunning(){
		return running;
	}
	
}
