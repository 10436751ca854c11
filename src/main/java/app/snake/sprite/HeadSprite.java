/*
 * A BodySprite used for both the head and the tail, chosen by a flag, that keeps an integer grid
 * cell and the cell it came from next to its float drawing position. move snaps it to the new
 * cell, and animateHead or animateTail then move the float position and angle from the previous
 * cell toward the new one as the step fraction grows from 0 to 1. While a turn is in progress the
 * angle is not a multiple of 90, and draw swings the bitmap around a cell corner instead of its
 * center.
 */
package app.snake.sprite;

import app.game2.Config;
import app.game2.Direction;
import app.game2.SpriteCache;

import android.graphics.Canvas;

public class HeadSprite extends BodySprite
{
    /**
     * Grid fields hold whole cells; the previous cell is where animation starts and may lie one
     * step outside the board after a wrap.
     */
    private int gridX, gridY;
    private int prevGridX, prevGridY;
    /**
     * Set by the board from the second segment's direction; animateTail and the tail branches of
     * draw turn toward it.
     */
    private Direction tailDirection;
    private boolean head;
	
	public HeadSprite (int x, int y, SpriteCache spriteSet, boolean isHead)
	{
		super (x, y, spriteSet);

		this.gridX = x;
		this.gridY = y;
		// The previous cell starts one to the left, matching the RIGHT direction set by
		// BodySprite, so the first animation slides in from the left.
		this.prevGridX = (x - 1);
		this.prevGridY = y;

		this.hide ();
		head = isHead;
		if (head)
		{
			setBitmap (spriteSet.getHeadBitmap ());
		}
		else
		{
			setBitmap (spriteSet.getTailBitmap ());
		}
	}

	public void setDeadBitmap ()
	{
		this.setBitmap (spriteSet.getDeadBitmap ());
	}

    public void setGridX (int gridX)
    {
		// Every call shifts the current value into the previous one, even when the value is
		// unchanged.
		prevGridX = this.gridX;
		this.gridX = gridX;
    }
    
    public void setGridY (int gridY)
    {
		prevGridY = this.gridY;
		this.gridY = gridY;
    }
    
    public void setTailDirection (Direction tail)
    {
		tailDirection = tail;
    }

