package jp.lorbedex.imusic.adapter;

import android.content.Context;

import java.util.List;

import jp.lorbedex.imusic.model.SongsMusic;

/**
 * Rows of the favourite songs: the song rows of MusicListAdapter, showing the song name and its
 * singer.
 */
public class PlaylistAdapter extends MusicListAdapter {

    /**
     * The list is handed to MusicListAdapter unchanged.
     */
    public PlaylistAdapter(Context context, List<SongsMusic> songs) {
        super(context, songs);
    }
}
