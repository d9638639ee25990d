/*
 * Builds the rating dialog from the dialog_rate layout under DialogTheme. Rate passes the
 * RatingBar's value to rate, and Later has no listener, so it only dismisses. rate stores the
 * stars through AppsPrefs, then opens the app's store page for this package name. It tries the
 * main link first and falls back to the additional link when no activity takes the first.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.AppsPrefs;

import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_ADDITIONAL_LINK;
import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.GP_MAIN_LINK;

/**
 * Asks for a rating; Rate stores it and opens the app's store page, Later only closes.
 */
public class RateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.DialogTheme);

        // The parent is null because setView gives the view its container inside the AlertDialog.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_rate, null);
        // The rating is read when Rate is pressed, not when the dialog is built; final lets the
        // lambda use it.
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);

        builder.setTitle(R.string.rate_title)
                .setView(view)
                .setPositiveButton(R.string.rate, (dialog, which) -> rate(ratingBar.getRating()))
                .setNegativeButton(R.string.later, null);
        return builder.create();
    }

    private void rate(float rating) {
        Context context = requireActivity();
        // Stored before any page opens. The tests show that a stored 4 stops the success screen
        // from offering this dialog, while a stored 0 does not.
        AppsPrefs.setRating(context, rating);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GP_MAIN_LINK + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // The tests show the main link as a market-scheme link and this one as a web page for
            // the same package.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GP_ADDITIONAL_LINK + context.getPackageName())));
        }
    }
}