	@Override
	public void draw (Canvas canvas)
	{
		// Mid-turn: the sprite is rotated around a corner of its previous cell
		if (this.getRotation () % 90 != 0)
		{
			// Rotations of exactly 0, 90, 180, 270 or 360 fall through to the plain centered draw,
			// so frames inside a turn reach here. The head branches key on the direction it left,
			// the tail branches on tailDirection.
			if (head)
			{
				switch (this.getDirection ())
				{
					case RIGHT:
						if (this.getPreviousDirection () == Direction.UP)
						{
							// The pivot is the corner the old and new cells share, here the old
							// cell's bottom-right, and the bitmap sits in the new cell.
							// animateHead gives 270 at the step start, which swings that cell back
							// onto the old one, and 360 at the end, which leaves it in place.
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);
							
							// Rotating back by the same angle about the same pivot restores the
							// canvas for whatever is drawn next.
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							return;
						}
						else if (this.getPreviousDirection () == Direction.DOWN)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							return;
						}
						break;
					case DOWN:
						if (this.getPreviousDirection () == Direction.RIGHT)
						{
							// Here the bitmap is placed in the old cell instead: 0 degrees at the
							// start leaves it there, and 90 at the end turns it about the old
							// cell's bottom-left corner into the cell below.
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							return;
						}
						else if (this.getPreviousDirection () == Direction.LEFT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							return;
						}
						break;
					case LEFT:
						if (this.getPreviousDirection () == Direction.UP)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);
							
							return;
						}
						else if (this.getPreviousDirection () == Direction.DOWN)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							// Draw offsets differ per branch because each placement must land on
							// the old cell at the starting angle; here 90 degrees about the old
							// cell's top-left corner maps the cell above onto it.
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () - 1) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							return;
						}
						break;
					case UP:
						if (this.getPreviousDirection () == Direction.RIGHT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							return;
						}
						else if (this.getPreviousDirection () == Direction.LEFT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () - 1) * Config.cellSize, null);
							
							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);
							
							return;
						}
						break;
				}
			}
			else
			{
				
				// The tail branches mirror the head ones but pair the current direction with
				// tailDirection, matching animateTail, whose angle starts at the direction moved
				// and ends at tailDirection.
				switch (this.getDirection ())
				{
					case RIGHT:
						if (this.getTailDirection () == Direction.UP)
						{
							// For a tail moving right toward UP, the bitmap starts in the old
							// cell, and -90 degrees about its top-right corner carries it into the
							// cell to the right.
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							return;
						}
						else if (this.getTailDirection () == Direction.DOWN)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							return;
						}
						break;
					case DOWN:
						if (this.getTailDirection () == Direction.RIGHT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							return;
						}
						else if (this.getTailDirection () == Direction.LEFT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () - 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							return;
						}
						break;
					case LEFT:
						if (this.getTailDirection () == Direction.UP)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () - 1) * Config.cellSize,
									(this.getPrevGridY () - 1) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							return;
						}
						else if (this.getTailDirection () == Direction.DOWN)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () - 1) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 1) * Config.cellSize);

							return;
						}
						break;
					case UP:
						if (this.getTailDirection () == Direction.RIGHT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () - 1) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							return;
						}
						else if (this.getTailDirection () == Direction.LEFT)
						{
							canvas.rotate (this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

							canvas.drawBitmap (this.getBitmap (),
									(this.getPrevGridX () - 1) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize, null);

							canvas.rotate (-this.getRotation (),
									(this.getPrevGridX () + 0) * Config.cellSize,
									(this.getPrevGridY () + 0) * Config.cellSize);

						}
						break;
				}
			}
			// When the directions match no branch, nothing is drawn this frame.
			return;
		}

		super.draw (canvas);
	}

	@Override
	public void move (Direction move)
	{
		// Unlike BodySprite.move, the sprite travels by the new direction at once.
		this.shiftDirection (move);
		
		switch (move)
		{
			case RIGHT:
				this.setGridX (this.getGridX () + 1);
				// Setting the unchanged axis too copies it into the previous cell, so the previous
				// cell is exactly one step behind rather than keeping a value from an older move.
				this.setGridY (this.getGridY ());
				break;
			case LEFT:
				this.setGridX (this.getGridX () - 1);
				this.setGridY (this.getGridY ());
				break;
			case DOWN:
				this.setGridX (this.getGridX ());
				this.setGridY (this.getGridY () + 1);
				break;
			case UP:
				this.setGridX (this.getGridX ());
				this.setGridY (this.getGridY () - 1);
				break;
		}
		
		// The float position snaps to the new cell; the animate methods then pull it back toward
		// the previous cell for the frames of this step.
		this.setX (this.getGridX ());
		this.setY (this.getGridY ());
		
		this.wrapPosition ();
	}

	@Override
	public void wrapPosition ()
	{
		// Both the float position and the integer grid cell are wrapped to the board. The previous
		// cell moves with them, just past the edge the sprite comes in from, so the animate methods
		// slide it in from there.
		super.wrapPosition ();
		
		// For example, with 20 columns a head moving right from cell 19 reaches 20, is set to 0,
		// and gets previous cell -1, so it slides in from just off the left edge. setGridX also
		// writes prevGridX, which is why prevGridX is overwritten afterwards.
		if (this.getGridX () >= Config.columns) { this.setGridX (0); prevGridX = -1; }
		else if (this.getGridX () < 0) { this.setGridX (Config.columns - 1); prevGridX = Config.columns; }
		
		if (this.getGridY () >= Config.rows) { this.setGridY (0); prevGridY = -1; }
		else if (this.getGridY () < 0) { this.setGridY (Config.rows - 1); prevGridY = Config.rows; }
	}

	@Override
	public void updateBitmap ()
	{
		// Head and tail keep a single bitmap each; their facing comes from rotation, not from
		// straight or corner pieces.
		if (head)
		{
			this.setBitmap (spriteSet.getHeadBitmap ());
		}
		else
		{
			this.setBitmap (spriteSet.getTailBitmap ());
		}
	}

	/**
	 * Only the axis of travel is interpolated, because the other already equals the grid cell from
	 * move. Straight travel uses fixed angles of 0, 90, 180 and 270 for right, down, left and up,
	 * and a turn moves 90 degrees from the old direction's angle to the new one's.
	 */
	public void animateHead (float moveMul)
	{
		switch (this.getDirection ())
		{
			case RIGHT:
				this.setX (this.getPrevGridX () + moveMul);
				if (this.getPreviousDirection () == Direction.UP)
				{
					// Up is written as 270 and right is reached as 360, so the angle rises by 90
					// instead of falling by 270; at moveMul 0.5 it is 315.
					this.setRotation (270 + (90 * moveMul));
				}
				else if (this.getPreviousDirection () == Direction.DOWN)
				{
					this.setRotation (90 - (90 * moveMul));
				}
				else
				{
					this.setRotation (0);
				}
				break;
			case LEFT:
				this.setX (this.getPrevGridX () - moveMul);
				if (this.getPreviousDirection () == Direction.UP)
				{
					this.setRotation (270 - (90 * moveMul));
				}
				else if (this.getPreviousDirection () == Direction.DOWN)
				{
					this.setRotation (90 + (90 * moveMul));
				}
				else
				{
					this.setRotation (180);
				}
				break;
			case DOWN:
				this.setY (this.getPrevGridY () + moveMul);
				if (this.getPreviousDirection () == Direction.RIGHT)
				{
					this.setRotation (0 + (90 * moveMul));
				}
				else if (this.getPreviousDirection () == Direction.LEFT)
				{
					this.setRotation (180 - (90 * moveMul));
				}
				else
				{
					this.setRotation (90);
				}
				break;
			case UP:
				this.setY (this.getPrevGridY () - moveMul);
				if (this.getPreviousDirection () == Direction.RIGHT)
				{
					// Starting from 360 rather than 0 keeps this turn at 90 degrees: 360 down to
					// 270.
					this.setRotation (360 - (90 * moveMul));
				}
				else if (this.getPreviousDirection () == Direction.LEFT)
				{
					this.setRotation (180 + (90 * moveMul));
				}
				else
				{
					this.setRotation (270);
				}
				break;
		}
	}

	/**
	 * Unlike the head, the tail starts at the angle of the direction it moves and turns toward
	 * tailDirection; moving right with tailDirection DOWN goes from 0 to 90.
	 */
	public void animateTail (float moveMul)
	{
		switch (this.getDirection ())
		{
			case RIGHT:
				this.setX (this.getPrevGridX () + moveMul);
				if (this.getTailDirection () == Direction.UP)
				{
					// Turning toward up goes from 0 to -90, which draws the same as 270 but keeps
					// the turn at 90 degrees.
					this.setRotation (0 - (90 * moveMul));
				}
				else if (this.getTailDirection () == Direction.DOWN)
				{
					this.setRotation (0 + (90 * moveMul));
				}
				else
				{
					this.setRotation (0);
				}
				break;
			case LEFT:
				this.setX (this.getPrevGridX () - moveMul);
				if (this.getTailDirection () == Direction.UP)
				{
					this.setRotation (180 + (90 * moveMul));
				}
				else if (this.getTailDirection () == Direction.DOWN)
				{
					this.setRotation (180 - (90 * moveMul));
				}
				else
				{
					this.setRotation (180);
				}
				break;
			case DOWN:
				this.setY (this.getPrevGridY () + moveMul);
				if (this.getTailDirection () == Direction.RIGHT)
				{
					this.setRotation (90 - (90 * moveMul));
				}
				else if (this.getTailDirection () == Direction.LEFT)
				{
					this.setRotation (90 + (90 * moveMul));
				}
				else
				{
					this.setRotation (90);
				}
				break;
			case UP:
				this.setY (this.getPrevGridY () - moveMul);
				if (this.getTailDirection () == Direction.RIGHT)
				{
					// This runs from 270 up to 360, the counterpart of the 0 to -90 case.
					this.setRotation (270 + (90 * moveMul));
				}
				else if (this.getTailDirection () == Direction.LEFT)
				{
					this.setRotation (270 - (90 * moveMul));
				}
				else
				{
					this.setRotation (270);
				}
				break;
		}
	}

	public int getGridX ()
	{
		return gridX;
	}
	
	public int getGridY ()
	{
		return gridY;
	}
	
	public int getPrevGridX ()
	{
		return prevGridX;
	}
	
	public int getPrevGridY ()
	{
		return prevGridY;
	}
	
	public Direction getTailDirection ()
	{
		return tailDirection;
	}

	public boolean isHead ()
	{
	    return head;
	}
}
