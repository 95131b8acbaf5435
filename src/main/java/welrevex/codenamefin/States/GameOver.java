/*
 * Shown after the hero dies. Construction records the death, reloads the hero from the save,
 * decides whether the rise option is offered and picks a tip. Input goes to three buttons,
 * continue, rise and exit to menu, and update accepts them only after 90 frames. An accepted press
 * starts a fade tagged 1, 3 or 2, and when the fader triggers, update builds the next state from
 * that tag. Rise reloads the saved level with extra health that grows with the death count.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.system.KButton;

public class GameOver implements State 
{
	/**
	 * Number of deaths needed before rise can be offered.
	 */
	final int DEATHS_UNTIL_RISE = 2; 
	
	Core _Core = null;
	
	int timer = 0;
	
	boolean rise = false;
	
	Graphics graphics;
	welrevex.koolengine.system.System system;
	
	KFade fader;
	
	KButton loadGameButton, riseButton, quitGameButton;
	
	String tip;
	
	public GameOver(Core mainClass)
	{
		_Core = mainClass;
		
		graphics = mainClass.graphics;
		system = _Core.system;
		
		fader = _Core.fader;
		
		// Each hit box spans the button_default width, centred on the x a quarter, half or three
		// quarters across the screen where render draws that button, and starts two thirds down.
		loadGameButton = new KButton(
				_Core.width/4 - _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3,
				_Core.width/4 + _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3 + _Core.res.getUIKBitmap("button_default").getHeight(),
				"onRelease");
		
		riseButton = new KButton(
				(_Core.width/4) * 2 - _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3,
				(_Core.width/4) * 2 + _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3 + _Core.res.getUIKBitmap("button_default").getHeight(),
				"onRelease");
		
		quitGameButton = new KButton(
				(_Core.width/4) * 3 - _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3,
				(_Core.width/4) * 3 + _Core.res.getUIKBitmap("button_default").getWidth()/2,
				_Core.height * 2 / 3 + _Core.res.getUIKBitmap("button_default").getHeight(),
				"onRelease");
		
		// The death is counted before the checks below, so the current death already counts toward
		// DEATHS_UNTIL_RISE.
		_Core.addDeath();
		
		_Core.hero = _Core.loadHero();
		
		// Rise needs all three conditions: connectedToPlayGames(), at least two deaths, and a
		// reloaded hero below full health.
		if(_Core.connectedToPlayGames() && _Core.getDeaths() >= DEATHS_UNTIL_RISE && _Core.hero.getHP() < _Core.hero.getMaxHP())
		{
			rise = true;
		}
		
		switch(welrevex.koolengine.system.System.getRandomInt(5))
		{
			case 1:
				tip = _Core.res.getString("game_over_tip_1");
				break;
			case 2:
				tip = _Core.res.getString("game_over_tip_2");
				break;
			case 3:
				tip = _Core.res.getString("game_over_tip_3");
				break;
			case 4:
				tip = _Core.res.getString("game_over_tip_4");
				break;
			case 5:
				tip = _Core.res.getString("game_over_tip_5");
				break;
		}
		// The rise tip replaces the random one; if only the connection is missing, the
		// not-unlocked tip is shown instead.
		if(rise)
		{
			tip = _Core.res.getString("game_over_tip_rise");
		}
		else if(_Core.getDeaths() >= DEATHS_UNTIL_RISE && _Core.hero.getHP() < _Core.hero.getMaxHP())
		{
			tip = _Core.res.getString("game_over_tip_rise_not_unlocked");
		}
	}
	
	@Override
	public void checkEvents(int eventType, int x, int y)
	{	
		// 0 = press, 1 = release, 2 = move
		switch(eventType)
		{
			case 0:
				loadGameButton.press(x, y);
				riseButton.press(x, y);
				quitGameButton.press(x, y);
				break;
				
			case 1:
				loadGameButton.release(x, y);
				riseButton.release(x, y);
				quitGameButton.release(x, y);
				break;
				
			case 2:
				loadGameButton.check(x, y);
				riseButton.check(x, y);
				quitGameButton.check(x, y);
				break;
		}
	}
	
	@Override
	public void update()
	{	
		timer++;
		
		if(loadGameButton.checkTrigger())
		{
			// Presses in the first 90 frames, before the buttons are drawn, are dropped, and
			// continue also needs a non-empty saved level name; done() runs either way, so an
			// ignored tap is cleared.
			if(timer >= 90 && !_Core.loadLevel().equals(""))
			{
				_Core.res.playSound(R.raw.menu_select);
				fader.start(6, 1);
				fader.setStateChooser(1);
			}
			
			loadGameButton.done();
		}
		if(riseButton.checkTrigger())
		{
			// Rise repeats the continue checks and adds the rise flag, since riseButton receives
			// events even when it is not drawn.
			if(timer >= 90 && !_Core.loadLevel().equals("") && rise)
			{
				_Core.res.playSound(R.raw.menu_select);
				fader.start(6, 1);
				fader.setStateChooser(3);
			}
			
			riseButton.done();
		}
		if(quitGameButton.checkTrigger())
		{
			// Exit to menu waits only for the delay and needs no save.
			if(timer >= 90)
			{
				fader.start(6, 1);
				fader.setStateChooser(2);
			}
			
			quitGameButton.done();
		}
		
		if(fader.trigger())
		{
			switch(fader.getStateChooser())
			{
				case 1:
					_Core.appState = new Loading(_Core, fader, _Core.loadLevel());
					break;
					
				case 2:
					_Core.appState = new MainMenu(_Core);
					break;
					
				// Rise calls forceAd, then restores the saved hp plus a seventh of max HP per
				// death beyond the first: hp 20, max 70 and 3 deaths give 20 + 10 * 2 = 40.
				case 3:
					_Core.forceAd();
					
					float hp = _Core.hero.getHP() + (_Core.hero.getMaxHP() / 7 * (_Core.getDeaths() - 1));
					
					_Core.hero.manageAttributes("set", "hp", hp);
					
					_Core.appState = new Loading(_Core, fader, _Core.loadLevel());
					break;
			}
		}
	}
	
	@Override
	public void render()
	{	
		graphics.fillScreen(255, 255, 255, 255);
		
		_Core.res.UIButton[0].setAlpha(255);
		_Core.res.UIButtonPressed[0].setAlpha(255);
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		_Core.res.getKFont("large").setAlpha(255);
		
		graphics.type(
				_Core.res.getKFont("large"),
				_Core.res.getString("game_over"),
				_Core.width/2,
				_Core.height/7,
				"center");
		
		// The tip appears after 45 frames and the buttons after 90, the same delay that update
		// enforces.
		if(timer >= 45.0)
		{
			graphics.type(
					_Core.res.getKFont("small"),
					tip,
					_Core.width/2,
					(_Core.height/7) * 3,
					"center");
		}
		
		if(timer >= 90.0)
		{			
			// Continue and rise are drawn only when a saved level exists, matching the checks in
			// update.
			if(!_Core.loadLevel().equals(""))
			{
				if(!loadGameButton.isPressed())
				{
					graphics.drawKBitmap(
							_Core.res.getUIKBitmap("button_default"),
							_Core.width/4,
							_Core.height * 2 / 3);
				}
				else
				{
					graphics.drawKBitmap(
							_Core.res.getUIKBitmap("button_default_pressed"),
							_Core.width/4,
							_Core.height * 2 / 3);
				}
				
				// The label sits two thirds down plus a third of a quarter of the width scaled by
				// 160/400: a width of 1600 gives 400 * 160 / 400 / 3 = 53 pixels.
				graphics.type(
						_Core.res.getKFont("medium"),
						_Core.res.getString("continue"),
						_Core.width/4,
						_Core.height * 2 / 3 + ((_Core.width/4) * 160/400)/3,
						"center");
				
				if(rise)
				{
					if(!riseButton.isPressed())
					{
						graphics.drawKBitmap(
								_Core.res.getUIKBitmap("button_default"),
								(_Core.width/4) * 2,
								_Core.height * 2 / 3);
					}
					else
					{
						graphics.drawKBitmap(
								_Core.res.getUIKBitmap("button_default_pressed"),
								(_Core.width/4) * 2,
								_Core.height * 2 / 3);
					}
					
					graphics.type(
							_Core.res.getKFont("medium"),
							_Core.res.getString("rise"),
							(_Core.width/4) * 2,
							_Core.height * 2 / 3 + ((_Core.width/4) * 160/400)/3,
							"center");
				}
			}
			
			if(!quitGameButton.isPressed())
			{
				graphics.drawKBitmap(
						_Core.res.getUIKBitmap("button_default"),
						(_Core.width/4) * 3,
						_Core.height * 2 / 3);
			}
			else
			{
				graphics.drawKBitmap(
						_Core.res.getUIKBitmap("button_default_pressed"),
						(_Core.width/4) * 3,
						_Core.height * 2 / 3);
			}
			
			graphics.type(
					_Core.res.getKFont("medium"),
					_Core.res.getString("exit_to_menu"),
					(_Core.width/4) * 3,
					_Core.height * 2 / 3 + ((_Core.width/4) * 160/400)/3,
					"center");
		}
	}
}
