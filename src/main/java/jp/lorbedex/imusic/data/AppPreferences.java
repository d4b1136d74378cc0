/*
 * Stores the app's settings and a favorites list in one private SharedPreferences file, with every
 * value kept as a string. The constructor fills the static preferences and editor, so it must run
 * before any static getter or setter; until then both fields are null. Each setter commits
 * synchronously through the shared editor. Favorites go through Gson as JSON and are read back
 * with SongListTypeToken so the list keeps its SongsMusic element type.
 */
package jp.lorbedex.imusic.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import jp.lorbedex.imusic.model.SongsMusic;

public class AppPreferences {

	Context context;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;

	private static String favoritesKey = "mListFavorites";
	private static String notificationKey = "On_Off_Notification";

	public AppPreferences(Context context) {
		this.context = context;
		// Each new instance replaces the static fields for all callers.
		preferences = this.context.getSharedPreferences(
				"iMusicSharesPrefrencesUtil",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static ArrayList<SongsMusic> getFavorites() {
		ArrayList<SongsMusic> favorites = new ArrayList<SongsMusic>();
		Type favoriteType = new SongListTypeToken().getType();
		Gson gson = new Gson();
		// With the key missing, the single-space default is what Gson parses; the result replaces
		// the list created above.
		favorites = gson.fromJson(preferences.getString(favoritesKey," "),favoriteType);
		return favorites;
	}
	public static void setPreOrCustom(String position) {
		editor.putString("SPPreOrCustom", position);
		editor.commit();
	}
	public static void saveFavorites(ArrayList<SongsMusic> favorites) {
		Gson gson = new Gson();
		String jsonFavorites = gson.toJson(favorites);
		editor.putString(favoritesKey, jsonFavorites);
		editor.commit();
	}
	public static String getPreOrCustom() {
		return preferences.getString("SPPreOrCustom", "0");
	}

	// kiem tra equalizer
	public static void setEqualizerOn(String status) {
		editor.putString("turnON_OFEQUALIZER", status);
		editor.commit();
	}
	public static String getEqualizerOn() {
		// Returns null rather than the default when no instance has been constructed yet.
		if (preferences != null) {
			return preferences.getString("turnON_OFEQUALIZER", "0");
		} else {
			return null;
		}
	}
	
	// Giá trị progress virtualizer
	public static void setVirtualizeProgress(String PregessVirtualize) {
		editor.putString("numnberProgressVirtualize", PregessVirtualize);
		editor.commit();
	}
	public static String getVirtualizeProgress() {
		return preferences.getString("numnberProgressVirtualize", "0");
	}

	public static void setBassBoostProgress(String PregessBassBooescrol) {
		editor.putString("numnberProgressBassBooster", PregessBassBooescrol);
		editor.commit();
	}
	public static String getBassBoostProgress() {
		return preferences.getString("numnberProgressBassBooster", "0");
	}

	// Position Preset Equalize
	public static void setEqualizerPreset(String position) {
		editor.putString("positionPresetEqualizer", position);
		editor.commit();
	}
	public static String getEqualizerPreset() {
		// Unlike the other numeric settings, this one defaults to "3".
		return preferences.getString("positionPresetEqualizer", "3");
	}

}
