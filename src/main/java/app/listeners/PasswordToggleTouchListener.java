package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import carbon.widget.EditText;
import carbon.widget.InputLayout;

/**
 * Shows the password only while the field is pressed. The original transformation is kept in
 * inputLayout.transformationMethod between press and release.
 */
public final class PasswordToggleTouchListener implements View.OnTouchListener {
    public final InputLayout inputLayout;
    public final EditText editText;

    public PasswordToggleTouchListener(final InputLayout inputLayout, final EditText editText) {
        super();
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int selectionStart = editText.getSelectionStart();
        final int selectionEnd = editText.getSelectionEnd();
        // Show plain text while pressed, restore the previous transformation on release or cancel
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            inputLayout.transformationMethod = editText.getTransformationMethod();
            editText.setTransformationMethod(null);
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            editText.setTransformationMethod(inputLayout.transformationMethod);
        }
        // The selection read before the transformation change is restored. Returning false lets
        // the EditText still handle the touch.
        editText.setSelection(selectionStart, selectionEnd);
        return false;
    }
}
