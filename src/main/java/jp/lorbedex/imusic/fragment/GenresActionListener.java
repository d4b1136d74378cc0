/*
 * Callback the genres screen fires when its unknown-genres row is tapped.
 */
package jp.lorbedex.imusic.fragment;

public interface GenresActionListener {
    void onUnknownGenresClick();
}
