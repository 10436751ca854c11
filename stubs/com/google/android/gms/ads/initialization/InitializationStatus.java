// Stand-in for the ad service's start-up status, which can't be had here: it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
