// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner's size in dp.
 */
public class AdSize
{
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    public AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * The stand-in gives the full width with a standard banner's height of 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width)
    {
        return new AdSize(width, 50);
    }
}
