/*
 * Applies slider progress directly to the shared virtualizer in PlayerState and saves the strength
 * the effect reports. The headset receiver and the equalizer switch parse that saved value back
 * into the slider.
 */
package jp.lorbedex.imusic.myscreens;

import android.util.Log;
import android.widget.SeekBar;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class VirtualizerSeekListener implements
        SeekBar.OnSeekBarChangeListener {
    final MusicEffects effects;

    VirtualizerSeekListener(MusicEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Unlike the bass boost listener there is no try/catch here, so an IllegalStateException
        // or UnsupportedOperationException from the effect reaches the caller.
        PlayerState.virtualizer.setStrength((short) (progress));
        Log.d("prototype_virtualization",
                " onProgressChanged bass boost set to "
                        + PlayerState.virtualizer.getRoundedStrength() + ":"
                        + progress);
        AppPreferences.setVirtualizeProgress(("" + PlayerState.virtualizer
                .getRoundedStrength()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
