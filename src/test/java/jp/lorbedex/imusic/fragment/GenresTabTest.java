/*
 * Robolectric tests of the genres tab: the genre rows and their counts, the play button, a genre's
 * song list and the back buttons. A third test checks that a tab shown again only lists rows its
 * fragment can serve to a tap. setUp waits until the songs tab has filled PlayerState.songQueue
 * with all twelve songs before switching tabs, because the play button draws from that queue.
 * After each tap PlayerState is read directly, and assertPlayerStarted consumes the next started
 * intent.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.IntSupplier;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenresTabTest {
    private MainMusicPlayerActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSampleLibrary();
        main = TestSupport.startApp();
        // the songs tab fills the queue that the play buttons use
        TestSupport.waitUntil(() -> PlayerState.songQueue.size() == 12);
        TestSupport.click(main, R.id.rdb_genres);
    }

    @Test
    public void genresTabListsGenresOpensOneAndReturnsToSongs() throws Exception {
        ListView list = main.findViewById(R.id.lv_genres);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Three genres of four songs each account for all twelve songs.
        assertEquals(3, list.getAdapter().getCount());
        String[] names = {"Electronic", "Folk", "Pop"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], text(row, R.id.txt_name_genre_row));
            assertEquals("4 songs", text(row, R.id.txt_count_genre_row));
        }

        // the play button: a random song of the whole queue, then the player as it is
        TestSupport.click(main, R.id.btn_settings_from_genres);
        assertPlayerStarted();
        // The queue object itself becomes the current list, not a copy of it.
        assertSame(PlayerState.songQueue, PlayerState.currentSongs);
        // The first press picks a song but does not mark it playing. The second press reopens the
        // player, now reported as playing.
        assertEquals(2, PlayerState.playMode);
        assertFalse(PlayerState.isPlaying);
        TestSupport.click(main, R.id.btn_settings_from_genres);
        assertPlayerStarted();
        assertTrue(PlayerState.isPlaying);

        // Position 1 is Folk.
        list.performItemClick(null, 1, 1);
        idle();
        assertTrue(TestSupport.shown(main) instanceof SongListFragment);
        // The genre's songs load after the fragment is shown, so the test polls for their adapter.
        TestSupport.waitUntil(() -> ((ListView) main.findViewById(R.id.lv_listsong_from_artist)).getAdapter() != null);
        assertEquals("Folk", text(main.getWindow().getDecorView(), R.id.txt_albums_listsong_from_artist));
        assertEquals(4, ((ListView) main.findViewById(R.id.lv_listsong_from_artist)).getAdapter().getCount());

        TestSupport.click(main, R.id.bt_back_listsong_from_genres);
        assertTrue(TestSupport.shown(main) instanceof GenresFragment);
        // This row leads from genres to the songs tab and checks the songs radio button as well.
        TestSupport.click(main, R.id.rlt_unknow_genres);
        assertTrue(TestSupport.shown(main) instanceof SongsFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_songs)).isChecked());
    }

    @Test
    public void genreSongsOpenThePlayerAndGoBackToGenres() throws Exception {
        ListView genres = main.findViewById(R.id.lv_genres);
        TestSupport.waitUntil(() -> genres.getAdapter() != null);
        // Position 2 is Pop.
        genres.performItemClick(null, 2, 2);
        idle();
        ListView songs = main.findViewById(R.id.lv_listsong_from_artist);
        TestSupport.waitUntil(() -> songs.getAdapter() != null);
        assertEquals("Genres", text(main.getWindow().getDecorView(), R.id.bt_back_listsong_from_genres));
        // The expected order is not by title: Fennel and Thyme comes last.
        String[] pop = {"Amber Window", "Glasshouse", "Orchard Road", "Fennel and Thyme"};
        for (int i = 0; i < pop.length; i++) {
            assertEquals(pop[i], text(songs.getAdapter().getView(i, null, songs), R.id.txt_item_name_song_from_artist));
        }

        songs.performItemClick(null, 2, 2);
        assertPlayerStarted();
        // The current list is the genre's four songs, and the index is the tapped row, Orchard
        // Road.
        assertEquals(4, PlayerState.currentSongs.size());
        assertEquals(2, PlayerState.currentIndex);
        assertEquals("Orchard Road", PlayerState.currentSongs.get(2).getNameSong());
        assertEquals("/sdcard/Music/orchard_road.mp3", PlayerState.currentSongs.get(2).getSongpath());

        TestSupport.click(main, R.id.bt_back_listsong_from_genres);
        assertTrue(TestSupport.shown(main) instanceof GenresFragment);
    }

    @Test
    public void aTabShownAgainListsOnlyRowsThatATapCanRead() throws Exception {
        // One saved favourite gives the playlist tab a row to show.
        AppPreferences.saveFavorites(new ArrayList<>(PlayerState.songQueue.subList(0, 1)));
        // Each supplier reads the fragment's own list, which is the list a tap indexes into.
        showAgain(R.id.rdb_genres, R.id.lv_genres, () -> ((GenresFragment) TestSupport.shown(main)).genres.size());
        showAgain(R.id.rdb_playlist, R.id.lv_feavoris, () -> ((PlaylistFragment) TestSupport.shown(main)).songs.size());
    }

    /**
     * Shows a tab until it has loaded, leaves it and shows it again: its kept list shows just the rows
     * that a tap reads, both before the new load ends and after.
     */
    private void showAgain(int tab, int list, IntSupplier tapped) throws Exception {
        // Counts the rows of the list view, or 0 while it has no adapter.
        IntSupplier rows = () -> {
            Adapter shown = ((ListView) main.findViewById(list)).getAdapter();
            return shown == null ? 0 : shown.getCount();
        };
        TestSupport.click(main, tab);
        TestSupport.waitUntil(() -> rows.getAsInt() > 0);
        TestSupport.click(main, R.id.rdb_albums);
        // A plain performClick plus executePendingTransactions shows the tab without draining the
        // looper. The first check therefore runs before the new load can end.
        main.findViewById(tab).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(tapped.getAsInt(), rows.getAsInt());
        TestSupport.waitUntil(() -> rows.getAsInt() > 0);
        assertEquals(tapped.getAsInt(), rows.getAsInt());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the TextView by id under the parent and returns its text as a String.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertPlayerStarted() {
        Intent started = TestSupport.nextStarted();
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), started.getComponent().getClassName());
    }
}
