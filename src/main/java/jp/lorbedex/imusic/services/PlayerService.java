/*
 * Plays the song list kept in PlayerState's static fields through one static MediaPlayer, mirrors
 * it onto the player screen's widgets, which it reaches through PlaylistMusicPlayerActivity's
 * static fields held as weak references, and shows a notification with play, next, previous and
 * close controls. onCreate binds those widgets, builds the player and its equalizer, virtualizer
 * and bass boost, and registers receivers for headset, volume, call state and control actions;
 * onStartCommand rebinds the widgets and starts the current track unless PlayerState.isPlaying is
 * set. playTrack prepares asynchronously, onPrepared starts playback and progress updates, and
 * onCompletion chooses the next index by repeat, shuffle or wrap-around.
 */
package jp.lorbedex.imusic.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Random;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.custom.TextviewIos;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.myscreens.PlaylistMusicPlayerActivity;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.util.TimeUtil;
import jp.lorbedex.imusic.util.ToastUtil;

public class PlayerService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so PhoneCallListener reads it directly; initPlayer creates it on each service
     * creation and togglePlayPause's recovery path can replace it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * showNotification rebuilds both layouts for every track, and togglePlayPause edits them in
     * place to swap the play and pause icons before reposting.
     */
    static RemoteViews smallNotificationView;
    static RemoteViews bigNotificationView;
    public static NotificationManager notificationManager;
    /**
     * A no-argument Handler binds to the looper of the thread that initializes this class;
     * progressRunnable is posted to it and removed from it around track changes and seek-bar
     * drags.
     */
    static Handler handler = new Handler();
    /**
     * notification is used on SDK 16 and later and notificationBuilder below that; togglePlayPause
     * reposts whichever one the running SDK uses.
     */
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    /**
     * Built with this service and queued by startProgressUpdates; playTrack, onDestroy and both
     * seek-bar touch callbacks remove it from handler.
     */
    public Runnable progressRunnable = new ProgressUpdater(this);
    AudioManager audioManager;
    /**
     * Weak references to the activity's widgets, refreshed by initViews on every create and every
     * start command.
     */
    WeakReference<TextviewIos> currentTimeLabel;
    WeakReference<TextviewIos> totalTimeLabel;
    private WeakReference<TextviewIos> artistView;
    private WeakReference<TextviewIos> trackNameView;
    private WeakReference<TextviewIos> positionView;
    WeakReference<SeekBar> seekBar;
    WeakReference<SeekBar> volumeBar;
    private WeakReference<ImageButton> prevButton;
    WeakReference<ImageButton> playButton;
    private WeakReference<ImageButton> nextButton;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set by PhoneCallListener only when it pauses playing audio for a call, and cleared when it
     * resumes.
     */
    boolean pausedByCall = false;
    int stateFlag = 1;
    private static PlayerService instance;

    /**
     * Both receivers are created with this service during field initialization, registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver headsetReceiver = new HeadsetPlugReceiver(PlayerService.this);

    private BroadcastReceiver volumeReceiver = new VolumeChangedReceiver(PlayerService.this);

    /**
     * Builds fresh small and big notification views for the given song, wires their buttons to
     * broadcasts of PlayerState actions that actionReceiver listens for, and posts the result with
     * id 10000, through startForeground on SDK 16 and later or through notificationManager on
     * older versions. It also sets PlayerState.isPlaying, and it shows the pause icon because
     * playTrack calls it as a track starts.
     */
    private void showNotification(Context context, String songName, String artist) {
        smallNotificationView = new RemoteViews(getPackageName(), R.layout.notification_music_bar);
        bigNotificationView = new RemoteViews(getPackageName(), R.layout.notification_music_bar_big);
        PlayerState.isPlaying = true;
        smallNotificationView.setImageViewBitmap(R.id.status_bar_icon, loadAlbumArt(context));
        bigNotificationView.setImageViewBitmap(R.id.status_bar_album_art, loadAlbumArt(context));

        Intent intent = new Intent(context, PlaylistMusicPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // All five PendingIntents use request code 100; the broadcast ones stay separate because
        // their intent actions differ, and the activity one differs by being an activity intent.
        PendingIntent openIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent previousIntent = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.previousAction), 0);
        PendingIntent playIntent = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.playAction), 0);
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.nextAction), 0);
        PendingIntent closeIntent = PendingIntent.getBroadcast(context, 100, new Intent(PlayerState.closeNotificationAction), 0);

        smallNotificationView.setOnClickPendingIntent(R.id.layout_notification, openIntent);
        bigNotificationView.setOnClickPendingIntent(R.id.layout_notification, openIntent);

        smallNotificationView.setOnClickPendingIntent(R.id.status_bar_play, playIntent);
        bigNotificationView.setOnClickPendingIntent(R.id.status_bar_play, playIntent);

        smallNotificationView.setOnClickPendingIntent(R.id.status_bar_next, nextIntent);
        bigNotificationView.setOnClickPendingIntent(R.id.status_bar_next, nextIntent);

        // Only the big layout gets a handler for the previous button.
        bigNotificationView.setOnClickPendingIntent(R.id.status_bar_prev, previousIntent);

        smallNotificationView.setOnClickPendingIntent(R.id.status_bar_collapse, closeIntent);
        bigNotificationView.setOnClickPendingIntent(R.id.status_bar_collapse, closeIntent);

        // togglePlayPause swaps this icon to the play image when it pauses.
        smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
        bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);


        smallNotificationView.setTextViewText(R.id.status_bar_track_name, songName);
        bigNotificationView.setTextViewText(R.id.status_bar_track_name, songName);

        smallNotificationView.setTextViewText(R.id.status_bar_artist_name, artist);
        bigNotificationView.setTextViewText(R.id.status_bar_artist_name, artist);

        // ICE_CREAM_SANDWICH_MR1 is API 15, so this branch covers API 16 and up, where
        // bigContentView exists; assigning FLAG_AUTO_CANCEL replaces every other flag rather than
        // adding one.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            notification = new Notification.Builder(context).build();
            notification.contentView = smallNotificationView;
            notification.bigContentView = bigNotificationView;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.icon = R.drawable.ic_notify;
            startForeground(10000, notification);
        } else {

            // Older versions get only the small layout, posted as an ordinary notification instead
            // of a foreground one.
            notificationBuilder = new NotificationCompat.Builder(context)
                    .setTicker("iMusic")
                    .setAutoCancel(true)
                    .setContent(smallNotificationView);
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(10000, notificationBuilder.build());
        }
    }

    /**
     * Copies the player screen's widgets from PlaylistMusicPlayerActivity's static fields into
     * weak references, makes this service the listener for the progress bar and the three
     * transport buttons, and ties the volume bar to the music stream. Any exception, such as one
     * from a widget field that is still null, stops the binding at that step and is swallowed, so
     * the references after it keep their earlier values.
     */
    private void initViews() {
        try {
            // find the components
            currentTimeLabel = new WeakReference<TextviewIos>(PlaylistMusicPlayerActivity.currentTimeLabel);
            totalTimeLabel = new WeakReference<TextviewIos>(PlaylistMusicPlayerActivity.totalTimeLabel);
            artistView = new WeakReference<TextviewIos>(PlaylistMusicPlayerActivity.artistLabel);
            trackNameView = new WeakReference<TextviewIos>(PlaylistMusicPlayerActivity.songNameLabel);
            positionView = new WeakReference<TextviewIos>(PlaylistMusicPlayerActivity.songCountLabel);
            seekBar = new WeakReference<SeekBar>(PlaylistMusicPlayerActivity.progressBar);
            seekBar.get().setOnSeekBarChangeListener(this);

            volumeBar = new WeakReference<SeekBar>(PlaylistMusicPlayerActivity.brightnessBar);

            prevButton = new WeakReference<ImageButton>(PlaylistMusicPlayerActivity.previousButton);
            playButton = new WeakReference<ImageButton>(PlaylistMusicPlayerActivity.playButton);
            nextButton = new WeakReference<ImageButton>(PlaylistMusicPlayerActivity.nextButton);

            // add click listeners to the buttons
            prevButton.get().setOnClickListener(this);
            playButton.get().setOnClickListener(this);
            nextButton.get().setOnClickListener(this);

            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // The bar's range is the music stream's own volume steps, so each progress value is
            // one stream volume index.
            volumeBar.get().setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.get().setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            volumeBar.get().setOnSeekBarChangeListener(new VolumeBarListener(PlayerService.this));
        } catch (Exception ex) {
            //ignore any error
        }
    }

    final void pauseSafely() {

            pause();

    }

    /**
     * Unlike togglePlayPause, this changes neither the play button nor the notification icons;
     * PhoneCallListener calls it only after seeing isPlaying true.
     */
    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void launchPlayerActivity(Context context) {
        // Marks playback active, so a later onStartCommand does not restart the current track.
        PlayerState.isPlaying = true;
        Intent newInent = new Intent(context, PlaylistMusicPlayerActivity.class);
        // A service has no task of its own for the activity to join.
        newInent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newInent);
        // startActivity returns before the new screen is created, so the icon is set on the button
        // bound by the last initViews.
        if (mediaPlayer.isPlaying()) {
            playButton.get().setImageResource(R.drawable.pause_playlist_song_selector);
        } else {
            playButton.get().setImageResource(R.drawable.play_playlist_song_selector);
        }
    }

    /**
     * Switches the player to songPath: resets the seek bar to 0 of 100, shows the title and
     * artist, starts an asynchronous prepare that ends in onPrepared, broadcasts the disk and list
     * update actions, rebuilds the notification and shows the position. A data-source failure is
     * printed, and toasted for IOException, but the later screen and notification updates still
     * run.
     */
    public void playTrack(String songPath, String songName, String nameArtist) {
        //stop old updater
        handler.removeCallbacks(progressRunnable);

        // reset returns the player to the idle state, the only state in which setDataSource is
        // allowed.
        mediaPlayer.reset();
        try {
            seekBar.get().setProgress(0);
            seekBar.get().setMax(100);
            Log.e("next", songPath + ":" + nameArtist + ":" + songName);
            Log.e("Notif", "yes7");

            //set player info
            playButton.get().setImageResource(R.drawable.pause_playlist_song_selector);

            trackNameView.get().setText(songName);

            artistView.get().setText(nameArtist);


            try {

                mediaPlayer.setDataSource(songPath);
                // prepareAsync returns at once; playback begins in onPrepared, not here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (IOException e) {
                ToastUtil.showToast(getApplicationContext(), "mp3 not found");
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e2) {
                e2.printStackTrace();
            }

            // Tells receivers of these two PlayerState actions that the track has changed.
            PlayerState.sendBroadcastAction(this, PlayerState.updateDiskAction);
            PlayerState.sendBroadcastAction(this, PlayerState.updateListAction);

            showNotification(getApplicationContext(), songName, nameArtist);
            // The index is zero-based while the label is one-based: index 2 in a list of 10 songs
            // shows "3 Of 10".
            positionView.get().setText((PlayerState.currentIndex + 1) + " Of " + PlayerState.currentSongs.size());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Always decodes the bundled album_picture resource, whatever the track; any failure,
     * including an Error such as OutOfMemoryError, is swallowed and null is returned.
     */
    public Bitmap loadAlbumArt(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap songPic = null;
        try {
            songPic = BitmapFactory.decodeResource(context.getResources(), R.drawable.album_picture, options);//this is my noAlbum Picture..
        } catch (Error e) {
        } catch (Exception e) {
        }//some error..
        return songPic;
    }

    /**
     * Starts playback and queues progress ticks only if the player is not already playing;
     * PhoneCallListener calls it when a call ends, and it leaves the button and notification icons
     * as they were.
     */
    public void resume() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startProgressUpdates();
        }
    }


    /**
     * Queues one run of progressRunnable on handler 100 ms from now.
     */
    public void startProgressUpdates() {
        handler.postDelayed(progressRunnable, 100);
    }

    /**
     * Creates the shared player with this service as every listener, then attaches an equalizer,
     * virtualizer and bass boost at priority 0 to its audio session and stores them in
     * PlayerState. The effects are enabled and loaded from AppPreferences only when
     * getEqualizerOn() returns "1"; otherwise they are left as created.
     */
    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // set the listeners
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        // set the audio stream type
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        PlayerState.equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        PlayerState.virtualizer = new Virtualizer(0, mediaPlayer.getAudioSessionId());
        PlayerState.bassBoost = new BassBoost(0, mediaPlayer.getAudioSessionId());
        try {
            // Checked for null first, so a missing preference leaves the effects untouched instead
            // of throwing.
            if (AppPreferences.getEqualizerOn() != null && AppPreferences.getEqualizerOn().equals("1")) {
                PlayerState.equalizer.setEnabled(true);
                PlayerState.bassBoost.setEnabled(true);
                PlayerState.virtualizer.setEnabled(true);

                applyEqualizer();
                // Strengths are stored as strings; a non-numeric value throws
                // NumberFormatException, a subclass of IllegalArgumentException, so it is caught
                // below and the remaining settings are skipped.
                PlayerState.bassBoost.setStrength((short) Integer.parseInt(AppPreferences.getBassBoostProgress()));
                PlayerState.virtualizer.setStrength((short) Integer.parseInt(AppPreferences.getVirtualizeProgress()));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (UnsupportedOperationException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Turning repeat on turns shuffle off.
     */
    public void toggleRepeat() {
        Log.v("btnRepeat", "btnRepeat");
        if (PlayerState.repeatEnabled) {
            PlayerState.repeatEnabled = false;
            ToastUtil.showToast(PlayerService.this.getApplicationContext(), "Repeat is OFF");

        } else {
            // onCompletion checks repeat before shuffle, so repeat would take precedence even if
            // both flags were set.
            PlayerState.repeatEnabled = true;
            ToastUtil.showToast(PlayerService.this.getApplicationContext(), "Repeat is ON");

            PlayerState.shuffleEnabled = false;

        }
    }

    /**
     * Flips between playing and paused, sets the screen's play button and both notification
     * layouts to show the opposite action, then posts the notification again, since edits to
     * RemoteViews appear only when it is reposted. Failures other than IllegalStateException, such
     * as a layout not yet built by showNotification, are swallowed.
     */
    public void togglePlayPause() {

        Log.v("btnPlay", "btnPlay");
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.get().setImageResource(R.drawable.play_playlist_song_selector);
                    smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_play);
                    Log.d("Player Service", "Pause");
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        startForeground(500, notification);
                    } else {
                        notificationManager.notify(10000, notificationBuilder.build());
                    }
                } else {
                    if (mediaPlayer != null) {
                        playButton.get().setImageResource(R.drawable.pause_playlist_song_selector);
                        smallNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                        bigNotificationView.setImageViewResource(R.id.status_bar_play, R.drawable.ic_notifi_pause);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            startForeground(500, notification);
                        } else {
                            notificationManager.notify(10000, notificationBuilder.build());
                        }
                        mediaPlayer.start();
                        Log.d("Player Service", "Play");
                    }
                }
            } catch (IllegalStateException e2) {
                // On an illegal player state a new player replaces the old one, which is released;
                // the audio effects are not attached again.
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                // set the listeners
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnInfoListener(this);
                // set the audio stream type
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                e2.printStackTrace();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Flips PlayerState.shuffleEnabled and toasts the new state.
     */
    public void toggleShuffle() {
        Log.v("btnShuffle", "btnShuffle");
        if (PlayerState.shuffleEnabled) {
            PlayerState.shuffleEnabled = false;
            ToastUtil.showToast(PlayerService.this.getApplicationContext(), "Shuffle is OFF");

        } else {
            PlayerState.shuffleEnabled = true;
            ToastUtil.showToast(PlayerService.this.getApplicationContext(), "Shuffle is ON");

            // Turning shuffle on turns repeat off, the reverse of toggleRepeat.
            PlayerState.repeatEnabled = false;
        }
    }

    public void closeNotification() {
        // On SDK 16 and later the notification belongs to startForeground, so stopForeground
        // removes it; only the older path posted it through notificationManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            stopForeground(true);
        } else {
            notificationManager.cancel(10000);
        }
        Log.e("Close", "Pause");
        // The player is paused, not released, so it keeps its position; PlayerState.isPlaying is
        // left unchanged.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * Returns a uniform value from min to max inclusive: for min 0 and max 4, nextInt(5) gives 0
     * to 4. When max is below min, as for an empty song list, the bound is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    private int getRandomIndex(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Moves PlayerState.currentIndex to a random song when shuffle is on, or else to the next
     * song, wrapping from the last one to index 0, and plays it; the repeat flag is not consulted.
     * With 5 songs at index 4, the next index is 0.
     */
    public void playNext() {
        Log.v("btnNext", "btnNext");
        if (PlayerState.shuffleEnabled) {
            PlayerState.currentIndex = getRandomIndex(0, PlayerState.currentSongs.size() - 1);
            playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                    , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                    PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
        } else {
            if (PlayerState.currentIndex < PlayerState.currentSongs.size() - 1) {
                PlayerState.currentIndex = PlayerState.currentIndex + 1;
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            } else {
                PlayerState.currentIndex = 0;
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            }

        }

    }

    /**
     * Steps back in the same way, wrapping from index 0 to the last song, so index 0 of 5 becomes
     * 4; shuffle picks a random index, which may be the current one.
     */
    public void playPrevious() {
        Log.d("btnPrevious", "btnPrevious");
        if (PlayerState.shuffleEnabled) {
            PlayerState.currentIndex = getRandomIndex(0, PlayerState.currentSongs.size() - 1);
            playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                    , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                    PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
        } else {
            if (PlayerState.currentIndex > 0) {
                PlayerState.currentIndex = PlayerState.currentIndex - 1;
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            } else {
                PlayerState.currentIndex = PlayerState.currentSongs.size() - 1;
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            }

        }

    }

    /**
     * Sets each band from preference "row_<band>", default "0", added to the lowest level from
     * getBandLevelRange(): with a range starting at -1500 millibels, a stored 1500 gives level 0
     * and a stored 0 gives -1500. A non-numeric value throws NumberFormatException, caught as
     * IllegalArgumentException, and stops the loop.
     */
    public void applyEqualizer() {
        try {
            short numberOfBands = PlayerState.equalizer.getNumberOfBands();
            for (short i = 0; i < numberOfBands; i++) {
                // stored levels are offsets from the lowest band level
                PlayerState.equalizer.setBandLevel(i, (short) (Integer.parseInt(AppPreferences.preferences.getString("row_" + i, "0")) + PlayerState.equalizer.getBandLevelRange()[0]));
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (UnsupportedOperationException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns null, so the service can be started but not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    /**
     * The screen's buttons send the same broadcasts as the notification's buttons instead of
     * calling the playback methods, so both routes go through actionReceiver.
     */
    @Override
    public void onClick(View v) {
        if (v == playButton.get()) {
            PlayerState.sendBroadcastAction(this, PlayerState.playAction);
        } else if (v == prevButton.get()) {
            PlayerState.sendBroadcastAction(this, PlayerState.previousAction);
        } else if (v == nextButton.get()) {
            PlayerState.sendBroadcastAction(this, PlayerState.nextAction);
        }
    }

    /**
     * Chooses what plays when a track ends: repeat replays the same index, shuffle picks a random
     * index that may be the same one, and otherwise the index advances, wrapping to 0 after the
     * last song. With 3 songs at index 2 and both modes off, the index becomes 0. Any exception,
     * such as one from an empty list, is printed and nothing further plays.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.v("K\u1ebft th\u00fac 1 b\u00e0i", "Chuy\u1ec3n b\u00e0i k\u1ebft ti\u1ebfp");
        try {
            if (PlayerState.repeatEnabled) {
                Log.v("Status finish song", "Repeat is true");
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            } else if (PlayerState.shuffleEnabled) {
                Log.v("Status finish song", "Shuffle is true");
                PlayerState.currentIndex = getRandomIndex(0, PlayerState.currentSongs.size() - 1);
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            } else {
                String songPath;
                String songName;
                String artistName;
                if (PlayerState.currentIndex < (PlayerState.currentSongs.size() - 1)) {
                    PlayerState.currentIndex = PlayerState.currentIndex + 1;
                    songPath = PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath();
                    songName = PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong();
                    artistName = PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist();
                } else { // go to beginning of playlist
                    songPath = PlayerState.currentSongs.get(0).getSongpath();
                    songName = PlayerState.currentSongs.get(0).getNameSong();
                    artistName = PlayerState.currentSongs.get(0).getNameArtist();
                    PlayerState.currentIndex = 0;
                }
                playTrack(songPath, songName, artistName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initViews runs again in onStartCommand, so widgets that were not yet available here can be
     * bound when the service is started.
     */
    @Override
    public void onCreate() {
        // Initialize the variables.
        initViews();
        initPlayer();
        new AppPreferences(this);
        instance = PlayerService.this;
        // registering the headset receiver
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        // register the play pause broadcasts
        IntentFilter filter = new IntentFilter();
        // All seven control actions go to actionReceiver; the notification and onClick in this
        // class broadcast four of them.
        filter.addAction(PlayerState.closeNotificationAction);
        filter.addAction(PlayerState.previousAction);
        filter.addAction(PlayerState.playAction);
        filter.addAction(PlayerState.nextAction);
        filter.addAction(PlayerState.shuffleAction);
        filter.addAction(PlayerState.repeatAction);
        filter.addAction(PlayerState.clickNotificationAction);

        registerReceiver(actionReceiver, filter);

        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneCallListener(PlayerService.this);
        // The call listener and volume receiver are registered once, for the service's life.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The platform's volume change broadcast has no public constant, so its action is given as
        // a literal string.
        registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        super.onCreate();


    }

    /**
     * Undoes what onCreate registered and releases the player and its effects.
     */
    @Override
    public void onDestroy() {
        // Progress ticks are removed first so that none runs after the player is released.
        handler.removeCallbacks(progressRunnable);
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(actionReceiver);
        unregisterReceiver(volumeReceiver);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        PlayerState.equalizer.release();
        PlayerState.virtualizer.release();
        PlayerState.bassBoost.release();
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Although declared after the methods, it is set along with the other field initializers
     * during construction, before onCreate registers it.
     */
    public BroadcastReceiver actionReceiver = new ActionReceiver(this);

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which moves on to another track.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    /**
     * Reached once prepareAsync from playTrack finishes; start must wait for this because starting
     * an unprepared player is illegal.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Start playback
        mediaPlayer.start();
        startProgressUpdates();
    }

    /**
     * Dragging does not seek; the position is applied once, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    /**
     * Rebinds the widgets on every start request, then plays the current PlayerState track only
     * while PlayerState.isPlaying is false; showNotification and launchPlayerActivity set it true,
     * so a start during playback only rebinds. START_STICKY_COMPATIBILITY lets the system recreate
     * the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        initViews();
        try {
            if (!PlayerState.isPlaying) {
                playTrack(PlayerState.currentSongs.get(PlayerState.currentIndex).getSongpath()
                        , PlayerState.currentSongs.get(PlayerState.currentIndex).getNameSong(),
                        PlayerState.currentSongs.get(PlayerState.currentIndex).getNameArtist());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart(intent, startId);
        return Service.START_STICKY_COMPATIBILITY;
    }

    /**
     * Progress ticks stop for the whole drag, so none runs while the user moves the thumb.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Seeks to the position TimeUtil.calcSeekPosition derives from the bar's progress and the
     * track duration, then restarts ticks; ticks are removed again because resume may have queued
     * one since the drag began.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        int duration = mediaPlayer.getDuration();
        int seekPos = TimeUtil.calcSeekPosition(seekBar.getProgress(), duration);
        mediaPlayer.seekTo(seekPos);
        startProgressUpdates();
    }
}
