/*
 * Stand-in for the com.bigkoo quicksidebar library (not served by any registry), written from its
 * callers SongsFragment, ArtistsFragment and AddFavoritesFragment.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the letter the side bar is touched on; the caller shows and hides it.
 */
public class QuickSideBarTipsView extends TextView {

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String letter, int position, float y) {
        setText(letter);
    }
}
