/*
 * Robolectric tests of the map selector screen. Each test writes apple and per-map counts through
 * GameSettings, then builds a fresh activity so the screen reflects those values. The tests cover
 * three things: how locked and open maps look and what they say, when the two skins unlock, and
 * how Next saves the choices and starts the game.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.GameSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapSelectorActivityTest {

    /**
     * Settings over the test application; whatever is written here before an activity is built is
     * what that activity shows.
     */
    private final GameSettings prefs = new GameSettings(RuntimeEnvironment.getApplication());

    private static String text(MapSelectorActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(MapSelectorActivity activity, int id) {
        // Compares drawables by the resource id they were inflated from, so assertions can use
        // R.drawable constants instead of Drawable objects.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockedMapsShowProgressAndOpenOnesTheirHighScore() {
        // 40 apples and 100 gold apples: enough gold for map 4 but short of the apple goal for map
        // 1.
        prefs.addApples(40);
        prefs.addGoldApples(100);
        MapSelectorActivity activity = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        // The amount line shows progress as collected over needed, so map 1 needs 100 apples.
        assertEquals("40/100", text(activity, R.id.map1amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map1locked).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.map4locked).getVisibility());

        activity.findViewById(R.id.map1).performClick();
        assertEquals("No Walls", text(activity, R.id.mapTitle));
        // 100 needed minus 40 collected gives 60 still to collect.
        assertEquals("Collect 60 more apples to unlock", text(activity, R.id.highScore));
        // Next is INVISIBLE rather than GONE while a locked map is selected, so the layout keeps
        // its place.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.next).getVisibility());
        activity.findViewById(R.id.map5).performClick();
        // 150 more on top of the 100 held means map 5 unlocks at 250 gold apples.
        assertEquals("Collect 150 more gold apples to unlock", text(activity, R.id.highScore));

        activity.findViewById(R.id.map4).performClick();
        // An open map that has never been played reports a high score of 0.
        assertEquals("Highscore: 0", text(activity, R.id.highScore));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void skinsOpenAtAThousandInOneMapAndEightHundredInThree() {
        // With no counts written, both skins show the lock icon.
        MapSelectorActivity locked = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        assertEquals(R.drawable.ic_lock, image(locked, R.id.skin1));
        assertEquals(R.drawable.ic_lock, image(locked, R.id.skin2));
        // Picking a locked skin hides Next, just as picking a locked map does.
        locked.findViewById(R.id.skin1).performClick();
        assertEquals(View.INVISIBLE, locked.findViewById(R.id.next).getVisibility());

        // One map at 1000 unlocks skin 1. Map 2 at 800 and map 0 at 1000 make only two maps at 800
        // or more, so skin 2 stays locked.
        prefs.setCountFor(0, 1000);
        prefs.setCountFor(2, 800);
        MapSelectorActivity one = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        assertEquals(R.drawable.msnakehead2, image(one, R.id.skin1));
        assertEquals(R.drawable.ic_lock, image(one, R.id.skin2));

        // Map 6 at 800 makes the third map at 800 or more, which unlocks skin 2.
        prefs.setCountFor(6, 800);
        MapSelectorActivity three = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        assertEquals(R.drawable.msnakehead3, image(three, R.id.skin2));
        three.findViewById(R.id.skin2).performClick();
        // An open skin clears the hint text.
        assertEquals("", text(three, R.id.skinHint));
        assertEquals(View.VISIBLE, three.findViewById(R.id.next).getVisibility());
    }

    @Test
    public void nextRemembersTheChoiceAndStartsTheGame() {
        // 1000 in map 3 unlocks skin 1, so the skin click below selects rather than being refused.
        prefs.setCountFor(3, 1000);
        MapSelectorActivity activity = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        activity.findViewById(R.id.map3).performClick();
        activity.findViewById(R.id.skin1).performClick();
        activity.findViewById(R.id.next).performClick();
        assertEquals(3, prefs.getMap());
        assertEquals(1, prefs.getSkin());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(3, game.getIntExtra("map", -1));
        assertEquals(1, game.getIntExtra("skin", -1));

        // A new activity opens on the saved map, map 3, whose title is Garden.
        MapSelectorActivity reopened = Robolectric.buildActivity(MapSelectorActivity.class).setup().get();
        assertEquals("Garden", text(reopened, R.id.mapTitle));
    }
}
