/*
 * Reacts to a tap on an album row by setting the shared play mode to 3 and passing that album's id
 * to the host activity.
 */
package jp.lorbedex.imusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.playback.PlayerState;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private final AlbumListFragment fragment;
    AlbumItemClickListener(final AlbumListFragment f) {
        fragment = f;
    }
    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position,
                            final long id) {
        PlayerState.playMode=3;
        if (fragment.albumListener != null) {
            // The position indexes fragment.albums, which LoadAlbumsTask fills together with the
            // adapter.
            fragment.albumListener.onAlbumSelected(fragment.albums.get(position).getIdAlbum());
        }
    }
}
