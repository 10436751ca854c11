/*
 * Runs one snake game session for the map and skin passed in the launching intent, hosting a
 * GameView inside the board layout and reacting to its callbacks. Two flags, paused and gameOver,
 * hold the game state. Starting, pausing, resuming and ending each set these flags, switch the
 * shared end/pause overlay and the banner, and post the matching GameView call to the main-thread
 * Handler. Back presses, onPause and the system bars reappearing all pause the game, but only
 * while it is running. Sound, vibration, classic mode, per-map high scores and apple totals are
 * read and written through GameSettings.
 */
package pl.mr03.hsnake;

import app.game.AdsManager;
import app.game.GameEventListener;
import app.game.GameSettings;

import app.game2.Direction;
import app.game2.GameView;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

public class GameActivity extends Activity implements GameEventListener {


    private AdsManager adHelper;
    private int skinIndex;
    private int mapIndex;
    private Animation leftAnimation;
    private Animation rightAnimation;
    private Animation downAnimation;
    private Animation upAnimation;
    private GameView gameView;

    private ImageButton startButton;
    private View endLayout;
    private View resumeButton;

    private boolean gameOver;
    private boolean paused;
    private Handler handler;
    private TextView highScore;
    private Switch modernSwitch;
    private View soundButton;
    private View vibrationButton;
    private GameSettings prefs;
    private TextView endTitle;
    private View upButton ;
    private View downButton;
    private View leftButton;
    private View rightButton;
    private View padsLayout;

    private View decorView;
    /**
     * Set once the pad overlay has been inflated, so showControls runs at most once per activity.
     */
    private boolean controlsShown=false;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first such
     * press always shows the toast rather than exiting.
     */
    private long lastBackTime=0;

    private void hideEndLayout() {
        endLayout.setVisibility(View.INVISIBLE);
        adHelper.refreshBanner();
    }

