/*
 * Reads the activity's boardView only when run, then calls its resume; holds no other state.
 */
package pl.mr03.hsnake;

/**
 * Resumes the tutorial board's updates.
 */
class ResumeRunnable implements Runnable {

	private final TutorialActivity activity;

	ResumeRunnable(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.boardView.resume();
	}
}
