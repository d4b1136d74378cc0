package jp.lorbedex.imusic.listener;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Stand-in for the ad network's event API, which is not rebuilt: no ad is shown. What the app rests
 * on is kept: every event, sent or logged, reaches the onResult of each registered listener. The
 * list is static, so listeners of activities that are gone stay in it.
 */
public class AppEvents {
    /**
     * This is not synchronized. Never register from inside onResult, or the loop in sendEvent
     * throws ConcurrentModificationException.
     */
    static ArrayList<ResultListener> listeners = new ArrayList<ResultListener>();

    /**
     * This adds rather than replaces, like addListener, so registering one listener twice calls
     * its onResult twice.
     */
    public static void setResultListener(ResultListener listener) {
        listeners.add(listener);
    }

    public static void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    /**
     * Would configure the ad shown for an event; the stand-in shows none.
     */
    public static void showAd(Activity activity, String event, String network, String unitId,
                              int a, int b, int c, int d, int e, int f) {
    }

    public static void sendEvent(String event, Activity activity) {
        for (ResultListener listener : listeners) {
            listener.onResult(event);
        }
    }

    /**
     * Logging and sending are the same here: both reach every listener.
     */
    public static void logEvent(String event, Activity activity) {
        sendEvent(event, activity);
    }
}
