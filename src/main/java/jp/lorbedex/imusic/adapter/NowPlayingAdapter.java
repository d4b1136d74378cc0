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
import jp.lorbedex.imusic.playback.PlayerState;

/**
 * Song rows of the now playing screen; the row of the song PlayerState now plays shows the play
 * icon. It is read on every getView, so notifyDataSetChanged moves the icon to the new song.
 */
public class NowPlayingAdapter extends BaseAdapter {
    private final List<SongsMusic> songs;
    private final LayoutInflater inflater;

    public NowPlayingAdapter(Context context, List<SongsMusic> songs) {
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

        SongsMusic song = songs.get(position);
        holder.songNameText.setText(song.getNameSong());
        holder.singerNameText.setText(song.getNameArtist());
        // currentSongs may be another list than this one (favourites, an album), so the playing
        // song is matched by id, not by position; before anything plays the list is empty.
        boolean playing = PlayerState.currentIndex < PlayerState.currentSongs.size()
                && song.getIdSong().equals(PlayerState.currentSongs.get(PlayerState.currentIndex).getIdSong());
        holder.coverImage.setImageResource(playing ? android.R.drawable.ic_media_play : 0);

        return holder.rootLayout;
    }
}
