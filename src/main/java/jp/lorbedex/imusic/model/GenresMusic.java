/*
 * Mutable holder for a genre's id, name, song count and Uri, whose getters and setters pass values
 * straight through without checks.
 */
package jp.lorbedex.imusic.model;

import android.net.Uri;

public class GenresMusic {
    private long idGrenres;
    private String nameGenres;
    private int numberSongInGenres;
    /**
     * An android.net.Uri object rather than a String, so callers can hand it to APIs that take a
     * Uri without parsing it first.
     */
    private Uri uriRenres;

    public GenresMusic() {
        super();
    }

    public long getIdGrenres() {
        return this.idGrenres;
    }

    public String getNameGenres() {
        return this.nameGenres;
    }

    public int getNumberSongInGenres() {
        return this.numberSongInGenres;
    }

    public Uri getUriRenres() {
        return this.uriRenres;
    }

    public void setIdGrenres(long idGrenres) {
        this.idGrenres = idGrenres;
    }

    public void setNameGenres(String nameGenres) {
        this.nameGenres = nameGenres;
    }

    public void setNumberSongInGenres(int numberSongInGenres) {
        this.numberSongInGenres = numberSongInGenres;
    }

    public void setUriRenres(Uri uriRenres) {
        this.uriRenres = uriRenres;
    }
}
