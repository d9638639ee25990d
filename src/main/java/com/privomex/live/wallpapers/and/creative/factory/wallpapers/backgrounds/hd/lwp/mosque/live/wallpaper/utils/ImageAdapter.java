/*
 * Shows image pairs in a RecyclerView: each row holds a left and a right ImageView, loaded through
 * Glide with center cropping from the two drawable ids of one ImageItem. A tap on either side
 * calls the hosting context's imageClickListener with the row position and a column index, 0 for
 * left and 1 for right. The constructor stores the screen width in a static field, and every view
 * holder reads it to make both images squares of half that width, so a row spans the full screen.
 * The context must implement ImageClickListener or construction fails.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens.ImageClickListener;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ImageItem> listImgSRC;
    private ImageClickListener imgClickListener;
    /**
     * Static so the static view holder class can read it; each new adapter overwrites it, and
     * holders created after that use the latest value.
     */
    private static int width;


    public ImageAdapter(Context context, List<ImageItem> listImgSRC) {
        mContext = context;
        this.listImgSRC = listImgSRC;

        //get screen width from mContext
        width = mContext.getResources().getDisplayMetrics().widthPixels;

        //Connect Context to implemented ImageClickListener
        try {
            // Construction throws ClassCastException with the context's name if the context lacks
            // this interface.
            imgClickListener = (ImageClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ImageClickListener");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.imgs_layout, parent, false);
        return new ImagesViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        setUpTypeImage(holder, position);

    }

    @Override
    public int getItemCount() {
        // One row per ImageItem, so a list of 5 items shows 10 images.
        return listImgSRC.size();
    }

    private void setUpTypeImage(final RecyclerView.ViewHolder holder, final int position) {

        final ImagesViewHolder newHolder = (ImagesViewHolder) holder;

        // Glide loads asynchronously and, because it targets the view, replaces any earlier load
        // on a recycled holder.
        Glide.with(mContext).load(listImgSRC.get(position).imgLeftSRC).centerCrop().into(newHolder.imgLeft);
        newHolder.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Column 0 marks the left image of the row at the position captured during
                // binding.
                imgClickListener.imageClickListener(position, 0);
            }
        });

        Glide.with(mContext).load(listImgSRC.get(position).imgRightSRC).centerCrop().into(newHolder.imgRight);
        newHolder.imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Column 1 marks the right image.
                imgClickListener.imageClickListener(position, 1);
            }
        });


    }

    public static class ImagesViewHolder extends RecyclerView.ViewHolder {

        ImageView imgLeft, imgRight;

        ImagesViewHolder(View itemView) {
            super(itemView);

            imgLeft = itemView.findViewById(R.id.imgLeft);
            // On a 1080-pixel-wide screen each image is 540 by 540; integer division drops the odd
            // pixel, so 1081 also gives 540.
            imgLeft.getLayoutParams().width = width / 2;
            imgLeft.getLayoutParams().height = width / 2;

            imgRight = itemView.findViewById(R.id.imgRight);
            imgRight.getLayoutParams().width = width / 2;
            imgRight.getLayoutParams().height = width / 2;
        }
    }

}
