/*
 * Runs an alchemy screen where the player selects one or two of five herb bars and brews a potion
 * into the hero's inventory. The host passes touch input to checkEvents, which forwards it to
 * every KButton. update then reads which buttons fired, toggles the five barNPressed flags or
 * brews a potion, and render draws from those same flags. canCreate controls both whether the
 * create button is drawn and whether brewing happens. getNewPotion spends herbs and builds effects
 * through the increase helpers, and the exit button hands _Core.appState back to the state given
 * to the constructor.
 */
package welrevex.codenamefin.States;

import welrevex.codenamefin.Core;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.State;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.system.KButton;

/**
 * A screen State whose only mutable state is the five selection flags. Everything else it shows is
 * read from the hero on each frame.
 */
public class AlchemyOverhaul implements State {
	/**
	 * Factor applied to an attribute effect when a single bar is brewed, which spends two herbs of
	 * one kind instead of one each of two kinds.
	 */
	final int ATTRIBUTE_TWO_HERBS_MULTIPLIER = 3;
	/**
	 * Flat bonus added, not multiplied, to the attack-speed effect of a single-bar brew.
	 */
	final int ATTACK_TWO_HERBS_BONUS = 2;
	/**
	 * Factor applied to the hp effect of a single-bar brew. For example, an hpIncrease of 10
	 * becomes an effect of 30.
	 */
	final int HP_TWO_HERBS_MULTIPLIER = 3;
	Core _Core;
	Graphics graphics;
	
	/**
	 * State that update restores as _Core.appState when the exit button fires.
	 */
	State parentState;
	
	KButton exitButton;
	
	/**
	 * Cached from _Core at construction. render reads herb counts through _Core.hero, while
	 * canCreate and getNewPotion use this reference.
	 */
	Hero hero;
	
	KButton bar1, bar2, bar3, bar4, bar5, createPotion;
	
	/**
	 * Selection flags for the five herb bars, in the order hp, strength, resistance, speed, attack
	 * speed. update keeps at most two of them true.
	 */
	boolean bar1Pressed = false, bar2Pressed = false, bar3Pressed = false, bar4Pressed = false, bar5Pressed = false;
	
