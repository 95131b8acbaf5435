/*
 * Tests Hero's fixed-size item and potion bags and its timed potion effects on a bare Hero, with
 * no Core around it.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.System.Armor;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Potion;
import welrevex.codenamefin.System.PotionEffect;
import welrevex.codenamefin.System.Sword;

/** The hero's items and potions, without the game around him. */
public class HeroTest {

	private final Hero hero = new Hero();

	private static Sword sword(String name) {
		// A droppable shortsword doing 1 to 2 damage with no bonus; the swords differ only by
		// name.
		return new Sword(name, true, "shortsword", 1, 2, "", 0);
	}

	@Test
	public void addItemTakesTheFirstFreeSlotOfItsOwnKind() {
		Sword a = sword("a"), b = sword("b"), c = sword("c");
		Armor armor = new Armor("armor", true, "leather", 1, "", 0);
		hero.addItem(a, false);
		hero.addItem(armor, false);
		hero.addItem(b, false);
		assertSame(a, hero.swords[0]);
		assertSame(b, hero.swords[1]);
		assertSame(armor, hero.armor[0]);
		// Emptying slot 0 by hand shows that addItem looks for the first null slot, not the end of
		// the list.
		hero.swords[0] = null;
		hero.addItem(c, false);
		assertSame(c, hero.swords[0]);
		assertNull(hero.swords[2]);
	}

	@Test
	public void removeItemShiftsTheLaterItemsDown() {
		Sword a = sword("a"), b = sword("b"), c = sword("c");
		hero.addItem(a, false);
		hero.addItem(b, false);
		hero.addItem(c, false);
		// Slot 2 holds c, the sword equipped before the removal.
		hero.selectedSword = 2;
		hero.removeItem("sword", 0);
		assertSame(b, hero.swords[0]);
		assertSame(c, hero.swords[1]);
		assertNull(hero.swords[2]);
		// The freed slot stays, so the bag keeps room for as many swords as before.
		assertEquals(20, hero.swords.length);
		// The equipped sword moves down with its index.
		assertEquals(1, hero.selectedSword);
	}

	@Test
	public void aFullKindTakesNoMoreItemsOfThatKind() {
		// Twenty swords fill every slot of this kind.
		for (int i = 0; i < 20; i++) hero.addItem(sword("s" + i), false);
		Sword extra = sword("extra");
		assertFalse(hero.checkItemAddingPossibility(extra));
		assertTrue(hero.checkItemAddingPossibility(new Armor("armor", true, "leather", 1, "", 0)));
		// Adding to a full kind throws nothing and puts the item nowhere in the swords.
		hero.addItem(extra, false);
		for (Sword sword : hero.swords) assertTrue(sword != extra);
	}

	@Test
	public void addPotionTakesTheFirstFreeSlotUntilTheBagIsFull() {
		// The potion bag also has 20 slots, filled in order from slot 0.
		for (int i = 0; i < 20; i++) {
			assertTrue(hero.checkPotionCreationPossibility());
			hero.addPotion(new Potion("p" + i, new PotionEffect("hp", 1), null));
			assertEquals("p" + i, hero.potions[i].getName());
		}
		assertFalse(hero.checkPotionCreationPossibility());
	}

	@Test
	public void potionEffectsApplyAtOnceAndAreTakenBackAfter1500Checks() {
		// Strength 5 with a +3 effect reads 8 with effects and 5 without them.
		hero.manageAttributes("set", "strength", 5);
		int attackSpeed = hero.getAttackSpeed();
		hero.addPotionEffect(new PotionEffect("strength", 3));
		hero.addPotionEffect(new PotionEffect("attack_speed", 2));
		assertEquals(8, hero.getAttributeWithPotionEffects("strength"), 0);
		assertEquals(5, hero.getTrueAttribute("strength"), 0);
		assertEquals(attackSpeed + 2, hero.getAttackSpeed());
		// 1499 checks keep the effects, and the 1500th takes both of them back.
		for (int i = 0; i < 1499; i++) hero.checkPotionEffects();
		assertEquals(8, hero.getAttributeWithPotionEffects("strength"), 0);
		hero.checkPotionEffects();
		assertEquals(5, hero.getAttributeWithPotionEffects("strength"), 0);
		assertEquals(5, hero.getTrueAttribute("strength"), 0);
		assertEquals(attackSpeed, hero.getAttackSpeed());
		// Once taken back, the effects are gone and are not taken back again.
		hero.checkPotionEffects();
		assertEquals(5, hero.getAttributeWithPotionEffects("strength"), 0);
	}

	@Test
	public void theHpEffectHealsUpToMaxHpAndTheHealingStays() {
		hero.setMaxHP(20);
		hero.manageAttributes("set", "hp", 5);
		// 5 HP plus 10 gives 15, and a second 10 is cut to the max of 20.
		hero.addPotionEffect(new PotionEffect("hp", 10));
		assertEquals(15, hero.getHP());
		hero.addPotionEffect(new PotionEffect("hp", 10));
		assertEquals(20, hero.getHP());
		// After the effect's 1500 checks, the healed HP is not taken back.
		for (int i = 0; i < 1500; i++) hero.checkPotionEffects();
		assertEquals(20, hero.getHP());
	}
}
