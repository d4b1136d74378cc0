package jp.lorbedex.imusic.services;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Sets the music stream's volume to the volume bar's progress; the bar's maximum is the stream's
 * maximum volume.
 */
class VolumeBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerService service;

    VolumeBarListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 changes the volume without showing the system volume panel. fromUser is ignored,
        // so a programmatic setProgress also sets the volume.
        service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
