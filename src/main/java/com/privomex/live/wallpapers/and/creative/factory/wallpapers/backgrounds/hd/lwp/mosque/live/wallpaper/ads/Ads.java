/*
 * Keeps one app-wide interstitial ad in static fields and controls how often it appears.
 * createInterstitialAd must run first: it builds and loads the ad. Its close listener sets a skip
 * counter to 2 and loads the next ad. showInterstitialAd spends that counter before it shows
 * anything, while showObligatoryInterstitialAd ignores the counter. isInterstitialAdAvailable and
 * decrementAdCounter let callers read and spend the counter themselves.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants;

public class Ads
{
    /**
     * Starts at 0, so the first showInterstitialAd call can show the ad at once if it has loaded.
     */
    private static int adCounter;
    private static InterstitialAd interstitial;

    public static void createInterstitialAd(Context context)
    {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Constants.INTERSTITIAL_ID);
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() {
                adCounter = 2;
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAd getInterstitialAd()
    {
        return interstitial;
    }

    public static void showInterstitialAd()
    {
        // After a close the counter is 2: the first call drops it to 1, the second to 0, and only
        // the third can show the ad.
        if(adCounter > 0) adCounter--;
        else if(interstitial != null && interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    public static void showObligatoryInterstitialAd()
    {
        if(interstitial != null && interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    public static boolean isInterstitialAdAvailable()
    {
        return adCounter <= 0;
    }

    public static void decrementAdCounter()
    {
        if(adCounter > 0) adCounter--;
    }
}
