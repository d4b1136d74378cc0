/*
 * Handles a tap on a row of the song picker's filtered list. It looks for the tapped song's id
 * among the picker's current songs and shows "Exist !" on a match. Otherwise it appends the song,
 * saves the whole list as favorites, shows "Success !" and notifies the picker's listener.
 */
package jp.lorbedex.imusic.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import jp.lorbedex.imusic.data.AppPreferences;
import jp.lorbedex.imusic.util.ToastUtil;

class AddToPlaylistClickListener implements AdapterView.OnItemClickListener {
    final AddFavoritesFragment songPicker;

    AddToPlaylistClickListener(AddFavoritesFragment songPicker) {
        super();
        this.songPicker = songPicker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        boolean exists = false;

        // The position indexes filteredSongs, not songs, so the song added is the one shown on
        // that row.
        String newSongId = songPicker.filteredSongs.get(position).getIdSong().toString();
        if(songPicker.songs!=null)
            for (int i = 0; i < songPicker.songs.size(); i++) {
                // Ids are compared as strings ignoring case, and the scan stops at the first
                // match.
                if(newSongId.equalsIgnoreCase(songPicker.songs.get(i).getIdSong().toString())){
                    exists = true;
                    break;
                }
            }

        if (exists) {
            ToastUtil.showToast(songPicker.getActivity(), "Exist !");
        } else {
            if(songPicker.songs==null)
                songPicker.songs = new ArrayList<>();
            songPicker.songs.add(songPicker.filteredSongs.get(position));
            AppPreferences.saveFavorites(songPicker.songs);
            ToastUtil.showToast(songPicker.getActivity(), "Success !");
            if (songPicker.listener!= null) {
                songPicker.listener.onAction();
            }
        }
    }
}
