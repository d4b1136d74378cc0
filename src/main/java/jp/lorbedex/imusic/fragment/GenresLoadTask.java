/*
 * Loads genres with MediaQuery.getGenres on a background thread, then fills the fragment's list on
 * the main thread. The progress bar is shown before the load and hidden after it, and a null or
 * empty result shows the empty text instead of a list. The task writes the fragment's
 * package-visible views and fields directly, so the fragment must have bound them in initViews
 * before the task starts.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.GenresAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.GenresMusic;

public class GenresLoadTask extends AsyncTask<Void, Void, ArrayList<GenresMusic>> {
    final GenresFragment fragment;
    Context context;
    ArrayList<GenresMusic> genres;



    public GenresLoadTask(GenresFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    protected ArrayList<GenresMusic> doInBackground(Void... args) {
        return loadGenres(args);

    }

    @Override
    protected void onPostExecute(ArrayList<GenresMusic> result) {
        showGenres(result);
    }

    @Override
    protected void onPreExecute() {
        genres = new ArrayList<GenresMusic>();
        fragment.emptyText.setVisibility(View.GONE);
        fragment.loadingProgress.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    protected ArrayList<GenresMusic> loadGenres(Void... args) {
        genres = MediaQuery.getGenres(context);
        return genres;
    }

    /**
     * The adapter is built from result, while fragment.genres takes the genres field; loadGenres
     * returned that same list, so row positions agree.
     */
    protected void showGenres(ArrayList<GenresMusic> result) {
        super.onPostExecute(result);
        fragment.loadingProgress.setVisibility(View.GONE);
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {

                fragment.genresAdapter = new GenresAdapter(context, result);
                fragment.genres= genres;
                fragment.genresListView.setAdapter(fragment.genresAdapter);
                fragment.genresAdapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
