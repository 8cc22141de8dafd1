/*
 * Shows an animated logo while the interstitial ad and app-wide setup are configured, then calls
 * initApp once camera and phone-state permissions are settled, handing off to the base splash
 * flow. When the base class calls openNextScreen, a loaded interstitial is shown and
 * LoginRedirectListener opens LoginActivity after it closes; without one, LoginActivity opens
 * directly. The splash finishes on either path.
 */
package com.chat.random_live_video_chat;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.triumph.randomvideochat.App;
import com.triumph.randomvideochat.activities.LoginActivity;
import com.triumph.randomvideochat.core.ui.activity.CoreSplashActivity;

import unnamed.AdConfig;
import unnamed.AppInitializer;
import unnamed.AppSettings;
import unnamed.PreferenceStore;


public class SplashActivity extends CoreSplashActivity {
    private AppSettings settings;
    ImageView logoView;
    private InterstitialAd interstitialManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_new);
        interstitialManager = new InterstitialAd(this);

        // Only with ads enabled does the interstitial get an ad unit and a listener; failures are
        // swallowed, leaving openNextScreen to go straight to login.
        if(AdConfig.adsEnabled) {
            try {
                interstitialManager.setAdUnitId(getResources().getString(R.string.ab_interstitial_unit_id));
                interstitialManager.setAdListener(new LoginRedirectListener());
                loadInterstitialAd();

                }catch (final Exception e){

                }
        }

        AppInitializer.init(getApplicationContext());

        logoView = (ImageView) findViewById(R.id.logoImage);

        // The logo shrinks to half size and back (3333 ms each way, 6666 ms), with X and Y in
        // step. Only then does the 360 degree spin start; it runs twice, for another 6666 ms,
        // about 13.3 s in all.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(logoView, "scaleX", 0.5F);
        a1.setRepeatMode(ValueAnimator.REVERSE);
        a1.setRepeatCount(1);
        a1.setDuration(3333);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(logoView, "scaleY", 0.5F);
        a2.setRepeatMode(ValueAnimator.REVERSE);
        a2.setRepeatCount(1);
        a2.setDuration(3333);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(logoView, "rotation", 0, 360);
        a3.setRepeatMode(ValueAnimator.RESTART);
        a3.setRepeatCount(1);
        a3.setDuration(3333);


        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(a1).with(a2);
        animationSet.play(a1).before(a3);
        animationSet.start();


        PreferenceStore.putBoolean(PreferenceStore.SPLASH_FLAG_KEY, false, this);


        // Below Android 6.0 permissions are granted at install, so setup starts at once; above
        // that it waits until both are granted or the result callback decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionsPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            int permissionsCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (permissionsPhoneState == PackageManager.PERMISSION_GRANTED &&
                    permissionsCamera == PackageManager.PERMISSION_GRANTED) {
                initApp();
            } else {
                // init app after permission grant in #onRequestPermissionsResult
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 1);
            }
        } else {
            initApp();
        }
    }

    /**
     * Reached from onCreate or from the permission callback; the app is marked active before
     * canContinue decides whether startup proceeds.
     */
    private void initApp() {
        settings = AppSettings.getInstance();
        App.getInstance().active = true;
        if (canContinue()) {
            continueStartup();
        }
    }

    /**
     * When the ad shows, this screen stays open until LoginRedirectListener handles the close.
     */
    @Override
    protected void openNextScreen() {
        if (interstitialManager.isLoaded()) {
            interstitialManager.show();
        } else {
            LoginActivity.start(this);
            finish();
        }
    }

    private void loadInterstitialAd() {
        interstitialManager.loadAd(new AdRequest.Builder().
                                addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    class LoginRedirectListener extends AdListener {
        @Override
        public void onAdClosed() {
            LoginActivity.start(SplashActivity.this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The active flag is set again on every resume, not only in initApp.
        App.getInstance().active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 1 is the one used in onCreate. Both grants start the app. If the system would
     * still show a rationale for either permission, it asks again; otherwise setup starts without
     * the permissions. An interrupted request arrives with empty results and takes one of the last
     * two branches.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initApp();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                        || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    // permission denied, ask again
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 1);
                } else {
                    // denied for good: the system asks no more, go on without it
                    initApp();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
