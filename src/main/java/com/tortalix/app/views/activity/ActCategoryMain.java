/*
 * Shows a main category screen with a looping banner and indicator, a horizontal story strip and a
 * vertical category menu. onCreate checks the required views, builds the binding, then defines and
 * registers the state observer and calls loadHome(false). The observer shows or hides the progress
 * dialog from the loading flag. Status 0 builds the banner and menu adapter and then fills stories
 * and menu. Status 5 reads the same lists but only replaces the story adapter and the menu
 * contents. Statuses 1 and 2 show banners. menuItems is static, so it is shared by every instance
 * and outlives the activity.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import helpers.StatusBannerHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.tortalix.app.R;
import app.dialog2.RippleProgressDialog;
import app.home.ContentViewModel;
import app.listeners.ToolbarClickListener;
import app.ui.adapter.BannerAdapter;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.StoryAdapter;
import app.ui.listeners.CategoryMainPagerListener;
import listeners.ActivityHolder;
import com.rd.PageIndicatorView;

import databinding.ActCategoryMainBinding;

import app.model.MenuItem2;
import model.StoryItem;
import model.UiState;

import alert.AlertBanner;

import ui.ViewClickGuard;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public class ActCategoryMain extends AppCompatActivity {

    public ActCategoryMainBinding binding;
    public ActCategoryMain activity;

    public ContentViewModel viewModel;
    public RippleProgressDialog loadingDialog;

    /**
     * This adapter is created only on the status 0 path, and status 5 reuses it. So a status 5
     * result relies on an earlier status 0 in the same instance.
     */
    public CategoryAdapter menuAdapter;

    /**
     * Each status 0 or 5 result overwrites this shared list with the state's "menu" entry.
     */
    public static List<MenuItem2> menuItems = new ArrayList<>();
    public List<StoryItem> storyItems = new ArrayList<>();
    /**
     * These start empty and are replaced on each status 0 or 5 result.
     */
    public List<String> bannerItems = new ArrayList<>();

    public String title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        title = getIntent().getStringExtra("title");

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);

        activity = this;


        View root = getLayoutInflater().inflate(R.layout.act_category_main, null, false);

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
                    missingId = R.id.rv;
                    RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv);
                    if (rv != null) {
                        missingId = R.id.rvStory;
                        RecyclerView rvStory = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvStory);
                        if (rvStory != null) {
                            missingId = R.id.topLeft;
                            LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(root, R.id.topLeft);
                            if (topLeft != null) {
                                missingId = R.id.tvTitle;
                                AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                        R.id.tvTitle);
                                if (tvTitle != null) {
                                    LinearLayout rootLayout = (LinearLayout) root;
                                    binding = new ActCategoryMainBinding(rootLayout, indicator, llMain, pager, rv, rvStory,
                                            topLeft, tvTitle);

                                    setContentView(rootLayout);

                                    // The observer is defined after the binding exists and reads
                                    // fields such as menuAdapter when each state arrives.
                                    final Observer<UiState> stateObserver = state -> {
                                        if (state.loading) {
                                            loadingDialog.show();
                                        } else {
                                            loadingDialog.dismiss();
                                        }

                                        int code = state.status;

                                        // Both statuses read the same "story", "menu" and "banner"
                                        // keys from the state's data.
                                        if (code == 0 || code == 5) {
                                            storyItems = (List<StoryItem>) state.data.get("story");

                                            menuItems = (List<MenuItem2>) state.data.get("menu");

                                            bannerItems = (List<String>) state.data.get("banner");

                                            // Code 5 only refreshes the lists; the banner and menu views are built once
                                            boolean refresh = code == 5;

                                            if (!refresh) {
                                                binding.llMain.setVisibility(View.VISIBLE);

                                                // The banner adapter is built only on status 0, so a
                                                // status 5 result leaves the banner showing its
                                                // earlier items.
                                                BannerAdapter adapter = new BannerAdapter(activity, bannerItems, 0);

                                                binding.pager.setAdapter(adapter);
                                                binding.pager.setCurrentItem(1);
                                                // The off-screen limit equals the banner count, so
                                                // every banner page stays created.
                                                binding.pager.setOffscreenPageLimit(bannerItems.size());

                                                // The indicator count is taken from the pager once
                                                // its adapter is set, so both stay in step.
                                                binding.indicator.setCount(binding.pager.getIndicatorCount());
                                                binding.pager.setIndicatorPageChangeListener(new CategoryMainPagerListener(this));

                                                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

                                                binding.rv.setLayoutManager(layoutManager);

                                                menuAdapter = new CategoryAdapter(new ArrayList<>());
                                                // host is a static field. Each assignment
                                                // overwrites it for every CategoryAdapter.
                                                CategoryAdapter.host = new ActivityHolder(this);

                                                binding.rv.setAdapter(menuAdapter);
                                            }

                                            // The story strip gets a new horizontal layout manager
                                            // and a new adapter on every status 0 or 5 result.
                                            LinearLayoutManager managerStory = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

                                            binding.rvStory.setLayoutManager(managerStory);

                                            StoryAdapter adapterStory = new StoryAdapter(this.storyItems, this.activity);
                                            // host is a static field, so each result overwrites it
                                            // for every StoryAdapter with a holder for this
                                            // activity.
                                            StoryAdapter.host = new ActivityHolder(this);

                                            binding.rvStory.setAdapter(adapterStory);

                                            // clear() empties the adapter's previous list. A new
                                            // ArrayList copy of menuItems then replaces it, so
                                            // later changes to the shared static list do not reach
                                            // the adapter.
                                            menuAdapter.items.clear();
                                            menuAdapter.items = new ArrayList<>(menuItems);
                                            // notifyDataSetChanged rebinds every row, since the
                                            // whole list was replaced.
                                            menuAdapter.notifyDataSetChanged();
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

                                    // The observer is registered with the activity as owner, so it
                                    // stops receiving states when the activity is destroyed.
                                    viewModel.getState(activity).observe(activity, stateObserver);

                                    // tvTitle shows the "title" extra, which is null when the
                                    // extra is absent.
                                    binding.tvTitle.setText(title);

                                    new ViewClickGuard(binding.topLeft);
                                    binding.topLeft.setOnClickListener(new ToolbarClickListener(this, 8));

                                    // This starts the load; its result reaches the screen only
                                    // through the observer above.
                                    viewModel.loadHome(false);
                                    return;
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

    /**
     * Both lifecycle overrides below only call through to the superclass.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
