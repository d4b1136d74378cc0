/*
 * Applies slider progress straight to the shared bass boost effect in PlayerState. It then stores
 * the strength the effect reports back, so the saved value is what the effect accepted. Effect
 * errors are printed and the change is dropped.
 */
package jp.lorbedex.imusic.myscreens;

import android.util.Log;
import android.widget.SeekBar;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class BassBoostSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicEffects effects;

    BassBoostSeekListener(MusicEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        try {
            PlayerState.bassBoost.setStrength((short) (progress));
            Log.d("prototype_bassBoost",
                    " onProgressChanged bass boost set to "
                            + PlayerState.bassBoost.getRoundedStrength() + ":"
                            + progress);
            // Stores getRoundedStrength rather than progress; HeadsetPlugReceiver and
            // EqualizerEnableListener parse this string back into the slider with
            // Integer.parseInt.
            AppPreferences.setBassBoostProgress((""
                    + PlayerState.bassBoost.getRoundedStrength()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
