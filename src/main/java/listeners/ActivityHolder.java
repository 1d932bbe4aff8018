package listeners;

import android.content.Intent;

import alert.AlertBanner;
import app.home.DataViewModel;
import app.home.VerifyCallback;
import model.UiState;
import app.ui.adapter.BranchAdapter;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.CityAdapter;
import app.ui.adapter.NavigationAdapter;
import app.ui.adapter.NotificationAdapter;
import app.ui.adapter.NotificationSettingAdapter;
import app.ui.adapter.PromoAdapter;
import app.ui.adapter.PromotionAdapter;
import app.ui.adapter.StoryAdapter;
import app.ui.adapter.SubProductAdapter;

import com.tortalix.app.APP;
import com.tortalix.app.views.activity.ActMainNew;
import com.tortalix.app.views.activity.ActNotificationSetting;
import com.tortalix.app.views.fragment.FrgOtp;

import picker.DatePickerDialogFragment;

/**
 * Holds the screen (or the layout manager, or the dialog) that an adapter's static listener, a
 * picker or a banner reports back to. Readers cast target back to the type they put in.
 */
public final class ActivityHolder implements CityAdapter.Host, CategoryAdapter.Host, StoryAdapter.Host,
        NavigationAdapter.NavigationListener, NotificationAdapter.NotificationListener,
        NotificationSettingAdapter.NotificationSettingListener, BranchAdapter.BranchCallback,
        PromotionAdapter.Host, SubProductAdapter.SubProductCallback, PromoAdapter.PromoListener,
        DatePickerDialogFragment.DateListener, AlertBanner.OnHideListener {
    public final Object target;

    public ActivityHolder(Object target) {
        this.target = target;
    }

    /**
     * Sends a notification setting change for the row at position. The row and value are kept on
     * the ActNotificationSetting target, which writes them into its row when VerifyCallback
     * reports status 5.
     */
    public final void updateSetting(int position, int value, String id) {
        ActNotificationSetting activity = (ActNotificationSetting) target;
        activity.selectedIndex = position;
        activity.selectedValue = value;
        DataViewModel viewModel = activity.viewModel;
        UiState state = viewModel.state;
        state.status = -1;
        state.loading = true;
        viewModel.liveState.setValue(state);
        APP.apiClient.service.updateNotificationSetting(APP.encrypt(APP.currentUser.accessToken), APP.encrypt(id),
                APP.encrypt(String.valueOf(value)), APP.encrypt("1"), APP.encrypt("A"))
                .enqueue(new VerifyCallback(viewModel));
    }

    /**
     * The code was verified and its success banner has closed: the user is saved and the main
     * screen opens with the same callType, as after a direct login.
     */
    @Override
    public final void onHide() {
        FrgOtp fragment = (FrgOtp) target;
        APP.saveUser(APP.currentUser);
        fragment.startActivity(new Intent(fragment.requireActivity(), ActMainNew.class).putExtra("callType", fragment.callType));
        fragment.requireActivity().finish();
    }
}
