/*
 * Robolectric checks on the wall layouts and on wrap-around. The first test builds a GameState for
 * each map id 1 to 7 and turns the pieces from walls.getItems into grid points. It then moves the
 * head over the whole grid and compares checkCollision with that set, so only those pieces may
 * kill. The second test drives a real GameActivity frame by frame through GameDriver and runs the
 * head off the right edge.
 */
package app.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.snake.sprite.HeadSprite;
import app.snake.sprite.Sprite;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.mr03.hsnake.GameActivity;
import pl.mr03.hsnake.R;

@RunWith(RobolectricTestRunner.class)
public class WallsTest {

    @Test
    public void everyMapKillsOnItsPiecesOnlyAndLeavesTheStartFree() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int mapId = 1; mapId <= 7; mapId++) {
            GameState state = new GameState(activity, mapId, 0);
            Set<Point> deadly = new HashSet<>();
            for (Sprite piece : state.walls.getItems()) {
                // Walls places pieces on whole cell numbers, so the cast gives the piece's cell.
                deadly.add(new Point((int) piece.getX(), (int) piece.getY()));
            }
            assertEquals("map " + mapId, mapId == 2, deadly.isEmpty());
            for (int x = 2; x < Config.columns - 1; x++) {
                assertFalse("map " + mapId + " start row", deadly.contains(new Point(x, 4)));
            }
            // the head on each cell off the snake's own body crashes exactly on the map's pieces
            HeadSprite head = state.snake.getHead();
            for (int x = 0; x < Config.columns; x++) {
                for (int y = 0; y < Config.rows; y++) {
                    if (y == 4 && x >= 2 && x <= 4) {
                        continue;
                    }
                    head.setX(x);
                    head.setY(y);
                    assertEquals("map " + mapId + " at " + x + "," + y,
                            deadly.contains(new Point(x, y)), state.checkCollision());
                }
            }
            // reset makes new lists, so rebuilding gives the same count rather than doubling it.
            state.walls.reset();
            assertEquals(deadly.size(), state.walls.getItems().size());
        }
        // the river has bridges: cells of its row that don't kill
        int riverCells = new GameState(activity, 3, 0).walls.getItems().size();
        // Walls puts a bridge in each column x with x % 6 == 3, so with 20 columns the river has
        // 17 deadly cells and 3 bridges.
        assertTrue(riverCells > 0 && riverCells < Config.columns);
    }

    @Test
    public void onNoWallsTheSnakeComesBackOnTheFarSide() {
        Intent intent = new Intent().putExtra("map", 1).putExtra("skin", 0);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GameView view = (GameView) ((FrameLayout) activity.findViewById(R.id.board)).getChildAt(0);
        // Tapping the start screen begins the round; idling the main looper runs what that click
        // posted.
        activity.findViewById(R.id.startLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (GameDriver.head(view).getGridX() != Config.columns - 1) {
            assertTrue(GameDriver.step(view));
        }
        assertTrue(GameDriver.step(view));
        // One step past the last column puts the head in column 0 with its x at exactly 0. The
        // next step reaches 1, and endLayout staying INVISIBLE shows the round did not end.
        assertEquals(0, GameDriver.head(view).getGridX());
        assertEquals(0f, GameDriver.head(view).getX(), 0f);
        assertTrue(GameDriver.step(view));
        assertEquals(1f, GameDriver.head(view).getX(), 0f);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.endLayout).getVisibility());
    }
}
