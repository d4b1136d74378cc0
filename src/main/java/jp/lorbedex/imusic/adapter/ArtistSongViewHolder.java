/*
 * Holds the views of one song row in an artist's song list: the root layout plus the song title,
 * singer and cover image views, looked up once by bind and then reused.
 */
package jp.lorbedex.imusic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.lorbedex.imusic.R;

class ArtistSongViewHolder {
    public final RelativeLayout rootLayout;
    public final TextView songNameText;
    public final TextView singerNameText;
    public final ImageView coverImage;

    private ArtistSongViewHolder(RelativeLayout rootLayout, TextView songNameText, TextView singerNameText, ImageView coverImage) {
        this.rootLayout = rootLayout;
        this.songNameText = songNameText;
        this.singerNameText = singerNameText;
        this.coverImage = coverImage;
    }

    /**
     * Looks up the three child views by id under the given root. If an id is missing from the
     * inflated layout, that field is left null and nothing fails at this point.
     */
    public static ArtistSongViewHolder bind(RelativeLayout rootLayout) {
        TextView songNameText = rootLayout.findViewById(R.id.txt_item_name_song_from_artist);
        TextView singerNameText = rootLayout.findViewById(R.id.txt_item_name_singer_from_artist);
        ImageView coverImage = rootLayout.findViewById(R.id.img_playsong_from_artists);
        return new ArtistSongViewHolder(rootLayout, songNameText, singerNameText, coverImage);
    }
}
