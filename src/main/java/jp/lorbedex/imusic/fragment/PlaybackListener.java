/*
 * Empty type that NowPlayingFragment requires its host activity to implement.
 */
package jp.lorbedex.imusic.fragment;

public interface PlaybackListener {
}
