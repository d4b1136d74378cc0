/*
 * Mutable holder for one song's details, filled and read through paired getters and setters with
 * no checks; the accessors for mAlbum and mDisplay are named without the m prefix.
 */
package jp.lorbedex.imusic.model;

public class SongsMusic {
    private String mAlbum;
    private String mDisplay;
    /**
     * durationSong, idAbum and idSong are boxed Long, so they are null until set, and unboxing one
     * into a long before its setter has run throws NullPointerException.
     */
    private Long durationSong;
    private Long idAbum;
    private Long idSong;
    private String nameArtist;
    private String nameSong;
    /**
     * Stored as a plain String, with nothing here checking that it names a file.
     */
    private String songpath;

    public SongsMusic() {
        super();
    }

    public String getAlbum() {
        return this.mAlbum;
    }

    public String getDisplay() {
        return this.mDisplay;
    }

    public Long getDurationSong() {
        return this.durationSong;
    }

    public Long getIdAbum() {
        return this.idAbum;
    }

    public Long getIdSong() {
        return this.idSong;
    }

    public String getNameArtist() {
        return this.nameArtist;
    }

    public String getNameSong() {
        return this.nameSong;
    }

    public String getSongpath() {
        return this.songpath;
    }

    public void setAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public void setDisplay(String mDisplay) {
        this.mDisplay = mDisplay;
    }

    public void setDurationSong(Long durationSong) {
        this.durationSong = durationSong;
    }

    public void setIdAbum(Long idAbum) {
        this.idAbum = idAbum;
    }

    public void setIdSong(Long idSong) {
        this.idSong = idSong;
    }

    public void setNameArtist(String nameArtist) {
        this.nameArtist = nameArtist;
    }

    public void setNameSong(String nameSong) {
        this.nameSong = nameSong;
    }

    public void setSongpath(String songpath) {
        this.songpath = songpath;
    }
}
