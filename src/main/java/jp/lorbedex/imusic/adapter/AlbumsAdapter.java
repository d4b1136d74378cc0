/*
 * Backs an album ListView with the list handed to the constructor: count and items come straight
 * from it, and each row, inflated from row_album or reused, shows the album name, its artist and
 * its song count followed by " songs".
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
import jp.lorbedex.imusic.model.AlbumMusicMusic;

/**
 * Album rows showing the album name, its artist and how many songs it holds.
 */
public class AlbumsAdapter extends BaseAdapter {
    private final List<AlbumMusicMusic> albums;
    private final LayoutInflater inflater;

    public AlbumsAdapter(Context context, List<AlbumMusicMusic> albums) {
        this.albums = albums;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not follow an album when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView costs an inflate; false keeps the row out of parent, which the
        // ListView attaches itself.
        View rowView = convertView != null ? convertView : inflater.inflate(R.layout.row_album, parent, false);
        // All three texts are set on every call, so a reused row never keeps the last album's
        // values; a count of "4" shows as "4 songs".
        AlbumMusicMusic album = albums.get(position);
        ((TextView) rowView.findViewById(R.id.txt_name_album_row)).setText(album.getNameAlbum());
        ((TextView) rowView.findViewById(R.id.txt_artist_album_row)).setText(album.getAlbArtist());
        ((TextView) rowView.findViewById(R.id.txt_count_album_row)).setText(album.getNumberSonginAlbum() + " songs");
        return rowView;
    }
}
