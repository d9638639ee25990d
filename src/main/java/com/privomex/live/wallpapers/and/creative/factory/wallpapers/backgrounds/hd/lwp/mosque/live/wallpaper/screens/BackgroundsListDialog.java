/*
 * Shows the backgrounds list as an alert dialog wrapped around a RecyclerView that
 * BackgroundsListAdapter fills, with a single cancel button. The host activity must implement
 * BackgroundsListClickListener. On attach it is cast and kept, and chooseBackgroundFromList is
 * passed straight to it. dismiss and closeBackgroundListDialog both close the AlertDialog built in
 * onCreateDialog, so neither should run before that dialog exists.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.BackgroundsListAdapter;

public class BackgroundsListDialog extends DialogFragment implements BackgroundsListClickListener, BLR_CloseListener
{
    /**
     * The host activity, set on attach; it stays null if the attach context is not an Activity.
     */
    private BackgroundsListClickListener backgroundsListAdapterClickListener;
    private AlertDialog dialog;

    public BackgroundsListDialog()
    {

    }

    /**
     * Newer attach path: if the activity does not implement the callback, the cast throws a
     * ClassCastException whose message names the activity.
     */
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if(context instanceof Activity)
        {
            Activity activity = (Activity) context;

            try
            {
                this.backgroundsListAdapterClickListener = (BackgroundsListClickListener) activity;
            }
            catch(ClassCastException e)
            {
                throw new ClassCastException(activity.toString() + " must implement BackgroundsListClickListener");
            }
        }
    }

    /**
     * Older attach path: the SDK check limits this cast to platforms below M and leaves newer ones
     * to the Context overload.
     */
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            try
            {
                backgroundsListAdapterClickListener = (BackgroundsListClickListener) activity;
            }
            catch(ClassCastException e)
            {
                throw new ClassCastException(activity.toString() + " must implement BackgroundsListClickListener");
            }
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.WaitTheme);

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_backgrounds_list, null);
        RecyclerView recyclerViewBgrsList = view.findViewById(R.id.rv_backgrounds);
        recyclerViewBgrsList.setHasFixedSize(true);
        recyclerViewBgrsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the activity as its context, not this fragment.
        BackgroundsListAdapter backgroundsListAdapter = new BackgroundsListAdapter(getActivity());
        recyclerViewBgrsList.setAdapter(backgroundsListAdapter);

        builder.setTitle(R.string.prefs_background_title);
        // The cancel label sits on the positive button; pressing it only closes the dialog and
        // picks nothing.
        builder.setView(view).setPositiveButton(R.string.btn_cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                BackgroundsListDialog.this.dismiss();
            }

        });
        dialog = builder.create();
        // Taps outside the dialog do not close it, though the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void chooseBackgroundFromList(RadioButton newSelectedBackgroundInTheList, int pos)
    {
        backgroundsListAdapterClickListener.chooseBackgroundFromList(newSelectedBackgroundInTheList, pos);
    }

    public void closeBackgroundListDialog()
    {
        dismiss();
    }

    /**
     * Closes the AlertDialog directly rather than through the fragment. It needs onCreateDialog to
     * have run, because dialog is null until then.
     */
    public void dismiss()
    {
        dialog.dismiss();
    }

    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
    }
}
