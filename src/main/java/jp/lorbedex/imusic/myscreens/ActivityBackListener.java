/*
 * Finishes the main activity when an app event with the result "back_pressed" arrives and ignores
 * errors; the single-value callback finishes at once, while the paired callback also needs
 * ratingPrompted to be set on the activity.
 */
package jp.lorbedex.imusic.myscreens;

import jp.lorbedex.imusic.listener.ResultListener;

class ActivityBackListener implements ResultListener {
    final MainMusicPlayerActivity activity;

    ActivityBackListener(MainMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String result) {

    }

    @Override
    public void onResult(String result) {
        if (result.equals("back_pressed")) {
            activity.finish();
        }
    }

    @Override
    public void onResultPair(String result, String extra) {
        if (activity.ratingPrompted && result.equals("back_pressed")) {
            activity.finish();
        }
    }
}
