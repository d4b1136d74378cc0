/*
 * Keeps the equalizer switch, the shared PlayerState effects and the stored equalizer flag in
 * step. Turning the switch on enables the equalizer, and re-enables bass boost and virtualizer
 * with their saved strengths only when MusicEffects reports a connected headset. Turning it off
 * disables all three effects and both sliders whatever the headset state.
 */
package jp.lorbedex.imusic.myscreens;

import android.util.Log;
import android.widget.CompoundButton;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class EqualizerEnableListener implements CompoundButton.OnCheckedChangeListener {
    final MusicEffects effects;

    EqualizerEnableListener(MusicEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d("aaaaaaaaaaaaaaa0", "a" + isChecked);

        if (isChecked) {
            // Setup runs only if the equalizer is currently off; the preference below is written
            // either way.
            if (!PlayerState.equalizer.getEnabled()) {

                PlayerState.equalizer.setEnabled(true);
                effects.setEqualizerEnabled(true);
                Log.d("aaaaaaaaaaaaaaa4",
                        "a " + AppPreferences.getEqualizerOn());
                if (effects.headsetConnected) {
                    effects.bassBoostSeekBar.setEnabled(true);
                    // parseInt throws NumberFormatException if the stored progress is not a plain
                    // integer string.
                    effects.bassBoostSeekBar.setProgress(Integer
                            .parseInt(AppPreferences.getBassBoostProgress()));
                    PlayerState.bassBoost.setEnabled(true);
                    effects.virtualizerSeekBar.setEnabled(true);
                    effects.virtualizerSeekBar.setProgress(Integer
                            .parseInt(AppPreferences.getVirtualizeProgress()));
                    PlayerState.virtualizer.setEnabled(true);
                }
            }
            AppPreferences.setEqualizerOn("1");

        } else {
            // Bass boost and virtualizer are disabled outside the enabled check, so they go off
            // even when the equalizer was already off.
            PlayerState.bassBoost.setEnabled(false);
            effects.bassBoostSeekBar.setEnabled(false);
            PlayerState.virtualizer.setEnabled(false);
            effects.virtualizerSeekBar.setEnabled(false);
            if (PlayerState.equalizer.getEnabled()) {
                PlayerState.equalizer.setEnabled(false);
                effects.setEqualizerEnabled(false);
                Log.d("aaaaaaaaaaaaaaa5",
                        "a " + AppPreferences.getEqualizerOn());
            }
            AppPreferences.setEqualizerOn("0");

        }

    }

}
