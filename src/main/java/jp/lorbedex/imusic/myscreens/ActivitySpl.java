/*
 * Splash screen that shows its layout, records the start time and posts a SplashLauncher on a new
 * main-thread Handler to run two seconds later.
 */
package jp.lorbedex.imusic.myscreens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import jp.lorbedex.imusic.R;

public class ActivitySpl extends Activity {
    private boolean finished;
    private long startTime;

    public ActivitySpl() {
        super();
        this.finished = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splast);
        this.startTime = System.currentTimeMillis();
        new Handler().postDelayed(new SplashLauncher(this), 2000);
    }
}
