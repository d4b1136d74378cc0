/*
 * Opens the MusicEffects screen when the equalizer button is tapped, using the context that
 * NowPlayingFragment holds.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Intent;
import android.view.View;

import jp.lorbedex.imusic.myscreens.MusicEffects;

class EqualizerClickListener implements View.OnClickListener {
	final NowPlayingFragment fragment;

	EqualizerClickListener(NowPlayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context, MusicEffects.class);
		fragment.startActivity(intent);
	}
}
