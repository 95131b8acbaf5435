/*
 * Runs the level-up screen, a game state where the player picks one of three attributes to raise
 * by 3. The constructor lays out three buttons in a row at two thirds of the screen height and
 * plays a sound. After that, checkEvents forwards touches to the buttons, update reads their
 * triggers, and render draws the screen. All three methods work from a single timer counted in
 * update calls. Text appears after 0.75 seconds' worth of frames. The buttons are drawn, and
 * choices accepted, only after 1.5 seconds' worth. An accepted choice changes the hero's
 * attributes and returns control to the parent state through _Core.appState.
 */
package welrevex.codenamefin.States;

import android.view.MotionEvent;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.R;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.system.KButton;

public class LevelUp implements State
{
	Core _Core = null;
	/**
	 * Number of update calls since this screen was built. Both render and update compare it
	 * against multiples of _Core.FPS, so the thresholds are measured in frames.
	 */
	int timer = 0;
	/**
	 * The state put back into _Core.appState once a choice is accepted, so the game resumes where
	 * this screen was opened.
	 */
	State parentState;
	Graphics graphics;
	welrevex.koolengine.system.System system;
	KFade fader;
	KButton chooseStrength, chooseResistance, chooseSpeed;

	public LevelUp(Core core, State parent)
    {
		parentState = parent;

		_Core = core;
		graphics = core.graphics;
		system = _Core.system;
		fader = _Core.fader;

		// The hit rectangle is the bitmap's width centred on x = width/4, with its top edge at two
		// thirds of the height. For example, with width 1280, height 720 and an 80x200 button
		// bitmap, it spans x 220..420 and y 480..560.
		chooseStrength = new KButton
		(
			(_Core.width/4)-(_Core.res.getUIKBitmap("button_default").getWidth()/2),
			(_Core.height*2)/3,
			(_Core.width/4)+(_Core.res.getUIKBitmap("button_default").getWidth()/2),
			(_Core.height*2)/3 + _Core.res.getUIKBitmap("button_default").getHeight(),
			"onRelease"
		);
		// Same size as the first button, centred on the middle column. Integer division happens
		// before the multiply, so with width 1282 the centre is 320*2 = 640, not 641. render uses
		// the same expression, so the drawing and the hit box stay aligned.
		chooseResistance = new KButton
		(
			((_Core.width/4)*2)-(_Core.res.getUIKBitmap("button_default").getWidth()/2),
			(_Core.height*2)/3,
			((_Core.width/4)*2)+(_Core.res.getUIKBitmap("button_default").getWidth()/2),
			(_Core.height*2)/3 + _Core.res.getUIKBitmap("button_default").getHeight(),
			"onRelease"
		);
		// The third column, centred on (width/4)*3.
		chooseSpeed = new KButton
			(
					((_Core.width/4)*3)-(_Core.res.getUIKBitmap("button_default").getWidth()/2),
					(_Core.height*2)/3,
					((_Core.width/4)*3)+(_Core.res.getUIKBitmap("button_default").getWidth()/2),
					(_Core.height*2)/3 + _Core.res.getUIKBitmap("button_default").getHeight(),
					"onRelease"
			);

		// The launch sound plays once, when the screen is created, not on each frame.
		_Core.res.playSound(R.raw.act_launch);
	}

	@Override
	public void checkEvents(int event, int x, int y)
    {
		// Every event goes to all three buttons. Each button tests the coordinates against its own
		// rectangle, so this method does no hit testing itself.
		switch (event)
		{
			// Pressed
			case MotionEvent.ACTION_DOWN:
			{
				chooseStrength.press(x, y);
				chooseResistance.press(x, y);
				chooseSpeed.press(x, y);
				break;
			}


			// Released
			case MotionEvent.ACTION_UP:
			{
				chooseStrength.release(x, y);
				chooseResistance.release(x, y);
				chooseSpeed.release(x, y);
				break;
			}


			// Moved
			case MotionEvent.ACTION_MOVE:
			{
				chooseStrength.check(x, y);
				chooseResistance.check(x, y);
				chooseSpeed.check(x, y);
				break;
			}
		}
	}

	@Override
	public void update()
    {
		++timer;

		// A trigger is acted on only here, in update. Touch events just change button state, and
		// the choice is applied on the next frame.
		if (chooseStrength.checkTrigger())
		{
			// The gate is 1.5 seconds expressed in frames. At an FPS of 30 it needs 45 updates.
			// This is the same threshold at which render starts drawing the buttons.
			if (timer >= 1.5 * _Core.FPS)
			{
				_Core.hero.manageAttributes("add", "strength", 3);
				// Switching appState hands control back to the parent. The attribute was already
				// added on the line above, so the parent sees the new value.
				_Core.appState = parentState;
			}

			// done() is called whether or not the timer gate passed. A tap that lands before the
			// buttons appear is therefore discarded, not held and applied later.
			chooseStrength.done();
		}


		// Same pattern as strength: add 3 to resistance, then return to the parent.
		if (chooseResistance.checkTrigger())
		{
			if (timer >= 1.5 * _Core.FPS)
			{
				_Core.hero.manageAttributes("add", "resistance", 3);
				_Core.appState = parentState;
			}

			chooseResistance.done();
		}

		// Same pattern for speed.
		if (chooseSpeed.checkTrigger())
		{
			if (timer >= 1.5 * _Core.FPS)
			{
				_Core.hero.manageAttributes("add", "speed", 3);
				_Core.appState = parentState;
			}

			chooseSpeed.done();
		}
	}

