/*
 * Implements the inventory screen as a State. checkEvents passes raw touch events to a fixed set
 * of KButtons, update reads which buttons fired and changes the selection or the hero's gear, and
 * render draws the whole screen from that state on every call. The hero's four item arrays
 * (swords, armor, boots, jewelry) are shown four rows at a time: selectedCategory picks the array,
 * selector is the index of the top visible row, and selectedItem is the chosen row (1 to 4) or 0
 * for none, so the chosen array index is selector + selectedItem - 1. Equipping moves the hero's
 * selected index for that category and moves any attack_speed or max_hp bonus from the old item to
 * the new one. Dropping removes the item from the hero and places it in the current stage at the
 * hero's position, while four public flags mark categories with a new item and are stored as
 * strings by saveMarks and loadMarks.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Boots;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Sword;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;
import welrevex.koolengine.system.System;

/**
 * Holds only UI state: the selection, the scroll offset and the marks. The items and which one is
 * equipped live in the shared Hero, so equip and drop act on it directly.
 */
public class Inventory implements State
{
	/**
	 * True shows the new-item badge on the sword category. It is set by setNewSwordMark or
	 * loadMarks, cleared by switching to the sword category or by tapping a sword row, and saved
	 * under inventory_sword_mark.
	 */
	public boolean swordMark;
	/**
	 * Badge flag for armor; it is cleared only when the player switches to category 2 from another
	 * category.
	 */
	public boolean armorMark;
	/**
	 * Badge flag for boots; it is cleared only when the player switches to category 3 from another
	 * category.
	 */
	public boolean bootsMark;
	/**
	 * Badge flag for jewelry; it is cleared only when the player switches to category 4 from
	 * another category.
	 */
	public boolean jewelryMark;
	
	/**
	 * Shared game core. This screen reads its width, height, resources, hero and current stage,
	 * and writes its appState when exit fires.
	 */
	Core _Core;
	Graphics graphics;
	/**
	 * State put back into _Core.appState when exit fires; the inventory keeps no other link to it.
	 */
	State parentState;
	/**
	 * Square exit button in the top-left corner, width/15 on each side. The same width/15 is used
	 * throughout as the height of the top band under which every other row starts.
	 */
	KButton exitButton;
	/**
	 * Shared hero whose item arrays and selected indices this screen reads and changes.
	 */
	Hero hero;
	/**
	 * Left column of category buttons, one per quarter of the height below the top band; category1
	 * to category4 set selectedCategory to 1 to 4.
	 */
	KButton category1;
	KButton category2;
	KButton category3;
	KButton category4;
	/**
	 * The four visible list rows. barN chooses row N of the window that starts at hero index
	 * selector.
	 */
	KButton bar1;
	KButton bar2;
	KButton bar3;
	KButton bar4;
	/**
	 * Scroll buttons under the list: listDown raises selector and listUp lowers it.
	 */
	KButton listDown;
	KButton listUp;
	/**
	 * Act on the chosen item only; update ignores them unless a chosen item other than the
	 * equipped one exists.
	 */
	KButton equip;
	KButton drop;
	
	int selectedCategory; // 1 - sword  2 - armor  3 - boots  4 - jewelry
	int selectedItem; // 0-nic 1-b1 2-b2 3-b3 4-b4
	/**
	 * Array index of the item in the top row, so rows 1 to 4 show indices selector to selector+3.
	 * It never goes below 0, because listUp stops at 0.
	 */
	int selector;
	
	/**
	 * Builds every button rectangle once from the screen size and the UI bitmap sizes, so the hit
	 * areas keep these positions for the object's lifetime. _Core.graphics, _Core.hero and
	 * _Core.res must be ready before this runs.
	 */
	public Inventory(Core _Core, State parentState)
	{
		// All marks start cleared; loadMarks can restore saved values after construction.
		swordMark = false;
		armorMark = false;
		bootsMark = false;
		jewelryMark = false;
		
		this._Core = _Core;
		// Graphics and hero are cached from _Core here, so a later reassignment of _Core.hero or
		// _Core.graphics is not seen by this object.
		this.graphics = _Core.graphics;
		this.parentState = parentState;
		// Rectangle given as left, top, right, bottom: a square of width/15. Example with a
		// 1500x900 screen: 0,0 to 100,100.
		this.exitButton = new KButton(0, 0, (_Core.width / 15), (_Core.width / 15), "onRelease");
		this.hero = _Core.hero;
		
		// Category k (0 to 3) starts at the top band plus k quarter rows and takes the
		// field_square bitmap's width and height. Example with 1500x900: the band is 100 and a
		// quarter is (900-100)/4 = 200, so the tops are 100, 300, 500 and 700. Integer division
		// drops any remainder.
		this.category1 = new KButton(0, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0), 
				_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		this.category2 = new KButton(0, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1), 
				_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		this.category3 = new KButton(0, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2), 
				_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		this.category4 = new KButton(0, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3), 
				_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		
		// Rows sit to the right of the category column and stack by the field_rectangular height
		// from the top band, so they do not follow the quarter grid. Example with square width
		// 120, a 480x90 rectangle and band 100: bar3 spans x 120 to 600 and y 280 to 370.
		this.bar1 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0,
				_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0 + _Core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		this.bar2 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1,
				_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1 + _Core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		this.bar3 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2,
				_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2 + _Core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		this.bar4 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3,
				_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3 + _Core.res.getUIKBitmap("field_rectangular").getHeight(), "onRelease");
		
