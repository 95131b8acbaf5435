/*
 * Tracks whether a touch lies inside an inclusive rectangle and reports the touch position
 * relative to its top-left corner while pressed, working like KButton without a trigger.
 */
package welrevex.koolengine.system;

public class KPlate {

	int _left = 0;
	int _top = 0;
	int _right = 0;
	int _bottom = 0;
	
	public KPlate(int left, int top, int right, int bottom)
	{
		_left = left;
		_top = top;
		_right = right;
		_bottom = bottom;
	}
	
	public void press(int x, int y)
	{
		if (x >= _left && x <= _right && y >= _top && y <= _bottom )
		{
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
		// A release outside the rectangle leaves _pressState set.
		if (x >= _left && x <= _right && y >= _top && y <= _bottom )
		{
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
	
	public int getX(int x)
	{
		// Returns the offset from _left only while pressed and inside; e.g. _left 100, x 130 gives
		// 30, while 0 means either the left edge or no valid press.
		if (x <= _right && x >= _left )
		{
			if (_pressState == true)
			{
				return x - _left;
			}
		}
		return 0;
	}
	
	public int getY(int y)
	{
		if (y >= _top && y <= _bottom )
		{
			if (_pressState == true)
			{
				return y - _top;
			}
		}
		return 0;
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
