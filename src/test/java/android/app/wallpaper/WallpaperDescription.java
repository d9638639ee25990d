package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which android-all 15
 * lacks; without it any use of WallpaperManager at SDK 35 fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {}
