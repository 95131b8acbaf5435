/*
 * Closing screen that ignores input and counts update calls. On the 300th call it purges saved
 * games and starts a fade tagged 1, and when the fader triggers with that tag the app moves to a
 * new main menu. Each frame draws the logo and the ending text on white.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;

public class Ending implements State
{
	Core _Core = null;
	
	Graphics graphics;
	welrevex.koolengine.system.System system;
	
	KFade fader;
	
	int timer = 0;
	
	public Ending(Core mainClass)
	{
		_Core = mainClass;
		
		graphics = mainClass.graphics;
		system = _Core.system;
		
		fader = _Core.fader;
	}
	
	@Override
	public void checkEvents(int eventType, int x, int y)
	{	
		
	}
	
	@Override
	public void update()
	{	
		timer++;
		
		// Uses equality rather than >=, so the purge and the fade start only once, as timer passes
		// 300.
		if(timer == 300)
		{
			_Core.purgeSaves();
			fader.start(4, 60);
			fader.setStateChooser(1);
		}
		
		if(fader.trigger() && fader.getStateChooser() == 1)
		{
			_Core.appState = new MainMenu(_Core);
		}
	}
	
	@Override
	public void render()
	{	
		graphics.fillScreen(255, 255, 255, 255);
		
		_Core.res.getKFont("medium").setAlpha(255);
		_Core.res.getKFont("large").setAlpha(255);
		
		graphics.drawKBitmap(
				_Core.res.getUIKBitmap("logo"),
				_Core.width/2,
				_Core.height/3);
		
		graphics.type(
				_Core.res.getKFont("large"),
				_Core.res.getString("ending"),
				_Core.width/2,
				(_Core.height/7) * 5,
				"center");
	}
}
