/*
 * Base for splash screens: continueStartup posts openNextScreen to the main looper after 2000 ms,
 * and canContinue reports whether the activity is not yet finishing.
 */
package com.triumph.randomvideochat.core.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

public abstract class CoreSplashActivity extends AppCompatActivity {

    protected static final long SPLASH_DELAY_MS = 2000;

    protected abstract void openNextScreen();

    protected boolean canContinue() {
        return !isFinishing();
    }

    protected void continueStartup() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        }, SPLASH_DELAY_MS);
    }
}
