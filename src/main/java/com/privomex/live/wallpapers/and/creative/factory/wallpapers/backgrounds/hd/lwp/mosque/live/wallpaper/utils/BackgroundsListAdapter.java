/*
 * Fills a RecyclerView with one row per name in the backgrounds string array, each row showing the
 * name and a radio button. On each bind it reads the "prefs_background" entry from the
 * "LiveWallpaperPrefs" shared preferences and checks the radio button only on the row whose
 * position matches that stored index. Taps on the row or on its radio button go to the hosting
 * context, which must implement BackgroundsListClickListener. The adapter never writes the
 * preference itself, so a new selection shows only after the rows are bound again.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens.BackgroundsListClickListener;

public class BackgroundsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Set from the constructor's context; construction fails unless that context implements the
     * interface, so an adapter never exists without a listener.
     */
    private BackgroundsListClickListener backgroundsListAdapterClickListener;
    private String[] backgroundsList; //saves the backgrounds names

    public BackgroundsListAdapter(Context context) {
        mContext = context;
        // The row count always equals the resource's length.
        backgroundsList = context.getResources().getStringArray(R.array.backgrounds);  // set the backgrounds list from strings.xml

        //Connect Context to implemented BackgroundsListClickListener
        try {
            backgroundsListAdapterClickListener = (BackgroundsListClickListener) context;
        } catch (ClassCastException e) {
            // Rethrown with the context's string and the required interface so the error names the
            // host that lacks it.
            throw new ClassCastException(context.toString()
                    + " must implement BackgroundsListClickListener");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.backgrounds_list_row, parent, false);
        return new BackgroundsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVH(holder, position);
    }

    @Override
    public int getItemCount() {
        //get number of backgrounds
        return backgroundsList.length;
    }

    private void bindVH(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates BackgroundsViewHolder.
        final BackgroundsViewHolder newHolder = (BackgroundsViewHolder) holder;
        newHolder.txtNameBLR.setText(backgroundsList[position]); //sets the background name

        SharedPreferences prefs = mContext.getSharedPreferences("LiveWallpaperPrefs", Context.MODE_PRIVATE);
        // The index is stored as a string, and "0" selects the first row when nothing is saved
        // yet; the stored value must parse as an int for Integer.valueOf below.
        String backgroundSelected = prefs.getString("prefs_background", "0");

        // UI for select the selected background
        if (Integer.valueOf(backgroundSelected) == position) {
            newHolder.radioButtonBLR.setChecked(true);
        } else {
            // The explicit uncheck matters because a recycled holder keeps the checked state of
            // the row it showed before.
            newHolder.radioButtonBLR.setChecked(false);
        }

        //choose a background
        newHolder.rLayBLR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both listeners pass the same radio button and the position captured at bind
                // time, so tapping the row or the button has the same effect.
                backgroundsListAdapterClickListener.chooseBackgroundFromList(newHolder.radioButtonBLR, position);
            }
        });

        // choose background with radio button
        newHolder.radioButtonBLR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundsListAdapterClickListener.chooseBackgroundFromList(newHolder.radioButtonBLR, position);
            }
        });

    }

    /**
     * Looks up the row's three views once so later binds don't repeat findViewById.
     */
    public static class BackgroundsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rLayBLR;
        RadioButton radioButtonBLR;
        TextView txtNameBLR;

        BackgroundsViewHolder(View itemView) {
            super(itemView);
            rLayBLR = itemView.findViewById(R.id.rLayBLR);
            radioButtonBLR = itemView.findViewById(R.id.radioBtnBLR);
            txtNameBLR = itemView.findViewById(R.id.txtNameBLR);
        }
    }
}
