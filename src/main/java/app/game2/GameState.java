/*
 * Owns every game part and advances them one frame at a time. update moves the snake when timer
 * progress reaches a full step, then checks collisions and fruit. draw paints layers back to
 * front, with walls in front of everything. Board is built first, since the other parts size
 * themselves from its static cell values.
 */
package app.game2;

import android.content.Context;
import android.graphics.Canvas;

import app.snake.sprite.AppleSprite;

public class GameState {

    Context context;
    Board board;

    SnakeBoard snake;
    private ItemSpawner apples;
    private ScoreBoard score;
    Walls walls;

    FrameLimiter timer;

    private boolean over;
    private Direction lastDirection;

    private SoundPlayer soundPlayer;
    private VibrationController vibration;
    private PadRenderer padRenderer;

    private boolean showHint = false;
    private boolean classic = true;

    public GameState(Context context, int mapId, int skinId) {
        this.context = context;

        // Maps with an id above 6 use the smaller 1/20-height cells.
        board = new Board(context, mapId > 6);

        SpriteCache cache = new SpriteCache(context, skinId);

        score = new ScoreBoard(context);

        snake = new SnakeBoard(cache);
        apples = new ItemSpawner(cache, this);

        walls = new Walls(cache, mapId);

        timer = new FrameLimiter();

        soundPlayer = new SoundPlayer(context);
        vibration = new VibrationController(context);

        padRenderer = new PadRenderer(context);
    }

    /**
     * Runs after each move; apples.update runs whether or not anything was eaten.
     */
    private void eatFruit() {
        AppleSprite fruit = board.findFruitAt(apples, snake.getHead());
        if (fruit != null) {
            vibration.vibrateShort();

            switch (fruit.getType()) {
                case APPLE:
                    apples.showText("+10", (int) fruit.getX() * Board.cellSize, (int) fruit.getY() * Board.cellSize);
                    apples.placeItem(fruit);
                    score.addScore(10);
                    score.addApple();
                    apples.spawnExtra();
                    snake.requestGrow();
                    timer.speedUp();
                    fruit.resetCountdown();
                    soundPlayer.playBite();
                    break;

                // The bonus falls 10 per whole second since spawn, and addScore raises it to at
                // least 10. Eaten after 3.4 s it gives 70; after 12 s it gives 10. The shown text
                // is the applied amount.
                case GOLDAPPLE:
                    apples.showText("+" + score.addScore(100 - ((int)((System.currentTimeMillis() - fruit.getSpawnTime()) / 1000)) * 10),
                            (int) fruit.getX() * Board.cellSize, (int) fruit.getY() * Board.cellSize);
                    score.addGoldApple();
                    snake.requestGrow();
                    timer.speedUp();
                    soundPlayer.playBite();
                    break;

                case ICE:
                    apples.showText("slow down", (int) fruit.getX() * Board.cellSize, (int) fruit.getY() * Board.cellSize);
                    // Ice and scissors use the same 10 - seconds value, so fresher items slow or
                    // cut more.
                    timer.slowSpeed(10 - ((int) ((System.currentTimeMillis() - fruit.getSpawnTime()) / 1000)));
                    soundPlayer.playIce();
                    break;

                case SCISSORS:
                    apples.showText("cut by " + snake.shrink(10 - ((int) ((System.currentTimeMillis() - fruit.getSpawnTime()) / 1000))),
                            (int) fruit.getX() * Board.cellSize, (int) fruit.getY() * Board.cellSize);
                    soundPlayer.playCut();
                    break;
            }
        }

        apples.update();
    }

    public boolean checkCollision() {

        // check if snake has collided with walls
        if (board.hasPartAt(walls, snake.getHead())) {
            vibration.vibrateLong();
            return true;
        }

        // check if the snake has eaten itself
        if (board.hasPartAt(snake, snake.getHead())) {
            vibration.vibrateLong();
            return true;
        }

        return false;
    }

    public void draw(Canvas canvas) {
        walls.drawBack(canvas);
        if (showHint) {
            padRenderer.drawPads(canvas, lastDirection, snake.getHead());
        }

        // Each end segment is recomposed just before it is drawn. The first body part pairs with
        // the tail and the last with the head, and they use different scratch bitmaps.
        board.drawPart(snake.getBody().get(0), snake.getTail(), false);
        snake.getBody().get(0).draw(canvas);

        board.drawPart(snake.getBody().get(snake.getBody().size() - 1), snake.getHead(), true);
        snake.getBody().get(snake.getBody().size() - 1).draw(canvas);

        snake.draw(canvas);
        apples.drawAll(canvas);

        score.draw(canvas);
        walls.drawFront(canvas);
    }

    public int getApples() {
        return score.getApples();
    }

    public int getGoldApples() {
        return score.getGoldApples();
    }

    public int getScore() {
        return score.getScore();
    }

    // returns whether the game has ended
    public boolean update(TouchController controller) {

        // After a collision, finishStep leaves progress near 0, so the end is reported about half
        // a step later, when the dead head is shown.
        if (over && timer.getProgress() > 0.5f) {
            snake.showDeadHead();
            return true;
        }

        // controller.advance applies the queued turn just before the move, so taps between steps
        // only change the next step.
        if (timer.getProgress() >= 1.0f) {
            snake.move(controller.advance());

            // check if any the snake has collided with board elements
            if (checkCollision()){
                over = true;
            }

            eatFruit();
            timer.finishStep();
        }

        // In classic mode animate always gets 1, so the snake moves cell by cell; in modern mode it
        // gets the fractional step progress.
        snake.animate(classic ? 1 : timer.getProgress());
        timer.advanceProgress();
        lastDirection = controller.getDirection();
        return false;
    }

    public void reset() {
        timer.resetTimer();
        score.reset();

        snake.reset();
        apples.initItems();
        walls.reset();
        over = false;
    }

    public void release() {
        soundPlayer.releaseSounds();
        vibration.stopVibrator();
    }

    public void setOptions(boolean sound, boolean vibration, boolean hint, boolean classic) {
        this.soundPlayer.setEnabled(sound);
        this.vibration.setEnabled(vibration);
        this.showHint = hint;
        this.classic = classic;
    }
}
