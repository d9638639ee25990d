/*
 * Exit screen that shows an adaptive banner and, when a network is connected, shows the
 * interstitial without the skip counter. It offers two buttons: one opens the main menu and
 * finishes, the other only finishes. Its toolbar menu opens settings, starts a rating dialog or
 * shares the app. Sharing runs ShareImageTask, which shows a wait dialog, decodes a wallpaper
 * image off the main thread, saves it as a JPEG and sends it with a store link through a chooser.
 * If the image can't be decoded or written, the task falls back to a text-only share.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads.Ads;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_ADDITIONAL_LINK;
import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.SHARE_JPG;

public class ExitActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        setUpBanner();
        setUpToolbar();
        // Depends on Ads.createInterstitialAd having run elsewhere; otherwise the ad is null and
        // nothing shows.
        if(isNetworkAvailable()) Ads.showObligatoryInterstitialAd();

        RelativeLayout btnMainMenu = findViewById(R.id.btnMainMenu);
        // Reuses onBackPressed, so this button and the back key both open the main menu and then
        // close this screen.
        btnMainMenu.setOnClickListener(view -> onBackPressed());

        RelativeLayout btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(view -> exit());
    }

    private void setUpBanner() {
        View adContainer = findViewById(R.id.bannerExit);
        // Built with the application context and added to the bannerExit container, which must be
        // a RelativeLayout for the cast to succeed.
        AdView adView = new AdView(this.getApplicationContext());
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(Constants.BANNER_ID);
        ((RelativeLayout) adContainer).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banners take a width in dp: 1080 pixels at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // The main menu is started before finish, so the back key never simply drops the user out
        // of the app from here.
        openMainMenu();
        exit();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true for the three handled items; any other item goes to the superclass.
        switch(item.getItemId())
        {
            case R.id.actionSettings:
                openSettings();
                return true;
            case R.id.actionShare:
                shareApp();
                return true;
            case R.id.actionRate:
                startRate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_main_menu);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void openMainMenu() {
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
    }

    private void exit(){
        finish();
    }

    private void startRate() {
        RateDialog rateDialog = new RateDialog();
        rateDialog.show(getSupportFragmentManager(), "RateDialog");
    }

    private void shareApp() {
        share();
    }

    private void share() {
        // A new task is created on every share, because an AsyncTask instance can be executed only
        // once.
        new ShareImageTask(this, new WaitDialog()).execute();
    }

    private static class ShareImageTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Weak, so that a running task does not keep a closed activity alive; shareImage reads it
         * again and checks for null.
         */
        private WeakReference <ExitActivity> activityReference;
        /**
         * Held strongly, so the dialog stays reachable until onPostExecute.
         */
        private WaitDialog waitDialog;

        ShareImageTask(ExitActivity context, WaitDialog waitDialog)
        {
            this.activityReference = new WeakReference<>(context);
            this.waitDialog = waitDialog;
        }

        @Override
        protected void onPreExecute()
        {
            // Assumes the activity is still present, as it is when share() calls execute.
            ExitActivity activity = activityReference.get();
            waitDialog.show(activity.getSupportFragmentManager(), "WaitDialog");
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            shareImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // Runs on the main thread after shareImage returns, whichever path it took, including
            // when no share was started.
            waitDialog.dismiss();
        }

        private void shareImage()
        {
            ExitActivity activity = activityReference.get();
            if (activity == null) return;
            // Only img_0 is ever shared; a null bitmap falls through to the text-only share.
            Bitmap bitmap = loadBitmapSafety(activity, R.drawable.img_0);
            if (bitmap != null)
            {
                shareWithImg(activity, bitmap);
            }
            else
            {
                shareWithoutImg(activity);
            }
        }

        private Bitmap loadBitmapSafety(Context context, int imgResId)
        {
            return loadBitmapSafety(context, imgResId, 1);
        }

        // Retries with a larger sample size on OutOfMemoryError, up to a scale of 4
        private Bitmap loadBitmapSafety(Context context, int imgResId, int scale)
        {
            // The scale is used as the decode sample size. On OutOfMemoryError the scale goes from
            // 1 to 2, then 3, then 4, and an error at 4 returns null.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;

            try
            {
                return BitmapFactory.decodeResource(context.getResources(), imgResId, options);
            }
            catch(OutOfMemoryError err)
            {
                if (scale != 4)
                {
                    scale ++;
                    return loadBitmapSafety(context, imgResId, scale);
                }
                else
                {
                    return null;
                }
            }
            catch(Exception err)
            {
                // Any other exception also gives null, which leads to the text-only share.
                return null;
            }
        }

        private void shareWithImg(Context context, Bitmap bitmap)
        {
            String path;
            try
            {
                // getExternalFilesDir returns null when shared storage is not available; toString
                // then throws, and the catch ends the share with a toast.
                path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
            }
            catch(NullPointerException err)
            {
                // Runs on the task's worker thread: the toast is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
                return;
            }

            File dir = new File(path);
            boolean ok;
            // If the folder can't be created, ok is false and no share of either kind starts.
            if(!dir.exists()) ok = dir.mkdirs();
            else ok = true;
            if(ok)
            {
                File filepath = new File(dir, SHARE_JPG);

                try(OutputStream output = new FileOutputStream(filepath))
                {
                    // Quality 100 is the highest JPEG setting. The same file name is overwritten
                    // on every share.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                    output.flush();
                }
                catch(Exception e)
                {
                    // A failed write sends the text-only share instead of a missing or partial
                    // file.
                    e.printStackTrace();
                    shareWithoutImg(context);
                    return;
                }

                // The authority has to match the FileProvider declared for the app, or
                // getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, "com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds." + "hd." + "lwp." +
                        "mosque." + "live." + "wallpaper.provider", filepath);

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);

                // The image stream and the text with the store link go out in one ACTION_SEND, and
                // the receiving app chooses what to use.
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                String itemLink = GP_ADDITIONAL_LINK + context.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_text) + " " + itemLink);

                context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share)));
            }
        }

        private void shareWithoutImg(Context context)
        {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String itemLink = GP_ADDITIONAL_LINK + context.getPackageName();
            String shareBody = context.getResources().getString(R.string.share_text) + " " + itemLink;
            // Only the text-only share sets the app name as the subject.
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share)));
        }
    }

    private boolean isNetworkAvailable() {
        Context context = getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
