/*
 * Manages a banner and an interstitial through the Mobile Ads SDK, keeping one interstitial
 * preloaded and limiting how often it is shown. A counter of show attempts lives in a private
 * preferences file, but it is written there only when persistAdCount() is called. showBanner()
 * must run first, because it creates the banner view and records its container. After that,
 * refreshBanner() loads a new ad and hides the banner, and resumeBanner() shows it again once
 * loading has finished.
 */
package app.game;

import app.game2.Board;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {

    private final String bannerUnitId = "ca-app-pub-0000000000000000/0000000000";
    private final String interstitialUnitId = "ca-app-pub-0000000000000000/1111111111";

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    private final String countKey = "adcount";
    private final String preferencesName = "adPreferences";
    /**
     * Incremented on every tryShowInterstitial call and reset to 0 after a successful show.
     */
    private int adCount;

    private AdView bannerView = null;
    private InterstitialAd interstitialAd;
    /**
     * Starts at 0, so the 60-second check passes for the first show of a session.
     */
    private long lastInterstitialAdShowed = 0;
    private ViewGroup bannerContainer;


    public AdsManager(Context context) {
        this.context = context;
        MobileAds.initialize(context, initializationStatus -> {});
        preferences = context.getSharedPreferences(preferencesName, Activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Loading starts here, so an interstitial may already be ready by the first
        // tryShowInterstitial call.
        adCount = readAdCount();
        loadInterstitial();
    }

    private int readAdCount() {
        return preferences.getInt(countKey, 0);
    }

    private void saveAdCount(int adCount) {
        preferencesEditor.putInt(countKey, adCount);
        // commit writes synchronously on the calling thread.
        preferencesEditor.commit();
    }

    public void refreshBanner() {
        if (bannerView != null) {
            if (bannerView.getVisibility() == View.VISIBLE) {
                bannerView.loadAd(new AdRequest.Builder().build());
                // The view is paused and its container hidden right after the ad request;
                // resumeBanner makes them visible again.
                bannerView.pause();
                bannerContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load results arrive through this callback. After a failure no ad is held, so
        // tryShowInterstitial returns false until a later load succeeds.
        InterstitialAd.load(context, interstitialUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ia) {
                interstitialAd = ia;
            }
        });
    }

    public void persistAdCount() {
        saveAdCount(adCount);
    }

    public void showBanner(ViewGroup container) {
        Configuration configuration = context.getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;

        this.bannerContainer = container;
        bannerView = new AdView(context);
        // Boards under 400 high always get SMART_BANNER. Otherwise size follows screen width in
        // dp: over 728 gives LEADERBOARD, over 468 gives FULL_BANNER, else BANNER. For example,
        // 600 dp or exactly 728 dp gives FULL_BANNER.
        if (Board.boardHeight < 400) {
            bannerView.setAdSize(AdSize.SMART_BANNER);
        } else {
            if (screenWidthDp > 728) {
                bannerView.setAdSize(AdSize.LEADERBOARD);
            } else if (screenWidthDp > 468) {
                bannerView.setAdSize(AdSize.FULL_BANNER);
            } else {
                bannerView.setAdSize(AdSize.BANNER);
            }
        }
        bannerView.setAdUnitId(bannerUnitId);
        // No ad is requested here; the first load comes from refreshBanner.
        container.addView(bannerView);
    }

    public void resumeBanner() {
        // Does nothing while an ad request is still loading, so a banner hidden by refreshBanner
        // stays hidden until that request completes.
        if ((bannerView != null) && !(bannerView.isLoading())) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerView.resume();
        }
    }

    public Boolean tryShowInterstitial(Activity activity) {

        adCount++;

        // Requires at least two attempts and more than 60000 ms since the last show. For example,
        // after a reset the next two calls give counts 1 and 2: the first returns false, and the
        // second returns true if an ad is loaded and the time has passed.
        if (adCount >= 2) {
            if ((System.currentTimeMillis() - lastInterstitialAdShowed) > 60000) {
                if (interstitialAd != null) {
                    interstitialAd.show(activity);
                    // Clearing the reference before reloading stops the same ad from being shown
                    // twice. An attempt that is blocked leaves adCount raised, so a later call can
                    // still show.
                    interstitialAd = null;
                    loadInterstitial();
                    lastInterstitialAdShowed = System.currentTimeMillis();
                    adCount = 0;
                    return true;
                }
            }
        }
        return false;
    }

}
