/*
 * Host callback for a tap on the all-albums row in ArtistsFragment.
 */
package jp.lorbedex.imusic.fragment;

public interface OnAllAlbumsClickListener {
    public void onAllAlbumsClick();
}
