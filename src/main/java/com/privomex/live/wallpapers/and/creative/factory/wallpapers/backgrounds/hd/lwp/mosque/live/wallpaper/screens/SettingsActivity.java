/*
 * Settings screen with two rows, each of which shows a dialog under a tag. The backgrounds row
 * opens BackgroundsListDialog, which calls back chooseBackgroundFromList. That method checks the
 * tapped radio button, stores the position and closes the dialog it finds by tag. The consent row
 * opens GDPR_Dlg, whose OK calls withdrawClickBtnOk.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;

/**
 * Settings: the live wallpaper's background and the withdrawal of consent.
 */
public class SettingsActivity extends AppCompatActivity implements BackgroundsListClickListener, GDPR_DlgListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // chooseBackgroundFromList finds this dialog by the same tag to close it, so the two
        // strings must match.
        findViewById(R.id.rowBackground).setOnClickListener(view ->
                new BackgroundsListDialog().show(getSupportFragmentManager(), "BackgroundsListDialog"));
        findViewById(R.id.rowWithdrawConsent).setOnClickListener(view ->
                new GDPR_Dlg().show(getSupportFragmentManager(), "GDPR_Dlg"));
    }

    /**
     * Saves the picked row's position under the name and type that BackgroundsListAdapter reads.
     */
    @Override
    public void chooseBackgroundFromList(RadioButton newSelectedBackgroundInTheList, int pos)
    {
        newSelectedBackgroundInTheList.setChecked(true);
        // The position is stored as a string, e.g. 3 becomes "3"; apply writes in the background.
        getSharedPreferences("LiveWallpaperPrefs", Context.MODE_PRIVATE)
                .edit()
                .putString("prefs_background", String.valueOf(pos))
                .apply();

        ((BLR_CloseListener) getSupportFragmentManager().findFragmentByTag("BackgroundsListDialog"))
                .closeBackgroundListDialog();
    }

    @Override
    public void withdrawClickBtnOk()
    {
        // Closes this activity and those below it in the task that share its affinity.
        finishAffinity();
    }
}
