/*
 * Holds shared constants: the package-private preference file and key names used by AppsPrefs, the
 * gallery row count, the name of the shared image file, ad unit ids, and Play Store link prefixes.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences;

public class Constants {

    static final String PREFS = "Prefs";
    static final String KEY_RATING = "KeyRating";
    static final String IS_FTUE_KEY = "NEW_IS_FTUE_KEY";

    public static final String IMG_PREFIX = "img_";

    /**
     * GalleryFragment builds this many rows of two images each, so it asks for image indexes 0
     * through 9.
     */
    public static final int NUM_LINES = 5;
    public static final String SHARE_JPG = "share.jpg";

    public static final int WRITE_PERMISSION_CODE = 7;

    public static final String BANNER_ID = "ca-app-pub-0000000000000000/1111111111";
    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/2222222222";

    /**
     * The market scheme opens the store app; the https form opens the same page on the web. The
     * share text appends the package name to the https form.
     */
    public static final String GP_MAIN_LINK = "market://details?id=";
    public static final String GP_ADDITIONAL_LINK = "https://play.google.com/store/apps/details?id=";

    public static final String GP_MORE_APPS_MAIN_LINK = "market://dev?id=0000000000000000000";
    public static final String GP_MORE_APPS_ADDITIONAL_LINK = "https://play.google.com/store/apps/dev?id=0000000000000000000";
}
