/*
 * Draws one short text at a board position that fades from opaque to invisible over 1.5 seconds
 * after show; draw must run every frame, and a new show restarts the fade with the new text and
 * position.
 */
package app.game2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class FloatingText {
	private long startTime = 0;
	private Paint paint;
	private String text;
	private int textX, textY;
	
	public FloatingText(GameState gameState){
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(Config.cellSize);
		paint.setTypeface(Typeface.createFromAsset(gameState.context.getAssets(), "fonts/visitor2.ttf"));
	}
	
	public void show(String text, int x, int y) {
		this.textX = x;
		this.textY = y;
		this.text = text;
		startTime = System.currentTimeMillis();
	}
	
	// fades the text out over 1.5 seconds
	public void draw (Canvas c){
		if (System.currentTimeMillis() - startTime < 1500){
			// Alpha falls linearly with elapsed time, e.g. 750 ms gives 255*(1-0.5)=127.
			paint.setAlpha((int)(255*(1f - (System.currentTimeMillis() - startTime)/1500f)));
			c.drawText(text, textX, textY, paint);
		}
	}
}
