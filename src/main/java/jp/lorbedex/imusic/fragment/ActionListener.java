package jp.lorbedex.imusic.fragment;

/**
 * Single no-argument callback; what the action means is left to the implementer.
 */
public interface ActionListener {
	public void onAction();
}
