/*
 * Switches the main activity to one of five tabs. The clicked tab's button is checked and given
 * one text color, and every other tab gets another. The matching fragment becomes currentFragment
 * and is shown.
 */
package jp.lorbedex.imusic.myscreens;

import android.graphics.Color;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    private int tabIndex;
    final MainMusicPlayerActivity activity;

    public TabClickListener(MainMusicPlayerActivity activity, int index) {
        this.activity = activity;
        this.tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        activity.tabButtons.get(tabIndex).setChecked(true);
        activity.tabButtons.get(tabIndex).setTextColor(Color
                .parseColor("#0380fe"));
        for (int i = 0; i < activity.tabButtons.size(); i++) {
            if (i != tabIndex) {
                activity.tabButtons.get(i).setTextColor(Color
                        .parseColor("#929292"));
            }
        }
        // Indexes 0 to 4 map to songs, albums, artists, genres and playlist; any other index
        // leaves currentFragment unchanged and shows it again.
        if (tabIndex == 0) {
            activity.currentFragment = activity.songsFragment;
        } else if (tabIndex == 1) {
            activity.currentFragment = activity.albumsFragment;
        } else if (tabIndex == 2) {
            activity.currentFragment = activity.artistsFragment;
        } else if (tabIndex == 3) {
            activity.currentFragment = activity.genresFragment;
        } else if (tabIndex == 4) {
            activity.currentFragment = activity.playlistFragment;
        }

        activity.showFragment(activity.currentFragment);

    }

}
