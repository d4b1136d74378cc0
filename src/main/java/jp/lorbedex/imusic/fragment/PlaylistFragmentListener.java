/*
 * Callback the playlist screen fires when its add button is tapped.
 */
package jp.lorbedex.imusic.fragment;

public interface PlaylistFragmentListener {
    void onAddPlaylistClick();
}
