package welrevex.codenamefin.System;

/**
 * checkEvents receives the touch event (0 down, 1 up, 2 move) and the pointer position.
 */
public interface State {
	public abstract void update();
	public abstract void render();
	public abstract void checkEvents(int event, int x, int y);
}
