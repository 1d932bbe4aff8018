/*
 * Reads an optional "callType" extra, shows the splash layout, inflates the logout navigation
 * graph into its NavHostFragment and starts that graph with callType as the start destination's
 * arguments. A later intent updates only the field; the graph keeps the arguments it was given in
 * onCreate.
 */
package com.tortalix.app.views.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.tortalix.app.R;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import java.util.Objects;

public class ActSplashScreen
        extends AppCompatActivity {
    /**
     * Used as the value when the launching intent has no "callType" extra.
     */
    public String callType = "default";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("callType")) {
            // hasExtra can be true while getStringExtra still returns null, for example when the
            // extra is not a String.
            callType = getIntent().getStringExtra("callType");
        }
        View root = getLayoutInflater().inflate(R.layout.act_splash_screen, null, false);
        Objects.requireNonNull(root, "rootView");
        setContentView((ConstraintLayout) root);

        // The host comes from the layout just set, so it can only be found after setContentView.
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment);

        NavController navController = host.getNavController();
        if (navController == null) {
            throw new IllegalStateException(
                    "NavController is not available before onCreate()");
        }
        NavGraph graph = navController
                .getNavInflater()
                .inflate(R.navigation.nav_graph_logout);

        Bundle args = new Bundle();
        args.putString("callType", callType);
        // The bundle becomes the arguments of the graph's start destination.
        navController.setGraph(graph, args);

    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("callType")) {
            // Only the field changes here; the graph started in onCreate keeps its original
            // arguments.
            callType = extras.getString("callType");
        }
    }
}
