// Stand-in for the ad service's entry point, which can't be had here: there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface InitializationListener {
        void onInitialized(Object status);
    }

    /** Initializes the service; here that is done at once. */
    public static void a(Context context, InitializationListener listener) {
        listener.onInitialized(null);
    }
}
