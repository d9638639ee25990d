/*
 * Against a fresh Robolectric application, checks that the AppsPrefs rating reads 0 until set and
 * then returns the stored value, and that FTUE stays true until setFTUE turns it false.
 */
package com.privomex.live.wallpapers.and.creative.factory.wallpapers.backgrounds.hd.lwp.mosque.live.wallpaper.preferences;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppsPrefsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratingIsZeroUntilStoredThenReadBack()
    {
        assertEquals(0f, AppsPrefs.getRating(context), 0f);
        AppsPrefs.setRating(context, 4.5f);
        // A delta of 0 because the stored float should come back exactly.
        assertEquals(4.5f, AppsPrefs.getRating(context), 0f);
    }

    @Test
    public void firstTimeUseUntilSetFTUE()
    {
        assertTrue(AppsPrefs.isFTUE(context));
        AppsPrefs.setFTUE(context);
        assertFalse(AppsPrefs.isFTUE(context));
    }
}
