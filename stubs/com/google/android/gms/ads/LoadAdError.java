// Stand-in for the ad service's load error, which can't be had here: loads never fail here.
package com.google.android.gms.ads;

public class LoadAdError {
}
