// Stand-in for StartApp's ads (an ad service, not rebuilt here): no splash or interstitial shows.
package com.startapp.android.publish.adsCommon;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }
}
