/*
 * When the branch list dialog closes, copies its selected city into the feedback activity and
 * shows that city's name.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.dialog2.ListDialog;
import app.model.City;

import com.tortalix.app.views.activity.ActFeedback;

public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
	
	public final ActFeedback feedbackActivity;
	public final ListDialog feedbackSource;
	
	public FeedbackDismissListener(ActFeedback feedbackActivity, ListDialog feedbackSource) {
		this.feedbackActivity = feedbackActivity;
		this.feedbackSource = feedbackSource;
	}
	
	@Override
    public final void onDismiss(DialogInterface dialog) {
    	// The selection is copied even when null. That clears an earlier choice while the branch
    	// label keeps its old text.
    	feedbackActivity.selectedBranch = feedbackSource.selectedItem;
    	dialog.dismiss();
    	City city = feedbackActivity.selectedBranch;
    	if (city != null) {
    		feedbackActivity.binding.tvBranch.setText(city.name);
    	}
    }
}
