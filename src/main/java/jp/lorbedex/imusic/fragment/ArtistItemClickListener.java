/*
 * Handles a tap on an artist row. With a listener attached, it sets the player's play mode to 1
 * and passes the tapped artist's name. The position indexes filteredArtists, so it refers to the
 * currently filtered list.
 */
package jp.lorbedex.imusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.playback.PlayerState;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
    final ArtistsFragment outerFragment;

    ArtistItemClickListener(ArtistsFragment fragment) {
        outerFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (outerFragment.listener != null) {
            PlayerState.playMode = 1;
            outerFragment.listener.onArtistSelected(
                    outerFragment.filteredArtists.get(position).getStrArtist());
        }
    }
}
