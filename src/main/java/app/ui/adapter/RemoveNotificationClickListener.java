/*
 * Click handler for a notification's remove button. It marks the notification screen's view model
 * as loading with status -1 and publishes that state. It then sends the removal request for this
 * notification, and ConfirmCallback receives the result.
 */
package app.ui.adapter;

import android.view.View;

import com.tortalix.app.APP;
import com.tortalix.app.views.activity.ActNotification;

import listeners.ActivityHolder;
import app.home.ConfirmCallback;
import app.home.DataViewModel;
import app.model.DataItem;
import model.UiState;

public class RemoveNotificationClickListener implements View.OnClickListener {

	public final DataItem notification;

	public RemoveNotificationClickListener(DataItem notification) {
		this.notification = notification;
	}

	@Override
	public void onClick(View v) {
		NotificationAdapter.NotificationListener listener = NotificationAdapter.listener;
		String id = notification.id;
		// The static NotificationAdapter.listener must be an ActivityHolder whose target is an
		// ActNotification.
		ActNotification activity = (ActNotification)((ActivityHolder) listener).target;
		DataViewModel viewModel=  activity.viewModel;
		UiState state = viewModel.state;
		state.status = -1;
		state.loading = true;
		// setValue must run on the main thread, which is where click handlers run.
		viewModel.liveState.setValue(state);
		// Every argument, the constants included, goes through APP.encrypt. APP.currentUser must
		// be set.
		APP.apiClient.service.removeNotification(APP.encrypt(APP.currentUser.customerId), APP.encrypt(id), APP.encrypt("1"), APP.encrypt("A"))
				.enqueue(new ConfirmCallback(viewModel));
	}
}
