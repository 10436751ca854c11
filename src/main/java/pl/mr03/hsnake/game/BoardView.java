package pl.mr03.hsnake.game;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;

import app.game2.GameView;
import pl.mr03.hsnake.TutorialCallback;

/**
 * The tutorial's board: the real game on map level with the first skin and the stored settings.
 * The context is the TutorialCallback that hears of direction events, apples eaten, new rounds and
 * the crash.
 */
public class BoardView extends GameView {

    private final TutorialCallback callback;
    private int applesCounted;

    public BoardView(Context context, AttributeSet attrs, Handler handler, int level) {
        super(context, direction -> ((TutorialCallback) context).showArrowHint(direction), level, 0);
        callback = (TutorialCallback) context;
    }

    /**
     * Starts a fresh round, as GameView's restart does.
     */
    @Override
    public void restart() {
        super.restart();
        applesCounted = 0;
        callback.resetTutorialText();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (; applesCounted < state.getApples(); applesCounted++) {
            callback.advanceTutorialStep();
        }
    }

    @Override
    public void endGame() {
        stopRunning();
        callback.onGameOver(state.getScore(), state.getApples());
    }
}
