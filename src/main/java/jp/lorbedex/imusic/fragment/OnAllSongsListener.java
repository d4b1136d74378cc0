/*
 * Callback for a tap on the all-songs entry.
 */
package jp.lorbedex.imusic.fragment;

public interface OnAllSongsListener {
	public void onAllSongsClicked();
}
