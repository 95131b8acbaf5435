/*
 * Runs the title screen: the constructor builds hit boxes for six buttons from UI bitmap sizes,
 * checkEvents passes touches to them, update acts on any that triggered, and render draws them.
 * New Game and Continue do not switch state at once; they start the fader shared through Core with
 * a chooser value, and when the fade triggers, update clears the run objects on Core and puts a
 * Loading state into Core.appState. While no fade runs, update also turns pending achievement
 * flags saved as ints into unlock requests on the activity. Continue is both hidden and inert
 * while no "current_level" string is saved.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.google.PlayGamesManager;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.graphics.KFont;
import welrevex.koolengine.system.KButton;

public class MainMenu implements State {
	
	Core 				_Core 	= null;
	Graphics graphics;		
	welrevex.koolengine.system.System system;
	KFade fader;						//Fade effect module
	
	KButton soundButton;
	KButton newGameButton;
	KButton loadGameButton;
	KButton quitGameButton;
	KButton signButton;
	KButton achievementsButton;
	
	public MainMenu (Core root) {
		_Core = root;
		graphics = _Core.graphics;
		system = _Core.system;
		fader = _Core.fader;
	
		// The sound hit box fills the top-right corner, from the screen width minus the width of
		// button_sound_on to the right edge, and is as tall as that bitmap.
		soundButton = new KButton(_Core.width - _Core.res.getUIKBitmap("button_sound_on").getWidth(), 0, _Core.width, _Core.res.getUIKBitmap("button_sound_on").getHeight(),"onRelease");
		// New Game, Continue and Exit are centred on a quarter, half and three quarters of the
		// width, with their tops at two thirds of the height. For example, with a width of 1200
		// and button_default 300 wide, this box runs from x=150 to x=450. That matches render,
		// which draws button_default aligned hcenter/top at width/4.
		newGameButton = new KButton(_Core.width/4 - _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3, _Core.width/4 + _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3 + _Core.res.getUIKBitmap("button_default").getHeight(),"onRelease");
		loadGameButton = new KButton(_Core.width/4*2 - _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3, _Core.width/4*2 + _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3 + _Core.res.getUIKBitmap("button_default").getHeight(),"onRelease");
		quitGameButton = new KButton(_Core.width/4*3 - _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3, _Core.width/4*3 + _Core.res.getUIKBitmap("button_default").getWidth()/2, _Core.height*2/3 + _Core.res.getUIKBitmap("button_default").getHeight(),"onRelease");
		// The sign-in box starts right after the play_games logo and is as wide as button_sign_in.
		// The achievements box on the next line follows it directly and has the same width.
		signButton = new KButton(_Core.res.getUIKBitmap("play_games").getWidth(), 0, _Core.res.getUIKBitmap("play_games").getWidth()+_Core.res.getUIKBitmap("button_sign_in").getWidth(), _Core.res.getUIKBitmap("button_sign_in").getHeight(),"onRelease");
		achievementsButton = new KButton(_Core.res.getUIKBitmap("play_games").getWidth() + _Core.res.getUIKBitmap("button_sign_in").getWidth(), 0, _Core.res.getUIKBitmap("play_games").getWidth()+_Core.res.getUIKBitmap("button_sign_in").getWidth()*2, _Core.res.getUIKBitmap("button_sign_out").getHeight(),"onRelease");
	
		// The launch sound plays every time a MainMenu is built, including each return from
		// another state.
		_Core.res.playSound(R.raw.menu_launch);
	}
	
	@Override
	public void checkEvents(int event, int x, int y) {
		
		//0: touch down, 2: move, 1: touch up
		switch (event) {
		// All six buttons get the same coordinates. Each KButton works out for itself whether the
		// touch concerns it.
		case 0:
			soundButton.press(x, y);
			newGameButton.press(x, y);
			loadGameButton.press(x, y);
			quitGameButton.press(x, y);
			signButton.press(x, y);
			achievementsButton.press(x, y);
			break;
		case 2:
			soundButton.check(x, y);
			newGameButton.check(x, y);
			loadGameButton.check(x, y);
			quitGameButton.check(x, y);
			signButton.check(x, y);
			achievementsButton.check(x, y);
			break;
		case 1:
			soundButton.release(x, y);
			newGameButton.release(x, y);
			loadGameButton.release(x, y);
			quitGameButton.release(x, y);
			signButton.release(x, y);
			achievementsButton.release(x, y);
			break;
		
		}
		
	}

	@Override
	public void update() {
		
		// Copies the sign-in status into Core every frame, so other code reading
		// playGamesConnected sees the current value.
		_Core.playGamesConnected = PlayGamesManager.isSignedIn();
		
		// Achievement flags are only handled while no transition fade is running, and the hero is
		// cleared on each of these idle frames.
		if (!fader.isFading()) {
			_Core.hero = null;
			//Check achievements to save
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_finished_prologue") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_finished_prologue", 0);
				_Core.activity.unlockAchievement("finished_prologue");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_finished_act_1") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_finished_act_1", 0);
				_Core.activity.unlockAchievement("finished_act_1");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_finished_act_2") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_finished_act_2", 0);
				_Core.activity.unlockAchievement("finished_act_2");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_finished_act_3") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_finished_act_3", 0);
				_Core.activity.unlockAchievement("finished_act_3");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_finished_epilogue") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_finished_epilogue", 0);
				_Core.activity.unlockAchievement("finished_epilogue");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_all_convs") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_all_convs", 0);
				_Core.activity.unlockAchievement("all_convs");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_found_herb_clearing") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_found_herb_clearing", 0);
				_Core.activity.unlockAchievement("found_herb_clearing");
			}
			if (welrevex.koolengine.system.System.loadInt("saved_achievement_slaughtered") == 1) {
				welrevex.koolengine.system.System.saveInt("saved_achievement_slaughtered", 0);
				_Core.activity.unlockAchievement("slaughtered");
			}
				
		}
		
		// Flips Core.appSound and saves the new setting as "on" or "off" under "sound". done()
		// then clears the trigger so one tap toggles only once.
		if (soundButton.checkTrigger()) {
			if (_Core.appSound) {
				_Core.appSound = false;
				system.saveString("sound", "off");
			} else {
				_Core.appSound = true;
				system.saveString("sound", "on");
			}
			soundButton.done();
		}
		
		if (newGameButton.checkTrigger()) {
			_Core.res.playSound(R.raw.menu_select);
			// The chooser records which action started the fade: 1 is a new game and 2 is loading
			// a save. It is read back when the fade triggers below.
			fader.start(6, 1);
			fader.setStateChooser(1);
			newGameButton.done();
		}
		
		// This uses the same empty "current_level" test as render, so a hidden Continue button
		// cannot start a load.
		if (loadGameButton.checkTrigger() && !system.loadString("current_level").equals("")) {
			_Core.res.playSound(R.raw.menu_select);
			fader.start(6, 1);
			fader.setStateChooser(2);
			loadGameButton.done();
		}
		
		if (quitGameButton.checkTrigger()) {
			quitGameButton.done();
			// Unqualified System here means java.lang.System, because this file always writes the
			// engine's System with its full name. The call ends the whole process.
			System.exit(0);
		}
		
		if (signButton.checkTrigger()) {
			// The same button signs in or signs out, depending on the current Play Games
			// connection.
			if (_Core.connectedToPlayGames()) {
				_Core.activity.signOutClicked();
			} else {
				_Core.activity.signInClicked();
			}
			signButton.done();
		}
		
		// done() is called even when not connected, so a tap made while signed out is used up
		// rather than kept waiting.
		if (achievementsButton.checkTrigger()) {
			if (_Core.connectedToPlayGames()) {
				_Core.activity.showAchievements();
			}
			achievementsButton.done();
		}
		
		if (fader.trigger()) {
			// The run starts again from its save, so nothing of the stage left is saved over it.
			_Core.hero = null; _Core.quo = null; _Core.inventory = null; _Core.currentStage = null;
			switch (fader.getStateChooser()) {
				// A new game always starts at level "Prologue_001", while Continue asks
				// Core.loadLevel() for the saved level. Any other chooser value leaves appState
				// unchanged.
				case 1:
					_Core.appState = new Loading(_Core, fader, "Prologue_001");
					break;
				case 2:
					_Core.appState = new Loading(_Core, fader, _Core.loadLevel());
					break;
			}
		}
		
	}

	@Override
	public void render() {
		// The bitmaps and fonts come from the resource store shared with other states, so their
		// alpha and alignment are set again on every frame rather than assumed.
		graphics.fillScreen(255, 255, 255, 255);
		
		_Core.res.getUIKBitmap("button_default").setAlpha(255);
		_Core.res.getUIKBitmap("button_default_pressed").setAlpha(255);
		_Core.res.getUIKBitmap("button_default").setAlign("hcenter", "top");
		_Core.res.getUIKBitmap("button_default_pressed").setAlign("hcenter", "top");
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);

		
		graphics.drawKBitmap(_Core.res.getUIKBitmap("logo"), _Core.width/2, _Core.height/3); //Draw logo
		if (soundButton.isPressed())
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sound_pressed"), _Core.width, 0); //Draw sound button
		else if (_Core.appSound)
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sound_on"), _Core.width, 0); //Draw sound button
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sound_off"), _Core.width, 0); 
	
		//Logo, sign in/out button, achievements button
		graphics.drawKBitmap(_Core.res.getUIKBitmap("play_games"), 0, 0); //Draw Play Games logo
		// When signed out, only the sign-in button is drawn. Its hit box stays active, and update
		// ignores the achievements button until a connection exists.
		if (!_Core.connectedToPlayGames()) {
			if (signButton.isPressed())
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sign_in_pressed"), _Core.res.getUIKBitmap("play_games").getWidth(), 0); //Draw sign in button
			else
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sign_in"), _Core.res.getUIKBitmap("play_games").getWidth(), 0); //Draw sign in button
		} else {
			if  (signButton.isPressed())
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sign_out_pressed"), _Core.res.getUIKBitmap("play_games").getWidth(), 0); //Draw sign out button
			else
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_sign_out"), _Core.res.getUIKBitmap("play_games").getWidth(), 0); //Draw sign out button
			
			if  (achievementsButton.isPressed())
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_achievements_pressed"), _Core.res.getUIKBitmap("play_games").getWidth() + _Core.res.getUIKBitmap("button_sign_in").getWidth(), 0); //Draw achievements button
			else
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_achievements"), _Core.res.getUIKBitmap("play_games").getWidth() + _Core.res.getUIKBitmap("button_sign_in").getWidth(), 0); //Draw achievements button
			
			// The caption needs both the Core connection check above and a live check of
			// PlayGamesManager.
			if (PlayGamesManager.isSignedIn()) {
				int textXPos = _Core.res.getUIKBitmap("play_games").getWidth() + _Core.res.getUIKBitmap("play_games").getWidth();
				graphics.type(_Core.res.getKFont("small"), "Connected to Play Games ", textXPos + (int)((double)_Core.res.getUIKBitmap("button_sign_in").getWidth() * 1.5), (int)((double)_Core.res.getUIKBitmap("button_sign_in").getWidth() * 0.3), "left");
			}
			
		}
		
		if (!newGameButton.isPressed())
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width/4, _Core.height*2/3); //Draw "New game" button
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width/4, _Core.height*2/3); //Draw "New game" (pressed) button
		// The label sits a third of the button height below the button top, which places it over
		// the button face.
		graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("new_game"), _Core.width/4, _Core.height*2/3 + _Core.res.getUIKBitmap("button_default").getHeight()/3, "center" ); //Text: "New game"
		
		if (!system.loadString("current_level").equals("")) { //Do not draw if current level string is not set
			if (!loadGameButton.isPressed())
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width/4*2, _Core.height*2/3); //Draw "Load game" button
			else
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width/4*2, _Core.height*2/3); //Draw "Load game" (pressed) button	
			
			graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("continue"), _Core.width/4*2, _Core.height*2/3 + _Core.res.getUIKBitmap("button_default").getHeight()/3, "center" ); //Text: "Continue"
		}
		
		if (!quitGameButton.isPressed())
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width/4*3, _Core.height*2/3); //Draw "Quit game" button
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width/4*3, _Core.height*2/3); //Draw "Quit game" (pressed) button
		graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("exit"), _Core.width/4*3, _Core.height*2/3 + _Core.width/4 * 160/400/3, "center" ); //Text: "Quit game"
		
		_Core.getClass();
		
	}
	
}
