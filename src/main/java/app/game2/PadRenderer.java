/*
 * Draws the hint overlay for relative steering. The screen is split at the head's cell centre,
 * across the current heading, into a faintly lightened side and a darkened side. Each side gets
 * the arrow pad for the turn a tap there gives. Pad sizes are set in cells, so Board must be sized
 * first.
 */
package app.game2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.snake.sprite.HeadSprite;
import pl.mr03.hsnake.R;

public class PadRenderer {
    private Paint lightPaint;
    private Paint darkPaint;
    private Paint textPaint;

    private Bitmap rightPad;
    private Bitmap leftPad;
    private Bitmap upPad;
    private Bitmap downPad;

    public PadRenderer(Context context) {
        lightPaint = new Paint();
        // Alpha 10 of 255 leaves both tints barely visible over the board.
        lightPaint.setColor(context.getResources().getColor(R.color.white));
        lightPaint.setAlpha(10);

        darkPaint = new Paint();
        darkPaint.setColor(context.getResources().getColor(R.color.black));
        darkPaint.setAlpha(10);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((int)(Board.cellSize * 2.0f));

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/visitor2.ttf");
        textPaint.setTypeface(tf);
        textPaint.setAlpha(100);

        // Side pads are 2x3 cells and top and bottom pads 3x2.
        rightPad = BitmapFactory.decodeResource(context.getResources(), R.drawable.padr);
        rightPad = Bitmap.createScaledBitmap(rightPad, 2 * Board.cellSize, 3 * Board.cellSize, true);

        leftPad = BitmapFactory.decodeResource(context.getResources(), R.drawable.padl);
        leftPad = Bitmap.createScaledBitmap(leftPad, 2 * Board.cellSize, 3 * Board.cellSize, true);

        upPad = BitmapFactory.decodeResource(context.getResources(), R.drawable.padu);
        upPad = Bitmap.createScaledBitmap(upPad, 3 * Board.cellSize, 2 * Board.cellSize, true);

        downPad = BitmapFactory.decodeResource(context.getResources(), R.drawable.padd);
        downPad = Bitmap.createScaledBitmap(downPad, 3 * Board.cellSize, 2 * Board.cellSize, true);
    }

    public void drawPads(Canvas canvas, Direction current, HeadSprite head) {
        float bx = head.getX();
        float by = head.getY();

        // Clamping the head to one cell from each edge keeps both halves wide enough for a pad.
        if (bx < 1) {
            bx = 1;
        } else if (bx > Board.columns - 2) {
            bx = Board.columns - 2;
        }

        if (by < 1) {
            by = 1;
        } else if (by > Board.rows - 2) {
            by = Board.rows - 2;
        }

        // While moving vertically the only turns are left and right, so the split is vertical.
        if (current == Direction.DOWN || current == Direction.UP) {
            // vertical split
            canvas.drawRect(0, 0, bx * Board.cellSize + (Board.cellSize / 2), Board.boardHeight, lightPaint);

            canvas.drawRect(bx * Board.cellSize + (Board.cellSize / 2), 0, Board.boardWidth, Board.boardHeight, darkPaint);

            // Example: cellSize 66, bx 10, width 2310. The split is at 693; leftPad starts at 330
            // - 66 = 264, and rightPad at 660 + 825 - 33 = 1452.
            canvas.drawBitmap(leftPad, (bx * Board.cellSize) / 2.0f - Board.cellSize, Board.boardHeight / 2 - Board.cellSize, null);
            canvas.drawBitmap(rightPad, bx * Board.cellSize + (Board.boardWidth - bx * Board.cellSize) / 2.0f - Board.cellSize / 2, Board.boardHeight / 2 - Board.cellSize, null);
        } else {
            // horizontal split
            canvas.drawRect(0, 0, Board.boardWidth, by * Board.cellSize + (Board.cellSize / 2), lightPaint);

            canvas.drawRect(0, by * Board.cellSize + (Board.cellSize / 2), Board.boardWidth, Board.boardHeight, darkPaint);

            canvas.drawBitmap(upPad, (Board.boardWidth / 2) - Board.cellSize - Board.cellSize / 2, (by * Board.cellSize) / 2.0f - Board.cellSize, null);
            canvas.drawBitmap(downPad, (Board.boardWidth / 2) - Board.cellSize - Board.cellSize / 2, by * Board.cellSize + (Board.boardHeight - by * Board.cellSize) / 2.0f - Board.cellSize / 2, null);
        }
    }
}
