/*
 * Routes clicks for many toolbar and screen buttons through one class: the type fixed at
 * construction selects a branch of onClick, and target is cast to that branch's object. The
 * branches close activities, walk the context chain to handle back navigation, dismiss dialogs,
 * send a call-center request through the API client, build a branch-selection list, toggle
 * notification edit mode, and open or close the image picker's drawer. No branch exists for type
 * 2, so 2 and any value above 13 reach the default, which expects a TedImagePickerActivity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.adapter.CityAdapter;
import app.ui.adapter.NotificationAdapter;

import app.api.ServiceHolder;

import carbon.widget.FloatingActionButton;
import carbon.widget.Toolbar;
import carbon.widget.Toolbar.BackHandler;

import com.dialog.plus.ui.PinEntryEditText;
import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActBranch;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActCategoryMain;
import com.tortalix.app.views.activity.ActContract;
import com.tortalix.app.views.activity.ActFeedback;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActNotification;
import com.tortalix.app.views.activity.ActPromotion;


import app.dialog2.InfoDialog;
import app.dialog2.ListDialog;

import androidx.databinding.DataBindingUtil;

import gun0912.tedimagepicker.databinding.ActivityTedImagePickerBinding;
import gun0912.tedimagepicker.extenstion.DrawerLayoutKt;

import app.ui.listeners.FeedbackDismissListener;

import gun0912.tedimagepicker.TedImagePickerActivity;

import app.home.CallInfoCallback;
import app.home.CallInfoViewModel;

import model.User;
import model.UiState;

import picker.DatePickerDialogFragment;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * Each type expects a specific target class; for example, type 7 needs an ActCallCenter and
     * type 12 an ActNotification. A mismatch throws ClassCastException at the cast.
     */
    public final int type;
    public final Object target;

    public ToolbarClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((FloatingActionButton) target).menu.show();
                return;
            case 1: {
                View toolbar = (Toolbar) target;
                if (toolbar.getContext() != null) {
                    Context context;
                    // Unwrap the context until the hosting activity is reached
                    for (context = toolbar.getContext(); !(context instanceof Activity); context = ((ContextWrapper) context)
                            .getBaseContext()) {}
                    // An activity that implements BackHandler decides for itself what back means;
                    // any other activity gets the standard onBackPressed.
                    if (context instanceof BackHandler) {
                        ((BackHandler) context).handleBack();
                    } else {
                        ((Activity) context).onBackPressed();
                    }
                }
                return;
            }
            case 3:
                ((DatePickerDialogFragment) target).dismiss();
                return;
            case 4: {
                PinEntryEditText editText = (PinEntryEditText) target;
                // Moves the cursor to the end of the PIN text before forwarding the click to clickListener, if
                // set.
                editText.setSelection(editText.getText().length());
                // clickListener is the PIN field's own extra listener; when it is unset, the click
                // only moves the cursor.
                View.OnClickListener clickListener = editText.clickListener;
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                return;
            }
            case 5:
                ((InfoDialog) target).actionButton.performClick();
                return;
            case 6:
                ((ActBranch) target).finish();
                return;
            case 7: {
                ActCallCenter activity = (ActCallCenter) target;
                CallInfoViewModel viewModel = activity.viewModel;
                // callInfos must not be empty; only its first entry is sent as the subject.
                String subject = activity.callInfos.get(0);
                String message = activity.binding.etMessage.getText().toString();
                UiState state = viewModel.state;
                // The state object is changed in place and republished, so observers see loading
                // with status -1 before the request goes out; CallInfoCallback receives the view
                // model so it can publish the outcome.
                state.status = -1;
                state.loading = true;
                viewModel.liveState.setValue(state);
                ServiceHolder service = APP.apiClient;
                User user = APP.currentUser;
                // Without a loaded User the default id is sent. All five arguments go
                // through APP.encode, including the fixed "1" and "A".
                String encodedId = APP.encrypt(user == null ? APP.defaultId : user.customerId);
                String encodedSubject = APP.encrypt(subject);
                String encodedMessage = APP.encrypt(message);
                String encodedOne = APP.encrypt("1");
                String encodedA = APP.encrypt("A");
                service.service.sendCallRequest(encodedId, encodedSubject, encodedMessage, encodedOne, encodedA)
                        .enqueue(new CallInfoCallback(viewModel));
                // The field is cleared as soon as the request is queued, before any reply arrives,
                // so the text is gone even if the send later fails.
                activity.binding.etMessage.setText("");
                return;
            }
            case 8:
                ((ActCategoryMain) target).finish();
                return;
            case 9:
                ((ActContract) target).finish();
                return;
            case 10: {
                ActFeedback activity = (ActFeedback) target;
                CityAdapter adapter = new CityAdapter(activity.branches);
                // Offers the feedback screen's branches in a list; FeedbackDismissListener
                // receives both the activity and the dialog so it can act when the dialog closes.
                ListDialog dialog = new ListDialog(activity.activity, activity.getString(R.string.s_select_branch), adapter);
                dialog.setOnDismissListener(new FeedbackDismissListener(activity, dialog));
                return;
            }
            case 11: {
                ActMainNew activity = (ActMainNew) target;
                // Starts the notification screen, using the activity's activity field as the
                // Intent context.
                activity.startActivity(new Intent(activity.activity, ActNotification.class));
                return;
            }
            case 12: {
                ActNotification activity = (ActNotification) target;
                NotificationAdapter adapter = activity.mAdapter;
                // Toggles edit mode and calls notifyDataSetChanged() on the adapter. The button then shows a close
                // icon while editing and an edit icon otherwise.
                adapter.showDelete = !adapter.showDelete;
                adapter.notifyDataSetChanged();
                ImageView button;
                int icon;
                // Both branches use imgRight; only the drawable depends on the new showDelete
                // value.
                if (adapter.showDelete) {
                    button = activity.binding.imgRight;
                    icon = R.drawable.ic_close_main2_24;
                } else {
                    button = activity.binding.imgRight;
                    icon = R.drawable.ic_edit_24;
                }
                button.setImageResource(icon);
                return;
            }
            case 13:
                ((ActPromotion) target).finish();
                return;
            default: {
                TedImagePickerActivity activity = (TedImagePickerActivity) target;
                ActivityTedImagePickerBinding pickerBinding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                DrawerLayout drawerLayout = pickerBinding.drawerLayout;
                // Each click inverts the drawer's state: an open drawer closes, and a closed one
                // opens from the start edge.
                if (DrawerLayoutKt.isOpen(drawerLayout)) {
                    DrawerLayoutKt.close(drawerLayout);
                } else if (!DrawerLayoutKt.isOpen(drawerLayout)) {
                    drawerLayout.openDrawer(Gravity.START);
                }
                return;
            }
        }
    }
}
