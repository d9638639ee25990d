/*
 * Starts MainMenuActivity through the package's launch intent, as a launcher would. Checks the
 * five-row gallery, a tap that sets the wallpaper and opens the success screen, and the back path
 * through ExitActivity's two buttons. Interstitial state lives in the static Ads class, so the
 * first test compares the ad from before the start with the one after it.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest
{
    private static MainMenuActivity startApp()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Also confirms that the manifest's launcher activity is MainMenuActivity.
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the gallery fragment is attached and laid out.
        return Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsFiveRowsOfTwoImagesAndCreatesTheInterstitial()
    {
        InterstitialAd before = Ads.getInterstitialAd();
        MainMenuActivity activity = startApp();

        RecyclerView images = activity.findViewById(R.id.rv_images);
        // The count is of rows, not images: five rows of two hold ten images.
        assertEquals(5, images.getAdapter().getItemCount());
        assertNotNull(images.getChildAt(0).findViewById(R.id.imgLeft));
        assertNotNull(images.getChildAt(0).findViewById(R.id.imgRight));
        // onCreate must make a new interstitial; the next assertion expects it loaded at once
        // here.
        assertNotSame(before, Ads.getInterstitialAd());
        assertTrue(Ads.getInterstitialAd().isLoaded());
    }

    @Test
    public void tapOnAnImageSetsItAsWallpaperAndOpensTheSuccessScreen()
    {
        MainMenuActivity activity = startApp();
        RecyclerView images = activity.findViewById(R.id.rv_images);
        // Row 3 may lie below the visible area; scrolling and idling the main looper lets the
        // RecyclerView bind it so that a holder exists.
        images.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();

        images.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imgRight).performClick();

        // Row 3, right: img_7.
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.img_7));
        // Started intents are recorded in order and taken one per call, so this is the first one
        // after the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuccessSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("ImageCode", -1));
    }

    @Test
    public void backOpensTheExitScreenWhoseButtonsReturnOrLeave()
    {
        MainMenuActivity activity = startApp();
        activity.onBackPressed();
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The same exit intent builds both ExitActivity instances, one for each button.
        ExitActivity exitScreen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        exitScreen.findViewById(R.id.btnMainMenu).performClick();
        assertEquals(MainMenuActivity.class.getName(),
                shadowOf(exitScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exitScreen.isFinishing());

        ExitActivity leaving = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        assertFalse(leaving.isFinishing());
        leaving.findViewById(R.id.btnExit).performClick();
        // Exit starts nothing, it only finishes.
        assertNull(shadowOf(leaving).getNextStartedActivity());
        assertTrue(leaving.isFinishing());
    }
}
