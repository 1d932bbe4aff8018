package app.listeners;

import carbon.widget.EditText;
import carbon.widget.InputLayout;

/**
 * Passes the state to inputLayout.showFocus first, then hands the bound EditText to inputLayout.updateLabel.
 */
public final class InputLayoutEditCallback implements StateListener {
    public final InputLayout inputLayout;
    public final EditText editText;

    public InputLayoutEditCallback(final InputLayout inputLayout, final EditText editText) {
        super();
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @Override
	public final void onStateChanged(final boolean b) {
        inputLayout.showFocus(b);
        inputLayout.updateLabel(editText);
    }
}