		// listDown spans one square width that ends at the middle of the list column, and listUp
		// one square width that starts there; both have their top on the last quarter row. Example
		// with square 120, rectangle width 480 and 1500x900: the split is at x 360, listDown
		// covers 240 to 360, listUp 360 to 480, and the top is 900-200 = 700.
		this.listDown = new KButton(_Core.res.getUIKBitmap("field_square").getWidth() +
				(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) - _Core.res.getUIKBitmap("field_square").getWidth(), _Core.height - ((_Core.height - (_Core.width / 15)) / 4), _Core.res.getUIKBitmap("field_square").getWidth() +
						(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), _Core.height - ((_Core.height - (_Core.width / 15)) / 4) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		this.listUp = new KButton(_Core.res.getUIKBitmap("field_square").getWidth() +
				(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), _Core.height - ((_Core.height - (_Core.width / 15)) / 4), _Core.res.getUIKBitmap("field_square").getWidth() +
						(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) + _Core.res.getUIKBitmap("field_square").getWidth(), _Core.height - ((_Core.height - (_Core.width / 15)) / 4) + _Core.res.getUIKBitmap("field_square").getHeight(), "onRelease");
		
		// Equip and drop are centred on x = width/8*6, with integer division done first: 1500/8 =
		// 187, times 6 = 1122. Drop fills the bottom strip one button height tall and equip the
		// strip above it, and both use onPress where the other buttons use onRelease.
		this.equip = new KButton(_Core.width / 8 * 6 - (_Core.res.getUIKBitmap("button_default").getWidth() / 2), _Core.height - _Core.res.getUIKBitmap("button_default").getHeight() * 2, _Core.width / 8 * 6 + (_Core.res.getUIKBitmap("button_default").getWidth() / 2), _Core.height - _Core.res.getUIKBitmap("button_default").getHeight(), "onPress");
		this.drop = new KButton(_Core.width / 8 * 6 - (_Core.res.getUIKBitmap("button_default").getWidth() / 2), _Core.height - _Core.res.getUIKBitmap("button_default").getHeight(), _Core.width / 8 * 6 + (_Core.res.getUIKBitmap("button_default").getWidth() / 2), _Core.height, "onPress");
		
		// Opens on swords at the top of the list with nothing chosen; exit restores these same
		// values.
		this.selectedCategory = 1;
		this.selectedItem = 0;
		this.selector = 0;
	}
	
	/**
	 * Forwards each touch event to all thirteen buttons with the same coordinates, and each
	 * KButton decides whether the point concerns it. Event codes other than 0, 1 and 2 are
	 * ignored. Equip and drop receive events even while render hides them, so update checks the
	 * item again before acting.
	 */
	@Override
	public void checkEvents(int event, int touch_x, int touch_y) 
	{
		// 0 - press, 1 - release, 2 - drag
		switch(event)
		{
		case 0:
			exitButton.press(touch_x, touch_y);
			category1.press(touch_x, touch_y);
			category2.press(touch_x, touch_y);
			category3.press(touch_x, touch_y);
			category4.press(touch_x, touch_y);
			listDown.press(touch_x, touch_y);
			listUp.press(touch_x, touch_y);
			bar1.press(touch_x, touch_y);
			bar2.press(touch_x, touch_y);
			bar3.press(touch_x, touch_y);
			bar4.press(touch_x, touch_y);
			equip.press(touch_x, touch_y);
			drop.press(touch_x, touch_y);
			break;
		case 1:
			exitButton.release(touch_x, touch_y);
			category1.release(touch_x, touch_y);
			category2.release(touch_x, touch_y);
			category3.release(touch_x, touch_y);
			category4.release(touch_x, touch_y);
			listDown.release(touch_x, touch_y);
			listUp.release(touch_x, touch_y);
			bar1.release(touch_x, touch_y);
			bar2.release(touch_x, touch_y);
			bar3.release(touch_x, touch_y);
			bar4.release(touch_x, touch_y);
			equip.release(touch_x, touch_y);
			drop.release(touch_x, touch_y);
			break;
		case 2:
			exitButton.check(touch_x, touch_y);
			category1.check(touch_x, touch_y);
			category2.check(touch_x, touch_y);
			category3.check(touch_x, touch_y);
			category4.check(touch_x, touch_y);
			listDown.check(touch_x, touch_y);
			listUp.check(touch_x, touch_y);
			bar1.check(touch_x, touch_y);
			bar2.check(touch_x, touch_y);
			bar3.check(touch_x, touch_y);
			bar4.check(touch_x, touch_y);
			equip.check(touch_x, touch_y);
			drop.check(touch_x, touch_y);
			break;
		}
	}

