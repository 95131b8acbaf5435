package welrevex.codenamefin.System;

/**
 * checkEvents receives the pointer position and the button.
 */
public interface State {
	public abstract void update();
	public abstract void render();
	public abstract void checkEvents(int x, int y, int button);
}
