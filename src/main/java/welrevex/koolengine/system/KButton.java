/*
 * Hit-tests touches against an inclusive rectangle and latches a trigger on press or release
 * depending on its type. Touch handlers call press, check and release; game code polls
 * checkTrigger and calls done to clear the latch.
 */
package welrevex.koolengine.system;

public class KButton {

	int _left = 0;
	int _top = 0;
	int _right = 0;
	int _bottom = 0;
	
	int _type = 0;
	
	public KButton(int left, int top, int right, int bottom, String type)
	{
		_left = left;
		_top = top;
		_right = right;
		_bottom = bottom;
	
		// Any type other than "onPress" or "onRelease" leaves _type 0, so the button never
		// triggers.
		if (type.equals("onPress"))
		{
			_type = 1;
		}
	
		if (type.equals("onRelease"))
		{
			_type = 2;
		}
	}
	
	boolean trigger = false;
	
	public void press(int x, int y)
	{
		if (x >= _left && x <= _right && y >= _top && y <= _bottom )
		{
			if (_type == 1)
			{
				trigger = true;
			}
			_pressState = true;
		}
	}

	boolean _pressState;
	
	public void check(int x, int y)
	{
		if (x >= _left && x <= _right && y >= _top && y <= _bottom )
		{
			_pressState = true;
		}
		else
		{
			_pressState = false;
		}
	}

	public void release(int x, int y)
	{
		// Example: for bounds (10,10,50,30), release(60,20) lies outside, so the trigger stays
		// clear and _pressState keeps its value.
		if (x >= _left && x <= _right && y >= _top && y <= _bottom )
		{
			if (_type == 2)
			{
				trigger = true;
			}
			_pressState = false;
		}
	}

	public int getLeft()
	{
		return _left;
	}
	
	public int getTop()
	{
		return _top;
	}
	
	public int getRight()
	{
		return _right;
	}
	
	public int getBottom()
	{
		return _bottom;
	}
	
	public boolean checkTrigger()
	{
		if (trigger)
		{
			return true;
		}
		else return false;
	}
	
	public void done()
	{
		trigger = false;
	}
	
	public boolean isPressed()
	{
		if (_pressState)
		{
			return true;
		}
		else return false;
	}

}
