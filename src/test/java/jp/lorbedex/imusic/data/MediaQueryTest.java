/*
 * Checks MediaQuery against the sample library loaded into the test media store provider: the
 * album list and its per-album song filter, the artist filter's whole-name, case-blind match, and
 * that each query closes every cursor it opens, counted through a provider subclass that records
 * the cursors it hands out. Each test starts from reset playback state and a freshly loaded
 * library.
 */
package jp.lorbedex.imusic.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.model.AlbumMusicMusic;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.stubs.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MediaQuery's album and artist filters and its cursors, over the sample library in the media store
 * stand-in.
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
        // The sample library holds three albums; index 1 is Night Lines, whose song count comes
        // back as the string "4", not a number.
        assertEquals(3, albums.size());
        AlbumMusicMusic nightLines = albums.get(1);
        assertEquals("Night Lines", nightLines.getNameAlbum());
        assertEquals("Northbound Tram", nightLines.getAlbArtist());
        assertEquals("4", nightLines.getNumberSonginAlbum());

        ArrayList<SongsMusic> songs = MediaQuery.getSongsByAlbum(context, nightLines.getIdAlbum());
        assertEquals(4, songs.size());
        for (SongsMusic song : songs) {
            assertEquals("Night Lines", song.getAlbum());
            // Each song must carry the album's id, compared as a long, not just its name.
            assertEquals(nightLines.getIdAlbum(), (long) song.getIdAbum());
        }
        // An album id not in the library gives an empty list rather than null.
        assertTrue(MediaQuery.getSongsByAlbum(context, 99).isEmpty());
    }

    @Test
    public void artistFilterMatchesTheWholeNameIgnoringCase() {
        // The name is given in mixed case and still matches all four songs of Mira Solen.
        ArrayList<SongsMusic> songs = MediaQuery.getSongsByArtist(context, "mira SOLEN");
        assertEquals(4, songs.size());
        for (SongsMusic song : songs) {
            assertEquals("Mira Solen", song.getNameArtist());
            assertEquals("Glass Orchard", song.getAlbum());
        }
        // no substring match: "Tram" is only part of "Northbound Tram"
        assertTrue(MediaQuery.getSongsByArtist(context, "Tram").isEmpty());
    }

    @Test
    public void everyQueryClosesTheCursorsItOpens() throws Exception {
        // This subclass takes over the "media" authority from the provider that setUp registered,
        // so the sample library is loaded again right after.
        CursorKeepingProvider store = Robolectric.setupContentProvider(CursorKeepingProvider.class, "media");
        MediaStoreProvider.load(context, new File("stubs/sample-library.tsv"));
        MediaQuery.getArtists(context);
        MediaQuery.getSongsByAlbum(context, 1);
        MediaQuery.getSongsFromUri(context, MediaStore.Audio.Genres.Members.getContentUri("external", 1));
        MediaQuery.getSongsByArtist(context, "Mira Solen");
        MediaQuery.getAllSongs(context);
        MediaQuery.getAlbums(context);
        // the genres, then one count a genre
        assertEquals(3, MediaQuery.getGenres(context).size());
        // Ten is 6 + 1 + 3: one cursor for each of the six calls above, one for the genre list and
        // one count query for each of its three genres.
        assertEquals(10, store.cursors.size());
        for (Cursor cursor : store.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    /** The media store stand-in, keeping each cursor that it hands out. */
    public static class CursorKeepingProvider extends MediaStoreProvider {
        final ArrayList<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Keeping the cursor lets the test check isClosed after MediaQuery is done with it.
            cursors.add(cursor);
            return cursor;
        }
    }
}
