/*
 * Mutable pair of an artist id and name; the constructor sets the name to an empty string, so
 * getStrArtist returns non-null until a setter passes null.
 */
package jp.lorbedex.imusic.model;

public class ArtistMusic {
    private long idArtists;
    private String strArtist;

    public ArtistMusic() {
        super();
        this.strArtist = "";
    }

    public long getIdArtists() {
        return this.idArtists;
    }

    public String getStrArtist() {
        return this.strArtist;
    }

    public void setIdArtists(long idArtists) {
        this.idArtists = idArtists;
    }

    public void setStrArtist(String strArtist) {
        this.strArtist = strArtist;
    }
}
