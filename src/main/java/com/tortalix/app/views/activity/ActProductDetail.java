/*
 * Shows a product's details: an HTML description in a WebView and a list of sizes. onCreate
 * measures the screen height, reads the product id and title from the intent, binds five required
 * views and registers a state observer. It then sends the access token, product id, screen height
 * and two fixed values to getProductDetail, each passed through APP.encrypt. A status 8 state
 * carries the "size", "content" and "height" entries; the observer reveals llMain, loads the HTML
 * and fills the size list. Statuses 1 and 2 show a warning or error banner.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortalix.app.APP;
import com.tortalix.app.R;

import helpers.StatusBannerHelper;

import app.api.ServiceHolder;
import app.dialog2.RippleProgressDialog;
import app.home.ContentViewModel;
import app.home.SizeLoadCallback;
import app.listeners.SwitchClickListener;
import app.ui.adapter.ProductSizeAdapter;

import ui.ViewClickGuard;


import app.model.MenuItem2;
import model.UiState;

import layouts.PromoCodeBinding;

import alert.AlertBanner;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public class ActProductDetail extends AppCompatActivity {
    public static final int PLACEHOLDER = 0;

    public PromoCodeBinding binding;
    public String productId;
    /**
     * Holds the HTML from the last status 8 state.
     */
    public String content;
    /**
     * The display height in pixels, set in onCreate and sent with the request.
     */
    public int screenHeight = 0;
    public ContentViewModel viewModel;
    public RippleProgressDialog loadingDialog;
    /**
     * Replaced by each status 8 state and handed to the size adapter.
     */
    public List<MenuItem2> sizes = new ArrayList<>();
    public ActProductDetail activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills displayMetrics from the default display, and heightPixels is its height
        // in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a display 1920 pixels tall gives screenHeight 1920, which is later sent as
        // "1920".
        screenHeight = displayMetrics.heightPixels;
        String title = getIntent().getStringExtra("title");
        // This is null when the intent has no "productId" extra, and it is still passed to
        // APP.encrypt.
        productId = getIntent().getStringExtra("productId");

        loadingDialog = new RippleProgressDialog(this);
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        activity = this;


        /** Bind the layout views; the first missing one is reported below */
        View v = getLayoutInflater().inflate(R.layout.act_product_detail, null, false);
        // missingId moves ahead of each lookup so the exception at the end names the first absent
        // view, for example the web id when the WebView is missing.
        int missingId = R.id.llMain;
        NestedScrollView llMain = (NestedScrollView) ViewBindings.findChildViewById(v, R.id.llMain);
        if (llMain != null) {
            missingId = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(v, R.id.rv);
            if (rv != null) {
                missingId = R.id.topLeft;
                LinearLayout topLeft = (LinearLayout) ViewBindings.findChildViewById(v, R.id.topLeft);
                if (topLeft != null) {
                    missingId = R.id.tvTitle;
                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.tvTitle);
                    if (tvTitle != null) {
                        missingId = R.id.web;
                        WebView web = (WebView) ViewBindings.findChildViewById(v, R.id.web);
                        if (web != null) {
                            // The root of act_product_detail must be a LinearLayout; the 1 is
                            // passed unchanged.
                            binding = new PromoCodeBinding((LinearLayout) v, llMain, rv, topLeft, tvTitle, web, 1);
                            setContentView(binding.getRoot());

                            /**Main API response data set observer*/
                            Observer<UiState> mainObserver = new Observer<UiState>() {
                                @Override
                                public void onChanged(UiState result) {
                                    /**loading && dismiss loading*/
                                    if (result.loading) {
                                        // Every state toggles the dialog, so a state with loading
                                        // false closes it whatever its status.
                                        loadingDialog.show();
                                    } else {
                                        loadingDialog.dismiss();
                                    }
                                    if (result.status == 1) {
                                        final AlertBanner alert = AlertBanner.create(ActProductDetail.this);
                                        alert.setTitle(getString(R.string.s_warning));
                                        // The warning text is the message carried by the state.
                                        StatusBannerHelper.showStatus(alert, result.message, R.drawable.status_warning, 4000L);
                                        alert.setBackgroundColor(getResources().getColor(R.color.yellow));
                                        alert.show();
                                    } else if (result.status == 2) {
                                        final AlertBanner alert = AlertBanner.create(ActProductDetail.this);
                                        alert.setTitle(getString(R.string.s_error));
                                        // The error banner shows a fixed string rather than
                                        // result.message.
                                        alert.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                                        alert.setIcon(R.drawable.status_error);
                                        alert.setDismissible();
                                        alert.setDuration(4000L);
                                        alert.setBackgroundColor(getResources().getColor(R.color.red));
                                        alert.show();
                                    } else if (result.status == 8) {
                                        // Status 8 expects "size" to be a list of MenuItem2 and
                                        // "content" to be a String; the cast of the size list is
                                        // unchecked.
                                        sizes  = (List<MenuItem2>) result.data.get("size");
                                        content  = (String) result.data.get("content");
                                        String height  = (String) result.data.get("height");
                                        // A missing or non-numeric height makes parseInt throw
                                        // NumberFormatException, which is only printed here, so
                                        // the branch still goes on to show the content.
                                        try{
                                            Integer.parseInt(height);
                                        }catch (NumberFormatException e){
                                            e.printStackTrace();
                                        }
                                        // The main panel is made visible only once the details
                                        // arrive.
                                        binding.llMain.setVisibility(View.VISIBLE);

                                        /**Setting the main panel*/
                                        binding.web.setBackgroundColor(Color.TRANSPARENT);
                                        // Zoom controls and zoom support are both turned off, so
                                        // the page cannot be zoomed.
                                        binding.web.getSettings().setBuiltInZoomControls(false);
                                        binding.web.getSettings().setSupportZoom(false);
                                        // The HTML is loaded from the string as UTF-8 text/html,
                                        // with an empty base URL and an empty history URL.
                                        binding.web.loadDataWithBaseURL("", content , "text/html", "UTF-8", "");

                                        /*Setting the size list*/
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                                        binding.rv.setLayoutManager(mLayoutManager);
                                        ProductSizeAdapter mMainAdapter = new ProductSizeAdapter(sizes);
                                        binding.rv.setAdapter(mMainAdapter);
                                    }
                                }
                            };

                            // The observer is registered with the activity as lifecycle owner, so
                            // states arrive only while the activity is at least started.
                            viewModel.getState(activity).observe(activity, mainObserver);

                            /**Title*/
                            binding.tvTitle.setText(title);

                            /**Button click events*/
                            new ViewClickGuard(binding.topLeft);
                            // 10 is passed to SwitchClickListener as is.
                            binding.topLeft.setOnClickListener(new SwitchClickListener(ActProductDetail.this, 10));

                            /** Request the product detail */
                            // screenHeight is turned into text for the request.
                            String screenHeightText = new StringBuilder().append("").append(screenHeight).toString();
                            // This changes the view model's own state object in place; status -1
                            // matches no branch, so the observer only opens the dialog.
                            UiState loading = viewModel.state;
                            loading.status = -1;
                            loading.loading = true;
                            // postValue hands the state to the main thread for delivery, and if
                            // another value is posted before that runs, only the later one is
                            // delivered.
                            viewModel.stateLiveData.postValue(loading);
                            ServiceHolder holder = APP.apiClient;
                            // APP.currentUser must be non-null here. Every request argument goes
                            // through APP.encrypt.
                            String encodedToken = APP.encrypt(APP.currentUser.accessToken);
                            String encodedId = APP.encrypt(productId);
                            String encodedHeight = APP.encrypt(screenHeightText);
                            String encodedOne = APP.encrypt("1");
                            String encodedA = APP.encrypt("A");
                            // The request is enqueued with a SizeLoadCallback built on viewModel,
                            // and onCreate returns without waiting for the reply.
                            holder.service.getProductDetail(encodedToken, encodedId, encodedHeight, encodedOne, encodedA)
                                    .enqueue(new SizeLoadCallback(viewModel));
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
