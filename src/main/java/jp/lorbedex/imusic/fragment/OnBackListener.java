/*
 * Callback for a back tap; SongListFragment passes the shared play mode.
 */
package jp.lorbedex.imusic.fragment;

public interface OnBackListener {
    void onBackClicked(int id);
}
