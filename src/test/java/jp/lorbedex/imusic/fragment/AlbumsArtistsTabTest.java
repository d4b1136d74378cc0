/*
 * Drives the main screen's albums and artists tabs from a started app: the rows and their texts,
 * tapping a row to open its song list, coming back to the same tab fragment, the shortcut to the
 * songs or albums tab, the artists name filter and letter index bar, and the settings button that
 * opens the player on the song queue. Steps click a view and then wait or idle the main looper,
 * since the lists fill through background work.
 */
package jp.lorbedex.imusic.fragment;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.model.ArtistMusic;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import se.emilsjolander.stickylistheaders.WrapperView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's albums and artists tabs. (ArtistSongsTest covers the song list they open.)
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumsArtistsTabTest {
    private MainMusicPlayerActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSampleLibrary();
        main = TestSupport.startApp();
        // Start-up fills songQueue in the background; waiting for it here means the tab and player
        // checks below see the loaded library.
        TestSupport.waitUntil(() -> !PlayerState.songQueue.isEmpty());
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the row at position of a list that is on screen. */
    private void tapRow(ListView list, int position) {
        // Idling first lets the list lay out its rows, so getChildAt has children to return.
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView only has children for its visible rows, so the child index is the position
        // minus the first visible position; position 2 with first visible 2 is child 0.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** Waits for the album's or artist's songs after a tap, and returns them. */
    private ArtistSongsFragment waitForSongs() throws Exception {
        // Waits for the adapter as well as the fragment, so the list is filled before the caller
        // reads it.
        TestSupport.waitUntil(() -> TestSupport.shown(main) instanceof ArtistSongsFragment
                && ((ArtistSongsFragment) TestSupport.shown(main)).adapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (ArtistSongsFragment) TestSupport.shown(main);
    }

    private void assertPlayerOpenedOnQueue() {
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // assertSame checks identity: the player must work on the queue list itself.
        assertSame(PlayerState.songQueue, PlayerState.currentSongs);
    }

    @Test
    public void albumsTab() throws Exception {
        TestSupport.click(main, R.id.rdb_albums);
        TestSupport.waitUntil(() -> TestSupport.shown(main) instanceof AlbumListFragment && ((AlbumListFragment) TestSupport.shown(main)).albumsAdapter != null);
        AlbumListFragment albums = (AlbumListFragment) TestSupport.shown(main);
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_albums)).isChecked());
        assertEquals(3, albums.albumsList.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        View row = albums.albumsList.getChildAt(1);
        assertEquals("Night Lines", text(row, R.id.txt_name_album_row));
        assertEquals("Northbound Tram", text(row, R.id.txt_artist_album_row));
        assertEquals("4 songs", text(row, R.id.txt_count_album_row));

        tapRow(albums.albumsList, 1);
        ArtistSongsFragment songs = waitForSongs();
        assertEquals(4, songs.listView.getCount());
        for (SongsMusic song : songs.songs) {
            assertEquals("Night Lines", song.getAlbum());
        }
        TestSupport.click(main, R.id.rdb_albums);
        // == checks that the tab brings back the same AlbumListFragment, not a new one.
        TestSupport.waitUntil(() -> TestSupport.shown(main) == albums);

        // This control on the albums tab switches to the songs tab and checks its radio button.
        TestSupport.click(main, R.id.rlt_allsong_from_album);
        TestSupport.waitUntil(() -> TestSupport.shown(main) instanceof SongsFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_songs)).isChecked());

        TestSupport.click(main, R.id.rdb_albums);
        TestSupport.waitUntil(() -> TestSupport.shown(main) == albums);
        TestSupport.click(main, R.id.btn_settings_from_albums);
        assertPlayerOpenedOnQueue();
        // Opening the player from the settings button leaves playback stopped.
        assertFalse(PlayerState.isPlaying);
    }

    @Test
    @Config(qualifiers = "h300dp")
    public void artistsTab() throws Exception {
        TestSupport.click(main, R.id.rdb_artists);
        TestSupport.waitUntil(() -> TestSupport.shown(main) instanceof ArtistsFragment && ((ArtistsFragment) TestSupport.shown(main)).adapter != null);
        ArtistsFragment artists = (ArtistsFragment) TestSupport.shown(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The sticky list wraps a plain ListView; its children are WrapperViews holding a header
        // and the item view.
        ListView list = artists.artistList.getWrappedList();
        assertEquals(3, list.getCount());
        WrapperView row = (WrapperView) list.getChildAt(0);
        assertEquals("M", text(row.getHeader(), R.id.txt_name_artists));
        assertEquals("Mira Solen", ((TextView) row.getItem()).getText().toString());

        ((TextView) main.findViewById(R.id.edit_query_artists)).setText("LANTERN");
        // The filter matches part of a name ignoring case, and the count drops as soon as setText
        // returns.
        assertEquals(1, list.getCount());
        assertEquals("The Paper Lanterns", ((ArtistMusic) list.getItemAtPosition(0)).getStrArtist());
        ((TextView) main.findViewById(R.id.edit_query_artists)).setText("");
        assertEquals(3, list.getCount());

        // a short screen shows one artist: the bar's "T" (row 19 of A-Z, '#') brings up the third
        View bar = main.findViewById(R.id.sbr_fragment_artist_index_name);
        // The bar is split into 27 equal slots, A to Z then '#'; a y of 19.5/27 of its height is
        // the middle of slot 19, counting from 0, which is T, and the first artist starting with T
        // is at position 2.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());
        row = (WrapperView) list.getChildAt(0);
        // The header now shows T, the first letter of The Paper Lanterns.
        assertEquals("T", text(row.getHeader(), R.id.txt_name_artists));

        tapRow(list, 2);
        ArtistSongsFragment songs = waitForSongs();
        assertEquals(4, songs.listView.getCount());
        for (SongsMusic song : songs.songs) {
            assertEquals("The Paper Lanterns", song.getNameArtist());
        }
        TestSupport.click(main, R.id.rdb_artists);
        TestSupport.waitUntil(() -> TestSupport.shown(main) == artists);

        // From the artists tab this control switches to the albums tab.
        TestSupport.click(main, R.id.rlt_all_album_from_frg_artists);
        TestSupport.waitUntil(() -> TestSupport.shown(main) instanceof AlbumListFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_albums)).isChecked());

        TestSupport.click(main, R.id.rdb_artists);
        TestSupport.waitUntil(() -> TestSupport.shown(main) == artists);
        TestSupport.click(main, R.id.btn_settings_from_artist);
        assertPlayerOpenedOnQueue();
    }
}
