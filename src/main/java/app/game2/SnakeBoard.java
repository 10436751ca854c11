/*
 * Keeps a snake as a tail sprite, a list of body segments ordered from the tail end to the head
 * end, and a head sprite. move advances every piece one grid cell, animate slides head and tail
 * between their previous and new cells for the frames between moves, and draw paints the pieces. A
 * growth request is stored and applied on the next move, while shrink trims segments from the tail
 * end at once.
 */
package app.game2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.snake.sprite.BodySprite;
import app.snake.sprite.HeadSprite;

import java.util.ArrayList;

public class SnakeBoard implements ItemSource
{
	private ArrayList<BodySprite> segments;
    private HeadSprite head, tail;
	private boolean growPending;
	private boolean justGrew;
    private Paint clearPaint;
    private SpriteCache sprites;

	public SnakeBoard (SpriteCache cache)
	{
		sprites = cache;
		
		clearPaint = new Paint ();
		clearPaint.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.CLEAR));

		// reset builds every sprite from the cache, so the cache must be stored first.
		reset ();
	}
    
    public void reset ()
    {
		growPending = false;
		segments = new ArrayList<> ();
        tail = new HeadSprite (2, 4, sprites, false);

        segments.add (new BodySprite (2, 4, sprites));
        segments.add (new BodySprite (3, 4, sprites));
        segments.add (new BodySprite (4, 4, sprites));

		head = new HeadSprite (5, 4, sprites, true);

		justGrew = false;
    }
    
    public void animate (float moveMul)
    {
		head.animateHead (moveMul);
		// The tail is held still on a step that only grew the snake, since nothing behind the head
		// moved then.
		if (!justGrew){ tail.animateTail (moveMul);}
    }
    
    public void showDeadHead ()
    {
		head.setDeadBitmap ();
    }
    
	public void move (Direction latestDirection)
	{
		head.move (latestDirection);

		justGrew = false;

		// A growth is allowed while fewer than 256 segments exist, and it replaces the rest of the
		// step: body and tail stay put and a new segment fills the head's old cell. At 256 the
		// request stays pending and the snake simply moves.
		if (growPending && (segments.size () < 256))
		{
			this.grow ();
			return;
		}

		// The tail shares the first segment's cell and moves by that segment's direction read
		// before the body moves, so both land in the same cell again.
		tail.move (segments.get (0).getDirection ());
		tail.setTailDirection (segments.get (1).getDirection ());

		// Ascending order matters: each segment takes the direction of the one ahead before that
		// one is shifted, so a turn travels back one segment per step.
		for (int i = 0; i < segments.size () - 1; i++)
			segments.get (i).move (segments.get (i + 1).getDirection ());

		segments.get (segments.size () - 1).move (head.getDirection ());
	}
    
    public void requestGrow ()
    {
		growPending = true;
    }
    
    private void grow ()
    {
		HeadSprite current = this.getHead ();
		// The new segment enters from the old last segment's direction and leaves in the head's,
		// so updateBitmap picks a straight or corner piece.
		BodySprite bodyPart = new BodySprite (current.getPrevGridX (), current.getPrevGridY (), sprites);

		bodyPart.shiftDirection (segments.get (segments.size () - 1).getDirection ());
		bodyPart.shiftDirection (current.getDirection ());
		bodyPart.updateBitmap ();

		segments.add (bodyPart);

		justGrew = true;
		growPending = false;
    }

    public int shrink (int numParts)
    {
		// At least one part is requested, and the loop stops once three segments are left. The
		// return value is the clamped request, not the number removed: with five segments,
		// shrink(4) removes two and returns 4.
		if (numParts < 1){ numParts = 1;}

		int i = 0;

		while (i < numParts && segments.size () > 3)
		{
			tail.setX (segments.get (0).getX ());
			tail.setY (segments.get (0).getY ());
			// Setting each grid coordinate twice leaves the previous cell at the removed segment's
			// cell and the current one at the next segment's, so the tail slides between them; the
			// paired shiftDirection calls set both directions to that next segment's.
			tail.setGridX ((int)segments.get (0).getX ());
			tail.setGridY ((int)segments.get (0).getY ());
			tail.setGridX ((int)segments.get (1).getX ());
			tail.setGridY ((int)segments.get (1).getY ());
			tail.setTailDirection (segments.get (1).getDirection ());

			tail.shiftDirection (segments.get (1).getDirection ());
			tail.shiftDirection (segments.get (1).getDirection ());

			segments.remove (0);

			i++;
		}

		return numParts;
    }
    
    public void draw (Canvas canvas)
    {
		// Only inner segments are drawn; the first and last are skipped, and tail and head are
		// painted last so they lie on top.
		for (int i = 1; i < segments.size () - 1; i++)
		{
			segments.get (i).updateBitmap ();

			segments.get (i).draw (canvas);
		}
		
		tail.draw (canvas);
		head.draw (canvas);
    }
    
    public ArrayList<BodySprite> getBody ()
    {
		return segments;
    }
    
    public HeadSprite getHead ()
    {
		return head;
    }

    public HeadSprite getTail ()
    {
		return tail;
    }

	@Override
	public ArrayList<BodySprite> getItems ()
	{
	    return segments;
	}
}
