/*
 * Runnable that asks the playlist player activity to rebuild its options menu each time it runs.
 */
package jp.lorbedex.imusic.myscreens;

class OptionsMenuRefresher implements Runnable {

    final PlaylistMusicPlayerActivity activity;

    OptionsMenuRefresher(PlaylistMusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.invalidateOptionsMenu();
    }
}
