/*
 * Shows products in three lists: main categories, their sub-categories and a two-column product
 * grid. onCreate reads ids, positions and a title from the intent, copies the main-category list
 * from ActCategoryMain, binds seven required views and asks ContentViewModel to load data. Status
 * 4 reveals llMain and builds all three lists, status 6 rebuilds the sub-category list and the
 * grid, and status 7 rebuilds only the grid; statuses 1 and 2 show warning and error banners.
 * setupCategoryList always ends by calling setupProductGrid, so both lists are rebuilt together
 * from the current categories and products fields.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.R;

import helpers.StatusBannerHelper;

import app.dialog2.RippleProgressDialog;
import app.home.ContentViewModel;
import app.listeners.ActionClickListener;
import app.ui.adapter.ProductAdapter;
import app.ui.adapter.ProductMainAdapter;
import app.ui.adapter.SubProductAdapter;
import app.ui.listeners.ProductCallbacks;
import app.ui.listeners.ScrollToPositionRunnable;

import databinding.ActProductBinding;

import runnables.ScrollRunnable;

import ui.ViewClickGuard;


import app.model.MenuItem2;
import model.UiState;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import listeners.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class ActProduct extends AppCompatActivity {
    public static final int PLACEHOLDER = 0;
    public ActProductBinding binding;
    /**
     * requestId and segmentId come from intent extras and are passed to the load call; they stay
     * null if the extras are absent.
     */
    public String requestId, segmentId, productId;
    /**
     * These positions come from the intent and are 0 when the extra is missing; they are passed to
     * the main and sub-category adapters.
     */
    public int requestPos, segmentPos;
    public ProductAdapter productAdapter;
    public SubProductAdapter categoryAdapter;
    public ContentViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    /**
     * A raw list, filled from ActCategoryMain.menuItems in onCreate.
     */
    public ArrayList mainCategories = new ArrayList<>();
    /**
     * Replaced by each status 4 or 6 state and read by setupCategoryList.
     */
    public List<MenuItem2> categories = new ArrayList<>();
    public List<MenuItem2> products = new ArrayList<>();

    public ActProduct activity;

    /**
     * Rebuilds the horizontal sub-category list from scratch with a new layout manager and
     * adapter, so it is called again whenever categories change. It reads binding and activity, so
     * it must not run before onCreate has set them.
     */
    public final void setupCategoryList(){
        LinearLayoutManager mCatLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        binding.rvSub.setLayoutManager(mCatLayoutManager);
        categoryAdapter = new SubProductAdapter(categories, segmentPos);
        // callback is static, so it is shared by every SubProductAdapter and replaced by the
        // latest activity.
        SubProductAdapter.callback = new ActivityHolder(ActProduct.this);
        binding.rvSub.setAdapter(categoryAdapter);
        /*Setting the current position*/
        new Handler().postDelayed(new ScrollToPositionRunnable(this, mCatLayoutManager), 250L);
        // Products are rebuilt together with the categories, so products must already hold the new
        // list.
        setupProductGrid();
    }

    public final void setupProductGrid(){
        // Two items per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(activity, 2);
        binding.rv.setLayoutManager(mGridLayoutManager);
        productAdapter = new ProductAdapter(products);
        // Like the other adapter callbacks this is static, and the latest ActProduct replaces it.
        ProductAdapter.callback = new ProductCallbacks(this);
        binding.rv.setAdapter(productAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        String title = getIntent().getStringExtra("title");
        requestId = getIntent().getStringExtra("requestId");
        segmentId = getIntent().getStringExtra("segmentId");
        requestPos = getIntent().getIntExtra("requestPos", 0);
        segmentPos = getIntent().getIntExtra("segmentPos", 0);
        mainCategories = new ArrayList<>();
        // addAll takes a snapshot of ActCategoryMain.menuItems at this moment; the list must be
        // non-null, and later changes to it are not seen here.
        mainCategories.addAll(ActCategoryMain.menuItems);

        loadingDialog = new RippleProgressDialog(this);
        // The view model is scoped to this activity and kept across configuration changes.
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        activity = this;


        /**Main API response data set observer*/
        Observer<UiState> mainObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState result) {
                /**loading && dismiss loading*/
                if (result.loading) {
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
                // Status 4 is the first full load: the main list, the sub-category list and the
                // grid are all built.
                if (result.status == 4) {
                    products = (List<MenuItem2>) result.data.get("product");
                    categories = (List<MenuItem2>) result.data.get("category");
                    // llMain keeps the visibility the layout gives it until data arrives, and is
                    // made visible here.
                    binding.llMain.setVisibility(View.VISIBLE);
                    /*Setting the main categories */
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    binding.rvMain.setLayoutManager(mLayoutManager);
                    // The main list gets mainCategories, copied in onCreate, and requestPos, not
                    // data from the state.
                    ProductMainAdapter mMainAdapter = new ProductMainAdapter(mainCategories, requestPos);
                    ProductMainAdapter.callback = new ProductCallbacks(ActProduct.this);
                    binding.rvMain.setAdapter(mMainAdapter);
                    /*Setting the current position*/
                    new Handler().postDelayed(new ScrollRunnable(ActProduct.this, mLayoutManager, 3), 250L);
                    setupCategoryList();
                } else if (result.status == 1) {
                    final AlertBanner alert = AlertBanner.create(ActProduct.this);
                    alert.setTitle(getString(R.string.s_warning));
                    StatusBannerHelper.showStatus(alert, result.message, R.drawable.status_warning, 4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                    alert.show();
                } else if (result.status == 2) {
                    final AlertBanner alert = AlertBanner.create(ActProduct.this);
                    alert.setTitle(getString(R.string.s_error));
                    alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                    alert.setIcon(R.drawable.status_error);
                    alert.setDismissible();
                    alert.setDuration(4000L);
                    alert.setBackgroundColor(getResources().getColor(R.color.red));
                    alert.show();
                }  else if (result.status == 6) {
                    // Status 6 replaces both lists but leaves the main list and llMain untouched.
                    products = (List<MenuItem2>) result.data.get("product");
                    categories = (List<MenuItem2>) result.data.get("category");
                    setupCategoryList();
                } else if (result.status == 7) {
                    // Status 7 replaces only the products and rebuilds the grid, while categories
                    // keep their last value.
                    products = (List<MenuItem2>) result.data.get("product");
                    setupProductGrid();
                }
            }
        };

         /*Set View layout*/
        View v = getLayoutInflater().inflate(R.layout.act_product, null, false);
        // missingId is advanced before each lookup so the exception at the end names the first
        // view not found, for example the rvSub id when rvSub is missing.
        int missingId = R.id.llMain;
        LinearLayout llMain = (LinearLayout) ViewBindings.findChildViewById(v, R.id.llMain);
        if (llMain != null) {
            missingId = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rv);
            if (rv != null) {
                missingId = R.id.rvMain;
                RecyclerView rvMain = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rvMain);
                if (rvMain != null) {
                    missingId = R.id.rvSub;
                    RecyclerView rvSub = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rvSub);
                    if (rvSub != null) {
                        missingId = R.id.topLeft;
                        LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(v, R.id.topLeft);
                        if (topLeft != null) {
                            missingId = R.id.tvTitle;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.tvTitle);
                            if (tvTitle != null) {
                                missingId = R.id.tvTitleBack;
                                AppCompatTextView tvTitleBack = (AppCompatTextView) ViewBindings.findChildViewById(v,
                                        R.id.tvTitleBack);
                                if (tvTitleBack != null) {
                                    LinearLayout root = (LinearLayout) v;
                                    // The root of act_product must be a LinearLayout for this
                                    // cast.
                                    binding = new ActProductBinding(root, llMain, rv, rvMain,
                                            rvSub, topLeft, tvTitle, tvTitleBack);
                                    setContentView(root);

                                    /*Data set Observer*/
                                    viewModel.getState(activity).observe(activity, mainObserver);

                                    /**Set the title*/
                                    binding.tvTitle.setText(title);

                                    /**Button click events*/
                                    new ViewClickGuard(binding.topLeft);
                                    // 7 is passed to ActionClickListener as is.
                                    binding.topLeft.setOnClickListener(new ActionClickListener(ActProduct.this, 7));

                                    /**Content loading*/
                                    viewModel.loadCategory(4, requestId, segmentId);
                                    // Returning skips the exception below, which only runs when a
                                    // lookup failed.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(v.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
