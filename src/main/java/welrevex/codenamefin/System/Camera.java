package welrevex.codenamefin.System;

/**
 * The stage's view offset, as fractions of the stage's width and height that are added to every
 * drawn position. speed is the base distance the hero and the view move in one update.
 */
public class Camera {

	private float x, y;
	private float speed;
	/**
	 * Nothing blocks the camera yet, so it always follows the hero.
	 */
	private boolean blocked = false;

	public Camera(float x, float y, float speed) {
		this.x = x;
		this.y = y;
		this.speed = speed;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getSpeed() {
		return speed;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void moveX(float distance) {
		x += distance;
	}

	public void moveY(float distance) {
		y += distance;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