	public AlchemyOverhaul(Core core, State state) {
		_Core = core;
		graphics = _Core.graphics;
		parentState = state;
		
		// The exit hit area is a square of width/15 in the top-left corner. The same width/15 is
		// used as the top offset for the bar stack below.
		exitButton = new KButton(0,0,_Core.width/15,_Core.width/15,"onRelease");
		
		hero = _Core.hero;
		
		//Buttons section

		bar1 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*0,
		_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*0 + _Core.res.getUIKBitmap("field_rectangular").getHeight(),"onPress");
		// Each bar spans the field_rectangular bitmap, shifted right by the field_square width.
		// Bar n is placed at the top offset plus n times the bitmap height, so the five bars stack
		// with no gap. render draws the bitmaps at the same coordinates, so both must change
		// together.
		bar2 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*1,
		_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*1 + _Core.res.getUIKBitmap("field_rectangular").getHeight(),"onPress");
		bar3 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*2,
		_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*2 + _Core.res.getUIKBitmap("field_rectangular").getHeight(),"onPress");
		bar4 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*3,
		_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*3 + _Core.res.getUIKBitmap("field_rectangular").getHeight(),"onPress");
		bar5 = new KButton(_Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*4,
		_Core.res.getUIKBitmap("field_square").getWidth() + _Core.res.getUIKBitmap("field_rectangular").getWidth(), _Core.width/15 + _Core.res.getUIKBitmap("field_rectangular").getHeight()*4 + _Core.res.getUIKBitmap("field_rectangular").getHeight(),"onPress");
		
		// The create button is centred horizontally on width/8*6, using integer division. For a
		// width of 800 that is 600, so it spans 600 ± half the button width. It sits one button
		// height above the bottom edge.
		createPotion = new KButton(_Core.width/8*6-_Core.res.getUIKBitmap("button_default").getWidth()/2,_Core.height-_Core.res.getUIKBitmap("button_default").getHeight()*2, _Core.width/8*6+_Core.res.getUIKBitmap("button_default").getWidth()/2,_Core.height-_Core.res.getUIKBitmap("button_default").getHeight(),"onRelease");
	}

	/**
	 * what selects the event kind: 0 is press, 1 is release, 2 is move. Any other value is
	 * ignored. Every button receives every event with the same coordinates and tests the hit
	 * itself.
	 */
	public void checkEvents(int what, int x, int y) {
		switch (what) {
			case 0: //press
				exitButton.press(x,y);
				bar1.press(x,y);
				bar2.press(x,y);
				bar3.press(x,y);
				bar4.press(x,y);
				bar5.press(x,y);
				createPotion.press(x,y);
				
				break;
			case 1: //release
				exitButton.release(x,y);
				bar1.release(x,y);
				bar2.release(x,y);
				bar3.release(x,y);
				bar4.release(x,y);
				bar5.release(x,y);
				createPotion.release(x,y);
				
				break;
			case 2: //move
				exitButton.check(x,y);
				bar1.check(x,y);
				bar2.check(x,y);
				bar3.check(x,y);
				bar4.check(x,y);
				bar5.check(x,y);
				createPotion.check(x,y);
				
				break;
		}
	}
	
	/**
	 * Each triggered button is handled once and then acknowledged with done(). The bars are
	 * checked in order 1 to 5, so if two bars fire in the same frame the lower-numbered one claims
	 * a free slot first.
	 */
	public void update() {
		// Leaving only swaps _Core.appState. The selection flags are kept, so returning to this
		// object shows the same bars still selected.
		if (exitButton.checkTrigger()) {
			_Core.appState = parentState;
			exitButton.done();
		}
		
		if (bar1.checkTrigger()) {
			// Tapping an unselected bar selects it only while fewer than two are selected, so a
			// third tap is ignored. Tapping a selected bar always deselects it.
			if (bar1Pressed != true) {
				if (getNumberOfBarsPressed() < 2) {
					bar1Pressed = true;
				}
			}
			else {
				bar1Pressed = false;
			}
			bar1.done();
		}
		if (bar2.checkTrigger()) {
			if (bar2Pressed != true) {
				if (getNumberOfBarsPressed() < 2) {
					bar2Pressed = true;
				}
			}
			else {
				bar2Pressed = false;
			}
			bar2.done();
		}
		if (bar3.checkTrigger()) {
			if (bar3Pressed != true) {
				if (getNumberOfBarsPressed() < 2) {
					bar3Pressed = true;
				}
			}
			else {
				bar3Pressed = false;
			}
			bar3.done();
		}
		if (bar4.checkTrigger()) {
			if (bar4Pressed != true) {
				if (getNumberOfBarsPressed() < 2) {
					bar4Pressed = true;
				}
			}
			else {
				bar4Pressed = false;
			}
			bar4.done();
		}
		if (bar5.checkTrigger()) {
			if (bar5Pressed != true) {
				if (getNumberOfBarsPressed() < 2) {
					bar5Pressed = true;
				}
			}
			else {
				bar5Pressed = false;
			}
			bar5.done();
		}
		
		// canCreate is checked again here because render can hide the button while it stays
		// pressable. This ensures getNewPotion only runs when the hero has the herbs it will
		// spend.
		if (createPotion.checkTrigger()) {
			if (canCreate()) {
				// The selection flags are not cleared after brewing. The same recipe can be brewed
				// again at once if herbs remain.
				hero.addPotion(getNewPotion());
			}
			
			createPotion.done();
		}
	}
	
	/**
	 * Draws in layers: background, title, plain bars, pressed overlays for selected bars, herb
	 * counts, potion preview, create button, limit warning, then the exit button with its held
	 * overlay.
	 */
	public void render() {
		graphics.fillScreen(255, 255, 255, 255);
		// Alpha is reset to full every frame on these shared resources, so that an alpha set by
		// earlier drawing does not carry over into this screen.
		_Core.res.getUIKBitmap("field_square").setAlpha(255);
		_Core.res.getKFont("small").setAlpha(255);
		_Core.res.getKFont("medium").setAlpha(255);
		
		graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("well"), _Core.width/2, _Core.res.getUIKBitmap("button_exit").getHeight()/3, "center");
		
		//Drawing Buttons
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3);
		graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4);
		
		// The pressed bitmap is drawn over the plain one at the same position, so only selected
		// bars change appearance.
		if (bar1Pressed) {
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0);
		}
		if (bar2Pressed) {
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1);
		}
		if (bar3Pressed) {
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2);
		}
		if (bar4Pressed) {
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3);
		}
		if (bar5Pressed) {
			graphics.drawKBitmap(_Core.res.getUIKBitmap("field_rectangular_pressed"), _Core.res.getUIKBitmap("field_square").getWidth(), _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4);
		}
		
		// Each label shows the herb name and the hero's count, truncated to int. It is centred on
		// the bar, with its top placed height/2.6 into the bar.
		graphics.type(_Core.res.getKFont("small"), _Core.res.getString("herb_hp") + " - " + ((int)_Core.hero.getAttribute("herb_hp")), _Core.res.getUIKBitmap("field_square").getWidth()+_Core.res.getUIKBitmap("field_rectangular").getWidth()/2, _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*0+(int)(_Core.res.getUIKBitmap("field_rectangular").getHeight()/2.6f), "center");
		graphics.type(_Core.res.getKFont("small"), _Core.res.getString("herb_strength") + " - " + ((int)_Core.hero.getAttribute("herb_strength")), _Core.res.getUIKBitmap("field_square").getWidth()+_Core.res.getUIKBitmap("field_rectangular").getWidth()/2, _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*1+(int)(_Core.res.getUIKBitmap("field_rectangular").getHeight()/2.6f), "center");
		graphics.type(_Core.res.getKFont("small"), _Core.res.getString("herb_resistance") + " - " + ((int)_Core.hero.getAttribute("herb_resistance")), _Core.res.getUIKBitmap("field_square").getWidth()+_Core.res.getUIKBitmap("field_rectangular").getWidth()/2, _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*2+(int)(_Core.res.getUIKBitmap("field_rectangular").getHeight()/2.6f), "center");
		graphics.type(_Core.res.getKFont("small"), _Core.res.getString("herb_speed") + " - " + ((int)_Core.hero.getAttribute("herb_speed")), _Core.res.getUIKBitmap("field_square").getWidth()+_Core.res.getUIKBitmap("field_rectangular").getWidth()/2, _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*3+(int)(_Core.res.getUIKBitmap("field_rectangular").getHeight()/2.6f), "center");
		graphics.type(_Core.res.getKFont("small"), _Core.res.getString("herb_attack_speed") + " - " + ((int)_Core.hero.getAttribute("herb_attack_speed")), _Core.res.getUIKBitmap("field_square").getWidth()+_Core.res.getUIKBitmap("field_rectangular").getWidth()/2, _Core.width/15+_Core.res.getUIKBitmap("field_rectangular").getHeight()*4+(int)(_Core.res.getUIKBitmap("field_rectangular").getHeight()/2.6f), "center");
		
		// With one bar selected, the preview names a strong potion of that herb's kind, matching
		// the two-herb brew in getNewPotion.
		if (getNumberOfBarsPressed() == 1) {
			graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_strong"), _Core.width - _Core.width/4, _Core.height/7, "center");
			if (bar1Pressed) {
				graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_hp") + " " + _Core.res.getString("potion_lowercase"), _Core.width - _Core.width/4, _Core.height/7*2, "center");
			}
			if (bar2Pressed) {
				graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_strength") + " " + _Core.res.getString("potion_lowercase"), _Core.width - _Core.width/4, _Core.height/7*2, "center");
			}
			if (bar3Pressed) {
				graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_resistance") + " " + _Core.res.getString("potion_lowercase"), _Core.width - _Core.width/4, _Core.height/7*2, "center");
			}
			if (bar4Pressed) {
				graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_speed") + " " + _Core.res.getString("potion_lowercase"), _Core.width - _Core.width/4, _Core.height/7*2, "center");
			}
			if (bar5Pressed) {
				graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_attack_ability") + " " + _Core.res.getString("potion_lowercase"), _Core.width - _Core.width/4, _Core.height/7*2, "center");
			}
		}
		
		// With two bars, x ends as the first selected bar in order 1 to 5, and y ends as the last
		// selected bar, because each later bar overwrites y. For example, bars 2 and 4 give x =
		// strength and y = speed.
		if (getNumberOfBarsPressed() == 2) {
			String x = "", y = "";
			
			if (bar1Pressed) {
				x = _Core.res.getString("potion_hp");
				if (x != "") {
					y = _Core.res.getString("potion_hp");
				}
			}
			if (bar2Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_strength");
				}
				if (y != _Core.res.getString("potion_strength")) {
					y = _Core.res.getString("potion_strength");
				}
			}
			if (bar3Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_resistance");
				}
				if (y != _Core.res.getString("potion_resistance")) {
					y = _Core.res.getString("potion_resistance");
				}
			}
			if (bar4Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_speed");
				}
				if (y != _Core.res.getString("potion_speed")) {
					y = _Core.res.getString("potion_speed");
				}
			}
			if (bar5Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_attack_ability");
				}
				if (y != _Core.res.getString("potion_attack_ability")) {
					y = _Core.res.getString("potion_attack_ability");
				}
			}
			

			graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_uppercase") + " " + _Core.res.getString("potion_of"), _Core.width - _Core.width/4, _Core.height/7, "center");
			graphics.type(_Core.res.getKFont("small"), x + _Core.res.getString("potion_and")+" "+y, _Core.width - _Core.width/4, _Core.height/7*2, "center");
		}
		
		// The create button and its caption are drawn only when brewing is possible. Its pressed
		// bitmap is shown while it is held.
		if (canCreate()) {
			if (!createPotion.isPressed()) {
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default"),_Core.width/8*6,_Core.height-_Core.res.getUIKBitmap("button_default").getHeight()*2);
			}
			else {
				graphics.drawKBitmap(_Core.res.getUIKBitmap("button_default_pressed"),_Core.width/8*6,_Core.height-_Core.res.getUIKBitmap("button_default").getHeight()*2);
			}
			graphics.type(_Core.res.getKFont("medium"), _Core.res.getString("create_potion"), _Core.width/8*6, _Core.height-_Core.res.getUIKBitmap("button_default").getHeight()*2 + _Core.res.getUIKBitmap("button_default").getHeight()/3, "center");
		}
		
		// Shown when the hero reports it cannot take another potion. In that case canCreate is
		// false too, so the create button is hidden at the same time.
		if (!hero.checkPotionCreationPossibility()) {
			graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_too_many_1"), _Core.width - _Core.width/4, _Core.height/7*3, "center");
			graphics.type(_Core.res.getKFont("small"), _Core.res.getString("potion_too_many_2"), _Core.width - _Core.width/4, _Core.height/7*4, "center");
		}
		
		graphics.drawKBitmap(_Core.res.getUIKBitmap("button_exit"), 0, 0);
		
		// Overlay drawn on the exit square while it is held, matching its width/15 hit area.
		if (exitButton.isPressed()) {
			graphics.drawRect(0,0,_Core.width/15,_Core.width/15, 50, 0, 0, 0, "filled");
		}
	}
	
	/**
	 * Counts the true selection flags, from 0 to 5. update keeps the result at 2 or below.
	 */
	int getNumberOfBarsPressed() {
		int x = 0;
		
		if (bar1Pressed) {x++;}
		if (bar2Pressed) {x++;}
		if (bar3Pressed) {x++;}
		if (bar4Pressed) {x++;}
		if (bar5Pressed) {x++;}
		
		return x;
	}
	
	/**
	 * A single bar needs at least two of its herb. Two bars need at least one of each herb. Any
	 * other selection count returns false, as does the hero refusing more potions.
	 */
	boolean canCreate() {
		if (hero.checkPotionCreationPossibility()) {
			if (getNumberOfBarsPressed() == 1) {
				if ((bar1Pressed && hero.getAttribute("herb_hp") >= 2) ||
					(bar2Pressed && hero.getAttribute("herb_strength") >= 2) ||
					(bar3Pressed && hero.getAttribute("herb_resistance") >= 2) ||
					(bar4Pressed && hero.getAttribute("herb_speed") >= 2) ||
					(bar5Pressed && hero.getAttribute("herb_attack_speed") >= 2)) {
				
					return true;
				}
			}
			
			if (getNumberOfBarsPressed() == 2) {
				//Both selected herbs need at least one unit
				boolean x = false;
				
				// x records that one selected herb is already available. The next selected bar
				// that also has a herb returns true. If either of the two selected herbs is at 0,
				// only one check passes and the method falls through to false.
				if ((bar1Pressed && hero.getAttribute("herb_hp") >= 1)) {
					x = true;
				}
				if ((bar2Pressed && hero.getAttribute("herb_strength") >= 1)) {
					if (x) {return true;}
					else {x = true;}
				}
				if ((bar3Pressed && hero.getAttribute("herb_resistance") >= 1)) {
					if (x) {return true;}
					else {x = true;}
				}
				if ((bar4Pressed && hero.getAttribute("herb_speed") >= 1)) {
					if (x) {return true;}
					else {x = true;}
				}
				// Bar 5 is checked last, so it only needs to complete a pair and never sets x.
				if ((bar5Pressed && hero.getAttribute("herb_attack_speed") >= 1)) {
					if (x) {return true;}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Must only be called after canCreate returns true, because it subtracts herbs without
	 * checking them. Effects are computed after the subtraction, using the hero's level attribute.
	 */
	Potion getNewPotion() {
		String name = "";
		
		PotionEffect firstEffect = null, secondEffect = null;

		// A single-bar brew spends two of one herb. hp and attribute effects are tripled, while
		// attack speed gets a flat +2. For example, strength at attributeIncrease 3 gives an
		// effect of 9.
		if (getNumberOfBarsPressed() == 1) {
			if (bar1Pressed) {
				name = _Core.res.getString("potion_strong_making") + " " + _Core.res.getString("potion_hp_shortened");
				hero.manageAttributes("subtract","herb_hp",2);
				
				firstEffect = new PotionEffect("hp", hpIncrease(hero.getAttribute("level"))*HP_TWO_HERBS_MULTIPLIER);
			}
			if (bar2Pressed) {
				name = _Core.res.getString("potion_strong_making") + " " + _Core.res.getString("potion_strength_shortened");
				hero.manageAttributes("subtract","herb_strength",2);
				
				firstEffect = new PotionEffect("strength", attributeIncrease(hero.getAttribute("level"))*ATTRIBUTE_TWO_HERBS_MULTIPLIER);
			}
			if (bar3Pressed) {
				name = _Core.res.getString("potion_strong_making") + " " + _Core.res.getString("potion_resistance_shortened");
				hero.manageAttributes("subtract","herb_resistance",2);
				
				firstEffect = new PotionEffect("resistance", attributeIncrease(hero.getAttribute("level"))*ATTRIBUTE_TWO_HERBS_MULTIPLIER);
			}
			if (bar4Pressed) {
				name = _Core.res.getString("potion_strong_making") + " " + _Core.res.getString("potion_speed_shortened");
				hero.manageAttributes("subtract","herb_speed",2);
				
				firstEffect = new PotionEffect("speed", attributeIncrease(hero.getAttribute("level"))*ATTRIBUTE_TWO_HERBS_MULTIPLIER);
			}
			if (bar5Pressed) {
				name = _Core.res.getString("potion_strong_making") + " " + _Core.res.getString("potion_attack_ability_shortened");
				hero.manageAttributes("subtract","herb_attack_speed",2);
				
				firstEffect = new PotionEffect("attack_speed", attackIncrease(hero.getAttribute("level"))+ATTACK_TWO_HERBS_BONUS);
			}
		}
		
		// A two-bar brew spends one of each herb. The first selected bar in order 1 to 5 fills x
		// and firstEffect. The x.equals test means a bar that just filled x does not also fill y,
		// so the later bar becomes y and secondEffect. For example, bars 2 and 4 give a strength
		// first effect and a speed second effect.
		if (getNumberOfBarsPressed() == 2) {
			String x = "", y = "";
			
			if (bar1Pressed) {
				x = _Core.res.getString("potion_hp_shortened");
				hero.manageAttributes("subtract","herb_hp",1);
				
				firstEffect = new PotionEffect("hp", hpIncrease(hero.getAttribute("level")));
				
				if (!x.equals(_Core.res.getString("potion_hp_shortened"))) {
					y = _Core.res.getString("potion_hp_shortened");
					hero.manageAttributes("subtract","herb_hp",1);
					
					secondEffect = new PotionEffect("hp", hpIncrease(hero.getAttribute("level")));
				}
			}
			if (bar2Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_strength_shortened");
					hero.manageAttributes("subtract","herb_strength",1);
					
					firstEffect = new PotionEffect("strength", attributeIncrease(hero.getAttribute("level")));
				}
				if (!x.equals(_Core.res.getString("potion_strength_shortened"))) {
					y = _Core.res.getString("potion_strength_shortened");
					hero.manageAttributes("subtract","herb_strength",1);
					
					secondEffect = new PotionEffect("strength", attributeIncrease(hero.getAttribute("level")));
				}
			}
			if (bar3Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_resistance_shortened");
					hero.manageAttributes("subtract","herb_resistance",1);
					
					firstEffect = new PotionEffect("resistance", attributeIncrease(hero.getAttribute("level")));
				}
				if (!x.equals(_Core.res.getString("potion_resistance_shortened"))) {
					y = _Core.res.getString("potion_resistance_shortened");
					hero.manageAttributes("subtract","herb_resistance",1);
					
					secondEffect = new PotionEffect("resistance", attributeIncrease(hero.getAttribute("level")));
				}
			}
			if (bar4Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_speed_shortened");
					hero.manageAttributes("subtract","herb_speed",1);
					
					firstEffect = new PotionEffect("speed", attributeIncrease(hero.getAttribute("level")));
				}
				if (!x.equals(_Core.res.getString("potion_speed_shortened"))) {
					y = _Core.res.getString("potion_speed_shortened");
					hero.manageAttributes("subtract","herb_speed",1);
					
					secondEffect = new PotionEffect("speed", attributeIncrease(hero.getAttribute("level")));
				}
			}
			if (bar5Pressed) {
				if (x.equals("")) {
					x = _Core.res.getString("potion_attack_ability_shortened");
					hero.manageAttributes("subtract","herb_attack_ability",1);
					
					firstEffect = new PotionEffect("attack_speed", attackIncrease(hero.getAttribute("level")));
				}
				if (!x.equals(_Core.res.getString("potion_attack_ability_shortened"))) {
					y = _Core.res.getString("potion_attack_ability_shortened");
					hero.manageAttributes("subtract","herb_attack_speed",1);
					
					secondEffect = new PotionEffect("attack_speed", attackIncrease(hero.getAttribute("level")));
				}
			}
			
			// The name is built as the making prefix, then x, the "and" string, a space and y,
			// matching the order of the two effects.
			name = _Core.res.getString("potion_making") + " " + x + _Core.res.getString("potion_and") + " " + y;
		}
		
		return new Potion(name,firstEffect,secondEffect);
	}
	
	/**
	 * Returns roughly three-quarters of the level plus a random offset, floored at 1. For example,
	 * level 5 gives (int)3.75 = 3 plus getRandomInt(4) - 2. Any result of 0 or below becomes 1.
	 */
	public int attributeIncrease(float heroLevel) {
		int randomValue = (welrevex.koolengine.system.System.getRandomInt(4))-2;
		
		int value = (int)(heroLevel*0.75f) + randomValue;
		
		if (value > 0) {
			return value;
		}
		else {
			return 1;
		}
	}

	/**
	 * Returns 10 plus twice the level plus getRandomInt(10) - 5, floored at 10. For example, level
	 * 3 gives 11 plus the random value, and anything at or below 10 returns 10.
	 */
	public int maxHpIncrease(float heroLevel) {
		int randomValue = (welrevex.koolengine.system.System.getRandomInt(10))-5;
		
		int value = 10 + (int)(heroLevel*2.0f) + randomValue;
		
		if (value > 10) {
			return value;
		}
		else {
			return 10;
		}
	}

	/**
	 * Subtracts the level from a random value drawn with bound level*2, then adds the level and 5
	 * back. For example, at level 4 the result is the random value plus 5. A non-positive total
	 * returns 1.
	 */
	public int attackIncrease(float heroLevel) {
		int damage = (int)(welrevex.koolengine.system.System.getRandomInt((int)(heroLevel*2))-heroLevel);
		
		if (damage + heroLevel + 5 > 0) {
			return (int)heroLevel + damage + 5;
		}
		else {
			return 1;
		}
	}

	public int hpIncrease(float heroLevel) {
		// The level is read from the hero, not taken from the parameter. Doubling and then
		// subtracting half leaves the integer level. For example, level 5 gives 10 - 5 = 5.
		int maxHpBonus = (int)hero.getAttribute("level")*2;
		maxHpBonus -= maxHpBonus/2;
		
		// The result is the parameter's integer part plus that bonus, so a hero at level 5 gets
		// 10. If level*5 plus the bonus is not positive, the method returns 1 instead.
		if (heroLevel*5.0f + maxHpBonus > 0) {
			return (int)heroLevel + maxHpBonus;
		}
		else {
			return 1;
		}
	}
}
