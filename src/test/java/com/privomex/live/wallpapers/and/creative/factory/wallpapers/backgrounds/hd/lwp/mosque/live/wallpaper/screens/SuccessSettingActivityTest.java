/*
 * Drives SuccessSettingActivity, opened with an ImageCode extra as the main menu sends it, and
 * holds helpers that the exit and rate tests reuse. It covers the preview and banner, the delayed
 * rating offer made once, closing by back or the up arrow, and the more-apps links with their web
 * fallback. It also covers sharing, whose background task is held so that the wait dialog can be
 * seen before the work runs. Native graphics are needed because the share decodes and encodes real
 * bitmaps, and the checks read their pixels.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdView;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuccessSettingActivityTest
{
    static ActivityController<SuccessSettingActivity> open(int imgCode)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessSettingActivity.class)
                .putExtra("ImageCode", imgCode);
        // setup runs through resume, so onCreate's work, the delayed rating offer included, has
        // started by the time this returns.
        return Robolectric.buildActivity(SuccessSettingActivity.class, intent).setup();
    }

    static boolean rateDialogShown(SuccessSettingActivity activity)
    {
        // Only checks that the fragment exists under the tag, not that its dialog is showing.
        return activity.getSupportFragmentManager().findFragmentByTag("RateDialog") != null;
    }

    @Test
    public void showsThePreviewAndBannerAndOffersRatingOnce() throws Exception
    {
        // The screen shows the obligatory interstitial on start, so one must exist first.
        Ads.createInterstitialAd(RuntimeEnvironment.getApplication());
        ActivityController<SuccessSettingActivity> controller = open(5);
        SuccessSettingActivity activity = controller.get();
        // Online, so the obligatory interstitial was shown; its close reset the counter.
        assertFalse(Ads.isInterstitialAdAvailable());

        ImageView preview = activity.findViewById(R.id.imgPreviewSWS);
        // Half the screen height in pixels; e.g. a 1600 px screen gives 800.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2, preview.getLayoutParams().height);
        // The image loads off the main thread, so this polls up to 40 times at 50 ms (about 2 s),
        // idling the looper each time, until the drawable is set.
        for(int i = 0; i < 40 && preview.getDrawable() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // img_5 is blue.
        assertEquals(0xFF1E88E5, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        assertTrue(((ViewGroup) activity.findViewById(R.id.bannerSuccess)).getChildAt(0) instanceof AdView);

        assertFalse(rateDialogShown(activity));
        // Not there at once: the offer comes after a delay within 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(rateDialogShown(activity));

        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateDialog")).dismiss();
        // After a dismissal, pausing and resuming must not bring the offer back.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(rateDialogShown(activity));
    }

    @Test
    public void backAndTheUpArrowCloseTheScreen()
    {
        Ads.createInterstitialAd(RuntimeEnvironment.getApplication());
        SuccessSettingActivity activity = open(0).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The obligatory ad's close set the counter to 2; back counted it down to 0.
        assertTrue(Ads.isInterstitialAdAvailable());

        SuccessSettingActivity other = open(0).get();
        Toolbar toolbar = other.findViewById(R.id.toolbarSWS);
        // The up arrow is drawn as an ImageButton inside the Toolbar, so each ImageButton child is
        // clicked.
        for(int i = 0; i < toolbar.getChildCount(); i++)
        {
            if(toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(other.isFinishing());
    }

    @Test
    public void moreAppsOpensTheMarketLinkOrElseTheWebPage()
    {
        SuccessSettingActivity activity = open(0).get();
        activity.findViewById(R.id.btnMoreAppsSuccessSettingActivity).performClick();
        // The first attempt uses a market-scheme developer link.
        assertEquals(Uri.parse("market://dev?id=0000000000000000000"), shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
        // From here the market link has no handler, so the button falls back to the web page.
        onlyWebLinksOpen(web);
        activity.findViewById(R.id.btnMoreAppsSuccessSettingActivity).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * No app takes market links: only an app for this web page is installed.
     */
    static void onlyWebLinksOpen(Uri web)
    {
        // With this set, startActivity throws ActivityNotFoundException for an intent that no
        // registered activity resolves, which drives the code's fallback branches.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registered for exactly this VIEW intent, so only the web URI finds a handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
    }

    /**
     * Taps the Share menu item; the share runs on a held background task so that the wait dialog
     * can be seen before the task runs on a worker thread. Returns the intent that the chooser sends.
     */
    static Intent share(AppCompatActivity activity) throws Exception
    {
        runShareTask(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is share_text, a space, then the store details page for this package.
        assertEquals(activity.getString(R.string.share_text) + " https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        return send;
    }

    private static void runShareTask(AppCompatActivity activity) throws Exception
    {
        // FileProvider keeps the paths it found in a static cache, while Robolectric gives each
        // test a new files dir: forget the last test's.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it is reached through reflection.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        List<Runnable> background = new ArrayList<>();
        // Task work goes into this list instead of running, so the wait dialog is still up for the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        shadowOf(activity).clickMenuItem(R.id.actionShare);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment wait = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WaitDialog");
        assertTrue(wait.getDialog().isShowing());

        // The held work runs on a worker thread, as an AsyncTask's background step would; join
        // waits for it, and idling the main looper then delivers the result step that closes the
        // wait dialog.
        Thread worker = new Thread(() -> background.forEach(Runnable::run));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes whether the dialog is gone or only hidden.
        assertFalse(wait.getDialog() != null && wait.getDialog().isShowing());
    }

    /**
     * Without external storage the error is shown and nothing is sent; when share.jpg can't be
     * written, only the text is sent.
     */
    static void assertFailedSharesHandled(Supplier<AppCompatActivity> open) throws Exception
    {
        // MEDIA_UNKNOWN counts as no usable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        AppCompatActivity activity = open.get();
        runShareTask(activity);
        assertEquals("An error occured, please try later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A directory named share.jpg takes the file's path, so writing the image fails and the
        // share falls back to text.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg").mkdirs());
        Intent send = share(open.get());
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Checks the image share: share.jpg under the external Pictures dir, sent through the FileProvider.
     */
    static void assertImageShared(Intent send, int colour) throws IOException
    {
        File jpg = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
        int pixel;
        try(FileInputStream in = new FileInputStream(jpg))
        {
            // Samples the pixel at (32, 32) of the decoded file.
            pixel = BitmapFactory.decodeStream(in).getPixel(32, 32);
        }
        // Compares each colour byte at shifts 0, 8 and 16 within a tolerance of 8, since JPEG
        // alters colours slightly; e.g. an expected byte of 0x43 read back as 0x47 differs by 4
        // and passes. The alpha byte is not checked.
        for(int shift = 0; shift < 24; shift += 8)
        {
            assertTrue(Math.abs(((pixel >> shift) & 0xFF) - ((colour >> shift) & 0xFF)) < 8);
        }
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/*", send.getType());
        // The authority is the package name plus ".provider".
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/share.jpg"));
    }

    @Test
    public void shareSendsTheChosenImage() throws Exception
    {
        // img_3 is green.
        assertImageShared(share(open(3).get()), 0x43A047);
    }

    @Test
    public void shareSendsTextOnlyWhenTheImageCannotBeDecoded() throws Exception
    {
        // Code 99 has no image to decode, so the share must fall back to text with a subject.
        Intent send = share(open(99).get());
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aFailedShareShowsTheErrorOrSendsTextOnly() throws Exception
    {
        // Image 3 is used in both of the helper's cases.
        assertFailedSharesHandled(() -> open(3).get());
    }
}
