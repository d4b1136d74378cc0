/*
 * Redraws AlbumFragment's list when PlayerState.updateListAction arrives, using the adapter that
 * LoadNowPlayingTask sets only after finding songs.
 */
package jp.lorbedex.imusic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jp.lorbedex.imusic.playback.PlayerState;

class NowPlayingReceiver extends BroadcastReceiver {
	final AlbumFragment fragment;

	NowPlayingReceiver(AlbumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(PlayerState.updateListAction)) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
