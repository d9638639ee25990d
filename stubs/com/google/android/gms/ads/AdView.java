// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that is a plain, empty View: it keeps its size and unit id and shows no ad.
 */
public class AdView extends View
{
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request)
    {
    }
}
