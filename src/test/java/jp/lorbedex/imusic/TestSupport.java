package jp.lorbedex.imusic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.lorbedex.imusic.myscreens.ActivitySpl;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.stubs.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the app's static state reset, the media store filled, the app started.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric keeps static fields between tests: the playback state starts anew. */
    public static void resetState() {
        // Fresh lists are assigned rather than cleared, so lists left over from an earlier test
        // are not touched.
        PlayerState.currentSongs = new ArrayList<>();
        PlayerState.songQueue = new ArrayList<>();
        PlayerState.currentIndex = 0;
        PlayerState.isPlaying = false;
        PlayerState.playMode = 1;
        PlayerState.repeatEnabled = false;
        PlayerState.shuffleEnabled = false;
        PlayerState.playlistStarted = false;
    }

    /** Registers the media store stand-in and fills it from the sample library. */
    public static void loadSampleLibrary() throws Exception {
        resetState();
        // The provider is registered under "media", the authority of MediaStore URIs, before it is
        // filled.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.load(RuntimeEnvironment.getApplication(), new File("stubs/sample-library.tsv"));
    }

    /** Lets the main looper and AsyncTask's real threads run until the condition holds (5 s at most). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of a 20 ms sleep give the 5 s limit. The condition is checked before each
        // sleep.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep lets AsyncTask's worker threads run, and idle then runs what they posted
            // to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so one that turned true in the last round still
        // passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Starts the app as Android does: the splash, its 2 s, then the main screen that it starts. */
    public static MainMusicPlayerActivity startApp() {
        ActivitySpl splash = Robolectric.buildActivity(ActivitySpl.class).setup().get();
        // This advances the main looper's clock by 2 s so the splash's delayed start fires.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The main screen is built from the splash's own intent, so it gets any extras the splash
        // put in.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainMusicPlayerActivity.class, next).setup().get();
    }

    /** Clicks the view with this id, then lets the main looper run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment that the main screen shows. */
    public static Fragment shown(MainMusicPlayerActivity main) {
        // This reads the fragment in the content container, which reflects the last committed
        // transaction.
        return main.getSupportFragmentManager().findFragmentById(R.id.frl_activity_feather_fragmentContent);
    }

    /** The activity that the app asked to start last, or null. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is taken off the application's queue, so a second call returns the next one
        // or null.
        return shadowOf(app).getNextStartedActivity();
    }
}
