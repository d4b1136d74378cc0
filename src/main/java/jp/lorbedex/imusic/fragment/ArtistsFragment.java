/*
 * Shows a searchable, letter-indexed list of artists and hands selections to the host activity.
 * onCreateView reuses one root view, wires the views and starts ArtistsLoadTask, which sets
 * allArtists, filteredArtists and adapter when loading ends. Typing filters allArtists into
 * filteredArtists, and ArtistItemClickListener reads the tapped artist from that list.
 * settingsButton opens the playlist player from PlayerState's shared queue, and the all-albums row
 * forwards the tap to the host.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import java.util.Random;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.ArtistsAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.custom.ClearEditText;
import jp.lorbedex.imusic.model.ArtistMusic;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.ToastUtil;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class ArtistsFragment extends Fragment implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, com.bigkoo.quicksidebar.a.a {

    private RelativeLayout searchBar;
    private ClearEditText queryEdit;
    ExpandableStickyListHeadersListView artistList;
    ProgressBar loadingBar;

    ArtistsAdapter adapter;

    OnArtistSelectedListener listener;
    private OnAllAlbumsClickListener allAlbumsListener;
    /**
     * What the list shows now and what ArtistItemClickListener indexes into: either the same
     * object as allArtists or a fresh list of matches.
     */
    ArrayList<ArtistMusic> filteredArtists;
    /**
     * Unfiltered result of the load task; every search restarts from it.
     */
    ArrayList<ArtistMusic> allArtists;

    private QuickSideBarView sideBar;
    private QuickSideBarTipsView sideBarTips;
    private ButtonIos settingsButton;
    private RelativeLayout allAlbumsButton;
    TextView emptyText;
   private View rootView;
    public ArtistsFragment() {
    }

    /**
     * Needs rootView set. Registers this fragment as the query text watcher, the side bar
     * listener, and the click listener for settingsButton and allAlbumsButton.
     */
    private void initViews() {
        searchBar =rootView.findViewById(R.id.rlt_search_artists);
        queryEdit = rootView. findViewById(R.id.edit_query_artists);
        loadingBar = rootView. findViewById(R.id.prg_load_frg_artists);
        queryEdit.addTextChangedListener(this);
        artistList =rootView.findViewById(R.id.lv_artists);
        sideBar = rootView.findViewById(R.id.sbr_fragment_artist_index_name);
        sideBarTips = rootView.findViewById(R.id.quickSideBarTipsView);
        sideBar.setOnQuickSideBarTouchListener(this);
        settingsButton = rootView. findViewById(R.id.btn_settings_from_artist);
        allAlbumsButton = rootView.findViewById(R.id.rlt_all_album_from_frg_artists);
        emptyText = rootView. findViewById(R.id.txt_empty_artists);
        allAlbumsButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }




    /**
     * Matches the query case-insensitively as a substring of the artist name alone; for example,
     * "an" keeps both "Sand" and "Anna". An empty query shows allArtists again.
     */
    private void filterArtists(String query) {
        try {
            try {
                ArrayList<ArtistMusic> filteredArrayList = new ArrayList<>();
                filteredArtists = allArtists;
                if (TextUtils.isEmpty(query)) {
                    adapter.setArtists(filteredArtists);
                } else {
                    filteredArrayList.clear();
                    for (ArtistMusic artistMusic : filteredArtists) {
                        String keyWord = artistMusic.getStrArtist();
                        if (keyWord.toUpperCase().indexOf(query.toString().toUpperCase()) != -1 || keyWord.toUpperCase().startsWith(query.toString().toUpperCase())) {
                            filteredArrayList.add(artistMusic);
                        }
                    }
                    filteredArtists = filteredArrayList;
                    adapter.setArtists(filteredArrayList);
                }
            } catch (NullPointerException ne) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Side bar letter changed: show the tip and scroll to the first matching artist
    @Override
    public void a(String letter, int position, float y) {
        sideBarTips.a(letter,position, y);
        try {
            int i = adapter.getPositionForLetter(letter);
            if (i != -1) {
                this.artistList.setSelection(i);
            }
        }catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Side bar touched or released: toggle the tip view
    @Override
    public void a(boolean touching) {
        sideBarTips.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }








    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }




    /**
     * The host must implement both OnArtistSelectedListener and OnAllAlbumsClickListener, or
     * attaching throws ClassCastException at once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnArtistSelectedListener) activity;
            allAlbumsListener = (OnAllAlbumsClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == settingsButton) {
            // With an empty shared queue, the tap only shows a toast.
            if (!PlayerState.songQueue.isEmpty()) {
                int iRand;
                // If a playlist was already started, the player reopens marked as playing and
                // keeps its current position.
                if (PlayerState.playlistStarted) {
                    PlayerState.isPlaying = true;
                    PlayerState.playlistStarted = true;
                    startActivity(new Intent(getActivity(),PlaylistMusicPlayerActivity.class));
                } else {
                    Random rand = new Random();
                    // nextInt's bound is exclusive, so a queue of five songs gives a start index
                    // from 0 to 4.
                    iRand = rand.nextInt(PlayerState.songQueue.size());
                    PlayerState.playMode = 2;
                    PlayerState.currentIndex = iRand;
                    PlayerState.playlistStarted = true;
                    PlayerState.isPlaying = false;
                    // currentSongs and songQueue now refer to the same list object, and the player
                    // opens with isPlaying false.
                    PlayerState.currentSongs = PlayerState.songQueue;
                    startActivity(new Intent(getActivity(),PlaylistMusicPlayerActivity.class));

                }


            } else {
                ToastUtil.showToast(getActivity(), "List Music Empty !");
            }

        } else if (v == allAlbumsButton) {
            if (allAlbumsListener!=null) {
                allAlbumsListener.onAllAlbumsClick();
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
// Inflate the layout for this fragment
        Log.i("slide", "ActivityFragment-onCreateView");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_artists_layout, container, false);
        }
        // The root view is kept across view re-creation and is detached from any old parent first,
        // because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initViews();

        // Both lists start empty so onTextChanged passes its null check; the load task replaces
        // them when it finishes.
        filteredArtists = new ArrayList<>();
        allArtists = new ArrayList<>();
        ArtistsLoadTask artistsLoadTask = new ArtistsLoadTask(ArtistsFragment.this,getActivity());
        // THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
        // AsyncTasks on the serial executor.
        artistsLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Row taps go to ArtistItemClickListener, not to this fragment's own onItemClick.
        artistList.setOnItemClickListener(new ArtistItemClickListener(ArtistsFragment.this));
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
        // Drops both references to the activity; the click paths check for null before calling
        // them.
        listener = null;
        allAlbumsListener = null;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // Row 0 sends an empty name. Row i sends the text of filteredArtists entry i - 1, so row 3
        // sends entry 2.
        PlayerState.currentPosition = i;
        if (i > 0)
            listener.onArtistSelected(""
                    + String.valueOf(filteredArtists.get(i - 1)));
        else
            listener.onArtistSelected("");
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("slide", "ActivityFragment--onPause");
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of HomeFragment");
        try {
            // Clearing the query on each resume fires onTextChanged and restores the full artist
            // list once the adapter exists.
            queryEdit.setText("");
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("slide", "ActivityFragment--onStop");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only filteredArtists is checked, and it exists before the adapter does. A query typed
        // during loading therefore hits a null adapter inside filterArtists, where the
        // NullPointerException is swallowed.
        if (filteredArtists != null)
        filterArtists(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
