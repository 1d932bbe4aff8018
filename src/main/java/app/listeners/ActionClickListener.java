package app.listeners;

import android.view.View;

import carbon.widget.FloatingActionButton;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActChangePass;
import com.tortalix.app.views.activity.ActFeedback;
import com.tortalix.app.views.activity.ActFeedback.ImagePreviewClickListener;
import com.tortalix.app.views.activity.ActFeedback.RetakePhotoClickListener;
import com.tortalix.app.views.activity.ActNotification;
import com.tortalix.app.views.activity.ActProduct;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActProfile.ProfileCallback;

import databinding.PickerBinding;

import app.dialog2.ApproveDialog;
import app.dialog2.ListDialog;

import gun0912.tedimagepicker.TedImagePickerActivity;

import picker.OptionAdapter;
import picker.OptionPicker;
import picker.PickerDialog;

/**
 * Click listener whose target's class depends on type; a type that doesn't match the target's
 * class throws ClassCastException. Any type above 7 expects a TedImagePickerActivity.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((FloatingActionButton) target).a0.b();
                return;
            case 1: {
                OptionAdapter.OptionHolder holder = (OptionAdapter.OptionHolder) target;
                OptionAdapter outerCrossRef = holder.this$0;
                // The holder position refers to the shown list; map it back to the full list
                int cityPos = outerCrossRef.allItems.indexOf(outerCrossRef.visibleItems.get(holder.f()));
                OptionAdapter adapter = holder.this$0;
                OptionPicker.OnOptionSelectedListener listener = adapter.listener;
                // Reads allItems at the mapped index, the same index used below for cities.
                String city = adapter.allItems.get(cityPos);
                PickerDialog dialog = holder.this$0.dialog;
                ProfileCallback callback = (ProfileCallback) listener;
                // The dialog is dismissed before the chosen city is stored and shown.
                dialog.dismiss();
                ActProfile profile = callback.activity;
                // cities is offset by one against allItems: picker entry 0 reads cities.get(1).
                profile.selectedCity = (String) profile.cities.get(cityPos + 1);
                ActProfile profile1 = callback.activity;
                profile1.binding.cityText.setText(profile1.selectedCity);
                return;
            }
            case 2:
                ListDialog.onButtonClick((ListDialog) target);
                return;
            case 3:
                ((ActCallCenter) target).finish();
                return;
            case 4:
                ((ActChangePass) target).finish();
                return;
            case 5: {
                ActFeedback activity = (ActFeedback) target;
                // With no image chosen yet the picker opens directly. Otherwise a dialog appears
                // whose two buttons preview the current image or retake it.
                if (activity.selectedImages.size() < 1) {
                    activity.openImagePicker();
                } else {
                    ApproveDialog dialog = new ApproveDialog(activity.context, activity.getString(R.string.s_feedback_image),
                            activity.getString(R.string.s_feedback_image_desc),
                            activity.getString(R.string.s_feedback_image_change),
                            activity.getString(R.string.s_feedback_image_show));
                    ImagePreviewClickListener previewListener = new ImagePreviewClickListener(activity, dialog);
                    dialog.binding.firstButton.setOnClickListener(previewListener);
                    RetakePhotoClickListener retakeListener = new RetakePhotoClickListener(activity, dialog);
                    dialog.binding.secondButton.setOnClickListener(retakeListener);
                    dialog.show();
                }
                return;
            }
            case 6:
                ((ActNotification) target).finish();
                return;
            case 7:
                ((ActProduct) target).finish();
                return;
            default: {
                TedImagePickerActivity activity = (TedImagePickerActivity) target;
                PickerBinding pickerBinding = activity.I;
                // Flips the opened state on every click.
                pickerBinding.setOpened(!pickerBinding.opened);
                return;
            }
        }
    }
}
