// Stand-in for Carbon's SearchEditText (carbon.widget, not served here): an edit text whose SearchTextWatcher
// filters the items of its data source by the text typed into its filtered list, and tells its listener.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.listeners.SearchTextWatcher;

public class SearchEditText extends EditText {

    /** The items searched: their count, item i's words and item i. */
    public interface DataProvider {
        int getItemCount();

        String[] getItemWords(int index);

        Object getItem(int index);
    }

    /** Called each time the filtered list may have changed. */
    public interface OnFilterListener {
        void onFilter();
    }

    public String prevText = "";  // the text last filtered for
    public DataProvider dataProvider;  // the items searched
    public OnFilterListener onFilterListener;
    public final List<Object> filteredItems = new ArrayList<>();  // the items matching the text

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SearchTextWatcher(this));
    }
}
