package jp.lorbedex.imusic.fragment;

/**
 * No-argument callbacks for an action and its cancelling; what they mean is left to the implementer.
 */
public interface ActionListener {
	public void onAction();

	public void onCancel();
}
