// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * An interstitial that loads at once and, when shown, is closed at once: it becomes unloaded and
 * reports onAdClosed to its listener, as a real ad does when the user closes it. Callers check
 * isLoaded before show.
 */
public class InterstitialAd
{
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        loaded = false;
        if(listener != null) listener.onAdClosed();
    }
}
