/*
 * Shows the album list, keeping one inflated view for the fragment's life and refilling it by a
 * background LoadAlbumsTask each time the view is requested. The host activity must implement
 * OnAlbumSelectedListener and OnAllSongsListener, which receive album taps and the all-songs tap.
 * The settings button opens the player screen over PlayerState's song queue.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.AlbumsAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.model.AlbumMusicMusic;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.ToastUtil;

/**
 * fragment containing listview
 */
public class AlbumListFragment extends Fragment implements View.OnClickListener{

	ListView albumsList;
	/**
	 * Albums shown in albumsList, set by LoadAlbumsTask when a non-empty result arrives; row
	 * positions index into it.
	 */
	ArrayList<AlbumMusicMusic> albums;
	AlbumsAdapter albumsAdapter;
	ProgressBar progressBar;
	OnAlbumSelectedListener albumListener;
	TextView emptyText;
	private ButtonIos settingsButton;
	private OnAllSongsListener allSongsListener;
	private RelativeLayout allSongsLayout;
	private RelativeLayout titleLayout;
	private View rootView;

	public AlbumListFragment() {
	}

	private void bindViews(){
		titleLayout=rootView.findViewById(R.id.rlt_title_from_albums);
		settingsButton=rootView.findViewById(R.id.btn_settings_from_albums);
		allSongsLayout=rootView.findViewById(R.id.rlt_allsong_from_album);
		progressBar=rootView.findViewById(R.id.prg_load_frg_album);
		emptyText=rootView.findViewById(R.id.txt_empty_album);
		allSongsLayout.setOnClickListener(this);
		albumsList = rootView.findViewById(R.id.lv_album);
		settingsButton.setOnClickListener(this);
	}
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		
		// Both casts must succeed; if the activity lacks either interface, attaching fails with a
		// ClassCastException.
		try {
			albumListener=(OnAlbumSelectedListener)activity;
			allSongsListener=(OnAllSongsListener)activity;			
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()+" must implement OnFragmentInteractionListener");
		}	
	}

	@Override
	public void onClick(View v) {
		if (v == settingsButton){
			// The empty check must come first: Random.nextInt(0) throws, so an empty queue only
			// shows a toast.
			if (!PlayerState.songQueue.isEmpty()) {
				if (PlayerState.playlistStarted){
					PlayerState.isPlaying=true;
					PlayerState.playlistStarted=true;
					startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
				}else {
					Random rd = new Random();
					// Picks a start position in 0..size-1, for example 0 to 4 for a queue of five
					// songs, and makes the queue the current song list.
					int index = rd.nextInt(PlayerState.songQueue.size());
					PlayerState.currentIndex = index;
					PlayerState.playlistStarted=true;
					PlayerState.isPlaying = false;
					PlayerState.currentSongs =PlayerState.songQueue;
					startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
				}
			}else {
				ToastUtil.showToast(getActivity(),"List Music Empty !");
			}
		}else if (v == allSongsLayout){
			if (allSongsListener != null) {
				allSongsListener.onAllSongsClicked();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("slide", "ActivityFragment-onCreateView");
		// The view is inflated only once and reused when the fragment's view is recreated; it is
		// removed from any old parent first because an Android view can have only one parent.
		if (rootView == null){
			rootView = inflater.inflate(R.layout.frg_albums_layout, container, false);
		}
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null){
			p.removeView(rootView);
		}
		// Views must be bound before the task starts, since LoadAlbumsTask touches progressBar and
		// emptyText in onPreExecute.
		bindViews();
		LoadAlbumsTask albumtask=new LoadAlbumsTask(AlbumListFragment.this,getActivity());
		// Runs on the shared thread pool rather than the serial default executor, so it does not
		// wait behind other AsyncTasks.
		albumtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		albumsList.setOnItemClickListener(new AlbumItemClickListener(AlbumListFragment.this));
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
		albumListener=null;
		allSongsListener=null;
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
