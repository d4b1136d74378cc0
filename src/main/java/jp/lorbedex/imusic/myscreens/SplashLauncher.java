/*
 * Opens MainMusicPlayerActivity from the splash activity, then finishes the splash so back from
 * the main screen does not return to it.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.Intent;

class SplashLauncher implements Runnable {
    final ActivitySpl splashActivity;

    SplashLauncher(ActivitySpl activity) {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        Intent i = new Intent(splashActivity,
                MainMusicPlayerActivity.class);
        splashActivity.startActivity(i);
        splashActivity.finish();

    }
}
