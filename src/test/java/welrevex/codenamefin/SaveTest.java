/*
 * Checks what survives saving and continuing. After a game is built up and moved on to
 * Prologue_003, the loading of that level writes the save, and describe snapshots the hero as one
 * string. After leaving and pressing Continue, a new Hero must give the same string, and the saved
 * quo lines and inventory marks must come back. Changes made after the save are discarded. A
 * second test round-trips saveHero and loadHero directly.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.System.EquipmentObject;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.Sword;
import welrevex.koolengine.system.System;

public class SaveTest extends GameTest {

	@Test
	public void leavingAndContinuingKeepsTheLevelHeroQuestLinesAndMarks() {
		startNewGame();
		finishPrologue001();
		// What a player gains on the way: the guard's sword, picked up and equipped, a potion,
		// herbs, experience and attribute points.
		Hero hero = core.hero;
		core.appState.render(); // drawing a frame hands the hero his stage
		hero.addItem(new Sword("guard's sword", true, "shortsword", 2, 3, "strength", 1f), true);
		// Selects slot 1, where the picked-up sword landed behind the starting sword in slot 0.
		hero.selectedSword = 1;
		hero.addPotion(new Potion("brew", new PotionEffect("speed", 2f), new PotionEffect("hp", 3f)));
		hero.manageAttributes("add", "herb_hp", 2);
		hero.manageAttributes("add", "exp", 120);
		hero.manageAttributes("add", "strength", 3);
		hero.manageAttributes("add", "resistance", 2);
		hero.manageAttributes("add", "attack_speed", 4);
		// Loading the next level saves it.
		finishPrologue002();
		assertEquals("Prologue_003", core.loadLevel());
		// The snapshot is taken after the save, so it is the state Continue has to restore.
		String saved = describe(core.hero);
		String quo1 = System.loadString("quo_1"), quo2 = System.loadString("quo_2");
		assertEquals(core.res.getString("quo_primary_2"), quo1);

		// The try left is not saved: Continue starts again from the save.
		core.currentStage.saveQuo("a line of the try left", null);
		// The armor mark is set only after the save, so after Continue it must read false while
		// the sword mark reads true.
		core.inventory.armorMark = true;
		exitStage();
		tap(MIDDLE_X, BUTTON_Y);
		updateUntil(() -> playing("Prologue_003"), 300);
		// Continue builds a new Hero instead of keeping the old object, so equality of the
		// descriptions is what proves the load.
		assertNotSame(hero, core.hero);
		assertEquals(saved, describe(core.hero));
		assertEquals(quo1, System.loadString("quo_1"));
		assertEquals(quo2, System.loadString("quo_2"));
		assertTrue(core.inventory.swordMark);
		assertFalse(core.inventory.armorMark);
	}

	/** What the story set on an item stays; a potion's passing bonus is not kept. */
	@Test
	public void theSavedHeroKeepsAnUnequippableItemAndDropsAnAttackSpeedPotion() {
		startNewGame();
		core.hero.jewelry[0].makeUnequippable();
		core.hero.addPotionEffect(new PotionEffect("attack_speed", 10f));
		// The potion's 10 doubles attack speed to 20, but the loaded hero reports 10 because the
		// potion bonus is not saved.
		assertEquals(20, core.hero.getAttackSpeed());
		core.saveHero();
		Hero loaded = core.loadHero();
		assertFalse(loaded.jewelry[0].isEquippable());
		assertTrue(loaded.swords[0].isEquippable());
		assertEquals(10, loaded.getAttackSpeed());
	}

	/**
	 * Flattens a hero into a single string so two heroes compare with one assertEquals. It covers
	 * HP, max HP, attack speed, six attributes, the four selected indices, every occupied
	 * equipment slot with sword damage ranges, and every potion.
	 */
	static String describe(Hero hero) {
		StringBuilder text = new StringBuilder(hero.getHP() + "/" + hero.getMaxHP() + " speed " + hero.getAttackSpeed());
		for (String attribute : new String[] {"strength", "resistance", "speed", "level", "exp", "herb_hp"})
			text.append(" ").append(attribute).append(" ").append(hero.getAttribute(attribute));
		text.append(" selected ").append(hero.selectedSword).append(hero.selectedArmor).append(hero.selectedBoots).append(hero.selectedJewelry);
		// Empty slots are skipped, so only filled slots, in array order, affect the text.
		for (EquipmentObject[] kind : new EquipmentObject[][] {hero.swords, hero.armor, hero.boots, hero.jewelry})
			for (EquipmentObject item : kind)
				if (item != null) text.append(" [").append(item.name).append(" ").append(item.material).append(" ").append(item.bonusKind).append(item.bonusValue)
						.append(item instanceof Sword ? " " + ((Sword) item).minDmg + "-" + ((Sword) item).maxDmg : "").append("]");
		for (Potion potion : hero.potions)
			if (potion != null) text.append(" (").append(potion.getName()).append(" ").append(potion.getBonus1String()).append(" ").append(potion.getBonus2String()).append(")");
		return text.toString();
	}
}
