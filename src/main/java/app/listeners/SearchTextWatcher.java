package app.listeners;

import android.text.Editable;

import carbon.widget.SearchEditText;

import util.TextWatcherBase;

public final class SearchTextWatcher extends TextWatcherBase {
    public final SearchEditText searchEditText;

    public SearchTextWatcher(final SearchEditText searchEditText) {
        super(0);
        this.searchEditText = searchEditText;
    }

    @Override
	public final void afterTextChanged(final Editable editable) {
        // F0 holds the last seen text. Unchanged text skips filtering, and F0 is updated at the
        // end in every case.
        if (!this.searchEditText.F0.equals(editable.toString())) {
            final SearchEditText searchEditText = this.searchEditText;
            if (searchEditText.H0 != null) {
                final String string = searchEditText.getText().toString();
                // An empty query leaves I0 as it was and only notifies E0.
                if (string.length() == 0) {
                    if (searchEditText.E0 != null) {
                        searchEditText.E0.a();
                    }
                } else {
                    searchEditText.I0.clear();
                    if (string.length() != 0) {
                        for (int i = 0; i < searchEditText.H0.a(); ++i) {
                            final String[] words = searchEditText.H0.b(i);
                            for (int length = words.length, w = 0; w < length; ++w) {
                                final String lowerCase = words[w].toLowerCase();
                                // The prefix test uses the query as typed. The lowercased
                                // subsequence test below still catches uppercase queries.
                                if (lowerCase.indexOf(string) == 0) {
                                    searchEditText.I0.add(searchEditText.H0.getItem(i));
                                    // One matching word is enough, so the item's other words are
                                    // not checked.
                                    break;
                                }
                                // Otherwise match when all query characters occur in order
                                final String lowerCase2 = string.toLowerCase();
                                // For example, "cfe" against "coffee" finds c, f and e in order,
                                // so n reaches 3 and the item matches. "fc" stops at n = 1.
                                int n = 0;
                                for (int n2 = 0; n2 < lowerCase.length() && n < lowerCase2.length(); ++n2) {
                                    if (lowerCase.charAt(n2) == lowerCase2.charAt(n)) {
                                        ++n;
                                    }
                                }
                                if (n == lowerCase2.length()) {
                                    searchEditText.I0.add(searchEditText.H0.getItem(i));
                                    break;
                                }
                            }
                        }
                    }
                    if (searchEditText.E0 != null) {
                        searchEditText.E0.a();
                    }
                }
            }
        }
        this.searchEditText.F0 = editable.toString();
    }
}
