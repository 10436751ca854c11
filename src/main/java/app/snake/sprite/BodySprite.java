/*
 * A body cell of the snake that steps one cell per move on a wrapping board and picks a straight
 * or corner bitmap from the directions it was entered and left by. Each move pushes the new
 * direction in and travels by the one held before, so a direction given on one step takes effect
 * on the next.
 */
package app.snake.sprite;

import app.game2.Config;
import app.game2.Direction;
import app.game2.SpriteCache;

public class BodySprite extends Sprite
{
    private Direction direction;
    private Direction previousDirection;
    /**
     * HeadSprite reads it to pick head, tail and dead bitmaps.
     */
    public SpriteCache spriteSet;
    
    public BodySprite (int x, int y, SpriteCache spriteSet)
    {
		super (x, y, spriteSet.getBodyBitmap ());
		
		this.spriteSet = spriteSet;
		
		this.direction = Direction.RIGHT;
		this.previousDirection = Direction.RIGHT;
    }
    
    public void move (Direction move)
    {
		shiftDirection (move);
		
		// After the shift, previousDirection is the direction held before this call, and that is
		// the one travelled.
		switch (previousDirection)
		{
			case RIGHT:
				setX (getX () + 1);
				break;
			case LEFT:
				setX (getX () - 1);
				break;
			case DOWN:
				setY (getY () + 1);
				break;
			case UP:
				setY (getY () - 1);
				break;
		}
		
		wrapPosition ();
    }
    
    public void wrapPosition ()
    {
		// Only one cell past an edge is handled, which is all a single step can produce: x equal
		// to columns becomes 0 and -1 becomes columns - 1.
		if (getX () >= Config.columns) setX (0);
		else if (getX () < 0) setX (Config.columns - 1);
		
		if (getY () >= Config.rows) setY (0);
		else if (getY () < 0) setY (Config.rows - 1);
    }
    
    public Direction getDirection ()
    {
		return direction;
    }
    
    public Direction getPreviousDirection ()
    {
		return previousDirection;
    }

    /**
     * Правильно выставляет тип и вид поворота для фрагмента тела
     */
    public void updateBitmap ()
    {
		// previousDirection is the way into the cell and direction is the way out. Equal or
		// opposite pairs get the straight bitmap; a perpendicular pair gets the turned bitmap at a
		// rotation matching that turn.
		switch (previousDirection)
		{
			// The corner bitmap depends only on which two cell edges are joined: right-then-down
			// and up-then-left both link the left and bottom edges, and both use rotation 0.
			case LEFT:
				if (direction == Direction.DOWN)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (-90);
				}
				else if (direction == Direction.UP)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (180);
				}
				else
				{
					this.setBitmap (spriteSet.getBodyBitmap ());
					this.setRotation (180);
				}
				break;

			case RIGHT:
				if (direction == Direction.DOWN)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (0);
				}
				else if (direction == Direction.UP)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (90);
				}
				else
				{
					this.setBitmap (spriteSet.getBodyBitmap ());
					this.setRotation (0);
				}
				break;

			case UP:
				if (direction == Direction.RIGHT)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (-90);
				}
				else if (direction == Direction.LEFT)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (0);
				}
				else
				{
					this.setBitmap (spriteSet.getBodyBitmap ());
					this.setRotation (270);
				}
				break;

			case DOWN:
				if (direction == Direction.RIGHT)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (180);
				}
				else if (direction == Direction.LEFT)
				{
					this.setBitmap (spriteSet.getTurnedBitmap ());
					this.setRotation (90);
				}
				else
				{
					this.setBitmap (spriteSet.getBodyBitmap ());
					this.setRotation (90);
				}
				break;
		}
    }
    
    public void shiftDirection (Direction newDirection)
    {
		// Two calls set both fields at once; grow passes the entry direction and then the exit
		// direction.
		previousDirection = direction;
		direction = newDirection;
    }
}
