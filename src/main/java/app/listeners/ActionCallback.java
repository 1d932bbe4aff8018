/*
 * Callback interface with one no-argument method, onTriggered.
 */
package app.listeners;

public interface ActionCallback {
	void onTriggered();
}
