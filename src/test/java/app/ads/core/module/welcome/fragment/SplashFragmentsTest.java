/*
 * Runs the splash screens under Robolectric against a BackendStub. It covers the data-bound
 * welcome layout, WelcomeFragment hosted by SplashHost, and the PrivacySplashFragment,
 * SplashWelcomeFragment and SplashFragment screens hosted in a bare AppCompatActivity. The tests
 * share process-wide state: ApiConfig's first-start mark, MMKV values and the policy flags. So
 * setUp resets the levels and each test sets the rest it relies on. The StartFlow helpers drive
 * the flow, with until waiting on conditions that the network answers make true.
 */
package app.ads.core.module.welcome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.StartFlow.click;
import static testing.StartFlow.resetPolicyLevels;
import static testing.StartFlow.started;
import static testing.StartFlow.until;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.base.privacy.DefaultPrivacyMode;
import com.briteren.MainActivity;
import com.briteren.R;
import com.tencent.mmkv.MMKV;
import com.tools.box.ToolsMainActivity;
import com.valmelor.android.base_api_keep.databinding.LayoutWelcomFragmentBinding;
import com.valmelor.android.base_api_net.NetManager;
import com.valmelor.android.policy.check.PolicyChecker;
import com.valmelor.android.wifimaster.splash.BaseWelcomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import adsdk.core.ads.SplashFragment;
import adsdk.core.ads.PrivacySplashFragment;
import app.ad.config.AdActivityConfig;
import app.ads.tip.feature.ad.splash.SplashAdLoader;
import app.ads.tip.util.ApiConfig;
import app.core.sdk.config.ad.splash.SplashWelcomeFragment;
import backend.BackendStub;

/** The splash fragments: the data-bound layout, WelcomeFragment in a BaseWelcomActivity, and the other versions' screens. */
@RunWith(RobolectricTestRunner.class)
public class SplashFragmentsTest {

    /** A welcome screen that asks for the splash fragment. */
    public static class SplashHost extends BaseWelcomActivity {
        @Override
        public void initViews() {
        }

        @Override
        public boolean shouldShowSplash() {
            // Returning true puts every launch of this host on the splash path.
            return true;
        }

        @Override
        public Class<? extends AppCompatActivity> getSecondActivityClass() {
            return ToolsMainActivity.class;
        }

        @Override
        public Class<? extends AppCompatActivity> getMainActivityClass() {
            // The class the tests expect to see started once the splash or a close answer ends the
            // welcome screen.
            return MainActivity.class;
        }

        @Override
        public app.ads.core.model.PrivacyModeInterface createPrivacyDialog() {
            // A privacy mode whose callback does nothing, enough for the host to build its consent
            // step.
            return new DefaultPrivacyMode(() -> { });
        }

        @Override
        public int getContainerId() {
            // The container id and getSplashView both point at adview_container, so the tests can
            // check its visibility and the children the ad adds through either.
            return R.id.adview_container;
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_splash;
        }

        @Override
        public View getSplashView() {
            return findViewById(R.id.adview_container);
        }
    }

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

