/*
 * Shows the main menu. On creation it plays entry animations on the logo and buttons, and on
 * devices with enough heap it slowly rotates a background image. The buttons open the map
 * selector, the settings, an about dialog or a store rating page. The rate button appears only
 * once the stored score for map 0 reaches 400.
 */
package pl.mr03.hsnake;

import app.game.GradientBackground;
import app.game.GameSettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

public class MenuActivity extends Activity{
    private GameSettings prefs;
    private ImageView backgroundView;

    /**
     * The scale factor is diag/100 at both ends, so the image stays at a fixed size large enough
     * to cover the screen while it turns. On 1080x1920 the diagonal is about 2203, giving a factor
     * of about 22. Alpha is fixed at 0.5, and the set's shared linear interpolator keeps the
     * 50-second turn at a constant speed.
     */
    private void startBackgroundAnimation(){
        // Only animate the background when enough heap is available
        if (Runtime.getRuntime().maxMemory()>18777216L) {
            backgroundView.setImageDrawable(getResources().getDrawable(R.drawable.menulines));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);



            Animation scaleAnimation, alphaAnimation, rotateAnimation;
            int h = metrics.heightPixels;
            int w = metrics.widthPixels;

            float diag = (float) Math.sqrt((float) (h * h + w * w));
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.setInterpolator(new LinearInterpolator());

            scaleAnimation = new ScaleAnimation(diag / 100f, diag / 100f, diag / 100f, diag / 100f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            animationSet.addAnimation(scaleAnimation);

            alphaAnimation = new AlphaAnimation(0.5f, 0.5f);
            alphaAnimation.setFillAfter(true);
            animationSet.addAnimation(alphaAnimation);

            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(50000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            animationSet.addAnimation(rotateAnimation);

            backgroundView.startAnimation(animationSet);
        }
    }

    private void applyRootBackground() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        new GradientBackground().applyBackground(findViewById(R.id.root), metrics);

    }

    public void aboutOnClick(View view) {
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.about))
                .show();
    }

    /**
     * Yes finishes the menu, and No only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Exit Hungry Snake?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MenuActivity.this.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        prefs=new GameSettings(this);
        View settings=findViewById(R.id.set);


        View about=findViewById(R.id.about),
                rateus=findViewById(R.id.rateus),
                logo=findViewById(R.id.logo),
                play=findViewById(R.id.play);
        backgroundView =findViewById(R.id.bg);
        Animation logoDrop;
        startBackgroundAnimation();

        // Offsets are in pixels: the logo drops from 150 px above, and the side buttons slide in
        // from 120 px left and right.
        logoDrop=new TranslateAnimation(0,1,-150,1);
        logoDrop.setDuration(1500);
        logoDrop.setFillAfter(true);

        Animation slideFromLeft=new TranslateAnimation(-120,1,0,1);
        slideFromLeft.setDuration(1000);
        slideFromLeft.setFillAfter(true);

        Animation slideFromRight=new TranslateAnimation(120,1,0,1);
        slideFromRight.setDuration(1000);
        slideFromRight.setFillAfter(true);

        // The play button grows from nothing about its centre.
        Animation scale=new ScaleAnimation(0,1,0,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scale.setDuration(1000);
        scale.setFillAfter(true);

        play.startAnimation(scale);
        about.startAnimation(slideFromRight);
        rateus.startAnimation(slideFromRight);
        settings.startAnimation(slideFromLeft);
        logo.startAnimation(logoDrop);

        scale=new ScaleAnimation(1,0.7f,1,0.7f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scale.setDuration(180);

        Animation scaleBack=new ScaleAnimation(0.7f,1,0.7f,1,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleBack.setDuration(180);


        // Stored score for map index 0 must reach 400 before the rate button shows.
        if (prefs.getCountFor(0)<400)
            rateus.setVisibility(View.GONE);


        applyRootBackground();
    }

    /**
     * The menu is finished here; the selector's back press starts it again.
     */
    public void playOnClick(View view) {


        Intent intent = new Intent(this, MapSelectorActivity.class);
        startActivity(intent);
        finish();


    }

    /**
     * If no installed app handles the market link, startActivity throws and a toast appears
     * instead.
     */
    public void rateusOnClick(View view) {
        Uri uri = Uri.parse("market://details?id=com.example.hsnake");
        Intent rating = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rating);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
        }

    }

    public void settingsOnClick(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
}
