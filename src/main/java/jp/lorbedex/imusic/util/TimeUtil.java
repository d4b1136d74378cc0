/*
 * Converts millisecond positions to whole seconds, percentages and clock-style text for seeking
 * and progress display. All methods are static and keep no state, and sub-second parts are cut by
 * integer division.
 */
package jp.lorbedex.imusic.util;

import android.util.Log;

public class TimeUtil {
    /**
     * Example: percent 50 and duration 125500 give 125 * 0.5 = 62.5, truncated to 62, returned as
     * 62000.
     */
    public static int calcSeekPosition(int percent, int duration) {
        int currentSeconds = duration / 1000;
        double percentage = ((double) percent) / 100.0;
        return ((int) (currentSeconds*percentage)) * 1000;
    }

    public static int getCurrentPercent(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // Example: 30500 of 120000 ms gives 30 / 120 * 100 = 25. A total under 1000 ms makes
        // totalSeconds zero, and intValue then turns NaN into 0 or Infinity into
        // Integer.MAX_VALUE.
        percentage = (((double) currentSeconds) / totalSeconds) * 100;
        Log.d("currentDuration","currentDuration = " + percentage.intValue());
        return percentage.intValue();
    }

    public static String formatSeconds(int mSec) {
        float mS = (float) mSec / 1000;
        // Below one second the raw millisecond count is returned, so 999 gives "999"; otherwise
        // 1500 rounds to "2".
        if(mS < 1) {
            return String.valueOf(mSec);
        }
        return String.valueOf(Math.round(mS));
    }

    public static String formatDuration(long duration) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Hours appear only when nonzero: 3725000 gives "1:02:05", while 65000 gives "1:05" with
        // unpadded minutes.
        if (hours > 0) {
            finalTimerString = hours + (minutes < 10 ? ":0" : ":");
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    public static String formatShortDuration(long duration) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + (minutes < 10 ? ":0" : ":");
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        // Seconds are left out, so 3725000 gives "1:02".
        finalTimerString = finalTimerString + minutes;
        return finalTimerString;
    }
}
