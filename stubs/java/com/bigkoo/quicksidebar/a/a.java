/*
 * Stand-in for the com.bigkoo quicksidebar library (not served by any registry), written from its
 * callers SongsFragment, ArtistsFragment and AddFavoritesFragment.
 */
package com.bigkoo.quicksidebar.a;

/**
 * Touch listener of QuickSideBarView.
 */
public interface a {
    /**
     * The finger is over another letter: the letter, its index in the bar and the touch's y.
     */
    void a(String letter, int position, float y);

    /**
     * The bar was touched (true) or let go (false).
     */
    void a(boolean touching);
}
