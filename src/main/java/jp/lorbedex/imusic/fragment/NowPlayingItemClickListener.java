/*
 * Plays the tapped row by pointing PlayerState at AlbumFragment's songs and the tapped index and
 * marking it not playing, then starts PlayerService. Unlike ArtistSongItemClickListener, it opens
 * no screen and leaves playlistStarted unchanged.
 */
package jp.lorbedex.imusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.playback.PlayerState;

class NowPlayingItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumFragment fragment;

	NowPlayingItemClickListener(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerState.isPlaying = false;
		PlayerState.currentIndex = position;
		PlayerState.currentSongs = fragment.songs;
		fragment.startPlayerService();
	}
}
