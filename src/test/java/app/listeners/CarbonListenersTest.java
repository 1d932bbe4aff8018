/*
 * Drives the listeners of the Carbon widgets through the widgets themselves. It covers search
 * filtering, word completion on an editor action, showing a password while it is pressed, and
 * tapping rows in a popup menu and in a drop-down. The popup tests idle the main looper so that
 * each popup's RecyclerView has laid out its rows before one is tapped.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import carbon.widget.AutoCompleteEditText;
import carbon.widget.DropDown;
import carbon.widget.EditText;
import carbon.widget.InputLayout;
import carbon.widget.PopupMenu;
import carbon.widget.SearchEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Carbon widgets' listeners, driven through the widgets that register them. */
@RunWith(RobolectricTestRunner.class)
public class CarbonListenersTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a provider over fixed strings; each item's words come from splitting it on single
     * spaces.
     */
    static SearchEditText.DataProvider items(String... items) {
        return new SearchEditText.DataProvider() {
            public int getItemCount() {
                return items.length;
            }

            public String[] getItemWords(int index) {
                return items[index].split(" ");
            }

            public Object getItem(int index) {
                return items[index];
            }
        };
    }

    /** Taps row `row` of the list a popup shows, once it is laid out. */
    static void tapRow(PopupWindow popup, int row) {
        // Lets queued layout work on the main looper run first; without it, the popup's list has
        // no child rows to click.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) popup.getContentView()).getChildAt(row).performClick();
    }

    @Test
    public void searchKeepsItemsWithAWordStartingWithTheTextOrHoldingItsLettersInOrder() {
        SearchEditText search = new SearchEditText(activity);
        search.dataProvider = items("Iced coffee", "Green tea");
        int[] told = {0};
        search.onFilterListener = () -> told[0]++;
        // "cfe" keeps "Iced coffee" because c, f and e appear in that order in "coffee".
        search.setText("cfe");
        assertEquals(List.of("Iced coffee"), search.filteredItems);
        // In "fc" the f must come before the c, and neither item has that order, so nothing is
        // kept.
        search.setText("fc");
        assertEquals(List.of(), search.filteredItems);
        // "Tea" keeps "Green tea" even though the case differs from the word "tea".
        search.setText("Tea");
        assertEquals(List.of("Green tea"), search.filteredItems);
        search.setText("");
        // After the text is cleared the list still holds only the last match, yet the count below
        // shows the listener was told of all four changes.
        assertEquals(List.of("Green tea"), search.filteredItems);
        assertEquals(4, told[0]);
    }

    @Test
    public void anEditorActionCompletesTheTextWithTheFirstWordStartingWithIt() {
        AutoCompleteEditText edit = new AutoCompleteEditText(activity);
        edit.words = items("Iced coffee", "Green tea", "Cold coffee");
        edit.setText("co");
        // "co" becomes "coffee": the whole text is replaced by the first matching word, which
        // comes from the first item.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("coffee", edit.getText().toString());
        edit.setText("x");
        // "x" starts no word, so the text is left as typed.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("x", edit.getText().toString());
    }

    @Test
    public void aPasswordShowsWhilePressedAndKeepsItsSelection() {
        InputLayout layout = new InputLayout(activity);
        EditText password = new EditText(activity);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(password);
        password.setText("secret");
        password.setSelection(1, 4);
        // The touch listener comes from the password field once it has been added to an
        // InputLayout.
        View.OnTouchListener toggle = shadowOf(password).getOnTouchListener();
        toggle.onTouch(password, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // While the field is pressed, no transformation is set, so the text shows in the clear.
        assertNull(password.getTransformationMethod());
        toggle.onTouch(password, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Swapping the transformation back on release leaves the 1..4 selection as it was.
        assertEquals(1, password.getSelectionStart());
        assertEquals(4, password.getSelectionEnd());
    }

    @Test
    public void aTappedMenuItemGoesToTheListenerAndClosesTheMenu() {
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupMenu menu = new PopupMenu(anchor);
        menu.menu = new android.widget.PopupMenu(activity, anchor).getMenu();
        menu.menu.add("Share");
        // The hidden item gets no row, so row 1 of the popup is "Delete".
        menu.menu.add("Hidden").setVisible(false);
        menu.menu.add("Delete");
        List<MenuItem> told = new ArrayList<>();
        menu.onMenuItemClickListener = told::add;
        menu.show();
        tapRow(menu, 1);
        assertEquals("Delete", told.get(0).getTitle());
        assertFalse(menu.isShowing());
    }

    @Test
    public void aTappedChoiceBecomesTheTextAndClosesThePopup() {
        DropDown dropDown = new DropDown(activity);
        activity.setContentView(dropDown);
        dropDown.items.addAll(Arrays.asList("Small", "Large"));
        // Lets the drop-down attach and lay out before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dropDown.performClick();
        assertTrue(dropDown.isShowingPopup);
        // The drop-down's popup is not exposed on the widget, so it is taken from the shadow
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(popup, 1);
        assertEquals("Large", dropDown.getText().toString());
        assertFalse(popup.isShowing());
        // The drop-down's own flag is reset, not just the popup window.
        assertFalse(dropDown.isShowingPopup);
    }
}
