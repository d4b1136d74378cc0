/*
 * Backs a genre ListView with the list handed to the constructor: each row, inflated from
 * row_genre or reused from convertView, shows the genre name and its song count followed by "
 * songs".
 */
package jp.lorbedex.imusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.model.GenresMusic;

/**
 * Genre rows showing the genre name and how many songs it holds.
 */
public class GenresAdapter extends BaseAdapter {
    private final List<GenresMusic> genres;
    private final LayoutInflater inflater;

    public GenresAdapter(Context context, List<GenresMusic> genres) {
        this.genres = genres;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return genres.size();
    }

    @Override
    public Object getItem(int position) {
        return genres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView leads to an inflate; false lets the ListView attach the row
        // itself.
        View rowView = convertView != null ? convertView : inflater.inflate(R.layout.row_genre, parent, false);
        // Both texts are rewritten on every call so a reused row drops the previous genre's
        // values.
        GenresMusic genre = genres.get(position);
        ((TextView) rowView.findViewById(R.id.txt_name_genre_row)).setText(genre.getNameGenres());
        ((TextView) rowView.findViewById(R.id.txt_count_genre_row)).setText(genre.getNumberSongInGenres() + " songs");
        return rowView;
    }
}
