package jp.lorbedex.imusic.listener;

import android.app.Activity;

/**
 * Stand-in for the ad network's manager, which is not rebuilt: nothing is loaded or shown. init
 * only reports to its callback once, as the network does when it has started.
 */
public class AdManager {

    /**
     * The callback runs before init returns, on the calling thread. mode and activity are not
     * read.
     */
    public static void init(Activity activity, int mode, ActionCallback callback) {
        callback.onAction(0, "no_ad");
    }
}
