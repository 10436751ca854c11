/*
 * Wraps the system vibrator behind an on/off switch: setEnabled fetches the service once,
 * vibrateShort and vibrateLong buzz for 50 and 700 ms only while enabled, and stopVibrator cancels
 * any vibration.
 */
package app.game2;

import android.content.Context;
import android.os.Vibrator;

public class VibrationController
{
	private boolean enabled, initialized;
	private Context context;
	private Vibrator vibrator; 
	
	public VibrationController (Context context)
	{
		this.enabled = false;
		this.initialized = false;
		this.context = context;
	}

	private void initVibrator ()
	{
		if (!initialized)
		{
			vibrator = (Vibrator)context.getSystemService (Context.VIBRATOR_SERVICE);

			this.initialized = true;
		}
	}

	public void stopVibrator ()
	{
		if (initialized)
		{
			vibrator.cancel ();

			this.initialized = false;
		}
	}
	
	public void setEnabled (boolean newEnabled)
	{
		this.enabled = newEnabled;

		// The service is fetched whether the flag turns on or off, and again after stopVibrator
		// clears initialized.
		if (!initialized){initVibrator ();}
	}
	
	public void vibrateShort ()
	{
		if (enabled)
		{
			vibrator.vibrate (50);
		}
	}

	public void vibrateLong ()
	{
		if (enabled)
		{
			vibrator.vibrate (700);
		}
	}
}
