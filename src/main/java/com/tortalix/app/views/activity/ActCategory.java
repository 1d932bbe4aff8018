/*
 * Shows one category: a title pair taken from the intent, two looping banner pagers with an
 * indicator on the first, and a list of subcategory entries. onCreate reads the intent extras,
 * checks the required views, builds the binding and observes the ContentViewModel's state. It then
 * marks that state as loading and enqueues a getCategory request whose callback is given the view
 * model. The observer shows or hides the progress dialog from the loading flag. Status 3 builds
 * the pagers and list from the "menu", "banner" and "bannerSub" entries, while statuses 1 and 2
 * show warning and error banners.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.tortalix.app.APP;
import com.tortalix.app.R;
import app.api.ServiceHolder;
import app.dialog2.RippleProgressDialog;
import app.home.ContentViewModel;
import app.home.HomeLoadCallback;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.BannerAdapter;
import app.ui.adapter.SubcategoryAdapter;
import app.ui.listeners.CategoryPagerListener;
import com.rd.PageIndicatorView;

import helpers.StatusBannerHelper;

import databinding.ActCategoryBinding;

import app.model.MenuItem2;
import model.UiState;

import alert.AlertBanner;

import app.action.DialogCancelAction;

import ui.ViewClickGuard;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public class ActCategory extends AppCompatActivity {
    /**
     * Passed as the third argument to both BannerAdapter instances; content is built on status 3,
     * not on this value.
     */
    public static final int DEFAULT_CODE = 0;

    public ActCategoryBinding binding;
    public ActCategory activity;

    public ContentViewModel viewModel;
    public RippleProgressDialog loadingDialog;

    /**
     * These start empty and are replaced by the state's lists on each status 3 result.
     */
    public List<MenuItem2> menuItems = new ArrayList<>();
    public List<String> bannerSubItems = new ArrayList<>();
    public List<String> bannerItems = new ArrayList<>();

    /**
     * Read from the "requestPos" extra, defaulting to 0 when it is absent.
     */
    public int requestPos;
    public String title;
    /**
     * Sent through APP.encrypt as the id argument of getCategory.
     */
    public String requestId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        title = getIntent().getStringExtra("title");
        String subtitle = getIntent().getStringExtra("titleSub");
        requestId = getIntent().getStringExtra("requestId");
        requestPos = getIntent().getIntExtra("requestPos", 0);

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);

        activity = this;


        final Observer<UiState> stateObserver = state -> {
            if (state.loading) {
                loadingDialog.show();
            } else {
                loadingDialog.dismiss();
            }

            int code = state.status;

            // Every status 3 result builds new adapters for both pagers and the list, rather than
            // updating the existing ones.
            if (code == 3) {
                menuItems = (List<MenuItem2>) state.data.get("menu");

                bannerItems = (List<String>) state.data.get("banner");

                bannerSubItems = (List<String>) state.data.get("bannerSub");

                binding.llMain.setVisibility(View.VISIBLE);

                BannerAdapter adapter = new BannerAdapter(activity, bannerItems, DEFAULT_CODE);

                binding.pager.setAdapter(adapter);
                binding.pager.setCurrentItem(1);
                // The off-screen limit equals the banner count, so all banner pages stay created.
                // For example, 4 banners keep 4 pages alive.
                binding.pager.setOffscreenPageLimit(bannerItems.size());

                // The indicator count is read from the pager after its adapter is set, so it
                // follows the pager's own count.
                binding.indicator.setCount(binding.pager.getIndicatorCount());
                // Only the main pager drives the indicator; pagerSub has no indicator or page
                // listener.
                binding.pager.setIndicatorPageChangeListener(new CategoryPagerListener(this));

                BannerAdapter adapterSub = new BannerAdapter(activity, bannerSubItems, DEFAULT_CODE);

                binding.pagerSub.setAdapter(adapterSub);
                binding.pagerSub.setCurrentItem(1);
                binding.pagerSub.setOffscreenPageLimit(bannerSubItems.size());

                // The default LinearLayoutManager lays the subcategory list out vertically.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

                binding.rv.setLayoutManager(layoutManager);

                SubcategoryAdapter adapterMenu = new SubcategoryAdapter(menuItems);
                // host is a static field. Each result overwrites it for every
                // SubcategoryAdapter, so the most recent activity receives the clicks.
                SubcategoryAdapter.host = new DialogCancelAction(this);

                binding.rv.setAdapter(adapterMenu);
            } else if (code == 1) {
                AlertBanner banner = AlertBanner.create(this);
                banner.setTitle(getString(R.string.s_warning));
                StatusBannerHelper.showStatus(banner, state.message, R.drawable.status_warning, 4000L);
                banner.setBackgroundColor(getResources().getColor(R.color.yellow));
                banner.show();
            } else if (code == 2) {
                AlertBanner banner = AlertBanner.create(this);
                banner.setTitle(getString(R.string.s_error));
                banner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                banner.setIcon(R.drawable.status_error);
                banner.setDismissible();
                banner.setDuration(4000L);
                banner.setBackgroundColor(getResources().getColor(R.color.red));
                banner.show();
            }
        };

        View root = getLayoutInflater().inflate(R.layout.act_category, null, false);

        // Each required view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.indicator;
        PageIndicatorView indicator = (PageIndicatorView) ViewBindings.findChildViewById(root, R.id.indicator);
        if (indicator != null) {
            missingId = R.id.llMain;
            LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llMain);
            if (llMain != null) {
                missingId = R.id.pager;
                LoopingViewPager pager = (LoopingViewPager) ViewBindings.findChildViewById(root, R.id.pager);
                if (pager != null) {
                    missingId = R.id.pagerSub;
                    LoopingViewPager pagerSub = (LoopingViewPager) ViewBindings.findChildViewById(root, R.id.pagerSub);
                    if (pagerSub != null) {
                        missingId = R.id.rv;
                        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv);
                        if (rv != null) {
                            missingId = R.id.topLeft;
                            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
                            if (topLeft != null) {
                                missingId = R.id.tvTitle;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                        R.id.tvTitle);
                                if (tvTitle != null) {
                                    missingId = R.id.tvTitleBack;
                                    AppCompatTextView tvTitleBack = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                            R.id.tvTitleBack);
                                    if (tvTitleBack != null) {
                                        // The inflated root must be a LinearLayout for this cast.
                                        LinearLayout rootLayout = (LinearLayout) root;
                                        binding = new ActCategoryBinding(rootLayout, indicator, llMain, pager, pagerSub, rv,
                                                topLeft, tvTitle, tvTitleBack);

                                        // The content is set before the observer is attached and
                                        // the load starts, so results land on attached views.
                                        setContentView(rootLayout);

                                        // The observer is attached before the loading state is
                                        // posted below, so it receives that emission.
                                        viewModel.getState(activity).observe(activity, stateObserver);

                                        // The subtitle extra goes into tvTitle and the title extra
                                        // into tvTitleBack.
                                        binding.tvTitle.setText(subtitle);
                                        binding.tvTitleBack.setText(title);

                                        new ViewClickGuard(binding.topLeft);
                                        binding.topLeft.setOnClickListener(new ActionClickListener(this, 4));

                                        // Mark the state as loading, then request the category content
                                        UiState uiState = viewModel.state;
                                        // Status -1 matches none of the observer's branches, so
                                        // this emission only shows the progress dialog.
                                        uiState.status = -1;
                                        uiState.loading = true;
                                        // postValue hands the value to the main thread later, so
                                        // the observer sees it after onCreate returns.
                                        viewModel.stateLiveData.postValue(uiState);
                                        ServiceHolder api = APP.apiClient;
                                        // The token and each argument pass through APP.encrypt.
                                        // The page "1" and type "A" are fixed, so only that page
                                        // and type are requested.
                                        String token = APP.encrypt(APP.currentUser.accessToken);
                                        String encodedId = APP.encrypt(requestId);
                                        String pageParam = APP.encrypt("1");
                                        String typeParam = APP.encrypt("A");
                                        // The call runs asynchronously. The callback is given the
                                        // view model, not the activity, so the response reaches
                                        // this screen only through the state observer.
                                        api.service.getCategory(token, encodedId, pageParam, typeParam)
                                                .enqueue(new HomeLoadCallback(viewModel));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed; the message names the first missing view in
        // check order.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
