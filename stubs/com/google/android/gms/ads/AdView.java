// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that is a plain, empty View: it takes its ad size, keeps its unit id and shows no ad.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.width * density), widthMeasureSpec),
                resolveSize((int) (adSize.height * density), heightMeasureSpec));
    }

    public void loadAd(AdRequest request)
    {
    }
}
