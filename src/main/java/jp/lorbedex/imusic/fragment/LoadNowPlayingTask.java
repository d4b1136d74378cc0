/*
 * Loads all device songs for AlbumFragment in the background. On the main thread it hides the
 * loading bar and then either shows the empty text or installs a NowPlayingAdapter.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.NowPlayingAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;

public class LoadNowPlayingTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {
	final AlbumFragment fragment;
	ArrayList<SongsMusic> songs;
	Context context;

	public LoadNowPlayingTask(AlbumFragment songListFragment, Context context) {
		this.fragment = songListFragment;
		this.context = context;
	}

	@Override
	protected ArrayList<SongsMusic> doInBackground(Void... params) {
		// perform songs fetching in a background thread
		songs = MediaQuery.getAllSongs(context);
		// The same list object is returned, so result and songs in onPostExecute are one list.
		return songs;
	}

	@Override
	protected void onPostExecute(ArrayList<SongsMusic> result) {
		super.onPostExecute(result);
		fragment.loadingBar.setVisibility(View.GONE);
		if (result != null) {
			// Handle empty song list
			if (result.isEmpty()) {
				fragment.emptyText.setVisibility(View.VISIBLE);
			} else {
				// Set the array list to the newly loaded one and
				// add the adapter to the ListView
				fragment.adapter = new NowPlayingAdapter(context, result);
				// The fragment and the adapter share this list, so NowPlayingItemClickListener can
				// index fragment.songs by row position.
				fragment.songs = songs;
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
