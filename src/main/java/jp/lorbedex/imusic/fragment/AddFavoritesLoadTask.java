package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.MusicListAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;

/**
 * Class used for asynchronously loading all songs and managing the list view
 * 
 */
public class AddFavoritesLoadTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {
	/**
	 * Lives only for one load: the fragment's loadingBar, emptyText, songList and list fields are
	 * written directly from the UI-thread callbacks.
	 */
	final AddFavoritesFragment fragment;
	/**
	 * This is written on the worker thread in doInBackground and read on the UI thread in
	 * onPostExecute. AsyncTask orders these calls.
	 */
	ArrayList<SongsMusic> songs;
	Context context;

	/**
	 * context is used on the worker thread for the media query and later on the UI thread for the
	 * adapter.
	 */
	public AddFavoritesLoadTask(AddFavoritesFragment songListFragment, Context context) {
		this.fragment = songListFragment;
		this.context = context;
	}

	@Override
	protected ArrayList<SongsMusic> doInBackground(Void... params) {
		// perform songs fetching in a background thread
		songs = MediaQuery.getAllSongs(context);
		// A null return reaches onPostExecute and shows the empty text.
		return songs;
	}

	@Override
	protected void onPostExecute(ArrayList<SongsMusic> result) {
		super.onPostExecute(result);
		// Hidden before branching so the bar is gone for null, empty and filled results alike.
		fragment.loadingBar.setVisibility(View.GONE);
		if (result != null) {
			// Handle empty song list
			if (result.isEmpty()) {
				fragment.emptyText.setVisibility(View.VISIBLE);
			} else {
				// Set the array list to the newly loaded one and
				// add the adapter to the ListView
				fragment.loadingBar.setVisibility(View.GONE);
				fragment.songAdapter = new MusicListAdapter(context, result);
				// result and songs are the same list object, so the adapter, filteredSongs and
				// allSongs all share one list until one of them is reassigned.
				fragment.filteredSongs = songs;
				fragment.allSongs = songs;
				fragment.songList.setAdapter(fragment.songAdapter);
				fragment.songAdapter.notifyDataSetChanged();
			}
		} else {
			fragment.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, which then replaces songs with the fetched
		// list.
		songs = new ArrayList<SongsMusic>();
		fragment.loadingBar.setVisibility(View.VISIBLE);
		fragment.emptyText.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
