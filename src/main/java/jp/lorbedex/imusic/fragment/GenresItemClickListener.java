/*
 * Sets PlayerState.playMode to 4 and forwards the tapped genre's URI and name to the host's
 * GenreSelectedListener.
 */
package jp.lorbedex.imusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.playback.PlayerState;

class GenresItemClickListener implements AdapterView.OnItemClickListener {
    final GenresFragment fragment;

    GenresItemClickListener(GenresFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        PlayerState.playMode = 4;
        // The mode is set even when no listener is attached; the position indexes fragment.genres,
        // which is the same list the adapter shows.
        if(fragment.genreSelectedListener != null)
            fragment.genreSelectedListener.onGenreSelected(fragment.genres.get(position).getUriRenres(), fragment.genres.get(position).getNameGenres());
    }
}