	/**
	 * Polls each button with checkTrigger; after acting on a fired button, it acknowledges the
	 * button with done. The order is exit, rows, categories, scrolling, then equip and drop, so a
	 * row chosen or a scroll made in the same frame is already in effect when equip or drop is
	 * handled.
	 */
	@Override
	public void update() 
	{
		// Exit resets the view so the next opening starts at the top of the sword list, then hands
		// control back by making parentState the active state. The marks are kept, and the rest of
		// update still runs this frame.
		if(exitButton.checkTrigger())
		{
			selectedCategory = 1;
			selectedItem = 0;
			selector = 0;
			_Core.appState = parentState;
			exitButton.done();
		}
		
		// A row tap chooses that row only when the hero has an item at selector + row - 1. Tapping
		// an empty row leaves any earlier choice unchanged. Example: with selector 3, bar1 checks
		// index 3.
		if(bar1.checkTrigger())
		{
			switch(selectedCategory)
			{
			case 1: 
				if(hero.swords[0 + selector] != null)
				{
					selectedItem = 1;
					// Switching categories clears a mark only when coming from another category,
					// and the screen opens on swords, so choosing a sword row is a second way to
					// clear the sword mark.
					swordMark = false;
				}
				break;
			case 2: 
				if(hero.armor[0 + selector] != null)
					selectedItem = 1;
				break;
			case 3:
				if(hero.boots[0 + selector] != null)
					selectedItem = 1;
				break;
			case 4: 
				if(hero.jewelry[0 + selector] != null)
					selectedItem = 1;
				break;
			}
			bar1.done();
		}
		if(bar2.checkTrigger())
		{
			switch(selectedCategory)
			{
			case 1: 
				if(hero.swords[1 + selector] != null)
				{
					selectedItem = 2;
					swordMark = false;
				}
				break;
			case 2: 
				if(hero.armor[1 + selector] != null)
					selectedItem = 2;
				break;
			case 3:
				if(hero.boots[1 + selector] != null)
					selectedItem = 2;
				break;
			case 4: 
				if(hero.jewelry[1 + selector] != null)
					selectedItem = 2;
				break;
			}
			bar2.done();
		}
		// Third row, same steps as bar1 with index selector + 2.
		if(bar3.checkTrigger())
		{
			switch(selectedCategory)
			{
			case 1: 
				if(hero.swords[2 + selector] != null)
				{
					selectedItem = 3;
					swordMark = false;
				}
				break;
			case 2: 
				if(hero.armor[2 + selector] != null)
					selectedItem = 3;
				break;
			case 3:
				if(hero.boots[2 + selector] != null)
					selectedItem = 3;
				break;
			case 4: 
				if(hero.jewelry[2 + selector] != null)
					selectedItem = 3;
				break;
			}
			bar3.done();
		}
		// Fourth row, index selector + 3, which is the highest index a row tap reads.
		if(bar4.checkTrigger())
		{
			switch(selectedCategory)
			{
			case 1: 
				if(hero.swords[3 + selector] != null)
				{
					selectedItem = 4;
					swordMark = false;
				}
				break;
			case 2: 
				if(hero.armor[3 + selector] != null)
					selectedItem = 4;
				break;
			case 3:
				if(hero.boots[3 + selector] != null)
					selectedItem = 4;
				break;
			case 4: 
				if(hero.jewelry[3 + selector] != null)
					selectedItem = 4;
				break;
			}
			bar4.done();
		}
		
		// Switching category resets the row, the scroll and that category's mark. Tapping the
		// category already open does nothing, so the current choice and scroll are kept.
		if(category1.checkTrigger())
		{
			if(selectedCategory != 1)
			{
				selectedCategory = 1;
				selectedItem = 0;
				selector = 0;
				
				swordMark = false;
			}
			category1.done();
		}
		if(category2.checkTrigger())
		{
			if(selectedCategory != 2)
			{
				selectedCategory = 2;
				selectedItem = 0;
				selector = 0;
				
				armorMark = false;
			}
			category2.done();
		}
		if(category3.checkTrigger())
		{
			if(selectedCategory != 3)
			{
				selectedCategory = 3;
				selectedItem = 0;
				selector = 0;
				
				bootsMark = false;
			}
			category3.done();
		}
		if(category4.checkTrigger())
		{
			if(selectedCategory != 4)
			{
				selectedCategory = 4;
				selectedItem = 0;
				selector = 0;
				
				jewelryMark = false;
			}
			category4.done();
		}
		
		if(listDown.checkTrigger())
		{
			// selectedItem is a row number and is kept when scrolling, so the chosen row then
			// points at the next item. Example: selector 0 with row 2 (index 1) becomes selector 1
			// with row 2 (index 2).
			switch(selectedCategory)
			{
			case 1: 
				// Scrolls only when a fifth item exists just below the visible window. Example: at
				// selector 0 this reads index 4. Items stay packed from index 0, so a null here
				// means nothing further down, and so does the end of the array.
				if(4 + selector < hero.swords.length && hero.swords[4 + selector] != null)
					selector++;
				break;
			case 2: 
				if(4 + selector < hero.armor.length && hero.armor[4 + selector] != null)
					selector++;
				break;
			case 3:
				if(4 + selector < hero.boots.length && hero.boots[4 + selector] != null)
					selector++;
				break;
			case 4: 
				if(4 + selector < hero.jewelry.length && hero.jewelry[4 + selector] != null)
					selector++;
				break;
			}
			listDown.done();
		}
		// Scrolls up one item and stops at 0, so the window never starts before the first item.
		if(listUp.checkTrigger())
		{
			if(selector > 0)
				selector--;
			listUp.done();
		}

		boolean noOptionsHighlightAllowed = false; // true when an item is selected and it is not the equipped one
		int selectedItemReal = 0;
		// Converts the row to an array index. Example: selector 2 and row 3 give index 4. With no
		// row chosen this gives selector - 1, which can be -1, but noOptionsHighlightAllowed then
		// stays false and equip and drop do not use the value.
		selectedItemReal = selector + selectedItem - 1;
		
		// Tested after the row, category and scroll updates above, so equip and drop act on this
		// frame's choice. render repeats the same test with its own copy of the index.
		switch(selectedCategory)
		{
		case 1:
			if((selectedItem != 0) && (selectedItemReal != hero.selectedSword)) noOptionsHighlightAllowed = true;
			break;
		case 2:
			if((selectedItem != 0) && (selectedItemReal != hero.selectedArmor)) noOptionsHighlightAllowed = true;
			break;
		case 3:
			if((selectedItem != 0) && (selectedItemReal != hero.selectedBoots)) noOptionsHighlightAllowed = true;
			break;
		case 4:
			if((selectedItem != 0) && (selectedItemReal != hero.selectedJewelry)) noOptionsHighlightAllowed = true;
			break;
		}

		// Equip runs only for a chosen item that is not already equipped and whose isEquippable
		// returns true.
		if(equip.checkTrigger())
		{
			if(noOptionsHighlightAllowed)
			{
				switch(selectedCategory)
				{
				case 1:
					// Order matters: the old item's bonus comes off before the index moves, and
					// the new item's bonus goes on after, so the stats never hold both bonuses.
					// Example: max HP 100, old sword max_hp 10, new sword attack_speed 2 gives max
					// HP 90, the new selectedSword, and attack speed raised by 2. Only
					// attack_speed and max_hp change hero stats here; render shows other kinds,
					// but this code does not apply them.
					if(hero.swords[selectedItemReal].isEquippable())
					{
						// Reads the equipped sword through hero.selectedSword, so that index must
						// point at a filled slot whenever equip runs.
						if(!hero.swords[hero.selectedSword].bonusKind.equals(""))
						{
							if(hero.swords[hero.selectedSword].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(-hero.swords[hero.selectedSword].bonusValue);
							if(hero.swords[hero.selectedSword].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() - hero.swords[hero.selectedSword].bonusValue);
						}
						
						hero.selectedSword = selectedItemReal;
						
						if(!hero.swords[hero.selectedSword].bonusKind.equals(""))
						{
							if(hero.swords[hero.selectedSword].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(hero.swords[hero.selectedSword].bonusValue);
							if(hero.swords[hero.selectedSword].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() + hero.swords[hero.selectedSword].bonusValue);
						}
					}
					break;
				case 2:
					// Same swap as the sword case, using armor and selectedArmor.
					if(hero.armor[selectedItemReal].isEquippable())
					{
						if(!hero.armor[hero.selectedArmor].bonusKind.equals(""))
						{
							if(hero.armor[hero.selectedArmor].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(-hero.armor[hero.selectedArmor].bonusValue);
							if(hero.armor[hero.selectedArmor].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() - hero.armor[hero.selectedArmor].bonusValue);
						}
						
						hero.selectedArmor = selectedItemReal;
						
						if(!hero.armor[hero.selectedArmor].bonusKind.equals(""))
						{
							if(hero.armor[hero.selectedArmor].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(hero.armor[hero.selectedArmor].bonusValue);
							if(hero.armor[hero.selectedArmor].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() + hero.armor[hero.selectedArmor].bonusValue);
						}
					}
					break;
				case 3:
					// Same swap as the sword case, using boots and selectedBoots.
					if(hero.boots[selectedItemReal].isEquippable())
					{
						if(!hero.boots[hero.selectedBoots].bonusKind.equals(""))
						{
							if(hero.boots[hero.selectedBoots].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(-hero.boots[hero.selectedBoots].bonusValue);
							if(hero.boots[hero.selectedBoots].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() - hero.boots[hero.selectedBoots].bonusValue);
						}
						
						hero.selectedBoots = selectedItemReal;
						
						if(!hero.boots[hero.selectedBoots].bonusKind.equals(""))
						{
							if(hero.boots[hero.selectedBoots].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(hero.boots[hero.selectedBoots].bonusValue);
							if(hero.boots[hero.selectedBoots].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() + hero.boots[hero.selectedBoots].bonusValue);
						}
					}
					break;
				case 4:
					// Same swap as the sword case, using jewelry and selectedJewelry.
					if(hero.jewelry[selectedItemReal].isEquippable())
					{
						if(!hero.jewelry[hero.selectedJewelry].bonusKind.equals(""))
						{
							if(hero.jewelry[hero.selectedJewelry].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(-hero.jewelry[hero.selectedJewelry].bonusValue);
							if(hero.jewelry[hero.selectedJewelry].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() - hero.jewelry[hero.selectedJewelry].bonusValue);
						}
						
						hero.selectedJewelry = selectedItemReal;
						
						if(!hero.jewelry[hero.selectedJewelry].bonusKind.equals(""))
						{
							if(hero.jewelry[hero.selectedJewelry].bonusKind.equals("attack_speed")) hero.changeAttackSpeed(hero.jewelry[hero.selectedJewelry].bonusValue);
							if(hero.jewelry[hero.selectedJewelry].bonusKind.equals("max_hp")) hero.setMaxHP(hero.getMaxHP() + hero.jewelry[hero.selectedJewelry].bonusValue);
						}
					}
					break;
				}
			}
			equip.done();
		}
		
		// Like equip, drop is refused for the equipped item and for items whose isDroppable
		// returns false.
		if(drop.checkTrigger())
		{
			if(noOptionsHighlightAllowed)
			{
				switch(selectedCategory)
				{
				case 1:	
					// The reference is taken before removeItem, because after removal this slot
					// holds the next item or null.
					Sword sword = hero.swords[selectedItemReal];
					// Hero.removeItem keeps the array packed from index 0 and as long as before.
					// Example: [A,B,C,D,E] with B at index 1 dropped becomes [A,C,D,E,null]. If the
					// equipped index was 3 (D), it becomes 2. The dropped index never equals the
					// equipped one, because noOptionsHighlightAllowed excludes that case.
					if(sword.isDroppable())
					{
						hero.removeItem("sword", selectedItemReal);
						
						// The removed item is made visible and added to the current stage at the
						// hero's coordinates, where it becomes part of the world again.
						sword.makeVisible();
						_Core.currentStage.addSynchronizedEntity(sword, hero.getX(), hero.getY());
						
						// Clears the choice, because the row now shows a different item or none.
						// selector is left as it is, so the window can end with empty rows.
						selectedItem = 0;
					}
					break;
				case 2:
					// Same drop steps as the sword case, for armor under the key armor.
					Armor armor = hero.armor[selectedItemReal];
					if(armor.isDroppable())
					{
						hero.removeItem("armor", selectedItemReal);
						
						armor.makeVisible();
						_Core.currentStage.addSynchronizedEntity(armor, hero.getX(), hero.getY());
						
						selectedItem = 0;
					}
					break;
				case 3:
					// Same drop steps as the sword case, for boots.
					Boots boots = hero.boots[selectedItemReal];
					if(boots.isDroppable())
					{
						hero.removeItem("boots", selectedItemReal);
						
						boots.makeVisible();
						_Core.currentStage.addSynchronizedEntity(boots, hero.getX(), hero.getY());
						
						selectedItem = 0;
					}
					break;
				case 4:
					// Same drop steps as the sword case, for jewelry.
					Jewelry jewelry = hero.jewelry[selectedItemReal];
					if(jewelry.isDroppable())
					{
						hero.removeItem("jewelry", selectedItemReal);
						
						jewelry.makeVisible();
						_Core.currentStage.addSynchronizedEntity(jewelry, hero.getX(), hero.getY());
						
						selectedItem = 0;
					}
					break;
				}
			}
			drop.done();
		}
	}

	/**
	 * Redraws the full screen from the current state on each call: background, title, category
	 * column, list rows, visible names, details of the chosen item, scroll arrows, equip and drop
	 * when allowed, and finally the exit button. Later draws paint over earlier ones.
	 */
	@Override
	public void render() 
	{
		// Fills the screen with opaque white, so nothing from the previous frame or state stays
		// visible.
		graphics.fillScreen(255, 255, 255, 255);
		
		// Sets full alpha on shared resources from _Core.res before drawing. The setting stays on
		// those objects, so later drawing with them elsewhere is affected too.
		_Core.res.getUIKBitmap("field_square").setAlpha(255);
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		
		// Title centred horizontally, a third of the exit button's height from the top.
		graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("inventory"), _Core.width / 2, _Core.res.getUIKBitmap("button_exit").getHeight() / 3, "center");
		// Category icons, one per quarter row. The sword line leaves out the *0 term the others
		// use but lands on the same grid.
		graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_sword"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + _Core.res.getUIKBitmap("field_square").getHeight() / 2);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_armor"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1) + _Core.res.getUIKBitmap("field_square").getHeight() / 2);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_boots"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2) + _Core.res.getUIKBitmap("field_square").getHeight() / 2);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_jewelry"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3) + _Core.res.getUIKBitmap("field_square").getHeight() / 2);
		
		// Category frames are drawn after the icons; the open category gets the pressed frame.
		switch(selectedCategory)
		{
		case 1:
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3));
			break;
		case 2:
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3));
			break;
		case 3:
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3));
			break;
		case 4:
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 0));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 1));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 2));
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square_pressed"), _Core.res.getUIKBitmap("field_square").getWidth() / 2, (_Core.width / 15) + (((_Core.height - (_Core.width / 15)) / 4) * 3));
			break;
		}
		
		//check where highlights new item
		if(swordMark) graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_new_item"), _Core.res.getUIKBitmap("field_square").getWidth() / 3 * 2, (_Core.width / 15) + (int)(((_Core.height - (_Core.width / 15)) / 4) * 0.5));
		// Each badge sits at two thirds of the square width and halfway down its quarter row (k +
		// 0.5 quarters). Example with quarter 200 and band 100: the armor badge is at 100 + 300 =
		// 400.
		if(armorMark) graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_new_item"), _Core.res.getUIKBitmap("field_square").getWidth() / 3 * 2, (_Core.width / 15) + (int)(((_Core.height - (_Core.width / 15)) / 4) * 1.5));
		if(bootsMark) graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_new_item"), _Core.res.getUIKBitmap("field_square").getWidth() / 3 * 2, (_Core.width / 15) + (int)(((_Core.height - (_Core.width / 15)) / 4) * 2.5));
		if(jewelryMark) graphics.drawKBitmap(_Core.res.getUIKBitmap("inventory_new_item"), _Core.res.getUIKBitmap("field_square").getWidth() / 3 * 2, (_Core.width / 15) + (int)(((_Core.height - (_Core.width / 15)) / 4) * 3.5));
		// The first pass draws all four rows and marks the equipped item's row with the selected
		// frame. The second pass repaints the chosen row with a pressed frame, using
		// selected_pressed when that row is also equipped. Rows compare the equipped index with
		// selector + row, so the equipped mark scrolls out of view along with its item.
		switch(selectedCategory)
		{
		case 1: 
			if(hero.selectedSword == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(hero.selectedSword == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(hero.selectedSword == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(hero.selectedSword == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			
			// The inner if/else is the whole body of this if, so this row is repainted only when
			// it is the chosen row.
			if(selectedItem == 1)
				if(hero.selectedSword == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(selectedItem == 2)
				if(hero.selectedSword == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(selectedItem == 3)
				if(hero.selectedSword == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(selectedItem == 4)
				if(hero.selectedSword == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			break;
		// Armor, boots and jewelry repeat the sword drawing with their own equipped index.
		case 2: 
			if(hero.selectedArmor == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(hero.selectedArmor == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(hero.selectedArmor == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(hero.selectedArmor == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			
			if(selectedItem == 1)
				if(hero.selectedArmor == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(selectedItem == 2)
				if(hero.selectedArmor == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(selectedItem == 3)
				if(hero.selectedArmor == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(selectedItem == 4)
				if(hero.selectedArmor == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			break;
		case 3: 
			if(hero.selectedBoots == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(hero.selectedBoots == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(hero.selectedBoots == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(hero.selectedBoots == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			
			if(selectedItem == 1)
				if(hero.selectedBoots == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(selectedItem == 2)
				if(hero.selectedBoots == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(selectedItem == 3)
				if(hero.selectedBoots == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(selectedItem == 4)
				if(hero.selectedBoots == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			break;
		case 4: 
			if(hero.selectedJewelry == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(hero.selectedJewelry == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(hero.selectedJewelry == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(hero.selectedJewelry == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
			
			if(selectedItem == 1)
				if(hero.selectedJewelry == 0 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 0);
			if(selectedItem == 2)
				if(hero.selectedJewelry == 1 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 1);
			if(selectedItem == 3)
				if(hero.selectedJewelry == 2 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 2);
			if(selectedItem == 4)
				if(hero.selectedJewelry == 3 + selector) graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_selected_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * 3);
				break;
		}
		
		// Frames for the two scroll buttons, side by side around the middle of the list column on
		// the last quarter row.
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() +
				(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) - _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 4));
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_square"), _Core.res.getUIKBitmap("field_square").getWidth() +
				(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) + _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 4));
		// Clamping to 0 lets a index an array even with nothing chosen; the details panel below is
		// drawn only when selectedItem is not 0.
		int a = selector + selectedItem - 1; if(a < 0) a = 0; // a is chosen item index
		
		// draw items and render items info
		String itemName = "";
		// Text for the details panel. An empty string leaves that line blank; for example, jewelry
		// never sets itemTxt1.
		String itemCat = "";
		String itemTxt1 = "";
		String itemTxt2 = "";
		switch(selectedCategory)
		{
		case 1: 
			// Writes the names of the four items in the window and skips null slots. Each name is
			// centred in the list column and placed 1/2.6 of a row down its row, so a 78-pixel row
			// puts the text 30 pixels down.
			for(int p = 0; p < 4; p++)
			{
				if(hero.swords[0 + selector + p] != null)
					graphics.type(_Core.res.getKFont("small"), hero.swords[0 + selector + p].name, _Core.res.getUIKBitmap("field_square").getWidth() +
							(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * p + (int)((float)_Core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
			}
			// Swords test the slot for null here; the other categories test selectedItem instead.
			if(hero.swords[a] != null)
			{
				itemName = hero.swords[a].name;
				itemCat = _Core.res.getString("sword");
				itemTxt1 = hero.swords[a].minDmg + "-" + hero.swords[a].maxDmg + " " + "damage";
				// Maps the bonus kind to a label; the empty kind and any unlisted kind leave
				// itemTxt2 blank. The int cast drops any fraction of bonusValue before it is
				// shown.
				switch(hero.swords[a].bonusKind)
				{
					case "": break;
					case "strength": itemTxt2 = "+" + (int)hero.swords[a].bonusValue + " " + "strength";	break;
					case "resistance": itemTxt2 = "+" + (int)hero.swords[a].bonusValue + " " + "resistance"; break;
					case "speed": itemTxt2 = "+" + (int)hero.swords[a].bonusValue + " " + "speed"; break;
					case "max_hp": itemTxt2 = "+" + (int)hero.swords[a].bonusValue + " " + "max. HP"; break;
					case "attack_speed": itemTxt2 = "+" + (int)hero.swords[a].bonusValue + " " + "combo"; break;
				}
			}
			break;
		case 2: 
			for(int p = 0; p < 4; p++)
			{
				if(hero.armor[0 + selector + p] != null)
					graphics.type(_Core.res.getKFont("small"), hero.armor[0 + selector + p].name, _Core.res.getUIKBitmap("field_square").getWidth() +
							(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * p + (int)((float)_Core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
			}
			// For armor, boots and jewelry the details read slot a whenever a row is chosen;
			// update only chooses rows whose slot was filled at the time.
			if(selectedItem != 0)
			{
				itemName = hero.armor[a].name;
				itemCat = _Core.res.getString("armor");
				// The first detail line for armor shows its resistance.
				itemTxt1 = hero.armor[a].resistance + " " + "resistance";
				switch(hero.armor[a].bonusKind)
				{
					case "": break;
					case "strength": itemTxt2 = "+" + (int)hero.armor[a].bonusValue + " " + "strength";	break;
					case "resistance": itemTxt2 = "+" + (int)hero.armor[a].bonusValue + " " + "resistance"; break;
					case "speed": itemTxt2 = "+" + (int)hero.armor[a].bonusValue + " " + "speed"; break;
					case "max_hp": itemTxt2 = "+" + (int)hero.armor[a].bonusValue + " " + "max. HP"; break;
					case "attack_speed": itemTxt2 = "+" + (int)hero.armor[a].bonusValue + " " + "combo"; break;
				}
			}
			break;
		case 3:
			for(int p = 0; p < 4; p++)
			{
				if(hero.boots[0 + selector + p] != null)
					graphics.type(_Core.res.getKFont("small"), hero.boots[0 + selector + p].name, _Core.res.getUIKBitmap("field_square").getWidth() +
							(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * p + (int)((float)_Core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
			}
			if(selectedItem != 0)
			{
				itemName = hero.boots[a].name;
				itemCat = _Core.res.getString("boots");
				itemTxt1 = hero.boots[a].resistance + " " + "resistance";
				switch(hero.boots[a].bonusKind)
				{
					case "": break;
					case "strength": itemTxt2 = "+" + (int)hero.boots[a].bonusValue + " " + "strength";	break;
					case "resistance": itemTxt2 = "+" + (int)hero.boots[a].bonusValue + " " + "resistance"; break;
					case "speed": itemTxt2 = "+" + (int)hero.boots[a].bonusValue + " " + "speed"; break;
					case "max_hp": itemTxt2 = "+" + (int)hero.boots[a].bonusValue + " " + "max. HP"; break;
					case "attack_speed": itemTxt2 = "+" + (int)hero.boots[a].bonusValue + " " + "combo"; break;
				}
			}
			break;
		case 4: 
			for(int p = 0; p < 4; p++)
			{
				if(hero.jewelry[0 + selector + p] != null)
					graphics.type(_Core.res.getKFont("small"), hero.jewelry[0 + selector + p].name, _Core.res.getUIKBitmap("field_square").getWidth() +
							(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2), (_Core.width / 15) + _Core.res.getUIKBitmap("field_rectangular").getHeight() * p + (int)((float)_Core.res.getUIKBitmap("field_rectangular").getHeight() / 2.6f), "center");
			}
			if(selectedItem != 0)
			{
				itemName = hero.jewelry[a].name;
				itemCat = _Core.res.getString("jewelry");
				switch(hero.jewelry[a].bonusKind)
				{
					case "": break;
					case "strength": itemTxt2 = "+" + (int)hero.jewelry[a].bonusValue + " " + "strength";	break;
					case "resistance": itemTxt2 = "+" + (int)hero.jewelry[a].bonusValue + " " + "resistance"; break;
					case "speed": itemTxt2 = "+" + (int)hero.jewelry[a].bonusValue + " " + "speed"; break;
					case "max_hp": itemTxt2 = "+" + (int)hero.jewelry[a].bonusValue + " " + "max. HP"; break;
					case "attack_speed": itemTxt2 = "+" + (int)hero.jewelry[a].bonusValue + " " + "combo"; break;
					// Jewelry also accepts kinds that show a resource string as a description in
					// place of a number.
					case "desc_1_home": itemTxt2 = _Core.res.getString("desc_1_home"); break;
					case "desc_2_guard_leaders_amulet": itemTxt2 = _Core.res.getString("desc_2_guard_leaders_amulet"); break;
					case "desc_3_hurt_mans_amulet": itemTxt2 = _Core.res.getString("desc_3_hurt_mans_amulet"); break;
				}
			}
			break;
		}
		// draw selected item info
		if(selectedItem != 0)
		{
			// The details column is centred at three quarters of the width, with lines at 1/7 to
			// 4/7 of the height. Example with height 700: y is 100, 200, 300 and 400.
			graphics.type(_Core.res.getKFont("small"), itemName, _Core.width - _Core.width / 4, _Core.height / 7 * 1, "center");
			graphics.type(_Core.res.getKFont("small"), itemCat, _Core.width - _Core.width / 4, _Core.height / 7 * 2, "center");
			graphics.type(_Core.res.getKFont("small"), itemTxt1, _Core.width - _Core.width / 4, _Core.height / 7 * 3, "center");
			graphics.type(_Core.res.getKFont("small"), itemTxt2, _Core.width - _Core.width / 4, _Core.height / 7 * 4, "center");
		}
		
		// Scroll arrows sit half a quarter row above the bottom; a held button shows the black
		// image and a free one the white image.
		if(listDown.isPressed() == false)
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_down_white"), _Core.res.getUIKBitmap("field_square").getWidth() +
				(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) - _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 8));
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_down_black"), _Core.res.getUIKBitmap("field_square").getWidth() +
						(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) - _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 8));
		if(listUp.isPressed() == false)
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_up_white"), _Core.res.getUIKBitmap("field_square").getWidth() +
					(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) + _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 8));
		else
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_dpad_up_black"), _Core.res.getUIKBitmap("field_square").getWidth() +
					(_Core.res.getUIKBitmap("field_rectangular").getWidth() / 2) + _Core.res.getUIKBitmap("field_square").getWidth() / 2, _Core.height - ((_Core.height - (_Core.width / 15)) / 8));
		
		// Same test as in update, repeated here from a, because render has no access to update's
		// local values.
		boolean noOptionsHighlightAllowed = false; // true when an item is selected and it is not the equipped one
		switch(selectedCategory)
		{
		case 1:
			if((selectedItem != 0) && (a != hero.selectedSword)) noOptionsHighlightAllowed = true;
			break;
		case 2:
			if((selectedItem != 0) && (a != hero.selectedArmor)) noOptionsHighlightAllowed = true;
			break;
		case 3:
			if((selectedItem != 0) && (a != hero.selectedBoots)) noOptionsHighlightAllowed = true;
			break;
		case 4:
			if((selectedItem != 0) && (a != hero.selectedJewelry)) noOptionsHighlightAllowed = true;
			break;
		}
		
		if(noOptionsHighlightAllowed)
		{
			// Both default to true, so the buttons still show when the slot is null; otherwise
			// each follows the item's own flag.
			boolean equipButtonEnable = true;
			boolean dropButtonEnable = true;
			
			switch(selectedCategory)
			{
			case 1:
				if(hero.swords[a] != null)
				{
					equipButtonEnable = hero.swords[a].isEquippable();
					dropButtonEnable = hero.swords[a].isDroppable();
				}
				break;
			case 2:
				if(hero.armor[a] != null)
				{
					equipButtonEnable = hero.armor[a].isEquippable();
					dropButtonEnable = hero.armor[a].isDroppable();
				}
				break;
			case 3:
				if(hero.boots[a] != null)
				{
					equipButtonEnable = hero.boots[a].isEquippable();
					dropButtonEnable = hero.boots[a].isDroppable();
				}
				break;
			case 4:
				if(hero.jewelry[a] != null)
				{
					equipButtonEnable = hero.jewelry[a].isEquippable();
					dropButtonEnable = hero.jewelry[a].isDroppable();
				}
				break;
			}
			
			// Equip sits above drop, matching the hit areas set in the constructor; each label
			// sits a third of a button height down.
			if(equipButtonEnable)
			{
				if(equip.isPressed() == false)
					graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight() * 2);
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight() * 2);
				graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("equip"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight() * 2 + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");
			}
			
			if(dropButtonEnable)
			{
				if(drop.isPressed() == false)
					graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight());
				else graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight());
				graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("drop"), _Core.width / 8 * 6, _Core.height - _Core.res.getUIKBitmap("button_default").getHeight() + _Core.res.getUIKBitmap("button_default").getHeight() / 3, "center");
			}
		}
		
		// Exit is drawn last, so it covers anything else in the corner.
		if(exitButton.isPressed() == false)
			graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0, 0);
		else graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit_pressed"), 0, 0);
	}
	
	/**
	 * Turns on the sword badge. Nothing in this class sets it apart from this method, loadMarks
	 * and the public field.
	 */
	public void setNewSwordMark()
	{
		swordMark = true;
	}
	/**
	 * Turns on the armor badge until the player switches to category 2.
	 */
	public void setNewArmorMark()
	{
		armorMark = true;
	}
	/**
	 * Turns on the boots badge until the player switches to category 3.
	 */
	public void setNewBootsMark()
	{
		bootsMark = true;
	}
	/**
	 * Turns on the jewelry badge until the player switches to category 4.
	 */
	public void setNewJewelryMark()
	{
		jewelryMark = true;
	}
	
	/**
	 * Stores each mark as the string true or false under its own key, through the engine's System
	 * class, which this file imports in place of java.lang.System.
	 */
	public void saveMarks()
	{
		if(swordMark) System.saveString("inventory_sword_mark", "true");
		else System.saveString("inventory_sword_mark", "false");
		if(armorMark) System.saveString("inventory_armor_mark", "true");
		else System.saveString("inventory_armor_mark", "false");
		if(bootsMark) System.saveString("inventory_boots_mark", "true");
		else System.saveString("inventory_boots_mark", "false");
		if(jewelryMark) System.saveString("inventory_jewelry_mark", "true");
		else System.saveString("inventory_jewelry_mark", "false");
	}
	/**
	 * Reverse of saveMarks: any stored value other than exactly true, in the same case, clears the
	 * mark. The constructor clears all marks, so this must run after construction for saved values
	 * to show.
	 */
	public void loadMarks()
	{
		if(System.loadString("inventory_sword_mark").equals("true")) swordMark = true;
		else swordMark = false;
		if(System.loadString("inventory_armor_mark").equals("true")) armorMark = true;
		else armorMark = false;
		if(System.loadString("inventory_boots_mark").equals("true")) bootsMark = true;
		else bootsMark = false;
		if(System.loadString("inventory_jewelry_mark").equals("true")) jewelryMark = true;
		else jewelryMark = false;
	}
}
