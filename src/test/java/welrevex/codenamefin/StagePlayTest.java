package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import welrevex.codenamefin.States.Ingame;
import welrevex.codenamefin.System.Camera;
import welrevex.codenamefin.System.DialogueManager;
import welrevex.codenamefin.System.Hero;
import welrevex.codenamefin.System.Npc;
import welrevex.codenamefin.System.Stage;

/** Playing a stage with its own controls: the d-pad, the attack button and the dialogue buttons. */
public class StagePlayTest extends GameTest {

	/** Taps New game in the main menu and updates until the prologue's opening monologue shows. */
	private Stage newGame() {
		toMainMenu();
		tap(core.width / 4, core.height * 2 / 3 + core.res.getUIKBitmap("button_default").getHeight() / 2);
		updateUntil(() -> core.appState instanceof Ingame, 400);
		Stage stage = core.currentStage;
		updateUntil(() -> stage.dialogueManager.returnVisibility(), 400);
		return stage;
	}

	/** Continue and skip are drawn side by side at the top right, continue at the edge. */
	private void tapDialogueButton(int fromRight) {
		int width = core.res.getUIKBitmap("button_default").getWidth();
		tap(core.width - width / 2 - width * fromRight, core.res.getUIKBitmap("button_default").getHeight() / 2);
		core.update();
	}

	private void tapContinue() {
		tapDialogueButton(0);
	}

	private void tapSkip() {
		tapDialogueButton(1);
	}

	/** The d-pad arrows are drawn half the base's width from its centre at (h/5, h - h/5). */
	private int[] arrow(int dx, int dy) {
		int reach = core.res.getUIKBitmap("button_dpad_base").getWidth() / 2;
		return new int[] {core.height / 5 + dx * reach, core.height - core.height / 5 + dy * reach};
	}

	private void hold(int[] arrow, int frames) {
		touch(MotionEvent.ACTION_DOWN, arrow[0], arrow[1]);
		updates(frames);
		touch(MotionEvent.ACTION_UP, arrow[0], arrow[1]);
		core.update();
	}

	@Test
	public void dPadMovesTheHeroAndTheCameraFollowsHimUntilTheStageEdge() {
		Stage stage = playStage("Prologue_001");
		Hero hero = core.hero;
		Camera camera = stage.camera;
		int[][] arrows = {arrow(1, 0), arrow(-1, 0), arrow(0, -1), arrow(0, 1)};
		int[][] signs = {{1, 0}, {-1, 0}, {0, -1}, {0, 1}};
		for (int i = 0; i < 4; i++) {
			float x = hero.getX(), y = hero.getY(), cameraX = camera.getX(), cameraY = camera.getY();
			hold(arrows[i], 3);
			assertEquals("arrow " + i, signs[i][0], Math.signum(hero.getX() - x), 0);
			assertEquals("arrow " + i, signs[i][1], Math.signum(hero.getY() - y), 0);
			// The camera moves against the hero by as much, so he stays where he is on screen.
			assertEquals("arrow " + i, x - hero.getX(), camera.getX() - cameraX, 1e-4);
			assertEquals("arrow " + i, y - hero.getY(), camera.getY() - cameraY, 1e-4);
			assertFalse(hero.isRunning());
		}
		// Near the right edge of the narrow prologue stage the camera stops and the hero walks on.
		hold(arrows[0], 4);
		float x = hero.getX(), cameraX = camera.getX();
		hold(arrows[0], 3);
		assertTrue(hero.getX() > x);
		assertEquals(cameraX, camera.getX(), 0);
	}

	@Test
	public void attackNextToAnNpcLowersItsHpAndCountsAHit() {
		Stage stage = playStage("Test");
		Hero hero = core.hero;
		Npc npc = stage.npc(0);
		npc.evasion = 0;
		hero.setX(npc.getX() - 0.03f);
		hero.setY(npc.getY());
		hero.setDirection("east");
		int hp = npc.getHP();
		// The attack button is drawn at (3/4 w + w/20, 3/4 h + h/20).
		tap(core.width / 4 * 3 + core.width / 20, core.height / 4 * 3 + core.height / 20);
		updateUntil(() -> npc.getHP() < hp, 10);
		assertEquals(1, hero.getCombo(), 0);
		assertEquals("hostile", npc.getBehaviour());
	}

	/** A hostile NPC standing where its target dies, killed by another, lets the update end. */
	@Test
	public void anNpcWhoseTargetDiesBesideItDoesNotHoldTheUpdate() throws Exception {
		Stage stage = playStage("Test");
		Npc npc = stage.npc(0);
		npc.setTarget(-1);
		npc.setBehaviour("hostile");
		core.update();
		npc.halt();
		core.hero.setX(npc.getX());
		core.hero.setY(npc.getY());
		core.hero.manageAttributes("set", "hp", 0);
		Thread update = new Thread(core::update);
		update.setDaemon(true);
		update.start();
		update.join(5000);
		assertFalse(update.isAlive());
	}

	@Test
	public void continueMovesATestStageDialogueOnToItsNextStatement() {
		Stage stage = playStage("Test");
		DialogueManager dialogue = stage.dialogueManager;
		dialogue.initDialogue("two statements", 2);
		dialogue.setStatement(new String[] {"first"}, "hero", core.res.getAvatarKBitmap("hero"));
		dialogue.enableDialogue();
		tapContinue();
		assertEquals(2, dialogue.getCurrentStatement());
		tapContinue();
		updateUntil(() -> !dialogue.returnVisibility(), 40);
	}

	@Test
	public void continueAdvancesTheMonologueAndSkipStopsAtTheTutorial() {
		Stage stage = newGame();
		DialogueManager dialogue = stage.dialogueManager;
		assertEquals("dialogue_001_monologue", dialogue.getDialogueDescription());
		assertEquals(1, dialogue.getCurrentStatement());
		tapContinue();
		assertEquals(2, dialogue.getCurrentStatement());
		// Skip runs on until the tutorial speaks, which cannot be skipped.
		tapSkip();
		assertEquals(3, dialogue.getCurrentStatement());
		assertEquals(core.res.getString("tutorial"), dialogue.getName());
		tapSkip();
		assertEquals(3, dialogue.getCurrentStatement());
		assertTrue(dialogue.returnVisibility());
		tapContinue();
		tapContinue();
		updateUntil(() -> !dialogue.returnVisibility(), 40);
		assertFalse(stage.scriptManager.isRunning());
	}

	@Test
	public void skipClosesTheGuardTalkButNotTheTutorialAfterIt() {
		Stage stage = playStage("Prologue_001");
		DialogueManager dialogue = stage.dialogueManager;
		touch(MotionEvent.ACTION_DOWN, arrow(0, -1)[0], arrow(0, -1)[1]);
		updateUntil(dialogue::returnVisibility, 60);
		assertEquals("dialogue_002_guard_leader_conversation", dialogue.getDialogueDescription());
		tapSkip();
		updateUntil(() -> !dialogue.returnVisibility(), 40);
		// The guard's script walks the hero on to the tutorial about leaving the area.
		updateUntil(dialogue::returnVisibility, 200);
		assertEquals("dialogue_002b_tutorial", dialogue.getDialogueDescription());
		tapSkip();
		updates(40);
		assertTrue(dialogue.returnVisibility());
		assertEquals(1, dialogue.getCurrentStatement());
	}
}
