package jp.lorbedex.imusic.listener;

/**
 * Called once the ad manager has started, with a code and a result text.
 */
public interface ActionCallback {
    /**
     * Through AdManager.init, action is always 0 and result is always "no_ad".
     */
    public void onAction(int action, String result);
}
