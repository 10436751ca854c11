/*
 * Robolectric tests of the round rules on GameState alone, with no view or render thread. The
 * setup builds a round on map 2, which has no wall pieces, and a TouchController whose direction
 * callback does nothing. The step helper calls update directly, frame by frame. eatAhead swaps the
 * spawner's items for one item of a chosen type in the cell to the right of the head. Together
 * they let each test feed the snake a given type and then read score, length and speed.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.snake.sprite.AppleSprite;
import app.snake.sprite.HeadSprite;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private GameState state;
    private TouchController touch;

    @Before
    public void noWallsRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        state = new GameState(activity, 2, 0);
        touch = new TouchController(direction -> { });
        // Each test begins one cell on from the starting position.
        step();
    }

    private void step() {
        HeadSprite head = state.snake.getHead();
        int x = head.getGridX(), y = head.getGridY();
        // Loops until the head's grid cell changes; any frame where update returns true fails the
        // test.
        while (head.getGridX() == x && head.getGridY() == y) {
            assertFalse(state.update(touch));
            head = state.snake.getHead();
        }
    }

    private void eatAhead(CollectibleType type) throws Exception {
        List<AppleSprite> items = GameDriver.items(state);
        // Clearing first leaves the placed item as the only one on the board, so nothing else is
        // eaten on the way. The cell to the right assumes the snake still heads right, as it does
        // from the start.
        items.clear();
        HeadSprite head = state.snake.getHead();
        items.add(new AppleSprite(head.getGridX() + 1, head.getGridY(), head.getBitmap(), type));
        step();
    }

    @Test
    public void goldApplesIceAndScissorsEachChangeTheRound() throws Exception {
        eatAhead(CollectibleType.GOLDAPPLE);
        assertEquals(100, state.getScore());
        assertEquals(1, state.getGoldApples());
        step();
        // Growth shows one step after eating: the body reaches 4 cells only after the next move.
        assertEquals(4, state.snake.getBody().size());
        float fast = state.timer.getSpeed();

        eatAhead(CollectibleType.ICE);
        assertTrue(state.timer.getSpeed() < fast);
        assertEquals(100, state.getScore());

        eatAhead(CollectibleType.SCISSORS);
        assertEquals(3, state.snake.getBody().size());
    }

    @Test
    public void theSpeedStaysBetweenFourAndTenCellsASecond() {
        for (int i = 0; i < 100; i++) {
            state.timer.speedUp();
        }
        // A hundred speed-ups clamp at 10 and one large slowdown clamps at 4, so both limits are
        // checked with exact equality.
        assertEquals(10f, state.timer.getSpeed(), 0f);
        state.timer.slowSpeed(100);
        assertEquals(4f, state.timer.getSpeed(), 0f);
    }

    @Test
    public void iceAppearsOnlyOnceTheSnakeIsFast() throws Exception {
        ItemSpawner spawner = new ItemSpawner(new SpriteCache(state.context, 0), state);
        for (int i = 0; i < 300; i++) {
            spawner.spawnExtra();
        }
        for (Object item : spawner.getItems()) {
            assertFalse(((AppleSprite) item).getType() == CollectibleType.ICE);
        }
        for (int i = 0; i < 30; i++) {
            state.timer.speedUp();
        }
        spawner.initItems();
        boolean ice = false;
        for (int i = 0; i < 300; i++) {
            spawner.spawnExtra();
        }
        for (Object item : spawner.getItems()) {
            ice |= ((AppleSprite) item).getType() == CollectibleType.ICE;
        }
        assertTrue(ice);
    }

    @Test
    public void aSwipeBackOnItselfIsIgnored() throws Exception {
        touch.setControlMode(ControlMode.SWIPES);
        long now = SystemClock.uptimeMillis();
        touch.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0), state.snake.getHead());
        Thread.sleep(60);
        touch.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0), state.snake.getHead());
        // A leftward swipe from x 300 to 100 would reverse the starting heading, so the heading
        // the controller advances to stays RIGHT.
        assertEquals(Direction.RIGHT, touch.advance());
    }
}
