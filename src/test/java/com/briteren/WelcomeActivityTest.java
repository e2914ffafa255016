/*
 * Starts WelcomeActivity from launcher-like intents under Robolectric, with NetManager pointed at
 * a BackendStub and the policy levels reset before each test. It covers what the application sets
 * up, the first-launch consent and the permission explanation. It also covers each policy answer,
 * a failed request, OpenApi routing, and finishing pages after ten seconds in the background.
 * State carries over through app_prefs, MMKV and the static policy flags, so each test writes the
 * preference values it starts from.
 */
package com.briteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.StartFlow.click;
import static testing.StartFlow.resetPolicyLevels;
import static testing.StartFlow.started;
import static testing.StartFlow.until;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.mmkv.MMKV;
import com.tools.box.ToolsMainActivity;
import com.valmelor.android.common.config.AppBuildConfig;
import com.valmelor.android.base_api_net.NetManager;
import com.valmelor.android.policy.check.PolicyChecker;
import com.valmelor.android.wifimaster.live.TimeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ad.config.AdActivityConfig;
import app.ad.config.AdInfoModel;
import app.ads.tip.util.ApiConfig;
import app.config.remote.Bootstrap;
import backend.BackendStub;

/** The weather app's start, from its launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The preferences holding the launch marks; commit writes them synchronously, so the launch
     * that follows sees them.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(0);
        NetManager.getInstance().mServerHost = backend.url();
        resetPolicyLevels();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static ActivityController<WelcomeActivity> launch(Intent intent) {
        // setup drives the activity through create, start and resume before the test acts on it.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
    }

    private void laterLaunch() {
        // Marks a launch after the first with the phone-state explanation already answered, so the
        // flow goes straight to the policy check.
        prefs.edit().putBoolean("isFirst", false).putBoolean("read_phone_status_clicked", true).commit();
    }

    @Test
    public void theApplicationStartsItsParts() {
        // The application's start is visible before any page opens. ApiConfig holds the
        // application, the ad SDK has a manager, the source id is the app name and the reward page
        // is WelcomeActivity.
        assertSame(RuntimeEnvironment.getApplication(), ApiConfig.getContext());
        assertNotNull(TTAdSdk.getAdManager());
        assertEquals("1.1.5", AppBuildConfig.VERSION);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), AdInfoModel.adsourceId);
        assertEquals(WelcomeActivity.class, AdActivityConfig.getRewardActivity());
        MMKV.defaultMMKV().encode("k", 1L);
        assertEquals(1L, MMKV.defaultMMKV().decodeLong("k", 0L));

        TimeReceiver receiver = TimeReceiver.Companion.peekInstance();
        // The receiver instance must be among those registered on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == receiver));
        // Its first turn, at 10 s, arms its gate: a time under its key (hidden, "", where the usage
        // timer's first tick at 5 s keeps a string).
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNotEquals(0L, MMKV.defaultMMKV().decodeLong(receiver.MMKV_TIME_TURN_KEY, 0L));
    }

    @Test
    public void firstLaunchAgreeExplainsThePermissionThenChecksThePolicyAndEndsOnMainAfterTheSplash() throws Exception {
        WelcomeActivity welcome = launch(null).get();
        click(com.tools.box.R.id.agreen);
        // Agreeing clears isFirst and sets isPrivacy.
        assertFalse(prefs.getBoolean("isFirst", true));
        assertTrue(prefs.getBoolean("isPrivacy", false));

        // READ_PHONE_STATE is not granted: the explanation shows; cancel is remembered, the start goes on
        click(com.valmelor.android.base_api_keep.R.id.protocol_cancel);
        assertTrue(prefs.getBoolean("read_phone_status_clicked", false));
        until(() -> ((ViewGroup) welcome.findViewById(R.id.adview_container)).getChildCount() > 0);
        // the policy request, then the splash's request, full and show events
        List<String> paths = new ArrayList<>();
        backend.await(4, 2000).forEach(r -> paths.add(r.path));
        assertEquals(Arrays.asList("policy/check", "event/ad", "event/ad", "event/ad"), paths);
        // Nothing is started while the splash is up; three seconds later MainActivity is.
        assertNull(started());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstLaunchDeclineFinishesAndTheNextLaunchAsksAgain() {
        WelcomeActivity welcome = launch(null).get();
        click(com.tools.box.R.id.not_agreen);
        assertTrue(welcome.isFinishing());
        // isFirst stays true after a decline, so the next launch shows the consent dialog again,
        // found by its agree button.
        assertTrue(prefs.getBoolean("isFirst", true));
        launch(null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.tools.box.R.id.agreen));
    }

    @Test
    public void theExplanationAgreeAsksForThePermissionsAndAnyAnswerGoesOn() throws Exception {
        // Only isFirst is cleared, so the explanation still shows, and agreeing there requests
        // READ_PHONE_STATE.
        prefs.edit().putBoolean("isFirst", false).commit();
        ActivityController<WelcomeActivity> controller = launch(null);
        WelcomeActivity welcome = controller.get();
        click(com.valmelor.android.base_api_keep.R.id.protocol_agree);
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // No request reaches the stub within 200 ms while the permission answer is pending.
        assertEquals(0, backend.await(1, 200).size());
        // Every result is -1, a denial, yet the flow still moves on to the policy check, which
        // opens the main level.
        welcome.onRequestPermissionsResult(7, asked, new int[]{-1, -1, -1});
        until(PolicyChecker::isMainOpen);
    }

    @Test
    public void aGrantedPermissionSkipsTheExplanation() throws Exception {
        prefs.edit().putBoolean("isFirst", false).commit();
        // With the permission already granted, the launch skips the explanation and goes straight
        // to the check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(null);
        until(PolicyChecker::isMainOpen);
    }

    @Test
    public void eachPolicyOutcome() throws Exception {
        laterLaunch();
        backend.setPolicy("close");
        WelcomeActivity closed = launch(null).get();
        until(closed::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
        assertFalse(PolicyChecker.isMainOpen() || PolicyChecker.isExtraOrLimitOpen());

        // each other level opens what it allows, then the splash runs
        String[][] levels = {{"part_open", "true", "false"}, {"limit_open", "false", "true"}, {"all_open", "true", "true"}};
        for (String[] level : levels) {
            // The flags only go up, so they are reset before each level; otherwise an earlier
            // level's flag would leak into the next check.
            resetPolicyLevels();
            backend.setPolicy(level[0]);
            launch(null);
            until(() -> PolicyChecker.isMainOpen() || PolicyChecker.isExtraOrLimitOpen());
            assertEquals(level[0], level[1] + level[2], "" + PolicyChecker.isMainOpen() + PolicyChecker.isExtraOrLimitOpen());
        }
    }

    @Test
    public void aFailedPolicyRequestGoesToMain() throws Exception {
        laterLaunch();
        // With the stub stopped the policy request fails, which is handled as close and goes to
        // main.
        backend.stop();
        WelcomeActivity welcome = launch(null).get();
        until(welcome::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void openApiOpensARegisteredPageElseMain() throws Exception {
        laterLaunch();
        backend.setPolicy("close");
        Bootstrap.getActivityMap().put("tools", ToolsMainActivity.class);
        // A registered name after outpage: opens its page, while an unknown or empty name falls
        // back to MainActivity.
        String[][] cases = {{"outpage:tools", ToolsMainActivity.class.getName()},
                {"outpage:nowhere", MainActivity.class.getName()}, {"outpage:", MainActivity.class.getName()}};
        for (String[] c : cases) {
            WelcomeActivity welcome = launch(new Intent().putExtra("OpenApi", c[0])).get();
            until(welcome::isFinishing);
            assertEquals(c[0], c[1], started());
        }
    }

    @Test
    public void theAppsActivitiesFinishTenSecondsAfterItGoesToTheBackgroundUnlessItReturns() throws Exception {
        // a first launch: the start waits on the privacy dialog
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.pause();
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        welcome.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(main.get().isFinishing());

        welcome.pause();
        // Ten full seconds in the background finish the app's other page.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(main.get().isFinishing());
    }
}
