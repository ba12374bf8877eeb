// Stand-in for StartApp's interstitial settings (an ad service, not rebuilt here): it keeps the
// spacing it is given, which nothing reads.
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

    private int activitiesBetweenAds;

    public AutoInterstitialPreferences setActivitiesBetweenAds(int activitiesBetweenAds) {
        this.activitiesBetweenAds = activitiesBetweenAds;
        return this;
    }
}
