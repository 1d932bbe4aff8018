// Stand-in for Carbon's SearchEditText (carbon.widget, not served here): an edit text whose SearchTextWatcher
// filters the items of its data source by the text typed into its filtered list, and tells its listener.
package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.listeners.SearchTextWatcher;

public class SearchEditText extends EditText {

    /** The items searched: a() counts them, b(i) gives item i's words, getItem(i) the item. */
    public interface DataProvider {
        int a();

        String[] b(int index);

        Object getItem(int index);
    }

    /** a() is called each time the filtered list may have changed. */
    public interface OnFilterListener {
        void a();
    }

    public String F0 = "";  // the text last filtered for
    public DataProvider H0;  // the items searched
    public OnFilterListener E0;
    public final List<Object> I0 = new ArrayList<>();  // the items matching the text

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SearchTextWatcher(this));
    }
}
