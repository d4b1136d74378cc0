/*
 * Callbacks that receive a text result, a thumbnail and name pair, or an error.
 */
package jp.lorbedex.imusic.listener;

public interface ResultListener {
    public void onResult(String result);
    public void onResultPair(String thumb, String name);
    public void onError(String error);
}
