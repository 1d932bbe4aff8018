/*
 * Callback that receives one on/off flag when a watched state changes.
 */
package app.listeners;

public interface StateListener {
	void onStateChanged(boolean onOff);
}
