package jp.lorbedex.imusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.model.ArtistMusic;

/**
 * Artist list adapter that also feeds sticky section headers keyed on the first letter of each
 * artist name.
 */
public class ArtistsAdapter extends BaseAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
    /**
     * This is not final because setArtists swaps the list.
     */
    private List<ArtistMusic> artists;
    private final LayoutInflater inflater;

    public ArtistsAdapter(Context context, List<ArtistMusic> artists) {
        this.artists = artists;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the index of the first artist whose upper-cased first letter equals the given letter,
     * ignoring case, or -1 if none does.
     */
    public int getPositionForLetter(String str) {
        // This is a linear scan, so it returns the start of a letter's section only if artists
        // with the same letter are adjacent. Every name must be non-empty, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            // Upper-casing uses the default locale. For example, "mira" gives "M", which matches
            // both "m" and "M".
            String sortStr = artists.get(i).getStrArtist().toUpperCase().charAt(0) + "";
            if (sortStr.equalsIgnoreCase(str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the backing list reference, not a copy, and redraws the list.
     */
    public void setArtists(List<ArtistMusic> artists) {
        this.artists = artists;
        notifyDataSetChanged();
    }

    // Sticky header showing the letter of getHeaderId
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ArtistNameViewHolder holder;

        // Header views are recycled like rows: a holder is bound once per inflated view and read
        // back from its tag.
        if (convertView == null) {
            View headerView = inflater.inflate(R.layout.item_artist_2_layout, parent, false);
            holder = ArtistNameViewHolder.bind((RelativeLayout) headerView);
            headerView.setTag(holder);
        } else {
            holder = (ArtistNameViewHolder) convertView.getTag();
        }
        // The header id is the letter's char value, so casting it back gives the letter: 77 gives
        // "M".
        holder.nameText.setText(String.valueOf((char) getHeaderId(position)));

        return holder.rootLayout;
    }

    // Header id: the value of the artist name's upper-cased first letter, so artists with the same
    // letter share a header
    @Override
    public long getHeaderId(int position) {
        // Artists that share a letter must sit next to each other in the list, or that letter's
        // header appears more than once.
        return artists.get(position).getStrArtist().toUpperCase().charAt(0);
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Object getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of row_artist must be a TextView. A recycled row only has its text replaced.
        TextView rowView = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.row_artist, parent, false));
        rowView.setText(artists.get(position).getStrArtist());
        return rowView;
    }
}
