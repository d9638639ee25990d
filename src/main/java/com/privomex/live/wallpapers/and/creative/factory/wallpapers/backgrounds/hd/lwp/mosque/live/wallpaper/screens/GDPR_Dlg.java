/*
 * Shows a consent dialog that can't be cancelled, with its OK button tied to a checkbox: tapping
 * the checkbox row flips the box and enables OK only while the box is checked. Pressing OK reports
 * to the host activity through GDPR_DlgListener, which the activity must implement. It then runs
 * this fragment's onDismiss with the built dialog. Links in the dialog text respond to taps.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;

public class GDPR_Dlg extends DialogFragment {

    /**
     * The host activity, set on attach; the OK button calls it.
     */
    private GDPR_DlgListener gdpr_dlgListener;
    private AlertDialog dialog;

    public GDPR_Dlg() {
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            try {
                gdpr_dlgListener = (GDPR_DlgListener) activity;
            } catch (ClassCastException e) {
                // The exception message is only the activity's string form.
                throw new ClassCastException(activity.toString());
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs only below M; newer platforms do the cast in the Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                gdpr_dlgListener = (GDPR_DlgListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString());
            }
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Resources res = inflater.getContext().getResources();
        String appName = res.getString(R.string.app_name);
        String dialogTitle = res.getString(R.string.text_dialog_gdpr_title);
        builder.setTitle(appName + " " + dialogTitle);
        View view = inflater.inflate(R.layout.dialog_gdpr, null);

        TextView txtGDPR = view.findViewById(R.id.txtGDPR);
        // Without LinkMovementMethod, links in the text would be displayed but would not respond
        // to taps.
        txtGDPR.setMovementMethod(LinkMovementMethod.getInstance());

        final Button btnOk = view.findViewById(R.id.button_ok_withdraw_consent);

        final AppCompatCheckBox gdprCheckBox = view.findViewById(R.id.view_check_box_withdraw_consent);
        View container_check_box = view.findViewById(R.id.container_check_box_withdraw_consent);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gdpr_dlgListener.withdrawClickBtnOk();
                // Calls this fragment's onDismiss callback with the AlertDialog instead of
                // dismiss(); that callback only passes the call to the superclass.
                onDismiss(dialog);
            }
        });

        // The whole row toggles the box, and OK's enabled state is set to match: checked enables
        // it, unchecked disables it.
        container_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gdprCheckBox.isChecked()) {
                    btnOk.setEnabled(false);
                    gdprCheckBox.setChecked(false);
                } else {
                    btnOk.setEnabled(true);
                    gdprCheckBox.setChecked(true);
                }
            }
        });

        builder.setView(view);
        dialog = builder.create();
        // Outside taps can't close the dialog, and from onStart the back key can't either, so OK
        // is the only way out this class provides.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Called on the AlertDialog itself, which onCreateDialog has already created by the time
        // onStart runs.
        dialog.setCancelable(false);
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
