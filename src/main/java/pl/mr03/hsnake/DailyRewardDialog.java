/*
 * Grants a daily stone reward as soon as the dialog is created, based on the stored time of the
 * last reward and a streak day counter in RewardPrefs. onCreate picks one of three cases. A reward
 * collected yesterday extends the streak, an older one restarts it at day one, and one already
 * collected today changes nothing. The chosen case also colours the five day circles. The collect
 * button only closes the dialog, since the stones are saved before it is pressed.
 */
package pl.mr03.hsnake;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import java.util.Calendar;

public class DailyRewardDialog extends Activity implements View.OnClickListener {

	private RewardPrefs rewardPrefs;

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_dailyreward);
		Button collect = findViewById(R.id.collect);
		collect.setOnClickListener(this);
		View d1 = findViewById(R.id.d1);
		View d2 = findViewById(R.id.d2);
		View d3 = findViewById(R.id.d3);
		View d4 = findViewById(R.id.d4);
		View d5 = findViewById(R.id.d5);
		this.rewardPrefs = new RewardPrefs(this);
		final long prevTime = rewardPrefs.getLastRewardTime();
		Calendar today = Calendar.getInstance();
		Calendar prev = Calendar.getInstance();
		prev.setTimeInMillis(prevTime);
		Calendar dayAfterPrev = Calendar.getInstance();
		// The YEAR and DAY_OF_YEAR of this time, a day later, are compared with today's below.
		dayAfterPrev.setTimeInMillis(prevTime + DateUtils.DAY_IN_MILLIS);
		int stones = rewardPrefs.getStones();
		// The streak continues only if the last reward was collected the day before
		if (today.get(Calendar.YEAR) == dayAfterPrev.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == dayAfterPrev.get(Calendar.DAY_OF_YEAR)) {
			// Example: with the last reward yesterday and day 2 stored, days 1–2 turn green and
			// day 3 red, 3 stones are added and day 3 is stored. From day 4 on, every day pays 5.
			// A stored day below 1 matches no branch, yet the time and day are still updated.
			final int dayNum = rewardPrefs.getRewardDay();
			if (dayNum == 1) {
				d1.setBackgroundResource(R.drawable.button_circle_green);
				d2.setBackgroundResource(R.drawable.button_circle_red);
				stones += 2;
			}
			else if (dayNum == 2) {
				d1.setBackgroundResource(R.drawable.button_circle_green);
				d2.setBackgroundResource(R.drawable.button_circle_green);
				d3.setBackgroundResource(R.drawable.button_circle_red);
				stones += 3;
			}
			else if (dayNum == 3) {
				d1.setBackgroundResource(R.drawable.button_circle_green);
				d2.setBackgroundResource(R.drawable.button_circle_green);
				d3.setBackgroundResource(R.drawable.button_circle_green);
				d4.setBackgroundResource(R.drawable.button_circle_red);
				stones += 4;
			}
			else if (dayNum > 3) {
				d1.setBackgroundResource(R.drawable.button_circle_green);
				d2.setBackgroundResource(R.drawable.button_circle_green);
				d3.setBackgroundResource(R.drawable.button_circle_green);
				d4.setBackgroundResource(R.drawable.button_circle_green);
				d5.setBackgroundResource(R.drawable.button_circle_red);
				stones += 5;
			}
			rewardPrefs.setStones(stones);
			rewardPrefs.updateLastRewardTime();
			rewardPrefs.setRewardDay(dayNum + 1);
		}
		// A reward already collected today, as when the dialog is created again, pays nothing more.
		else if (today.get(Calendar.YEAR) != prev.get(Calendar.YEAR)
				|| today.get(Calendar.DAY_OF_YEAR) != prev.get(Calendar.DAY_OF_YEAR)) {
			// Reached after a gap of two or more days: only the first circle is marked, one stone
			// is added and the streak starts again at day 1.
			d1.setBackgroundResource(R.drawable.button_circle_red);
			stones++;
			rewardPrefs.setStones(stones);
			rewardPrefs.updateLastRewardTime();
			rewardPrefs.setRewardDay(1);
		}
	}
}
