package jp.lorbedex.imusic.data;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.model.AlbumMusicMusic;
import jp.lorbedex.imusic.model.SongsMusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MediaQuery's album and artist filters, over the sample library in the media store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSampleLibrary();
    }

    @Test
    public void albumFilterKeepsOnlyThatAlbumsSongs() {
        ArrayList<AlbumMusicMusic> albums = MediaQuery.getAlbums(context);
        assertEquals(3, albums.size());
        AlbumMusicMusic nightLines = albums.get(1);
        assertEquals("Night Lines", nightLines.getNameAlbum());
        assertEquals("Northbound Tram", nightLines.getAlbArtist());
        assertEquals("4", nightLines.getNumberSonginAlbum());

        ArrayList<SongsMusic> songs = MediaQuery.getSongsByAlbum(context, nightLines.getIdAlbum());
        assertEquals(4, songs.size());
        for (SongsMusic song : songs) {
            assertEquals("Night Lines", song.getAlbum());
            assertEquals(nightLines.getIdAlbum(), (long) song.getIdAbum());
        }
        assertTrue(MediaQuery.getSongsByAlbum(context, 99).isEmpty());
    }

    @Test
    public void artistFilterMatchesTheWholeNameIgnoringCase() {
        ArrayList<SongsMusic> songs = MediaQuery.getSongsByArtist(context, "mira SOLEN");
        assertEquals(4, songs.size());
        for (SongsMusic song : songs) {
            assertEquals("Mira Solen", song.getNameArtist());
            assertEquals("Glass Orchard", song.getAlbum());
        }
        // no substring match: "Tram" is only part of "Northbound Tram"
        assertTrue(MediaQuery.getSongsByArtist(context, "Tram").isEmpty());
    }
}
