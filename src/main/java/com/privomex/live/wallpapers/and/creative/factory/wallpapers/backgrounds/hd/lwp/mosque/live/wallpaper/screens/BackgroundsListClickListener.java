/*
 * Callback that receives the radio button picked in the backgrounds list, together with its
 * position.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

import android.widget.RadioButton;

public interface BackgroundsListClickListener
{
    void chooseBackgroundFromList(RadioButton newSelectedBackgroundInTheList,   int pos);
}
