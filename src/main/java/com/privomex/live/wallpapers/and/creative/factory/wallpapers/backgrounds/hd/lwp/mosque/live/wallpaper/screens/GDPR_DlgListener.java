/*
 * Callback the host activity implements to act on the consent dialog's OK button.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.screens;

public interface GDPR_DlgListener
{
    void withdrawClickBtnOk();
}
