/*
 * Runs the guided tutorial game. A BoardView is placed in the board frame, and the activity swaps
 * the tutorial text, the arrow hints and an end panel that serves as both the pause and the
 * game-over screen. Pause, resume and restart set the paused and gameOver flags at once and post
 * runnables to the Handler shared with the board, so their game-side half runs later from that
 * Handler's queue.
 */
package pl.mr03.hsnake;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.game2.Direction;
import pl.mr03.hsnake.game.BoardView;

public class TutorialActivity extends Activity implements TutorialCallback {

	private static final int STEP_PAUSE_ON = 6;
	private static final int STEP_END_INTRO = 5;
	private static final int STEP_PAUSE_INTRO = 3;
	private static final int STEP_FIRST_APPLE_EATEN = 1;
	private static final int STEP_SCORE_INTRO = 4;
	private static final int STEP_BOARD_INTRO = 2;

	/**
	 * Counts tutorial stages; advanceTutorialStep raises it and resetTutorialText sets it back to
	 * 0.
	 */
	int tutorialStep;

	TextView tutorialText;

	BoardView boardView;

	/**
	 * Both flags decide whether back and onPause pause the game; this class calls pauseGame only
	 * when neither is set.
	 */
	boolean paused;
	boolean gameOver;

	private int level;
	private boolean padsShown = false;
	private Animation upAnim;
	private Animation rightAnim;
	private Animation downAnim;
	private Animation leftAnim;
	private View padsLayout;
	private View upButton;
	private View downButton;
	private View leftButton;
	private View rightButton;
	private RewardPrefs settings;
	private Animation fadeOutAnim;
	private View soundButton;
	private View vibrationButton;
	private View resumeButton;
	private TextView highScore;
	private TextView endTitle;
	private ImageButton startButton;
	private View endLayout;
	private Handler handler;
	Animation fadeInAnim;
	private View decorView;

	private void showGameOverScreen(int score) {
		endLayout.setVisibility(View.VISIBLE);
		resumeButton.setVisibility(View.GONE);
		highScore.setVisibility(View.GONE);
		endTitle.setText("Game Over");
	}

	private void bindViews() {
		startButton = findViewById(R.id.startLayout);
		endLayout = findViewById(R.id.endLayout);
		endTitle = findViewById(R.id.endTitle);
		highScore = findViewById(R.id.highScore);
		resumeButton = findViewById(R.id.resumeBut);
		startButton.setImageResource(R.drawable.controls3);
		soundButton = findViewById(R.id.soundButton);
		vibrationButton = findViewById(R.id.vibrationButton);
		// Only the off icons are set here; the on state keeps the layout's background until a
		// toggle changes it.
		if (!settings.isVibration()) {
			vibrationButton.setBackgroundResource(R.drawable.ic_vibration_off);
		}
		if (!settings.isSound()) {
			soundButton.setBackgroundResource(R.drawable.ic_sound_off);
		}
		tutorialText = findViewById(R.id.tutorialText);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		fadeOutAnim.setAnimationListener(new TutorialAnimationListener(this));
	}

	private void setupBoard() {
		handler = new Handler();
		FrameLayout board = findViewById(R.id.board);
		// The board gets level + 1, which is 2 since onCreate sets level to 1.
		boardView = new BoardView(this, null, handler, level + 1);
		board.addView(boardView);
	}

	private void hideEndLayout() {
		endLayout.setVisibility(View.INVISIBLE);
	}

	private void showPauseScreen() {
		endLayout.setVisibility(View.VISIBLE);
		resumeButton.setVisibility(View.VISIBLE);
		highScore.setVisibility(View.GONE);
		endTitle.setText("Pause");
	}

	private void hideEndLayoutQuietly() {
		endLayout.setVisibility(View.INVISIBLE);
	}

	private void restartGame() {
		handler.post(new RestartRunnable(this));
		// The start button is emptied and hidden once a game starts; nothing in this class shows
		// it again.
		startButton.setImageDrawable(getResources().getDrawable(R.drawable.empty));
		startButton.setVisibility(View.GONE);
		hideEndLayout();
		paused = false;
		gameOver = false;
		// Hiding the end panel for a new game goes with hiding the system bars again.
		applyImmersiveMode();
	}

	private void resumeGame() {
		hideEndLayoutQuietly();
		paused = false;
		handler.post(new ResumeRunnable(this));
	}

	final void pauseGame() {
		paused = true;
		showPauseScreen();
		handler.post(new PauseRunnable(this));
	}

	// Lazily adds the direction pad overlay used for the arrow hints
	private void initPads() {
		padsShown = true;
		upAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// fillAfter keeps each pad at its faded end state after its hint animation finishes; each
		// direction has its own Animation object.
		upAnim.setFillAfter(true);
		rightAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		rightAnim.setFillAfter(true);
		downAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		downAnim.setFillAfter(true);
		leftAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		leftAnim.setFillAfter(true);
		LayoutInflater inflater = getLayoutInflater();
		padsLayout = inflater.inflate(R.layout.pads, null);
		// Added to the window, so the activity's findViewById reaches the pad buttons below.
		this.getWindow().addContentView(padsLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		upButton = findViewById(R.id.bup);
		downButton = findViewById(R.id.bdown);
		leftButton = findViewById(R.id.bleft);
		rightButton = findViewById(R.id.bright);
		upButton.setVisibility(View.INVISIBLE);
		downButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.INVISIBLE);
	}

