/*
 * Gives Gson the full ArrayList of SongsMusic type, which erasure drops.
 */
package jp.lorbedex.imusic.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import jp.lorbedex.imusic.model.SongsMusic;

final class SongListTypeToken extends TypeToken<ArrayList<SongsMusic>> {
	
}
