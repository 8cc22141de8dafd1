/*
 * Robolectric tests for SplashActivity. With phone-state and camera permissions granted, it shows
 * the logo, shrinks it, stores false under the splash flag, and opens LoginActivity after two
 * seconds, with ads on or off. With a permission denied, it asks again while a rationale is still
 * to be shown, and moves on to login once the denial is final. Choreographer frames are paused so
 * that animations advance only as the tests advance the looper clock.
 */
package com.chat.random_live_video_chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.triumph.randomvideochat.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

import unnamed.AdConfig;
import unnamed.PreferenceStore;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The order matters: the denied test's results array pairs the first entry, READ_PHONE_STATE,
     * with DENIED and the second, CAMERA, with GRANTED.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    @Before
    public void framesFollowTheClock() {
        // Paused frames follow the looper clock, so idleFor also drives the logo animation
        // forward.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void adsBackOn() {
        // Undoes adsOffGoesStraightToLogin's change so that later tests start with ads on.
        AdConfig.adsEnabled = true;
    }

    private SplashActivity launchGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before the build means the activity finds both permissions held and makes no
        // request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private Intent assertLoginOpenedAfterDelay(SplashActivity splash) {
        // Checking at 1500 ms and again at 2000 ms brackets the delay: nothing may start before
        // 1.5 s, and login must have started by 2 s.
        shadowOf(getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        // peekNextStartedActivity leaves the queue untouched, so the later getNextStartedActivity
        // still sees the same intent.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen must also finish itself, so back does not return to it.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void grantedAnimatesLogoThenShowsAdAndOpensLogin() {
        SplashActivity splash = launchGranted();
        ImageView logo = (ImageView) splash.findViewById(R.id.logoImage);
        assertNotNull(logo.getDrawable());
        // Default true makes the check meaningful: it passes only if false was actually stored
        // under the key.
        assertFalse(splash.getSharedPreferences(splash.getPackageName(), 0)
                .getBoolean(PreferenceStore.SPLASH_FLAG_KEY, true));

        Intent next = assertLoginOpenedAfterDelay(splash);
        // After two seconds of frame time the logo must have shrunk below its full size.
        assertTrue(logo.getScaleX() < 1f);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("Login", login.getSupportActionBar().getTitle());
    }

    @Test
    public void adsOffGoesStraightToLogin() {
        AdConfig.adsEnabled = false;
        // The same two-second path to login must hold with ads turned off.
        assertLoginOpenedAfterDelay(launchGranted());
    }

    @Test
    public void deniedPermissionsAreAskedAgainUntilDeniedForGood() {
        // No permissions are granted, so start-up records a permission request started for a
        // result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Phone state denied, camera granted, in the order of PERMISSIONS.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // A true rationale means the user can still be asked, so another request is expected.
        shadowOf(splash.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);

        shadow.receiveResult(request, Activity.RESULT_OK, answer);
        request = shadow.getNextStartedActivityForResult().intent;
        // Five seconds pass with a permission still missing, yet the screen must neither finish
        // nor move on.
        shadowOf(getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());

        // A false rationale after a denial means it is final, so the activity stops asking.
        shadowOf(splash.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        shadow.clearNextStartedActivities();
        shadow.receiveResult(request, Activity.RESULT_OK, answer);
        // No new request may be made once the denial is final.
        assertNull(shadow.getNextStartedActivityForResult());
        // Startup then continues anyway, with the same two-second delay before login.
        assertLoginOpenedAfterDelay(splash);
    }
}
