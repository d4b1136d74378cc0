/*
 * Main screen that shows one fragment at a time in a single container, switching it on tab taps
 * and fragment callbacks. onCreate binds the five tab radios, creates each tab fragment once and
 * shows the songs one. Later navigation reuses those instances or builds a fresh
 * ArtistSongsFragment or SongListFragment, and every switch goes through showFragment. Several
 * callbacks check and recolour tabs by their position in tabButtons. Back presses go through a
 * rating prompt gated by a value in the "launchMarket" shared preferences.
 */
package jp.lorbedex.imusic.myscreens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.custom.RadioButtonIos;
import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.fragment.ActionListener;
import jp.lorbedex.imusic.fragment.AddFavoritesFragment;
import jp.lorbedex.imusic.fragment.AlbumListFragment;
import jp.lorbedex.imusic.fragment.ArtistSongsFragment;
import jp.lorbedex.imusic.fragment.ArtistsFragment;
import jp.lorbedex.imusic.fragment.GenreSelectedListener;
import jp.lorbedex.imusic.fragment.GenresActionListener;
import jp.lorbedex.imusic.fragment.GenresFragment;
import jp.lorbedex.imusic.fragment.ListSongsListener;
import jp.lorbedex.imusic.fragment.OnAlbumSelectedListener;
import jp.lorbedex.imusic.fragment.OnAllAlbumsClickListener;
import jp.lorbedex.imusic.fragment.OnAllSongsListener;
import jp.lorbedex.imusic.fragment.OnArtistSelectedListener;
import jp.lorbedex.imusic.fragment.OnBackListener;
import jp.lorbedex.imusic.fragment.PlaylistFragment;
import jp.lorbedex.imusic.fragment.PlaylistFragmentListener;
import jp.lorbedex.imusic.fragment.SongListFragment;
import jp.lorbedex.imusic.fragment.SongsFragment;
import jp.lorbedex.imusic.listener.AdManager;
import jp.lorbedex.imusic.listener.AppEvents;

public class MainMusicPlayerActivity extends FragmentActivity implements View.OnClickListener, OnArtistSelectedListener, OnAllAlbumsClickListener, PlaylistFragmentListener, ListSongsListener, ActionListener, GenresActionListener, GenreSelectedListener, OnBackListener, OnAlbumSelectedListener, OnAllSongsListener {
    SongsFragment songsFragment;
    Fragment currentFragment;
    AlbumListFragment albumsFragment;
    private RadioButtonIos artistsRadio;
    ArtistsFragment artistsFragment;
    private RadioButtonIos albumsRadio;
    private AddFavoritesFragment addFavoritesFragment;
    private FragmentTransaction fragmentTransaction;

    private FragmentManager fragmentManager;
    /**
     * Filled by setupTabs in a fixed order: 0 songs, 1 albums, 2 artists, 3 genres, 4 playlist.
     * The recolouring in onAllSongsClicked, onAllAlbumsClick and showSongsTab indexes into it, so
     * reordering those adds changes which labels those methods touch.
     */
    List<RadioButton> tabButtons;

    private RadioButtonIos playlistRadio;
    PlaylistFragment playlistFragment;
    private RadioGroup radioGroup;
    private HorizontalScrollView scrollView;
    boolean ratingPrompted;
    private RadioButtonIos genresRadio;
    private RadioButtonIos songsRadio;
    GenresFragment genresFragment;

    public MainMusicPlayerActivity() {
        tabButtons = new ArrayList<>();
    }

