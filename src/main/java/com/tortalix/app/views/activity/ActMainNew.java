/*
 * Runs the home screen: it finds every view of its layout by hand, wraps them in
 * ActMainNewBinding, then observes the view model's UiState live data and redraws the screen for
 * each state it receives. A status 0 state sets the content view and builds the whole screen:
 * header listeners, banner pager, main menu, promotion tabs, drawer profile and side menu. Status
 * 5 only refreshes the stored data, badges, pop-up and logout check, while other statuses show
 * banners or the promotion card. The public fields hold the latest home data, and later states and
 * callbacks read them. Scanner results come back through onActivityResult, which posts a loading
 * state and sends the scanned code with a SubmitCallback. Nothing is shown until the first status
 * 0 state arrives, because only that branch calls setContentView.
 */
package com.tortalix.app.views.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.android.material.navigation.NavigationView;
import com.tortalix.app.APP;
import com.tortalix.app.R;

import app.action.DialogCancelAction;
import alert.AlertBanner;
import app.databinding.ActMainNewBinding;
import app.dialog2.InfoDialog;
import app.dialog2.RippleProgressDialog;
import ui.ViewClickGuard;
import listeners.ActivityHolder;
import app.home.MainViewModel;
import app.location.LocationHelper;
import app.home.SubmitCallback;
import app.listeners.SwitchClickListener;
import app.listeners.ToolbarClickListener;
import app.model.MenuItem2;
import model.UiState;
import app.permission.PermissionActivity;
import app.ui.adapter.ActionClickListener;
import app.ui.adapter.BannerAdapter;
import app.ui.adapter.MainMenuAdapter;
import app.ui.adapter.NavigationAdapter;
import app.ui.adapter.PromoAdapter;
import app.ui.listeners.DelayedAction;
import app.ui.listeners.OpenChromeClickListener;
import app.ui.listeners.OpenProfileClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class ActMainNew extends PermissionActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Declared here but not read by any method of this class.
     */
    public static final int neutralCode = 0;
    /**
     * Holds this same instance so the anonymous observer and the scanner code can pass the
     * activity without qualifying this.
     */
    public ActMainNew activity;
    /**
     * Set from the launching intent's "callType" extra. The value "notification" makes the next
     * full or partial home load open ActNotification once, and then it is reset to "default".
     */
    public String callType = "default";
    public RippleProgressDialog loadingDialog;
    public LocationHelper locationHelper;
    public List<MenuItem2> menuItems = new ArrayList<>();
    public String popUpMessage = "";
    /**
     * Copied from each home load. Any value other than "1" makes the observer call APP.logout
     * after the screen is updated.
     */
    public String logoutFlag = "1";
    public String website = "";
    public List<MenuItem2> sideItems = new ArrayList<>();
    public MainViewModel viewModel;
    public ActMainNewBinding binding;
    public List<String> banners = new ArrayList<>();
    /**
     * screenWidth is read once in onCreate. A quarter of it sizes the main menu, and the two
     * counts drive the badges, which are hidden at zero or below.
     */
    public int notificationCount = 0, promotionCount = 0, screenWidth = 0;
    public String lat = "", lon = "";
    /**
     * scanCameraId flips between 0 and 1 each time the scanner asks to switch camera.
     * scanRequestCode is the scanner library's request code, so results can be told apart from
     * other activities.
     */
    public int scanCameraId = 0, selectedTab = 0, scanRequestCode = IntentIntegrator.REQUEST_CODE;

    @Override
    public final void onBackPressed() {
        // Back first closes an open drawer and stays on this screen. Only with the drawer closed
        // does the activity go back and finish.
        if (binding.drawer.isDrawerOpen(GravityCompat.START))
            binding.drawer.closeDrawer(Gravity.LEFT);
        else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen width in pixels is needed later to size the horizontal main menu, for example
        // 1080 pixels gives 270 per item.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;

        if (getIntent().hasExtra("callType"))
            callType = getIntent().getStringExtra("callType");

        loadingDialog = new RippleProgressDialog(this);
        // ViewModelProvider keyed on this activity returns the same MainViewModel across
        // configuration changes, so its live state outlives a recreated screen.
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        activity = this;

        // Look up the layout's views; a missing one fails with its resource name
        View view = getLayoutInflater().inflate(R.layout.act_main_new, null, false);
        // Holds the id of the view being looked up. When a lookup fails, the break leaves it on
        // that view, and the code after the block turns it into a resource name for the exception.
        int missingId;
        bind:
        {
            missingId = R.id.bdgProm;
            AppCompatTextView bdgProm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bdgProm);
            if (bdgProm == null) break bind;
            missingId = R.id.bdgRight;
            AppCompatTextView bdgRight = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bdgRight);
            if (bdgRight == null) break bind;
            // The root view is the drawer, and it is passed to ActMainNewBinding both as the root and as
            // the drawer.
            DrawerLayout drawer = (DrawerLayout) view;
            missingId = R.id.imgLeft;
            // This view is only checked for presence and is not passed to the binding.
            if (ViewBindings.findChildViewById(view, R.id.imgLeft) == null) break bind;
            missingId = R.id.imgProfile;
            ImageView imgProfile = (ImageView) ViewBindings.findChildViewById(view, R.id.imgProfile);
            if (imgProfile == null) break bind;
            missingId = R.id.imgProm;
            ImageView imgProm = (ImageView) ViewBindings.findChildViewById(view, R.id.imgProm);
            if (imgProm == null) break bind;
            missingId = R.id.llInfo;
            LinearLayout llInfo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llInfo);
            if (llInfo == null) break bind;
            missingId = R.id.llProfile;
            LinearLayout llProfile = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llProfile);
            if (llProfile == null) break bind;
            missingId = R.id.llProm;
            LinearLayout llProm = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llProm);
            if (llProm == null) break bind;
            missingId = R.id.navigationView;
            NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(view, R.id.navigationView);
            if (navigationView == null) break bind;
            missingId = R.id.pager;
            LoopingViewPager pager = (LoopingViewPager) ViewBindings.findChildViewById(view, R.id.pager);
            if (pager == null) break bind;
            missingId = R.id.rlProm;
            RelativeLayout rlProm = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlProm);
            if (rlProm == null) break bind;
            missingId = R.id.rv;
            RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
            if (rv == null) break bind;
            missingId = R.id.rvProfile;
            RecyclerView rvProfile = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvProfile);
            if (rvProfile == null) break bind;
            missingId = R.id.rvSub;
            RecyclerView rvSub = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSub);
            if (rvSub == null) break bind;
            missingId = R.id.swipe;
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe);
            if (swipe == null) break bind;
            missingId = R.id.topLeft;
            RelativeLayout topLeft = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.topLeft);
            if (topLeft == null) break bind;
            missingId = R.id.topRight;
            RelativeLayout topRight = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.topRight);
            if (topRight == null) break bind;
            missingId = R.id.tvHi;
            AppCompatTextView tvHi = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvHi);
            if (tvHi == null) break bind;
            missingId = R.id.tvMailProfile;
            AppCompatTextView tvMailProfile = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvMailProfile);
            if (tvMailProfile == null) break bind;
            missingId = R.id.tvNameProfile;
            AppCompatTextView tvNameProfile = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNameProfile);
            if (tvNameProfile == null) break bind;
            missingId = R.id.tvPromDesc;
            AppCompatTextView tvPromDesc = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPromDesc);
            if (tvPromDesc == null) break bind;
            missingId = R.id.tvPromRemain;
            AppCompatTextView tvPromRemain = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPromRemain);
            if (tvPromRemain == null) break bind;
            missingId = R.id.tvPromRemainCount;
            AppCompatTextView tvPromRemainCount = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPromRemainCount);
            if (tvPromRemainCount == null) break bind;

            // The binding must exist before the observer is registered, because every state the
            // observer handles writes to binding views.
            binding = new ActMainNewBinding(drawer, bdgProm, bdgRight, drawer, imgProfile, imgProm, llInfo, llProfile,
                    llProm, navigationView, pager, rlProm, rv, rvProfile, rvSub, swipe, topLeft, topRight, tvHi,
                    tvMailProfile, tvNameProfile, tvPromDesc, tvPromRemain, tvPromRemainCount);

            Observer<UiState> liveStateObserver = new Observer<UiState>() {
                @Override
                public void onChanged(UiState uiState) {
                    // A loading state shows the progress dialog. Any non-loading state dismisses
                    // it and also stops the pull-to-refresh spinner, whatever its status.
                    if (uiState.loading)
                        loadingDialog.show();
                    else {
                        loadingDialog.dismiss();
                        binding.swipe.setRefreshing(false);
                    }

                    // Statuses not listed here, such as the -1 posted while a scan is sent, change
                    // only the loading dialog.
                    switch (uiState.status) {
                        case 6:
                            // A status 6 triggers a new home load with true and then shows a green
                            // banner with the state's message for 4000 ms.
                            viewModel.loadHome(true);
                            AlertBanner successBanner = AlertBanner.create(ActMainNew.this);
                            successBanner.setTitle(getString(R.string.s_successful));
                            successBanner.setMessage(uiState.message);
                            successBanner.setIcon(R.drawable.status_success);
                            successBanner.setDuration(4000L);
                            successBanner.setBackgroundColor(getResources().getColor(R.color.green));
                            successBanner.show();
                            return;
                        case 1:
                            // A status 1 shows the state's message as a yellow warning banner for
                            // 4000 ms and does not reload.
                            AlertBanner warningBanner = AlertBanner.create(ActMainNew.this);
                            warningBanner.setTitle(getString(R.string.s_warning));
                            warningBanner.setMessage(uiState.message);
                            warningBanner.setIcon(R.drawable.status_warning);
                            warningBanner.setDuration(4000L);
                            warningBanner.setBackgroundColor(getResources().getColor(R.color.yellow));
                            warningBanner.show();
                            return;
                        case 0:
                        case 5:
                            // Status 0 and status 5 both replace the stored home data from the
                            // state's map. These casts trust the map to hold lists and strings
                            // under these keys.
                            sideItems = (List<MenuItem2>) uiState.data.get("side");
                            menuItems = (List<MenuItem2>) uiState.data.get("menu");
                            banners = (List<String>) uiState.data.get("banner");
                            website = (String) uiState.data.get("website");
                            logoutFlag = (String) uiState.data.get("logout");
                            popUpMessage = (String) uiState.data.get("popUp");

                            String prom = (String) uiState.data.get("promotion"), noti = (String) uiState.data.get("notification");
                            // Integer.parseInt throws NumberFormatException on null or non-numeric
                            // text. If the notification value fails, the promotion value is not
                            // parsed either, and both counts keep their previous values.
                            try {
                                notificationCount = Integer.parseInt(noti);
                                promotionCount = Integer.parseInt(prom);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Only status 0 rebuilds the screen. Status 5 skips to the badge,
                            // pop-up and logout steps, so it relies on a status 0 state having
                            // already set the content view and adapters.
                            if (uiState.status != 5) {
                                selectedTab = 0;

                                // The content view is first attached here, so the screen stays
                                // blank until the first status 0 state arrives.
                                setContentView(binding.root);
                                // The drawer is locked closed, so it cannot be swiped open and
                                // opens only by code.
                                binding.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                getWindow().setStatusBarColor(getColor(R.color.white));
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                binding.tvHi.setText(getString(R.string.s_hi_x, APP.currentUser.firstName));

                                new ViewClickGuard(binding.topRight);
                                binding.topRight.setOnClickListener(new ToolbarClickListener(ActMainNew.this, 11));
                                new ViewClickGuard(binding.topLeft);
                                binding.topLeft.setOnClickListener(new SwitchClickListener(ActMainNew.this, 8));
                                new ViewClickGuard(binding.rlProm);
                                binding.rlProm.setOnClickListener(new ActionClickListener(ActMainNew.this, 6));

                                // The banner pager starts on item 1. The offscreen page limit
                                // equals the banner count, so with three banners it is 3.
                                BannerAdapter bannerAdapter = new BannerAdapter(ActMainNew.this.activity, banners, 1);
                                binding.pager.setAdapter(bannerAdapter);
                                binding.pager.setCurrentItem(1);
                                binding.pager.setOffscreenPageLimit(banners.size());

                                LinearLayoutManager menuLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                                binding.rv.setLayoutManager(menuLayoutManager);
                                // The adapter gets the stored menu list and a quarter of the
                                // screen width. Its click listener is a static field, so it is set
                                // for all MainMenuAdapter instances and cleared in onDestroy.
                                MainMenuAdapter menuAdapter = new MainMenuAdapter(menuItems, screenWidth / 4);
                                MainMenuAdapter.listener = new DialogCancelAction(ActMainNew.this);
                                binding.rv.setAdapter(menuAdapter);

                                binding.swipe.setOnRefreshListener(ActMainNew.this);

                                // The promotion tabs are two fixed entries with ids "1" and "2"
                                // built from string resources rather than from the loaded data.
                                // selectedTab was reset to 0 just above.
                                List<MenuItem2> promos = new ArrayList<>();
                                promos.add(new MenuItem2("1", getString(R.string.s_hot_promotions), "", "", ""));
                                promos.add(new MenuItem2("2", getString(R.string.s_cold_promotions), "", "", ""));

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                                binding.rvSub.setLayoutManager(linearLayoutManager);
                                PromoAdapter promoAdapter = new PromoAdapter(promos, selectedTab);
                                PromoAdapter.listener = new ActivityHolder(ActMainNew.this);
                                binding.rvSub.setAdapter(promoAdapter);

                                // Round one corner of the navigation drawer's background
                                float corner = getResources().getDimension(R.dimen.dp25);
                                // The cast assumes the navigation view's background is a
                                // MaterialShapeDrawable. The model is rebuilt with only the
                                // bottom-right corner rounded by the dp25 dimension.
                                MaterialShapeDrawable mBackground = (MaterialShapeDrawable) binding.navigationView.getBackground();
                                ShapeAppearanceModel shapeAppearanceModel = mBackground.getShapeAppearanceModel();
                                ShapeAppearanceModel.Builder builder = shapeAppearanceModel.toBuilder();
                                builder.setBottomRightCorner(CornerFamily.ROUNDED, corner);
                                mBackground.setShapeAppearanceModel(builder.build());

                                new ViewClickGuard(binding.llProfile);
                                binding.llProfile.setOnClickListener(new OpenProfileClickListener(ActMainNew.this));
                                new ViewClickGuard(binding.llInfo);
                                binding.llInfo.setOnClickListener(new OpenChromeClickListener(ActMainNew.this));
                                int tintColor = getResources().getColor(R.color.main1);
                                // The profile photo is loaded as a circle with a border of 2
                                // density-independent pixels, for example 6 px at density 3. The
                                // gray user icon is shown while it loads and if it fails.
                                Glide.with(ActMainNew.this)
                                        .load(APP.currentUser.photoUrl)
                                        .placeholder(R.drawable.icon_username_gray)
                                        .error(R.drawable.icon_username_gray)
                                        .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (2 * getResources().getDisplayMetrics().density), tintColor)))
                                        .into(binding.imgProfile);
                                binding.tvNameProfile.setText(String.format("%s %s", APP.currentUser.firstName, APP.currentUser.lastName));
                                binding.tvMailProfile.setText(APP.currentUser.email);
                                LinearLayoutManager profileLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                                binding.rvProfile.setLayoutManager(profileLayoutManager);
                                DividerItemDecoration dividerDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                                binding.rvProfile.addItemDecoration(dividerDecoration);
                                // The side menu adapter gets the stored side items. Like the other
                                // adapters, its listener is a static field that onDestroy sets
                                // back to null.
                                NavigationAdapter navigationAdapter = new NavigationAdapter(sideItems, activity);
                                NavigationAdapter.listener = new ActivityHolder(ActMainNew.this);
                                binding.rvProfile.setAdapter(navigationAdapter);

                                // Runs DelayedAction with code 4 after 250 ms, once the views
                                // above have been set up.
                                new Handler().postDelayed(new DelayedAction(ActMainNew.this, 4), 250L);
                            }

                            // The badge shows the count as text, for example "3", and is removed
                            // from layout at zero.
                            if (notificationCount > 0) {
                                binding.bdgRight.setVisibility(View.VISIBLE);
                                binding.bdgRight.setText("" + notificationCount);
                            } else
                                binding.bdgRight.setVisibility(View.GONE);

                            if (promotionCount > 0) {
                                binding.bdgProm.setVisibility(View.VISIBLE);
                                binding.bdgProm.setText("" + promotionCount);
                            } else
                                binding.bdgProm.setVisibility(View.GONE);

                            // A non-empty pop-up message is shown once and cleared, so later
                            // states do not repeat it unless a new load brings it again. Only when
                            // there is no pop-up does a "notification" call type open the
                            // notification screen.
                            if (!popUpMessage.contentEquals("")) {
                                new InfoDialog(activity, popUpMessage).show();
                                popUpMessage = "";
                            } else if (callType.contentEquals("notification")) {
                                startActivity(new Intent(activity, ActNotification.class));
                                callType = "default";
                            }

                            // The logout check runs after the screen update, so any value other
                            // than "1" logs the user out even on a partial status 5 refresh.
                            if (!logoutFlag.contentEquals("1"))
                                APP.logout(activity);
                            return;
                        case 7:
                            // A status 7 fills the promotion card from the "infos" list: index 0
                            // is the description, index 1 the image URL, and indexes 2 and 3 the
                            // two remaining texts. The list must hold at least four entries.
                            final List<String> infos = (List<String>) uiState.data.get("infos");
                            popUpMessage = (String) uiState.data.get("popUp");
                            binding.tvPromDesc.setText(infos.get(0));
                            binding.tvPromRemain.setText(infos.get(2));
                            binding.tvPromRemainCount.setText(infos.get(3));
                            Glide.with(activity)
                                    .load(infos.get(1))
                                    .into(binding.imgProm);
                            // The promotion card is made visible only after all its fields are
                            // set.
                            binding.llProm.setVisibility(View.VISIBLE);

                            if (!popUpMessage.contentEquals("")) {
                                new InfoDialog(activity, popUpMessage).show();
                                popUpMessage = "";
                            }
                            return;
                        case 2:
                            // A status 2 ignores the state's message and shows a fixed
                            // connection-error text in a red banner that the user can dismiss.
                            AlertBanner errorBanner = AlertBanner.create(ActMainNew.this);
                            errorBanner.setTitle(getString(R.string.s_error));
                            errorBanner.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                            errorBanner.setIcon(R.drawable.status_error);
                            errorBanner.setDismissible();
                            errorBanner.setDuration(4000L);
                            errorBanner.setBackgroundColor(getResources().getColor(R.color.red));
                            errorBanner.show();
                            return;
                    }
                }
            };

            // The observer is bound to this activity's lifecycle. The first load is then requested
            // with false, while refresh and a status 6 state request it with true.
            viewModel.getLiveState(activity).observe(activity, liveStateObserver);
            viewModel.loadHome(false);
            return;
        }
        // Reached only through a break, with missingId naming the first view that was not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A RESULT_FIRST_USER result from the scanner is a camera-switch request. The id flips, so
        // 0 becomes 1, and the scanner is started again with the new camera.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_FIRST_USER) {// Handle switch camera id
            scanCameraId = (scanCameraId == 0) ? 1 : 0;
            IntentIntegrator integrator = new IntentIntegrator(activity);
            integrator.setCaptureActivity(ActScanner.class);
            // scanCameraId is only ever 0 or 1 here, so the extra is always added.
            if (scanCameraId >= 0)
                integrator.addExtra("SCAN_CAMERA_ID", scanCameraId);
            integrator.initiateScan();
        } else { // Handle scan result
            // Parse result
            // Only results for the scanner's request code (49374) are parsed. Any other code leaves
            // result null and goes to the superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            // End of parse result
            if (result == null) {
                super.onActivityResult(requestCode, resultCode, intent);
            } else {
                // A null content means no code was read, so nothing is sent.
                String resultText = result.getContents();
                if (resultText != null) {
                    // Show the loading state and send the scanned code
                    UiState state = viewModel.state;
                    // Status -1 matches no case in the observer's switch, so this state only shows
                    // the loading dialog until the scan submission reports back.
                    state.status = -1;
                    state.loading = true;
                    // The view model's own state object is changed and posted again, so the status
                    // and loading flag stay in it until a later state replaces them.
                    viewModel.liveState.postValue(state);
                    // Every argument goes through APP.encrypt, including the fixed "1" and "A".
                    APP.apiClient.service.sendScanCode(APP.encrypt(APP.currentUser.customerId), APP.encrypt(resultText),
                            APP.encrypt("1"), APP.encrypt("A")).enqueue(new SubmitCallback(viewModel));
                }
            }
        }
    }

    @Override
    public final void onRefresh() {
        // The swipe spinner is stopped at once. The reload's progress shows through the loading
        // dialog that the observer displays.
        binding.swipe.setRefreshing(false);
        viewModel.loadHome(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the drawer profile setup from APP.currentUser each time the screen resumes, so
        // profile changes made on another screen appear on return. It relies on onCreate having
        // created the binding.
        int tintColor = getResources().getColor(R.color.main1);
        Glide.with(this)
                .load(APP.currentUser.photoUrl)
                .placeholder(R.drawable.icon_username_gray)
                .error(R.drawable.icon_username_gray)
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation((int) (2 * getResources().getDisplayMetrics().density), tintColor)))
                .into(binding.imgProfile);
        binding.tvNameProfile.setText(String.format("%s %s", APP.currentUser.firstName, APP.currentUser.lastName));
        binding.tvMailProfile.setText(APP.currentUser.email);
    }

    @Override
    public final void onDestroy() {
        // The adapters' static listeners would otherwise keep this finished screen reachable.
        MainMenuAdapter.listener = null;
        PromoAdapter.listener = null;
        NavigationAdapter.listener = null;
        // The static listeners are cleared before the superclass destroy runs.
        super.onDestroy();
    }
}