    /**
     * Decor view is only assigned in setupImmersiveMode, so the null check covers any call made
     * before it.
     */
    private void hideSystemUi() {
        if (decorView!=null)
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
            );
    }

    private void hideEndLayoutOnResume() {
        endLayout.setVisibility(View.INVISIBLE);
        adHelper.refreshBanner();
    }


    /**
     * The listener pauses a running game whenever the system bars come back, for example after an
     * edge swipe, so the snake does not keep moving while the player looks at them.
     */
    private void setupImmersiveMode() {



        decorView=getWindow().getDecorView();


        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {


                // A visibility of 0 means no hide flags are set, i.e. the bars are showing again;
                // hideSystemUi itself sets nonzero flags and so never triggers a pause.
                if (visibility==0 && (!paused && !gameOver))
                    pauseGame();

            }
        });

        hideSystemUi();


    }

    /**
     * Lazily builds the direction pad overlay on top of the window content. One fade-out animation
     * per direction uses fillAfter, so the last frame stays applied after it ends. The four
     * buttons start invisible.
     */
    private void showControls() {
        controlsShown=true;
        upAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_out);
        upAnimation.setFillAfter(true);

        rightAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_out);
        rightAnimation.setFillAfter(true);

        downAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_out);
        downAnimation.setFillAfter(true);

        leftAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_out);
        leftAnimation.setFillAfter(true);

        padsLayout=getLayoutInflater().inflate(R.layout.pads,null);
        getWindow().addContentView(padsLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        upButton = findViewById(R.id.bup);
        downButton = findViewById(R.id.bdown);
        leftButton = findViewById(R.id.bleft);
        rightButton = findViewById(R.id.bright);

        upButton.setVisibility(View.INVISIBLE);
        downButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        leftButton.setVisibility(View.INVISIBLE);
    }


    /**
     * Called both for the first start and for a new game after game over. Clearing both flags here
     * is what lets back, onPause and the system-UI listener pause the game again.
     */
    private void restartGame() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                gameView.restart();
            }
        });
        // The start button first shows the control guide chosen in initViews. It is blanked and
        // removed so it cannot be tapped again.
        startButton.setImageDrawable(getResources().getDrawable(R.drawable.empty));
        startButton.setVisibility(View.GONE);
        paused =false;
        gameOver=false;
        hideEndLayout();

        hideSystemUi();
        adHelper.refreshBanner();
    }

    private boolean isControlsShown() {
        return controlsShown;
    }

    /**
     * The flag and overlay change at once, while stopRunning is queued on the Handler and runs
     * after the current callback returns.
     */
    private void pauseGame() {
        paused =true;
        showPauseMenu();
        handler.post(new Runnable() {
            @Override
            public void run() {
                gameView.stopRunning();
            }
        });
    }

    /**
     * Only hides the overlay and clears paused; hiding the system bars again is left to the
     * caller, see resumeOnClick.
     */
    private void resumeGame() {
        hideEndLayoutOnResume();
        paused =false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                gameView.resume();
            }
        });
    }

    private void initAds() {
        adHelper=new AdsManager(this);
        adHelper.showBanner(findViewById(R.id.adView));
    }

    /**
     * The Handler is created here on the main thread, so every gameView call posted through it
     * runs on that thread.
     */
    private void initBoard() {
        handler=new Handler();
        FrameLayout board=findViewById(R.id.board);
        // GameView receives a one-based map number, while high scores are stored under the
        // zero-based mapIndex; map 0 in the selector becomes 1 here.
        gameView=new GameView(this,mapIndex +1,skinIndex);
        board.addView(gameView);
    }

    private void initViews() {
        startButton =findViewById(R.id.startLayout);
        endLayout =findViewById(R.id.endLayout);
        endTitle=findViewById(R.id.endTitle);
        highScore=findViewById(R.id.highScore);
        resumeButton =findViewById(R.id.resumeBut);
        // Picks the start-screen guide image matching the stored control scheme.
        switch (prefs.getControls()){
            case RELATIVE:
                startButton.setImageResource(R.drawable.controls3);
                break;
            case PADS:
                startButton.setImageResource(R.drawable.controls1);
                break;
            case SWIPES:
                startButton.setImageResource(R.drawable.controls2);
                break;
        }

        soundButton=findViewById(R.id.soundButton);
        vibrationButton=findViewById(R.id.vibrationButton);
        if (!prefs.isVibration())
            vibrationButton.setBackgroundResource(R.drawable.ic_vibration_off);
        if (!prefs.isSound())
            soundButton.setBackgroundResource(R.drawable.ic_sound_off);
        modernSwitch=findViewById(R.id.modernSwitch);
        // The switch is checked when classic mode is off, and each click stores the inverse of its
        // new state.
        modernSwitch.setChecked(!prefs.isClassic());
        modernSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.setClassic(!modernSwitch.isChecked());
            }
        });

    }


    /**
     * Reuses the pause overlay with the resume button hidden. The high-score label appears only
     * when the score strictly beats the stored one. With 120 stored, a score of 120 shows nothing
     * and keeps 120, while 121 shows the label and stores 121.
     */
    private void showGameOver(int score) {

        endLayout.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.GONE);
        highScore.setVisibility(View.GONE);

        if (score > prefs.getCountFor(mapIndex)) {
            highScore.setVisibility(View.VISIBLE);
            prefs.setCountFor(mapIndex,score);
        }
        endTitle.setText("Game Over");
        // The banner is resumed only when no interstitial was shown.
        if (!adHelper.tryShowInterstitial(this))
            adHelper.resumeBanner();

    }

    private void showPauseMenu() {
        endLayout.setVisibility(View.VISIBLE);
        resumeButton.setVisibility(View.VISIBLE);
        highScore.setVisibility(View.GONE);
        endTitle.setText("Pause");
        adHelper.resumeBanner();
    }


    /**
     * Callback from the game for each direction input. The first call inflates the pad overlay,
     * and each later call fades the pad button for that direction.
     */
    @Override
    public void onEvent(Direction eventDir) {
        if (!isControlsShown())
            showControls();
        switch (eventDir) {

            case UP:
                upButton.startAnimation(upAnimation);
                break;
            case DOWN:
                downButton.startAnimation(downAnimation);
                break;
            case LEFT:
                leftButton.startAnimation(leftAnimation);
                break;
            case RIGHT:
                rightButton.startAnimation(rightAnimation);
                break;
        }
    }

    /**
     * Finishing here keeps the game off the back stack, so back from the selector does not return
     * to this session.
     */
    public void exitOnClick(View v) {
        Intent intent = new Intent(this, MapSelectorActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * gameOver is set first so later back presses and onPause treat the session as ended. Apple
     * totals added here feed the map unlock counts in MapSelectorActivity.
     */
    public void onGameEnd(int score,int apples,int goldApples) {
        gameOver =true;
        showGameOver(score);
        prefs.addApples(apples);
        prefs.addGoldApples(goldApples);
    }

    public void newGameOnClick(View view) {
        restartGame();
    }

    /**
     * While playing, the first back only pauses. After that, two presses within 3000 ms exit. A
     * press at t shows the toast, a second at t+2500 exits, and one at t+3500 shows the toast
     * again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (!gameOver && !paused) {
            pauseGame();
            return;
        }
        if (System.currentTimeMillis()-lastBackTime<3000) {
            Intent intent = new Intent(this, MapSelectorActivity.class);
            startActivity(intent);
            finish();
        }
        else {
            lastBackTime=System.currentTimeMillis();
            Toast.makeText(this,"Press back again to exit",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The intent must carry extras, since they are read without a null check; map and skin default
     * to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Bundle bundle = getIntent().getExtras();
        mapIndex = bundle.getInt("map",0);
        skinIndex = bundle.getInt("skin",0);
        setContentView(R.layout.activity_game);
        // Starting as paused keeps onPause, back and the system-UI listener from calling pauseGame
        // before the first game, which matters because adHelper only exists after initAds.
        paused=true;

        gameOver=false;
        prefs=new GameSettings(this);
        // Views are bound before immersive mode and the board so the listener and game callbacks
        // find them set.
        initViews();
        setupImmersiveMode();
        initBoard();
        initAds();

    }

    /**
     * Saves the ad counter kept by AdsManager when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adHelper.persistAdCount();
    }

    /**
     * Leaving the app mid-game pauses it, so the game waits behind the pause menu on return.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!gameOver && !paused) {
            pauseGame();
        }
    }

    public void openSettingsOnClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Hiding the bars after resuming restores full screen without triggering a pause, since the
     * resulting visibility is nonzero.
     */
    public void resumeOnClick(View view) {
        resumeGame();
        hideSystemUi();
    }

    /**
     * Flips the stored sound setting and swaps the button icon to match; vibration below works the
     * same way.
     */
    public void toggleSound(View view) {
        if (prefs.isSound()) {
            prefs.setSound(false);
            soundButton.setBackgroundResource(R.drawable.ic_sound_off);
        }
        else {
            prefs.setSound(true);
            soundButton.setBackgroundResource(R.drawable.ic_sound_on);
        }
    }

    public void toggleVibration(View view) {
        if (prefs.isVibration()) {
            prefs.setVibration(false);
            vibrationButton.setBackgroundResource(R.drawable.ic_vibration_off);
        }
        else {
            prefs.setVibration(true);
            vibrationButton.setBackgroundResource(R.drawable.ic_vibration_on);
        }
    }



}
