/*
 * Shared helpers for the game-screen tests: finding views by text or id, draining the main looper,
 * starting a round and driving the board. newGame() idles the looper before returning the board,
 * so the round's posted setup has run. playToGameOver() steps the board through GameDriver until
 * the end menu shows a Game Over title.
 */
package pl.mr03.hsnake;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.game2.GameDriver;
import app.game2.GameView;

import java.util.ArrayList;

/** What the tests do on the game screens, as a player would. */
final class Screens {

    private Screens() {
    }

    static View button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. The
        // first match is returned, and an empty result throws IndexOutOfBoundsException.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    static GameView board(Activity activity) {
        // The GameView is the first child of the board frame.
        return (GameView) ((FrameLayout) activity.findViewById(R.id.board)).getChildAt(0);
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.endTitle)).getText().toString();
    }

    static void idle() {
        // Runs everything already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a round from the start button, or from the end menu once a round was played. */
    static GameView newGame(Activity activity) {
        View start = activity.findViewById(R.id.startLayout);
        (start.getVisibility() == View.VISIBLE ? start : button(activity, "New game")).performClick();
        idle();
        return board(activity);
    }

    static boolean playToGameOver(Activity activity) {
        // The end layout also holds the pause menu (titled Pause), so the title check keeps a
        // pause from counting as a game over.
        return GameDriver.runUntil(board(activity), () ->
                activity.findViewById(R.id.endLayout).getVisibility() == View.VISIBLE
                        && title(activity).equals("Game Over"));
    }
}
