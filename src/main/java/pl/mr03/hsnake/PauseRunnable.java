/*
 * Reads the activity's boardView only when run, then calls its stopRunning; holds no other state.
 */
package pl.mr03.hsnake;

/**
 * Stops the tutorial board's updates.
 */
class PauseRunnable implements Runnable {

	private final TutorialActivity activity;

	PauseRunnable(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boardView.stopRunning();
	}
}
