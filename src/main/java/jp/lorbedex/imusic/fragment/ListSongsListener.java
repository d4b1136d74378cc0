package jp.lorbedex.imusic.fragment;

/**
 * Implemented by the host activity of ArtistSongsFragment, which casts to it in onAttach.
 */
public interface ListSongsListener {

	/**
	 * Called when the list should go back to the given category
	 * 
	 * @param CategoryCode
	 *            the current play mode
	 */
	void onSelectCategory(int CategoryCode);
}
