/*
 * Pairs the left and right drawable ids shown in one ImageAdapter row; the adapter reads the
 * package-private fields directly.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.utils;

public class ImageItem {

    int imgLeftSRC;
    int imgRightSRC;

    public ImageItem(int imgLeftSRC, int imgRightSRC) {
        this.imgLeftSRC = imgLeftSRC;
        this.imgRightSRC = imgRightSRC;
    }
}
