/*
 * Callback through which a listener asks the backgrounds list dialog to close.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

public interface BLR_CloseListener
{
    void closeBackgroundListDialog();
}
