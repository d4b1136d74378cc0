/*
 * Callback through which a tapped genre's URI and name reach the host activity.
 */
package jp.lorbedex.imusic.fragment;

import android.net.Uri;

public interface GenreSelectedListener {
    void onGenreSelected(Uri uriGenres, String nameGenre);
}
