/*
 * Checks the hero's swing timing, combo window and death on a fresh Hero. The tests call attack,
 * manageAttacking and subtractHP directly and read its state after a counted number of ticks.
 */
package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.System.Hero;

/** Combat rules every human follows, through the hero; one manageAttacking call is one tick. */
public class HumanTest {

	private final Hero human = new Hero();

	private void ticks(int count) {
		for (int i = 0; i < count; i++) human.manageAttacking();
	}

	@Test
	public void aSwingLastsTenTicksAndTheNextWaitsForTheCooldown() {
		human.attack();
		assertTrue(human.isAttacking());
		// The swing holds through tick 9 and ends on tick 10.
		ticks(9);
		assertTrue(human.isAttacking());
		ticks(1);
		assertFalse(human.isAttacking());
		// Twenty-nine ticks after the press the next attack is still refused; on the thirtieth it
		// starts a new swing.
		ticks(19);
		human.attack();
		assertFalse(human.isAttacking());
		ticks(1);
		human.attack();
		assertTrue(human.isAttacking());
	}

	@Test
	public void aPressLateInTheSwingRestartsItAsACombo() {
		human.attack();
		ticks(7);
		human.attack();
		assertEquals(0, human.getAttackTime(), 0);
		assertEquals(1, human.getCombo(), 0);
		assertTrue(human.isAttacking());
	}

	@Test
	public void aPressEarlyInTheSwingForfeitsTheCombo() {
		human.attack();
		ticks(6);
		// A press at tick 6 does not restart the swing. A further press at tick 7, which combos in
		// the test above, is then ignored, so attackTime stays 7 and combo stays 0.
		human.attack();
		ticks(1);
		human.attack();
		assertEquals(7, human.getAttackTime(), 0);
		assertEquals(0, human.getCombo(), 0);
		// The swing still ends at tick 10, and comboBlocker is false again by then.
		ticks(3);
		assertFalse(human.isAttacking());
		assertFalse(human.comboBlocker);
	}

	@Test
	public void hpDownToZeroIsDeath() {
		human.setMaxHP(10);
		human.manageAttributes("set", "hp", 10);
		// 10 HP less 9 leaves 1 and the hero lives; the last point takes him to 0, which counts as
		// dead.
		human.subtractHP(9);
		assertEquals(1, human.getHP());
		assertTrue(human.isAlive());
		human.subtractHP(1);
		assertFalse(human.isAlive());
	}
}
