package app.listeners;

import android.text.Editable;

import carbon.widget.AutoCompleteEditText;

import util.TextWatcherBase;

public final class AutoCompleteTextWatcher extends TextWatcherBase {
    public final AutoCompleteEditText editText;

    public AutoCompleteTextWatcher(AutoCompleteEditText autoCompleteEditText) {
        super(0);
        this.editText = autoCompleteEditText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only a real change from the last seen text triggers autoComplete(); prevText is updated either way.
        if (!editText.prevText.equals(editable.toString()))
            editText.autoComplete();

        editText.prevText = editable.toString();
    }
}
