/*
 * Wraps a SharedPreferences file named after the app for saving and loading ints, strings and
 * floats, plus a shared Random. All state is static but set only by the constructor, so one
 * instance must be built before any static call.
 */
package welrevex.koolengine.system;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class System {

	static String _appName;
	public static SharedPreferences savedData;
	public static SharedPreferences.Editor savedDataEditor;
	
	public static Random random = new java.util.Random();
	
	public System(String app_name, Context context)
	{
		_appName = app_name;

		savedData = context.getSharedPreferences(app_name, 0);
		savedDataEditor = context.getSharedPreferences(_appName, 0).edit();					
	}

	// Returns a value between 1 and range inclusive
	public static int getRandomInt(int range)
	{
		// range must be positive, or nextInt throws; range 6 gives 1 to 6.
		return random.nextInt(range) + 1;
	}
	
	public static void saveInt(String key, int value)
	{
		// Keys get a prefix, so app "game" and key "score" store under "game.saveddata.score";
		// commit writes synchronously.
		savedDataEditor.putInt(_appName + ".saveddata." + key, value);
		savedDataEditor.commit();
	}	
	
	public static int loadInt(String key)
	{		
		// A key never saved loads as 0.
		return savedData.getInt(_appName + ".saveddata." + key, 0);		
	}	
	
	public static void saveString(String key, String value)
	{
		savedDataEditor.putString(_appName + ".saveddata." + key, value);
		savedDataEditor.commit();
	}
	
	public static String loadString(String key)
	{
		return savedData.getString(_appName + ".saveddata." + key, "");	
	}
	
	public static void saveFloat(String key, float value)
	{
		savedDataEditor.putFloat(_appName + ".saveddata." + key, value);
		savedDataEditor.commit();
	}
	
	public static float loadFloat(String key)
	{
		return savedData.getFloat(_appName + ".saveddata." + key, 0);	
	}	
}
