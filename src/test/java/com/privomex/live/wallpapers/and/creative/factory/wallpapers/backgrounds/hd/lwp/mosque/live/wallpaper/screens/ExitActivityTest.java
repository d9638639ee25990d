/*
 * Exercises ExitActivity under native graphics, which the share needs because it encodes a real
 * image. Checks that the banner holds an AdView and that a share sends the first image. Failed
 * shares are checked through SuccessSettingActivityTest's helper.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitActivityTest
{
    @Test
    public void showsTheBannerAndSharesTheFirstImage() throws Exception
    {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The AdView must be the banner container's first child.
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerExit)).getChildAt(0) instanceof AdView);

        // img_0 is red.
        SuccessSettingActivityTest.assertImageShared(SuccessSettingActivityTest.share(activity), 0xE53935);
    }

    @Test
    public void aFailedShareShowsTheErrorOrSendsTextOnly() throws Exception
    {
        // A supplier, because the helper opens a fresh activity for each of its two cases.
        SuccessSettingActivityTest.assertFailedSharesHandled(() -> Robolectric.buildActivity(ExitActivity.class).setup().get());
    }
}
