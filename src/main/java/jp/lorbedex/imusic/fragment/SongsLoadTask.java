/*
 * Loads every song with MediaQuery.getAllSongs on a background thread, then builds the fragment's
 * adapter and publishes the list on the main thread. A non-empty result becomes the fragment's
 * songs, its allSongs and PlayerState.songQueue at once, and the genres screen's settings button
 * draws from that queue. A null or empty result shows the empty text and leaves those fields as
 * they were.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.MusicListAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.playback.PlayerState;

public class SongsLoadTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {

    final SongsFragment fragment;
    Context context;
    ArrayList<SongsMusic> songs;

    public SongsLoadTask(SongsFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected ArrayList<SongsMusic> doInBackground(Void... args) {
        return loadSongs(args);

    }

    @Override
    protected void onPostExecute(ArrayList<SongsMusic> result) {
        showSongs(result);
    }

    @Override
    protected void onPreExecute() {
        songs = new ArrayList<SongsMusic>();
        fragment.loadingProgress.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        super.onPreExecute();
    }

    protected ArrayList<SongsMusic> loadSongs(Void... args) {
        songs = MediaQuery.getAllSongs(context);
        return songs;
    }

    protected void showSongs(ArrayList<SongsMusic> result) {
        super.onPostExecute(result);
        fragment.loadingProgress.setVisibility(View.GONE);
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {

                fragment.adapter = new MusicListAdapter(context, result);
                fragment.songs = songs;
                // The queue is the same list object as allSongs, so a change made through one
                // reference shows through the other.
                PlayerState.songQueue = songs;
                fragment.allSongs = songs;
                fragment.stickyListView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
