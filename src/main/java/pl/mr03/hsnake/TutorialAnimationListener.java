package pl.mr03.hsnake;

import android.view.animation.Animation;

/**
 * Once the tutorial text has faded out, shows the current step's text and fades it in.
 */
class TutorialAnimationListener implements Animation.AnimationListener {

	private final TutorialActivity activity;

	TutorialAnimationListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String[] steps = activity.getResources().getStringArray(R.array.tutorial_steps);
		activity.tutorialText.setText(steps[Math.min(activity.tutorialStep, steps.length - 1)]);
		activity.tutorialText.startAnimation(activity.fadeInAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
