/*
 * Forwards each IME editor action from the field to AutoCompleteEditText.performCompletion with
 * the action code, and returns false so the text view still runs its default handling for that
 * action.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import carbon.widget.AutoCompleteEditText;

public final class AutoCompleteEditorActionListener implements TextView.OnEditorActionListener {
    public final AutoCompleteEditText editText;

    public AutoCompleteEditorActionListener(AutoCompleteEditText autoCompleteEditText) {
        this.editText = autoCompleteEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int imeAction, KeyEvent keyEvent) {
        AutoCompleteEditText.performCompletion(editText, imeAction);
        return false;
    }
}
