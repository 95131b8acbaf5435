/*
 * Boot state that loads the game's resources and then hands over to the main menu. The constructor
 * starts the shared fader with chooser 0. When the fader's alpha reaches 0, update loads the
 * resource groups and restarts the fade with chooser 1. When chooser 0 triggers, render starts
 * showing the loading screen; when chooser 1 triggers, Core.appState becomes a new MainMenu.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.KFade;

public class Preparing implements State {
	
	Core 				_Core 	= null;
	KFade fader;
	/**
	 * Stays false until the first fade triggers, so render draws nothing before then.
	 */
	boolean readyToDraw;
	
	public Preparing(Core root) {
		_Core = root;

		fader = _Core.fader;
	
		fader.start(6, 1);
		fader.setStateChooser(0);
		
	}
	
	@Override
	public void update() {
		
		if (fader.alpha() == 0) {
			_Core.res.loadCritical();

			_Core.res.loadBitmaps();
			_Core.res.loadGameBitmaps();
			_Core.res.loadUI();
			
			fader.start(6, 1);
			fader.setStateChooser(1);
		}
		
		if (fader.trigger()) {
			switch (fader.getStateChooser()) {
				case 0:
					readyToDraw = true;
					break;
				case 1:
					_Core.appState = new MainMenu(_Core);
					break;
			}
		}
		
	}
	
	@Override
	public void checkEvents(int event, int x, int y) {}

	@Override
	public void render() {
		if (readyToDraw) {
			_Core.graphics.fillScreen(255, 255, 255, 255);
			_Core.graphics.type(_Core.res.getKFont("large"), "Loading", _Core.width/2, _Core.height/9*4, "center" ); //Text: "Loading"
			_Core.graphics.type(_Core.res.getKFont("small"), "Example Studio 2016", _Core.width/2, _Core.height/15, "center" ); //Text: studio name
		}
	}
	
}
