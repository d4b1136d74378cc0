/*
 * Robolectric tests of the favourites tab of the main screen, run against the sample library. The
 * first test goes through the add screen: filtering, the letter side bar, adding a song, a
 * duplicate tap, cancelling, playing a favourite and reading the list back after a restart. The
 * second test calls AppPreferences' save and load directly, then uses the add screen to check how
 * duplicates and new songs are handled. Background loads are awaited by polling with
 * TestSupport.waitUntil, and idle drains the main looper so posted work has run before anything is
 * asserted. The main field holds the screen under test, and restart replaces it.
 */
package jp.lorbedex.imusic.fragment;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private MainMusicPlayerActivity main;

    @Before
    public void setUp() throws Exception {
        // The counts and titles checked below all rest on the twelve-song sample library loaded
        // here.
        TestSupport.loadSampleLibrary();
        // AppPreferences' static preferences move to this test's, which start empty
        new AppPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouritesAddCancelPlayAndSurviveRestart() throws Exception {
        main = TestSupport.startApp();
        TestSupport.click(main, R.id.rdb_playlist);
        // With the fresh preferences from setUp nothing is saved, so the loaded tab shows its
        // empty-favourites text.
        TestSupport.waitUntil(() -> main.findViewById(R.id.txt_empty_favorites).getVisibility() == View.VISIBLE);

        TestSupport.click(main, R.id.bt_add_playlist);
        StickyListHeadersListView songs = waitForAllSongs();
        ((EditText) main.findViewById(R.id.edit_query_songs)).setText("tram");
        // The query filters the add screen's list down to four songs, still in title order.
        assertEquals(Arrays.asList("Copper Rain", "Evening Platform", "Midnight Switch", "Silver Tram"), names(songs));
        ((EditText) main.findViewById(R.id.edit_query_songs)).setText("");
        // Clearing the query restores all twelve, so the side bar then indexes the full list.
        assertEquals(12, songs.getAdapter().getCount());
        touchSideBar("D");
        // the first song with D (Driftwood, 3) comes right under the sticky letter header
        View header = songs.getChildAt(1);
        // pointToPosition at the bottom edge of the sticky header gives the row lying just under
        // it, which is adapter position 3.
        assertEquals(3, songs.getWrappedList().pointToPosition(1, header.getBottom()));

        ((EditText) main.findViewById(R.id.edit_query_songs)).setText("tram");
        // Of the four filtered songs, position 1 is Evening Platform, so that is the song added.
        songs.getWrappedList().performItemClick(null, 1, 1);
        idle();
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        // A successful add leaves the add screen, since waitForFavourites asserts that
        // PlaylistFragment is shown.
        assertEquals(Arrays.asList("Evening Platform"), waitForFavourites());

        TestSupport.click(main, R.id.bt_add_playlist);
        // In the full list Evening Platform sits at position 4, so this tap repeats a saved song.
        waitForAllSongs().getWrappedList().performItemClick(null, 4, 4);
        idle();
        assertEquals("Exist !", ShadowToast.getTextOfLatestToast());
        // A duplicate keeps the add screen open, so the cancel button is what returns to the tab.
        assertTrue(TestSupport.shown(main) instanceof AddFavoritesFragment);
        TestSupport.click(main, R.id.btn_cancel_from_add_favorites);
        assertEquals(Arrays.asList("Evening Platform"), waitForFavourites());

        ((ListView) main.findViewById(R.id.lv_feavoris)).performItemClick(null, 0, 0);
        // nextStarted hands over the intent that the tap started, and the player's state is read
        // straight from PlayerState.
        Intent started = TestSupport.nextStarted();
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, PlayerState.currentIndex);
        assertEquals("/sdcard/Music/evening_platform.mp3", PlayerState.currentSongs.get(0).getSongpath());

        // The new screen has nothing in memory from the old one, so the list must come back from
        // the preferences.
        restart();
        TestSupport.click(main, R.id.rdb_playlist);
        assertEquals(Arrays.asList("Evening Platform"), waitForFavourites());
    }

    @Test
    public void favouritesSaveLoadAndDuplicateCheck() throws Exception {
        // Nothing is saved yet, and the result is null rather than an empty list.
        assertNull(AppPreferences.getFavorites());
        ArrayList<SongsMusic> all = MediaQuery.getAllSongs(RuntimeEnvironment.getApplication());
        // saved: Amber Window, Blue Kettle (by title)
        AppPreferences.saveFavorites(new ArrayList<>(all.subList(0, 2)));
        ArrayList<SongsMusic> loaded = AppPreferences.getFavorites();
        // The loaded list keeps the saved order, and each field checked on Blue Kettle matches
        // what was saved.
        assertEquals(2, loaded.size());
        SongsMusic kettle = loaded.get(1);
        assertEquals(all.get(1).getIdSong(), kettle.getIdSong());
        assertEquals(all.get(1).getIdAbum(), kettle.getIdAbum());
        assertEquals(Long.valueOf(185000), kettle.getDurationSong());
        assertEquals("/sdcard/Music/blue_kettle.mp3", kettle.getSongpath());
        assertEquals("The Paper Lanterns", kettle.getNameArtist());
        assertEquals("Quiet Harbour", kettle.getAlbum());

        main = TestSupport.startApp();
        TestSupport.click(main, R.id.rdb_playlist);
        TestSupport.click(main, R.id.bt_add_playlist);
        // a song already saved, not the first: nothing is added
        waitForAllSongs().getWrappedList().performItemClick(null, 1, 1);
        idle();
        assertEquals("Exist !", ShadowToast.getTextOfLatestToast());
        // The duplicate tap leaves the stored count at two.
        assertEquals(2, AppPreferences.getFavorites().size());
        // a new one goes after the saved ones
        ((StickyListHeadersListView) main.findViewById(R.id.lv_listsong_frg)).getWrappedList().performItemClick(null, 2, 2);
        idle();
        assertEquals("Success !", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Amber Window", "Blue Kettle", "Copper Rain"), waitForFavourites());
    }

    /**
     * Asserts that the add screen is shown, then polls until its list adapter holds all twelve
     * songs, because that list loads in the background.
     */
    private StickyListHeadersListView waitForAllSongs() throws InterruptedException {
        assertTrue(TestSupport.shown(main) instanceof AddFavoritesFragment);
        StickyListHeadersListView songs = main.findViewById(R.id.lv_listsong_frg);
        TestSupport.waitUntil(() -> songs.getAdapter() != null && songs.getAdapter().getCount() == 12);
        return songs;
    }

    /**
     * Drains the looper, asserts that the favourites tab is shown, and waits for both the adapter
     * and the hidden progress view. Then it builds each row with getView and a null recycled view,
     * so rows that are off screen are counted too.
     */
    private ArrayList<String> waitForFavourites() throws InterruptedException {
        idle();
        assertTrue(TestSupport.shown(main) instanceof PlaylistFragment);
        ListView list = main.findViewById(R.id.lv_feavoris);
        // the favourites load anew each time the tab shows: wait until that load has ended
        View loading = main.findViewById(R.id.prg_load_playlist);
        TestSupport.waitUntil(() -> list.getAdapter() != null && loading.getVisibility() == View.GONE);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list)
                    .findViewById(R.id.txt_item_name_song_frg)).getText().toString());
        }
        return names;
    }

    /**
     * Reads the titles from the adapter's items rather than from row views, so each item must be a
     * SongsMusic.
     */
    private static ArrayList<String> names(StickyListHeadersListView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((SongsMusic) list.getAdapter().getItem(i)).getNameSong());
        }
        return names;
    }

    /** Touches the side bar on the row of the letter (A to Z, then #), then lifts. */
    private void touchSideBar(String letter) {
        View bar = main.findViewById(R.id.sbr_fragment_songs_index_name_add_favorites);
        // Aims at the centre of the letter's row out of 27 equal rows: for "D" that is (3 + 0.5) /
        // 27 of the bar's height.
        float y = bar.getHeight() * (letter.charAt(0) - 'A' + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the touch is a tap with no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    /** The first main screen goes away; a new start reads the favourites back from the preferences. */
    private void restart() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The callbacks run in lifecycle order, so the old screen is fully torn down before a new
        // one starts.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        main = TestSupport.startApp();
    }

    /**
     * Runs every task queued on the main looper at this moment.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
