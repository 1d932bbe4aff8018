/*
 * Filters a SearchEditText's data-provider items whenever its text actually changes, collects the
 * matches in filteredItems and then notifies onFilterListener. An item matches when any of its
 * lowercased words starts with the query or contains the query's lowercased characters in order.
 * filteredItems and prevText belong to the SearchEditText and are updated from here.
 */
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
        // prevText holds the last seen text. Unchanged text skips filtering, and prevText is updated at the
        // end in every case.
        if (!this.searchEditText.prevText.equals(editable.toString())) {
            if (searchEditText.dataProvider != null) {
                final String string = searchEditText.getText().toString();
                // An empty query leaves filteredItems as it was and only notifies onFilterListener.
                if (string.length() == 0) {
                    if (searchEditText.onFilterListener != null) {
                        searchEditText.onFilterListener.onFilter();
                    }
                } else {
                    searchEditText.filteredItems.clear();
                    if (string.length() != 0) {
                        // Items are scanned in provider order, so filteredItems keeps that order,
                        // and because the list was cleared just above, results never pile up
                        // across edits.
                        for (int i = 0; i < searchEditText.dataProvider.getItemCount(); ++i) {
                            final String[] words = searchEditText.dataProvider.getItemWords(i);
                            for (int length = words.length, w = 0; w < length; ++w) {
                                final String lowerCase = words[w].toLowerCase();
                                // The prefix test compares the lowercased word with the query as
                                // typed, so an uppercase query letter fails here and falls through
                                // to the in-order character check.
                                if (lowerCase.indexOf(string) == 0) {
                                    searchEditText.filteredItems.add(searchEditText.dataProvider.getItem(i));
                                    break;
                                }
                                // Otherwise match when all query characters occur in order
                                final String lowerCase2 = string.toLowerCase();
                                int n = 0;
                                // Example: query "ct" against "cart": c raises n to 1, a and r are
                                // skipped, t raises n to 2, which equals the query length, so the
                                // item matches.
                                for (int n2 = 0; n2 < lowerCase.length() && n < lowerCase2.length(); ++n2) {
                                    if (lowerCase.charAt(n2) == lowerCase2.charAt(n)) {
                                        ++n;
                                    }
                                }
                                if (n == lowerCase2.length()) {
                                    searchEditText.filteredItems.add(searchEditText.dataProvider.getItem(i));
                                    // break leaves the word loop, so each item is added at most
                                    // once.
                                    break;
                                }
                            }
                        }
                    }
                    if (searchEditText.onFilterListener != null) {
                        searchEditText.onFilterListener.onFilter();
                    }
                }
            }
        }
        this.searchEditText.prevText = editable.toString();
    }
}
