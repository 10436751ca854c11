// Stand-in for the ad service's banner view, which can't be had here: an empty view of the
// banner's size that takes the load, pause and resume calls and touches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;
    private AdRequest request;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads a banner; here it is ready at once. */
    public void c(AdRequest request) {
        this.request = request;
    }

    /** Whether a load is still under way; none ever is here. */
    public boolean b() {
        return false;
    }

    /** Pauses the banner. */
    public void d() {
        paused = true;
    }

    /** Resumes the banner. */
    public void e() {
        paused = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
