package app.game2;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.snake.sprite.AppleSprite;
import app.snake.sprite.HeadSprite;
import app.snake.sprite.Sprite;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives a GameView frame by frame, as its render thread would, and reaches into its round. */
public final class GameDriver {

    private GameDriver() {
    }

    public static GameState state(GameView view) {
        return view.state;
    }

    public static HeadSprite head(GameView view) {
        return view.state.snake.getHead();
    }

    public static int length(GameView view) {
        return view.state.snake.getBody().size();
    }

    /** Runs frames until the head enters a new cell; false when it never does. */
    public static boolean step(GameView view) {
        HeadSprite head = head(view);
        int x = head.getGridX(), y = head.getGridY();
        for (int frame = 0; frame < 100; frame++) {
            view.onDraw(new Canvas());
            head = head(view);
            if (head.getGridX() != x || head.getGridY() != y) {
                return true;
            }
        }
        return false;
    }

    /** Runs frames until done holds; false when it doesn't within 3000 frames. */
    public static boolean runUntil(GameView view, BooleanSupplier done) {
        for (int frame = 0; frame < 3000; frame++) {
            view.onDraw(new Canvas());
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static List<AppleSprite> items(GameState state) throws ReflectiveOperationException {
        Field field = GameState.class.getDeclaredField("apples");
        field.setAccessible(true);
        return ((ItemSpawner) field.get(state)).getItems();
    }

    /** Puts the first item on the board in the cell the head enters next. */
    public static Sprite appleAhead(GameView view) throws ReflectiveOperationException {
        HeadSprite head = head(view);
        Sprite apple = items(view.state).get(0);
        int dx = 0, dy = 0;
        switch (head.getDirection()) {
            case RIGHT: dx = 1; break;
            case LEFT: dx = -1; break;
            case DOWN: dy = 1; break;
            case UP: dy = -1; break;
        }
        apple.setX(head.getGridX() + dx);
        apple.setY(head.getGridY() + dy);
        return apple;
    }

    /** Moves every item to the bottom right cell, out of the snake's way. */
    public static void parkItems(GameView view) throws ReflectiveOperationException {
        for (Sprite item : items(view.state)) {
            item.setX(Config.columns - 1);
            item.setY(Config.rows - 1);
        }
    }

    /** A touch at a cell's centre, in the given action. */
    public static void touch(GameView view, int action, float cellX, float cellY) {
        float x = (cellX + 0.5f) * Config.cellSize, y = (cellY + 0.5f) * Config.cellSize;
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
