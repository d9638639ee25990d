/*
 * Builds the gallery screen as a vertical RecyclerView of NUM_LINES rows. Each row pairs two image
 * values looked up by index through Image.getImageSRC, and the finished list goes to ImageAdapter.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.R;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.Image;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.ImageAdapter;
import com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;

import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.NUM_LINES;

public class GalleryFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.gallery, null);
        setUpListThemes(view);

        return view;
    }

    // Each list row holds two images
    private void setUpListThemes(View view)
    {
        FragmentActivity context = requireActivity();
        RecyclerView imagesRv = view.findViewById(R.id.rv_images);
        // Tells the RecyclerView that changes to its items will not change its own size.
        imagesRv.setHasFixedSize(true);
        imagesRv.setLayoutManager(new LinearLayoutManager(context));

        List<ImageItem> imageItems = new ArrayList<>();
        // Row i takes indexes 2i and 2i+1: with NUM_LINES at 5, row 0 gets 0 and 1 and row 4 gets
        // 8 and 9, ten indexes in all.
        for (int i = 0; i < NUM_LINES; i++)
        {
            int imgLeft = Image.getImageSRC(context, i * 2);
            int imgRight = Image.getImageSRC(context, i * 2 + 1);
            ImageItem imageItem = new ImageItem(imgLeft, imgRight);
            imageItems.add(imageItem);
        }
        // The list is built once per view creation, and the adapter gets the activity as its
        // context.
        ImageAdapter imageAdapter = new ImageAdapter(context, imageItems);
        imagesRv.setAdapter(imageAdapter);
    }
}
