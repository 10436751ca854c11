/*
 * Robolectric test that plays one tutorial round on the board through GameDriver. It checks the
 * start screen, the step texts from the tutorial_steps array, pause and resume, a crash into the
 * snake's own body, and the sound and vibration toggles on the end menu. shownText() moves the
 * clock 2 seconds so each text change has finished before it is read.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.mr03.hsnake.Screens.newGame;
import static pl.mr03.hsnake.Screens.playToGameOver;
import static pl.mr03.hsnake.Screens.title;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.game.GameSettings;
import app.game2.GameDriver;
import app.game2.GameView;
import app.snake.sprite.HeadSprite;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private static String shownText(TutorialActivity activity) {
        // lets the text fade out, change and fade in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ((TextView) activity.findViewById(R.id.tutorialText)).getText().toString();
    }

    /**
     * Touches the grid cell dx, dy away from the head, then steps the board once so the move takes
     * effect.
     */
    private static void turn(GameView view, int dx, int dy) {
        HeadSprite head = GameDriver.head(view);
        GameDriver.touch(view, MotionEvent.ACTION_DOWN, head.getGridX() + dx, head.getGridY() + dy);
        GameDriver.step(view);
    }

    @Test
    public void theTutorialGuidesARoundStepByStep() throws Exception {
        GameSettings prefs = new GameSettings(RuntimeEnvironment.getApplication());
        String[] steps = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.tutorial_steps);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ImageButton start = activity.findViewById(R.id.startLayout);
        assertEquals(View.VISIBLE, start.getVisibility());
        // The start button shows the relative-controls picture.
        assertEquals(R.drawable.controls3, shadowOf(start.getDrawable()).getCreatedFromResId());
        GameView board = Screens.board(activity);
        // Before a round starts, stepping the board does nothing and returns false.
        assertFalse(GameDriver.step(board));

        newGame(activity);
        assertEquals(steps[0], shownText(activity));
        assertTrue(GameDriver.step(board));
        // An apple placed ahead is eaten on the next step; eating it moves the tutorial on to the
        // second step.
        GameDriver.appleAhead(board);
        GameDriver.step(board);
        GameDriver.parkItems(board);
        assertEquals(steps[1], shownText(activity));
        GameDriver.step(board);

        activity.onBackPressed();
        Screens.idle();
        assertEquals("Pause", title(activity));
        // While paused, stepping returns false; after resume it returns true again.
        assertFalse(GameDriver.step(board));
        activity.findViewById(R.id.resumeBut).performClick();
        Screens.idle();
        assertTrue(GameDriver.step(board));

        // a U-turn into its own body ends the round
        turn(board, 0, -2);
        turn(board, -2, 0);
        turn(board, 0, 2);
        assertTrue(playToGameOver(activity));
        // The single apple eaten earlier is the only one counted.
        assertEquals(1, prefs.getApples());

        // Each button switches its setting off, so both start on.
        activity.findViewById(R.id.soundButton).performClick();
        activity.findViewById(R.id.vibrationButton).performClick();
        assertFalse(prefs.isSound());
        assertFalse(prefs.isVibration());
    }
}
