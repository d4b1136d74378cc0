/*
 * Applies the spinner choice to the shared equalizer. Position 0 only stores the selection, and
 * any later position selects equalizer preset position minus one. It then moves each band slider
 * to that preset's level and saves it through MusicEffects. Band sliders are looked up by a view
 * id equal to the band index, so they must carry those ids.
 */
package jp.lorbedex.imusic.myscreens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class PresetSelectListener implements AdapterView.OnItemSelectedListener {
    final MusicEffects effects;

    PresetSelectListener(MusicEffects effects) {
        this.effects = effects;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int selected, long arg3) {
        try {
            AppPreferences.setEqualizerPreset(selected + "");
            // positions after the first map to equalizer presets
            if (selected > 0) {
                PlayerState.equalizer.usePreset((short) (selected - 1));
                SeekBar bar;
                short numberFrequencyBands = PlayerState.equalizer
                        .getNumberOfBands();

                final short lowerEqualizerBandLevel = PlayerState.equalizer
                        .getBandLevelRange()[0];

                for (short i = 0; i < numberFrequencyBands; i++) {
                    bar = effects.findViewById(i);

                    // Progress is the band level minus the lowest level; for example, level 300
                    // with a range minimum of -1500 gives progress 1800.
                    bar.setProgress(PlayerState.equalizer.getBandLevel(i)
                            - lowerEqualizerBandLevel);
                    AppPreferences.setPreOrCustom("1");
                    effects.saveBandLevel(i, bar.getProgress());

                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
