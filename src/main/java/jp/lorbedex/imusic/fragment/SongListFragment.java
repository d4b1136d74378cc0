/*
 * Shows the songs of one genre with a header of album, artist, art and total time, loaded by
 * LoadSongsTask. newInstance packs the genre key and URI into arguments; onCreateView reads them,
 * binds views and starts the load, but only when PlayerState's play mode is 4. The host activity
 * must implement OnBackListener, and row taps go through SongItemClickListener. The play button
 * opens the player screen over PlayerState's song queue, resuming a started playlist or starting
 * one at a random song.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
 * A fragment containing a simple view.
 */
public class SongListFragment extends Fragment implements View.OnClickListener {
    /**
     * Songs shown in songsList; replaced by LoadSongsTask on a non-empty result and shared with
     * PlayerState when a row is tapped.
     */
    ArrayList<SongsMusic> songs;
    SongsAdapter songsAdapter;
    OnBackListener listener;
    ProgressBar progressBar;
    TextView emptyText,artistNameText,albumNameText,durationText;
    ImageView albumImage;
    /**
     * Static, so it is shared by all instances: the last newInstance call sets the title that
     * LoadSongsTask writes into the header.
     */
    static String headerTitle;
    private ButtonIos backButton;
    private RelativeLayout titleLayout;
    TextviewIos albumsText;
    private ButtonIos playButton;
    private String genreName;
    private View rootView;
    /**
     * Read by LoadSongsTask on its worker thread, so it must be set before loadSongs runs.
     */
    Uri genreUri;
    ListView songsList;
    public SongListFragment() {
    }
    /**
     * The URI travels as a string under NAME_Genres; String.valueOf turns a null URI into the text
     * null.
     */
    public static SongListFragment newInstance(String genresKEy,Uri idGenres,String name) {
        SongListFragment fragment = new SongListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_Genres",genresKEy);
        args.putString("NAME_Genres",String.valueOf(idGenres));
        fragment.setArguments(args);
        headerTitle=name;
        return fragment;
    }


    private void bindViews() {
        titleLayout=rootView.findViewById(R.id.rlt_title_listsong_from_genres);
        playButton=rootView.findViewById(R.id.btn_playing_listsong_from_artist);
        albumsText=rootView.findViewById(R.id.txt_albums_listsong_from_artist);
        backButton=rootView.findViewById(R.id.bt_back_listsong_from_genres);

        emptyText=rootView.findViewById(R.id.txt_empty_list_song_from_artists);
        progressBar=rootView.findViewById(R.id.prg_load_frg_songs_from_artists);
        albumImage=rootView.findViewById(R.id.imv_image_album_listsong_from_artist);
        artistNameText=rootView.findViewById(R.id.txt_name_singer_listsong_from_artists);
        albumNameText=rootView.findViewById(R.id.txt_name_albums_listsong_from_artists);
        durationText=rootView.findViewById(R.id.txt_name_duration_listsong_from_artists);
        songsList=rootView.findViewById(R.id.lv_listsong_from_artist);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * Resets songs to an empty list, then starts a load only in play mode 4; in any other mode the
     * list stays empty and no header is filled.
     */
    public void loadSongs(){
        songs = new ArrayList<>();
        try {
            if (PlayerState.playMode == 4){
                backButton.setText("Genres");
                LoadSongsTask songTask=new LoadSongsTask(SongListFragment.this,getActivity(),0);
                songTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with a ClassCastException when the activity lacks OnBackListener, so
        // attaching stops early.
        try {
            listener = (OnBackListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton){
            listener.onBackClicked(PlayerState.playMode);
        }else if (v ==playButton){
            // Checked first because Random.nextInt(0) throws; an empty queue only shows a toast.
            if (!PlayerState.songQueue.isEmpty()) {
                if (PlayerState.playlistStarted){
                    PlayerState.isPlaying=true;
                    PlayerState.playlistStarted=true;
                    startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
                }else {
                    Random rd = new Random();
                    // Picks a start in 0..size-1, e.g. 0 to 2 for three queued songs, and switches
                    // play mode to 2 before handing the queue over as current songs.
                    int index = rd.nextInt(PlayerState.songQueue.size());
                    PlayerState.playMode = 2;
                    PlayerState.currentIndex = index;
                    PlayerState.playlistStarted=true;
                    PlayerState.isPlaying = false;
                    PlayerState.currentSongs =PlayerState.songQueue;
                    startActivity(new Intent(getActivity(), PlaylistMusicPlayerActivity.class));
                }
            }else {
                ToastUtil.showToast(getActivity(),"List Music Empty !");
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
        // Inflated once and reused across view recreations; detached from any old parent first,
        // since an Android view can have only one parent.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.frg_listsong_from_genres, container, false);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null){
            p.removeView(rootView);
        }
        if (getArguments() != null) {
            genreName = getArguments().getString("KEY_Genres");
            // The URI is parsed only in play mode 4, matching the only mode in which loadSongs
            // starts a task.
            if (PlayerState.playMode==4) {
                genreUri = Uri.parse(getArguments().getString("NAME_Genres"));
            }
        }
        // Order matters: views are bound before loadSongs, since LoadSongsTask sets progressBar
        // and emptyText in onPreExecute.
        bindViews();
        loadSongs();
        songsList.setOnItemClickListener(new SongItemClickListener(SongListFragment.this));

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
        // Drops the activity reference when detaching.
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