    /**
     * Counts the policy/check requests the stub has received so far. It calls await(0, 0), waiting
     * for none and for no time, and turns an interrupt into a test failure.
     */
    private long policyRequests() {
        try {
            return backend.await(0, 0).stream().filter(r -> r.path.equals("policy/check")).count();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Attaches the fragment synchronously with commitNow into the content of a fully set-up
     * activity, so its view exists when the test reads it right after.
     */
    private static Activity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void theLayoutIsBoundThroughDataBinding() {
        LayoutWelcomFragmentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                com.valmelor.android.base_api_keep.R.layout.layout_welcom_fragment, null, false);
        // adContenaer is the binding field for the ad_contenaer id, and it must be a direct child
        // of the bound root.
        assertNotNull(binding.adContenaer);
        assertEquals(binding.getRoot(), binding.adContenaer.getParent());
    }

    @Test
    public void firstStartConsentConfirmedChecksThePolicyThenTheSplashEndsOnMain() throws Exception {
        SplashHost welcome = Robolectric.buildActivity(SplashHost.class).setup().get();
        // A fresh start shows the splash view at once, while the consent dialog waits on a choice.
        assertEquals(View.VISIBLE, welcome.getSplashView().getVisibility());
        click(com.tools.box.R.id.agreen);
        // Agreeing clears the first-start mark before the policy request goes out.
        assertFalse(ApiConfig.getInstance().isFirstStart());
        until(PolicyChecker::isExtraOrLimitOpen);
        assertEquals("policy/check", backend.await(1, 1000).get(0).path);
        // The ad fills WelcomeFragment's container only after the policy check has opened a level.
        until(() -> ((WelcomeFragment) welcome.splashFragment).binding.adContenaer.getChildCount() > 0);
        // Three seconds of main-looper time let the splash run out, after which the host finishes
        // and MainActivity is started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void firstStartConsentDismissedFinishes() {
        SplashHost welcome = Robolectric.buildActivity(SplashHost.class).setup().get();
        click(com.tools.box.R.id.not_agreen);
        assertTrue(welcome.isFinishing());
        // Declining finishes the host and keeps the first-start mark, so the next start asks
        // again.
        assertTrue(ApiConfig.getInstance().isFirstStart());
    }

    @Test
    public void eachPolicyOutcomeAndThePermissionResult() throws Exception {
        // With consent already marked there is no dialog, so each launch sends its policy request
        // at once.
        ApiConfig.getInstance().markAgreed();
        backend.setPolicy("close");
        SplashHost closed = Robolectric.buildActivity(SplashHost.class).setup().get();
        until(closed::isFinishing);
        assertEquals(MainActivity.class.getName(), started());
        // A close answer opens no level and sends the host straight to main.
        assertFalse(PolicyChecker.isMainOpen() || PolicyChecker.isExtraOrLimitOpen());

        backend.setPolicy("limit_open");
        SplashHost limited = Robolectric.buildActivity(SplashHost.class).setup().get();
        until(PolicyChecker::isExtraOrLimitOpen);
        // limit_open opens the limited level only, so the main level stays shut.
        assertFalse(PolicyChecker.isMainOpen());
        // a permission result checks again
        limited.splashFragment.handlePermissionsResult(100, new String[0], new int[0]);
        // Three requests: one per host launch plus the one the permission result triggers.
        until(() -> policyRequests() == 3);
        assertTrue(ApiConfig.getInstance().getBoolean("", false));
    }

    @Test
    public void theOtherVersionsScreensGoOnThroughTheSplashToMain() throws Exception {
        // Configures AdActivityConfig and grants READ_PHONE_STATE before any screen is hosted, so
        // all three screens start from the same setup.
        AdActivityConfig.setInterstitialActivity(MainActivity.class);
        AdActivityConfig.setPrivacyMode(new DefaultPrivacyMode(() -> { }));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // PrivacySplashFragment on a first start, through the consent; SplashWelcomeFragment and SplashFragment
        // on the later starts
        IntentRouteFragment[] screens = {new PrivacySplashFragment(), new SplashWelcomeFragment(), new SplashFragment()};
        for (IntentRouteFragment screen : screens) {
            // the SDK's splash each time: a shown splash clears this flag (hidden key, ""), and the
            // ad scope that follows asks for a hidden code, which the SDK stand-in refuses
            MMKV.defaultMMKV().encode("", true);
            Activity activity = host(screen);
            // Only the first screen in the loop meets a first start. Agreeing there clears the
            // mark, so the later screens skip the consent.
            if (ApiConfig.getInstance().isFirstStart()) {
                click(com.tools.box.R.id.agreen);
            }
            // Looks up ad_contenaer in the screen's own view, so each pass checks that screen's
            // container.
            ViewGroup splash = screen.requireView().findViewById(com.valmelor.android.base_api_keep.R.id.ad_contenaer);
            until(() -> splash.getChildCount() > 0);
            // The ad is in place but the host must still be running before the timed wait.
            assertFalse(activity.isFinishing());
            // the splash shows for three seconds
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            until(activity::isFinishing);
            // The screen's class name is the failure message, so a failing pass names its screen.
            assertEquals(screen.getClass().getName(), MainActivity.class.getName(), started());
        }
    }

    @Test
    public void theSdkSplashWithNoContainerEndsAtOnce() {
        MMKV.defaultMMKV().encode("", true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        boolean[] ended = {false};
        // With a null container the loader must call its end callback without showing anything.
        // One idle of the main looper is enough for the callback to run.
        new SplashAdLoader().show(activity, null, () -> ended[0] = true);
        ShadowLooper.idleMainLooper();
        assertTrue(ended[0]);
    }
}
