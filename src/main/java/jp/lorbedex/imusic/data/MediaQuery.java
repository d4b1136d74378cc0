/*
 * Reads audio metadata from the Android MediaStore content provider and turns each cursor row into
 * the app's model objects. Every method is static and uses its Context only for the
 * ContentResolver; the list methods each build a new list in cursor order. The album and artist
 * song lookups fetch every music row and filter in Java rather than in the query selection, while
 * getGenres runs one extra count query per genre. getAlbumArtUri checks that cover art actually
 * decodes before handing back its URI.
 */
package jp.lorbedex.imusic.data;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileDescriptor;
import java.util.ArrayList;

import jp.lorbedex.imusic.model.AlbumMusicMusic;
import jp.lorbedex.imusic.model.ArtistMusic;
import jp.lorbedex.imusic.model.GenresMusic;
import jp.lorbedex.imusic.model.SongsMusic;

public class MediaQuery {

	// 获取专辑封面
		public static Uri getAlbumArtUri(Context context, Long albumId) {
			Uri uri = null;
			// Default options, so the whole image is decoded, not just its bounds.
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap bitmap = null;
			// Any Exception or Error inside, such as a missing art file or a null albumId on
			// unboxing, leaves bitmap null and so gives a null result.
			try {
				/*
				 * AlbumArt
				 */
				uri = ContentUris.withAppendedId(
						Uri.parse("content://media/external/audio/albumart"),
						albumId);
				// The descriptor is opened just to test decoding and closed right after.
				ParcelFileDescriptor parcelFileDescriptor = context
						.getContentResolver().openFileDescriptor(uri, "r");

				if (parcelFileDescriptor != null) {
					FileDescriptor fileDescriptor = parcelFileDescriptor
							.getFileDescriptor();
					bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor,
							null, options);
					parcelFileDescriptor.close();
				}
			} catch (Error e) {

			} catch (Exception e) {

			}

			// E.g. albumId 12 gives the album-art URI with 12 appended, returned only if it
			// decoded to a bitmap.
			if (bitmap != null) {
				return uri;
			}

