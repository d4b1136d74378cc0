/*
 * Tests PlayerService's notification and what pauses and resumes playback from outside. setUp
 * builds the player screen on the library loaded from the sample and runs the service that screen
 * asks for. The tests then click views inflated from the service's last foreground notification,
 * change the shadow telephony call state or send broadcasts. After each step, the main looper runs
 * so the service's receivers and listeners act. The state read back is the static mediaPlayer,
 * PlayerState.currentIndex and the started intents.
 */
package jp.lorbedex.imusic.services;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PlayerService's notification and its buttons, and what pauses playback from outside: calls and an
 * unplugged headset.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadSampleLibrary();
        // mediaPlayer is static and is cleared so no player from an earlier test is reused.
        PlayerService.mediaPlayer = null;
        // the player screen on the first song of the library, and the service it starts
        PlayerState.currentSongs = MediaQuery.getAllSongs(app);
        // The build queues a start of PlayerService; the next line takes that intent and runs the
        // service with it.
        Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1).get();
        idle();
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsAct() {
        // The small view is inflated once, and its buttons still act after the notification is
        // replaced.
        View small = notificationView(false);
        assertEquals(PlayerState.currentSongs.get(0).getNameSong(), text(small, R.id.status_bar_track_name));
        assertEquals(PlayerState.currentSongs.get(0).getNameArtist(), text(small, R.id.status_bar_artist_name));

        // Each click fires the button's pending intent, and idle lets the service handle it;
        // pausing shows the play icon in the new notification.
        click(small, R.id.status_bar_play);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_notifi_play, icon(notificationView(false), R.id.status_bar_play));
        click(small, R.id.status_bar_play);
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        click(small, R.id.status_bar_next);
        assertEquals(1, PlayerState.currentIndex);
        // The big layout carries the same track name after next, and its prev goes back to index
        // 0.
        View big = notificationView(true);
        assertEquals(PlayerState.currentSongs.get(1).getNameSong(), text(big, R.id.status_bar_track_name));
        click(big, R.id.status_bar_prev);
        assertEquals(0, PlayerState.currentIndex);
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        // a click on it opens the player, also through clickNotificationAction
        small.performClick();
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The action is a broadcast, and the activity is started from outside any activity, so the
        // intent carries FLAG_ACTIVITY_NEW_TASK.
        PlayerState.sendBroadcastAction(app, PlayerState.clickNotificationAction);
        idle();
        Intent opened = TestSupport.nextStarted();
        assertEquals(PlaylistMusicPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Collapse takes the service out of the foreground, removes the notification and pauses.
        click(big, R.id.status_bar_collapse);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void callsAndUnpluggingPauseAndTheCallsEndResumes() {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // Ringing and off-hook both pause; each return to idle resumes.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(PlayerService.mediaPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertTrue(PlayerService.mediaPlayer.isPlaying());

        // A headset plug broadcast with state 0 means unplugged, and it pauses.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void theCallsEndResumesOnlyWhatTheCallPaused() {
        // Sent while the track plays, playAction pauses it, so the call finds nothing playing.
        PlayerState.sendBroadcastAction(app, PlayerState.playAction);
        idle();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        // The call's end leaves the player paused, because the call did not pause it.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    /** The last foreground notification's small or big layout, inflated. */
    private View notificationView(boolean big) {
        // Reads the notification the service last passed to startForeground.
        Notification n = shadowOf(service).getLastForegroundNotification();
        // RemoteViews.apply inflates the layout into real views whose buttons can be clicked.
        return (big ? n.bigContentView : n.contentView).apply(app, new FrameLayout(app));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
