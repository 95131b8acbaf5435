/*
 * Axis-aligned rectangle test on world coordinates.
 */
package welrevex.codenamefin.System;

public class SpaceTool {
	float _x;
	float _y;
	float _ex;
	float _ey;
	public SpaceTool (float x, float y, float ex, float ey){
		_x = x;
		_y = y;
		_ex = ex;
		_ey = ey;
	}
	
	/**
	 * Covers -1.5 to 3 on both axes.
	 */
	public SpaceTool (){ //big area
		_x = -1.5f;
		_y = -1.5f;
		_ex = 3f;
		_ey = 3f;
	}
	
	/**
	 * Bounds are inclusive start and end coordinates, not sizes; (3, 0) passes.
	 */
	boolean allowing (float x, float y){
		if (x >= _x)
			if (y >= _y)
				if (x <= _ex)
					if (y <= _ey)
						return true;
		return false;
	}
}
