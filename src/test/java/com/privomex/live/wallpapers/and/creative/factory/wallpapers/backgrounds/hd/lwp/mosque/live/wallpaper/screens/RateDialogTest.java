/*
 * Opens RateDialog from the Rate menu item of ExitActivity or SuccessSettingActivity and checks
 * each button. Rate stores the stars and opens the store page, or the web page when no app takes
 * market links. A stored 4 removes the success screen's rating offer, while a stored 0 leaves it.
 * Later dismisses and starts nothing.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.AppsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest
{
    private static AlertDialog openFromMenu(AppCompatActivity activity)
    {
        // The shadow fires the options item; idling lets the transaction that adds the dialog
        // under the tag "RateDialog" commit.
        shadowOf(activity).clickMenuItem(R.id.actionRate);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((RateDialog) activity.getSupportFragmentManager().findFragmentByTag("RateDialog")).getDialog();
    }

    private static void rate(AlertDialog dialog, float stars)
    {
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        // rate reads the bar only in the click listener, so the stars must be set before the
        // click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so that the dismissal after the click finishes on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean successScreenOffersRating()
    {
        SuccessSettingActivity success = SuccessSettingActivityTest.open(0).get();
        // The success screen offers the dialog after a delay; 300 ms of looper time covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return SuccessSettingActivityTest.rateDialogShown(success);
    }

    @Test
    public void rateStoresTheStarsAndOpensTheStorePage()
    {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        rate(openFromMenu(activity), 4);
        assertEquals(4f, AppsPrefs.getRating(activity), 0f);
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
        // With 4 stars stored, a success screen opened afterwards shows no dialog.
        assertFalse(successScreenOffersRating());
    }

    @Test
    public void rateOpensTheWebPageWhenNoAppTakesMarketLinks()
    {
        SuccessSettingActivity activity = SuccessSettingActivityTest.open(0).get();
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Market links now resolve to nothing, so rate takes its catch branch to the web page.
        SuccessSettingActivityTest.onlyWebLinksOpen(web);
        rate(openFromMenu(activity), 2);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithNoStarsLeavesTheOfferAndLaterOnlyCloses()
    {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        rate(openFromMenu(activity), 0);
        // A rating of 0 is stored, yet the offer remains.
        assertTrue(successScreenOffersRating());

        // Drains the store intent from the first Rate, so that the null check below sees only what
        // Later starts.
        shadowOf(activity).getNextStartedActivity();
        AlertDialog dialog = openFromMenu(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The fragment is removed as well, not only the dialog hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateDialog"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
