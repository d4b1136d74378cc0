/*
 * Reacts to headset plug broadcasts by updating MusicEffects.headsetConnected and using it to gate
 * the bass boost and virtualizer sliders and effects. Only transitions change state: an unplug
 * while connected disables both effects. A plug while disconnected restores the saved strengths,
 * and turns the effects on only if the stored equalizer flag is "1".
 */
package jp.lorbedex.imusic.myscreens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class HeadsetPlugReceiver extends BroadcastReceiver {
    final MusicEffects effects;

    HeadsetPlugReceiver(MusicEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ACTION_HEADSET_PLUG", "ACTION_HEADSET_PLUG Intent received");
        // Both sliders are disabled before the intent is inspected, so an intent without a "state"
        // extra, or one repeating the current state, leaves them disabled.
        effects.bassBoostSeekBar.setEnabled(false);
        effects.virtualizerSeekBar.setEnabled(false);
        if (intent.hasExtra("state")) {
            // if headset was connected, but no more, reflect change
            if (effects.headsetConnected
                    && intent.getIntExtra("state", 0) == 0) {
                effects.headsetConnected = false;
                effects.bassBoostSeekBar.setEnabled(false);
                effects.virtualizerSeekBar.setEnabled(false);
                PlayerState.bassBoost.setEnabled(false);
                PlayerState.virtualizer.setEnabled(false);
                Log.d("ACTION_HEADSET_PLUG", "no");
            }
            // if headset wasn't connected, but now is, then reflect change
            else if (!effects.headsetConnected
                    && intent.getIntExtra("state", 0) == 1) {
                effects.headsetConnected = true;
                // The flag is "1" after EqualizerEnableListener turns the switch on and "0" after
                // it turns it off.
                if (AppPreferences.getEqualizerOn().equals("1")) {
                    effects.bassBoostSeekBar.setEnabled(true);
                    effects.bassBoostSeekBar.setProgress(Integer
                            .parseInt(AppPreferences.getBassBoostProgress()));
                    PlayerState.bassBoost.setEnabled(true);
                    effects.virtualizerSeekBar.setEnabled(true);
                    effects.virtualizerSeekBar.setProgress(Integer
                            .parseInt(AppPreferences.getVirtualizeProgress()));
                    PlayerState.virtualizer.setEnabled(true);
                } else {
                    // With the equalizer off, the sliders still receive their saved progress but
                    // stay disabled, along with both effects.
                    effects.bassBoostSeekBar.setProgress(Integer
                            .parseInt(AppPreferences.getBassBoostProgress()));
                    effects.bassBoostSeekBar.setEnabled(false);
                    PlayerState.bassBoost.setEnabled(false);
                    effects.virtualizerSeekBar.setEnabled(false);
                    effects.virtualizerSeekBar
                            .setProgress(Integer.parseInt(AppPreferences
                                    .getVirtualizeProgress()));
                    PlayerState.virtualizer.setEnabled(false);
                }
                Log.d("ACTION_HEADSET_PLUG", "yes");
            }
        }
    }
}
