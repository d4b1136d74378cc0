/*
 * Loads songs for ArtistSongsFragment off the main thread, by artist name when mode is 0 and by
 * album id otherwise. Back on the main thread it fills the fragment's list, header texts, album
 * art, song count and total duration. onPreExecute shows the loading bar; onPostExecute hides it
 * and shows the empty text on a null or empty result.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.SongsAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.util.TimeUtil;

public class LoadArtistSongsTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {
	final ArtistSongsFragment fragment;
	ArrayList<SongsMusic> songs;
	Context context;
	int mode;

	public LoadArtistSongsTask(ArtistSongsFragment artistSongsFragment, Context context, int mode) {
		this.fragment = artistSongsFragment;
		this.context = context;
		this.mode = mode;
	}

	@Override
	protected ArrayList<SongsMusic> doInBackground(Void... params) {
		// perform songs fetching in a background thread
		if (this.mode == 0) {
			songs = MediaQuery.getSongsByArtist(context, fragment.artistName);
		} else {
			songs = MediaQuery.getSongsByAlbum(context, fragment.albumId);
		}
		return songs;
	}

	@Override
	protected void onPostExecute(ArrayList<SongsMusic> result) {
		super.onPostExecute(result);
		fragment.loadingBar.setVisibility(View.GONE);
		if (result != null) {
			if (result.isEmpty()) {
				fragment.emptyText.setVisibility(View.VISIBLE);
			} else {
				fragment.adapter = new SongsAdapter(context, result);
				fragment.songs = songs;
				// The header texts and the art come from the first song, which exists because the
				// list is non-empty in this branch.
				fragment.titleText.setText(fragment.songs.get(0).getNameArtist());
				fragment.albumText.setText(fragment.songs.get(0).getAlbum());
				fragment.singerText.setText(fragment.songs.get(0).getNameArtist());
				Picasso.with(context).load(MediaQuery.getAlbumArtUri(context, fragment.songs.get(0).getIdAbum())).placeholder(R.drawable.disk_player)
						.into(fragment.albumImage);
				Log.e("aaaaaaaaaaaaaaaaaaaa", fragment.albumId + " aaa: " + fragment.songs.get(0).getIdAbum());
				// Durations are summed into a long: for songs of 1000, 2000 and 3000 the total is
				// 6000, and 6001 reaches the formatter because of the added 1L.
				long totalDuration = 0L;
				for (int i = 0; i < fragment.songs.size(); i++) {
					totalDuration += fragment.songs.get(i).getDurationSong();
				}
				fragment.durationText.setText(fragment.songs.size() + " songs, " + TimeUtil.formatShortDuration(1L + totalDuration) + " minutes");
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
			}
		} else {

			fragment.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPreExecute() {
		songs = new ArrayList<SongsMusic>();
		fragment.loadingBar.setVisibility(View.VISIBLE);
		fragment.emptyText.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
