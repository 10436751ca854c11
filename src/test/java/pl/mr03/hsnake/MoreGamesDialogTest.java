/*
 * Robolectric test of the "more games" dialog activity. Its buttons are read by position from the
 * content view's first child. The first three open store pages for fixed package ids, and the
 * fourth closes the dialog.
 */
package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesDialogTest {

    @Test
    public void eachButtonOpensItsStorePageAndReturnCloses() {
        MoreGamesDialog dialog = Robolectric.buildActivity(MoreGamesDialog.class).setup().get();
        // Buttons are found by position, not id: index 0 to 2 are store links and index 3 closes.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String[] packages = {"net.emersoft.powerflow", "pl.mr03.hsnakeprem", "net.emersoft.mathit"};
        for (int i = 0; i < packages.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent store = shadowOf(dialog).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The link is the market scheme followed by the exact package id in button order.
            assertEquals("market://details?id=" + packages[i], store.getData().toString());
        }
        // with no store app to take the link, the dialog says so and stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        buttons.getChildAt(0).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(dialog.isFinishing());
        // The fourth child, which comes after the three store buttons, finishes the dialog.
        buttons.getChildAt(3).performClick();
        assertTrue(dialog.isFinishing());
    }
}
