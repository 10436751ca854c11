package pl.mr03.hsnake;

import android.view.View;

/**
 * Pauses a running tutorial round when the system bars come back (visibility 0).
 */
class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

	private final TutorialActivity activity;

	SystemUiListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (visibility == 0 && !activity.paused && !activity.gameOver) {
			activity.pauseGame();
		}
	}
}
