/*
 * Forwards any action callback to AppEvents as a "start_app" event from the main activity; the
 * action code and result string are ignored.
 */
package jp.lorbedex.imusic.myscreens;

import jp.lorbedex.imusic.listener.ActionCallback;
import jp.lorbedex.imusic.listener.AppEvents;

class StartAppCallback implements ActionCallback {

    final MainMusicPlayerActivity activity;

    StartAppCallback(MainMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int action, String result) {
        AppEvents.sendEvent("start_app", activity);
    }

}
