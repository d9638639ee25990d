// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

/**
 * Receives ad events; the app overrides only onAdClosed.
 */
public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
