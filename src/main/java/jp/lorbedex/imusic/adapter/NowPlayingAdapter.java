package jp.lorbedex.imusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.playback.PlayerState;

/**
 * Song rows of the now playing screen; the row of the song PlayerState now plays shows the play
 * icon. It is read on every getView, so notifyDataSetChanged moves the icon to the new song.
 */
public class NowPlayingAdapter extends MusicListAdapter {

    public NowPlayingAdapter(Context context, List<SongsMusic> songs) {
        super(context, songs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below needs the row's tag to be a SongViewHolder.
        View rowView = super.getView(position, convertView, parent);
        SongViewHolder holder = (SongViewHolder) rowView.getTag();
        SongsMusic song = getSong(position);
        // currentSongs may be another list than this one (favourites, an album), so the playing
        // song is matched by id, not by position; before anything plays the list is empty.
        boolean playing = PlayerState.currentIndex < PlayerState.currentSongs.size()
                && song.getIdSong().equals(PlayerState.currentSongs.get(PlayerState.currentIndex).getIdSong());
        // Resource 0 clears the image, so a recycled row never keeps the icon of another song.
        holder.coverImage.setImageResource(playing ? android.R.drawable.ic_media_play : 0);

        return rowView;
    }
}
