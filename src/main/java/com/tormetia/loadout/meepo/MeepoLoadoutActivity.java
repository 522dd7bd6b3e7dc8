/*
 * Hosts the loadout viewer. It builds a full-screen window and embeds the rendering view of a
 * MeepoLoadoutGame, fed with the checked parts from ModelManager. A centered spinner is shown or
 * hidden as the game reports that model loading has started or finished.
 */
package com.tormetia.loadout.meepo;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Shows the selected loadout parts as a 3D model, with a progress bar while the models load.
 */
public class MeepoLoadoutActivity extends AndroidApplication implements MeepoLoadoutGame.OnLoadingListener{

    public static final String EXTRA_MODEL_NAME = "EXTRA_MODEL_NAME";

    private MeepoLoadoutGame game;
    private ProgressBar progressBar;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the full-screen flags are set before setContentView, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.model_main);

        progressBar = findViewById(R.id.progressBar_center);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        // The activity passes itself as the loading listener, so the game's callbacks drive the
        // progress bar.
        game = new MeepoLoadoutGame(ModelManager.getInstance().getListPartObject(), this);
        View view = initializeForView(game, new AndroidApplicationConfiguration());
        LinearLayout layout = findViewById(R.id.linearlayout);
        // Any placeholder children in the layout are dropped, so the rendering view is the only
        // child.
        layout.removeAllViews();
        layout.addView(view);
    }

    @Override
    public void onStartedLoading() {
        // The game raises these callbacks from its rendering thread, so the view change is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onFinishedLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Guards against onCreate never having reached the game's construction.
        if (game != null){
            game.dispose();
        }
        super.onDestroy();
    }
}
