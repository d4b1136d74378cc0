/*
 * Shows the saved favorites playlist, which PlaylistLoadTask reads from AppPreferences, and opens
 * the playlist player when a row is tapped. Taps on the add button go to the host activity, which
 * must implement PlaylistFragmentListener. The root view is inflated once and reused, so every
 * onCreateView detaches it, rebinds the views and reloads the list.
 */
package jp.lorbedex.imusic.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.PlaylistAdapter;
import jp.lorbedex.imusic.model.SongsMusic;

public class PlaylistFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys read from the arguments bundle in onCreate; when there are no arguments, both strings
     * stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private  RelativeLayout titleLayout;
    private  ImageButton addButton;


    /**
     * Set in onAttach and cleared in onDetach; onClick checks it for null before use.
     */
    PlaylistFragmentListener listener;
    private View rootView;

    /**
     * The rows on screen; PlaylistItemClickListener hands this exact list to PlayerState, so after
     * each load it must be the list the adapter was built from.
     */
    ArrayList<SongsMusic> songs;

    ListView listView;
    PlaylistAdapter adapter;
    TextView emptyText;
    ProgressBar loadingProgress;

    private String argument1;
    private String argument2;

    /**
     * listView must be bound here before onCreateView clears its adapter.
     */
    private void initViews(){
        titleLayout = rootView.findViewById(R.id.rlt_title_from_playlist);
        addButton = rootView.findViewById(R.id.bt_add_playlist);
        emptyText = rootView.findViewById(R.id.txt_empty_favorites);
        loadingProgress = rootView.findViewById(R.id.prg_load_playlist);

        addButton.setOnClickListener(this);
        listView = rootView.findViewById(R.id.lv_feavoris);

    }

    public PlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            if (listener != null) {
                listener.onAddPlaylistClick();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("slide", "ActivityFragment-onCreateView");
        // The reused view may still have its old parent, and adding a view that already has a
        // parent throws, hence the removal.
        if(rootView == null)
            rootView = inflater.inflate(R.layout.frg_playlist_layout, container, false);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        initViews();

        //khởi tạo
        songs = new ArrayList<SongsMusic>();
        // A kept view still holds the old adapter: its rows go until the load shows the new ones.
        listView.setAdapter(null);
        // onPreExecute runs at once on this thread and uses emptyText and loadingProgress, which
        // initViews has already bound.
        new PlaylistLoadTask(this, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the host does not implement PlaylistFragmentListener, the rethrown exception
            // aborts the attach.
            listener = (PlaylistFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
