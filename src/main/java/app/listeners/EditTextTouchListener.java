package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import carbon.widget.EditText;

public final class EditTextTouchListener implements View.OnTouchListener {
    public final EditText editText;
    public final PopupWindow popup;

    public EditTextTouchListener(EditText editText, PopupWindow popupWindow) {
        this.editText = editText;
        this.popup = popupWindow;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        popup.dismiss();
        // Let the root view take focus away from the field, then pass the touch on
        ViewGroup rootView = (ViewGroup) editText.getRootView();
        rootView.isFocusable();
        rootView.isFocusableInTouchMode();
        int focusability = rootView.getDescendantFocusability();
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        // The root takes focus itself instead of handing it to a child. The old setting is
        // restored right after.
        rootView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        rootView.requestFocus();
        rootView.setDescendantFocusability(focusability);
        rootView.dispatchTouchEvent(motionEvent);
        // The touch counts as consumed because it has already been sent to the root.
        return true;
    }
}
