/*
 * Lets the player choose between pad, swipe and relative controls, shows the matching guide image,
 * and stores the choice in GameSettings, where GameActivity reads it. The control-guide switch
 * stores its hint setting on click and is visible only for relative controls.
 */
package pl.mr03.hsnake;

import app.game.GameSettings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

public class SettingsActivity extends Activity implements View.OnClickListener {
    private GameSettings prefs;
    private ImageView controlInfo;
    private Switch controlGuideSwitch;

    /**
     * Brings the guide image and the switch state and visibility in line with the stored settings.
     */
    private void updateControls(){
        controlGuideSwitch.setChecked(prefs.isHintEnabled());
        switch (prefs.getControls()){
            case RELATIVE:
                controlInfo.setImageResource(R.drawable.controls3);
                controlGuideSwitch.setVisibility(View.VISIBLE);
                break;
            case PADS:
                controlInfo.setImageResource(R.drawable.controls1);
                controlGuideSwitch.setVisibility(View.INVISIBLE);
                break;
            case SWIPES:
                controlInfo.setImageResource(R.drawable.controls2);
                controlGuideSwitch.setVisibility(View.INVISIBLE);
                break;
        }
    }
    /**
     * Each control button stores its scheme as an integer: 0 for pads, 1 for swipe, 2 for
     * relative.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pads:
                controlInfo.setImageResource(R.drawable.controls1);
                prefs.setControls(0);
                controlGuideSwitch.setVisibility(View.INVISIBLE);
                break;
            case R.id.swipe:
                controlInfo.setImageResource(R.drawable.controls2);
                prefs.setControls(1);
                controlGuideSwitch.setVisibility(View.INVISIBLE);
                break;
            case R.id.relative:
                controlInfo.setImageResource(R.drawable.controls3);
                prefs.setControls(2);
                controlGuideSwitch.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_controls);
        controlGuideSwitch=findViewById(R.id.controlGuide);
        controlGuideSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.setHintEnabled(controlGuideSwitch.isChecked());
            }
        });
        findViewById(R.id.pads).setOnClickListener(this);
        findViewById(R.id.swipe).setOnClickListener(this);
        findViewById(R.id.relative).setOnClickListener(this);
        controlInfo = findViewById(R.id.controlInfo);
        // Prefs is assigned after the listeners are set, but they only fire on clicks after
        // onCreate returns. It must exist before updateControls.
        prefs=new GameSettings(this);

        updateControls();
    }
}
