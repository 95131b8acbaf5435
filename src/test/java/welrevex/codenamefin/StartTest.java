package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import welrevex.codenamefin.States.MainMenu;
import welrevex.codenamefin.States.Preparing;

public class StartTest extends GameTest {

	@Test
	public void preparingLoadsEveryResourceAndHandsOverToTheMenu() {
		assertTrue(core.appState instanceof Preparing);
		toMainMenu();
		assertNotNull(core.res.getUIKBitmap("logo"));
		assertNotNull(core.res.getNPCKBitmap("dead"));
		assertNotNull(core.res.getWorldKBitmap("world_well"));
		assertNotNull(core.res.UIDPadBase);
		assertEquals("new game", core.res.getString("new_game"));
	}
}
