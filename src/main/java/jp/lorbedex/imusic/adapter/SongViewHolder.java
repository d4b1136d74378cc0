/*
 * Holds the views of one row in the main song list; they are looked up once when the row is
 * inflated and then reused through the row's tag.
 */
package jp.lorbedex.imusic.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.lorbedex.imusic.R;

class SongViewHolder {
    public final RelativeLayout rootLayout;
    public final TextView songNameText;
    public final TextView singerNameText;
    public final ImageView coverImage;

    private SongViewHolder(RelativeLayout rootLayout, TextView songNameText, TextView singerNameText, ImageView coverImage) {
        this.rootLayout = rootLayout;
        this.songNameText = songNameText;
        this.singerNameText = singerNameText;
        this.coverImage = coverImage;
    }

    /**
     * Looks up the song title, singer and cover views by the song row's ids;
     * MusicListAdapter.getView fills only the two text views.
     */
    public static SongViewHolder bind(RelativeLayout rootLayout) {
        TextView songNameText = rootLayout.findViewById(R.id.txt_item_name_song_frg);
        TextView singerNameText = rootLayout.findViewById(R.id.txt_item_name_singer_frg);
        ImageView coverImage = rootLayout.findViewById(R.id.img_playsong_frg);

        return new SongViewHolder(rootLayout, songNameText, singerNameText, coverImage);
    }
}
