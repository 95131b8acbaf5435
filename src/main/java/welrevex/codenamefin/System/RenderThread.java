/*
 * Render loop thread: while running, it calls Core.render, except ingame while the stage fader is
 * fully opaque. It then synchronizes the current stage.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Ingame;

public class RenderThread extends Thread {
	/**
	 * volatile, so clean from another thread stops the loop.
	 */
	volatile boolean running = false;
	private Core _Core;
	
	public RenderThread(Core _Core){
		this._Core = _Core;
	}
	
	public void init(){
		running=true;
	}
	
	public void clean(){
		running=false;
	}
	
	public void run(){
		while(running){
			try{
				if (_Core.appState instanceof Ingame && _Core.currentStage!=null)
					{if (_Core.currentStage.fader.alpha() != 255)
						_Core.render();
					
				} else {
					_Core.render();
				}
				
			} finally{
				// finally runs synchronize even if render throws.
				if (_Core.currentStage!=null){
				_Core.currentStage.synchronize();
				}
			}
		}
	}
	
}
