/*
 * Fixed-rate update loop: each pass calls Core.update (ingame only when a stage exists), then
 * sleeps for what remains of its time slot.
 */
package welrevex.codenamefin.System;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.States.Ingame;

public class UpdateThread extends Thread {
	private Core _Core;

	volatile boolean running = false;
	private static final int   UPS    = 35; //updates per second
	/**
	 * Integer division gives 28,571,428 ns per update.
	 */
	private static final int   DELTA  = 1000000000/UPS;
	public UpdateThread(Core _Core){
		this._Core = _Core;
	}
	
	public void init(){
		running = true;
	}

	public void clean() {
		running=false;
	}
	
	public void run(){
		while(running==true){
			long lStart = System.nanoTime();
			//Update
			if (_Core.appState instanceof Ingame)
			{
				if (_Core.currentStage != null){_Core.update();
				}
			}
			else{
				_Core.update();}
			
			//Synchronizacja czasowa (FPS)
			int fSleep = (int)(DELTA - (System.nanoTime() - lStart));
			// A pass that overruns its slot goes straight on without sleeping.
			if (fSleep > 0){
				try{
					// Whole milliseconds only, so 5.9 ms sleeps 5.
					sleep(fSleep/1000000); //zmiana z nano sekund na mili sekundy
				} catch (InterruptedException ex){};
			}
				
			
		}
	}
}
