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
 * Rows of the favourite songs, showing the song name and its singer.
 */
public class PlaylistAdapter extends BaseAdapter {
    private final List<SongsMusic> songs;
    private final LayoutInflater inflater;

    public PlaylistAdapter(Context context, List<SongsMusic> songs) {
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
        SongViewHolder holder;

        if (convertView == null) {
            View rowView = inflater.inflate(R.layout.item_songs_layout, parent, false);
            holder = SongViewHolder.bind((RelativeLayout) rowView);
            rowView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        holder.songNameText.setText(songs.get(position).getNameSong());
        holder.singerNameText.setText(songs.get(position).getNameArtist());

        return holder.rootLayout;
    }
}
