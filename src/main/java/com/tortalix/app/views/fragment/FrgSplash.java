/*
 * Splash screen: it starts the StartupViewModel fetch and, depending on the status code the fetch
 * reports, opens the main activity, navigates to welcome or login, shows an info or retry dialog,
 * or logs out. The callType argument read in onCreateView is forwarded to whichever destination is
 * chosen, so onCreateView must run before the observer fires.
 */
package com.tortalix.app.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBindings;

import com.tortalix.app.APP;
import com.tortalix.app.R;
import com.tortalix.app.views.activity.ActMainNew;

import app.dialog2.InfoDialog;

import model.UiState;

import app.remote.StartupViewModel;

import app.ui.listeners.DialogButtonAction;

import app.navigation.ActionSplashToLogin;
import app.navigation.ActionSplashToWelcome;

import libs.mjn.prettydialog.PrettyDialog;

import app.action.DialogCancelAction;
import callbacks.IconClickCallback;

public class FrgSplash extends Fragment {

    public StartupViewModel viewModel;
    /**
     * Read from the fragment arguments in onCreateView and passed on unchanged to the main
     * activity, welcome and login destinations.
     */
    public String callType = "";

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        getActivity().getWindow().setStatusBarColor(getActivity().getColor(R.color.main1));

        // getArguments() must be non-null here; a missing "callType" key leaves callType null,
        // which the navigation branches reject later.
        callType = getArguments().getString("callType");


        View root = inflater.inflate(R.layout.frg_splash, container, false);

        // img1 is the only view whose presence is checked; its absence throws with its resource
        // name.
        int id = R.id.img1;
        AppCompatImageView img1 = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
        if (img1 == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Requires the layout root to be a ConstraintLayout; any other root type fails this cast.
        return (ConstraintLayout) root;
    }

    public FrgSplash() {
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Fragment-scoped view model; startFetch runs with the hosting activity and its LiveData
        // is observed with the view lifecycle.
        viewModel = new ViewModelProvider(this).get(StartupViewModel.class);
        viewModel.startFetch((AppCompatActivity) getActivity())
                .observe(getViewLifecycleOwner(), new Observer<UiState>() {
                    @Override
                    public void onChanged(UiState state) {

                        // Status 0 opens the main activity and finishes the current one, so back
                        // does not return to the splash.
                        if (state.status == 0){
                            Intent intent = new Intent(getActivity(), ActMainNew.class).putExtra("callType", callType);
                            startActivity(intent);
                            getActivity().finish();
                        }else if (state.status == 1){
                            // The message is split on the literal "[-]" delimiter, for example
                            // "a[-]b" into ["a", "b"], and the parts go to the button listener
                            // while the dialog receives the whole unsplit message.
                            String[] dataArr = state.message.split("\\[-\\]");
                            final InfoDialog infoDialog = new InfoDialog(getActivity(),state.message);
                            InfoDialogClickListener listener = new InfoDialogClickListener(FrgSplash.this, dataArr, infoDialog);
                            infoDialog.actionButton.setOnClickListener(listener);

                            infoDialog.show();
                        }
                        else if (state.status == 2) {

                            // Status 2 shows a connection-error dialog that cannot be dismissed by
                            // touching outside, leaving refresh or cancel as the only exits.
                            PrettyDialog pDialog = new PrettyDialog(getActivity());
                            pDialog.setAnimationEnabled(true);
                            pDialog.setCanceledOnTouchOutside(false);
                            pDialog.setTitle(getString(R.string.s_connection_error));
                            pDialog.setMessage(getString(R.string.s_unexpected_connection_error_has_occured));
                            pDialog.setTitleColor(R.color.main2);
                            pDialog.setTypeface(ResourcesCompat.getFont(getActivity(),R.font.gotham_bold));
                            pDialog.setIcon(R.drawable.status_warning, R.color.main2, IconClickCallback.INSTANCE);
                            pDialog.addButton(getString(R.string.s_refresh), R.color.white, R.color.main2, new DialogButtonAction(FrgSplash.this,pDialog, 2));
                            pDialog.addButton(getString(R.string.s_cancel), R.color.black, R.color.gray_dark, new DialogCancelAction(FrgSplash.this));
                            pDialog.show();
                        } else if (state.status == 3) {
                            // Status 3 goes to the welcome screen and status 4 to login, each
                            // carrying callType, which must be non-null or the branch throws.
                            NavController controller = Navigation.findNavController(view);
                            ActionSplashToWelcome navArgs = new ActionSplashToWelcome();
                            if (callType == null) {
                                throw new IllegalArgumentException("Argument \"callType\" is marked as non-null but was passed a null value.");
                            }
                            navArgs.arguments.put("callType", callType);
                            controller.navigate(navArgs);
                        }
                        else if (state.status == 4){
                            NavController controller = Navigation.findNavController(view);
                            ActionSplashToLogin navArgs = new ActionSplashToLogin();
                            if (callType == null) {
                                throw new IllegalArgumentException("Argument \"callType\" is marked as non-null but was passed a null value.");
                            }
                            navArgs.arguments.put("callType", callType);
                            controller.navigate(navArgs);
                        }
                        else if (state.status == 10){
                            // Status 10 hands the activity to APP.logout.
                            APP.logout((AppCompatActivity) getActivity());
                        }
                    }
                });
    }
}
