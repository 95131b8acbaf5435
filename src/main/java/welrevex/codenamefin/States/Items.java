/*
 * Runs the inventory screen, a State that shows two categories, herbs and potions, in a left
 * column, with a list of rows beside it and a detail panel on the right. checkEvents only forwards
 * touch coordinates to every button, update then polls each button's trigger and changes the
 * selection, the scroll offset or the hero's potions, and render draws from that same state. The
 * state is three ints: the category, the selected row and the scroll offset into hero.potions.
 * Drinking a potion applies its effects, removes it and shifts the later potions forward so the
 * filled slots stay at the front of the array. The exit button hands control back by setting
 * core.appState to the screen that opened this one.
 */
package welrevex.codenamefin.States;

import android.view.MotionEvent;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;

/**
 * One instance holds its own selection and scroll state between frames, while the hero and its
 * potion array are shared through core, so changes made here are seen by the rest of the game.
 */
public class Items implements State
{
	Core core;
	Graphics graphics;
	/**
	 * The screen that update restores into core.appState when the exit button fires.
	 */
	State parentState;
	
	/**
	 * Every button is given a fixed rectangle once in the constructor, and checkEvents feeds every
	 * one of them every touch event.
	 */
	KButton exitButton, category1, category2, bar1, bar2, bar3, bar4, bar5, listDown, listUp, drink;

	Hero hero;
	
	/**
	 * selectedCategory is 1 for herbs and 2 for potions, selectedItem is 0 for no selection or
	 * else a 1-based row, and selector is the index of the potion shown in the first row.
	 */
	int selectedCategory, selectedItem, selector;
	
