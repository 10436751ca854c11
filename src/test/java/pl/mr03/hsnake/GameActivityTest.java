/*
 * Robolectric tests of a full GameActivity round and the screens around it. Rounds are started
 * from an intent with map and skin extras, begun through Screens.newGame and driven by GameDriver
 * one cell at a time. Results are read back from a GameSettings on the application context, where
 * the activity stored them. Other tests cover pausing and leaving, the in-round toggles, the
 * control modes picked in SettingsActivity, the banner's size per screen, and how often an
 * interstitial hides the banner after game over.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.mr03.hsnake.Screens.button;
import static pl.mr03.hsnake.Screens.idle;
import static pl.mr03.hsnake.Screens.newGame;
import static pl.mr03.hsnake.Screens.playToGameOver;
import static pl.mr03.hsnake.Screens.title;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import app.game.GameSettings;
import app.game2.GameDriver;
import app.game2.GameState;
import app.game2.GameView;
import app.snake.sprite.HeadSprite;
import app.snake.sprite.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final GameSettings prefs = new GameSettings(RuntimeEnvironment.getApplication());

    private static GameActivity start(int map) {
        Intent intent = new Intent().putExtra("map", map).putExtra("skin", 0);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /**
     * Taps the cell offset by dx, dy from the head's current cell, which is how the relative
     * controls are steered here.
     */
    private static void tap(GameView view, int dx, int dy) {
        HeadSprite head = GameDriver.head(view);
        GameDriver.touch(view, MotionEvent.ACTION_DOWN, head.getGridX() + dx, head.getGridY() + dy);
    }

    @Test
    public void aRoundStartedFromTheSelectorScoresGrowsAndEndsOnTheFence() throws Exception {
        MapSelectorActivity selector = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        selector.findViewById(R.id.next).performClick();
        // The selector's next button starts GameActivity; its recorded intent is replayed to build
        // that activity.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class,
                shadowOf(selector).getNextStartedActivity()).setup().get();
        GameView view = newGame(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.startLayout).getVisibility());
        assertTrue(GameDriver.step(view));
        // After one step the head stands at (6, 4), on the start row the walls leave free.
        assertEquals(6, GameDriver.head(view).getGridX());
        assertEquals(4, GameDriver.head(view).getGridY());

        Sprite apple = GameDriver.appleAhead(view);
        assertTrue(GameDriver.step(view));
        GameState state = GameDriver.state(view);
        // One apple gives 10 points; the apple is not removed but moved to another cell and stays
        // visible.
        assertEquals(10, state.getScore());
        assertEquals(1, state.getApples());
        assertTrue(apple.isVisible());
        assertFalse(apple.getX() == 7 && apple.getY() == 4);
        assertTrue(GameDriver.step(view));
        // As in the rules test, the body reaches 4 only one step after eating.
        assertEquals(4, GameDriver.length(view));

        assertTrue(playToGameOver(activity));
        // With no stored best, this round's score is a record, so the high score label shows and
        // there is no resume.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.highScore).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.resumeBut).getVisibility());
        // The score is stored under key 0, and the apple and gold apple totals start empty, so
        // each equals the round's count.
        assertEquals(state.getScore(), prefs.getCountFor(0));
        assertEquals(state.getApples(), prefs.getApples());
        assertEquals(state.getGoldApples(), prefs.getGoldApples());
    }

    @Test
    public void aCrashIntoItselfEndsTheRoundAndKeepsAHigherScore() throws Exception {
        // A stored best of 1000 that this round does not beat must stay, and the high score label
        // must stay hidden.
        prefs.setCountFor(1, 1000);
        GameActivity activity = start(1);
        GameView view = newGame(activity);
        GameDriver.step(view);
        GameDriver.appleAhead(view);
        GameDriver.step(view);
        // Eating one apple and stepping twice makes the snake four long, long enough to hit itself
        // after the three turns.
        GameDriver.step(view);
        // a U-turn with relative taps: up, left, then down into the body
        tap(view, 0, -2);
        GameDriver.step(view);
        tap(view, -2, 0);
        GameDriver.step(view);
        tap(view, 0, 2);
        GameDriver.step(view);
        assertTrue(playToGameOver(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.highScore).getVisibility());
        assertEquals(1000, prefs.getCountFor(1));
        // Apples still count toward the total when the score is no record.
        assertEquals(GameDriver.state(view).getApples(), prefs.getApples());
    }

    @Test
    public void backOrTheSystemBarsPauseAndBackTwiceOrExitLeaves() {
        GameActivity activity = start(1);
        GameView view = newGame(activity);
        assertTrue(GameDriver.step(view));

        activity.onBackPressed();
        idle();
        assertEquals("Pause", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resumeBut).getVisibility());
        // While paused, step finds no move in its 100 frames and returns false.
        assertFalse(GameDriver.step(view));

        activity.findViewById(R.id.resumeBut).performClick();
        idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.endLayout).getVisibility());
        assertTrue(GameDriver.step(view));

        // Visibility 0 means the system bars came back, which pauses the running round just as
        // back does.
        activity.getWindow().getDecorView().dispatchSystemUiVisibilityChanged(0);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.endLayout).getVisibility());
        assertFalse(GameDriver.step(view));

        activity.onBackPressed();
        // From the pause screen the first back only warns with a toast; the second opens the map
        // selector and finishes.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertEquals(MapSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        GameActivity other = start(1);
        newGame(other);
        other.onBackPressed();
        // The Exit button on the pause screen leaves the same way as a double back.
        button(other, "Exit").performClick();
        assertEquals(MapSelectorActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    @Test
    public void inRoundButtonsStoreTheirFlags() {
        GameActivity activity = start(0);
        activity.findViewById(R.id.soundButton).performClick();
        assertFalse(prefs.isSound());
        activity.findViewById(R.id.soundButton).performClick();
        assertTrue(prefs.isSound());
        activity.findViewById(R.id.vibrationButton).performClick();
        assertFalse(prefs.isVibration());
        Switch modern = activity.findViewById(R.id.modernSwitch);
        // The modern switch starts unchecked; checking it turns classic off.
        assertFalse(modern.isChecked());
        modern.performClick();
        assertFalse(prefs.isClassic());
    }

    @Test
    public void theControlsChosenInSettingsSteerTheSnake() throws Exception {
        int[] buttons = {R.id.pads, R.id.swipe, R.id.relative};
        for (int button : buttons) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Clicking a control button in a fresh SettingsActivity stores the mode the next round
            // uses.
            settings.findViewById(button).performClick();
            GameActivity activity = start(1);
            GameView view = newGame(activity);
            GameDriver.step(view);
            int y = GameDriver.head(view).getGridY();
            if (button == R.id.pads) {
                // the top half between the side fifths turns up, and flashes the up arrow
                GameDriver.touch(view, MotionEvent.ACTION_DOWN, 5, 0);
                assertNotNull(activity.findViewById(R.id.bup).getAnimation());
                GameDriver.step(view);
                assertEquals(y - 1, GameDriver.head(view).getGridY());
            } else if (button == R.id.swipe) {
                GameDriver.touch(view, MotionEvent.ACTION_DOWN, 1, 1);
                Thread.sleep(60);
                // A drag from row 1 to row 3 in the same column is a downward swipe.
                GameDriver.touch(view, MotionEvent.ACTION_MOVE, 1, 3);
                GameDriver.step(view);
                assertEquals(y + 1, GameDriver.head(view).getGridY());
            } else {
                // In relative mode a tap two cells below the head turns it down.
                tap(view, 0, 2);
                GameDriver.step(view);
                assertEquals(y + 1, GameDriver.head(view).getGridY());
            }
        }
    }

    private static View banner(GameActivity activity) {
        View banner = ((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0);
        // Measuring with an unspecified spec lets the banner report the size it asks for, not one
        // set by its parent.
        banner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return banner;
    }

    @Test
    public void theBannerFollowsTheScreenWidthOnATallBoard() {
        View banner = banner(start(0));
        assertEquals(320, banner.getMeasuredWidth());
        assertEquals(50, banner.getMeasuredHeight());
    }

    /**
     * An 800 dp wide screen gets the 728 wide banner.
     */
    @Test
    @Config(qualifiers = "w800dp-h480dp")
    public void aWideScreenGetsTheWidestBanner() {
        assertEquals(728, banner(start(0)).getMeasuredWidth());
    }

    /**
     * A board only 320 dp tall gets the 32 high banner instead of the 50 one.
     */
    @Test
    @Config(qualifiers = "w470dp-h320dp")
    public void aShortBoardGetsTheShortBanner() {
        assertEquals(32, banner(start(0)).getMeasuredHeight());
    }

    private static int bannerAfterGameOver(GameActivity activity) {
        newGame(activity);
        assertTrue(playToGameOver(activity));
        // Returns the banner's visibility after game over, which is INVISIBLE only when an
        // interstitial was shown.
        return activity.findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void anInterstitialShowsAtMostEverySecondGameOverAndOnceAMinute() {
        GameActivity activity = start(0);
        // the banner comes back only when no interstitial was shown
        assertEquals(View.VISIBLE, bannerAfterGameOver(activity));
        // The first game over shows no interstitial and the second does. The third and fourth do
        // not: the third is only one game over since the last interstitial, and the fourth comes
        // within a minute of it.
        assertEquals(View.INVISIBLE, bannerAfterGameOver(activity));
        assertEquals(View.VISIBLE, bannerAfterGameOver(activity));
        assertEquals(View.VISIBLE, bannerAfterGameOver(activity));
    }

    @Test
    public void theInterstitialCountIsKeptAcrossRestarts() {
        ActivityController<GameActivity> first = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra("map", 0).putExtra("skin", 0)).setup();
        assertEquals(View.VISIBLE, bannerAfterGameOver(first.get()));
        // Destroying the activity and starting a new one keeps the count, so the new activity's
        // first game over is the second overall and shows an interstitial.
        first.pause().stop().destroy();
        assertEquals(View.INVISIBLE, bannerAfterGameOver(start(0)));
    }
}
