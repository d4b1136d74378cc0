/*
 * Host callback that receives the artist name chosen in ArtistsFragment.
 */
package jp.lorbedex.imusic.fragment;

public interface OnArtistSelectedListener {
	public void onArtistSelected(String artist);
}
