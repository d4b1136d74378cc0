/*
 * Callback for an album tap, receiving that album's id.
 */
package jp.lorbedex.imusic.fragment;

public interface OnAlbumSelectedListener {
	void onAlbumSelected(long id);
}
