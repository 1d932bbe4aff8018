// Stand-in for Carbon's AutoCompleteEditText (carbon.widget, not served here): an edit text that offers, in
// its hint colour after the text, the rest of the first word of its data source that starts with the text,
// and completes the text with it on an editor action (Done, Next, Enter, ...).
package carbon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;

import app.listeners.AutoCompleteEditorActionListener;
import app.listeners.AutoCompleteTextWatcher;

public class AutoCompleteEditText extends EditText {
    public String prevText = "";  // the text its watcher saw last
    public SearchEditText.DataProvider words;  // the items whose words complete the text
    private String completion = "";

    public AutoCompleteEditText(Context context) {
        this(context, null);
    }

    public AutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new AutoCompleteTextWatcher(this));
        setOnEditorActionListener(new AutoCompleteEditorActionListener(this));
    }

    /** Finds the completion offered for the text now typed (none for an empty text). */
    public void autoComplete() {
        String text = getText().toString();
        completion = "";
        for (int i = 0; words != null && !text.isEmpty() && completion.isEmpty() && i < words.getItemCount(); i++) {
            for (String word : words.getItemWords(i)) {
                if (completion.isEmpty() && word.length() > text.length() && word.toLowerCase().startsWith(text.toLowerCase())) {
                    completion = word.substring(text.length());
                }
            }
        }
        invalidate();
    }

    /** An editor action (any) takes the completion offered into the text, with the cursor after it. */
    public static void performCompletion(AutoCompleteEditText view, int actionId) {
        if (!view.completion.isEmpty()) {
            view.append(view.completion);
            view.setSelection(view.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (!completion.isEmpty() && layout != null) {
            int line = layout.getLineCount() - 1;
            getPaint().setColor(getCurrentHintTextColor());
            canvas.drawText(completion, getCompoundPaddingLeft() + layout.getLineRight(line),
                    getExtendedPaddingTop() + layout.getLineBaseline(line), getPaint());
        }
    }
}
