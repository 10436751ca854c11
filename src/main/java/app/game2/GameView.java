/*
 * Runs one snake game inside a SurfaceView. A GameThread posts an invalidate and sleeps for the
 * time its FrameLimiter gives; each onDraw updates state while running is true and always redraws.
 * running gates game updates only, so a stopped game still draws its last frame. The view starts
 * stopped; resume or restart start play, and endGame stops it and reports the totals.
 */
package app.game2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.game.GameEventListener;
import app.game.GameSettings;
import app.snake.sprite.Sprite;
import pl.mr03.hsnake.GameActivity;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    protected GameState state;
    private TouchController touch;
    private boolean running;

    private GameActivity activity;
    private GameSettings settings;

    /**
     * The hint overlay is enabled only for relative controls.
     */
    public void applySettings() {
        state.setOptions(
                settings.isSound(), settings.isVibration(),
                settings.getControls() == ControlMode.RELATIVE && settings.isHintEnabled(),
                settings.isClassic());
        touch.setControlMode(settings.getControls());
    }

    public void endGame() {
        stopRunning();

        // send data to activity
        activity.onGameEnd(state.getScore(), state.getApples(), state.getGoldApples());
    }
    
    public void restart() {
        touch.reset();
        state.reset();
        resume();
    }

    public void stopRunning() {
        this.running = false;
    }
    public void resume() {
        this.running = true;
        applySettings();
    }

    public Sprite getSnakeHead(){
        return state.snake.getHead();
    }

    /**
     * The context must be a GameActivity; it also receives the end-of-game callback.
     */
    public GameView(Context context, int mapId, int skinId) {
        this(context, (GameActivity) context, mapId, skinId);
        activity = ((GameActivity) context);
    }

    /**
     * For another host, which hears of the game's end by overriding endGame.
     */
    protected GameView(Context context, GameEventListener listener, int mapId, int skinId) {
        super(context);
        getHolder().addCallback(this);
        this.stopRunning();

        settings = new GameSettings(context);
        state = new GameState(context, mapId, skinId);
        touch = new TouchController(listener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (running) {
            if (state.update(touch)) {
                endGame();
            }
        }
        state.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.onTouch(event, getSnakeHead());
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // SurfaceView skips onDraw by default; this enables it. Each new surface starts a fresh
        // thread.
        this.setWillNotDraw(false);
        renderThread = new GameThread(getHolder(), this);

        renderThread.setRunning(true);
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and waits for the thread to exit before the surface goes; an interrupt is
        // ignored.
        try {
            state.release();
            renderThread.setRunning(false);
            renderThread.join();
        } catch (InterruptedException e) {}
    }

    private GameThread renderThread;

    class GameThread extends Thread {

        /**
         * Separate from GameView.running, so the loop keeps ticking while the game is paused.
         */
        private boolean running = false;
        private GameView view;
        private SurfaceHolder holder;

        public GameThread(SurfaceHolder holder, GameView view) {
            this.view = view;
            this.holder = holder;
        }

        public void setRunning(boolean run) {
            this.running = run;
        }

        @Override
        public void run() {
            // The canvas is locked and posted without drawing; onDraw then runs on the UI thread.
            // The time between markStart and markEnd covers only that lock and post.
            while(running) {
                view.state.timer.markStart();

                Canvas c = null;

                try {
                    c = holder.lockCanvas(null);
                    synchronized (holder) {
                        GameView.this.postInvalidate();
                    }
                } finally {
                    if (c != null) {
                        holder.unlockCanvasAndPost(c);
                    }
                }

                view.state.timer.markEnd();
                try {
                    Thread.sleep(view.state.timer.limit());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