	private boolean isPadsShown() {
		return padsShown;
	}

	@SuppressLint("NewApi")
	private void setupSystemUiListener() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
			applyImmersiveMode();
		}
	}

	@SuppressLint("NewApi")
	private void applyImmersiveMode() {
		// decorView is set only in setupSystemUiListener on KitKat and later, so on older devices
		// this does nothing.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && decorView != null) {
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}

	public void resetTutorialText() {
		tutorialStep = 0;
		// With the step back at 0, the next advanceTutorialStep call lands on step 1 again.
		tutorialText.startAnimation(fadeOutAnim);
	}

	public void onGameOver(int score, int apples) {
		gameOver = true;
		showGameOverScreen(score);
		// The result is saved with the apple count, not the score.
		settings.saveGameResult(apples);
	}

	@Override
	public void showArrowHint(Direction nextDir) {
		if (!isPadsShown()) {
			// Pads are inflated on the first hint only, because initPads sets padsShown.
			initPads();
		}
		switch (nextDir) {
		case UP:
			upButton.startAnimation(upAnim);
			break;
		case RIGHT:
			rightButton.startAnimation(rightAnim);
			break;
		case DOWN:
			downButton.startAnimation(downAnim);
			break;
		case LEFT:
			leftButton.startAnimation(leftAnim);
			break;
		default:
			break;
		}
	}

	public boolean advanceTutorialStep() {
		// Steps 1 to 3 return true and steps 4 to 6 return false. Each of these starts the
		// fade-out, whose TutorialAnimationListener holds this activity. A seventh or later call
		// animates nothing and returns false.
		tutorialStep++;
		switch (tutorialStep) {
		case TutorialActivity.STEP_FIRST_APPLE_EATEN:
			tutorialText.startAnimation(fadeOutAnim);
			return true;
		case TutorialActivity.STEP_BOARD_INTRO:
			tutorialText.startAnimation(fadeOutAnim);
			return true;
		case TutorialActivity.STEP_PAUSE_INTRO:
			tutorialText.startAnimation(fadeOutAnim);
			return true;
		case TutorialActivity.STEP_SCORE_INTRO:
			tutorialText.startAnimation(fadeOutAnim);
			break;
		case TutorialActivity.STEP_END_INTRO:
			tutorialText.startAnimation(fadeOutAnim);
			break;
		case TutorialActivity.STEP_PAUSE_ON:
			tutorialText.startAnimation(fadeOutAnim);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		level = 1;
		setContentView(R.layout.activity_tutorial);
		// Starting paused means onPause does not pause again, and back asks to exit until
		// restartGame or resumeGame clears the flag.
		paused = true;
		gameOver = false;
		// settings must exist before bindViews, which reads the sound and vibration choices;
		// setupSystemUiListener then sets decorView for later immersive calls.
		settings = new RewardPrefs(this);
		bindViews();
		setupSystemUiListener();
		// setupBoard creates the Handler, so pauseGame, resumeGame and restartGame must not run
		// before it.
		setupBoard();
	}

	public void exitOnClick(View view) {
		// Both exit paths open MapSelectorActivity and finish this one.
		startActivity(new Intent(TutorialActivity.this, MapSelectorActivity.class));
		finish();
	}

	public void newGameOnClick(View view) {
		restartGame();
	}

	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		if (gameOver || paused) {
			// Two presses within 3000 ms exit. A first press at t stores t and shows a toast. A
			// second press at t+2000 exits, but one at t+4000 only shows the toast again and
			// stores the new time.
			if (System.currentTimeMillis() - lastBackPressTime < 3000) {
				startActivity(new Intent(TutorialActivity.this, MapSelectorActivity.class));
				finish();
			} else {
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "Press back again to exit", Toast.LENGTH_SHORT).show();
			}
		} else {
			pauseGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity while playing shows the pause panel, so returning needs Resume.
		if (!gameOver && !paused) {
			pauseGame();
		}
	}

	public void openSettingsOnClick(View view) {
		startActivity(new Intent(this, SettingsActivity.class));
	}

	public void resumeOnClick(View view) {
		resumeGame();
		applyImmersiveMode();
	}

	public void toggleSound(View view) {
		// Flips the stored setting and the icon together so both stay matched.
		if (settings.isSound()) {
			settings.setSound(false);
			soundButton.setBackgroundResource(R.drawable.ic_sound_off);
		} else {
			settings.setSound(true);
			soundButton.setBackgroundResource(R.drawable.ic_sound_on);
		}
	}

	public void toggleVibration(View view) {
		// Same flip as toggleSound, for vibration.
		if (settings.isVibration()) {
			settings.setVibration(false);
			vibrationButton.setBackgroundResource(R.drawable.ic_vibration_off);
		} else {
			settings.setVibration(true);
			vibrationButton.setBackgroundResource(R.drawable.ic_vibration_on);
		}
	}
}
