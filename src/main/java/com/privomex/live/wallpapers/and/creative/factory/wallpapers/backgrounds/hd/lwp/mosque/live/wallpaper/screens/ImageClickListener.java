package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

public interface ImageClickListener
{
    /**
     * Receives the tapped image's gallery row and its side in that row (0 left, 1 right).
     */
    void imageClickListener(int row, int side);
}
