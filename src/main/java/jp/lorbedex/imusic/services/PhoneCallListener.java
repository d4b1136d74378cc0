/*
 * Phone state listener that pauses the service's player when a call rings or is answered, and
 * resumes it when the line goes idle; the service's pausedByCall flag connects the two events.
 */
package jp.lorbedex.imusic.services;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    PhoneCallListener(PlayerService playerService) {
        this.service = playerService;
    }

    final PlayerService service;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        switch (state) {

            case TelephonyManager.CALL_STATE_IDLE:
                if (PlayerService.mediaPlayer != null) {
                    // Only playback that this listener paused is restarted, and the flag is
                    // cleared first, so a user's own pause survives a call and a second idle state
                    // does nothing.
                    if (service.pausedByCall) {
                        service.pausedByCall = false;
                        service.resume();
                    }
                }

                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                if (PlayerService.mediaPlayer.isPlaying()) {
                    service.pause();
                    service.pausedByCall = true;
                }
                break;

            default:
                break;
        }
    }
}
