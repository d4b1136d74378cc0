/*
 * Loads the songs behind the fragment's genreUri off the UI thread and fills SongListFragment's
 * header and list. The fragment's views and genreUri must be set before execute, since
 * onPreExecute and doInBackground read them. On a non-empty result the header takes its album
 * name, artist and cover art from the first song and shows the song count and total duration.
 */
package jp.lorbedex.imusic.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.lorbedex.imusic.R;
import jp.lorbedex.imusic.adapter.SongsAdapter;
import jp.lorbedex.imusic.data.MediaQuery;
import jp.lorbedex.imusic.model.SongsMusic;
import jp.lorbedex.imusic.util.TimeUtil;

public class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<SongsMusic>> {
    Context context;
    ArrayList<SongsMusic> songs;
    int mode;
    final SongListFragment fragment;

    public LoadSongsTask(final SongListFragment f,Context mContext,int mode) {
        this.fragment = f;
        context=mContext;
        this.mode=mode;
    }

    @Override
    protected void onPreExecute() {
        songs = new ArrayList<SongsMusic>();
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.emptyText.setVisibility(View.GONE);
        super.onPreExecute();
    }
    @Override
    protected ArrayList<SongsMusic> doInBackground(Void... params) {
        // genreUri is only parsed when play mode is 4, which is also the only mode in which
        // SongListFragment starts this task.
        songs= MediaQuery.getSongsFromUri(context, fragment.genreUri);
        return songs;
    }
    @Override
    protected void onPostExecute(ArrayList<SongsMusic> result) {
        showResult(result);
    }
    protected void showResult(ArrayList<SongsMusic> result) {
        super.onPostExecute(result);
        fragment.progressBar.setVisibility(View.GONE);
        if (result != null) {
            if (result.isEmpty()) {
                fragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                fragment.songsAdapter = new SongsAdapter(context, result);
                fragment.songs=songs;
                fragment.albumsText.setText(fragment.headerTitle);
                // Picks the first song for the header; the list is non-empty here, so get(0)
                // exists.
                fragment.albumNameText.setText(fragment.songs.get(0).getAlbum());
                fragment.artistNameText.setText(fragment.songs.get(0).getNameArtist());
                // Picasso shows the disk placeholder until the album art loads into albumImage.
                Picasso.with(context).load(MediaQuery.getAlbumArtUri(context, fragment.songs.get(0).getIdAbum()))
                        .placeholder(R.drawable.disk_player)
                        .into(fragment.albumImage);
                Log.e("aaaaaaaaaaaaaaaaaaaa",
                        fragment.genreUri+" aaa: "+fragment.songs.get(0).getIdAbum());
                // Sums durations in a long; for songs of 1000 and 2500 the total is 3500,
                // formatted as 3501.
                long duration=0;
                for (int i=0;i<fragment.songs.size();i++){
                    duration=duration+fragment.songs.get(i).getDurationSong();
                }
                fragment.durationText.setText(fragment.songs.size()+" songs, "
                        + TimeUtil.formatShortDuration(duration+1)+" minutes");
                fragment.songsList.setAdapter(fragment.songsAdapter);
                fragment.songsAdapter.notifyDataSetChanged();

            }
        } else {
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
