// Stand-in for the ad service's banner sizes, which can't be had here: widths and heights in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** The short banner, for boards under 400 px high. */
    public static final AdSize i = new AdSize(320, 32);
    /** The full banner, for screens over 468 dp wide. */
    public static final AdSize j = new AdSize(468, 60);
    /** The standard banner. */
    public static final AdSize k = new AdSize(320, 50);
    /** The leaderboard, for screens over 728 dp wide. */
    public static final AdSize l = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
