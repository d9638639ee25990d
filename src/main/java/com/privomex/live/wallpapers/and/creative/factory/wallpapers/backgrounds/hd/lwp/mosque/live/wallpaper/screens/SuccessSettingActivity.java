/*
 * Shown after a wallpaper has been set, this screen previews the chosen image and offers settings,
 * rating, sharing and a link to more apps. In onCreate it shows an interstitial ad when a network
 * is up, reads the image code, previews the image at half the screen height, and adds
 * SuccessSettingFragment for the banner. A runnable is posted 300 ms after each resume and removed
 * on pause. It decrements the ad counter and, once per activity instance, may open the rate
 * dialog. Sharing runs ShareImageTask: WaitDialog is shown, the image resource is decoded and
 * written as a JPEG, and it is sent through a FileProvider URI, with a text-only share as
 * fallback.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.ActivityNotFoundException;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads.Ads;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.AppsPrefs;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_ADDITIONAL_LINK;
import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_MORE_APPS_ADDITIONAL_LINK;
import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_MORE_APPS_MAIN_LINK;
import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.SHARE_JPG;

public class SuccessSettingActivity extends AppCompatActivity {

    /**
     * The runnable runs only if the activity stays resumed for DELAY_IN_MILLIS. Each resume posts
     * it again, so the ad counter can be decremented once per resume.
     */
    private Runnable runnable;
    private Handler mHandler;
    private static final int DELAY_IN_MILLIS = 300;
    /**
     * Set to true after the first run whether or not the dialog opened, so the stored rating is
     * checked at most once per activity instance.
     */
    private boolean isRateDlgShown;

    private int imgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_setting_activity);

        if(isNetworkAvailable()) {
            Ads.showObligatoryInterstitialAd();
        }

        setUpToolbar();

        // The code defaults to 0 when the extra is absent. The same value drives both the preview
        // and the shared image.
        imgCode = getIntent().getIntExtra("ImageCode", 0);

        setUpMoreAppsButton();
        loadImage();
        loadFragment();

        // Created on the main thread in onCreate, so the runnable posted to it runs on the main
        // thread.
        mHandler = new Handler();

        runnable = () -> {
            Ads.decrementAdCounter();
            if(isRateDlgShown)
                return;

            // The rate dialog opens only while the stored rating is zero or negative.
            if(AppsPrefs.getRating(getApplicationContext()) <= 0)
                rate();
            isRateDlgShown = true;
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.postDelayed(runnable, DELAY_IN_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing within 300 ms of resuming cancels the pending run, so neither the counter
        // decrement nor the rate check happens.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.actionSettings:
                openSettings();
                return true;
            case R.id.actionShare:
                shareApp();
                return true;
            case R.id.actionRate:
                rate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment transaction was added to the back stack, so super may only pop the
        // fragment. The explicit finish() closes the screen on the first press anyway.
        super.onBackPressed();
        Ads.decrementAdCounter();
        if(isNetworkAvailable()) {
            Ads.showInterstitialAd();
        }
        finish();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbarSWS);

        if(toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Controlling back button
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes the toolbar arrow through onBackPressed, so it gets the same ad
                    // counter and interstitial handling as the back key.
                    onBackPressed();
                }
            });

        }
    }

    private void setUpMoreAppsButton() {
        RelativeLayout btnMoreApps = findViewById(R.id.btnMoreAppsSuccessSettingActivity);
        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no app can open the main link, the alternative link is tried instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GP_MORE_APPS_MAIN_LINK)));
                } catch(ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GP_MORE_APPS_ADDITIONAL_LINK)));
                }
            }
        });
    }

    private void rate() {
        RateDialog dialog = new RateDialog();

        dialog.show(getSupportFragmentManager(), "RateDialog");
    }

    private void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
    }

    private void loadImage() {
        ImageView imgPreview = findViewById(R.id.imgPreviewSWS);

        if(imgPreview != null) {

            ViewGroup.LayoutParams params = imgPreview.getLayoutParams();
            // Integer division: for a display height of 1921 px, the preview is 960 px tall.
            params.height = Image.getDisplayHeight(getApplicationContext()) / 2;

            // centerCrop fills the resized view and trims whatever overflows.
            Glide.with(this).load(Image.getImageSRC(getApplicationContext(), imgCode)).centerCrop().into(imgPreview);
        }
    }

    private void loadFragment() {
        setUpSuccessSettingFragment();
    }

    private void setUpSuccessSettingFragment() {
        SuccessSettingFragment successSettingFragment = new SuccessSettingFragment();

        // The back stack entry tagged "Success" is why onBackPressed needs its own finish() call.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.containerSWS, successSettingFragment)
                .addToBackStack("Success")
                .commit();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void shareApp() {
        share();
    }

    private void share() {
        // A new WaitDialog is created for each share. The task shows it before the background work
        // starts and dismisses it afterwards.
        new ShareImageTask(this, new WaitDialog(), imgCode).execute();
    }

    /**
     * Static class with a weak reference, so the background work does not hold the activity alive.
     * The strong waitDialog field keeps the dialog itself alive for the task's duration.
     */
    private static class ShareImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Only a weak reference is held, so a running task does not keep a finished activity in
         * memory.
         */
        private WeakReference<SuccessSettingActivity> activityReference;
        private WaitDialog waitDialog;
        private int imgCode;

        ShareImageTask(SuccessSettingActivity act, WaitDialog dialog, int imgCode) {
            activityReference = new WeakReference<>(act);
            waitDialog = dialog;
            this.imgCode = imgCode;
        }

        @Override
        protected void onPreExecute() {
            SuccessSettingActivity act = activityReference.get();

            // Runs on the main thread before doInBackground, so the wait dialog is visible while
            // the image is decoded and written.
            waitDialog.show(act.getSupportFragmentManager(), "WaitDialog");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the worker thread, so decoding and the file write happen off the main
            // thread.
            shareImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after shareImage returns, including when it returned early
            // without sharing.
            waitDialog.dismiss();
        }

        private void shareImage() {
            SuccessSettingActivity act = activityReference.get();
            // If the activity has already been collected, nothing is shared.
            if(act == null) return;
            Bitmap bmp = loadBitmapSafety(act, Image.getImageSRC(act, imgCode));

            if(bmp != null) shareWithImg(act, bmp);
            else
                shareWithoutImg(act);
        }

        private Bitmap loadBitmapSafety(Context context, int src) {
            return loadBitmapSafety(context, src, 1);
        }

        /**
         * On OutOfMemoryError the decode is retried with a larger sample size, 1 then 2, 3 and 4,
         * before giving up with null. For example, a sample size of 2 halves each side, which
         * leaves a quarter of the pixels. Any other exception returns null at once.
         */
        private Bitmap loadBitmapSafety(Context context, int src, int inSampleSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            Bitmap bitmap;
            try {

                bitmap = BitmapFactory.decodeResource(context.getResources(), src, options);

            }catch (OutOfMemoryError error) {

                if(inSampleSize == 4)  return null;

                return loadBitmapSafety(context, src, inSampleSize + 1);
            }catch (Exception e) {
                return null;
            }
            return bitmap;
        }

        private void shareWithImg(Context context, Bitmap bmp) {
            // Save the bitmap in a file
            File dir;

            try {
                // getExternalFilesDir returns null when external storage is unavailable. The
                // resulting NullPointerException is turned into a toast and the share is
                // abandoned.
                dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString());
            } catch (NullPointerException e) {
                // Runs on the task's worker thread: the toast is shown on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
                return;
            }
            boolean dirExists = true;
            // If the directory cannot be created, nothing is shared and no message is shown.
            if(!dir.exists()) {
                dirExists = dir.mkdirs();
            }
            if(dirExists) {
                // SHARE_JPG is a fixed name, so each share overwrites the previous file.
                File imgFile = new File(dir, SHARE_JPG);

                // try-with-resources closes the stream even when compressing or flushing throws.
                try (OutputStream fout = new FileOutputStream(imgFile)) {
                    // JPEG at quality 100. A failed write sends the text-only share instead.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    fout.flush();
                }catch(Exception e) {
                    e.printStackTrace();
                    shareWithoutImg(context);
                    return;
                }

                // Share
                Uri bmpUri = FileProvider.getUriForFile(context, "com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.provider", imgFile);

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, bmpUri);

                // The link is the constant prefix with this app's package name appended. The same
                // text is built in shareWithoutImg.
                String link = GP_ADDITIONAL_LINK + context.getPackageName();
                String shareText = context.getResources().getString(R.string.share_text) + " " + link;
                share.putExtra(Intent.EXTRA_TEXT, shareText);

                // The chooser takes its title from R.string.share and lists every app that accepts
                // an image send.
                context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share)));
            }
        }

        /**
         * Fallback used when decoding or writing fails. It sends the promotional text and link,
         * with the app name as subject.
         */
        private void shareWithoutImg(Context context) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");

            String link = GP_ADDITIONAL_LINK + context.getPackageName();
            String shareText = context.getResources().getString(R.string.share_text) + " " + link;

            share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, shareText);

            context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.share)));
        }
    }
}
