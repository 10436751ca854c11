/*
 * Base drawable: a bitmap with a rotation in degrees, placed by a cell position stored as floats
 * so it can sit between cells while animating. draw scales the position by Config.cellSize to get
 * pixels.
 */
package app.snake.sprite;

import app.game2.Config;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite
{
	private Bitmap bitmap;
    private float x, y, rotation;
    private boolean visible;
    
    public Sprite (int x, int y, Bitmap bitmap)
    {
		this.x = x;
		this.y = y;
		this.bitmap = bitmap;
		this.rotation = 0;
		this.show ();
    }
    
    public void draw (Canvas canvas)
    {
		// A non-zero angle turns the canvas about the cell's center before drawing and back by the
		// same angle afterwards, so later sprites see an unrotated canvas; zero skips both calls.
		if (this.getRotation () != 0)
		{
			canvas.rotate (this.getRotation (),
					this.getX () * Config.cellSize + Config.cellSize / 2,
					this.getY () * Config.cellSize + Config.cellSize / 2);
		}
		
		canvas.drawBitmap (this.getBitmap (), this.getX () * Config.cellSize, this.getY () * Config.cellSize, null);
		
		if (this.getRotation () != 0)
		{
			canvas.rotate (-this.getRotation (),
					this.getX () * Config.cellSize + Config.cellSize / 2,
					this.getY () * Config.cellSize + Config.cellSize / 2);
		}
    }
    
    public Bitmap getBitmap ()
    {
		return bitmap;
    }
    
    public float getRotation ()
    {
		return rotation;
    }

    public float getX ()
    {
		return x;
    }
    
    public float getY ()
    {
		return y;
    }
    
    public boolean isVisible ()
    {
		return visible;
    }
    
    public void show ()
    {
		visible = true;
    }
    
    public void setBitmap (Bitmap newBitmap)
    {
		bitmap = newBitmap;
    }
    
    public void hide ()
    {
		visible = false;
    }
    
    /**
     * Degrees, clockwise as Canvas.rotate applies them; values outside 0 to 360 are used as given.
     */
    public void setRotation (float newRotation)
    {
		rotation = newRotation;
    }
    
    public void setX (float newX)
    {
		x = newX;
    }
    
    public void setY (float newY)
    {
		y = newY;
    }
}
