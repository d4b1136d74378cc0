/*
 * Lists every song on the device and starts PlayerService when a row is tapped. LoadNowPlayingTask
 * fills songs, adapter and the list view off the main thread, and NowPlayingItemClickListener
 * handles the taps. NowPlayingReceiver is registered when the view is created and unregistered in
 * onDestroy, and it redraws the list when PlayerState.updateListAction is broadcast. The host
 * activity must implement ProgressListener or attaching fails.
 */
package jp.lorbedex.imusic.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.NowPlayingAdapter;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.services.PlayerService;

public class AlbumFragment extends Fragment {
	
	/**
	 * Set by LoadNowPlayingTask only when songs are found, and stays null after an empty or null
	 * load.
	 */
	NowPlayingAdapter adapter;
	/**
	 * Holds the same list object as the adapter, so a tapped row position indexes it directly.
	 */
	ArrayList<SongsMusic> songs;
	ProgressBar loadingBar;
	TextView emptyText;
	private View rootView;
	private String firstArg;
	private String secondArg;
	ListView listView;
	private ProgressListener listener;
	public BroadcastReceiver refreshReceiver = new NowPlayingReceiver(this);

	/**
	 * Initialize the views
	 */
	private void findViews() {
		listView = rootView.findViewById(R.id.lv_music_fragment);
		loadingBar = rootView.findViewById(R.id.prg_load_song_now_playing);
		emptyText = rootView.findViewById(R.id.txt_empty_list_song_now_playing);
	}

	/**
	 * No extras are passed; NowPlayingItemClickListener sets the PlayerState fields just before
	 * calling this.
	 */
	public void startPlayerService() {
		Intent intent = new Intent(getActivity(), PlayerService.class);
		getActivity().startService(intent);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement ProgressListener makes the cast fail, and the failure
			// is rethrown with the host's name in the message.
			listener = (ProgressListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			firstArg = getArguments().getString("param1");
			secondArg = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A rootView kept from an earlier creation is detached from its old parent; a new layout
		// is then inflated and the views are looked up again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		try {
			rootView = inflater.inflate(R.layout.fragment_list_song_in_now_playing, container, false);
		} catch (InflateException e) {
		}
		findViews();
		// Initialize our list and set the click listener
		songs = new ArrayList<SongsMusic>();
		// The thread pool executor keeps this load from queueing behind other AsyncTasks on the
		// default serial executor.
		new LoadNowPlayingTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		listView.setOnItemClickListener(new NowPlayingItemClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction(PlayerState.updateListAction);
		getActivity().registerReceiver(refreshReceiver, filter);
		return rootView;
	}

	@Override
	public void onDestroy() {
		try {
			// Exceptions, such as the receiver not being registered, are printed rather than
			// thrown, so super.onDestroy still runs.
			if (refreshReceiver != null) {
				getActivity().unregisterReceiver(refreshReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
