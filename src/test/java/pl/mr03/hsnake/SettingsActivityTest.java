/*
 * Robolectric test of the settings screen. Each of the three control buttons is clicked in turn.
 * The test checks the stored ControlMode, the preview image and the relative-only guide switch,
 * then checks that a rebuilt activity shows the stored choice.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import app.game.GameSettings;
import app.game2.ControlMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachControlIsStoredAndShownAndOnlyRelativeHasTheGuide() {
        GameSettings prefs = new GameSettings(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ImageView info = activity.findViewById(R.id.controlInfo);
        Switch guide = activity.findViewById(R.id.controlGuide);
        // The three arrays line up by index: button, stored mode and preview image for pads,
        // swipes and relative.
        int[] buttons = {R.id.pads, R.id.swipe, R.id.relative};
        ControlMode[] modes = {ControlMode.PADS, ControlMode.SWIPES, ControlMode.RELATIVE};
        int[] images = {R.drawable.controls1, R.drawable.controls2, R.drawable.controls3};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(modes[i], prefs.getControls());
            assertEquals(images[i], shadowOf(info.getDrawable()).getCreatedFromResId());
            // The guide switch is shown only for the relative mode (index 2) and is INVISIBLE, not
            // GONE, for the others.
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, guide.getVisibility());
        }
        // One click turns the hint off, so it starts enabled.
        guide.performClick();
        assertFalse(prefs.isHintEnabled());

        // A rebuilt screen reads back the stored values: guide off, and the relative preview since
        // relative was picked last.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.controlGuide)).isChecked());
        assertEquals(R.drawable.controls3,
                shadowOf(((ImageView) reopened.findViewById(R.id.controlInfo)).getDrawable()).getCreatedFromResId());
    }
}
