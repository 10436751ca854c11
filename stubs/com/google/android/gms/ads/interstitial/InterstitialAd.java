// Stand-in for the ad service's full-screen ad, which can't be had here: showing it touches no
// network and shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /** Loads an ad and hands it to the callback's success method. */
    public static void load(Context context, String adUnitId, AdRequest request,
                         InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity) {
    }
}
