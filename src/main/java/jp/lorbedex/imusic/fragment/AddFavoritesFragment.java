/*
 * Shows a searchable, letter-indexed song list whose item clicks go to AddToPlaylistClickListener.
 * onCreateView reuses one root view, wires the views, reads stored favorites and starts
 * AddFavoritesLoadTask on the thread pool. Typing in the query box filters allSongs into
 * filteredSongs and pushes the result into songAdapter. The quick side bar scrolls to the first
 * song that starts with the touched letter. The cancel button reports back to the host activity
 * through ActionListener.
 */
package jp.lorbedex.imusic.fragment;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.MusicListAdapter;
import jp.lorbedex.imusic.custom.ButtonIos;
import jp.lorbedex.imusic.custom.ClearEditText;
import jp.lorbedex.imusic.custom.TextviewIos;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.model.SongsMusic;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class AddFavoritesFragment extends Fragment implements TextWatcher, View.OnClickListener, com.bigkoo.quicksidebar.a.a {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private RelativeLayout titleBar;
    private ButtonIos cancelButton;
    private TextviewIos categoryText;
    private RelativeLayout searchBar;
    private ClearEditText queryEdit;
    ExpandableStickyListHeadersListView songList;
    ProgressBar loadingBar;

    /**
     * The list now shown: either the same object as allSongs or a fresh list of matches built by
     * filterSongs.
     */
    public ArrayList<SongsMusic> filteredSongs;
    ArrayList<SongsMusic> songs;
    /**
     * Unfiltered source for every search; it starts as an empty list in onCreateView.
     */
    ArrayList<SongsMusic> allSongs;
    TextView emptyText;
    public MusicListAdapter songAdapter;
    private QuickSideBarView sideBar;
    private QuickSideBarTipsView sideBarTips;
    ActionListener listener;
   private View rootView;
    public AddFavoritesFragment() {
    }


    /**
     * Needs rootView to be inflated already. Registers this fragment as the query text watcher,
     * the side bar touch listener and the cancel click listener.
     */
    private void initViews() {
        titleBar = rootView.findViewById(R.id.rlt_title_from_add_favorites);
        cancelButton = rootView.findViewById(R.id.btn_cancel_from_add_favorites);
        categoryText = rootView.findViewById(R.id.txt_categorys_from_add_favorites);
        searchBar = rootView.findViewById(R.id.rlt_search_add_favorites);
        queryEdit = rootView.findViewById(R.id.edit_query_songs);
        queryEdit.addTextChangedListener(this);
        emptyText = rootView.findViewById(R.id.txt_empty_add_favorites);
        songList = rootView. findViewById(R.id.lv_listsong_frg);
        loadingBar = rootView.findViewById(R.id.prg_load_frg_add_favorites);
        sideBar = rootView. findViewById(R.id.sbr_fragment_songs_index_name_add_favorites);
        sideBarTips = rootView.findViewById(R.id.quickSideBarTipsView);
        sideBar.setOnQuickSideBarTouchListener(this);
        cancelButton.setOnClickListener(this);
    }




    /**
     * Matches the query case-insensitively against the song name and artist joined by a space. For
     * example, query "love ad" matches a song "Love" by "Adele", since its key "LOVE ADELE"
     * contains "LOVE AD". A NullPointerException, such as one from a null song name, is swallowed
     * silently.
     */
    private void filterSongs(String query) {

        try {
            try {


                ArrayList<SongsMusic> filteredArrayList = new ArrayList<>();
                // Each call restarts from the full list, so deleting characters widens the results
                // again.
                filteredSongs = allSongs;
                if (TextUtils.isEmpty(query)) {
                    songAdapter.setSongs(filteredSongs);
                } else {
                    filteredArrayList.clear();
                    for (SongsMusic sm : filteredSongs) {
                        String keyWord = sm.getNameSong() + " " + sm.getNameArtist();
                        if (keyWord.toUpperCase().indexOf(query.toString().toUpperCase()) != -1 || keyWord.toUpperCase().startsWith(query.toString().toUpperCase())) {
                            filteredArrayList.add(sm);
                        }
                    }
                    filteredSongs = filteredArrayList;
                    songAdapter.setSongs(filteredSongs);
                }
            } catch (NullPointerException ne) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Side bar letter changed: show the tip and scroll to the first matching song
    @Override
    public void a(String letter, int position, float y) {
        sideBarTips.a(letter,position, y);
        try {
            int i = songAdapter.getPositionForLetter(letter);
            // A result of -1 means no song starts with that letter, and the list stays where it
            // is.
            if (i != -1) {
                songList.setSelection(i);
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


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ActionListener, or attaching fails at once
            // instead of on the first cancel.
            listener = (ActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Only the cancel button is wired here. The listener is null after onDetach, so a click at
     * that point does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == cancelButton){
            if(listener != null){
                listener.onCancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
// Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_favorites, container, false);
        }
        // The root view is kept across view re-creation. If it still has a parent from an earlier
        // attach, it is removed first, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        initViews();
        songs = new ArrayList<>();
        // songs takes the stored favorites from AppPreferences in place of the empty list created
        // just before.
        songs = AppPreferences.getFavorites();
        allSongs = new ArrayList<>();
        AddFavoritesLoadTask favoritesLoadTask = new AddFavoritesLoadTask(this, getActivity());
        // THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
        // AsyncTasks on the serial default executor.
        favoritesLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        songList.setOnItemClickListener(new AddToPlaylistClickListener(AddFavoritesFragment.this));
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity, so onClick's null check ignores later cancel
        // clicks.
        listener = null;
    }


    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of HomeFragment");
        try {
            // Clearing the query on every resume fires onTextChanged. Once the adapter exists,
            // that resets the list to all songs.
            queryEdit.setText("");
        }catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering waits until songAdapter exists, so text typed before then is applied only on
        // the next change.
        if (songAdapter != null)
        filterSongs(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
