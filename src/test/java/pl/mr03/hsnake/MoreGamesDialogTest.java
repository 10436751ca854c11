package pl.mr03.hsnake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesDialogTest {

    @Test
    public void eachButtonOpensItsStorePageAndReturnCloses() {
        MoreGamesDialog dialog = Robolectric.buildActivity(MoreGamesDialog.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String[] packages = {"net.emersoft.powerflow", "pl.mr03.hsnakeprem", "net.emersoft.mathit"};
        for (int i = 0; i < packages.length; i++) {
            buttons.getChildAt(i).performClick();
            Intent store = shadowOf(dialog).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[i], store.getData().toString());
        }
        buttons.getChildAt(3).performClick();
        assertTrue(dialog.isFinishing());
    }
}
