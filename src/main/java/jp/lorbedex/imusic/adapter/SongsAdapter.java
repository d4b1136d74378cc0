/*
 * Backs a ListView of songs with the list handed to the constructor, using a view holder: a new
 * row_artist_song row gets an ArtistSongViewHolder stored as its tag, a reused row gets that
 * holder back, and either way the song and artist names are written before the holder's rootLayout
 * is returned.
 */
package jp.lorbedex.imusic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.util.List;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.model.SongsMusic;

/**
 * Song rows of one artist, album or genre, showing the song name and its singer.
 */
public class SongsAdapter extends BaseAdapter {
    private final List<SongsMusic> songs;
    private final LayoutInflater inflater;

    public SongsAdapter(Context context, List<SongsMusic> songs) {
        this.songs = songs;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArtistSongViewHolder holder;

        if (convertView == null) {
            View rowView = inflater.inflate(R.layout.row_artist_song, parent, false);
            holder = ArtistSongViewHolder.bind((RelativeLayout) rowView);
            // The else branch reads the holder back from this tag when the row is reused.
            rowView.setTag(holder);
        } else {
            holder = (ArtistSongViewHolder) convertView.getTag();
        }

        // Both texts are set on every call, so a reused row never shows the previous song.
        holder.songNameText.setText(songs.get(position).getNameSong());
        holder.singerNameText.setText(songs.get(position).getNameArtist());

        return holder.rootLayout;
    }
}
