/*
 * Holds the UiState and MutableLiveData that BranchCallback fills and posts; neither field is
 * assigned here, so both must be set before use.
 */
package app.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import model.UiState;

public final class BranchViewModel extends AndroidViewModel {
    public UiState state;
    public MutableLiveData<UiState> liveState;

    public BranchViewModel(Application application) {
        super(application);
    }
}
