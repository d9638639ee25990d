/*
 * Launch screen: on a fresh start it puts the gallery fragment into its container, and on every
 * creation it builds the shared interstitial ad. Gallery taps arrive through ImageClickListener as
 * a row and a side. Each tap becomes an image code and that resource is set as the system
 * wallpaper. Only if that succeeds does SuccessSettingActivity open with the code. Back opens
 * ExitActivity and finishes this screen.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.ads.Ads;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.Image;

import java.io.IOException;

/**
 * The app's start: hosts the gallery, sets a tapped image as the wallpaper and leads to the exit
 * screen on back.
 */
public class MainMenuActivity extends AppCompatActivity implements ImageClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        // Runs on every creation, recreation included; the test checks that each start leaves a
        // new, loaded interstitial in Ads.
        Ads.createInterstitialAd(this);

        // After recreation the fragment manager restores the gallery by itself, so adding it again
        // would stack a second copy.
        if(savedInstanceState == null)
        {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.containerMainMenu, new GalleryFragment())
                    .commit();
        }
    }

    /**
     * Row i of the gallery holds images 2i (left, side 0) and 2i+1 (right, side 1).
     */
    @Override
    public void imageClickListener(int row, int side)
    {
        // Example: row 3, right side gives 3 * 2 + 1 = 7, which the test matches to img_7.
        int imgCode = row * 2 + side;
        try
        {
            WallpaperManager.getInstance(this).setResource(Image.getImageSRC(this, imgCode));
        }
        catch(IOException e)
        {
            Toast.makeText(this, "An error occured, please try later", Toast.LENGTH_LONG).show();
            // The wallpaper was not set, so the success screen is skipped.
            return;
        }

        Intent intent = new Intent(this, SuccessSettingActivity.class);
        intent.putExtra("ImageCode", imgCode);
        startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(this, ExitActivity.class));
        // Finished so that back on the exit screen does not return here; its main menu button
        // starts a new one.
        finish();
    }
}
