/*
 * Lets the player pick one of seven maps and one of three skins before starting a game. On
 * creation it reads apple totals and per-map high scores from GameSettings. It then works out
 * which maps and skins are unlocked and fills highScores, using -1 for a locked map. The selection
 * methods read this state to update the titles, the highscore or unlock text, and the Next button.
 * processButton saves the choice and starts GameActivity with "map" and "skin" extras.
 */
package pl.mr03.hsnake;

import app.game.GameSettings;

import app.game2.CollectibleType;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MapSelectorActivity extends Activity {
    private GameSettings prefs;
    private int selectedMap =0;
    private int selectedSkin=0;
    private TextView skinTitle;
    /**
     * Required count per map index, measured in the collectible named at the same index of
     * mapKinds. Indexes 0 to 3 count apples and 4 to 6 count gold apples.
     */
    private int[] unlockThresholds={0,100,500,999,100,250,500};
    private CollectibleType[] mapKinds={CollectibleType.APPLE,
            CollectibleType.APPLE,
            CollectibleType.APPLE,
            CollectibleType.APPLE,
            CollectibleType.GOLDAPPLE,
            CollectibleType.GOLDAPPLE,
            CollectibleType.GOLDAPPLE};
    private String[] mapNames={"Classic","No Walls","River","Garden","Quaters","Maze","Desert"};
    private String[] skinNames={"Rough Green Snake","Albino Burmese Python","Red Bellied Black Snake"};
    /**
     * An empty hint marks a skin as unlocked. updateSkinUnlocks clears hints, and updateNextButton
     * tests for emptiness.
     */
    private String[] skinHints={"","To unlock score 1000 points in any map",
            "To unlock score 800 points in three maps"};
    private TextView mapTitle;
    private TextView highScore;
    private TextView skinHint;
    private View nextButton;

    private int[] highScores;

    private ImageView[] skinViews;
    private View[] mapViews;
    private View[] lockViews;
    private TextView[] amountViews;

    private View selectedSkinView;
    private View selectedMapView;
    private int appleCount;
    private int goldAppleCount;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;

    /**
     * A map is open if the matching collectible total reaches its threshold or any score above 0
     * has been stored for it. With 320 apples and no score, River (index 2, threshold 500) stays
     * locked.
     */
    private boolean isMapUnlocked(int index){
        int count=CollectibleType.APPLE == mapKinds[index]?appleCount:goldAppleCount;
        return (count>=unlockThresholds[index]) || (prefs.getCountFor(index)>0);
    }

    /**
     * Map 0 is always unlocked. Locked maps get -1 in highScores, a value later read by
     * updateNextButton, updateHighScoreText and updateSkinUnlocks.
     */
    private void refreshUnlocks(){
        highScores=new int[7];
        setMapUnlocked(0);
        for (int i=1;i<7;i++) {
            if (isMapUnlocked(i))
                setMapUnlocked(i);
            else
                setMapLocked(i);
        }
    }

    /**
     * Next is offered only when both the selected skin and the selected map are unlocked. The
     * visibility checks stop the fade from replaying when nothing changed.
     */
    private void updateNextButton(){
        if (skinHints[selectedSkin].isEmpty() && highScores[selectedMap]!=-1) {
            if (nextButton.getVisibility() != View.VISIBLE) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setClickable(true);
                nextButton.startAnimation(fadeInAnimation);

            }
        }
        else {
            if (nextButton.getVisibility()!=View.INVISIBLE) {
                nextButton.setVisibility(View.INVISIBLE);
                nextButton.setClickable(false);
                nextButton.startAnimation(fadeOutAnimation);
            }

        }
    }

    /**
     * Skin 1 needs a score of at least 1000 on any map, and skin 2 needs at least 800 on three
     * maps; locked maps hold -1 and count toward neither. With scores 1200, 850, 300 and the rest
     * locked, count1000 is 1 and count800 is 2, so skin 1 unlocks and skin 2 stays locked.
     */
    private void updateSkinUnlocks(){
        int count1000=0;
        int count800=0;
        for (int score:highScores){
            if (score>=800) {
                count800++;
            }
            if (score>=1000)
                count1000++;
        }
        if (count1000<1)
            skinViews[1].setImageResource(R.drawable.ic_lock);
        else
            skinHints[1]="";

        if (count800<3)
            skinViews[2].setImageResource(R.drawable.ic_lock);
        else
            skinHints[2]="";

    }


    /**
     * A locked map shows how many collectibles are still missing. River with 320 apples shows
     * "Collect 180 more apples to unlock". The difference is positive here because a locked map
     * has a count below its threshold.
     */
    private void updateHighScoreText(){
        if (highScores[selectedMap]!=-1) {
            highScore.setTextColor(getResources().getColor(R.color.white));
            highScore.setText("Highscore: "+highScores[selectedMap]);
        }
        else {
            highScore.setTextColor(getResources().getColor(R.color.locked));
            highScore.setText("Collect "+ (unlockThresholds[selectedMap]-(CollectibleType.APPLE == mapKinds[selectedMap]?appleCount:goldAppleCount)) + " more " + (CollectibleType.APPLE == mapKinds[selectedMap]?"apples":"gold apples")+" to unlock");
        }
    }

    private void bindViews() {
        skinTitle=findViewById(R.id.skinTitle);
        skinHint=findViewById(R.id.skinHint);
        mapTitle=findViewById(R.id.mapTitle);
        highScore=findViewById(R.id.highScore);
        nextButton=findViewById(R.id.next);
        skinViews=new ImageView[3];
        skinViews[0]=findViewById(R.id.skin0);
        skinViews[1]=findViewById(R.id.skin1);
        skinViews[2]=findViewById(R.id.skin2);
        mapViews =new View[7];
        mapViews[0]= findViewById(R.id.map0);
        mapViews[1]= findViewById(R.id.map1);
        mapViews[2]= findViewById(R.id.map2);
        mapViews[3]= findViewById(R.id.map3);
        mapViews[4]= findViewById(R.id.map4);
        mapViews[5]= findViewById(R.id.map5);
        mapViews[6]= findViewById(R.id.map6);

        // Lock and amount views exist only for maps 1 to 6, so map i uses slot i-1.
        lockViews=new View[6];

        lockViews[0]=findViewById(R.id.map1locked);
        lockViews[1]=findViewById(R.id.map2locked);
        lockViews[2]=findViewById(R.id.map3locked);
        lockViews[3]=findViewById(R.id.map4locked);
        lockViews[4]=findViewById(R.id.map5locked);
        lockViews[5]=findViewById(R.id.map6locked);

        amountViews=new TextView[6];
        amountViews[0]=findViewById(R.id.map1amount);
        amountViews[1]=findViewById(R.id.map2amount);
        amountViews[2]=findViewById(R.id.map3amount);
        amountViews[3]=findViewById(R.id.map4amount);
        amountViews[4]=findViewById(R.id.map5amount);
        amountViews[5]=findViewById(R.id.map6amount);
    }

    /**
     * Shows progress as "count/threshold", e.g. "320/500".
     */
    private void setMapLocked(int index){
        highScores[index]=-1;
        amountViews[index-1].setText((CollectibleType.APPLE == mapKinds[index]?appleCount:goldAppleCount) +"/"+unlockThresholds[index]);
    }

    private void setMapUnlocked(int index){
        highScores[index]=prefs.getCountFor(index);
        if (index>0)
            lockViews[index-1].setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlock state must be computed before the selections are restored, because selectSkin and
     * selectMap read skinHints and highScores. selectedMap is also set before selectSkin runs its
     * updateNextButton.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);
        prefs =new GameSettings(this);
        appleCount=prefs.getApples();
        goldAppleCount=prefs.getGoldApples();
        fadeOutAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_out);
        fadeInAnimation= AnimationUtils.loadAnimation(this,R.anim.fade_in);
        bindViews();
        refreshUnlocks();
        updateSkinUnlocks();
        selectedSkin =prefs.getSkin();
        selectedMap =prefs.getMap();
        selectSkin(skinViews[selectedSkin]);
        selectMap(mapViews[selectedMap]);
    }

    public void processButton(View view) {
        prefs.setSkin(selectedSkin);
        prefs.setMap(selectedMap);
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("map",selectedMap);
        intent.putExtra("skin",selectedSkin);
        startActivity(intent);
        finish();
    }


    /**
     * The map index comes from the tapped view's tag, which must parse as an integer from 0 to 6.
     * The previous choice shrinks from 1.4 back to 1 over 500 ms while the new one grows to 1.4.
     */
    public void selectMap(View view) {
        if (selectedMapView !=null) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(selectedMapView, "scaleX", 1.4f, 1f);
            scaleDown.setDuration(500);
            scaleDown.start();
            scaleDown = ObjectAnimator.ofFloat(selectedMapView, "scaleY", 1.4f, 1f);
            scaleDown.setDuration(500);
            scaleDown.start();
        }
        selectedMapView =view;
        selectedMap =Integer.valueOf(String.valueOf(selectedMapView.getTag()));

        mapTitle.setText(mapNames[selectedMap]);

        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f);
        scaleUp.setDuration(500);
        scaleUp.start();
        scaleUp = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f);
        scaleUp.setDuration(500);
        scaleUp.start();

        updateHighScoreText();
        updateNextButton();
    }

    /**
     * Same scaling as selectMap, using a skin tag from 0 to 2; the hint text is empty for unlocked
     * skins.
     */
    public void selectSkin(View view) {
        if (selectedSkinView !=null) {
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(selectedSkinView, "scaleX", 1.4f, 1f);
            scaleDown.setDuration(500);
            scaleDown.start();
            scaleDown = ObjectAnimator.ofFloat(selectedSkinView, "scaleY", 1.4f, 1f);
            scaleDown.setDuration(500);
            scaleDown.start();
        }
        selectedSkinView =view;
        selectedSkin =Integer.valueOf(String.valueOf(selectedSkinView.getTag()));

        skinTitle.setText(skinNames[selectedSkin]);
        skinHint.setText(skinHints[selectedSkin]);
        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f);
        scaleUp.setDuration(500);
        scaleUp.start();
        scaleUp = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f);
        scaleUp.setDuration(500);
        scaleUp.start();

        updateNextButton();


    }


}
