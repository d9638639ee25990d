/*
 * Modal "please wait" dialog that ShareImageTask shows while it prepares a share. It builds an
 * AlertDialog from the dialog_wait layout with WaitTheme and ignores touches outside it.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;

public class WaitDialog extends DialogFragment {

    /**
     * Null until onCreateDialog runs. dismiss() depends on it having been built.
     */
    private AlertDialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.WaitTheme);

        builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_wait, null));

        dialog = builder.create();
        // Only outside touches are blocked. The back key can still cancel, because cancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Closes the stored AlertDialog directly instead of going through the fragment's own
        // dismiss.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
