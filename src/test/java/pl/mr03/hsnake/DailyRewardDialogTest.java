/*
 * Robolectric test of the daily reward dialog's streak, paid out each time a fresh
 * DailyRewardDialog is opened. The helpers fake an earlier collection by writing the last reward
 * time straight into the shared preferences and the day through RewardPrefs. They read the five
 * day markers back as the drawable resource each uses as its background.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyRewardDialogTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final RewardPrefs prefs = new RewardPrefs(RuntimeEnvironment.getApplication());

    private static DailyRewardDialog open() {
        return Robolectric.buildActivity(DailyRewardDialog.class).setup().get();
    }

    private static int[] days(Activity dialog) {
        int[] ids = {R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5};
        int[] backgrounds = new int[5];
        for (int i = 0; i < 5; i++) {
            android.graphics.drawable.Drawable background = dialog.findViewById(ids[i]).getBackground();
            // 0 stands for a marker with no background, a day not yet reached.
            backgrounds[i] = background == null ? 0 : shadowOf(background).getCreatedFromResId();
        }
        return backgrounds;
    }

    private void lastRewardDaysAgo(int days, int day) {
        lastRewardAt(System.currentTimeMillis() - days * DAY, day);
    }

    private void lastRewardAt(long time, int day) {
        // RewardPrefs only stores the current time, so an older time is written directly under the
        // same file and key it reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", 0).edit()
                .putLong("lastreward", time).commit();
        prefs.setRewardDay(day);
    }

    @Test
    public void theStreakPaysMoreEachDayUpToFiveAndRestartsAfterAMissedDay() {
        int green = R.drawable.button_circle_green, red = R.drawable.button_circle_red;
        long before = System.currentTimeMillis();
        DailyRewardDialog first = open();
        assertEquals(1, prefs.getStones());
        assertEquals(1, prefs.getRewardDay());
        assertTrue(prefs.getLastRewardTime() >= before);
        assertEquals(red, days(first)[0]);
        // opened again the same day, as after a rotation: nothing more is paid
        open();
        assertEquals(1, prefs.getStones());
        assertEquals(1, prefs.getRewardDay());

        lastRewardDaysAgo(1, 2);
        DailyRewardDialog next = open();
        // Stored day 2 collected yesterday makes today day 3, which pays 3 stones, 1 + 3 = 4; the
        // first two markers turn green and today's is red.
        assertEquals(1 + 3, prefs.getStones());
        assertEquals(3, prefs.getRewardDay());
        org.junit.Assert.assertArrayEquals(new int[] {green, green, red, 0, 0}, days(next));

        lastRewardDaysAgo(1, 7);
        DailyRewardDialog later = open();
        // Day 8 pays only 5, the cap, and all five markers are filled with the last one red.
        assertEquals(4 + 5, prefs.getStones());
        assertEquals(8, prefs.getRewardDay());
        org.junit.Assert.assertArrayEquals(new int[] {green, green, green, green, red}, days(later));

        lastRewardDaysAgo(3, 3);
        DailyRewardDialog missed = open();
        // A gap of three days breaks the streak: back to day 1, paying 1.
        assertEquals(9 + 1, prefs.getStones());
        assertEquals(1, prefs.getRewardDay());
        assertEquals(red, days(missed)[0]);

        // the same day of the year a year and a day ago is a missed streak too
        Calendar yearAgo = Calendar.getInstance();
        int today = yearAgo.get(Calendar.DAY_OF_YEAR);
        yearAgo.add(Calendar.YEAR, -1);
        // A year and a day back has yesterday's day of the year, so matching on day of year alone
        // would wrongly keep the streak.
        yearAgo.set(Calendar.DAY_OF_YEAR, today - 1);
        lastRewardAt(yearAgo.getTimeInMillis(), 2);
        open();
        assertEquals(10 + 1, prefs.getStones());
        assertEquals(1, prefs.getRewardDay());

        missed.findViewById(R.id.collect).performClick();
        assertTrue(missed.isFinishing());
    }
}
