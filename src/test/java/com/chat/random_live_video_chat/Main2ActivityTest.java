/*
 * Robolectric tests for the home screen Main2Activity. They cover the full-screen window, the
 * banner, and the camera preview, which follows the pause/resume cycle. They also cover the start
 * button leading to LoginActivity, the back-press confirmation dialog, the close broadcast, and an
 * app grid filled from a local AdService that reads a temporary data file. Setup replaces the
 * AsyncTask executor with one that runs each task on the calling thread. Teardown turns ads back
 * on and stops any server the test started, so static and network state don't carry over to the
 * next test.
 */
package com.chat.random_live_video_chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.triumph.randomvideochat.activities.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import adservice.AdService;
import unnamed.AdConfig;
import unnamed.AdViewHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set only by startService; it stays null in tests that run without a server.
     */
    private AdService service;

    @Before
    public void runTasksInPlace() {
        // With this executor, an AsyncTask's background work finishes inside execute() on the
        // calling thread instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void adsBackOnAndServiceStopped() {
        // The flag is static, so without this reset one test's ads-off setting would reach every
        // later test in the same JVM.
        AdConfig.adsEnabled = true;
        if (service != null) {
            // Stopping the server frees port 80, which the next test's AdService binds again.
            service.stop();
        }
    }

    private Main2Activity launch() {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    /**
     * Shared by the ads-on and ads-off cases: either way the click must start LoginActivity and
     * leave the camera stopped, which the CameraView stub shows as a null background.
     */
    private void assertStartOpensLoginAndStopsCamera(Main2Activity home) {
        home.startButton.performClick();
        // getNextStartedActivity removes and returns the recorded intent; it returns null if
        // nothing was started, and the next line then fails.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(home.cameraView.getBackground());
    }

    @Test
    public void fullScreenCameraRunsWhileResumedAndBannerLoads() {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        Main2Activity home = controller.get();
        // Runs whatever the activity posted to the main looper during start-up before the window
        // and views are checked.
        shadowOf(getMainLooper()).idle();
        int flags = home.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The AdView stub only gives itself a background in loadAd, so a non-null background means
        // a banner was requested.
        assertNotNull(home.findViewById(R.id.adView).getBackground());
        assertNotNull(home.cameraView.getBackground());
        // No AdService runs in this test, so nothing is added to the rl container.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.rl)).getChildCount());

        // Pausing must stop the preview and resuming must start it again; the stub's background
        // marks each state.
        controller.pause();
        assertNull(home.cameraView.getBackground());
        controller.resume();
        assertNotNull(home.cameraView.getBackground());
    }

    @Test
    public void startButtonClosesTheAdThenOpensLogin() {
        // With ads on, the interstitial stub's show() calls onAdClosed at once, so login must
        // follow within the same click.
        assertStartOpensLoginAndStopsCamera(launch());
    }

    @Test
    public void startButtonWithAdsOffOpensLoginDirectly() {
        // The same checks must hold with ads turned off.
        AdConfig.adsEnabled = false;
        assertStartOpensLoginAndStopsCamera(launch());
    }

    @Test
    public void backAsksBeforeClosing() {
        Main2Activity home = launch();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read from appcompat's alertTitle view because AlertDialog offers no getter
        // for its title.
        TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Closing Activity", title.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // AlertDialog buttons dismiss the dialog through a posted message, so the looper is idled
        // before isShowing is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; the activity must keep running.
        assertFalse(home.isFinishing());

        // Second round: the positive button must finish the activity.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void closeBroadcastFinishesTheScreen() {
        Main2Activity home = launch();
        home.sendBroadcast(new Intent("ACTION_CLOSE"));
        // The broadcast reaches the activity's receiver through the main looper, so it is idled
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * Writes each argument as one line of a temporary data file in the name;package;icon format
     * that AdService reads. It then copies a stub icon beside the file as icon.png, the icon file
     * every line names, and starts the server on port 80.
     */
    private void startService(String... apps) throws Exception {
        File data = folder.newFile("apps.txt");
        Files.write(data.toPath(), Arrays.asList(apps), StandardCharsets.UTF_8);
        // Files.copy fails if the target exists, but each test gets a fresh TemporaryFolder, so
        // the copy succeeds once per test.
        Files.copy(Paths.get("stubs/adservice/icon_teal.png"), new File(folder.getRoot(), "icon.png").toPath());
        // The instance is stored before start so that teardown can stop it even if the test later
        // fails.
        service = new AdService(data);
        service.start(80);
    }

    private RecyclerView launchWithGrid() throws Exception {
        // The third line uses this app's own package, which AdService leaves out of the lists it
        // returns to that caller, so the grid should hold two apps.
        startService("Sea Weather;com.example.seaweather;icon.png", "Night Radio;com.example.nightradio;icon.png",
                "This App;" + RuntimeEnvironment.getApplication().getPackageName() + ";icon.png");
        Main2Activity home = launch();
        shadowOf(getMainLooper()).idle();
        ViewGroup rl = (ViewGroup) home.findViewById(R.id.rl);
        // The grid is the reciclerViewId view inside the first child added to rl.
        return (RecyclerView) rl.getChildAt(0).findViewById(R.id.reciclerViewId);
    }

    @Test
    public void gridShowsTheFirstListWithNamesAndIcons() throws Exception {
        RecyclerView grid = launchWithGrid();
        Main2Activity home = (Main2Activity) grid.getContext();
        // Each list has two entries because the service drops the caller's package from every
        // list.
        assertEquals(2, home.firstAds.size());
        assertEquals(2, home.secondAds.size());
        assertEquals(2, home.allAds.size());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The adapter shows only the first list, so it reports two items.
        assertEquals(2, grid.getAdapter().getItemCount());

        AdViewHolder item = (AdViewHolder) grid.findViewHolderForAdapterPosition(1);
        assertEquals("Night Radio", item.title.getText().toString());
        // Gives the icon time to arrive: up to 50 rounds, each a 20 ms real sleep plus 250 ms of
        // looper time, so about one second of wall clock at most before the assertion.
        for (int i = 0; i < 50 && item.icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(250, TimeUnit.MILLISECONDS);
        }
        assertNotNull(item.icon.getDrawable());
    }

    @Test
    public void noGridWhenTheServiceHasNoApps() throws Exception {
        // The only app listed is this app's own package, so both list requests answer with success
        // 0.
        startService("This App;" + RuntimeEnvironment.getApplication().getPackageName() + ";icon.png");
        Main2Activity home = launch();
        shadowOf(getMainLooper()).idle();
        // With success 0, successFlag stays 0 and no grid is added to rl.
        assertEquals(0, home.successFlag);
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.rl)).getChildCount());
    }

    @Test
    public void tappingAnAppReportsTheClickAndOpensItsStorePage() throws Exception {
        RecyclerView grid = launchWithGrid();
        Main2Activity home = (Main2Activity) grid.getContext();
        // Position 0 is Sea Weather; tapping it must post a click report to the service.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A fresh server counts this as the first click, so clicks is 1. The message argument
        // shows the actual reply if the check fails.
        assertTrue(home.lastResponse, home.lastResponse.contains("\"package_name\":\"com.example.seaweather\",\"clicks\":1"));
        // The first choice is the market URI built from the package name.
        assertEquals(Uri.parse("market://details?id=com.example.seaweather"),
                shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() throws Exception {
        RecyclerView grid = launchWithGrid();
        Main2Activity home = (Main2Activity) grid.getContext();
        // With activity checking on, startActivity throws unless some activity resolves the
        // intent. Only the http store page gets a resolver below, so the market URI cannot open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.nightradio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);

        // Position 1 is Night Radio, matching the package in the registered web URL.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void theInstallIsReportedOnTheFirstLaunchOnly() throws Exception {
        startService("Sea Weather;com.example.seaweather;icon.png");
        Main2Activity first = launch();
        // The first launch reports an install, and the server's in-memory counter, new for this
        // test, answers 1.
        assertTrue(first.lastResponse, first.lastResponse.contains("\"installs\":1"));
        Main2Activity second = launch();
        // The second launch must send no install report, so lastResponse keeps its empty value.
        assertEquals("", second.lastResponse);
    }
}
