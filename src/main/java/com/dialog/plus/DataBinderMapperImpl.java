/*
 * Maps this module's layout resource ids to generated Android data binding classes. A layout id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small local number. The root view's tag,
 * of the form "layout/<name>_0", is then checked before the matching binding class is built.
 * InnerLayoutIdLookup does the reverse, turning such a tag back into a resource id, and
 * InnerBrLookup turns binding variable ids into names. Layouts not listed here give null or 0, and
 * collectDependencies returns the library mappers that can serve them instead.
 */
package com.dialog.plus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.CountryItemBinding;
import app.dialog.DialogHeaderBinding;
import app.dialog.DialogHeaderBindingImpl;
import app.dialog.DialogContentBinding;
import app.dialog.DialogWithGifBinding;
import app.dialog.ErrorDialogBinding;
import app.dialog.DialogButtonsBindingImpl;
import app.dialog.OptionsDialogBinding;
import app.dialog.PickerDialogBindingImpl;
import app.dialog.PinDialogBindingImpl;
import app.dialog.RatingDialogBinding;
import app.dialog.RecyclerDialogBinding;
import app.dialog.SingleButtonBindingImpl;
import app.dialog.SuccessDialogBinding;
import app.dialog.TextBinding;

import com.tortalix.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get yields 0 for an absent key, so 0 has to
   * stay free to mean "not one of this module's layouts". A new layout needs a fresh positive
   * number, an entry in the static block below, a switch case and a tag in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_CUSTOMLAYOUTDIALOG = 1;

  private static final int LAYOUT_DIALOGCOUNTRYROW = 2;

  private static final int LAYOUT_DIALOGPLUS = 3;

  private static final int LAYOUT_LAYOUTACTIONBUTTONS = 4;

  private static final int LAYOUT_LAYOUTCODEDIALOG = 5;

  private static final int LAYOUT_LAYOUTCONFIRMATIONDIALOG = 6;

  private static final int LAYOUT_LAYOUTDIALOGHEADER = 7;

  private static final int LAYOUT_LAYOUTDIALOGLIST = 8;

  private static final int LAYOUT_LAYOUTDIALOGOPTION = 9;

  private static final int LAYOUT_LAYOUTERRORDIALOG = 10;

  private static final int LAYOUT_LAYOUTMONTHYEARPICKERDIALOG = 11;

  private static final int LAYOUT_LAYOUTRATINGDIALOG = 12;

  private static final int LAYOUT_LAYOUTSUCCESSDIALOG = 13;

  private static final int LAYOUT_LISTDIALOGROW = 14;

  private static final int LAYOUT_MULTIOPTIONSDIALOG = 15;

  /**
   * Filled once in the static block and only read afterwards. The initial capacity of 15 matches
   * the number of entries put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_layout_dialog, LAYOUT_CUSTOMLAYOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_country_row, LAYOUT_DIALOGCOUNTRYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_plus, LAYOUT_DIALOGPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_action_buttons, LAYOUT_LAYOUTACTIONBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_code_dialog, LAYOUT_LAYOUTCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_confirmation_dialog, LAYOUT_LAYOUTCONFIRMATIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_header, LAYOUT_LAYOUTDIALOGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_list, LAYOUT_LAYOUTDIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dialog_option, LAYOUT_LAYOUTDIALOGOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_error_dialog, LAYOUT_LAYOUTERRORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_month_year_picker_dialog, LAYOUT_LAYOUTMONTHYEARPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_rating_dialog, LAYOUT_LAYOUTRATINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_success_dialog, LAYOUT_LAYOUTSUCCESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_dialog_row, LAYOUT_LISTDIALOGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.multi_options_dialog, LAYOUT_MULTIOPTIONSDIALOG);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_plus gives 3, while a resource id from another module gives 0,
    // skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Each case compares this tag with the exact string its layout is expected to carry, so a
      // view without a tag is rejected at once instead of falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag string and otherwise throws IllegalArgumentException
      // naming the layout and the received tag. For example, a view tagged "layout/dialog_plus_0"
      // passed with the id of dialog_country_row fails rather than getting the wrong binding. The
      // binding class used in each case is fixed here and does not always follow the layout name,
      // so changing a class means editing its case.
      switch(localizedLayoutId) {
        // custom_layout_dialog is bound with DialogHeaderBinding, while layout_dialog_header,
        // further down, uses DialogHeaderBindingImpl.
        case  LAYOUT_CUSTOMLAYOUTDIALOG: {
          if ("layout/custom_layout_dialog_0".equals(tag)) {
            return new DialogHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_layout_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUNTRYROW: {
          if ("layout/dialog_country_row_0".equals(tag)) {
            return new CountryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_country_row is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPLUS: {
          if ("layout/dialog_plus_0".equals(tag)) {
            return new DialogContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_plus is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACTIONBUTTONS: {
          if ("layout/layout_action_buttons_0".equals(tag)) {
            return new DialogButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_action_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCODEDIALOG: {
          if ("layout/layout_code_dialog_0".equals(tag)) {
            return new PinDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_code_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONFIRMATIONDIALOG: {
          if ("layout/layout_confirmation_dialog_0".equals(tag)) {
            return new DialogWithGifBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_confirmation_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGHEADER: {
          if ("layout/layout_dialog_header_0".equals(tag)) {
            return new DialogHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGLIST: {
          if ("layout/layout_dialog_list_0".equals(tag)) {
            return new RecyclerDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGOPTION: {
          if ("layout/layout_dialog_option_0".equals(tag)) {
            return new SingleButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_option is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTERRORDIALOG: {
          if ("layout/layout_error_dialog_0".equals(tag)) {
            return new ErrorDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_error_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMONTHYEARPICKERDIALOG: {
          if ("layout/layout_month_year_picker_dialog_0".equals(tag)) {
            return new PickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_month_year_picker_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTRATINGDIALOG: {
          if ("layout/layout_rating_dialog_0".equals(tag)) {
            return new RatingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_rating_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUCCESSDIALOG: {
          if ("layout/layout_success_dialog_0".equals(tag)) {
            return new SuccessDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTDIALOGROW: {
          if ("layout/list_dialog_row_0".equals(tag)) {
            return new TextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_dialog_row is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIOPTIONSDIALOG: {
          if ("layout/multi_options_dialog_0".equals(tag)) {
            return new OptionsDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_options_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every local number from 1
    // to 15 either returns a binding or throws above.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added, and new instances of both are built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new carbon.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is read only when at least
    // one view exists.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout of this module the first view must still carry a tag. No case builds a
    // multi-view binding, though, so after that check the method returns null for every id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_plus_0" yields R.layout.dialog_plus, while the same name with a
    // "_1" suffix is not in the map and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Name of a binding variable id, for the variables this module's layouts declare.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key with no entry, so an id not listed in InnerBrLookup
    // gives a null name.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keyed by binding variable id. The ids are not contiguous, so a SparseArray holds them without
   * slots for the gaps. Its capacity of 12 matches the entries below.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8, "callback");
      sKeys.put(12, "layoutRes");
      sKeys.put(14, "country");
      sKeys.put(16, "layout");
      sKeys.put(25, "enabled");
      sKeys.put(33, "dialog");
      sKeys.put(48, "visible");
      sKeys.put(50, "text");
      sKeys.put(53, "title");
      sKeys.put(57, "variableId");
      sKeys.put(58, "variable");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings the switch in getDataBinder accepts, each mapped to the
     * resource id that INTERNAL_LAYOUT_ID_LOOKUP translates. A tag resolved here and passed back
     * as a layout id therefore reaches the case that accepts that tag, and the two tables have to
     * be changed together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/custom_layout_dialog_0", R.layout.custom_layout_dialog);
      sKeys.put("layout/dialog_country_row_0", R.layout.dialog_country_row);
      sKeys.put("layout/dialog_plus_0", R.layout.dialog_plus);
      sKeys.put("layout/layout_action_buttons_0", R.layout.layout_action_buttons);
      sKeys.put("layout/layout_code_dialog_0", R.layout.layout_code_dialog);
      sKeys.put("layout/layout_confirmation_dialog_0", R.layout.layout_confirmation_dialog);
      sKeys.put("layout/layout_dialog_header_0", R.layout.layout_dialog_header);
      sKeys.put("layout/layout_dialog_list_0", R.layout.layout_dialog_list);
      sKeys.put("layout/layout_dialog_option_0", R.layout.layout_dialog_option);
      sKeys.put("layout/layout_error_dialog_0", R.layout.layout_error_dialog);
      sKeys.put("layout/layout_month_year_picker_dialog_0", R.layout.layout_month_year_picker_dialog);
      sKeys.put("layout/layout_rating_dialog_0", R.layout.layout_rating_dialog);
      sKeys.put("layout/layout_success_dialog_0", R.layout.layout_success_dialog);
      sKeys.put("layout/list_dialog_row_0", R.layout.list_dialog_row);
      sKeys.put("layout/multi_options_dialog_0", R.layout.multi_options_dialog);
    }
  }
}
