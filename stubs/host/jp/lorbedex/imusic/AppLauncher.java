// Host stand-in, not part of the app: the launcher that starts the app under Robolectric, as Android would.
package jp.lorbedex.imusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import jp.lorbedex.imusic.myscreens.ActivitySpl;
import jp.lorbedex.imusic.myscreens.MainMusicPlayerActivity;
import jp.lorbedex.imusic.stubs.MediaStoreProvider;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The launcher that starts the app under Robolectric, which has no command line of its own: main
 * runs the one test below, which fills the media store stand-in from a library file, starts
 * ActivitySpl, lets the 2 s splash pass, opens the MainMusicPlayerActivity the splash starts and
 * prints what the screen shows (the tab labels, the song rows under their letter headers). It also
 * writes the screen to target/screen.png. Usage: AppLauncher [libraryFile] (empty: the sample
 * library stubs/sample-library.tsv).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    // Carries the library path from main to the test, which runs in Robolectric's sandbox.
    static final String LIBRARY_PROPERTY = "imusic.library";

    public static void main(String[] args) {
        String library = args.length > 0 && !args[0].isEmpty() ? args[0] : "stubs/sample-library.tsv";
        System.setProperty(LIBRARY_PROPERTY, library);
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.load(app, new File(System.getProperty(LIBRARY_PROPERTY)));

        Robolectric.buildActivity(ActivitySpl.class).setup();
        // The paused main looper's clock is moved on by hand, since Robolectric runs no real time
        // for the splash's delay.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Robolectric only records the intent the splash starts and doesn't launch it the way
        // Android would, so the main activity is built here from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        MainMusicPlayerActivity main = Robolectric.buildActivity(MainMusicPlayerActivity.class, intent).setup().get();

        // The songs load on AsyncTask's thread pool: wait for them, then let onPostExecute run.
        StickyListHeadersListView list = main.findViewById(R.id.lv_listsong_frg);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = main.getWindow().getDecorView();
        System.out.println("Tabs: " + text(screen, R.id.rdb_songs) + " | " + text(screen, R.id.rdb_albums) + " | "
                + text(screen, R.id.rdb_artists) + " | " + text(screen, R.id.rdb_genres) + " | " + text(screen, R.id.rdb_playlist));
        StickyListHeadersAdapter adapter = list.getAdapter();
        if (adapter == null) {
            System.out.println("(no songs)");
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                    System.out.println(text(adapter.getHeaderView(i, null, list), R.id.txt_name_artists));
                }
                View row = adapter.getView(i, null, list);
                System.out.println("    " + text(row, R.id.txt_item_name_song_frg) + " - " + text(row, R.id.txt_item_name_singer_frg));
            }
        }

        // Under NATIVE graphics the screen draws for real; a failure here only costs the picture.
        try {
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/screen.png");
        } catch (Exception | LinkageError e) {
            System.out.println("No picture of the screen: " + e);
        }
    }

    private static CharSequence text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText();
    }
}
