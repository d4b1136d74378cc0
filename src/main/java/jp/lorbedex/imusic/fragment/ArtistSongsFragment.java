/*
 * Shows the songs of one artist or one album, chosen by PlayerState.playMode: 1 for artist, 3 for
 * album. onCreateView reads the arguments, looks up the views and calls loadSongs, and
 * LoadArtistSongsTask then writes adapter, songs and the header fields back into this fragment.
 * Row taps go to ArtistSongItemClickListener, the back button asks the host's ListSongsListener
 * for the category of the current play mode, and the play button plays the shared song queue.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.SongsAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.custom.TextviewIos;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.ToastUtil;

/**
 * ArtistSongsFragment lists all the songs belonging to the specific artist / album
 */
public class ArtistSongsFragment extends Fragment implements View.OnClickListener {
	SongsAdapter adapter;
	ArrayList<SongsMusic> songs;
	ListSongsListener listener;
	ProgressBar loadingBar;
	TextView emptyText;
	private RelativeLayout titleLayout;
	private ButtonIos playButton;
	TextviewIos titleText;
	private ButtonIos backButton;
	ImageView albumImage;
	TextView singerText;
	TextView albumText;
	TextView durationText;
	ListView listView;
	private String artistKey;
	String artistName;
	long albumId;
	private View rootView;

	/**
	 * Stores the album id as a long under NAME_ARTISTS; onCreateView reads it into albumId only
	 * when playMode is 3.
	 */
	public static ArtistSongsFragment newInstance(String keyArtists, long nameArtists) {
		ArtistSongsFragment fragment = new ArtistSongsFragment();
		Bundle args = new Bundle();
		args.putString("KEY_ARTISTS", keyArtists);
		args.putLong("NAME_ARTISTS", nameArtists);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the artist name as a string under the same key, read into artistName only when
	 * playMode is 1. If the play mode doesn't match the overload used, Bundle returns a default
	 * and the field gets null or 0.
	 */
	public static ArtistSongsFragment newInstance(String keyArtists, String nameArtists) {
		ArtistSongsFragment fragment = new ArtistSongsFragment();
		Bundle args = new Bundle();
		args.putString("KEY_ARTISTS", keyArtists);
		args.putString("NAME_ARTISTS", nameArtists);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Initialize the views
	 */
	private void findViews() {
		titleLayout = rootView.findViewById(R.id.rlt_title_listsong_from_artist);
		playButton = rootView.findViewById(R.id.btn_playing_listsong_from_artist);
		titleText = rootView.findViewById(R.id.txt_albums_listsong_from_artist);
		backButton = rootView.findViewById(R.id.bt_back_listsong_from_artist);
		emptyText = rootView.findViewById(R.id.txt_empty_list_song_from_artists);
		loadingBar = rootView.findViewById(R.id.prg_load_frg_songs_from_artists);
		albumImage = rootView.findViewById(R.id.imv_image_album_listsong_from_artist);
		singerText = rootView.findViewById(R.id.txt_name_singer_listsong_from_artists);
		albumText = rootView.findViewById(R.id.txt_name_albums_listsong_from_artists);
		durationText = rootView.findViewById(R.id.txt_name_duration_listsong_from_artists);
		listView = rootView.findViewById(R.id.lv_listsong_from_artist);
		// Both buttons share onClick, which tells them apart by reference.
		backButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
	}

	/**
	 * Run asynchronously to fetch the songs
	 */
	public void loadSongs() {
		songs = new ArrayList<SongsMusic>();
		try {
			// Mode 1 queries by artistName with task mode 0, and mode 3 queries by albumId with
			// task mode 1. Any other play mode starts no task, so the list stays empty and the
			// loading bar is not shown.
			if (PlayerState.playMode == 1) {
				backButton.setText("Artists");
				new LoadArtistSongsTask(this, getActivity(), 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else if (PlayerState.playMode == 3) {
				backButton.setText("Albums");
				new LoadArtistSongsTask(this, getActivity(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (ListSongsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backButton) {
			// The current play mode is passed so the host can return to the Artists or Albums list
			// named on the button.
			listener.onSelectCategory(PlayerState.playMode);
		} else if (view == playButton) {
			// This plays PlayerState.songQueue, not the songs listed in this fragment.
			if (PlayerState.songQueue.isEmpty() == false) {
				// When playlistStarted is already true, the player opens without changing the
				// index or the list.
				if (PlayerState.playlistStarted) {
					PlayerState.isPlaying = true;
					PlayerState.playlistStarted = true;
					startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
				} else {
					// start from a random song of the queue
					int index = new Random().nextInt(PlayerState.songQueue.size());
					PlayerState.playMode = 2;
					PlayerState.currentIndex = index;
					PlayerState.playlistStarted = true;
					PlayerState.isPlaying = false;
					PlayerState.currentSongs = PlayerState.songQueue;
					startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
				}
			} else {
				ToastUtil.showToast(getActivity(), "List Music Empty !");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("slide", "ActivityFragment-onCreateView");
		// The view is inflated once and reused, and before each return it is removed from any
		// earlier parent because a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frg_listsong_from_artists, container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		if (getArguments() != null) {
			artistKey = getArguments().getString("KEY_ARTISTS");
			if (PlayerState.playMode == 1) {
				artistName = getArguments().getString("NAME_ARTISTS");
			} else if (PlayerState.playMode == 3) {
				albumId = getArguments().getLong("NAME_ARTISTS");
			}
		}
		findViews();
		loadSongs();
		listView.setOnItemClickListener(new ArtistSongItemClickListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("slide", "ActivityFragment--onDestroy");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i("slide", "ActivityFragment--onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("slide", "ActivityFragment--onStop");
	}
}
