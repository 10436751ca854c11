/*
 * Reads and writes game options and apple counts in one private preferences file. Getters read
 * straight from the file with fixed defaults: true for the boolean options and 0 for the counters,
 * map and skin. Every setter first opens a shared editor, which is created once and reused. It
 * then puts its value and commits at once, so each change is saved before the call returns.
 */
package app.game;

import app.game2.ControlMode;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class GameSettings {

    protected SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private final String prefsName = "myPreferences";
    private final String soundKey = "sound";
    private final String vibrationKey = "vibr";
    private final String hintKey = "hint";
    private final String classicKey = "classic";
    private final String controlsKey = "controls";
    private final String skinKey = "skin";
    private final String mapKey = "map";
    private final String applesKey = "apples";
    private final String goldApplesKey = "goldapples";

    /**
     * Set on the first call to openEditor, so every later write reuses the same editor.
     */
    private boolean editorOpened = false;

    public GameSettings(Context context) {
        prefs = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
    }

    private void openEditor() {
        if (!editorOpened) {
            editor = prefs.edit();
            editorOpened = true;
        }
    }

    public void addApples(int count) {
        openEditor();
        // Reads the stored total, treating a missing one as 0, adds count and writes it back. A
        // negative count lowers the total, and the int addition wraps past Integer.MAX_VALUE.
        editor.putInt(applesKey, getApples() + count);
        editor.commit();
    }

    public void addGoldApples(int count) {
        openEditor();
        editor.putInt(goldApplesKey, getGoldApples() + count);
        editor.commit();
    }

    public int getApples() {
        return prefs.getInt(applesKey, 0);
    }

    public boolean isClassic() {
        return prefs.getBoolean(classicKey, true);
    }

    public ControlMode getControls() {
        // The stored index maps 0 to PADS, 1 to SWIPES and 2 to RELATIVE; a missing key reads as
        // 2.
        int controlMode = prefs.getInt(controlsKey, 2);

        switch (controlMode) {

            case 0: {
                return ControlMode.PADS;
            }
            case 1: {
                return ControlMode.SWIPES;
            }
            case 2: {
                return ControlMode.RELATIVE;
            }
            // Out-of-range indexes, such as 5 or -1 saved through setControls, also fall back to
            // RELATIVE.
            default: {
                return ControlMode.RELATIVE;
            }
        }
    }

    public int getGoldApples() {
        return prefs.getInt(goldApplesKey, 0);
    }

    public boolean isHintEnabled() {
        return prefs.getBoolean(hintKey, true);
    }

    public int getMap() {
        return prefs.getInt(mapKey, 0);
    }

    public int getCountFor(int mapTypeIndex) {
        // Keyed by the decimal text of the index, so index 3 uses key "3" in the same file as the
        // named settings.
        return prefs.getInt(String.valueOf(mapTypeIndex), 0);
    }

    public int getSkin() {
        return prefs.getInt(skinKey, 0);
    }

    public boolean isSound() {
        return prefs.getBoolean(soundKey, true);
    }

    public boolean isVibration() {
        return prefs.getBoolean(vibrationKey, true);
    }

    public void setClassic(boolean value) {
        openEditor();
        editor.putBoolean(classicKey, value);
        editor.commit();
    }

    /**
     * Stores the raw index without a range check; getControls decides how it is read back.
     */
    public void setControls(int index) {
        openEditor();
        editor.putInt(controlsKey, index);
        editor.commit();
    }

    public void setHintEnabled(boolean value) {
        openEditor();
        editor.putBoolean(hintKey, value);
        editor.commit();
    }

    public void setMap(int index) {
        openEditor();
        editor.putInt(mapKey, index);
        editor.commit();
    }

    public void setCountFor(int mapTypeIndex, int value) {
        openEditor();
        editor.putInt(String.valueOf(mapTypeIndex), value);
        editor.commit();
    }

    public void setSkin(int index) {
        openEditor();
        editor.putInt(skinKey, index);
        editor.commit();
    }

    public void setSound(boolean isSound) {
        openEditor();
        editor.putBoolean(soundKey, isSound);
        editor.commit();
    }

    public void setVibration(boolean isVibration) {
        openEditor();
        editor.putBoolean(vibrationKey, isVibration);
        editor.commit();
    }

}
