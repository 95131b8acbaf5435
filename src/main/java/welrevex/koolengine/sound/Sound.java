package welrevex.koolengine.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Sound {

static Context _context;

public Sound(Context context)
{
	_context = context;
}

// Loads the sound into a new pool and plays it once loading has finished
public void playSound(int id)
{
	final int soundID;
	
	SoundPool soundPool = new SoundPool(10, 3, 0);
	soundID = soundPool.load(_context, id, 1);		

	// Playing waits for this callback because SoundPool cannot play a sample before loading
	// completes.
	soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		public void onLoadComplete(SoundPool soundPool, int sampleId,
				int status) {			
			soundPool.play(soundID, 1, 1, 1, 0, 1f);
		}
	});
}

public MediaPlayer mediaPlayer;

public void startMusic(int id, boolean looping)
{
	mediaPlayer = MediaPlayer.create(_context, id);
	
	if (looping == true)
	{
		mediaPlayer.setLooping(true);
	}

	mediaPlayer.start();
}

public void stopMusic()
{
	// Requires a prior startMusic call; until then mediaPlayer is null.
	mediaPlayer.stop();
}

}
