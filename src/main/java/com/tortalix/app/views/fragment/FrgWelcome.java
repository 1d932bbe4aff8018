/*
 * Shows a welcome pager whose pages come from a remote request, with a dot indicator and a skip
 * link that leads to login. onCreateView inflates and binds the layout and creates the loading
 * dialog, and onViewCreated depends on both: it registers an observer on the view model's state,
 * wires the pager, then publishes a loading state and sends the request. The observer shows or
 * hides the dialog from the loading flag and acts on the status code: 0 fills the pager and stores
 * the city list in APP.items, 1 shows a warning banner, and 2 shows an error banner whose hiding
 * finishes the activity.
 */
package com.tortalix.app.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import alert.AlertBanner;
import app.api.ServiceHolder;
import app.binding.PanelBinding;
import androidx.appcompat.app.AppCompatActivity;
import ui.ViewClickGuard;
import app.dialog2.RippleProgressDialog;
import androidx.navigation.Navigation;
import app.navigation.ActionWelcomeToLogin;
import app.remote.CityDataCallback;
import app.remote.UploadViewModel;
import model.UiState;
import app.ui.adapter.WelcomePagerAdapter;
import helpers.StatusBannerHelper;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.List;
import java.util.Objects;

public class FrgWelcome extends Fragment {

    public WelcomePagerAdapter adapter;
    public PanelBinding binding;
    public UploadViewModel viewModel;
    public RippleProgressDialog loadingDialog;


    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.white));
        // The light status bar flag gives dark icons, so they stay visible on the white bar.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        getArguments().getString("callType");

        View root = inflater.inflate(R.layout.frg_welcome, container, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.indicator;
        // Each lookup runs only after the previous view was found, and missingId is moved forward
        // just before each one.
        WormDotsIndicator indicator = (WormDotsIndicator) ViewBindings.findChildViewById(root, R.id.indicator);
        if (indicator != null) {
            missingId = R.id.tvSkip;
            AppCompatTextView tvSkip = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.tvSkip);
            if (tvSkip != null) {
                missingId = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(root, R.id.viewPager);
                if (viewPager != null) {
                    binding = new PanelBinding((LinearLayout) root, indicator, tvSkip, viewPager, 2);
                    loadingDialog = new RippleProgressDialog(getActivity());
                    return binding.getRoot();
                }
            }
        }
        // For example, if the indicator is found but tvSkip is not, missingId is still R.id.tvSkip
        // and the exception names that resource.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The provider is scoped to this fragment, so the same view model is returned for as long
        // as the fragment lives.
        viewModel = new ViewModelProvider(this).get(UploadViewModel.class);
        viewModel.initState((AppCompatActivity) getActivity()).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object value) {
                        UiState status = (UiState) value;
                        // The dialog follows the loading flag on every state change, whatever the
                        // status.
                        if (status.loading) {
                            loadingDialog.show();
                        } else {
                            loadingDialog.dismiss();
                        }

                        // Any other status, such as the -1 published below, only toggles the
                        // dialog.
                        switch (status.status) {
                            case 0:
                                 List list = (List) status.data.get("data");
                                 // The old page list is emptied and then the adapter's reference
                                 // is replaced with the list from the response.
                                 adapter.pages.clear();
                                 adapter.pages = list;
                                 // Tells the pager and its observers that the pages changed
                                 adapter.notifyDataSetChanged();
                                 APP.items = (List) status.data.get("city");
                                 break;
                            case 1:
                                 AlertBanner warningBanner = AlertBanner.create(getActivity());
                                 warningBanner.setTitle(getString(R.string.s_warning));
                                 StatusBannerHelper.showStatus(warningBanner, status.message, R.drawable.status_warning, 4000);
                                 warningBanner.setBackgroundColor(getResources().getColor(R.color.yellow));
                                 warningBanner.show();
                                break;
                            case 2:
                               AlertBanner errorBanner = AlertBanner.create(getActivity());
                               errorBanner.setTitle(getString(R.string.s_error));
                               errorBanner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                               errorBanner.setIcon(R.drawable.status_error);
                               errorBanner.setDismissible();
                               errorBanner.setDuration(4000);
                               errorBanner.setBackgroundColor(getResources().getColor(R.color.red));
                               // Hiding the error banner finishes the activity, closing the
                               // welcome screen.
                               errorBanner.setOnHideListener(new FinishListener(FrgWelcome.this));
                               errorBanner.show();
                               break;
                        }
            }
        });

        adapter = new WelcomePagerAdapter(getActivity());
        binding.viewPager.setAdapter(adapter);
        // The indicator is attached after the pager has its adapter, so it tracks the pager's
        // pages.
        binding.indicator.setViewPager(binding.viewPager);
        new ViewClickGuard(binding.tvSkip);
        binding.tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull((APP) getActivity().getApplication());
                // The first-use flag is written and committed before navigating, so it is stored
                // before this screen is left.
                APP.editor.putBoolean("isFirstTimeUse", false);
                APP.editor.commit();
                Navigation.findNavController(view).navigate(new ActionWelcomeToLogin());
            }
        });

        // The view model's own state object is reused: status -1 matches no case in the observer,
        // and loading true shows the dialog once the value is published.
        UiState state = viewModel.uiState;
        state.status = -1;
        state.loading = true;
        viewModel.liveResult.setValue(state);
        ServiceHolder api = APP.apiClient;
        // Every request argument goes through APP.encrypt, including the fixed page "1" and type
        // "A".
        String encodedKey = APP.encrypt(APP.requestKey);
        String encodedPage = APP.encrypt("1");
        String encodedType = APP.encrypt("A");
        // The callback is handed the view model, which is where the observer above receives the
        // resulting state.
        api.service.loadWelcome(encodedKey, encodedPage, encodedType).enqueue(new CityDataCallback(viewModel));
    }

}
