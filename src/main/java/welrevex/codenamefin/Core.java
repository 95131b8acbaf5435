/*
 * Core is the game's SurfaceView and the hub that the states and stages read. The constructor
 * sizes the screen units and the back buffer, builds the engine pieces and sets the first state.
 * surfaceCreated and surfaceDestroyed start and join the update and render threads. Between those
 * calls, update advances the current State and render draws it into backBuffer under that bitmap's
 * lock. Touches go straight to the current state's checkEvents. The saved game is a set of keyed
 * strings, ints and floats in the engine's System, and item lists are written as numbered keys
 * plus a count. The ad counters decide when MainActivity is asked to show an interstitial.
 */
package welrevex.codenamefin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import welrevex.codenamefin.States.Attributes;
import welrevex.codenamefin.States.Inventory;
import welrevex.codenamefin.States.Items;
import welrevex.codenamefin.States.Preparing;
import welrevex.codenamefin.States.Quo;
import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Boots;
import welrevex.codenamefin.System.EquipmentObject;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Jewelry;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.RenderThread;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.State;
import welrevex.codenamefin.System.Sword;
import welrevex.codenamefin.System.UpdateThread;
import welrevex.koolengine.graphics.Graphics;
import welrevex.koolengine.graphics.KFade;
import welrevex.koolengine.sound.Sound;

/**
 * The game's view and hub: it holds the shared state every state and stage reads, runs the
 * current state from its update and render threads, and keeps the saved game.
 */
