/*
 * Reaches SettingsActivity through ExitActivity's Settings menu item and drives its two dialogs.
 * The background test uses the ten-row list built from the backgrounds array. It checks that row 0
 * is checked when nothing is stored, and that a tap on a row or its radio button stores the
 * position under the prefs key and closes the dialog. It also checks that a reopened list checks
 * the stored row. The consent test checks that OK is enabled only while the box is ticked and that
 * pressing it finishes the screen.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.BackgroundsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    private static SettingsActivity openFromMenu()
    {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(exit).clickMenuItem(R.id.actionSettings);
        // The menu only records the intent; the activity is built from it separately.
        Intent intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static View tapRow(SettingsActivity activity, int row, String tag)
    {
        activity.findViewById(row).performClick();
        // Idle so that the show transaction commits before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's views live in its own window, not in the activity's view tree, so searches
        // start from that window's decor view.
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static RecyclerView backgrounds(SettingsActivity activity)
    {
        return tapRow(activity, R.id.rowBackground, "BackgroundsListDialog").findViewById(R.id.rv_backgrounds);
    }

    private static RadioButton radio(RecyclerView list, int row)
    {
        // Only bound rows have a holder; the rows used here are 0 to 5.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radioBtnBLR);
    }

    @Test
    public void aChosenBackgroundIsStoredAndShownCheckedWhenReopened()
    {
        SettingsActivity activity = openFromMenu();
        RecyclerView list = backgrounds(activity);
        assertEquals(10, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtNameBLR);
        // The row name comes from the backgrounds array at the same position.
        assertEquals(activity.getResources().getStringArray(R.array.backgrounds)[1], name.getText().toString());
        // Nothing stored yet: the first is checked.
        assertTrue(radio(list, 0).isChecked());
        assertFalse(radio(list, 3).isChecked());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "3" matches SettingsActivity's String.valueOf(pos) for row 3.
        assertEquals("3", activity.getSharedPreferences("LiveWallpaperPrefs", Context.MODE_PRIVATE)
                .getString("prefs_background", null));
        // The pick closes the dialog and removes its fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("BackgroundsListDialog"));

        // Reopening builds a new list, so row 3's check can only come from the stored value.
        list = backgrounds(activity);
        assertTrue(radio(list, 3).isChecked());
        assertFalse(radio(list, 0).isChecked());
        // A checked row reused for another background is unchecked.
        RadioButton checked = radio(list, 3);
        ((BackgroundsListAdapter) list.getAdapter()).bindViewHolder(list.findViewHolderForAdapterPosition(3), 4);
        // Rebinding row 3's holder with position 4 must clear the check it held, so a reused row
        // shows no stale selection.
        assertFalse(checked.isChecked());

        // The radio button itself picks too.
        radio(list, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", activity.getSharedPreferences("LiveWallpaperPrefs", Context.MODE_PRIVATE)
                .getString("prefs_background", null));
    }

    @Test
    public void withdrawingConsentNeedsTheBoxTickedThenClosesTheApp()
    {
        SettingsActivity activity = openFromMenu();
        View dialog = tapRow(activity, R.id.rowWithdrawConsent, "GDPR_Dlg");
        View ok = dialog.findViewById(R.id.button_ok_withdraw_consent);
        View row = dialog.findViewById(R.id.container_check_box_withdraw_consent);
        CheckBox box = dialog.findViewById(R.id.view_check_box_withdraw_consent);
        assertFalse(ok.isEnabled());

        // A tap on the row toggles the box, and OK follows the box's state.
        row.performClick();
        assertTrue(box.isChecked());
        assertTrue(ok.isEnabled());
        row.performClick();
        assertFalse(ok.isEnabled());

        // Ticked again first, because OK does nothing while disabled.
        row.performClick();
        ok.performClick();
        // OK leads to withdrawClickBtnOk, whose finishAffinity marks the screen as finishing.
        assertTrue(activity.isFinishing());
    }
}
