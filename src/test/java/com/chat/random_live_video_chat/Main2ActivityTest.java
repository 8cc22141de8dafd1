package com.chat.random_live_video_chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.triumph.randomvideochat.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import unnamed.AdConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void adsBackOn() {
        AdConfig.adsEnabled = true;
    }

    private Main2Activity launch() {
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private void assertStartOpensLoginAndStopsCamera(Main2Activity home) {
        home.startButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(home.cameraView.getBackground());
    }

    @Test
    public void fullScreenCameraRunsWhileResumedAndBannerLoads() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity home = controller.get();
        shadowOf(getMainLooper()).idle();
        int flags = home.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(home.findViewById(R.id.adView).getBackground());
        assertNotNull(home.cameraView.getBackground());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.rl)).getChildCount());

        controller.pause();
        assertNull(home.cameraView.getBackground());
        controller.resume();
        assertNotNull(home.cameraView.getBackground());
    }

    @Test
    public void startButtonClosesTheAdThenOpensLogin() {
        assertStartOpensLoginAndStopsCamera(launch());
    }

    @Test
    public void startButtonWithAdsOffOpensLoginDirectly() {
        AdConfig.adsEnabled = false;
        assertStartOpensLoginAndStopsCamera(launch());
    }

    @Test
    public void backAsksBeforeClosing() {
        Main2Activity home = launch();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Closing Activity", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void closeBroadcastFinishesTheScreen() {
        Main2Activity home = launch();
        home.sendBroadcast(new Intent("ACTION_CLOSE"));
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
