/*
 * Full-screen state that shows the hero's name, level and experience, health, and the strength,
 * resistance and speed figures with their damage and defence values. It keeps the state it was
 * opened from. Press, release and move events all feed one exit button, and when update sees that
 * button triggered it hands Core.appState back to the parent. render recomputes every figure from
 * the hero on each frame.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;

public class Attributes implements State
{
	Core _Core;
	Hero hero;
	Graphics graphics;
	
	State parentState;
	
	KButton exitButton;
	
	public Attributes(Core mainClass, State parentState)
	{
		_Core = mainClass;
		
		// The hero reference is copied once here, so if Core.hero is later replaced, this screen
		// keeps showing the old object.
		hero = mainClass.hero;
		
		graphics = _Core.graphics;
		
		this.parentState = parentState;
		
		// The hit box is a square one fifteenth of the screen width, set in the top-left corner
		// where render draws the exit bitmap.
		exitButton = new KButton(0,  0, _Core.width / 15, _Core.width / 15, "onRelease");
	}
	
	@Override
	public void checkEvents(int eventType, int x, int y) 
	{
		// 0 = press, 1 = release, 2 = move
		switch(eventType)
		{
			case 0:
				exitButton.press(x, y);
				break;
			case 1:
				exitButton.release(x, y);
				break;
			case 2:
				exitButton.check(x, y);
				break;
		}
	}
	
	@Override
	public void update() 
	{
		if(exitButton.checkTrigger())
		{
			// Switches back to the stored parent state; done() then resets the button.
			_Core.appState = parentState;
			
			exitButton.done();
		}
	}
	
	@Override
	public void render() 
	{	
		graphics.fillScreen(255, 255, 255, 255);
		
		_Core.res.getUIKBitmap("field_square").setAlpha(255);
		_Core.res.getAvatarKBitmap("hero").setAlpha(255);
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		
		graphics.type(
				_Core.res.getKFont("medium"),
				"Attributes",
				_Core.width/2,
				_Core.res.getUIKBitmap("button_exit").getHeight()/3,
				"center");
		
		// experience needed for the next level grows by 20% per level
		int expToNextLevel = 1000;
		// The compound *= truncates to int at each step: level 1 gives 1000, level 3 gives 1440,
		// and level 5 gives 1728 * 1.2 = 2073.6, stored as 2073.
		for(int i = 1; i < hero.getAttribute("level"); i++)
		{
			expToNextLevel *= 1.2f;
		}
		
		graphics.drawKBitmap(
				_Core.res.getAvatarKBitmap("hero"),
				_Core.width/5,
				_Core.height/3 - _Core.height/8 +
				_Core.res.getAvatarKBitmap("hero").getHeight()/2);
		
		graphics.drawKBitmap(
				_Core.res.getUIKBitmap("field_square"),
				_Core.width/5,
				_Core.height/3 - _Core.height/8);
		
		// The two prologue stages show a fixed placeholder instead of the hero name string.
		if(_Core.currentStage.name.equals("Prologue_001") ||
		   _Core.currentStage.name.equals("Prologue_002"))
		{
			graphics.type(
					_Core.res.getKFont("medium"),
					"Unknown Hero",
					_Core.width/3,
					_Core.height/3 - _Core.height/8,
					"left");
		}
		else
		{
			graphics.type(
					_Core.res.getKFont("medium"),
					_Core.res.getString("hero"),
					_Core.width/3,
					_Core.height/3 - _Core.height/8,
					"left");
		}
		
		graphics.type(
				_Core.res.getKFont("medium"),
				"Level " + (int) hero.getAttribute("level") + "   " + (int) hero.getAttribute("exp") + "/" + expToNextLevel + " EXP",
				_Core.width/3,
				_Core.height/3,
				"left");
		
		graphics.type(
				_Core.res.getKFont("medium"),
				"Health " + hero.getHP() + "/" + hero.getMaxHP() + " HP",
				_Core.width/3,
				_Core.height/3 + _Core.height/8,
				"left");
		
		// The damage range is half the base strength, truncated, plus the selected sword's min and
		// max: strength 7 with a 9-19 sword shows 12-22 DMG.
		int gearValue = hero.swords[hero.getSelectedSword()].minDmg;
		int swordMaxDmg = hero.swords[hero.getSelectedSword()].maxDmg;
		
		// The first two figures are strength with potion effects and the inventory bonus; the
		// damage part uses the plain attribute.
		graphics.type(
				_Core.res.getKFont("medium"),
				"Strength " + (int) hero.getAttributeWithPotionEffects("strength") + "+" + (int) hero.getInventoryBonusAttribute("strength") + "  " + ((int) hero.getAttribute("strength") / 2 + gearValue) + "-" + ((int) (hero.getAttribute("strength") / 2.0f) + swordMaxDmg) + " DMG",
				_Core.width/3,
				_Core.height/3 + 2*(_Core.height/8),
				"left");
		
		// gearValue is reused here for the combined resistance of the selected armor and boots.
		// Base 5 with 3 + 2 gear shows 7 DEF.
		gearValue = hero.armor[hero.getSelectedArmor()].resistance + hero.boots[hero.getSelectedBoots()].resistance;
		
		graphics.type(
				_Core.res.getKFont("medium"),
				"Resistance " + (int) hero.getAttributeWithPotionEffects("resistance") + "+" + (int) hero.getInventoryBonusAttribute("resistance") + "  " + ((int) (hero.getAttribute("resistance") / 2.0f) + gearValue) + " DEF",
				_Core.width/3,
				_Core.height/3 + 3*(_Core.height/8),
				"left");
		
		// Evasion shows the plain speed attribute, with no gear added.
		graphics.type(
				_Core.res.getKFont("medium"),
				"Speed " + (int) hero.getAttributeWithPotionEffects("speed") + "+" + (int) hero.getInventoryBonusAttribute("speed") + "  " + (int) hero.getAttribute("speed") + " EVASION",
				_Core.width/3,
				_Core.height/3 + 4*(_Core.height/8),
				"left");
		
		
		if(exitButton.isPressed())
		{
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit_pressed"), 0, 0);
		}
		else
		{
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0, 0);
		}
		
		
	}
}
