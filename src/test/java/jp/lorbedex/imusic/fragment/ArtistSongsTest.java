/*
 * Opens the song list of one artist and of one album from the main screen's tabs and checks its
 * header, back button label, rows and the player it starts. Each test loads the sample library and
 * starts the app; waitForSongs idles the looper, checks that an ArtistSongsFragment is shown and
 * waits until its list has an adapter holding four songs.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArtistSongsTest {
    private MainMusicPlayerActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSampleLibrary();
        main = TestSupport.startApp();
    }

    @Test
    public void artistSongsShowHeaderPlayAndGoBackToArtists() throws Exception {
        TestSupport.click(main, R.id.rdb_artists);
        StickyListHeadersListView artists = main.findViewById(R.id.lv_artists);
        TestSupport.waitUntil(() -> artists.getAdapter() != null);
        // artists by name: Mira Solen, Northbound Tram, The Paper Lanterns
        artists.getWrappedList().performItemClick(null, 2, 2);
        ListView songs = waitForSongs();
        // The artist name fills both the title and the singer line, while the album and total
        // duration come from the artist's songs.
        assertHeader("The Paper Lanterns", "Quiet Harbour", "4 songs, 12 minutes");
        // The back button is labelled after where the list came from: "Artists" here, "Albums" for
        // an album.
        assertEquals("Artists", text(R.id.bt_back_listsong_from_artist));
        assertEquals(R.drawable.disk_player, shadowOf(((ImageView) main.findViewById(
                R.id.imv_image_album_listsong_from_artist)).getDrawable()).getCreatedFromResId());

        // Tapping song 1 starts the player with currentSongs set to this artist's four songs and
        // currentIndex 1, Sparrow Hill, rather than the whole library.
        songs.performItemClick(null, 1, 1);
        Intent started = TestSupport.nextStarted();
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, PlayerState.currentIndex);
        assertEquals(4, PlayerState.currentSongs.size());
        assertEquals("Sparrow Hill", PlayerState.currentSongs.get(1).getNameSong());

        // The back button returns to the artists tab fragment.
        TestSupport.click(main, R.id.bt_back_listsong_from_artist);
        assertTrue(TestSupport.shown(main) instanceof ArtistsFragment);
    }

    @Test
    public void albumSongsShowHeaderAndGoBackToAlbums() throws Exception {
        TestSupport.click(main, R.id.rdb_albums);
        ListView albums = main.findViewById(R.id.lv_album);
        TestSupport.waitUntil(() -> albums.getAdapter() != null);
        // albums by name: Glass Orchard, Night Lines, Quiet Harbour
        albums.performItemClick(null, 1, 1);
        ListView songs = waitForSongs();
        assertHeader("Northbound Tram", "Night Lines", "4 songs, 16 minutes");
        assertEquals("Albums", text(R.id.bt_back_listsong_from_artist));
        // getView with a null convertView builds a fresh row, so the first song's name is read
        // without waiting for layout.
        assertEquals("Copper Rain", ((TextView) songs.getAdapter().getView(0, null, songs)
                .findViewById(R.id.txt_item_name_song_from_artist)).getText().toString());

        TestSupport.click(main, R.id.bt_back_listsong_from_artist);
        assertTrue(TestSupport.shown(main) instanceof AlbumListFragment);
    }

    private ListView waitForSongs() throws InterruptedException {
        // Idling lets the fragment transaction from the tap run before the shown fragment is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.shown(main) instanceof ArtistSongsFragment);
        ListView songs = main.findViewById(R.id.lv_listsong_from_artist);
        // Waits until the list has an adapter before counting its rows.
        TestSupport.waitUntil(() -> songs.getAdapter() != null);
        assertEquals(4, songs.getAdapter().getCount());
        return songs;
    }

    private void assertHeader(String artist, String album, String duration) {
        assertEquals(artist, text(R.id.txt_albums_listsong_from_artist));
        assertEquals(album, text(R.id.txt_name_albums_listsong_from_artists));
        assertEquals(artist, text(R.id.txt_name_singer_listsong_from_artists));
        assertEquals(duration, text(R.id.txt_name_duration_listsong_from_artists));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
