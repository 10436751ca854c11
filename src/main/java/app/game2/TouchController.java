/*
 * Turns touches into a queued direction that takes effect only when GameState calls advance once
 * per step. Later touches in one step overwrite earlier ones. Each branch turns only across the
 * current axis, so a reversal is never queued. Relative, pad and swipe modes read different
 * gestures, and the pad layout comes from Board's static size.
 */
package app.game2;

import android.view.MotionEvent;

import app.game.GameEventListener;
import app.snake.sprite.Sprite;

public class TouchController {
    private Direction queued;
    private Direction current;
    private ControlMode mode;
    private GameEventListener listener;

    // pad control areas
    private int leftLimit;
    private int rightLimit;
    private int halfHeight;

    private int lastX;
    private int lastY;
    private long lastTime;

    public TouchController(GameEventListener listener) {
        this.setControlMode(ControlMode.RELATIVE);
        this.listener = listener;

        // Pads: left and right 20% strips turn sideways, and the middle band turns up or down by
        // screen half.
        leftLimit = (int) (Board.boardWidth * 0.2);
        rightLimit = (int) (Board.boardWidth * 0.8);
        halfHeight = (int) (Board.boardHeight * 0.5);
        
        reset();
    }

    private void steerRelative(int tx, int ty, Sprite head) {

        // Taps within 1.5 cells of the top or left are moved off-board to -1, and near the far
        // edges to just past the board. With cellSize 66 and the head in column 0, a tap at x=60
        // becomes LEFT instead of RIGHT.
        if (tx < (Board.cellSize / 2) + Board.cellSize) {
            tx = -1;
        } else if (tx > Board.columns * Board.cellSize - (Board.cellSize / 2)) {
            tx = Board.boardWidth + 1;
        }
        if (ty < (Board.cellSize / 2) + Board.cellSize) {
            ty = -1;
        } else if (ty > Board.rows * Board.cellSize - (Board.cellSize / 2)) {
            ty = Board.boardHeight + 1;
        }
        
        if (current == Direction.UP || current == Direction.DOWN) {
            if (tx < head.getX() * Board.cellSize + (Board.cellSize / 2))
                queued = Direction.LEFT;
            else
                queued = Direction.RIGHT;
        } else if (current == Direction.LEFT || current == Direction.RIGHT) {
            if (ty < head.getY() * Board.cellSize + (Board.cellSize / 2))
                queued = Direction.UP;
            else
                queued = Direction.DOWN;
        }
    }

    private void steerPads(int tx, int ty) {
        // Taps exactly on a limit, or in a zone that doesn't fit the current axis, do nothing.
        // Accepted turns are also passed to the listener.
        if (tx > leftLimit && tx < rightLimit && ty < halfHeight && (current == Direction.LEFT || current == Direction.RIGHT)) {
            queued = Direction.UP;
            listener.onEvent(Direction.UP);
        } else if (tx > leftLimit && tx < rightLimit && ty > halfHeight && (current == Direction.LEFT || current == Direction.RIGHT)) {
            queued = Direction.DOWN;
            listener.onEvent(Direction.DOWN);
        } else if (tx < leftLimit && (current == Direction.UP || current == Direction.DOWN)) {
            queued = Direction.LEFT;
            listener.onEvent(Direction.LEFT);
        } else if (tx > rightLimit && (current == Direction.UP || current == Direction.DOWN)) {
            queued = Direction.RIGHT;
            listener.onEvent(Direction.RIGHT);
        }
    }

    private void startSwipe(int x, int y) {
        lastX = x;
        lastY = y;
        lastTime = System.currentTimeMillis();
    }

    private void continueSwipe(int x, int y) {
        // Samples at most every 50 ms and needs more than 10 px along the larger axis. Moving from
        // x=500 to 470 queues LEFT while going vertically. Equal deltas are ignored, and the
        // reference point moves on every sample.
        if (System.currentTimeMillis() - lastTime > 50) {
            lastTime = System.currentTimeMillis();
            if (Math.abs(lastX - x) > Math.abs(lastY - y)) {
                if (lastX - x > 10 && (current == Direction.UP || current == Direction.DOWN)) {
                    queued = Direction.LEFT;
                } else if (lastX - x < -10 && (current == Direction.UP || current == Direction.DOWN)) {
                    queued = Direction.RIGHT;
                }
            } else if (Math.abs(lastX - x) < Math.abs(lastY - y)) {
                if (lastY - y > 10 && (current == Direction.LEFT || current == Direction.RIGHT)) {
                    queued = Direction.UP;
                } else if (lastY - y < -10 && (current == Direction.LEFT || current == Direction.RIGHT)) {
                    queued = Direction.DOWN;
                }
            }
            lastX = x;
            lastY = y;
        }
    }

    public Direction getDirection() {
        return current;
    }

    /**
     * Promotes the queued turn; until another touch, the next step keeps this heading.
     */
    public Direction advance() {
        current = queued;
        return current;
    }

    public void reset() {
        current = Direction.RIGHT;
        queued = Direction.RIGHT;
    }

    public void setControlMode(ControlMode mode) {
        this.mode = mode;
    }

    public void onTouch(MotionEvent event, Sprite head) {

        // Relative and pad modes act only on the first finger down. Swipes follow pointer 0
        // through moves.
        switch (mode) {
            case RELATIVE:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    steerRelative((int) event.getX(), (int) event.getY(), head);
                }
                break;

            case PADS:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    steerPads((int) event.getX(), (int) event.getY());
                }
                break;

            case SWIPES:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startSwipe((int) event.getX(0), (int) event.getY(0));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    continueSwipe((int) event.getX(0), (int) event.getY(0));
                }
                break;
        }
    }
}
