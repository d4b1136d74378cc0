package jp.lorbedex.imusic.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses playback when the headset is unplugged (state 0); plugging it in does not resume.
 */
class HeadsetPlugReceiver extends BroadcastReceiver {
    final PlayerService service;

    HeadsetPlugReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, and 1 means plugged in. Neither of these pauses.
        if (intent.getIntExtra("state", -1) == 0) {
            service.pauseSafely();
        }
    }
}
