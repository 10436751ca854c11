/*
 * Sizes the play grid from the physical display and composes bitmaps for the snake's two end
 * segments. The constructor sets cellSize, columns, rows, boardWidth and boardHeight, which other
 * classes read statically as Board.*, so a Board must exist before they are built. hasPartAt and
 * findFruitAt test a sprite's cell against the items of an ItemSource. drawPart gives a segment a
 * copy of its bitmap with part of its neighbour's cell erased.
 */
package app.game2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

import app.snake.sprite.AppleSprite;
import app.snake.sprite.BodySprite;
import app.snake.sprite.HeadSprite;
import app.snake.sprite.Sprite;

public class Board extends Config {

    private Canvas canvas;
    private Bitmap evenBitmap;
    private Bitmap oddBitmap;
    private Paint paint;

    public static int boardHeight;
    public static int boardWidth;

    public Board(Context context, boolean isMicroCell){
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;

        // Subtract the cutout's safe insets so the grid fits the usable area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout dc = display.getCutout();
            if (dc != null) {
                width -= dc.getSafeInsetLeft() + dc.getSafeInsetRight();
                height -= dc.getSafeInsetTop() + dc.getSafeInsetBottom();
            }
        }

        // cell size determines the environment
        if (isMicroCell) {
            cellSize = (int) (height / 20.0f);
        } else {
            cellSize = (int)(height / 16.0f);
        }

        // make cell size even
        if (cellSize % 2 == 1) cellSize--;

        // Example: a 2340x1080 screen without micro cells gives 1080/16 = 67.5, then 67, then 66;
        // that is 35 columns and 16 rows, a 2310x1056 board.
        columns = width / cellSize;
        rows = height / cellSize;

        boardWidth = columns * cellSize;
        boardHeight = rows * cellSize;

        // CLEAR makes every rect drawn with this paint erase pixels to transparent.
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        evenBitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_4444);
        oddBitmap = Bitmap.createBitmap(cellSize, cellSize, Bitmap.Config.ARGB_4444);

        canvas = new Canvas();
    }

    /**
     * Returns true at the first visible item on the sprite's exact x and y; hidden items are
     * skipped, and an empty source gives false.
     */
    public boolean hasPartAt(ItemSource items, Sprite sprite) {
        for(Sprite item : items.getItems()) {
            if (item.isVisible() && item.getY() == sprite.getY() && item.getX() == sprite.getX()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only the exact class AppleSprite and starts that apple's countdown before returning
     * it, so this is not a pure lookup.
     */
    public AppleSprite findFruitAt(ItemSource items, Sprite sprite) {
        for(Sprite item : items.getItems()) {
            if (item.isVisible() && item.getY() == sprite.getY() && item.getX() == sprite.getX() && item.getClass() == AppleSprite.class) {
                AppleSprite apple = (AppleSprite)item;
                apple.startCountdown();
                return apple;
            }
        }
        return null;
    }

    /**
     * GameState passes even=true for the head end and false for the tail end. Repeating a parity
     * overwrites the bitmap an earlier body now shows.
     */
    public void drawPart(BodySprite body, HeadSprite head, boolean even) {
        body.updateBitmap();

        if (even) {
            canvas.setBitmap(evenBitmap);
        } else {
            canvas.setBitmap(oddBitmap);
        }

        canvas.drawRect(0, 0, cellSize, cellSize, paint);
        canvas.drawBitmap(body.getBitmap(), 0, 0, null);

        // Undo body's rotation, then turn by the neighbour's rotation about its cell centre in
        // body-local coordinates; a neighbour one cell right pivots at (1.5, 0.5) cells.
        canvas.rotate(-body.getRotation(), cellSize / 2, cellSize / 2);
        canvas.rotate(head.getRotation(), cellSize * (head.getX() - body.getX()) + cellSize / 2, cellSize * (head.getY() - body.getY()) + cellSize / 2);

        // Only the part of this 80%-wide strip inside the one-cell bitmap is erased.
        if (head.isHead()) {
            canvas.drawRect(cellSize * (head.getX() - body.getX()) + cellSize * 0.2f, cellSize * (head.getY() - body.getY()),
                    cellSize * (head.getX() - body.getX()) + cellSize, cellSize * (head.getY() - body.getY()) + cellSize, paint);
        } else {
            canvas.drawRect(cellSize * (head.getX() - body.getX()), cellSize * (head.getY() - body.getY()),
                    cellSize * (head.getX() - body.getX()) + cellSize * 0.8f, cellSize * (head.getY() - body.getY()) + cellSize, paint);
        }

        // Reverse both rotations so the shared canvas matrix is reset for the next call.
        canvas.rotate(-head.getRotation(), cellSize * (head.getX() - body.getX()) + cellSize / 2, cellSize * (head.getY() - body.getY()) + cellSize / 2);
        canvas.rotate(body.getRotation(), cellSize / 2, cellSize / 2);

        if (even) {
            body.setBitmap(evenBitmap);
        } else {
            body.setBitmap(oddBitmap);
        }
    }
}