//------------------------------------------------------------------------------------------------
public class Core extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Frames per second; with no surface, render waits 1000 / 60 = 16 ms, as integer division
	 * drops the rest.
	 */
	public final int FPS = 60;
	/**
	 * Loadings that pass without an ad before the next one shows one.
	 */
	final int LEVELS_BETWEEN_ADS = 3;
	/**
	 * Attributes saved through getTrueAttribute and set back by loadHero in the same loop order.
	 */
	final String[] BASE_ATTRIBUTES = {"strength", "resistance", "speed"};
	/**
	 * Attributes saved as getAttribute returns them; loadHero sets each one back with
	 * manageAttributes.
	 */
	final String[] RAW_ATTRIBUTES = {"level", "exp", "herb_hp", "herb_strength", "herb_resistance", "herb_speed", "herb_attack_speed"};
	/**
	 * Equipment kinds in the order that saveHero pairs with the swords, armor, boots and jewelry
	 * arrays. The names become save keys such as hero_sword_0_name and select the constructor in
	 * loadHero, so their order and spelling must match both.
	 */
	final String[] EQUIPMENT = {"sword", "armor", "boots", "jewelry"};

	public Context context;
	public MainActivity activity;
	/**
	 * Screen size in landscape and the unit sizes the constructor derives from it.
	 */
	public int width, height, scale, heroWidth, bitmapScale;
	/**
	 * Draws into backBuffer, which render puts on the surface. KBitmap, KFont and Graphics keep
	 * this canvas, so it lasts as long as Core.
	 */
	public Canvas canvas;
	/**
	 * Frame that the states draw into; render and the launcher's copy both lock on it, so a frame
	 * is never read half drawn.
	 */
	Bitmap backBuffer;

	public Resources res;
	public welrevex.koolengine.system.System system;
	public Graphics graphics;
	public KFade fader;
	public Sound sound;
	public boolean appSound;

	/**
	 * Volatile so that a state or stage set on one thread is seen by the threads that call update,
	 * render or onTouchEvent.
	 */
	public volatile State appState;
	public volatile Stage currentStage;
	public Hero hero;
	public Inventory inventory;
	public Items items;
	public Attributes attributes;
	public Quo quo;
	public String lastLevel;

	public boolean playGamesConnected = false;
	/**
	 * False while an interstitial is open; the game waits until it closes.
	 */
	public boolean adClosed = true;
	/**
	 * Set by forceAd so that isAdToBeShown answers true whatever the count is; showAd clears it.
	 */
	boolean adForced = false;
	/**
	 * Counts skipAd calls since showAd last reset it; after three of them isAdToBeShown sees 3 >=
	 * 3.
	 */
	int levelsWithoutAd = 0;
	int deaths = 0;

	UpdateThread updateThread;
	RenderThread renderThread;

	//--------------------------------------------------------------------------------------------
	public Core(Context context, MainActivity activity) {
		super(context);
		this.context = context;
		this.activity = activity;
		// Routes this view's own surface callbacks here, which create and join the threads.
		getHolder().addCallback(this);
		setFocusable(true);

		// The game is played in landscape, so the longer side of the screen is the width.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = Math.max(metrics.widthPixels, metrics.heightPixels);
		height = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Figures are drawn in scale units: a head is bitmapScale wide and sits 6 scale units above
		// the feet, over legs 4 and a body 2.6 bitmapScale high, so both are one unit. At a width
		// of 1280 this gives 32, and a hero 80 wide.
		scale = width / 40;
		bitmapScale = scale;
		heroWidth = scale * 5 / 2;

		// Sized to the landscape screen, which is 1280x720 under the launcher's and tests'
		// configuration.
		backBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(backBuffer);

		system = new welrevex.koolengine.system.System("FIN", context);
		// Sound stays on unless the stored setting is exactly "off".
		appSound = !system.loadString("sound").equals("off");
		graphics = new Graphics(context, canvas);
		fader = new KFade();
		sound = new Sound(context);
		res = new Resources(this);

		// The first state is set last, so Preparing receives a Core whose engine pieces and
		// resources already exist.
		appState = new Preparing(this);
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// New thread objects are made on each surface creation because a Java thread can be
		// started only once; both threads are initialised before either one starts.
		updateThread = new UpdateThread(this);
		renderThread = new RenderThread(this);
		updateThread.init();
		renderThread.init();
		updateThread.start();
		renderThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// clean is called on both threads before either join, and the callback then waits for both
		// threads to end.
		updateThread.clean();
		renderThread.clean();
		try {
			updateThread.join();
			renderThread.join();
		} catch (InterruptedException e) {}
	}

	//--------------------------------------------------------------------------------------------
	public void update() {
		// While an interstitial is open, neither the fade nor the state advances, so the game
		// stands still until the ad closes.
		if (!adClosed) return;
		fader.check();
		appState.update();
	}

	public void render() {
		// The state's frame and the fade overlay, painted with the fader's alpha in colour 0,0,0,
		// are drawn together under one lock.
		synchronized (backBuffer) {
			appState.render();
			graphics.fillScreen(fader.alpha(), 0, 0, 0);
		}
		// lockCanvas gives null when there is nothing to draw on; the frame then stays only in
		// backBuffer.
		Canvas surface = getHolder().lockCanvas();
		if (surface != null) {
			surface.drawBitmap(backBuffer, 0, 0, null);
			getHolder().unlockCanvasAndPost(surface);
		}
		else {
			// Without a surface nothing waits for the display, so one frame is waited here.
			try {
				Thread.sleep(1000 / FPS);
			} catch (InterruptedException e) {}
		}
	}

	//--------------------------------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 0 down, 1 up, 2 move, as every state reads them.
		appState.checkEvents(event.getActionMasked(), (int) event.getX(), (int) event.getY());
		// Returning true keeps this view receiving the moves and the release that follow a press.
		return true;
	}

	//--------------------------------------------------------------------------------------------
	public void saveGame(String level) {
		// The level is written even at the start of a run; loadLevel reads it back.
		system.saveString("current_level", level);
		// Before the first stage of a run there is no hero, stage or screen, and what they saved stays.
		if (hero != null) saveHero();
		if (quo != null) quo.saveQuo();
		if (inventory != null) inventory.saveMarks();
		if (currentStage != null) {
			// Flags are stored as "true" or "false"; the load methods treat every value except
			// "false" as set.
			system.saveString("quo_flash", String.valueOf(currentStage.quoButtonFlashing));
			system.saveString("inventory_flash", String.valueOf(currentStage.inventoryButtonFlashing));
		}
	}

	public String loadLevel() {
		return system.loadString("current_level");
	}

	public boolean loadQuoFlash() {
		// purgeSaves writes an empty value, which is not "false", so after a purge the button
		// flashes again.
		return !system.loadString("quo_flash").equals("false");
	}

	public boolean loadInventoryFlash() {
		return !system.loadString("inventory_flash").equals("false");
	}

	public void purgeSaves() {
		// Writes an empty string to each key of the run; the hero_ keys are not among them.
		for (String key : new String[] {"current_level", "quo_1", "quo_2", "quo_flash", "inventory_flash", "inventory_sword_mark", "inventory_armor_mark", "inventory_boots_mark", "inventory_jewelry_mark"})
			system.saveString(key, "");
	}

	//--------------------------------------------------------------------------------------------
	public void saveHero() {
		system.saveInt("hero_hp", hero.getHP());
		system.saveInt("hero_max_hp", hero.getMaxHP());
		// Potion effects wear off, so attack speed, strength, resistance and speed are kept without them.
		system.saveInt("hero_attack_speed", (int) hero.getTrueAttribute("attack_speed"));
		for (String attribute : BASE_ATTRIBUTES) system.saveFloat("hero_" + attribute, hero.getTrueAttribute(attribute));
		for (String attribute : RAW_ATTRIBUTES) system.saveFloat("hero_" + attribute, hero.getAttribute(attribute));

		// Selections are stored as indexes into the packed lists written below.
		system.saveInt("hero_selected_sword", hero.selectedSword);
		system.saveInt("hero_selected_armor", hero.selectedArmor);
		system.saveInt("hero_selected_boots", hero.selectedBoots);
		system.saveInt("hero_selected_jewelry", hero.selectedJewelry);

		// Index kind pairs each array with its name in EQUIPMENT. For example, two swords write
		// hero_sword_0_* and hero_sword_1_* and then hero_sword_count 2. Keys left over from a
		// longer earlier list are never read, because loadHero stops at the count.
		EquipmentObject[][] equipment = {hero.swords, hero.armor, hero.boots, hero.jewelry};
		for (int kind = 0; kind < EQUIPMENT.length; kind++) {
			// Items are kept packed from slot 0, so the first empty slot ends the list.
			int count = 0;
			for (; count < equipment[kind].length && equipment[kind][count] != null; count++) {
				EquipmentObject item = equipment[kind][count];
				String key = "hero_" + EQUIPMENT[kind] + "_" + count + "_";
				system.saveString(key + "name", item.name);
				system.saveString(key + "droppable", String.valueOf(item.isDroppable()));
				system.saveString(key + "equippable", String.valueOf(item.isEquippable()));
				system.saveString(key + "material", item.material);
				system.saveString(key + "bonus_kind", item.bonusKind);
				system.saveFloat(key + "bonus_value", item.bonusValue);
				// Only swords keep damage, and only armor and boots keep resistance; jewelry has
				// just the shared fields.
				if (item instanceof Sword) {
					system.saveInt(key + "min_dmg", ((Sword) item).minDmg);
					system.saveInt(key + "max_dmg", ((Sword) item).maxDmg);
				}
				if (item instanceof Armor) system.saveInt(key + "resistance", ((Armor) item).resistance);
				if (item instanceof Boots) system.saveInt(key + "resistance", ((Boots) item).resistance);
			}
			system.saveInt("hero_" + EQUIPMENT[kind] + "_count", count);
		}

		int count = 0;
		// Potions use the same packed layout, and hero_potion_count bounds what loadHero reads.
		for (; count < hero.potions.length && hero.potions[count] != null; count++) {
			Potion potion = hero.potions[count];
			String key = "hero_potion_" + count + "_";
			system.saveString(key + "name", potion.getName());
			system.saveString(key + "type_1", potion.getBonus1Type());
			system.saveFloat(key + "value_1", potion.getBonus1Value());
			system.saveString(key + "type_2", potion.getBonus2Type());
			// value_2 is written only for a potion with two bonuses; loadHero builds a second
			// effect only when type_2 is not empty.
			if (potion.hasTwoBonuses()) system.saveFloat(key + "value_2", potion.getPotionEffect2().getBonusValue());
		}
		system.saveInt("hero_potion_count", count);
	}

	public Hero loadHero() {
		// Builds a new Hero from the saved keys without touching the hero field, so the caller
		// decides where the result goes.
		Hero loaded = new Hero();
		for (String kind : EQUIPMENT) {
			// Reads exactly the number of entries saved for each kind, using the key layout that
			// saveHero writes.
			for (int i = 0; i < system.loadInt("hero_" + kind + "_count"); i++) {
				String key = "hero_" + kind + "_" + i + "_";
				String name = system.loadString(key + "name");
				boolean droppable = system.loadString(key + "droppable").equals("true");
				String material = system.loadString(key + "material");
				String bonusKind = system.loadString(key + "bonus_kind");
				float bonusValue = system.loadFloat(key + "bonus_value");
				EquipmentObject item = null;
				switch (kind) {
				// The switch covers every name in EQUIPMENT, so item is set on each pass of the
				// loop.
				case "sword": item = new Sword(name, droppable, material, system.loadInt(key + "min_dmg"), system.loadInt(key + "max_dmg"), bonusKind, bonusValue); break;
				case "armor": item = new Armor(name, droppable, material, system.loadInt(key + "resistance"), bonusKind, bonusValue); break;
				case "boots": item = new Boots(name, droppable, material, system.loadInt(key + "resistance"), bonusKind, bonusValue); break;
				case "jewelry": item = new Jewelry(name, droppable, material, bonusKind, bonusValue); break;
				}
				// Only an explicit "false" makes an item unequippable, which matches the strings
				// saveHero writes.
				if (system.loadString(key + "equippable").equals("false")) item.makeUnequippable();
				loaded.addItem(item, false);
			}
		}
		for (int i = 0; i < system.loadInt("hero_potion_count"); i++) {
			String key = "hero_potion_" + i + "_";
			String secondType = system.loadString(key + "type_2");
			loaded.addPotion(new Potion(system.loadString(key + "name"),
					new PotionEffect(system.loadString(key + "type_1"), system.loadFloat(key + "value_1")),
					secondType.equals("") ? null : new PotionEffect(secondType, system.loadFloat(key + "value_2"))));
		}

		// Max HP is set before HP, and the attributes follow, all from the values that saveHero
		// stored.
		loaded.setMaxHP(system.loadInt("hero_max_hp"));
		loaded.manageAttributes("set", "hp", system.loadInt("hero_hp"));
		loaded.manageAttributes("set", "attack_speed", system.loadInt("hero_attack_speed"));
		for (String attribute : BASE_ATTRIBUTES) loaded.manageAttributes("set", attribute, system.loadFloat("hero_" + attribute));
		for (String attribute : RAW_ATTRIBUTES) loaded.manageAttributes("set", attribute, system.loadFloat("hero_" + attribute));

		// Selections are set last, as plain indexes into the lists rebuilt above.
		loaded.selectedSword = system.loadInt("hero_selected_sword");
		loaded.selectedArmor = system.loadInt("hero_selected_armor");
		loaded.selectedBoots = system.loadInt("hero_selected_boots");
		loaded.selectedJewelry = system.loadInt("hero_selected_jewelry");
		return loaded;
	}

	//--------------------------------------------------------------------------------------------
	// Deaths on the level being played; Loading resets them when another level is loaded.
	public int getDeaths() {
		return deaths;
	}

	public void addDeath() {
		deaths++;
	}

	public void resetDeaths() {
		deaths = 0;
	}

	//--------------------------------------------------------------------------------------------
	public boolean isAdToBeShown() {
		// Counts of 0, 1 and 2 give false unless an ad is forced, and a count of 3 gives true.
		return adForced || levelsWithoutAd >= LEVELS_BETWEEN_ADS;
	}

	public void showAd() {
		// Clears both conditions before calling the activity, so the check is already false while
		// the interstitial is open.
		adForced = false;
		levelsWithoutAd = 0;
		activity.showInterstitial();
	}

	public void skipAd() {
		levelsWithoutAd++;
	}

	public void forceAd() {
		adForced = true;
	}

	public boolean connectedToPlayGames() {
		return playGamesConnected;
	}
}
//------------------------------------------------------------------------------------------------
