// Stand-in for the ad service's banner sizes, which can't be had here: widths and heights in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** The screen-wide banner, short on short screens; here a plain 320 by 32. */
    public static final AdSize SMART_BANNER = new AdSize(320, 32);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
