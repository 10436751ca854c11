/*
 * Robolectric tests of the main menu, reached the way a launcher would reach it. launch() resolves
 * the single LAUNCHER activity in the manifest and builds it with that intent. The tests check the
 * Settings, About, exit-confirm and Play paths, and the rate-us button that appears once map 0
 * reaches 400. Choreographer frames are paused before each test so the endlessly animating
 * background does not keep the looper busy.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import app.game.GameSettings;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void holdFrames() {
        // The menu's background turns forever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs what waits for the next frame, such as a dialog's button messages. */
    private static void nextFrame() {
        // Advancing the main looper clock by 100 ms runs messages posted for that window,
        // including the ones a dialog button posts to dismiss it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static MenuActivity launch() throws Exception {
        // Querying the package manager with a launcher intent, instead of naming the class, also
        // checks the manifest entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity is expected.
        assertEquals(1, found.size());
        Class<?> activity = Class.forName(found.get(0).activityInfo.name);
        // asSubclass throws if the launcher activity is not a MenuActivity.
        return (MenuActivity) Robolectric.buildActivity(activity.asSubclass(MenuActivity.class),
                launcher).setup().get();
    }

    private static String next(MenuActivity menu) {
        // Takes the most recent started intent and returns its target class name, for comparison
        // with Class.getName().
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherOpensTheMenuWhichLeadsOn() throws Exception {
        MenuActivity menu = launch();
        menu.findViewById(R.id.set).performClick();
        assertEquals(SettingsActivity.class.getName(), next(menu));

        menu.findViewById(R.id.about).performClick();
        assertEquals(menu.getString(R.string.about),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Back does not finish at once; it opens a confirm dialog, which is then fetched as the
        // latest AlertDialog.
        menu.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dismissal runs only after the looper moves, so isShowing is checked after
        // nextFrame().
        nextFrame();
        assertFalse(exit.isShowing());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        // The positive button is the one that finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextFrame();
        assertTrue(menu.isFinishing());

        // The first menu is already finishing, so Play is tried on a fresh launch.
        MenuActivity again = launch();
        again.findViewById(R.id.play).performClick();
        assertEquals(MapSelectorActivity.class.getName(), next(again));
        // Play both opens the map selector and closes the menu.
        assertTrue(again.isFinishing());
    }

    @Test
    public void rateUsShowsOnceMapZeroHoldsFourHundred() throws Exception {
        GameSettings prefs = new GameSettings(RuntimeEnvironment.getApplication());
        // 399 and 400 bracket the threshold: rate-us is GONE below 400 on map 0 and visible at
        // exactly 400.
        prefs.setCountFor(0, 399);
        assertEquals(View.GONE, launch().findViewById(R.id.rateus).getVisibility());
        prefs.setCountFor(0, 400);
        MenuActivity menu = launch();
        View rateUs = menu.findViewById(R.id.rateus);
        assertEquals(View.VISIBLE, rateUs.getVisibility());
        rateUs.performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the market scheme and path are checked; the package id after it is left open.
        assertTrue(store.getData().toString().startsWith("market://details?id="));
    }
}
