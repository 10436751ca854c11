// Stand-in for the ad service's banner view, which can't be had here: an empty view of the
// banner's size that takes the load, pause and resume calls and touches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads a banner; here there is nothing to fetch. */
    public void loadAd(AdRequest request) {
    }

    /** Whether a load is still under way; none ever is here. */
    public boolean isLoading() {
        return false;
    }

    /** Pauses the banner; an empty view has nothing to pause. */
    public void pause() {
    }

    /** Resumes the banner. */
    public void resume() {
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
