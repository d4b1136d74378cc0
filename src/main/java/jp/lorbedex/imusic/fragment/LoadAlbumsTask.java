/*
 * Loads albums off the UI thread and fills AlbumListFragment's list with them. onPreExecute hides
 * the empty text and shows the progress bar, doInBackground asks MediaQuery for the albums, and
 * showResult hides the progress bar and shows either the empty text or a new adapter.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import jp.lorbedex.imusic.adapter.AlbumsAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.AlbumMusicMusic;

public class LoadAlbumsTask extends AsyncTask<Void, Void, ArrayList<AlbumMusicMusic>> {
    Context context;
    ArrayList<AlbumMusicMusic> albums;

    final AlbumListFragment fragment;

    public LoadAlbumsTask(final AlbumListFragment f,Context mContext) {
        this.fragment = f;
        context=mContext;
    }

    @Override
    protected void onPreExecute() {
        albums = new ArrayList<AlbumMusicMusic>();
        fragment.emptyText.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
    @Override
    protected ArrayList<AlbumMusicMusic> doInBackground(Void... params) {
        albums= MediaQuery.getAlbums(context);
        return albums;
    }
    @Override
    protected void onPostExecute(ArrayList<AlbumMusicMusic> result) {
        showResult(result);
    }
    protected void showResult(ArrayList<AlbumMusicMusic> result) {
        super.onPostExecute(result);
        fragment.progressBar.setVisibility(View.GONE);
        // A null or empty result both show the empty text and leave the list and fragment.albums
        // unchanged.
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                fragment.albumsAdapter = new AlbumsAdapter(context, result);
                // Storing the list on the fragment lets AlbumItemClickListener map a row position
                // to an album id.
                fragment.albums=albums;
                fragment.albumsList.setAdapter(fragment.albumsAdapter);
                fragment.albumsAdapter.notifyDataSetChanged();

            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
