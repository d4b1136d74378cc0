/*
 * Keeps a sticky header's root layout and its name text view together; bind looks the text view up
 * once, so MusicListAdapter can refill a recycled header through the view's tag.
 */
package jp.lorbedex.imusic.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.lorbedex.imusic.R;

class ArtistNameViewHolder {
    public final RelativeLayout rootLayout;
    public final TextView nameText;

    private ArtistNameViewHolder(RelativeLayout rootLayout, TextView nameText) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    public static ArtistNameViewHolder bind(RelativeLayout rootLayout) {
        TextView nameText = rootLayout.findViewById(R.id.txt_name_artists);

        return new ArtistNameViewHolder(rootLayout, nameText);
    }
}
