/*
 * Handles clicks for many unrelated screens from one listener: onClick switches on kind, casts
 * target to the type that branch expects and acts on it, so a kind paired with the wrong target
 * fails with a ClassCastException only at click time. Branches range from local UI work, such as
 * clearing a field, toggling the drawer or finishing an activity, to opening dialogs and starting
 * activities. Two branches reach the network: they mark the view model's UiState as loading, pass
 * every argument through APP.encrypt and enqueue a call whose callback receives the view model.
 * Case 1 reads the ActivityHolder that case 11 installs as the date picker's listener.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.adapter.MainMenuAdapter;
import app.ui.adapter.PromotionAdapter;

import alert.AlertBanner;

import carbon.widget.EditText;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActBranch;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActCategoryMain;
import com.tortalix.app.views.activity.ActFaq;
import com.tortalix.app.views.activity.ActFeedback;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActNotificationSetting;
import com.tortalix.app.views.activity.ActProductDetail;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActPromotion;
import com.tortalix.app.views.activity.ActScanner;

import picker.DatePickerBuilder;
import picker.DatePickerDialogFragment;
import model.DialogModel;

import gun0912.tedimagepicker.TedImagePickerActivity;
import gun0912.tedimagepicker.databinding.ActivityTedImagePickerBinding;

import app.home.MainViewModel;
import app.home.CodeLoadCallback;
import app.home.PromotionViewModel;
import app.home.StatusCallback;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.ui.listeners.LocationCallbackHandler;

import app.action.DialogCancelAction;

import model.AttachmentItem;
import app.model.City;
import app.model.MenuItem2;
import model.Promotion;
import model.UiState;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog2.ImageShareDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import listeners.ActivityHolder;

/**
 * Click listener shared by several screens; {@code kind} selects the action performed on {@code target}.
 */
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 11 have their own cases, and any other value
     * falls to the image-picker default.
     */
    public final int kind;
    /**
     * Held as Object and cast in each branch, so its runtime type must match what the chosen kind
     * casts it to.
     */
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final EditText editText = (EditText) target;
                editText.setText("");
                break;
            }
            case 1: {
                final DatePickerDialogFragment picker = (DatePickerDialogFragment) target;
                if (picker.model.isMonthOnly() | picker.model.isYearOnly() | picker.model.isDayOnly()) {
                    if (!picker.model.isMonthOnly()) {
                        if (picker.model.isDayOnly()) {
                            picker.getDay();
                        } else {
                            picker.getYear();
                        }
                    } else {
                        picker.getMonth();
                    }
                    throw null;
                }
                if (picker.model.isYearMonth()) {
                    picker.getYear();
                    picker.getMonth();
                    throw null;
                }
                if (picker.model.isMonthDay()) {
                    picker.getMonth();
                    picker.getDay();
                    throw null;
                }
                // Only the full-date mode writes a result; if no mode flag matches, the click just
                // dismisses the picker.
                if (picker.model.isFullDate()) {
                    final DatePickerDialogFragment.DateListener listener = picker.model.listener;
                    final int year = picker.getYear();
                    final int month = picker.getMonth();
                    final int day = picker.getDay();
                    // Expects the listener to be the ActivityHolder that case 11 creates around
                    // the ActProfile, so the chosen date goes back to that profile screen.
                    final ActProfile actProfile = (ActProfile) ((ActivityHolder) listener).target;
                    // Stored as yyyy-MM-dd with zero-padded month and day
                    final String birthday = actProfile.birthDate = new StringBuilder().append(year).append("-")
                            .append(month < 10 ? "0" + month : Integer.valueOf(month)).append("-")
                            .append(day < 10 ? "0" + day : Integer.valueOf(day)).toString();
                    final TextView birthdayText = actProfile.binding.tvBirth;
                    // Example: 1990, 3, 7 builds "1990-03-07", which is parsed with birthApiFormat
                    // and reformatted with birthDisplayFormat; if parsing fails, tvBirth is set to
                    // the empty string.
                    String text = "";
                    try {
                        final Date date = actProfile.birthApiFormat.parse(birthday);
                        text = actProfile.birthDisplayFormat.format(date);
                    } catch (ParseException thrown) {
                        thrown.printStackTrace();
                    }
                    birthdayText.setText(text);
                }
                // The picker is dismissed only after the result has been stored and shown.
                picker.dismiss();
                break;
            }
            case 2: {
                final MenuItem2 item = (MenuItem2) target;
                // The main activity is reached through MainMenuAdapter's static listener, which
                // must be a DialogCancelAction whose target is the ActMainNew.
                final ActMainNew actMainNew = (ActMainNew) ((DialogCancelAction) MainMenuAdapter.listener).target;
                // Routing uses exact action strings; an action that matches none of the four known
                // strings does nothing.
                if (item.action.contentEquals("SEGUEFORMAINPAGEVIEW")) {
                    final ActMainNew context = actMainNew.activity;
                    // The item title is passed to the category screen as the "title" extra.
                    actMainNew.startActivity(new Intent(context, ActCategoryMain.class).putExtra("title", item.title));
                } else if (!item.action.contentEquals("SEGUEFORFEEDBACKVIEW") && !item.action.contentEquals("SEGUEFORBRANCHVIEW")) {
                    if (item.action.contentEquals("SEGUEFORQRCODEVIEW")) {
                        final IntentIntegrator scanBuilder = new IntentIntegrator(actMainNew.activity);
                        scanBuilder.setCaptureActivity(ActScanner.class);
                        // A negative scanCameraId adds no SCAN_CAMERA_ID extra, leaving the camera
                        // choice to the scanner.
                        final int cameraId = actMainNew.scanCameraId;
                        if (cameraId >= 0) {
                            scanBuilder.addExtra("SCAN_CAMERA_ID", cameraId);
                        }
                        scanBuilder.initiateScan();
                    }
                } else {
                    final Intent intent;
                    if (item.action.contentEquals("SEGUEFORFEEDBACKVIEW")) {
                        final ActMainNew context = actMainNew.activity;
                        intent = new Intent(context, ActFeedback.class);
                    } else {
                        final ActMainNew context = actMainNew.activity;
                        intent = new Intent(context, ActBranch.class);
                    }
                    // Feedback and branch screens need fine location, so the intent is not started
                    // here; it is handed with the item to LocationCallbackHandler for the
                    // permission result.
                    actMainNew.requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationCallbackHandler(actMainNew, intent, item));
                }
                break;
            }
            case 3: {
                final Promotion promotion = (Promotion) target;
                // The promotion screen is found through PromotionAdapter's static itemListener, an
                // ActivityHolder whose target must be an ActPromotion.
                final ActPromotion actPromotion = (ActPromotion) ((ActivityHolder) PromotionAdapter.itemListener).target;
                // The selection is recorded on the screen before the detail request is sent.
                actPromotion.selectedPromotion = promotion;
                final PromotionViewModel viewModel = actPromotion.viewModel;
                final String promotionId = promotion.id;
                final UiState state = viewModel.state;
                // Status -1 with loading true is posted before the request, so observers see the
                // loading state first; postValue delivers it on the main thread.
                state.status = -1;
                state.loading = true;
                viewModel.stateLiveData.postValue(state);
                // Every argument, including the fixed "1" and "A", goes through APP.encrypt;
                // CodeLoadCallback receives the answer.
                APP.apiClient.service.getPromotionDetail(APP.encrypt(APP.currentUser.customerId), APP.encrypt(promotionId), APP.encrypt("1"), APP.encrypt("A")).enqueue(new CodeLoadCallback(viewModel));
                break;
            }
            case 4: {
                ImageShareDialog.dismissDialog((ImageShareDialog) target);
                break;
            }
            case 5: {
                final ActCallCenter actCallCenter = (ActCallCenter) target;
                // The number is element 1 of callInfos; ACTION_DIAL opens the dialer with that
                // number filled in and does not place the call.
                final Uri uri = Uri.parse("tel:" + actCallCenter.callInfos.get(1));
                actCallCenter.startActivity(new Intent("android.intent.action.DIAL", uri));
                break;
            }
            case 6: {
                // Cases 6, 9 and 10 only finish their screen, casting to the specific activity
                // type first.
                final Activity activity = (ActFaq) target;
                activity.finish();
                break;
            }
            case 7: {
                final ActFeedback actFeedback = (ActFeedback) target;
                // Without a selected branch nothing is sent, and a dismissible yellow warning
                // banner is shown for 4000 ms instead.
                if (actFeedback.selectedBranch == null) {
                    final AlertBanner banner = AlertBanner.create(actFeedback);
                    banner.setTitle(actFeedback.getString(R.string.s_warning));
                    banner.setMessage(actFeedback.getString(R.string.s_please_select_branch));
                    banner.setIcon(R.drawable.status_warning);
                    banner.setDismissible();
                    banner.setDuration(4000L);
                    banner.setBackgroundColor(actFeedback.getResources().getColor(R.color.yellow));
                    banner.show();
                } else {
                    final List<City> items = actFeedback.menuAdapter.items;
                    final JSONObject object = new JSONObject();
                    // Builds one JSON entry per City, mapping id to rating as a string; for
                    // example, ids "3" and "5" rated 4 and 2 give {"3":"4","5":"2"}, and a
                    // repeated id keeps the later rating.
                    for (final City city : items) {
                        try {
                            object.put(city.id, "" + city.rating);
                        } catch (JSONException thrown) {
                            thrown.printStackTrace();
                        }
                    }
                    final String ratings = object.toString();
                    final String message = actFeedback.binding.etNote.getText().toString();
                    final String branchId = actFeedback.selectedBranch.id;
                    final MainViewModel viewModel = actFeedback.viewModel;
                    final ArrayList<AttachmentItem> photos = actFeedback.photos;
                    final UiState state = viewModel.state;
                    // Unlike postValue in case 3, setValue updates observers at once and must run
                    // on the main thread, which is where click callbacks run.
                    state.loading = true;
                    viewModel.liveState.setValue(state);
                    final MultipartBody.Part part;
                    // Only the first photo is uploaded, as the "file" part with a wildcard media
                    // type; with no photos, an empty text/plain "attachment" part is sent so the
                    // request still carries a part.
                    if (photos.size() > 0) {
                        final String path = photos.get(0).path;
                        final File file = new File(path);
                        final MediaType mediaType = MediaType.parse("*/*");
                        final RequestBody fileBody = RequestBody.create(mediaType, file);
                        part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
                    } else {
                        part = MultipartBody.Part.createFormData("attachment", "", RequestBody.create(MediaType.parse("text/plain"), ""));
                    }
                    // The view model is passed to StatusCallback, which handles the response.
                    APP.apiClient.service.sendFeedback(APP.encrypt(APP.currentUser.customerId), APP.encrypt(ratings), APP.encrypt(message), APP.encrypt(branchId), APP.encrypt("1"), APP.encrypt("A"), part).enqueue(new StatusCallback(viewModel));
                }
                break;
            }
            case 8: {
                final ActMainNew actMainNew = (ActMainNew) target;
                final DrawerLayout drawerLayout = actMainNew.binding.drawer;
                // The drawer is toggled: closed when the start drawer is open, opened otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    actMainNew.binding.drawer.closeDrawers();
                } else {
                    actMainNew.binding.drawer.openDrawer(Gravity.LEFT);
                }
                break;
            }
            case 9: {
                final Activity activity = (ActNotificationSetting) target;
                activity.finish();
                break;
            }
            case 10: {
                final Activity activity = (ActProductDetail) target;
                activity.finish();
                break;
            }
            case 11: {
                final ActProfile actProfile = (ActProfile) target;
                Calendar.getInstance().set(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                final DatePickerBuilder datePickerBuilder = new DatePickerBuilder();
                // The birthday picker is built on a DialogModel that is made cancelable, titled
                // and colored from ActProfile's resources before it is shown.
                datePickerBuilder.model.cancelable = true;
                final String title = actProfile.getString(R.string.s_birthday);
                datePickerBuilder.model.setTitle(title);
                final String okay = actProfile.getString(R.string.s_okay);
                final DialogModel model = datePickerBuilder.model;
                // The positive button text is replaced only when the resource string is non-null,
                // and the model is then notified of that change.
                if (okay != null) {
                    model.positiveText = okay;
                    model.notifyPropertyChanged(41);
                }
                datePickerBuilder.setColors(R.color.main2, R.color.main2, R.color.main2);
                model.textColor = R.color.white;
                model.notifyPropertyChanged(24);
                // The picker opens on the current date, because the year and calendar both come
                // from a fresh Calendar.
                final Calendar instance = Calendar.getInstance();
                // Wrapping actProfile lets case 1 recover the profile screen from model.listener
                // when the date is confirmed.
                final ActivityHolder listener = new ActivityHolder(actProfile);
                model.year = instance.get(Calendar.YEAR);
                model.calendar = instance;
                model.listener = listener;
                model.viewType = 5;
                // The fragment is shown through ActProfile's support fragment manager under the
                // tag "Date Picker".
                new DatePickerDialogFragment(model).show(actProfile.getSupportFragmentManager(), "Date Picker");
                break;
            }
            default: {
                // The binding is found through the first child of the activity's content view.
                final TedImagePickerActivity pickerActivity = (TedImagePickerActivity) target;
                // The picker's done action, reached through its own done button.
                ((ActivityTedImagePickerBinding) DataBindingUtil.getBinding(((ViewGroup) pickerActivity.findViewById(android.R.id.content)).getChildAt(0))).viewDoneTop.getRoot().performClick();
                break;
            }
        }
    }
}
