/*
 * Reloads NowPlayingFragment's disk image when PlayerState.updateDiskAction arrives. It fetches
 * the album art of the song at PlayerState.currentIndex in PlayerState.currentSongs and shows a
 * placeholder until that art loads.
 */
package jp.lorbedex.imusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.picasso.Picasso;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.playback.PlayerState;

class PlayerChangeReceiver extends BroadcastReceiver {
	final NowPlayingFragment fragment;

	PlayerChangeReceiver(NowPlayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(PlayerState.updateDiskAction)) {
			Picasso.with(fragment.getActivity()).load(MediaQuery.getAlbumArtUri(fragment.getActivity(), PlayerState.currentSongs.get(PlayerState.currentIndex).getIdAbum()))
					.placeholder(R.drawable.player_player).into(fragment.diskImage);
		}
	}
}