	/**
	 * Builds every hit rectangle from the screen size and the UI bitmap sizes; each KButton gets
	 * two corners, with the second pair equal to the first plus a width and height.
	 */
	public Items (Core core, State parentState)
	{
		this.core = core;
		this.graphics = core.graphics;
		
		this.parentState = parentState;
		
		// The top band is width/15 tall, and every row and category below starts from that offset.
		exitButton = new KButton(0, 0, core.width / 15, core.width / 15, "onRelease");
		
		hero = core.hero;
		
		// The space under the band is split into quarters for the category tiles; with a 1500x900
		// screen the band is 100, a quarter is (900-100)/4 = 200, so category2 starts at y 300.
		category1 = new KButton(0, core.width / 15 + ((core.height - core.width / 15) / 4) * 0, 
				core.res.getUIKBitmap("field_square").getWidth(),
				core.width / 15 + ((core.height - core.width / 15) / 4) * 0 + core.res.getUIKBitmap("field_square").getHeight(), "onRelease"); 
		category2 = new KButton(0, core.width / 15 + ((core.height - core.width / 15) / 4) * 1, 
				core.res.getUIKBitmap("field_square").getWidth(),
				core.width / 15 + ((core.height - core.width / 15) / 4) * 1 + core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		// The bars sit right of the category column and stack by the height of the rectangular
		// field bitmap, so bar n starts at band + field height * (n-1).
		bar1 = new KButton(core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 0, 
				core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 0 + core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		bar2 = new KButton(core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 1, 
				core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 1 + core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		bar3 = new KButton(core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 2, 
				core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 2 + core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		bar4 = new KButton(core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 3, 
				core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 3 + core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		bar5 = new KButton(core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 4, 
				core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 4 + core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		// listDown covers one square width left of the centre of the list column and listUp one
		// square width right of it, both in the bottom quarter of the screen.
		listDown = new KButton(core.res.getUIKBitmap("field_square").getWidth() 
				+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 - core.res.getUIKBitmap("field_square").getWidth(), 
				core.height - (core.height - core.width / 15) / 4, 
				core.res.getUIKBitmap("field_square").getWidth() 
				+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
				core.height - (core.height - core.width / 15) / 4 + core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		listUp = new KButton(core.res.getUIKBitmap("field_square").getWidth() 
				+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
				core.height - (core.height - core.width / 15) / 4, 
				core.res.getUIKBitmap("field_square").getWidth() 
				+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 + core.res.getUIKBitmap("field_square").getWidth(), 
				core.height - (core.height - core.width / 15) / 4 + core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		// The drink button is centred on three quarters of the screen width and sits one button
		// height above the bottom.
		drink = new KButton(core.width / 8 * 6 - core.res.getUIKBitmap("button_default").getWidth() / 2, 
				core.height - core.res.getUIKBitmap("button_default").getHeight() * 2, 
				core.width / 8 * 6 + core.res.getUIKBitmap("button_default").getWidth() / 2, 
				core.height - core.res.getUIKBitmap("button_default").getHeight(), "onRelease");
		
		// Starts on herbs with nothing selected and the potion list scrolled to its top.
		selectedCategory = 1;
		selectedItem = 0;
		selector = 0;
	}
	
	@Override
	public void checkEvents(int type, int x, int y)
	{
		// Only down, move and up are handled, so other event types leave the buttons unchanged.
		switch (type)
		{
			case MotionEvent.ACTION_DOWN:
				
				exitButton.press(x, y);
				category1.press(x, y);
				category2.press(x, y);
				bar1.press(x, y);
				bar2.press(x, y);
				bar3.press(x, y);
				bar4.press(x, y);
				bar5.press(x, y);
				listDown.press(x, y);
				listUp.press(x, y);
				drink.press(x, y);
				
				break;
				
			case MotionEvent.ACTION_MOVE:
				
				exitButton.check(x, y);
				category1.check(x, y);
				category2.check(x, y);
				bar1.check(x, y);
				bar2.check(x, y);
				bar3.check(x, y);
				bar4.check(x, y);
				bar5.check(x, y);
				listDown.check(x, y);
				listUp.check(x, y);
				drink.check(x, y);
				
				break;
				
				
			case MotionEvent.ACTION_UP:
				
				exitButton.release(x, y);
				category1.release(x, y);
				category2.release(x, y);
				bar1.release(x, y);
				bar2.release(x, y);
				bar3.release(x, y);
				bar4.release(x, y);
				bar5.release(x, y);
				listDown.release(x, y);
				listUp.release(x, y);
				drink.release(x, y);
				
				break;
		}
	}

	@Override
	public void update()
	{
		// Each fired button is acknowledged with done so the same trigger is not acted on in the
		// next frame.
		if (exitButton.checkTrigger())
		{
			// Switching appState here makes the parent screen receive the next events and frames
			// in place of this one.
			core.appState = parentState;
			
			exitButton.done();
		}
		if (category1.checkTrigger())
		{
			// Tapping the category already shown keeps the current row and scroll, while a new
			// category clears both, since a row index from one list means nothing in the other.
			if (selectedCategory != 1)
			{
				selectedCategory = 1;
				selectedItem = 0;
				selector = 0;
			}
			
			category1.done();
		}
		if (category2.checkTrigger())
		{
			if (selectedCategory != 2)
			{
				selectedCategory = 2;
				selectedItem = 0;
				selector = 0;
			}
			
			category2.done();
		}
		if (bar1.checkTrigger())
		{
			switch (selectedCategory)
			{
				case 1:
					selectedItem = 1;
					break;
				case 2:
					// A potion row counts only if the slot it shows is filled, so empty rows under
					// the last potion cannot be selected.
					if (hero.potions[0 + selector] != null)
					{
						selectedItem = 1;
					}
					break;
			}
			
			bar1.done();
		}
		if (bar2.checkTrigger())
		{
			switch (selectedCategory)
			{
				case 1:
					selectedItem = 2;
					break;
				case 2:
					if (hero.potions[1 + selector] != null)
					{
						selectedItem = 2;
					}
					break;
			}
			
			bar2.done();
		}
		if (bar3.checkTrigger())
		{
			switch (selectedCategory)
			{
				case 1:
					selectedItem = 3;
					break;
				case 2:
					if (hero.potions[2 + selector] != null)
					{
						selectedItem = 3;
					}
					break;
			}
			
			bar3.done();
		}
		if (bar4.checkTrigger())
		{
			switch (selectedCategory)
			{
				case 1:
					selectedItem = 4;
					break;
				case 2:
					if (hero.potions[3 + selector] != null)
					{
						selectedItem = 4;
					}
					break;
			}
			
			bar4.done();
		}
		if (bar5.checkTrigger())
		{
			// The fifth bar is drawn and selectable only for herbs; the potion list shows four
			// rows.
			if (selectedCategory == 1)
			{
				selectedItem = 5;
				
				bar5.done();
			}
		}
		if (listDown.checkTrigger())
		{
			if (selectedCategory == 2)
			{
				// 20 is the hero's potion capacity
				if (selector + 4 < 20)
				{
					if (hero.potions[selector + 4] != null)
					{
						selector += 1;
					}
				}	
				
				listDown.done();
			}
		}
		if (listUp.checkTrigger())
		{
			if (selectedCategory == 2)
			{
				// Scrolling up stops at index 0, and the slot above the window must hold a potion.
				if (selector != 0)
				{
					if (hero.potions[selector - 1] != null)
					{
						selector -= 1;
					}
				}
				
				listUp.done();
			}
		}
		if (drink.checkTrigger())
		{
			if (selectedCategory == 2)
			{
				// The selected row is 1-based, so with selector 3 and the second row selected the
				// potion index is 3 + 2 - 1 = 4.
				int position = selector + selectedItem - 1;
				
				// selectedItem 0 is checked first because with no row chosen the index would point
				// one slot above the window, which is -1 when selector is 0.
				if (selectedItem != 0 && hero.potions[position] != null)
				{
					// The first effect is always applied and the second only for a two-bonus
					// potion, both before the slot is cleared, since they are read from the potion
					// object.
					hero.addPotionEffect(hero.potions[position].getPotionEffect1());
					if (hero.potions[position].hasTwoBonuses())
					{
						hero.addPotionEffect(hero.potions[position].getPotionEffect2());
					}
					
					hero.potions[position] = null;
					
					// shift the remaining potions up by one slot
					for (int i = position; i < hero.potions.length - 1; i++)
					{
						hero.potions[i] = hero.potions[i + 1];
					}
					hero.potions[hero.potions.length - 1] = null;
					
					// Moving the window up one keeps four rows filled after the list has shrunk,
					// and the selection is cleared because the row now shows a different potion.
					if (selector > 0)
					{
						selector -= 1;
					}
					
					selectedItem = 0;
				}
				drink.done();
			}
		}
	}

	/**
	 * Draws from scratch each frame in a fixed order so that later layers cover earlier ones:
	 * background and title, category tiles, list rows, row text, detail panel, and the exit button
	 * last.
	 */
	@Override
	public void render()
	{
		// The detail strings start empty and are filled only for a valid selection, so a panel
		// line with no data prints as empty text.
		String name = "", itemDetail1 = "", infoDetail1 = "", infoDetail2 = "";
		
		graphics.fillScreen(255, 255, 255, 255);
		
		core.res.getUIKBitmap("field_square").setAlpha(255);
		
		core.res.getKFont("small").setAlpha(255);
		core.res.getKFont("medium").setAlpha(255);
		
		graphics.type(core.res.getKFont("medium"), core.res.getString("inventory_small"), 
				core.width / 2, core.res.getUIKBitmap("button_exit").getHeight() / 3, "center");
		
		graphics.drawKBitmap(core.res.getUIKBitmap("inventory_herb"), 
				core.res.getUIKBitmap("field_square").getWidth() / 2, 
				core.width / 15 + core.res.getUIKBitmap("field_square").getHeight() / 2);
		// The potion icon is drawn half its own height lower than the herb icon.
		graphics.drawKBitmap(core.res.getUIKBitmap("inventory_potion"), 
				core.res.getUIKBitmap("field_square").getWidth() / 2, 
				core.width / 15 + (core.height - core.width / 15) / 4 * 1 + core.res.getUIKBitmap("field_square").getHeight() / 2 
				+ core.res.getUIKBitmap("inventory_potion").getHeight() / 2);
		
		// The active category gets the pressed tile and the other the plain tile, drawn over the
		// category icons.
		switch (selectedCategory)
		{
			case 1:
				graphics.drawKBitmap(core.res.getUIKBitmap("field_square_pressed"), 
						core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.width / 15 + ((core.height - core.width / 15) / 4) * 0);
				graphics.drawKBitmap(core.res.getUIKBitmap("field_square"), 
						core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.width / 15 + ((core.height - core.width / 15) / 4) * 1);
				break;
				
			case 2:
				graphics.drawKBitmap(core.res.getUIKBitmap("field_square"), 
						core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.width / 15 + ((core.height - core.width / 15) / 4) * 0);
				graphics.drawKBitmap(core.res.getUIKBitmap("field_square_pressed"), 
						core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.width / 15 + ((core.height - core.width / 15) / 4) * 1);
				break;
		}
		
		graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular"), 
				core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
		graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular"), 
				core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
		graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular"), 
				core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
		graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular"), 
				core.res.getUIKBitmap("field_square").getWidth(), 
				core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
		
		// Only the herb list has a fifth row.
		if (selectedCategory == 1)
		{
			graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular"), 
					core.res.getUIKBitmap("field_square").getWidth(), 
					core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 4);
		}
		
		// The pressed field is drawn over the plain row at selectedItem - 1, so row 1 lands at the
		// band offset.
		if (selectedItem != 0)
		{
			graphics.drawKBitmap(core.res.getUIKBitmap("field_rectangular_pressed"), 
					core.res.getUIKBitmap("field_square").getWidth(), 
					core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * (selectedItem - 1));
		}
		
		// The scroll buttons are drawn only for potions, using the same centre and bottom-quarter
		// position as the listDown and listUp rectangles.
		if (selectedCategory == 2)
		{
			graphics.drawKBitmap(core.res.getUIKBitmap("field_square"), 
					core.res.getUIKBitmap("field_square").getWidth() 
					+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
					- core.res.getUIKBitmap("field_square").getWidth() / 2, 
					core.height - (core.height - core.width / 15) / 4);
			graphics.drawKBitmap(core.res.getUIKBitmap("field_square"), 
					core.res.getUIKBitmap("field_square").getWidth() 
					+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
					+ core.res.getUIKBitmap("field_square").getWidth() / 2, 
					core.height - (core.height - core.width / 15) / 4);
			
			// The black arrow shows while the button is held and the white one otherwise.
			if (! listDown.isPressed())
			{
				graphics.drawKBitmap(core.res.getUIKBitmap("button_dpad_down_white"), 
						core.res.getUIKBitmap("field_square").getWidth() 
						+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
						- core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.height - (core.height - core.width / 15) / 8);
			}
			else 
			{
				graphics.drawKBitmap(core.res.getUIKBitmap("button_dpad_down_black"), 
						core.res.getUIKBitmap("field_square").getWidth() 
						+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
						- core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.height - (core.height - core.width / 15) / 8);
			}
			if (! listUp.isPressed())
			{
				graphics.drawKBitmap(core.res.getUIKBitmap("button_dpad_up_white"), 
						core.res.getUIKBitmap("field_square").getWidth() 
						+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
						+ core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.height - (core.height - core.width / 15) / 8);
			}
			else 
			{
				graphics.drawKBitmap(core.res.getUIKBitmap("button_dpad_up_black"), 
						core.res.getUIKBitmap("field_square").getWidth() 
						+ core.res.getUIKBitmap("field_rectangular").getWidth() / 2 
						+ core.res.getUIKBitmap("field_square").getWidth() / 2, 
						core.height - (core.height - core.width / 15) / 8);
			}
		}
		
		switch (selectedCategory)
		{
			case 1:
				
				// The text sits at the row top plus the row height divided by 2.6; a row 130 tall
				// gives an offset of 50, and the cast drops any fraction.
				graphics.type(core.res.getKFont("small"), core.res.getString("herb_hp") + " - " + (int) core.hero.getAttribute("herb_hp"), core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
						core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 0 + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
				graphics.type(core.res.getKFont("small"), core.res.getString("herb_strength") + " - " + (int) core.hero.getAttribute("herb_strength"), core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
						core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 1 + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
				graphics.type(core.res.getKFont("small"), core.res.getString("herb_resistance") + " - " + (int) core.hero.getAttribute("herb_resistance"), core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
						core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 2 + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
				graphics.type(core.res.getKFont("small"), core.res.getString("herb_speed") + " - " + (int) core.hero.getAttribute("herb_speed"), core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
						core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 3 + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
				graphics.type(core.res.getKFont("small"), core.res.getString("herb_attack_speed") + " - " + (int) core.hero.getAttribute("herb_attack_speed"), core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
						core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * 4 + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
				
				// Every herb shares this first detail line, and the second line depends on the
				// selected row.
				infoDetail1 = core.res.getString("herb_common_result");
				
				switch (selectedItem)
				{
					case 0:
						break;
					case 1:
						name = core.res.getString("herb_hp");
						infoDetail2 = core.res.getString("herb_hp_result");
						break;
					case 2:
						name = core.res.getString("herb_strength");
						infoDetail2 = core.res.getString("herb_strength_result");
						break;
					case 3:
						name = core.res.getString("herb_resistance");
						infoDetail2 = core.res.getString("herb_resistance_result");
						break;
					case 4:
						name = core.res.getString("herb_speed");
						infoDetail2 = core.res.getString("herb_speed_result");
						break;
					case 5:
						name = core.res.getString("herb_attack_speed");
						infoDetail2 = core.res.getString("herb_attack_speed_result");
						break;
				}
				
				break;
			
			case 2:
				
				// Same 1-based to index mapping as in update; it is -1 or more and is checked
				// before use.
				int position = selector + selectedItem - 1;
				
				// Only the four slots from selector onward are shown; listDown keeps selector + 4
				// below 20, so selector + 3 stays within the first 20 slots.
				for (int i = 0; i < 4; i++)
				{
					if (hero.potions[selector + i] != null)
					{
						graphics.type(core.res.getKFont("small"), hero.potions[selector + i].getName(), 
								core.res.getUIKBitmap("field_square").getWidth() + core.res.getUIKBitmap("field_rectangular").getWidth() / 2, 
								core.width / 15 + core.res.getUIKBitmap("field_rectangular").getHeight() * i + (int) (core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
					}
				}
				
				// With no selection and selector 0 the index is -1, so this check keeps the array
				// read below from going negative.
				if (position >= 0)
				{
					if (selectedItem != 0 && hero.potions[position] != null)
					{
						name = hero.potions[position].getName();
						itemDetail1 = core.res.getString("potion");
						infoDetail1 = hero.potions[position].getBonus1String();
						infoDetail2 = hero.potions[position].getBonus2String();
						
						// The drink button is drawn only while a filled potion row is selected,
						// and its label sits a third of the button height below its top.
						if (! drink.isPressed())
						{
							graphics.drawKBitmap(core.res.getUIKBitmap("button_default"), 
									core.width / 8 * 6, 
									core.height - core.res.getUIKBitmap("button_default").getHeight() * 2);
						}
						else
						{
							graphics.drawKBitmap(core.res.getUIKBitmap("button_default_pressed"), 
									core.width / 8 * 6, 
									core.height - core.res.getUIKBitmap("button_default").getHeight() * 2);
						}
						
						graphics.type(core.res.getKFont("medium"), core.res.getString("drink"), 
								core.width / 8 * 6, 
								core.height - core.res.getUIKBitmap("button_default").getHeight() * 2 
								+ core.res.getUIKBitmap("button_default").getHeight() / 3, "center");
					}
				}
				
				break;
		}
		
		// The detail panel is centred on the right quarter of the screen at the first four
		// sevenths of the height, and is drawn only while a row is selected.
		if (selectedItem != 0)
		{
			graphics.type(core.res.getKFont("small"), name, 
					core.width - core.width / 4, core.height / 7 * 1, "center");
			graphics.type(core.res.getKFont("small"), itemDetail1, 
					core.width - core.width / 4, core.height / 7 * 2, "center");
			graphics.type(core.res.getKFont("small"), infoDetail1, 
					core.width - core.width / 4, core.height / 7 * 3, "center");
			graphics.type(core.res.getKFont("small"), infoDetail2, 
					core.width - core.width / 4, core.height / 7 * 4, "center");
		}

		// The exit button is drawn last at the origin so it stays on top of the title text.
		if (exitButton.isPressed())
		{
			graphics.drawKBitmap(core.res.getUIKBitmap("button_exit_pressed"), 0, 0);
		}
		else
		{
			graphics.drawKBitmap(core.res.getUIKBitmap("button_exit"), 0, 0);
		}
	}
}
