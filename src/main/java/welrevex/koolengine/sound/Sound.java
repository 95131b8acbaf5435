/*
 * Plays effects through one lazily built SoundPool and music through one MediaPlayer; the static
 * Context means the latest constructor's Context serves every instance, and one must be built
 * before playing.
 */
package welrevex.koolengine.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound {

static Context _context;

public Sound(Context context)
{
	_context = context;
}

private SoundPool soundPool;
private final HashMap<Integer, Integer> soundIDs = new HashMap<Integer, Integer>();

// Loads the sound into the shared pool once and plays it once loading has finished
public void playSound(int id)
{
	if (soundPool == null)
	{
		// Up to 10 streams; the listener plays each sample once it loads, so a first request is
		// heard from here.
		soundPool = new SoundPool(10, 3, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {			
				soundPool.play(sampleId, 1, 1, 1, 0, 1f);
			}
		});
	}

	// Cached pool sample id for this resource, replayed directly.
	Integer loaded = soundIDs.get(id);
	if (loaded != null)
	{
		soundPool.play(loaded, 1, 1, 1, 0, 1f);
		return;
	}

	soundIDs.put(id, soundPool.load(_context, id, 1));
}

public MediaPlayer mediaPlayer;

public void startMusic(int id, boolean looping)
{
	if (mediaPlayer != null)
	{
		mediaPlayer.release();
	}
	mediaPlayer = MediaPlayer.create(_context, id);
	
	if (looping == true)
	{
		mediaPlayer.setLooping(true);
	}

	mediaPlayer.start();
}

public void stopMusic()
{
	// Requires an earlier startMusic call, as mediaPlayer starts out null.
	mediaPlayer.stop();
}

}
