// Stand-in for the ad service's load callback, which can't be had here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    /** Called when the load fails. */
    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /** Called with the loaded ad. */
    public abstract void onAdLoaded(InterstitialAd ad);
}
