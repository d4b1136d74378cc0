/*
 * Drives the player screen and the PlayerService it asks for under Robolectric. Each test opens
 * PlaylistMusicPlayerActivity on a song of the sample library and runs the service it asked for by
 * hand. It then taps views and moves the main looper's clock forward, and checks the static
 * PlayerState fields, the shadowed MediaPlayer and the labels and icons on screen. The helpers all
 * read the player field, so a screen must be built before click, text, icon or assertPlaying. Time
 * passes only through idleFor, except in waitOutFlip, which also sleeps on the wall clock.
 */
package jp.lorbedex.imusic.myscreens;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.TestSupport;
import jp.lorbedex.imusic.adapter.NowPlayingAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.fragment.AlbumFragment;
import jp.lorbedex.imusic.fragment.NowPlayingFragment;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.services.PlayerService;
import jp.lorbedex.imusic.stubs.MediaStoreProvider;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player screen with the PlayerService it starts: playback, its buttons and bars, what a track's
 * end picks, and the list of all songs behind the album button.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set again whenever a test opens or recreates the screen; the view helpers all look up their
     * views in it.
     */
    private PlaylistMusicPlayerActivity player;

    @Before
    public void setUp() throws Exception {
        // Each test starts from the sample library. mediaPlayer is static and would otherwise keep
        // a player from an earlier test.
        TestSupport.loadSampleLibrary();
        PlayerService.mediaPlayer = null;
    }

    @Test
    public void tappedSongPlaysWithItsNameCountAndProgress() throws Exception {
        MainMusicPlayerActivity main = TestSupport.startApp();
        ExpandableStickyListHeadersListView list = main.findViewById(R.id.lv_listsong_frg);
        // The songs load off the main thread, so the list has no adapter until they arrive.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Tapping position 2 starts the player activity; TestSupport.nextStarted hands that intent
        // to the screen built here.
        list.getWrappedList().performItemClick(null, 2, 2);
        player = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class, TestSupport.nextStarted()).setup().get();
        startRequestedService();
        assertPlaying(2);
        assertEquals(PlayerState.currentSongs.get(2).getNameArtist(), text(R.id.txt_playlist_name_artists));

        // Copper Rain, 242 s: after 10 s the bar is at 4 %
        idleFor(10000);
        // Labels read minutes and two-digit seconds, so 242 s shows as 4:02; 10 of 242 s is 4.13
        // %, which the bar shows as 4.
        assertEquals("0:10", text(R.id.txt_songCurrentDurationLabel));
        assertEquals("4:02", text(R.id.txt_songTotalDurationLabel));
        assertEquals(4, ((SeekBar) player.findViewById(R.id.songProgressBar)).getProgress());
    }

    @Test
    public void buttonsPauseResumeAndMoveThroughTheListWrappingAround() {
        // Index 11 is the last of the 12 songs, so next wraps to 0 and previous from 0 goes back
        // to 11.
        openPlayer(11);
        // The first tap pauses and shows the play icon; the second resumes the same track and
        // shows pause again.
        click(R.id.btnPlay);
        assertFalse(PlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_playlist_song_selector, icon(R.id.btnPlay));
        click(R.id.btnPlay);
        assertPlaying(11);
        assertEquals(R.drawable.pause_playlist_song_selector, icon(R.id.btnPlay));

        click(R.id.btnNext);
        assertPlaying(0);
        click(R.id.btnPrevious);
        assertPlaying(11);
        click(R.id.btnPrevious);
        assertPlaying(10);
        click(R.id.btnNext);
        assertPlaying(11);

        // the player opened again: its play button pauses before the start reaches the service
        player = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup().get();
        click(R.id.btnPlay);
        // The static mediaPlayer is still the earlier service's player, and this tap pauses it.
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void playOnAPlayerInAnIllegalStateGetsANewOneThatPlaysTheNextTrack() {
        openPlayer(0);
        // a player in a state where the device refuses isPlaying (here: released)
        shadowOf(PlayerService.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        PlayerService.mediaPlayer.release();
        // The play tap meets the refused isPlaying; the next tap must still play, on a player
        // whose data source is the next song.
        click(R.id.btnPlay);
        click(R.id.btnNext);
        assertPlaying(1);
    }

    @Test
    public void repeatAndShuffleTurnOnAndOffAndExcludeEachOther() {
        openPlayer(0);
        click(R.id.txt_playlist_repeat);
        assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
        assertTrue(PlayerState.repeatEnabled);
        assertEquals(R.drawable.repeat_active, icon(R.id.txt_playlist_repeat));

        // Turning shuffle on turns repeat off and resets its icon; the next repeat tap does the
        // same to shuffle.
        click(R.id.txt_shuffe_from_playlistt);
        assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
        assertTrue(PlayerState.shuffleEnabled);
        assertFalse(PlayerState.repeatEnabled);
        assertEquals(R.drawable.next_song_active, icon(R.id.txt_shuffe_from_playlistt));
        assertEquals(R.drawable.repeat, icon(R.id.txt_playlist_repeat));

        click(R.id.txt_playlist_repeat);
        assertTrue(PlayerState.repeatEnabled);
        assertFalse(PlayerState.shuffleEnabled);
        assertEquals(R.drawable.next_song, icon(R.id.txt_shuffe_from_playlistt));

        click(R.id.txt_playlist_repeat);
        assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerState.repeatEnabled);
        assertEquals(R.drawable.repeat, icon(R.id.txt_playlist_repeat));
        // The last repeat tap left shuffle off, so the first tap here turns it on and the second
        // turns it off, giving the OFF toast.
        click(R.id.txt_shuffe_from_playlistt);
        click(R.id.txt_shuffe_from_playlistt);
        assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerState.shuffleEnabled);
        assertEquals(R.drawable.next_song, icon(R.id.txt_shuffe_from_playlistt));
    }

    @Test
    public void trackEndPlaysTheNextTheSameOrARandomOne() {
        // From the last track a natural end wraps to the first, and from there moves on by one.
        openPlayer(11);
        finishTrack();
        assertPlaying(0);
        finishTrack();
        assertPlaying(1);

        // With repeat on, the track that ends, index 1, plays again.
        click(R.id.txt_playlist_repeat);
        finishTrack();
        assertPlaying(1);

        // shuffle: some pick within ten is neither the same nor the next track
        click(R.id.txt_shuffe_from_playlistt);
        // A random pick may by chance be the same or the next index, so the test takes ten tries
        // and needs only one that is neither.
        boolean jumped = false;
        for (int i = 0; i < 10; i++) {
            int before = PlayerState.currentIndex;
            finishTrack();
            assertPlaying(PlayerState.currentIndex);
            // The next index wraps from 11 to 0 across the 12 songs.
            jumped |= PlayerState.currentIndex != before && PlayerState.currentIndex != (before + 1) % 12;
        }
        assertTrue(jumped);
    }

    @Test
    public void seekBarSeeksAndVolumeBarFollowsTheMusicStream() {
        openPlayer(0); // Amber Window, 201 s
        SeekBar seek = player.findViewById(R.id.songProgressBar);
        // The listener is called by hand around setProgress, so the screen sees a touch that
        // starts and ends, as a drag would.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(50);
        drag.onStopTrackingTouch(seek);
        idleFor(0);
        // whole seconds: 50 % of 201 s is 100 s
        assertEquals(100000, PlayerService.mediaPlayer.getCurrentPosition());
        // 100 ms later the label still reads 1:40, and the bar shows 49: 100 s of 201 s is just
        // under 50 %.
        idleFor(100);
        assertEquals("1:40", text(R.id.txt_songCurrentDurationLabel));
        assertEquals(49, seek.getProgress());

        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar volume = player.findViewById(R.id.skb_layout_slideup_brightness);
        // The volume bar runs from 0 to the music stream's maximum and starts at its current
        // volume.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // Moving the bar sets the stream volume.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A volume change from elsewhere, followed by the VOLUME_CHANGED broadcast, moves the bar
        // to match.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        idleFor(0);
        assertEquals(9, volume.getProgress());
    }

    @Test
    public void albumButtonListsAllSongsWhereATapPlaysAndDoneOrBackReturn() throws Exception {
        openPlayer(0);
        // Album button taps come within 400 ms of the screen opening, so the test waits that out
        // first.
        waitOutFlip();
        click(R.id.img_album_playlist);
        assertTrue(shown() instanceof AlbumFragment);
        assertEquals(View.VISIBLE, player.findViewById(R.id.txt_done_in_playlist).getVisibility());
        ListView list = player.findViewById(R.id.lv_music_fragment);
        // The test waits until the list holds a NowPlayingAdapter, with one row for each of the 12
        // songs.
        TestSupport.waitUntil(() -> list.getAdapter() instanceof NowPlayingAdapter);
        assertEquals(12, list.getCount());

        // Index 0 plays now, so its row carries the play icon.
        assertEquals(android.R.drawable.ic_media_play, rowIcon(list, 0));
        list.performItemClick(null, 1, 1);
        startRequestedService();
        assertPlaying(1);
        // the rows show which song plays now
        assertEquals(android.R.drawable.ic_media_play, rowIcon(list, 1));
        // 0 is what rowIcon gives for a row with no drawable.
        assertEquals(0, rowIcon(list, 0));

        // Each toggle between the two fragments waits out the tap guard again.
        waitOutFlip();
        click(R.id.txt_done_in_playlist);
        assertTrue(shown() instanceof NowPlayingFragment);
        waitOutFlip();
        click(R.id.img_album_playlist);
        waitOutFlip();
        // Back from the album list returns to NowPlayingFragment, hides done and keeps the screen
        // open.
        click(R.id.img_back_playlist);
        assertTrue(shown() instanceof NowPlayingFragment);
        assertEquals(View.GONE, player.findViewById(R.id.txt_done_in_playlist).getVisibility());
        assertFalse(player.isFinishing());

        // back on the player itself leaves it for the main screen
        click(R.id.img_back_playlist);
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerWithNothingToPlayEndsItsLoadingAndFollowsTheNextSong() throws Exception {
        // a media store with no songs, and no song chosen
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        player = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup().get();
        // Building the screen registers a receiver for updateDiskAction, even with nothing to
        // play.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(PlayerState.updateDiskAction)));
        waitOutFlip();
        click(R.id.img_album_playlist);
        // Once the empty query ends, the empty text shows and the loading bar hides.
        TestSupport.waitUntil(() -> player.findViewById(R.id.txt_empty_list_song_now_playing).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.prg_load_song_now_playing).getVisibility());
    }

    @Test
    public void recreatedPlayerTurnsItsDiskAndKeepsTheAlbumToggleInStep() throws Exception {
        // currentSongs is set, but no service is run, so only the screen's own state is tested.
        PlayerState.currentSongs = MediaQuery.getAllSongs(app);
        ActivityController<PlaylistMusicPlayerActivity> screen = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        player = screen.recreate().get();
        // the disk that the system brings back turns, and its equalizer button opens the effects
        assertNotNull(player.findViewById(R.id.imv_disk).getAnimation());
        click(R.id.img_equalizer);
        assertEquals(MusicEffects.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        waitOutFlip();
        click(R.id.img_album_playlist);
        // The album fragment opened before recreate must come back with done shown and the album
        // button hidden.
        player = screen.recreate().get();
        assertTrue(shown() instanceof AlbumFragment);
        assertEquals(View.VISIBLE, player.findViewById(R.id.txt_done_in_playlist).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.img_album_playlist).getVisibility());
        waitOutFlip();
        click(R.id.txt_done_in_playlist);
        assertTrue(shown() instanceof NowPlayingFragment);
    }

    /** Opens the player on a song of the whole library, as a tap in a list does. */
    private void openPlayer(int index) {
        // The fields are static and outlive any screen, so they are set before the build;
        // startRequestedService then runs the start the build asked for.
        PlayerState.currentSongs = MediaQuery.getAllSongs(app);
        PlayerState.currentIndex = index;
        player = Robolectric.buildActivity(PlaylistMusicPlayerActivity.class).setup().get();
        startRequestedService();
    }

    /** Runs the service the app asked for, as Android does (it reads the player's views). */
    private void startRequestedService() {
        // Takes the first queued start request off the queue, so each call runs the next one.
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1; idleFor(0) then runs the tasks the
        // service posted.
        Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
        idleFor(0);
    }

    private void assertPlaying(int index) {
        // Checks the index, the one-based count label (index 11 reads "12 Of 12"), the title, the
        // static player's data source and that it plays; the 12 assumes the sample library.
        SongsMusic song = PlayerState.currentSongs.get(index);
        assertEquals(index, PlayerState.currentIndex);
        assertEquals((index + 1) + " Of 12", text(R.id.txt_number_song_playlist));
        assertEquals(song.getNameSong(), text(R.id.txt_playlist_name_songs));
        assertEquals(DataSource.toDataSource(song.getSongpath()), shadowOf(PlayerService.mediaPlayer).getDataSource());
        assertTrue(PlayerService.mediaPlayer.isPlaying());
    }

    private void finishTrack() {
        MediaPlayer mp = PlayerService.mediaPlayer;
        // Moves the clock by the time left in the track, so the shadow player reaches its end and
        // the end-of-track handling runs.
        idleFor(mp.getDuration() - mp.getCurrentPosition());
    }

    /** Taps within 400 ms of the last flip are ignored, by the wall clock (not Robolectric's). */
    private void waitOutFlip() throws InterruptedException {
        Thread.sleep(410);
        // Then runs 500 ms of looper time, so tasks posted meanwhile run.
        idleFor(500);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // idleFor(0) runs what the click posted, without moving the clock.
        idleFor(0);
    }

    private void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the resource id that the ImageView's drawable was created from.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int rowIcon(ListView list, int position) {
        // getChildAt counts visible rows, so position matches the adapter only while the list is
        // at its top; no drawable gives 0.
        ImageView cover = list.getChildAt(position).findViewById(R.id.img_playsong_frg);
        return cover.getDrawable() == null ? 0 : shadowOf(cover.getDrawable()).getCreatedFromResId();
    }

    private Fragment shown() {
        return player.getFragmentManager().findFragmentById(R.id.fr_layout_content_now_playing);
    }
}
