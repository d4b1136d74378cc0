/*
 * Checks the splash screen. It starts nothing in its first second, and by the second it has
 * started MainMusicPlayerActivity and is finishing. The main screen it opens shows the songs tab
 * with its empty text.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenOnSongsTab() throws Exception {
        TestSupport.resetState();
        ActivitySpl splash = Robolectric.buildActivity(ActivitySpl.class).setup().get();
        // This is looper time, not wall time: after 1 s nothing is started yet, and after 2 s the
        // main screen is.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMusicPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainMusicPlayerActivity main = Robolectric.buildActivity(MainMusicPlayerActivity.class, next).setup().get();
        // with an empty media store the songs tab says so
        TestSupport.waitUntil(() -> main.findViewById(R.id.txt_empty_song_frg).getVisibility() == View.VISIBLE);
        // The first tab button is checked, and songsFragment is the fragment shown.
        assertTrue(main.tabButtons.get(0).isChecked());
        assertSame(main.songsFragment, main.currentFragment);
    }
}