    /**
     * Each call opens a new transaction and replaces whatever fragment sits in the content
     * container, so only one screen is attached at a time; the commit is scheduled rather than run
     * immediately.
     */
    void showFragment(Fragment fragment) {
        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frl_activity_feather_fragmentContent, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Sets this activity as click listener on all five radios, but setupTabs runs right after in
     * onCreate and gives the same five buttons a TabClickListener; a View keeps only its last
     * OnClickListener, so those replace this one.
     */
    private void bindViews() {
        scrollView = findViewById(R.id.scv_dialog_sticker__sticker);
        radioGroup = findViewById(R.id.rdg_dialog_sticker_sticker);
        playlistRadio = findViewById(R.id.rdb_playlist);
        artistsRadio = findViewById(R.id.rdb_artists);
        songsRadio = findViewById(R.id.rdb_songs);
        albumsRadio = findViewById(R.id.rdb_albums);
        genresRadio = findViewById(R.id.rdb_genres);
        playlistRadio.setOnClickListener(this);
        artistsRadio.setOnClickListener(this);
        songsRadio.setOnClickListener(this);
        albumsRadio.setOnClickListener(this);
        genresRadio.setOnClickListener(this);
    }

    private void setupTabs() {
        tabButtons.add(findViewById(R.id.rdb_songs));
        tabButtons.add(findViewById(R.id.rdb_albums));
        tabButtons.add(findViewById(R.id.rdb_artists));
        tabButtons.add(findViewById(R.id.rdb_genres));
        tabButtons.add(findViewById(R.id.rdb_playlist));

        tabButtons.get(0).setOnClickListener(new TabClickListener(this, 0));
        tabButtons.get(1).setOnClickListener(new TabClickListener(this, 1));
        tabButtons.get(0).setChecked(true);
        // #0380fe is the colour each method here gives the newly selected tab label, and #929292
        // is the one given to the label being left.
        tabButtons.get(0).setTextColor(Color.parseColor("#0380fe"));
        tabButtons.get(2).setOnClickListener(new TabClickListener(this, 2));
        tabButtons.get(3).setOnClickListener(new TabClickListener(this, 3));
        tabButtons.get(4).setOnClickListener(new TabClickListener(this, 4));
    }

    public void showPlaylist() {
        currentFragment = playlistFragment;
        showFragment(currentFragment);
    }

    public void onAction() {
        showPlaylist();
    }

    public void onCancel() {
        showPlaylist();
    }

    public void onSelectCategory(int categoryCode) {
        showTabFragment(categoryCode);
    }

    public void onGenreSelected(Uri uri, String genreName) {
        showGenreDetail(uri, genreName);
    }

    public void onUnknownGenresClick() {
        showSongsTab();
    }

    public void onAddPlaylistClick() {
        showAddFavorites();
    }

    /**
     * Codes here are not tabButtons positions: 1 opens the artists fragment and 3 the albums
     * fragment, any other value leaves the screen as it is, and no tab label is rechecked or
     * recoloured.
     */
    public void showTabFragment(int index) {
        if (index == 1) {
            currentFragment = artistsFragment;
            showFragment(currentFragment);

        } else {
            if (index == 3) {

                currentFragment = albumsFragment;
                showFragment(currentFragment);
            }
        }
    }

    /**
     * Uses the long overload of newInstance with the same "KEY_ARTISTS" key as onArtistSelected,
     * which passes a name instead.
     */
    public void onAlbumSelected(long albumId) {
        showFragment(ArtistSongsFragment.newInstance("KEY_ARTISTS", albumId));
    }

    /**
     * A new SongListFragment is built per selection, unlike the tab fragments, which are created
     * once and reused.
     */
    public void showGenreDetail(Uri uri, String genreName) {
        showFragment(SongListFragment.newInstance("KEY_Genres", uri, genreName));
    }

    public void onArtistSelected(String name) {
        showFragment(ArtistSongsFragment.newInstance("KEY_ARTISTS", name));
    }

    /**
     * Only the albums label, index 1, is greyed; any other label that was blue stays blue.
     */
    public void onAllSongsClicked() {
        tabButtons.get(0).setChecked(true);
        tabButtons.get(0).setTextColor(Color.parseColor("#0380fe"));
        tabButtons.get(1).setTextColor(Color.parseColor("#929292"));
        currentFragment = songsFragment;
        showFragment(currentFragment);
    }

    /**
     * Only index 4 returns to the genres fragment; other values do nothing.
     */
    public void onBackClicked(int index) {
        if (index == 4) {
            currentFragment = genresFragment;
            showFragment(currentFragment);
        }

    }

    /**
     * Checks the albums tab and greys index 2, the artists label, leaving other labels unchanged.
     */
    public void onAllAlbumsClick() {
        tabButtons.get(1).setChecked(true);
        tabButtons.get(1).setTextColor(Color.parseColor("#0380fe"));
        tabButtons.get(2).setTextColor(Color.parseColor("#929292"));
        currentFragment = albumsFragment;
        showFragment(currentFragment);
    }

    /**
     * Returns to the songs tab and greys the genres label.
     */
    public void showSongsTab() {

        tabButtons.get(0).setChecked(true);
        tabButtons.get(0).setTextColor(Color.parseColor("#0380fe"));
        tabButtons.get(3).setTextColor(Color.parseColor("#929292"));
        currentFragment = songsFragment;
        showFragment(currentFragment);
    }

    public void showAddFavorites() {
        currentFragment = addFavoritesFragment;
        showFragment(currentFragment);
    }

    /**
     * Tries the market: scheme first; if no app handles it, ActivityNotFoundException leads to the
     * web store URL for the same package, and if that launch throws too, a short toast is shown
     * instead.
     */
    public void rateApp() {
        Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
        try {
            this.startActivity(marketIntent);
            return;
        } catch (ActivityNotFoundException notFound) {
            try {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                return;
            } catch (Exception error) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * A stored "check" of 0 shows the rating dialog; any other value only logs the "back_pressed"
     * event. This method does not call super.onBackPressed, so the default finish does not come
     * from here.
     */
    public void onBackPressed() {

        // The editor is used only by the confirm listener, which receives it.
        final SharedPreferences.Editor editor;
        final int check;
        SharedPreferences preferences;
        // Both the editor and the reader use the same "launchMarket" file in private mode, so
        // a value written by the dialog listener is seen on the next back press.
        editor = this.getSharedPreferences("launchMarket", MODE_PRIVATE).edit();
        preferences = this.getSharedPreferences("launchMarket", MODE_PRIVATE);
        // getInt falls back to 0 when the key is missing, so the prompt appears on the first back
        // press after install or a data clear.
        check = preferences.getInt("check", 0);
        if (check == 0) {

            // The custom-image type is why setCustomImage supplies the star.
            final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dialog.setTitleText("Please!").setContentText("Rate our app 5 stars! Thank you much!").setCustomImage(R.drawable.ic_star).setCancelText("Later").setConfirmText("Yes").showCancelButton(true);

            // Handles the "Later" button.
            dialog.setCancelClickListener(new SweetBackClickListener(this, dialog));

            // Handles the "Yes" button.
            dialog.setConfirmClickListener(new SweetRateClickListener(this, editor, dialog)).show();

        } else {
            // Uses the same "back_pressed" name registered with AppEvents.showAd in onCreate.
            AppEvents.logEvent("back_pressed", this);
            return;
        }
    }

    public void onClick(View view) {
        if (view == playlistRadio || view == artistsRadio || view == songsRadio || view == albumsRadio) {
        } else if (view != genresRadio) {
        }
    }

    /**
     * Order matters: setContentView must precede bindViews and setupTabs because both use
     * findViewById, and setupTabs must follow bindViews so its tab listeners are the ones left.
     * The fragments are built before the first showFragment call.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_imusic);
        AppEvents.setResultListener(new ActivityBackListener(this));
        AppEvents.showAd(this, "start_app", "admob", "YOUR_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
        AppEvents.showAd(this, "playing_to_main", "admob", "YOUR_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
        AppEvents.showAd(this, "back_pressed", "admob", "YOUR_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
        AppEvents.showAd(this, "default", "admob", "YOUR_AD_UNIT_ID", 1, 1, 0, 0, 0, 0);
        AdManager.init(this, 2, new StartAppCallback(this));
        // The instance is discarded, so any effect comes from the constructor itself; it runs
        // before the fragments are created.
        new AppPreferences(this);

        this.bindViews();
        this.setupTabs();
        playlistFragment = new PlaylistFragment();
        albumsFragment = new AlbumListFragment();
        genresFragment = new GenresFragment();
        artistsFragment = new ArtistsFragment();
        songsFragment = new SongsFragment();
        addFavoritesFragment = new AddFavoritesFragment();
        currentFragment = songsFragment;
        showFragment(currentFragment);
    }
}
