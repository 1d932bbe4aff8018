/*
 * Inflates the dialog library's layouts through DataBindingUtil, sets variables by number and
 * applies them at once, then reads the bound views. Most layouts take a DialogModel on variable
 * 33, while rows, options, callbacks and content slots use other numbers. The tests cover the
 * text, visibility and child views each layout derives from the model, and that rebinding replaces
 * inflated children rather than adding to them. They also check that the cancelable flag shows the
 * close controls, and that the pin field and rating bar are bound both ways with the model. The
 * two show() overloads split inflating from setting a variable, so one binding can be bound again.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dialog.plus.ui.PinEntryEditText;
import com.tortalix.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Country;
import model.DialogCallback;
import model.DialogModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialog library's layouts, each inflated through its binding with a model (variable 33). */
@RunWith(RobolectricTestRunner.class)
public class DialogBindingsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    <T extends ViewDataBinding> T show(int layout, int variable, Object value) {
        activity.setTheme(R.style.AppTheme);
        return show(DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false), variable, value);
    }

    /**
     * Sets one variable on an existing binding and applies it at once, so one binding can be given
     * several variables in turn.
     */
    static <T extends ViewDataBinding> T show(T binding, int variable, Object value) {
        binding.setVariable(variable, value);
        binding.executePendingBindings();
        return binding;
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    static DialogModel model() {
        DialogModel model = new DialogModel();
        model.setTitle("Choose");
        // setTitle supplies the header's text ("Choose"), while the title field is what the body
        // layouts show ("Saved").
        model.title = "Saved";
        model.positiveText = "Send";
        return model;
    }

    @Test
    public void mapperBindsEachLayoutToItsBindingShowingTheModel() {
        DialogModel model = model();
        DialogHeaderBindingImpl header = show(R.layout.layout_dialog_header, 33, model);
        assertEquals("Choose", header.title.getText().toString());
        // A model with no header title hides the header's root layout.
        assertEquals(View.GONE, ((DialogHeaderBindingImpl) show(R.layout.layout_dialog_header, 33, new DialogModel())).rootLayout.getVisibility());

        DialogButtonsBindingImpl buttons = show(R.layout.layout_action_buttons, 33, model);
        assertEquals("Send", text(buttons.positiveButton));
        assertEquals("Cancel", text(buttons.negativeButton));
        DialogModel message = new DialogModel();
        // With type 2 the positive button reads "OK" and the negative button is hidden; otherwise
        // the negative reads "Cancel".
        message.type = 2;
        buttons = show(R.layout.layout_action_buttons, 33, message);
        assertEquals("OK", text(buttons.positiveButton));
        assertEquals(View.GONE, buttons.negativeButton.getVisibility());

        model.viewType = 4;  // year and month
        PickerDialogBindingImpl picker = show(R.layout.layout_month_year_picker_dialog, 33, model);
        assertEquals(View.GONE, picker.leftPicker.getVisibility());
        assertEquals(View.VISIBLE, picker.middlePicker.getVisibility());
        assertEquals(View.VISIBLE, picker.rightPicker.getVisibility());
        assertEquals("Send", text(picker.confirmButton));
        assertEquals("Choose", ((DialogHeaderBindingImpl) picker.headerBinding).title.getText().toString());

        assertEquals("Saved", text(((PinDialogBindingImpl) show(R.layout.layout_code_dialog, 33, model)).codeTitle));
        assertEquals("Saved", text(((ErrorDialogBinding) show(R.layout.layout_error_dialog, 33, model)).titleView));
        assertEquals("Send", text(((ErrorDialogBinding) show(R.layout.layout_error_dialog, 33, model)).header));
        SuccessDialogBinding success = show(R.layout.layout_success_dialog, 33, model);
        assertEquals("Saved", text(success.titleView));
        assertEquals("Send", text(success.actionButton));
        DialogWithGifBinding gif = show(R.layout.layout_confirmation_dialog, 33, model);
        assertEquals("Saved", text(gif.titleView));
        assertEquals("Send", text(((DialogButtonsBindingImpl) gif.buttonsTable).positiveButton));
        assertEquals("Saved", text(((RatingDialogBinding) show(R.layout.layout_rating_dialog, 33, model)).titleView));

        RecyclerDialogBinding list = show(R.layout.layout_dialog_list, 33, model);
        assertEquals("Choose", ((DialogHeaderBindingImpl) list.control).title.getText().toString());
        assertEquals(View.GONE, ((View) list.value).getVisibility());
        assertEquals("Female", text(((TextBinding) show(R.layout.list_dialog_row, 53, "Female")).textView));
        assertEquals("Yes", text(((SingleButtonBindingImpl) show(R.layout.layout_dialog_option, 50, "Yes")).button));

        List<String> picked = new ArrayList<>();
        model.options = Arrays.asList("Camera", "Gallery");
        // The callback goes on variable 8 before the model is set; binding the two options adds
        // one child view each.
        OptionsDialogBinding options = show(R.layout.multi_options_dialog, 8, (DialogCallback) (index, label) -> picked.add(index + label));
        options.setVariable(33, model);
        options.executePendingBindings();
        assertEquals(2, options.optionsContainer.getChildCount());
        // Clicking the second child reports its index and label, concatenated here as "1Gallery".
        options.optionsContainer.getChildAt(1).performClick();
        assertEquals(List.of("1Gallery"), picked);

        Country germany = new Country();
        germany.name = "Germany";
        germany.dialCode = "49";
        CountryItemBinding country = show(R.layout.dialog_country_row, 14, germany);
        // The dial code is shown with a leading "+", and setVisible(false) hides it after
        // rebinding.
        assertEquals("+49", text(country.dialCode));
        assertEquals("Germany", text(country.nameView));
        country.setVisible(false);
        country.executePendingBindings();
        assertEquals(View.GONE, country.dialCode.getVisibility());

        DialogContentBinding content = show(R.layout.dialog_plus, 33, model);
        // Variable 12 chooses the row layout, 57 the variable number to set on it and 58 the
        // value; the content binding inflates the row into its container and keeps the row's
        // binding as the container's tag.
        content.setVariable(12, R.layout.list_dialog_row);
        content.setVariable(57, 53);
        content.setVariable(58, "Row");
        content.executePendingBindings();
        TextBinding row = (TextBinding) content.container.getTag();
        row.executePendingBindings();  // what attaching the dialog to a window does
        assertEquals("Row", text(row.textView));
        assertEquals("Choose", ((DialogHeaderBindingImpl) content.headerBinding).title.getText().toString());

        DialogHeaderBinding custom = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.custom_layout_dialog, null, false);
        custom.setLayoutRes(R.layout.layout_dialog_header);  // before the first bind, which inflates it
        show(custom, 33, model);
        ViewGroup inflated = (ViewGroup) custom.container.getChildAt(0);
        assertEquals("Choose", ((DialogHeaderBindingImpl) DataBindingUtil.getBinding(inflated)).title.getText().toString());
    }

    @Test
    public void reboundDialogsReplaceTheViewsTheyInflated() {
        DialogModel model = model();
        model.options = Arrays.asList("Camera", "Gallery");
        OptionsDialogBinding options = show(R.layout.multi_options_dialog, 33, model);
        // Setting the callback after the model rebuilds the option views; there are still exactly
        // two, not four.
        show(options, 8, (DialogCallback) (index, label) -> { });
        assertEquals(2, options.optionsContainer.getChildCount());

        DialogContentBinding content = show(R.layout.dialog_plus, 12, R.layout.list_dialog_row);
        // Setting the three content variables one at a time still leaves a single inflated row in
        // the container.
        show(content, 57, 53);
        show(content, 58, "Row");
        assertEquals(1, content.container.getChildCount());

        DialogHeaderBinding custom = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.custom_layout_dialog, null, false);
        custom.setLayoutRes(R.layout.layout_dialog_header);
        show(custom, 33, model);
        // Rebinding the custom layout with a fresh model replaces its inflated header instead of
        // adding a second one.
        show(custom, 33, model());
        assertEquals(1, custom.container.getChildCount());
    }

    @Test
    public void closeIconShownOnlyForCancelableDialogs() {
        DialogModel model = model();
        // A dialog that is not cancelable hides the success icon and the error dialog's buttons
        // table; setting cancelable shows both.
        assertEquals(View.GONE, ((SuccessDialogBinding) show(R.layout.layout_success_dialog, 33, model)).iconView.getVisibility());
        assertEquals(View.GONE, ((View) ((ErrorDialogBinding) show(R.layout.layout_error_dialog, 33, model)).buttonsTable).getVisibility());
        model.cancelable = true;
        assertEquals(View.VISIBLE, ((SuccessDialogBinding) show(R.layout.layout_success_dialog, 33, model)).iconView.getVisibility());
        assertEquals(View.VISIBLE, ((View) ((ErrorDialogBinding) show(R.layout.layout_error_dialog, 33, model)).buttonsTable).getVisibility());
    }

    @Test
    public void pinFieldAndModelCodeFollowEachOther() {
        DialogModel model = model();
        model.pinLength = 4;
        model.pinCode = "12";
        // A pin length of 4 caps the field at four characters, and the model's "12" is shown
        // initially.
        PinDialogBindingImpl pin = show(R.layout.layout_code_dialog, 33, model);
        PinEntryEditText field = (PinEntryEditText) pin.codePin;
        assertEquals("12", field.getText().toString());
        assertEquals(4, field.numOfChars, 0);

        // Typing six digits keeps only the first four, and the field writes them back to the
        // model's pin code.
        field.setText("123456");
        assertEquals("1234", field.getText().toString());
        assertEquals("1234", model.pinCode);
        model.pinCode = "98";
        // Notifying property 9 and rebinding pushes the model's new code back into the field.
        model.notifyPropertyChanged(9);
        pin.executePendingBindings();
        assertEquals("98", field.getText().toString());

        PinEntryEditText plain = (PinEntryEditText) ((PinDialogBindingImpl) show(R.layout.layout_code_dialog, 33, model())).codePin;
        // With no length set on the model the field accepts the text as typed.
        plain.setText("12");  // a model that sets no length
        assertEquals("12", plain.getText().toString());
    }

    @Test
    public void ratingBarAndModelRatingFollowEachOther() {
        DialogModel model = model();
        model.rating = 3;
        RatingDialogBinding rating = show(R.layout.layout_rating_dialog, 33, model);
        RatingBar bar = (RatingBar) rating.closeView;
        assertEquals(3, bar.getRating(), 0);

        // Setting the bar to 5 updates the model, and notifying property 43 pushes the model's 2
        // back to the bar.
        bar.setRating(5);
        assertEquals(5, model.rating, 0);
        model.rating = 2;
        model.notifyPropertyChanged(43);
        rating.executePendingBindings();
        assertEquals(2, bar.getRating(), 0);
        // The rating dialog passes its own model to the embedded header binding.
        assertSame(model, ((DialogHeaderBindingImpl) rating.secondView).dialog);
    }
}
