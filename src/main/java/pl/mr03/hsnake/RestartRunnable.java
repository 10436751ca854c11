package pl.mr03.hsnake;

/**
 * Starts a fresh round on the tutorial's board.
 */
class RestartRunnable implements Runnable {

	private final TutorialActivity activity;

	RestartRunnable(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boardView.restart();
	}
}
