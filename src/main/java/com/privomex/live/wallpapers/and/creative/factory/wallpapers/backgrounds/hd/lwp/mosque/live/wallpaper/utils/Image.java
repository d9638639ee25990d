/*
 * Static helpers that map a background index to a drawable resource id and read the display height
 * in pixels.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import static com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences.Constants.IMG_PREFIX;

public class Image {

    //get image resource id from drawable
    public static int getImageSRC(Context context, int position) {
        // For position 3 the name is IMG_PREFIX followed by "3"; getIdentifier returns 0 when no
        // drawable has that name.
        String uri = IMG_PREFIX + position;
        return context.getResources().getIdentifier(uri, "drawable", context.getPackageName());
    }

    public static int getDisplayHeight(Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Read from the resources' display metrics, so it follows the current orientation.
        return metrics.heightPixels;
    }
}
