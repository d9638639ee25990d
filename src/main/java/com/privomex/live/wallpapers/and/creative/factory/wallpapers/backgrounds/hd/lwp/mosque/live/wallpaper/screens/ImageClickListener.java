package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

public interface ImageClickListener
{
    /**
     * Receives an image resource ID together with its position.
     */
    void imageClickListener(int imgSourceID, int imgPosition);
}
