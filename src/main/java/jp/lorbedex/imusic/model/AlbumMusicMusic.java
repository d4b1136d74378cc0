/*
 * Mutable holder for one album's details: each private field is read and written only through its
 * getter and setter, with no checks, so an unset String field stays null and idAlbum stays 0.
 */
package jp.lorbedex.imusic.model;

public class AlbumMusicMusic {
    private String albArt;
    private String albArtist;
    private long idAlbum;
    private String nameAlbum;
    /**
     * Kept as a String, so callers that want a count must parse it, unlike the int song count in
     * GenresMusic.
     */
    private String numberSonginAlbum;
    /**
     * Also a String, whereas GenresMusic keeps its URI as an android.net.Uri.
     */
    private String uriAlbum;

    public void abdcsdsdfsdffff() {
    }

    public String getAlbArt() {
        return this.albArt;
    }

    public String getAlbArtist() {
        return this.albArtist;
    }

    public long getIdAlbum() {
        return this.idAlbum;
    }

    public String getNameAlbum() {
        return this.nameAlbum;
    }

    public String getNumberSonginAlbum() {
        return this.numberSonginAlbum;
    }

    public String getUriAlbum() {
        return this.uriAlbum;
    }

    public void setAlbArt(String albArt) {
        this.albArt = albArt;
    }

    public void setAlbArtist(String albArtist) {
        this.albArtist = albArtist;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public void setNameAlbum(String nameAlbum) {
        this.nameAlbum = nameAlbum;
    }

    public void setNumberSonginAlbum(String numberSonginAlbum) {
        this.numberSonginAlbum = numberSonginAlbum;
    }

    public void setUriAlbum(String uriAlbum) {
        this.uriAlbum = uriAlbum;
    }
}
