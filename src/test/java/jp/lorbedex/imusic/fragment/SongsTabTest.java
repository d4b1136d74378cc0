/*
 * Robolectric tests of the main screen's songs tab: the start list with letter headers, search,
 * the side bar, the play, shuffle and settings buttons, and an empty library. They also test
 * getPositionForLetter on the songs adapter and on ArtistsAdapter. setUp resets shared state.
 * Every test except the empty-library one calls startWithSongs, and that test instead registers
 * the MediaStoreProvider stub under "media". The fragment field is taken from the content
 * container, and its adapter, list, songs and allSongs are read directly.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.adapter.ArtistsAdapter;
import jp.lorbedex.imusic.model.ArtistMusic;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.SettingIMusicActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.stubs.MediaStoreProvider;
import se.emilsjolander.stickylistheaders.WrapperView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's songs tab (start, search, side bar, play, shuffle, settings) and the search and
 * letter rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SongsTabTest {
    private MainMusicPlayerActivity main;
    private SongsFragment fragment;

    @Before
    public void setUp() {
        TestSupport.resetState();
    }

    /** Starts the app on the sample library and waits for the songs tab's list. */
    private void startWithSongs() throws Exception {
        TestSupport.loadSampleLibrary();
        main = TestSupport.startApp();
        // The songs fragment is what the content container holds right after start.
        fragment = (SongsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frl_activity_feather_fragmentContent);
        TestSupport.waitUntil(() -> fragment.adapter != null);
        // Draining the looper lets the list lay out its rows before tests read its children.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String query) {
        ((TextView) main.findViewById(R.id.edit_query_songs)).setText(query);
    }

    private String shownName(int position) {
        return ((SongsMusic) fragment.stickyListView.getItemAtPosition(position)).getNameSong();
    }

    private void assertPlayerOpened() {
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void startListsEverySongUnderLetterHeaders() throws Exception {
        startWithSongs();
        assertTrue(((RadioButton) main.findViewById(R.id.rdb_songs)).isChecked());
        // Twelve songs in title order, from Amber Window at 0 to Sparrow Hill at 11.
        assertEquals(12, fragment.stickyListView.getCount());
        assertEquals("Amber Window", shownName(0));
        assertEquals("Sparrow Hill", shownName(11));
        // The fragment's full list and the play queue are one and the same object.
        assertSame(fragment.allSongs, PlayerState.songQueue);
        // Each child of the wrapped list is a WrapperView, which pairs an optional letter header
        // with the song row.
        WrapperView row = (WrapperView) fragment.stickyListView.getWrappedList().getChildAt(0);
        assertEquals("A", ((TextView) row.getHeader().findViewById(R.id.txt_name_artists)).getText().toString());
        assertEquals("Amber Window", ((TextView) row.getItem().findViewById(R.id.txt_item_name_song_frg)).getText().toString());
        // "Blue Kettle" (1) starts a header of its own
        row = (WrapperView) fragment.stickyListView.getWrappedList().getChildAt(1);
        assertEquals("B", ((TextView) row.getHeader().findViewById(R.id.txt_name_artists)).getText().toString());
    }

    @Test
    public void searchFiltersAndTapPlaysTheShownList() throws Exception {
        startWithSongs();
        search("tram");
        // "Silver Tram" by name, the three other songs by their artist Northbound Tram
        assertEquals(4, fragment.stickyListView.getCount());
        assertEquals("Copper Rain", shownName(0));
        assertEquals("Silver Tram", shownName(3));

        ListView list = fragment.stickyListView.getWrappedList();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertPlayerOpened();
        // The filtered list itself is handed to the player, so the index refers to the shown rows,
        // where Evening Platform is at 1.
        assertSame(fragment.songs, PlayerState.currentSongs);
        assertEquals("Evening Platform", PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong());
        assertEquals(2, PlayerState.playMode);

        search("");
        assertEquals(12, fragment.stickyListView.getCount());
    }

    @Test
    public void searchMatchesNameAndArtistFromTheFullList() throws Exception {
        startWithSongs();
        search("tram");
        // each query filters all songs, not the last result
        search("LANTERN");
        // An upper-case query still matches, so matching ignores case.
        assertEquals(4, fragment.adapter.getCount());
        // name and artist are joined by a space: one query spans both
        search("song the paper");
        assertEquals(1, fragment.adapter.getCount());
        // The one match is Lantern Song.
        assertEquals("Lantern Song", shownName(0));
    }

    @Test
    public void sideBarLetterScrollsToItsFirstSong() throws Exception {
        startWithSongs();
        View bar = main.findViewById(R.id.sbr_fragment_songs_index_name);
        View tips = main.findViewById(R.id.quickSideBarTipsView);
        // the bar holds A-Z and '#' in 27 equal rows: touch the middle of "E"
        float y = bar.getHeight() * 4.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the bar is pressed, the tips view shows the touched letter.
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("E", ((TextView) tips).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // "Evening Platform" (4) is on screen below the sticky header, the rows before it scrolled off
        ListView list = fragment.stickyListView.getWrappedList();
        // Rows 0 to 2 have scrolled off, and Evening Platform at 4 is visible.
        assertTrue(list.getFirstVisiblePosition() >= 3);
        assertTrue(list.getLastVisiblePosition() >= 4);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Lifting the finger hides the tips again.
        assertEquals(View.INVISIBLE, tips.getVisibility());
    }

    @Test
    public void playShuffleAndSettingsButtons() throws Exception {
        startWithSongs();
        // nothing has played: the play button starts a random song of the list
        TestSupport.click(main, R.id.btn_playing_from_songs);
        assertPlayerOpened();
        assertSame(fragment.songs, PlayerState.currentSongs);
        assertFalse(PlayerState.isPlaying);
        int index = PlayerState.currentIndex;
        // The random pick is a valid index into the twelve songs.
        assertTrue(index >= 0 && index < 12);
        // then it reopens the player as it is
        TestSupport.click(main, R.id.btn_playing_from_songs);
        assertPlayerOpened();
        assertEquals(index, PlayerState.currentIndex);
        assertTrue(PlayerState.isPlaying);
        // shuffle always starts a random song anew
        TestSupport.click(main, R.id.rlt_shuffle_from_all_songs);
        assertPlayerOpened();
        assertFalse(PlayerState.isPlaying);
        assertEquals(2, PlayerState.playMode);

        TestSupport.click(main, R.id.bt_setting_from_songs);
        // The settings button starts SettingIMusicActivity rather than the player.
        assertEquals(SettingIMusicActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void emptyLibraryPlayAndShuffleOnlySaySo() throws Exception {
        // No sample library is loaded here; only the stub provider is registered.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        main = TestSupport.startApp();
        TestSupport.waitUntil(() -> main.findViewById(R.id.txt_empty_song_frg).getVisibility() == View.VISIBLE);
        TestSupport.click(main, R.id.btn_playing_from_songs);
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second check prove the shuffle button raised its own
        // toast.
        ShadowToast.reset();
        TestSupport.click(main, R.id.rlt_shuffle_from_all_songs);
        assertEquals("List Music Empty !", ShadowToast.getTextOfLatestToast());
        // Neither button started an activity.
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void positionForLetterIsTheFirstMatchIgnoringCase() throws Exception {
        startWithSongs();
        // "e" finds Evening Platform at 4 and "S" finds position 10; "Z" has no song, which gives
        // -1.
        assertEquals(4, fragment.adapter.getPositionForLetter("e"));
        assertEquals(10, fragment.adapter.getPositionForLetter("S"));
        assertEquals(-1, fragment.adapter.getPositionForLetter("Z"));
        // after a search the letters index the shown list
        search("tram");
        // In the filtered four, Silver Tram is at 3.
        assertEquals(3, fragment.adapter.getPositionForLetter("S"));

        // The mixed-case artist names show that ArtistsAdapter also matches letters ignoring case,
        // and that it returns the first match: "b" gives Beck at 1, not bjork.
        ArrayList<ArtistMusic> artists = new ArrayList<>();
        for (String name : Arrays.asList("abba", "Beck", "bjork")) {
            ArtistMusic artist = new ArtistMusic();
            artist.setStrArtist(name);
            artists.add(artist);
        }
        ArtistsAdapter adapter = new ArtistsAdapter(RuntimeEnvironment.getApplication(), artists);
        assertEquals(0, adapter.getPositionForLetter("A"));
        assertEquals(1, adapter.getPositionForLetter("b"));
        assertEquals(-1, adapter.getPositionForLetter("Z"));
    }
}
