/*
 * Plays short game sounds through a SoundPool that exists only while sound is enabled.
 * setEnabled(true) builds the pool and loads the clips once, setEnabled(false) releases it, and
 * each play call does nothing while disabled.
 */
package app.game2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import pl.mr03.hsnake.R;

public class SoundPlayer
{
	private boolean enabled, loaded;
	private SoundPool soundPool;
	private Context context;
	private int coinSound, biteSound, iceSound, cutSound;

	public SoundPlayer (Context context)
	{
		this.enabled = false;
		this.loaded = false;
		this.context = context;
	}

	private void createPool ()
	{
		AudioAttributes attr = new AudioAttributes.Builder ()
						.setUsage (AudioAttributes.USAGE_GAME)
						.setContentType (AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build ();

		soundPool = new SoundPool.Builder ()
					.setAudioAttributes (attr)
					.build ();
	}
	
	private void loadSounds ()
	{
		// The loaded flag keeps repeated enables from building a second pool; releaseSounds clears
		// it so the next enable builds a fresh one.
		if (!loaded)
		{
			createPool ();

			biteSound = soundPool.load (context, R.raw.bite, 1);
			coinSound = soundPool.load (context, R.raw.coin, 1);
			iceSound = soundPool.load (context, R.raw.ice, 1);
			cutSound = soundPool.load (context, R.raw.cut, 1);
			
			this.loaded = true;
		}
	}

	public void playBite ()
	{
		// Arguments are left and right volume, priority 1, no looping and normal playback rate.
		if (this.enabled){ soundPool.play (biteSound, 0.85f, 0.85f, 1, 0, 1);}
	}

	public void playCut ()
	{
		if (this.enabled){ soundPool.play (cutSound, 0.95f, 0.95f, 1, 0, 1);}
	}

	public void playIce ()
	{
		if (this.enabled){ soundPool.play (iceSound, 0.85f, 0.85f, 1, 0, 1);}
	}

	public void releaseSounds ()
	{
		if (loaded)
		{
			soundPool.release ();

			this.loaded = false;
		}
	}

	public void setEnabled (boolean newEnabled)
	{
		this.enabled = newEnabled;

		if (enabled){loadSounds ();}
		else{releaseSounds ();}
	}
}
