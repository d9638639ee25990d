package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Before
    public void createAdAndCloseIt()
    {
        Ads.createInterstitialAd(RuntimeEnvironment.getApplication());
        // Shown at once whatever the counter; its close sets the counter to 2 and reloads.
        Ads.showObligatoryInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void afterAnAdClosesTwoCallsCountDownAndTheThirdShows()
    {
        Ads.showInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
        Ads.showInterstitialAd();
        assertTrue(Ads.isInterstitialAdAvailable());
        Ads.showInterstitialAd();
        // Shown and closed again: the counter is back at 2.
        assertFalse(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void obligatoryShowIgnoresTheCounter()
    {
        Ads.showInterstitialAd();
        Ads.showObligatoryInterstitialAd();
        // Shown with the counter at 1: the close set it back to 2, so one call does not reach 0.
        Ads.showInterstitialAd();
        assertFalse(Ads.isInterstitialAdAvailable());
    }

    @Test
    public void nothingShowsWithoutALoadedAd()
    {
        int[] closes = new int[1];
        Ads.getInterstitialAd().setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                closes[0]++;
            }
        });
        Ads.showObligatoryInterstitialAd();
        assertEquals(1, closes[0]);

        // This listener does not reload, so the ad stays unloaded.
        Ads.decrementAdCounter();
        Ads.decrementAdCounter();
        Ads.showInterstitialAd();
        Ads.showObligatoryInterstitialAd();
        assertEquals(1, closes[0]);
    }
}