			return null;
		}

		// 获取所有的演唱者
		@SuppressLint("LongLogTag")
		public static ArrayList<ArtistMusic> getArtists(Context context) {
			ArrayList<ArtistMusic> people = new ArrayList<ArtistMusic>();
			ContentResolver cr = context.getContentResolver();
			// Artists come back sorted by name ascending as the provider compares them.
			String orderBy = MediaStore.Audio.Artists.ARTIST + " ASC";
			Cursor musicCursor = cr.query(
					MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null,
					null, orderBy);
			// moveToFirst guards the do-while, so a null or empty cursor yields an empty list.
			if (musicCursor != null && musicCursor.moveToFirst()) {
				int titleColumn = musicCursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE);
				int idColumn = musicCursor
						.getColumnIndex(MediaStore.Audio.AudioColumns._ID);
				int artistColumn = musicCursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST);
				int albumColumn = musicCursor
						.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM);
				do {
					ArtistMusic artistMusic = new ArtistMusic();
					long thisId = musicCursor.getLong(idColumn);
					// Reads the artist column; each entry carries only the row id and the artist
					// name.
					String thisTitle = musicCursor.getString(artistColumn);

					artistMusic.setIdArtists(thisId);
					artistMusic.setStrArtist(thisTitle);

					Log.e("QueryAllMusicFromMediaStore", "thisId:" + thisId
							+ " thisTrack: " + thisTitle);
					people.add(artistMusic);
				} while (musicCursor.moveToNext());
			}
			// Closed on every path that got a cursor, including the empty one.
			if (musicCursor != null)
				musicCursor.close();
			return people;
		}

		// 获取所有专辑音乐
		public static ArrayList<SongsMusic> getSongsByAlbum(Context context,long albumId) {
			ArrayList<SongsMusic> songs = new ArrayList<SongsMusic>();
			ContentResolver contentResolver = context.getContentResolver();
			// Only rows flagged as music; the album is not in the selection, so every music row in
			// the library is read and compared below.
			String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
			final String[] cursor_cols = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.DURATION,
					MediaStore.Audio.AudioColumns.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID};
			final Cursor cursor = contentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols,
					selection, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SongsMusic songsMusic = new SongsMusic();
					// getColumnIndexOrThrow throws IllegalArgumentException if a projected column
					// is absent, ending the call.
					final long id = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
					final String artist = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
					final long duration = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
					final String display_name = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
					final String data = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					String nameSong = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
					String nameAbum = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
					final long albumIDD = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					// Rows from other albums are skipped; with no sort order given, the result
					// keeps the provider's default order.
					if(albumId == albumIDD){
					songsMusic.setDurationSong(duration);
					songsMusic.setDisplay(display_name);
					songsMusic.setNameArtist(artist);
					songsMusic.setSongpath(data);
					songsMusic.setNameSong(nameSong);
					songsMusic.setIdSong(id);
					songsMusic.setAlbum(nameAbum);
					songsMusic.setIdAbum(albumIDD);
					songs.add(songsMusic);
					Log.e("QueryMediaStor99e", "thisId:" + albumIDD);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			return songs;
		}
		/*
		 * 获取所有的path
		 */
		public static ArrayList<SongsMusic> getSongsFromUri(Context context, Uri uri) {
			ArrayList<SongsMusic> songsFromPathArr = new ArrayList<SongsMusic>();
			final String[] cursor_cols = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.DURATION,
					MediaStore.Audio.AudioColumns.ALBUM };

			// Every row at the caller's URI is listed with no selection or sort, so unlike the
			// other song queries rows are not limited to IS_MUSIC; the URI must expose all these
			// columns or getColumnIndexOrThrow throws.
			final Cursor cursor = context.getContentResolver().query(uri,
					cursor_cols, null, null, null);

			// An empty result gives an empty list.
			if (cursor.moveToFirst()) {
				do {
					SongsMusic songsMusic = new SongsMusic();
					final long id = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
					final String artist = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
					final long duration = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
					final String display = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
					final String path = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					String nameSong = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
					String nameAbum = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
					// Looked up only for the log line below, which prints each display name.
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME);
					songsMusic.setDurationSong(duration);
					songsMusic.setDisplay(display);
					songsMusic.setNameArtist(artist);
					songsMusic.setSongpath(path);
					songsMusic.setNameSong(nameSong);
					// setIdAbum is not called here, unlike the other song queries.
					songsMusic.setIdSong(id);
					songsMusic.setAlbum(nameAbum);
					songsFromPathArr.add(songsMusic);
					Log.e("songs", cursor.getString(columnIndex));
				} while (cursor.moveToNext());
			}
			cursor.close();
			return songsFromPathArr;
		}


		/**
		 * 获取同一演唱者的音乐
		 * 
		 * @param context
		 * @param artistName
		 * @return
		 */
		@SuppressLint("LongLogTag")
		public static ArrayList<SongsMusic> getSongsByArtist(Context context,
				String artistName) {
			ArrayList<SongsMusic> songsByArtist = new ArrayList<SongsMusic>();
			ContentResolver contentResolver = context.getContentResolver();
			String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
			final String[] cursor_cols = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.DURATION,
					MediaStore.Audio.AudioColumns.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID};
			// Sorted by artist, yet all music rows are still read and filtered below.
			final Cursor cursor = contentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols,
					selection, null,MediaStore.Audio.AudioColumns.ARTIST + " ASC");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SongsMusic songsMusic = new SongsMusic();
					final long id = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
					final String artist = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
					final long duration = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
					final String display_name = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
					final String data = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					String nameSong = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
					String nameAbum = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
					final Long albumID  = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					// Case-insensitive whole-name match, so "abc" matches "ABC" but not "ABC
					// Band".
					if (artist.toString().equalsIgnoreCase(artistName)) {
						songsMusic.setDurationSong(duration);
						songsMusic.setDisplay(display_name);
						songsMusic.setNameArtist(artist);
						songsMusic.setSongpath(data);
						songsMusic.setNameSong(nameSong);
						songsMusic.setIdSong(id);
						songsMusic.setAlbum(nameAbum);
						songsMusic.setIdAbum(albumID);
						songsByArtist.add(songsMusic);
						Log.e("QueryAllMusicFromMediaStore", "thisId:" + nameAbum);
					}
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			return songsByArtist;
		}

		/**
		 * Lists genres with their member counts and member URIs, one count query per genre.
		 */
		public static ArrayList<GenresMusic> getGenres(Context context) {
			ArrayList<GenresMusic> genresMusic = new ArrayList<GenresMusic>();
			/**** lấy về tên thể loại* */
			final String[] genres = { MediaStore.Audio.Genres.NAME,
					MediaStore.Audio.Genres._ID };

			/**** các cột dùng để đếm số bài hát trong thể loại* */
			final String[] genreCursor_cols = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.DURATION,
					MediaStore.Audio.AudioColumns.ALBUM };

			/**** lấy về toàn bộ thể loại* */
			final Cursor genreCursor = context.getContentResolver().query(
					MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, genres, null,
					null, MediaStore.Audio.Genres.NAME + " ASC");

			// Genres arrive sorted by name; a null or empty cursor returns an empty list without
			// any count queries.
			if (genreCursor != null && genreCursor.moveToFirst()) {

				do {
					GenresMusic genresMusic2 = new GenresMusic();
					/**** Tên các thể loại* */
					String genreName = genreCursor
							.getString(genreCursor
									.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));

					genresMusic2.setNameGenres(genreName);

					// The id is read as a string and parsed, so a non-numeric value throws
					// NumberFormatException and aborts the whole call.
					long genreId = Long.parseLong(genreCursor.getString(genreCursor
							.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
 
					genresMusic2.setIdGrenres(genreId);

					// Members of one genre on external storage; the same URI is stored on the
					// model.
					Uri uri = MediaStore.Audio.Genres.Members.getContentUri(
							"external", genreId);

					genresMusic2.setUriRenres(uri);

					Cursor rsCur = context.getContentResolver().query(uri,
							genreCursor_cols, null, null, null);

					// Only the row count is used, so a genre with no songs gets 0 and is still
					// listed.
					int numberOfSong = rsCur.getCount();
					rsCur.close();

					genresMusic2.setNumberSongInGenres(numberOfSong);

					// contains uses GenresMusic.equals, so whether a repeated genre is dropped
					// depends on how that class defines equality.
					if (!genresMusic.contains(genresMusic2))
						genresMusic.add(genresMusic2);

				} while (genreCursor.moveToNext());

			}
			if (genreCursor != null)
				genreCursor.close();
			return genresMusic;
		}

		
		public static ArrayList<AlbumMusicMusic> getAlbums(Context context) {

			ArrayList<AlbumMusicMusic> albumsMusics = new ArrayList<AlbumMusicMusic>();
			Cursor cursor = null;
			Uri albumUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
			String[] projection = {
					MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,
					MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART,
					MediaStore.Audio.Albums.NUMBER_OF_SONGS,
					};
			String sortOrder = MediaStore.Audio.AlbumColumns.ALBUM
					+ " ASC";
			// Albums sorted by name, one row each; the song count comes from the provider rather
			// than a count query.
			cursor = context.getContentResolver().query(albumUri, projection,
					null, null, sortOrder);
			
			if (cursor != null && cursor.moveToFirst()) {
				// An exception mid-loop is printed and ends the loop, keeping the albums already
				// added.
				try {
					do {
						AlbumMusicMusic albumMusicMusic = new AlbumMusicMusic();

						// Unlike the song queries, indexes come from getColumnIndex, which returns
						// -1 for a missing column instead of throwing.
						long idAlbum = cursor.getLong(cursor
								.getColumnIndex(MediaStore.Audio.Albums._ID));
						albumMusicMusic.setIdAlbum(idAlbum);

						String nameAlbum = cursor.getString(cursor
								.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
						albumMusicMusic.setNameAlbum(nameAlbum);

						String albArtist = cursor.getString(cursor
								.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
						albumMusicMusic.setAlbArtist(albArtist);

						// ALBUM_ART holds a file path and may be null for albums without stored
						// art.
						String albArt = cursor.getString(cursor
								.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));
						albumMusicMusic.setAlbArt(albArt);

						// The song count is read and stored as a string.
						String songInAlbum = cursor.getString(cursor
								.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
						albumMusicMusic.setNumberSonginAlbum(songInAlbum);

						albumsMusics.add(albumMusicMusic);
					} while (cursor.moveToNext());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			cursor.close();
			return albumsMusics;
		}

		@SuppressLint("LongLogTag")
		public static ArrayList<SongsMusic> getAllSongs(Context context) {
			ArrayList<SongsMusic> songs = new ArrayList<SongsMusic>();
			ContentResolver contentResolver = context.getContentResolver();
			String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
			final String[] cursor_cols = { MediaStore.Audio.Media._ID,
					MediaStore.Audio.AudioColumns.ARTIST,
					MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.AudioColumns.DURATION,
					MediaStore.Audio.AudioColumns.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID};
			// All music rows sorted by title; the album id kept on each entry is the value
			// getAlbumArtUri expects.
			final Cursor cursor = contentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols,
					selection, null, MediaStore.Audio.AudioColumns.TITLE + " ASC");
			// Same row mapping as the album and artist lookups but with no filter, giving one
			// entry per music row.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					SongsMusic songsMusic = new SongsMusic();
					final long id = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
					final String artist = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
					final long duration = cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
					final String display_name = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
					final String data = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
					String nameSong = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
					String nameAbum = cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));
					final long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
					songsMusic.setDurationSong(duration);
					songsMusic.setDisplay(display_name);
					songsMusic.setNameArtist(artist);
					songsMusic.setSongpath(data);
					songsMusic.setNameSong(nameSong);
					songsMusic.setIdSong(id);
					songsMusic.setAlbum(nameAbum);
					songsMusic.setIdAbum(albumId);
					songs.add(songsMusic);
					Log.e("QueryAllMusicFromMediaStore", "IDDDDDDD:" + albumId);
				} while (cursor.moveToNext());
			}
			if (cursor != null)
				cursor.close();
			return songs;
		}
}
