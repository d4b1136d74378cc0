// Host stand-in, not part of the app: the device's media store, for the start and the tests under Robolectric.
package jp.lorbedex.imusic.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * A stand-in for the device's media store (authority "media"), on an in-memory SQLite database. It
 * answers what data/MediaQuery asks of MediaStore.Audio.Media, .Albums, .Artists, .Genres and
 * .Genres.Members. Every row comes from the songs inserted into Media: each song's artist, album and
 * genre get an id the first time their name is seen, and albums and artists are counted from the
 * songs. Album art is not kept: openFile stays ContentProvider's, which throws FileNotFoundException,
 * so the app shows its placeholder.
 * Register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media"), then fill it
 * with load(Context, File).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA = 0;
    private static final int ALBUMS = 1;
    private static final int ARTISTS = 2;
    private static final int GENRES = 3;
    private static final int MEMBERS = 4;
    // Table or view answering each URI, indexed by the codes above.
    private static final String[] TABLES = {"audio", "album_info", "artist_info", "genres", "audio"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "external/audio/media", MEDIA);
        MATCHER.addURI("media", "external/audio/albums", ALBUMS);
        MATCHER.addURI("media", "external/audio/artists", ARTISTS);
        MATCHER.addURI("media", "external/audio/genres", GENRES);
        MATCHER.addURI("media", "external/audio/genres/#/members", MEMBERS);
    }

    private SQLiteDatabase db;

    /**
     * Fills the media store from a library file: tab-separated, its first line names the Media
     * columns (title, artist, album, genre, duration in ms, _data = the song's path). Each song is
     * inserted into Media through the content resolver, and its path is registered with its duration
     * for Robolectric's MediaPlayer, so prepare, play and completion work.
     */
    public static void load(Context context, File library) throws IOException {
        List<String> lines = Files.readAllLines(library.toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split("\t");
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], fields[i]);
            }
            String path = values.getAsString(MediaStore.Audio.Media.DATA);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(path).getName());
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                    new ShadowMediaPlayer.MediaInfo(values.getAsInteger(MediaStore.Audio.Media.DURATION), 0));
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, artist TEXT, album TEXT, genre TEXT, duration INTEGER, is_music INTEGER,"
                + " artist_id INTEGER, album_id INTEGER, genre_id INTEGER)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE VIEW album_info AS SELECT album_id AS _id, album, MIN(artist) AS artist,"
                + " NULL AS album_art, COUNT(*) AS numsongs FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artist_info AS SELECT artist_id AS _id, artist,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == MEMBERS) {
            // The genre's members are its songs: the caller's selection and the genre id from the URI.
            selection = DatabaseUtils.concatenateWhere(selection, "genre_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getPathSegments().get(3)});
        }
        return db.query(TABLES[match], projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Inserts a song into Media; its artist, album and genre ids are looked up (or added) by name.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.Audio.Media.ARTIST_ID, idFor("artists", "artist", values.getAsString(MediaStore.Audio.Media.ARTIST)));
        row.put(MediaStore.Audio.Media.ALBUM_ID, idFor("albums", "album", values.getAsString(MediaStore.Audio.Media.ALBUM)));
        row.put(MediaStore.Audio.Media.GENRE_ID, idFor("genres", "name", values.getAsString(MediaStore.Audio.Media.GENRE)));
        return ContentUris.withAppendedId(uri, db.insert("audio", null, row));
    }

    /**
     * The _id of the row of table whose column holds value, adding that row the first time.
     */
    private long idFor(String table, String column, String value) {
        db.execSQL("INSERT OR IGNORE INTO " + table + " (" + column + ") VALUES (?)", new Object[]{value});
        return DatabaseUtils.longForQuery(db, "SELECT _id FROM " + table + " WHERE " + column + " = ?", new String[]{value});
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives no MIME type, unlike the platform media store, which names one for its
        // audio URIs.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing changes here and 0 is returned, unlike the platform media store, which updates
        // the matching rows.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed here and 0 is returned, unlike the platform media store, which
        // deletes the matching rows.
        return 0;
    }
}
