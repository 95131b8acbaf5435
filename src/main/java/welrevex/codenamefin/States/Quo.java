package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;

/**
 * Full-screen page that shows two stored text lines under a title, with an exit button in the
 * top-left corner. It keeps the state that opened it and puts that same object back into
 * Core.appState when exit triggers, so the parent resumes as it was. The constructor reads both
 * texts from the saved keys "quo_1" and "quo_2". setQuo changes them only in memory, so new text
 * lasts across sessions only once saveQuo writes it back under the same keys.
 */
public class Quo implements State {
	
	Core _Core = null;
	Graphics graphics;
	public State parentState;
	
	KButton exitButton;
	
	String quo1;
	String quo2;
	
	public Quo(Core root, State parent) {
		_Core = root;
		graphics = _Core.graphics;
		parentState = parent;
		
		// The exit hit box is a square, one fifteenth of the screen width on each side, at the
		// origin, where render also draws button_exit.
		exitButton = new KButton(0,0,_Core.width/15,_Core.width/15,"onRelease");
		
		quo1 = "";
		quo2 = "";
		
		loadQuo();
	}
	
	@Override
	public void checkEvents(int event, int x, int y) {
		
		//0: touch down, 2: move, 1: touch up
		switch (event) {
		
		case 0:
			exitButton.press(x, y);
			break;
		case 2:
			exitButton.check(x, y);
			break;
		case 1:
			exitButton.release(x, y);
			break;
		
		}
		
	}

	@Override
	public void update() {
		
		if (exitButton.checkTrigger()) {
			_Core.appState = parentState;
			exitButton.done();
		}
		
	}

	@Override
	public void render() {
		
		graphics.fillScreen(255, 255, 255, 255);
		
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		
		// The title's y position comes from the exit bitmap height, so it lines up with the exit
		// button.
		graphics.type(_Core.res.getKFont("large"), "Quo", _Core.width/2, _Core.res.getUIKBitmap("button_exit").getHeight()/3, "center");
		
		graphics.type(_Core.res.getKFont("medium"), quo1, _Core.width/2, _Core.height/3, "center");
		graphics.type(_Core.res.getKFont("small"), quo2, _Core.width/2, _Core.height/3*2, "center");
		
		if (exitButton.isPressed())
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit_pressed"), 0,0);
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0,0);
		
	}
	
	public void loadQuo() {
		quo1 = _Core.system.loadString("quo_1");
		quo2 = _Core.system.loadString("quo_2");
	}
	
	/**
	 * A null argument keeps the current text, so a caller can change just one of the two lines.
	 */
	public void setQuo(String quo1, String quo2) {
		if (quo1 != null)
			this.quo1 = quo1;
		if (quo2 != null)
			this.quo2 = quo2;
	}
	
	public void saveQuo() {
		if (quo1 != null)
			_Core.system.saveString("quo_1", quo1);
		if (quo2 != null)
			_Core.system.saveString("quo_2", quo2);
	}

	
}
