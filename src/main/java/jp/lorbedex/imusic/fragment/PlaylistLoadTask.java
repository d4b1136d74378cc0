/*
 * Reads the favorites with AppPreferences.getFavorites on a background thread and shows them in
 * the fragment's list on the main thread. The progress bar and empty text are toggled around the
 * load. A null or empty result shows the empty text and leaves the list without an adapter. The
 * task writes the fragment's package-visible fields directly, so the fragment's views must be
 * bound before it runs.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.PlaylistAdapter;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.model.SongsMusic;

public class PlaylistLoadTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {
    final PlaylistFragment fragment;
    Context context;
    ArrayList<SongsMusic> songs;

    public PlaylistLoadTask(PlaylistFragment fragment, Context context) {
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
        songs = AppPreferences.getFavorites();
        return songs;
    }

    protected void showSongs(ArrayList<SongsMusic> result) {
        super.onPostExecute(result);
        fragment.loadingProgress.setVisibility(View.GONE);
        if (result != null) {

            if (result.size() == 0) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {

                fragment.adapter = new PlaylistAdapter(context, result);
                // loadSongs returned the songs field, so fragment.songs is the same list the
                // adapter was built from, and item taps index it.
                fragment.songs = songs;
                fragment.listView.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
