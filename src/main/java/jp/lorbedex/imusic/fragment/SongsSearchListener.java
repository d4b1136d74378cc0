/*
 * Callback that receives a query string from the songs screen.
 */
package jp.lorbedex.imusic.fragment;

public interface SongsSearchListener {
    void onSearchQueryChanged(String query);

}
