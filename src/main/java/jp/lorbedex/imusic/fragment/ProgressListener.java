/*
 * Empty type that AlbumFragment requires its host activity to implement.
 */
package jp.lorbedex.imusic.fragment;

public interface ProgressListener {
}
