/*
 * Fragment for the success screen that carries a single Mobile Ads banner. On view creation it
 * inflates its layout, builds an AdView in code, picks the ad size from integer resources, adds
 * the view to the bannerSuccess container and starts a load.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;

public class SuccessSettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.success_setting_fragment, null);

        setUpBanner(view);

        return view;
    }

    private void setUpBanner(View view) {
        View bannerContainer = view.findViewById(R.id.bannerSuccess);
        AdView adView = new AdView(requireActivity());
        // AdSize takes sizes in dp. A width of 500 gives a 500 × banner_2_height ad, and any other
        // width falls back to the 300 × 250 medium rectangle.
        int width = requireActivity().getResources().getInteger(R.integer.banner_2_width);
        if(width == 500) { // A width of 500 uses the configured banner size, anything else a medium rectangle
            adView.setAdSize(new AdSize(
                    width,
                    requireActivity().getResources().getInteger(R.integer.banner_2_height))
            );
        }else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        ((RelativeLayout) bannerContainer).addView(adView);

        // Loading is asynchronous and the banner fills in when an ad arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
