// Stand-in for Carbon's text-watcher base (not served here; the code names it util.TextWatcherBase):
// a TextWatcher whose methods do nothing, for watchers that override only afterTextChanged.
package util;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherBase implements TextWatcher {

    /** The int is an argument of the compiled constructor that no watcher needs: every caller passes 0. */
    public TextWatcherBase(int unused) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
