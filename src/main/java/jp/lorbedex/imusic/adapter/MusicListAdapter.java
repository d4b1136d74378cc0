/*
 * Feeds a sticky-header list of songs: each row shows a song name and its artist, and each header
 * shows the decoded first letter of the song name. getHeaderId and getHeaderView both derive from
 * that first character, so consecutive songs with the same leading letter share one header.
 * getPositionForLetter lets a side index jump to the first song that starts with a letter.
 * setSongs swaps the whole list and refreshes the view.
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
import jp.lorbedex.imusic.util.CharDecoder;

public class MusicListAdapter extends BaseAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {


	List<SongsMusic> songs;

	Context context;
	private LayoutInflater inflater;



	
	public MusicListAdapter(Context context, List<SongsMusic> songs) {
		this.context = context;
		this.songs = songs;
		inflater = LayoutInflater.from(this.context);
	}
	/**
	 * Scans in list order and returns the first index whose upper-cased first character equals
	 * str, ignoring case. For example, "b" returns 3 for a song "beat" at index 3 if no earlier
	 * song starts with B; the result is -1 if none does.
	 */
	public int getPositionForLetter(String str) {

		for (int i = 0; i < getCount(); i++) {
			String sortStr = songs.get(i).getNameSong().toUpperCase().charAt(0) + "";
			if (sortStr.equalsIgnoreCase(str)) {
				return i;
			}
		}
		return -1;// return -1 if not found;

	}


	// Sticky header showing the first letter of the song's name
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ArtistNameViewHolder holder;

		if (convertView == null) {
			View headerView = inflater.inflate(R.layout.item_artist_2_layout, parent, false);
			holder = ArtistNameViewHolder.bind((RelativeLayout) headerView);
			headerView.setTag(holder);
		} else {
			holder = (ArtistNameViewHolder) convertView.getTag();
		}
		try {

			// An empty or null song name throws here; the catch below blanks the recycled header.
			char charArtist = getSong(position).getNameSong().toUpperCase().charAt(0);
			String text = CharDecoder.decodeCharString(charArtist);
			holder.nameText.setText(text);

		} catch (Exception e) {
			holder.nameText.setText("");
			e.printStackTrace();
		}

		return holder.rootLayout;

	}

	public SongsMusic getSong(int index) {
		return songs.get(index);
	}
	/**
	 * Replaces the list reference rather than its contents, then notifies observers so rows and
	 * headers are rebuilt from the new list.
	 */
	public void setSongs(List<SongsMusic> songs) {
		this.songs = songs;
		notifyDataSetChanged();
	}


	// Header id: the value of the song's first letter, 0 on failure
	@Override
	public long getHeaderId(int position) {
		String text = "";
		try {
			 char charArtist = songs.get(position).getNameSong().charAt(0);
			 text = CharDecoder.decodeCharString(charArtist);
		} catch (Exception e) {
			e.printStackTrace();
			text = "";
		}
		// Empty decoded text gives header id 0. Otherwise the id is the char code of the first
		// decoded character, so songs with equal letters group under one header.
		return text.isEmpty() ? 0 : text.charAt(0);
	}


	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return getSong(position);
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
