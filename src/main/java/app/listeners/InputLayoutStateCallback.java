/*
 * Adapts an InputLayout to the StateListener interface, holding that layout as its only state.
 */
package app.listeners;

import carbon.widget.InputLayout;

/**
 * Passes each state change unchanged to inputLayout.showFocus.
 */
public final class InputLayoutStateCallback implements StateListener {
    public final InputLayout inputLayout;

    public InputLayoutStateCallback(final InputLayout inputLayout) {
        super();
        this.inputLayout = inputLayout;
    }

    @Override
	public final void onStateChanged(final boolean b) {
        inputLayout.showFocus(b);
    }
}
