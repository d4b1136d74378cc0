/*
 * Drives one equalizer band from a vertical slider. Each progress change is shifted by the band's
 * minimum level and applied at once to the shared equalizer in PlayerState. The slider position is
 * handed to MusicEffects for saving only when the touch ends. Effect errors are printed and the
 * change is dropped.
 */
package jp.lorbedex.imusic.myscreens;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.widget.SeekBar;

import jp.lorbedex.imusic.custom.VerticalSeekBar;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.playback.PlayerState;

class BandLevelSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final MusicEffects effects;
    final short bandIndex;
    final short minLevel;
    final VerticalSeekBar bandSlider;

    BandLevelSeekListener(MusicEffects effects, short band, short minimumLevel, VerticalSeekBar seekBar) {
        this.effects = effects;
        bandIndex = band;
        minLevel = minimumLevel;
        bandSlider = seekBar;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        try {
            // Progress starts at zero, so adding minLevel maps it onto the equalizer's level
            // range; for example, with minLevel -1500 and progress 1500 the band is set to 0. The
            // short cast wraps any sum beyond the short range.
            PlayerState.equalizer.setBandLevel(bandIndex, (short) (minLevel + progress));
            // Writes "0" to the flag that PresetSelectListener sets to "1" after applying a
            // preset, so a manual drag replaces that marking.
            AppPreferences.setPreOrCustom("0");
            Log.d("setUpDataToEqualizer5", bandIndex + " " + (short) (progress));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar v) {
        Log.d("chackingTouch", "yes2");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("setUpDataToEqualizer4 " + bandIndex, "" + bandSlider.getProgress());
        // Saves the raw slider progress, not the shifted band level applied above.
        effects.saveBandLevel(bandIndex, bandSlider.getProgress());
    }
}
