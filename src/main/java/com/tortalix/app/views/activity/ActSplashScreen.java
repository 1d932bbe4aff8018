package com.tortalix.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.tortalix.app.R;

import f1.i_2;
import f1.t_2;

import java.util.Objects;

public class ActSplashScreen
        extends f.e {
    public String callType = "default";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callType stays "default" without the extra; an extra under this key that is not a String
        // makes getStringExtra return null.
        if (getIntent().hasExtra("callType")) {
            callType = getIntent().getStringExtra("callType");
        }
        View root = getLayoutInflater().inflate(R.layout.act_splash_screen, null, false);
        Objects.requireNonNull(root, "rootView");
        setContentView((ConstraintLayout) root);

        NavHostFragment host = (NavHostFragment) B()
                .G(R.id.navHostFragment);

        i_2 navController = host.f0;
        if (navController == null) {
            throw new IllegalStateException(
                    "NavController is not available before onCreate()");
        }
        t_2 graph = navController
                .i()
                .b(R.navigation.nav_graph_logout);

        Bundle args = new Bundle();
        args.putString("callType", callType);
        // The nav_graph_logout graph starts with callType passed as its "callType" argument.
        navController.r(graph, args);

    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the field changes here; the graph and its arguments set in onCreate are left as
        // they were.
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("callType")) {
            callType = extras.getString("callType");
        }
    }
}
