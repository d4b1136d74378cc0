/*
 * Starts the player at the tapped row. It sets playMode to 2, stores the tapped index and the
 * fragment's current, possibly filtered, songs list in PlayerState, and marks the playlist as
 * started but not playing. It then opens PlaylistMusicPlayerActivity.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

class SongsItemClickListener implements AdapterView.OnItemClickListener {
    final SongsFragment fragment;

    SongsItemClickListener(SongsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        PlayerState.isPlaying = false;
        PlayerState.playMode = 2;
        PlayerState.currentIndex = position;
        PlayerState.playlistStarted = true;
        PlayerState.currentSongs = fragment.songs;
        Intent intent = new Intent(fragment.getActivity(), PlaylistMusicPlayerActivity.class);
        fragment.startActivity(intent);

    }
}
