/*
 * Hosts the now-playing screen: a content frame that flips between NowPlayingFragment and
 * AlbumFragment, plus track labels, a progress slider and transport buttons. Button presses are
 * sent out as PlayerState broadcast actions instead of being handled here; repeat and shuffle
 * icons are switched before the broadcast goes out. Several views sit in public static fields and
 * hold nothing until bindViews has run. onCreate shows NowPlayingFragment, fills the labels from
 * PlayerState.currentSongs and starts PlayerService. onResume syncs the repeat, shuffle and play
 * icons with the current state.
 */
package jp.lorbedex.imusic.myscreens;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.custom.TextviewIos;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.fragment.AlbumFragment;
import jp.lorbedex.imusic.fragment.NowPlayingFragment;
import jp.lorbedex.imusic.fragment.PlaybackListener;
import jp.lorbedex.imusic.fragment.ProgressListener;
import jp.lorbedex.imusic.listener.AppEvents;
import jp.lorbedex.imusic.playback.PlayerState;
import jp.lorbedex.imusic.services.PlayerService;

public class PlaylistMusicPlayerActivity extends AppCompatActivity implements
        FragmentManager.OnBackStackChangedListener, View.OnClickListener,
        PlaybackListener, ProgressListener {
    /**
     * These static fields hold the views of whichever instance last ran bindViews; this class
     * overwrites them on each onCreate and never clears them.
     */
    public static TextviewIos currentTimeLabel;
    public static SeekBar progressBar;
    public static TextviewIos totalTimeLabel;
    public static SeekBar brightnessBar;
    public static TextviewIos artistLabel;
    public static TextviewIos songNameLabel;
    public static TextviewIos songCountLabel;
    private RelativeLayout titleLayout;
    private ImageButton backButton;
    private ImageButton albumButton;
    private TextviewIos doneText;
    private FrameLayout contentFrame;
    private RelativeLayout seekbarLayout;
    private RelativeLayout songNameLayout;
    private RelativeLayout controlLayout;
    public static ImageButton previousButton;
    public static ImageButton playButton;
    public static ImageButton nextButton;
    private RelativeLayout volumeLayout;
    private ImageView saleIcon;
    private ImageView upIcon;
    private RelativeLayout shuffleLayout;
    private ImageButton repeatButton;
    private TextviewIos equalizerText;
    private ImageButton shuffleButton;
    // State
    private Handler handler = new Handler();
    /**
     * True while AlbumFragment is pushed on the back stack; swapFragment toggles it and
     * onBackStackChanged re-derives it from the entry count.
     */
    private boolean backStackActive = false;
    /**
     * Debounces the album, Done and back actions: each acts only if more than 400 ms have passed
     * since the last accepted one. onCreate seeds it, so taps within 400 ms of creation are
     * ignored.
     */
    private long lastClickTime;
    // Fragment
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentFragment;
    private NowPlayingFragment nowPlayingFragment;
    private AlbumFragment albumFragment;

    /**
     * Acts as a toggle: when a fragment is already pushed it pops the back stack and ignores its
     * argument. Otherwise it replaces the content with the given fragment on the back stack. For
     * example, the first call pushes AlbumFragment and the next one pops back to
     * NowPlayingFragment.
     */
    private void swapFragment(Fragment fragment) {
        if (backStackActive) {
            backStackActive = false;
            getFragmentManager().popBackStack();
        } else {
            backStackActive = true;
            fragmentManager = getFragmentManager();
            transaction = fragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.animator.card_flip_left_in,
                            R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in,
                            R.animator.card_flip_left_out);
            // addToBackStack lets popBackStack reverse this replace, with the third and fourth
            // animators played on the way back.
            transaction.replace(R.id.fr_layout_content_now_playing, fragment)
                    .addToBackStack(null);
            transaction.commit();
            // Posted to the handler so it runs after this call returns; executing pending
            // transactions first makes the commit take effect before the back stack listener is
            // registered.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragmentManager.executePendingTransactions();

                    fragmentManager
                            .addOnBackStackChangedListener(PlaylistMusicPlayerActivity.this);
                }
            });
        }
    }

    private void bindViews() {
        // 0- Title(Playlist)
        titleLayout = findViewById(R.id.rlt_playlist_title);
        backButton = findViewById(R.id.img_back_playlist);
        songCountLabel = findViewById(R.id.txt_number_song_playlist);
        albumButton = findViewById(R.id.img_album_playlist);
        doneText = findViewById(R.id.txt_done_in_playlist);
        // 1- Now Playing
        contentFrame = findViewById(R.id.fr_layout_content_now_playing);
        // 2- seekbarLayout
        seekbarLayout = findViewById(R.id.rlt_seekbar_time_songs);
        currentTimeLabel = findViewById(R.id.txt_songCurrentDurationLabel);
        progressBar = findViewById(R.id.songProgressBar);
        totalTimeLabel = findViewById(R.id.txt_songTotalDurationLabel);
        // 3- songName
        songNameLayout = findViewById(R.id.rlt_namesong_artists);
        artistLabel = findViewById(R.id.txt_playlist_name_artists);
        songNameLabel = findViewById(R.id.txt_playlist_name_songs);
        // 4- Control Music
        controlLayout = findViewById(R.id.rlt_control_player);
        previousButton = findViewById(R.id.btnPrevious);
        playButton = findViewById(R.id.btnPlay);
        nextButton = findViewById(R.id.btnNext);
        // 5- Volume
        volumeLayout = findViewById(R.id.rlt_playlist_volume);
        brightnessBar = findViewById(R.id.skb_layout_slideup_brightness);
        saleIcon = findViewById(R.id.img_sale_volume);
        upIcon = findViewById(R.id.img_up_volume);
        // 6- shuffle
        shuffleLayout = findViewById(R.id.rlt_playlist_shuffle_and_repeat);
        repeatButton = findViewById(R.id.txt_playlist_repeat);
        equalizerText = findViewById(R.id.txt_eq_from_now_playlist);
        shuffleButton = findViewById(R.id.txt_shuffe_from_playlistt);
        // Listeners defined here
        backButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        doneText.setOnClickListener(this);
        equalizerText.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
    }


    /**
     * Runs on every onCreate; startService on a running service delivers another start request
     * rather than creating a second instance.
     */
    public void startPlayerService() {
        Intent intent = new Intent(this, PlayerService.class);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // A visible Done label pairs with AlbumFragment being shown, so back flips to
        // NowPlayingFragment under the 400 ms debounce; otherwise it sends the "playing_to_main"
        // app event instead of finishing.
        if (doneText.getVisibility() == View.VISIBLE) {
            if ((System.currentTimeMillis() - lastClickTime) > 400) {
                doneText.setVisibility(View.GONE);
                albumButton.setVisibility(View.VISIBLE);
                currentFragment = nowPlayingFragment;
                swapFragment(currentFragment);
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            AppEvents.sendEvent("playing_to_main", PlaylistMusicPlayerActivity.this);
        }
    }

    @Override
    public void onBackStackChanged() {
        // Re-deriving the flag from the real entry count keeps it accurate after any push or pop;
        // invalidateOptionsMenu then rebuilds the menu.
        backStackActive = getFragmentManager().getBackStackEntryCount() > 0;
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == albumButton) {
            // Example: a tap 300 ms after the last accepted one fails the > 400 check and is
            // dropped; at 401 ms it shows Done, hides the album button and pushes AlbumFragment.
            if ((System.currentTimeMillis() - lastClickTime) > 400) {
                doneText.setVisibility(View.VISIBLE);
                albumButton.setVisibility(View.GONE);
                currentFragment = albumFragment;
                swapFragment(currentFragment);
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == previousButton) {
            // Transport buttons only broadcast an action; this activity changes no playback state
            // or icon for them.
            PlayerState.sendBroadcastAction(PlaylistMusicPlayerActivity.this,
                    PlayerState.previousAction);
        } else if (v == playButton) {
            PlayerState.sendBroadcastAction(PlaylistMusicPlayerActivity.this,
                    PlayerState.playAction);
        } else if (v == nextButton) {
            PlayerState.sendBroadcastAction(PlaylistMusicPlayerActivity.this,
                    PlayerState.nextAction);
        } else if (v == doneText) {
            if ((System.currentTimeMillis() - lastClickTime) > 400) {
                doneText.setVisibility(View.GONE);
                albumButton.setVisibility(View.VISIBLE);
                currentFragment = nowPlayingFragment;
                swapFragment(currentFragment);
                lastClickTime = System.currentTimeMillis();
            }
        } else if (v == equalizerText) {
            // no action for the equalizer label
        } else if (v == repeatButton) {
            // Icons follow the state before the toggle: if repeat was on, it is shown off; if it
            // was off, repeat is shown on and the shuffle icon is reset, so the icons treat the
            // two modes as exclusive.
            if (PlayerState.repeatEnabled) {
                repeatButton.setImageResource(R.drawable.repeat);
            } else {
                shuffleButton.setImageResource(R.drawable.next_song);
                repeatButton.setImageResource(R.drawable.repeat_active);
            }
            PlayerState.sendBroadcastAction(PlaylistMusicPlayerActivity.this,
                    PlayerState.repeatAction);
        } else if (v == shuffleButton) {
            // Mirrors repeat: showing shuffle on also resets the repeat icon.
            if (PlayerState.shuffleEnabled) {
                shuffleButton.setImageResource(R.drawable.next_song);
            } else {
                shuffleButton.setImageResource(R.drawable.next_song_active);
                repeatButton.setImageResource(R.drawable.repeat);
            }
            PlayerState.sendBroadcastAction(PlaylistMusicPlayerActivity.this,
                    PlayerState.shuffleAction);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_imusic);
        AppEvents.addListener(new ActivityFinishListener(this));
        lastClickTime = System.currentTimeMillis();
        // Bindings
        bindViews();
        // Preferences
        new AppPreferences(this);
        // Create Fragment
        nowPlayingFragment = new NowPlayingFragment(this);
        // Both fragments are built fresh on every onCreate, even when the FragmentManager restores
        // its own instances; later swaps use these new objects.
        albumFragment = new AlbumFragment();
        // Place nowPlayingFragment automatically when activity created
        if (savedInstanceState == null) {
            // Only a first creation adds a fragment, since on restore the FragmentManager
            // re-attaches the saved one. This replace adds no back stack entry, so the initial
            // fragment cannot be popped.
            currentFragment = nowPlayingFragment;
            fragmentManager = getFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fr_layout_content_now_playing,
                    currentFragment);
            transaction.commit();
        } else {
            // A fresh instance starts with backStackActive false, so after a restore the flag is
            // rebuilt from the restored entry count.
            backStackActive = getFragmentManager().getBackStackEntryCount() > 0;
            // The restored album fragment keeps its Done label in place of the album button.
            if (backStackActive) {
                doneText.setVisibility(View.VISIBLE);
                albumButton.setVisibility(View.GONE);
            }
        }
        // Set contents
        try {
            // Shows a one-based position, e.g. index 2 of 10 songs reads "3 Of 10". A null list,
            // or an index outside it, throws and is only printed; a label set before the failing
            // call keeps its new text.
            songCountLabel.setText(PlayerState.currentIndex + 1 + " Of "
                    + PlayerState.currentSongs.size());
            songNameLabel.setText(PlayerState.currentSongs.get(PlayerState.currentIndex)
                    .getNameSong() + " - "
                    + PlayerState.currentSongs.get(PlayerState.currentIndex).getAlbum());
            artistLabel.setText(PlayerState.currentSongs.get(PlayerState.currentIndex)
                    .getNameArtist());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Start Service
        startPlayerService();

    }

    @Override
    public void onResume() {
        super.onResume();
        // PlayerService.mediaPlayer may not exist yet if the service has not started. The catch
        // then leaves the default play icon in place.
        try {
            // Repeat and shuffle are only switched to active here, and an inactive state leaves
            // the current image. They run before the mediaPlayer call, so they still update if
            // that call throws.
            if (PlayerState.repeatEnabled) {
                repeatButton.setImageResource(R.drawable.repeat_active);
            }
            if (PlayerState.shuffleEnabled) {
                shuffleButton.setImageResource(R.drawable.next_song_active);
            }
            if (PlayerService.mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.pause_playlist_song_selector);
            } else {
                playButton.setImageResource(R.drawable.play_playlist_song_selector);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
