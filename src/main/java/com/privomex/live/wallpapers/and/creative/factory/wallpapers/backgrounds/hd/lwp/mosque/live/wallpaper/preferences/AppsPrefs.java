/*
 * Reads and writes two values in the private preferences file named by Constants.PREFS. One is a
 * float rating, read as 0 until a rating is stored. The other is a first-run flag, read as true
 * until setFTUE stores false. Writes use apply, so they are saved in the background.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppsPrefs
{
    public static void setRating(Context context, float rating)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).edit();
        prefs.putFloat(Constants.KEY_RATING, rating);
        prefs.apply();
    }

    public static float getRating(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
        return prefs.getFloat(Constants.KEY_RATING, 0);
    }

    public static void setFTUE(Context context)
    {
        SharedPreferences.Editor prefs = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).edit();
        // Only false is ever stored here, so once set the flag stays false as far as this class
        // goes.
        prefs.putBoolean(Constants.IS_FTUE_KEY, false);
        prefs.apply();
    }

    public static boolean isFTUE(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(Constants.IS_FTUE_KEY, true);
    }
}
