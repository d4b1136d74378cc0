/*
 * Starts the player on the tapped favorite. It points PlayerState at the fragment's songs list and
 * the tapped index, and marks a playlist as started but not yet playing. It then opens
 * PlaylistMusicPlayerActivity.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final PlaylistFragment fragment;

    PlaylistItemClickListener(PlaylistFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // playMode is left unchanged here, while the songs screen sets it to 2.
        PlayerState.currentSongs = fragment.songs;
        PlayerState.currentIndex = position;
        PlayerState.isPlaying = false;
        PlayerState.playlistStarted = true;
        Intent intent = new Intent(fragment.getActivity(), PlaylistMusicPlayerActivity.class);
        fragment.startActivity(intent);
    }
}
