/*
 * Lists all songs from MediaQuery in a sticky-header list with a letter side bar and a search box.
 * It starts the playlist player from a row, from the playing button or from the shuffle row.
 * SongsLoadTask sets allSongs, songs and PlayerState.songQueue to one loaded list. Typing filters
 * allSongs into songs and pushes the result to the adapter, and the player launches hand songs to
 * PlayerState. The root view is inflated once and reused, and onResume clears the search box,
 * which refilters through onTextChanged and restores the full list.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.MusicListAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.custom.ClearEditText;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.myscreens.SettingIMusicActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.ToastUtil;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The fragment registers itself as the side bar's touch listener through the two a methods below,
 * and as the watcher and click listener for its own views.
 */
public class SongsFragment extends Fragment implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,com.bigkoo.quicksidebar.a.a {
    private View rootView;
    private RelativeLayout titleLayout;
    private ButtonIos playingButton;
    private ButtonIos settingsButton;
    private RelativeLayout searchLayout;
    private SongsSearchListener searchListener;
    private  RelativeLayout shuffleLayout;
    private ClearEditText searchEditText;
    ProgressBar loadingProgress;
    private QuickSideBarView sideBarView;
    private QuickSideBarTipsView tipsView;
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Holds either all songs or a search result, whichever was last given to the adapter; click
     * handlers index it by row and pass it to PlayerState.
     */
    public ArrayList<SongsMusic> songs;
    /**
     * The unfiltered list from the last load; every filter starts from it, so queries can both
     * narrow and widen.
     */
    public ArrayList<SongsMusic> allSongs;
    public MusicListAdapter adapter;

    ExpandableStickyListHeadersListView stickyListView;
    TextView emptyText;

    private void initViews() {
        titleLayout = rootView.findViewById(R.id.rlt_title_from_songs);
        playingButton = rootView.findViewById(R.id.btn_playing_from_songs);
        settingsButton = rootView.findViewById(R.id.bt_setting_from_songs);
        searchLayout = rootView.findViewById(R.id.rlt_search_songs);
        searchEditText = rootView.findViewById(R.id.edit_query_songs);
        searchEditText.addTextChangedListener(this);
        loadingProgress = rootView.findViewById(R.id.prg_load_frg_songs);
        emptyText = rootView.findViewById(R.id.txt_empty_song_frg);
        shuffleLayout = rootView.findViewById(R.id.rlt_shuffle_from_all_songs);
        stickyListView = rootView.findViewById(R.id.lv_listsong_frg);
        sideBarView = rootView.findViewById(R.id.sbr_fragment_songs_index_name);
        tipsView = rootView.findViewById(R.id.quickSideBarTipsView);

        sideBarView.setOnQuickSideBarTouchListener(this);

        playingButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shuffleLayout.setOnClickListener(this);
    }

    /**
     * Matches the query case-insensitively against "name artist". For example, "bea" matches a
     * song named "Beat It", and an artist's name matches too. An empty query restores allSongs.
     * Before the first load the adapter is null, so the NullPointerException is caught and songs
     * is left pointing at allSongs.
     */
    private void filterSongs(String query) {

        try {
            ArrayList<SongsMusic> newList;
            newList = new ArrayList<SongsMusic>();
            // Reset first, so each query filters the full list rather than the previous result.
            songs = allSongs;

            if (TextUtils.isEmpty(query)) {
                if (songs != null)
                    adapter.setSongs(songs);
            } else {
                newList.clear();

                for (SongsMusic item : songs) {
                    String valueCheck =item.getNameSong() + " " +item.getNameArtist();
                    if (valueCheck.toUpperCase().indexOf(query.toString().toUpperCase()) != -1
                            || valueCheck.toUpperCase().startsWith(query.toString().toUpperCase())) {
                        newList.add(item);
                    }
                }
                // songs now refers to a new list, so lists already handed to PlayerState keep
                // their old rows.
                this.songs = newList;
                adapter.setSongs(songs);
            }
        }catch (NullPointerException e1){
            e1.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void a(String letter, int position, float y) {
        tipsView.a(letter, position, y);
        //有此key则获取位置并滚动到该位置
        try {
            int letterPosition = adapter.getPositionForLetter(letter);
            if (letterPosition != -1) {
                stickyListView.setSelection(letterPosition);
            }
       }catch (Exception e){
            e.printStackTrace();
       }

    }

    @Override
    public void a(boolean touching) {
        tipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == playingButton) {
            // songs is the filtered list, so a search with no matches shows this toast even when
            // the library has songs.
            if (!songs.isEmpty()) {
                // A started playlist is resumed as it is. Otherwise a random start is picked in
                // the visible list; for example, 12 matches give an index from 0 to 11.
                if(PlayerState.playlistStarted) {
                    PlayerState.playlistStarted = true;
                    PlayerState.isPlaying = true;
                    Intent intent = new Intent(getActivity(), PlaylistMusicPlayerActivity.class);
                    startActivity(intent);
                }else{
                    Random random = new Random();
                    int index = random.nextInt(songs.size());
                    PlayerState.playMode = 2;
                    PlayerState.currentIndex = index;
                    PlayerState.playlistStarted = true;
                    PlayerState.isPlaying = false;
                    // The filtered list itself goes to PlayerState, so the player gets only the
                    // songs that match the current search.
                    PlayerState.currentSongs = this.songs;
                    Intent intent = new Intent(getActivity(), PlaylistMusicPlayerActivity.class);
                    startActivity(intent);
                }
            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }
        } else if (v == shuffleLayout) {
            // Unlike the playing button, this does not check playlistStarted and always makes a
            // new random pick.
            if (!songs.isEmpty()) {
                Random random = new Random();
                int index = random.nextInt(songs.size());
                PlayerState.playMode = 2;
                PlayerState.currentIndex = index;
                PlayerState.playlistStarted = true;
                PlayerState.isPlaying = false;
                PlayerState.currentSongs = this.songs;
                Intent intent = new Intent(getActivity(), PlaylistMusicPlayerActivity.class);
                startActivity(intent);
            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }
        } else if (settingsButton == v) {
            Intent intent = new Intent(getActivity(), SettingIMusicActivity.class);
            startActivity(intent);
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
        if(rootView == null)
             rootView = inflater.inflate(R.layout.frg_songs_layout, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
             parent.removeView(rootView);
        initViews();

        //khởi tạo
        songs = new ArrayList<SongsMusic>();
        // Starts empty so filterSongs has a non-null list to loop over before the load finishes.
        allSongs = new ArrayList<SongsMusic>();
        // onPreExecute runs immediately and needs the views that initViews bound above.
        new SongsLoadTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        stickyListView.setOnItemClickListener(new SongsItemClickListener(this));


        return rootView;
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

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
    public void onStop() {
        super.onStop();
        Log.i("slide", "ActivityFragment--onStop");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try{
            if (songs != null)
                filterSongs(s.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayerState.currentPosition = position;
        // Row 0 sends an empty query, and row n sends the string form of songs.get(n - 1); for
        // example, position 3 sends songs.get(2).
        if(position > 0)
            searchListener.onSearchQueryChanged("" + songs.get(position-1));
        else
            searchListener.onSearchQueryChanged("");
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of HomeFragment");
        try {
            // Setting the text fires onTextChanged, which refilters with an empty query; the try
            // keeps a failure here from skipping super.onResume.
            searchEditText.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onResume();
    }
}
