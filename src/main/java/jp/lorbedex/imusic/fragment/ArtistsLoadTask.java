/*
 * Loads artists through MediaQuery.getArtists off the main thread and then fills ArtistsFragment.
 * onPreExecute shows the progress bar and hides the empty text. doInBackground delegates to
 * loadArtists, and onPostExecute hands the result to onArtistsLoaded on the main thread.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.ArtistsAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.ArtistMusic;

public class ArtistsLoadTask extends AsyncTask<Void, Void, ArrayList<ArtistMusic>> {
    final ArtistsFragment fragment;
    Context context;

    public ArtistsLoadTask(ArtistsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    ArrayList<ArtistMusic> artists;

    protected ArrayList<ArtistMusic> loadArtists(Void... paramos) {

        artists = MediaQuery.getArtists(context);

        return artists;
    }


    /**
     * Always hides the progress bar. A null or empty result shows the empty text; otherwise a new
     * adapter is built and both fragment lists point at the loaded list.
     */
    protected void onArtistsLoaded(ArrayList<ArtistMusic> result) {
        super.onPostExecute(result);
        fragment.loadingBar.setVisibility(View.GONE);
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);

            } else {

                fragment.adapter = new ArtistsAdapter(context, result);
                // artists and result are the same list, since loadArtists returns the field it has
                // just set.
                fragment.filteredArtists = artists;
                fragment.allArtists = artists;
                fragment.artistList.setAdapter(fragment.adapter);
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);

        }
    }




    @Override
    protected ArrayList<ArtistMusic> doInBackground(Void... paramos) {


        return loadArtists(paramos);
    }

    @Override
    protected void onPostExecute(ArrayList<ArtistMusic> result) {


        onArtistsLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        artists = new ArrayList<>();
        fragment.loadingBar.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        super.onPreExecute();
    }
}
