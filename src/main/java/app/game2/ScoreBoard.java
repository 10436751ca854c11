/*
 * Keeps the score and the counts of apples and gold apples, and draws the score in the top row.
 * GameState updates it as fruit is eaten and reads the totals when a game ends.
 */
package app.game2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class ScoreBoard {
    private int score;
    private int level;

    private int appleCount;
    private int goldAppleCount;

    private Paint paint;

    public ScoreBoard(Context context) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize((int)(Board.cellSize * 1.2f));

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/visitor2.ttf");
        paint.setTypeface(tf);
        reset();
    }

    public void addApple() {
        appleCount += 1;
    }
    public void addGoldApple() {
        goldAppleCount += 1;
    }

    /**
     * Any delta below 10, negative ones included, becomes 10. The applied amount is returned for
     * the on-screen pop-up.
     */
    public int addScore(int delta) {
        if (delta < 10) delta = 10;
        score += delta;
        return delta;
    }

    public void draw(Canvas canvas) {
        // The baseline at 0.8 cells keeps the text inside the first row.
        canvas.drawText("SCORE: " + score, 10, (int)(Board.cellSize * 0.8), paint);
    }

    public int getApples() {
        return appleCount;
    }

    public int getGoldApples() {
        return goldAppleCount;
    }
    public int getScore() {
        return score;
    }

    public void reset() {
        score = 0;
        level = 0;
        appleCount = 0;
        goldAppleCount = 0;
    }
}
