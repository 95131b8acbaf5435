package welrevex.codenamefin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import welrevex.codenamefin.System.Camera;

public class CameraTest {

	@Test
	public void movesAddUpOnTheirOwnAxisAndSetsReplace() {
		Camera camera = new Camera(0.5f, -0.25f, 10f);
		camera.moveX(0.25f);
		camera.moveX(-0.5f);
		camera.moveY(0.75f);
		assertEquals(0.25f, camera.getX(), 0);
		assertEquals(0.5f, camera.getY(), 0);
		camera.setX(2f);
		camera.setY(-3f);
		assertEquals(2f, camera.getX(), 0);
		assertEquals(-3f, camera.getY(), 0);
	}
}
