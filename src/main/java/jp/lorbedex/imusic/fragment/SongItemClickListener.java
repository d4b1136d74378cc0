/*
 * Starts playback from a tapped song: it points PlayerState at the fragment's song list with the
 * tapped position as current index, marks the playlist started but not playing, then opens the
 * player screen.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

class SongItemClickListener implements AdapterView.OnItemClickListener {
    private final SongListFragment fragment;

    SongItemClickListener(final SongListFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapter, final View view, final int position,
                            final long id) {
        PlayerState.isPlaying = false;
        PlayerState.currentIndex = position;
        PlayerState.playlistStarted=true;
        // Shares the fragment's list object, so positions match the rows shown.
        PlayerState.currentSongs = fragment.songs;
        Intent startPlaybackIntent = new Intent(fragment.getActivity(),
                PlaylistMusicPlayerActivity.class);
        fragment.startActivity(startPlaybackIntent);
    }
}