	@Override
	public void render()
    {
		// Clears to opaque white each frame before anything is drawn.
		graphics.fillScreen(255, 255, 255, 255);
		// Forces full opacity on the shared bitmap and fonts every frame, so an alpha value set on
		// these resource objects elsewhere does not carry into this screen.
		_Core.res.getUIKBitmap("button_default").setAlpha(255);
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		_Core.res.getKFont("large").setAlpha(255);
		graphics.type(_Core.res.getKFont("large"), _Core.res.getString("level_up"), _Core.width/2, _Core.height/7, "center");

		// The prompt appears at half the delay the buttons use. At an FPS of 30 that is 22.5
		// frames, so it first shows when the timer reaches 23.
		if (timer >= 0.75 * _Core.FPS)
        {
            graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("choose_attribute"), _Core.width/2, (_Core.height/7)*2, "center");
        }

		// Everything below shows at the same 1.5-second threshold that update uses to accept a
		// choice. Buttons are never visible while taps are still being ignored.
		if (timer >= 1.5 * _Core.FPS)
        {
			// The hero's current value is drawn half a button height above the button's top edge
			// and truncated to an int for display.
			graphics.type(
			        _Core.res.getKFont("medium"),
					"" + (int) _Core.hero.getTrueAttribute("strength"),
					_Core.width/4,
					(int) ((_Core.height*2)/3)-(_Core.res.getUIKBitmap("button_default").getHeight()/2),
					"center");

			// The pressed bitmap is chosen from the button's live press state, so the feedback
			// follows the finger before any release.
			if (!chooseStrength.isPressed())
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default"),
                        _Core.width / 4,
                        (_Core.height * 2) / 3
                );
            }
			else
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default_pressed"),
                        _Core.width / 4,
                        (_Core.height * 2) / 3
                );
            }

            // The short label sits a third of the button height below its top edge, over the
            // button image.
            graphics.type(
                    _Core.res.getKFont("small"),
                    _Core.res.getString("str"),
                    _Core.width / 4,
                    ((_Core.height * 2) / 3) + _Core.res.getUIKBitmap("button_default").getHeight() / 3,
                    "center"
            );

            // Resistance value, in the middle column, at the same height as the strength value.
            graphics.type(
                    _Core.res.getKFont("medium"),
                    "" + (int) _Core.hero.getTrueAttribute("resistance"),
                    (_Core.width / 4) * 2,
                    ((_Core.height * 2) / 3) - (int) (_Core.res.getUIKBitmap("button_default").getHeight() / 2),
                    "center"
            );
            if (!chooseResistance.isPressed())
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default"),
                        (_Core.width / 4) * 2,
                        (_Core.height * 2) / 3
                );
            }
            else
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default_pressed"),
                        (_Core.width / 4) * 2,
                        (_Core.height * 2) / 3
                );
            }

            graphics.type(
                    _Core.res.getKFont("small"),
                    _Core.res.getString("res"),
                    (_Core.width / 4) * 2,
                    ((_Core.height * 2) / 3) + _Core.res.getUIKBitmap("button_default").getHeight() / 3,
                    "center"
            );

            graphics.type(
                    _Core.res.getKFont("medium"),
                    "" + (int) _Core.hero.getTrueAttribute("speed"),
                    (_Core.width / 4) * 3,
                    ((_Core.height * 2) / 3) - (int) (_Core.res.getUIKBitmap("button_default").getHeight() / 2),
                    "center"
            );
            if (!chooseSpeed.isPressed())
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default"),
                        (_Core.width / 4) * 3,
                        (_Core.height * 2) / 3
                );
            }
            else
            {
                graphics.drawKBitmap(
                        _Core.res.getUIKBitmap("button_default_pressed"),
                        (_Core.width / 4) * 3,
                        (_Core.height * 2) / 3
                );
            }

            graphics.type(
                    _Core.res.getKFont("small"),
                    _Core.res.getString("spe"),
                    (_Core.width / 4) * 3,
                    ((_Core.height * 2) / 3) + _Core.res.getUIKBitmap("button_default").getHeight() / 3,
                    "center"
            );
        }
	}
}
