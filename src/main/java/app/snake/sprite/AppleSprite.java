/*
 * A board item that records its type and spawn time; items other than plain apples draw a seconds
 * countdown over their cell. The countdown flag is only stored and read back and does not change
 * the number shown.
 */
package app.snake.sprite;

import app.game2.CollectibleType;
import app.game2.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class AppleSprite extends Sprite
{
    private CollectibleType	type;
	private boolean countdownStarted;
	private long spawnTime;
	private Paint textPaint;
	
	public AppleSprite (int x, int y, Bitmap bitmap, CollectibleType itemType)
	{
		super (x, y, bitmap);

		this.type = itemType;
		this.spawnTime = System.currentTimeMillis ();
		this.countdownStarted = false;
		this.textPaint = new Paint ();
		this.textPaint.setColor (Color.WHITE);
		this.textPaint.setTextSize (Config.cellSize / 2);
	}

	@Override
	public void draw (Canvas canvas)
	{
		super.draw (canvas);
		
		if (this.getType () != CollectibleType.APPLE)
		{
			// Elapsed milliseconds are divided in whole seconds, so 3.7 s gives 10 - 3 = 7.
			// drawText takes y as the baseline, so the digits sit just above the cell's top-left
			// corner.
			canvas.drawText (String.valueOf (10 - (int)((System.currentTimeMillis () - this.getSpawnTime ()) / 1000)), this.getX () * Config.cellSize, this.getY () * Config.cellSize, textPaint);
		}
	}

	public boolean isCountdownStarted ()
	{
		return countdownStarted;
	}

	public void resetCountdown ()
	{
		this.countdownStarted = false;
	}

	public long getSpawnTime ()
	{
		return spawnTime;
	}

	public CollectibleType getType ()
	{
	    return type;
	}
	
	public void startCountdown ()
    {
	    countdownStarted = true;
    }
}
