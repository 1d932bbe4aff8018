/*
 * Serves as one click handler for several screens: the int type fixed at construction picks a
 * branch of onClick, and target is cast to the object that branch needs. The branches open a
 * floating button's menu, store a gender chosen in an option picker on the profile screen, dismiss
 * a list dialog, close four activities, start or offer to replace a feedback photo, and toggle the
 * album view of the image picker. Types 0 to 7 have their own branches; every other value reaches
 * the default, which expects a TedImagePickerActivity.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import carbon.widget.FloatingActionButton;

import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActCallCenter;
import com.tortalix.app.views.activity.ActChangePass;
import com.tortalix.app.views.activity.ActFeedback;
import com.tortalix.app.views.activity.ImagePreviewClickListener;
import com.tortalix.app.views.activity.RetakePhotoClickListener;
import com.tortalix.app.views.activity.ActNotification;
import com.tortalix.app.views.activity.ActProduct;
import com.tortalix.app.views.activity.ActProfile;
import com.tortalix.app.views.activity.ActProfile.ProfileCallback;

import androidx.databinding.DataBindingUtil;

import gun0912.tedimagepicker.databinding.ActivityTedImagePickerBinding;

import app.dialog2.ApproveDialog;
import app.dialog2.ListDialog;

import gun0912.tedimagepicker.TedImagePickerActivity;

import picker.OptionAdapter;
import picker.OptionPicker;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * A type and target that do not match make the cast in onClick throw ClassCastException; for
     * example, type 3 needs an ActCallCenter.
     */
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
                ((FloatingActionButton) target).menu.show();
                return;
            case 1: {
                OptionAdapter.OptionHolder holder = (OptionAdapter.OptionHolder) target;
                OptionAdapter adapter = holder.adapter;
                // The holder position refers to the shown list; map it back to the full list
                int optionIndex = adapter.allItems.indexOf(adapter.visibleItems.get(holder.getAdapterPosition()));
                OptionPicker.OnOptionSelectedListener listener = adapter.listener;
                // Reads allItems at the mapped index, the same index used below for genders.
                String option = adapter.allItems.get(optionIndex);
                OptionPicker dialog = holder.adapter.dialog;
                ProfileCallback callback = (ProfileCallback) listener;
                // The dialog is dismissed before the chosen gender is stored and shown.
                dialog.dismiss();
                ActProfile profile = callback.profile;
                // genders is offset by one against allItems: picker entry 0 reads genders.get(1).
                profile.gender = profile.genders.get(optionIndex + 1);
                profile.binding.tvGender.setText(profile.gender);
                return;
            }
            case 2:
                ListDialog.dismissDialog((ListDialog) target);
                return;
            case 3:
                ((ActCallCenter) target).finish();
                return;
            case 4:
                ((ActChangePass) target).finish();
                return;
            case 5: {
                ActFeedback activity = (ActFeedback) target;
                // An empty photos list opens the camera straight away; once a photo exists, the
                // dialog lets the user either preview it or take another.
                if (activity.photos.size() < 1) {
                    activity.openCamera();
                } else {
                    ApproveDialog dialog = new ApproveDialog(activity.activity, activity.getString(R.string.s_feedback_image),
                            activity.getString(R.string.s_feedback_image_desc),
                            activity.getString(R.string.s_feedback_image_change),
                            activity.getString(R.string.s_feedback_image_show));
                    ImagePreviewClickListener previewListener = new ImagePreviewClickListener(activity, dialog);
                    // Each button listener receives both the activity and the dialog, so its
                    // handler can act on either one.
                    dialog.binding.negative.setOnClickListener(previewListener);
                    RetakePhotoClickListener retakeListener = new RetakePhotoClickListener(activity, dialog);
                    dialog.binding.positive.setOnClickListener(retakeListener);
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
                // The binding is read back from the first child of the content frame, so the
                // picker's layout must have been set through data binding; each click flips
                // isAlbumOpened, for example from false to true.
                ActivityTedImagePickerBinding pickerBinding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                pickerBinding.setIsAlbumOpened(!pickerBinding.getIsAlbumOpened());
                return;
            }
        }
    }
}
