/*
 * Plays the tapped row by pointing PlayerState at the fragment's loaded songs and the tapped
 * position. It marks the playlist started and not yet playing, then opens
 * PlaylistMusicPlayerActivity.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

class ArtistSongItemClickListener implements AdapterView.OnItemClickListener {
	final ArtistSongsFragment fragment;

	ArtistSongItemClickListener(ArtistSongsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerState.isPlaying = false;
		PlayerState.currentIndex = position;
		PlayerState.playlistStarted = true;
		PlayerState.currentSongs = fragment.songs;
		Intent intent = new Intent(fragment.getActivity(), PlaylistMusicPlayerActivity.class);
		fragment.startActivity(intent);
	}
}
