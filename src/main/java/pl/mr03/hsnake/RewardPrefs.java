package pl.mr03.hsnake;

import app.game.GameSettings;

import android.content.Context;

/**
 * GameSettings with the daily reward's values, kept in the same preferences file.
 */
public class RewardPrefs extends GameSettings {

    private final String stonesKey = "stones";
    private final String rewardDayKey = "rewardday";
    private final String lastRewardTimeKey = "lastreward";

    public RewardPrefs(Context context) {
        super(context);
    }

    public int getStones() {
        return prefs.getInt(stonesKey, 0);
    }

    public void setStones(int stones) {
        prefs.edit().putInt(stonesKey, stones).commit();
    }

    /**
     * 0 when no reward was ever collected.
     */
    public int getRewardDay() {
        return prefs.getInt(rewardDayKey, 0);
    }

    public void setRewardDay(int day) {
        prefs.edit().putInt(rewardDayKey, day).commit();
    }

    /**
     * In ms since the epoch; 0 when no reward was ever collected.
     */
    public long getLastRewardTime() {
        return prefs.getLong(lastRewardTimeKey, 0);
    }

    public void updateLastRewardTime() {
        prefs.edit().putLong(lastRewardTimeKey, System.currentTimeMillis()).commit();
    }

    /**
     * Adds a tutorial round's apples to the apple total.
     */
    public void saveGameResult(int apples) {
        addApples(apples);
    }
}
