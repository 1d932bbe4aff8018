package bindings;

import android.view.View;

import app.dialog.SingleButtonBinding;

import model.DialogCallback;

/**
 * A tap on one option row of the multi-option dialog: hands the row's index and label to the
 * dialog's callback, if it has one.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    public final SingleButtonBinding option;
    public final int index;

    public OptionClickListener(DialogCallback callback, SingleButtonBinding option, int index) {
        this.callback = callback;
        this.option = option;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onOptionSelected(index, option.text);
        }
    }
}
