/*
 * Shows genres from MediaQuery.getGenres in a list that GenresLoadTask fills off the main thread,
 * and passes genre taps and unknown-genres taps to the host activity through two listener
 * interfaces. The settings button instead opens the playlist player over the shared PlayerState
 * song queue: it resumes a playlist that was already started, or else picks a random start index.
 * The root view is inflated once and reused, so each onCreateView detaches it from any old parent,
 * rebinds the views and starts a fresh load.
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
import jp.lorbedex.imusic.adapter.GenresAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.model.GenresMusic;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.ToastUtil;

public class GenresFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private  RelativeLayout titleLayout;
    private ButtonIos settingsButton;
    /**
     * Package-visible, like genresListView and emptyText, so GenresLoadTask can set its visibility
     * directly.
     */
    ProgressBar loadingProgress;
    private RelativeLayout unknownGenresLayout;
    GenreSelectedListener genreSelectedListener;
    private GenresActionListener actionListener;


    /**
     * Replaced on each onCreateView and again by GenresLoadTask when a non-empty result arrives;
     * GenresItemClickListener indexes it by row position, so it must match the adapter's rows.
     */
    public ArrayList<GenresMusic> genres;
    public GenresAdapter genresAdapter;
    ListView genresListView;
    TextView emptyText;

    private void initViews(){
        titleLayout = rootView.findViewById(R.id.rlt_title_from_genres);
        settingsButton = rootView.findViewById(R.id.btn_settings_from_genres);
        loadingProgress = rootView.findViewById(R.id.prg_load_frg_genres);
        genresListView = rootView.findViewById(R.id.lv_genres);
        emptyText =rootView.findViewById(R.id.txt_empty_genres_frg);
        unknownGenresLayout = rootView.findViewById(R.id.rlt_unknow_genres);



        settingsButton.setOnClickListener(this);
        unknownGenresLayout.setOnClickListener(this);
    }

    public GenresFragment() {

    }

    @Override
    public void onClick(View v) {
        if(v == settingsButton){
            // An empty queue only shows a toast, which also keeps nextInt below from getting a
            // zero bound.
            if (!PlayerState.songQueue.isEmpty()) {
                // A started playlist is resumed: isPlaying becomes true and the player opens
                // without changing the index or the song list.
                if(PlayerState.playlistStarted) {
                    PlayerState.playlistStarted = true;
                    PlayerState.isPlaying = true;
                    Intent intent = new Intent(getActivity(), PlaylistMusicPlayerActivity.class);
                    startActivity(intent);
                }else{
                    // Random start: a queue of 40 songs gives an index from 0 to 39. playMode is
                    // set to 2, the same value the songs screen's shuffle row sets, and
                    // currentSongs refers to the queue list itself.
                    Random random = new Random();
                    int index = random.nextInt(PlayerState.songQueue.size());
                    PlayerState.playMode = 2;
                    PlayerState.currentIndex = index;
                    PlayerState.playlistStarted = true;
                    PlayerState.isPlaying = false;
                    PlayerState.currentSongs = PlayerState.songQueue;
                    Intent intent = new Intent(getActivity(), PlaylistMusicPlayerActivity.class);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }
        }else if(v == unknownGenresLayout){
            if(actionListener != null)
               actionListener.onUnknownGenresClick();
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
        // The kept view may still sit in the previous container, and adding a view that already
        // has a parent throws, hence the removal below.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.frg_genres_layout, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        initViews();

        //khởi tạo
        genres = new ArrayList<GenresMusic>();
        // A kept view still holds the old adapter: its rows go until the load shows the new ones.
        genresListView.setAdapter(null);
        // The thread-pool executor lets this load run alongside other AsyncTasks instead of
        // queuing behind them on the serial executor.
        new GenresLoadTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        genresListView.setOnItemClickListener(new GenresItemClickListener(this));


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement both interfaces; otherwise the rethrown ClassCastException
            // stops the attach.
            genreSelectedListener = (GenreSelectedListener) activity;
            actionListener = (GenresActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("slide", "ActivityFragment--onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("slide", "ActivityFragment--onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is no longer referenced; both click paths check for
        // null before calling.
        genreSelectedListener = null;
        actionListener = null;

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("slide", "ActivityFragment--onStop");
    }
}
