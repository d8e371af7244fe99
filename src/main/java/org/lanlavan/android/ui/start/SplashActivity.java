/*
 * Splash screen that clears the stored badge count and registers the device's push token with the
 * user model. It also animates a progress bar from 0 to 100 before opening MainActivity as a fresh
 * task. The bar is driven from a background thread started in onStart. The push token upload runs
 * in parallel, and its result is not awaited.
 */
package org.lanlavan.android.ui.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import com.google.firebase.messaging.FirebaseMessaging;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.lanlavan.android.R;
import org.lanlavan.android.core.model.UserModel;
import org.lanlavan.android.ui.common.OrientationActivity;
import org.lanlavan.android.ui.main.MainActivity;

public class SplashActivity extends OrientationActivity {

    private static final String TAG = "SplashActivity";
    private UserModel userModel = UserModel.getInstance();

    private ProgressBar bar;
    boolean dataReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The badge counter in the "main" preferences is reset to 0 alongside clearing the
        // launcher badge.
        getSharedPreferences("main", Context.MODE_PRIVATE).edit().putInt("badge", 0).apply();
        ShortcutBadger.removeCount(getApplicationContext());

        bar = findViewById(R.id.progressBar);
        bar.setMax(100);
        bar.setProgress(0);
        onNewToken();
    }

    private void debugLoginForceExist() {
    }

    private void onNewToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(this, pushToken -> {
                    // The response is ignored; subscribing is what triggers the upload.
                    userModel.pushToken(pushToken)
                            .compose(bindToLifecycle())
                            .subscribe(response ->{
                            });
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        new Thread(new Runnable() {
            public void run() {
                waitAndShowSplash();
            }
        }).start();
    }

    private void waitAndShowSplash() {
        // Steps of 2 every 20 ms: 50 steps, so about one second from 0 to 100.
        while (bar.getProgress() < 100){
            try {
                bar.setProgress(bar.getProgress()+2);
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // CLEAR_TASK with NEW_TASK removes this splash from the back stack, so pressing back in
        // MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Back presses are ignored, so the splash cannot be left before it finishes.
     */
    @Override
    public void onBackPressed() {

    }
}
