/*
 * Result callback that closes the playlist player activity when onResult or onResultPair receives
 * exactly "playing_to_main"; every other result and every error is ignored.
 */
package jp.lorbedex.imusic.myscreens;

import jp.lorbedex.imusic.listener.ResultListener;

class ActivityFinishListener implements ResultListener {

    final PlaylistMusicPlayerActivity activity;

    ActivityFinishListener(PlaylistMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        if (result.equals("playing_to_main")) {
            activity.finish();
        }
    }

    @Override
    public void onResultPair(String result, String data) {
        if (result.equals("playing_to_main")) {
            activity.finish();
        }
    }

    @Override
    public void onError(String errorMessage) {
    }
}
