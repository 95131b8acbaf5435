package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;

import welrevex.codenamefin.States.AlchemyOverhaul;
import welrevex.codenamefin.States.LevelUp;
import welrevex.codenamefin.System.Entity;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.Stage;
import welrevex.codenamefin.System.Sword;
import welrevex.codenamefin.System.State;

/**
 * The screens the stage opens from its buttons, each acting on the hero and going back to the
 * stage. They are played on the test stage, which shows the whole HUD and has a well.
 */
public class ScreensTest extends GameTest {

	private Stage stage;
	private Hero hero;
	private State ingame;
	/** Icon buttons are width/15 squares; field sizes come from the bitmaps the screens use. */
	private int icon, square, rowWidth, rowHeight, buttonHeight;

	@Before
	public void playTestStage() {
		stage = playStage("Test");
		hero = core.hero;
		ingame = core.appState;
		icon = core.width / 15;
		square = core.res.getUIKBitmap("field_square").getWidth();
		rowWidth = core.res.getUIKBitmap("field_rectangular").getWidth();
		rowHeight = core.res.getUIKBitmap("field_rectangular").getHeight();
		buttonHeight = core.res.getUIKBitmap("button_default").getHeight();
	}

	private void tapAndUpdate(int x, int y) {
		tap(x, y);
		core.update();
	}

	/** HUD icons from the right edge; the HP bar sits between the second and third. */
	private void tapHudIcon(int fromRight) {
		int gap = fromRight >= 2 ? core.res.getUIKBitmap("hp_bar_outline").getWidth() : 0;
		tapAndUpdate(core.width - icon * fromRight - gap - icon / 2, icon / 2);
	}

	/** Rows of the lists, stacked under the header right of the category squares. */
	private void tapRow(int row) {
		tapAndUpdate(square + rowWidth / 2, icon + rowHeight * row + rowHeight / 2);
	}

	/** The screens' action buttons are centred at 3/4 of the width, the lower one at the bottom. */
	private void tapActionButton(int fromBottom) {
		tapAndUpdate(core.width / 8 * 6, core.height - buttonHeight * fromBottom + buttonHeight / 2);
	}

	private void tapExit() {
		tapAndUpdate(icon / 2, icon / 2);
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void inventoryEquipsAndDropsAndBackReturnsToTheStage() {
		Sword knife = hero.swords[0];
		Sword sabre = new Sword("sabre", true, "sabre", 9, 19, "attack_speed", 2f);
		hero.addItem(sabre, false);
		int attackSpeed = hero.getAttackSpeed();
		tapHudIcon(0);
		assertSame(core.inventory, core.appState);
		tapRow(1);
		tapActionButton(2);
		assertEquals(1, hero.selectedSword);
		assertEquals(attackSpeed + 2, hero.getAttackSpeed());
		// Dropping the knife above it shifts the sabre up and keeps it equipped.
		tapRow(0);
		tapActionButton(1);
		assertSame(sabre, hero.swords[0]);
		assertNull(hero.swords[1]);
		assertEquals(20, hero.swords.length);
		assertEquals(0, hero.selectedSword);
		// The render thread adds the dropped knife to the stage at the hero's feet.
		stage.synchronize();
		Entity dropped = stage.entities[stage.entities.length - 1];
		assertSame(knife, dropped);
		assertEquals(hero.getX(), dropped.getX(), 0);
		back();
		assertSame(ingame, core.appState);
	}

	/** With every sword slot full, the list scrolls until the last sword shows and no further. */
	@Test
	public void aFullSwordListScrollsToItsLastSwordAndStops() {
		while (hero.swords[19] == null) hero.addItem(new Sword("spare", true, "shortsword", 1, 2, "", 0), false);
		tapHudIcon(0);
		for (int i = 0; i < 17; i++) tapAndUpdate(square + rowWidth / 2 - square / 2, core.height - (core.height - icon) / 4 + square / 2);
		tapRow(3);
		tapActionButton(2);
		assertEquals(19, hero.selectedSword);
	}

	@Test
	public void itemsDrinksAPotionAndExitReturnsToTheStage() {
		hero.addPotion(new Potion("strength", new PotionEffect("strength", 3), null));
		float strength = hero.getAttributeWithPotionEffects("strength");
		tapHudIcon(1);
		assertSame(core.items, core.appState);
		// The potion category is the second square, a quarter of the height under the header.
		tapAndUpdate(square / 2, icon + (core.height - icon) / 4 + square / 2);
		tapRow(0);
		tapActionButton(2);
		assertEquals(strength + 3, hero.getAttributeWithPotionEffects("strength"), 0);
		assertNull(hero.potions[0]);
		tapExit();
		assertSame(ingame, core.appState);
	}

	@Test
	public void attributesOpenFromTheirButtonAndFromTheBackKey() {
		tapHudIcon(2);
		assertSame(core.attributes, core.appState);
		back();
		assertSame(ingame, core.appState);
		back();
		assertSame(core.attributes, core.appState);
		tapExit();
		assertSame(ingame, core.appState);
	}

	@Test
	public void quoOpensFromItsButtonAndStopsItFlashing() {
		assertTrue(stage.quoButtonFlashing);
		tapHudIcon(3);
		assertSame(core.quo, core.appState);
		assertFalse(stage.quoButtonFlashing);
		tapExit();
		assertSame(ingame, core.appState);
	}

	@Test
	public void levelUpOpensOnEnoughExpAndSpendsThePointOnStrength() {
		float strength = hero.getTrueAttribute("strength");
		int hp = hero.getHP(), maxHp = hero.getMaxHP();
		hero.manageAttributes("add", "exp", 1000);
		core.update();
		assertTrue(core.appState instanceof LevelUp);
		assertEquals(2, hero.getAttribute("level"), 0);
		// Max HP grows by 30% and the hero gains as much HP.
		assertEquals((int) (maxHp * 1.3f), hero.getMaxHP());
		assertEquals(hero.getMaxHP() - maxHp, hero.getHP() - hp);
		// The choice is taken only once the buttons show, 1.5 s after the screen opens.
		int x = core.width / 4, y = core.height * 2 / 3 + buttonHeight / 2;
		tapAndUpdate(x, y);
		assertTrue(core.appState instanceof LevelUp);
		updates(90);
		tapAndUpdate(x, y);
		assertEquals(strength + 3, hero.getTrueAttribute("strength"), 0);
		assertSame(ingame, core.appState);
	}

	@Test
	public void theWellOpensAlchemyWhichBrewsAPotionFromTwoHerbs() {
		hero.manageAttributes("set", "herb_strength", 2);
		// Stand just south of the well, facing it, and use the action button under the HUD.
		Entity well = stage.entities[10];
		hero.setX(well.getX());
		hero.setY(well.getY() + 0.02f);
		hero.setDirection("north");
		int buttonWidth = core.res.getUIKBitmap("button_default").getWidth();
		tapAndUpdate(core.width - buttonWidth, core.height / 4 + buttonHeight / 2);
		assertTrue(core.appState instanceof AlchemyOverhaul);
		tapRow(1);
		tapActionButton(2);
		assertEquals(0, hero.getAttribute("herb_strength"), 0);
		assertEquals("strength", hero.potions[0].getBonus1Type());
		assertNull(hero.potions[1]);
		back();
		assertSame(ingame, core.appState);
	}
}
