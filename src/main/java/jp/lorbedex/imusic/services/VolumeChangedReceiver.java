package jp.lorbedex.imusic.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Moves the volume bar to the music stream's volume whenever the system reports a volume change.
 */
class VolumeChangedReceiver extends BroadcastReceiver {
    final PlayerService service;

    VolumeChangedReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If VolumeBarListener is attached, this setProgress fires it and writes the same volume
        // back.
        service.volumeBar.get().setProgress(service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
