/*
 * These Robolectric tests drive the tool box's start and settings screens. WelcomeActivity shows a
 * PrivacyDialogTool under the tag "dialog" until the user agrees. Agreeing stores "isFirst" as
 * false in "app_prefs", and 3000 ms of looper time later the activity starts ToolsMainActivity and
 * finishes. The helpers find that dialog, take the next started intent from the application's
 * shadow, and advance the paused main looper's clock. One helper also builds a PolicyActivity from
 * an intent and checks its title and its loaded page.
 */
package com.tools.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitra.box.TheApplication;
import com.tools.box.setting.AboutToolActivity;
import com.tools.box.setting.PolicyActivity;
import com.tools.box.setting.SettingToolActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ToolBoxTest {

    /**
     * This is the file and key the agree click writes to, as the first test checks. A test can
     * also seed it before building WelcomeActivity to act as a later launch.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    private static Fragment dialogOf(ActivityController<WelcomeActivity> welcome) {
        return welcome.get().getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static Intent nextStarted() {
        // Robolectric removes the intent it returns from its queue, so each call yields the next
        // start, or null when nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitMs(long ms) {
        // The main looper is paused, so delayed posts run only when this moves its clock. A task
        // due at exactly the new time also runs.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void assertOpens(Class<?> activity, Intent intent) {
        // The comparison uses the component's class name. A null intent or implicit intent fails
        // here with a NullPointerException rather than a mismatch.
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    private static void assertPolicy(String title, String url, Intent intent) {
        assertOpens(PolicyActivity.class, intent);
        // The screen is built from the very intent that was started, so its extras alone must pick
        // the title and the page.
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        assertEquals(title, policy.getTitle());
        // The WebView is taken as the first child of the content frame. The cast only holds while
        // the screen sets the WebView itself as its content view.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void firstLaunchAsksAndAgreeStoresItAndOpensTheMainScreenAfterThreeSeconds() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("v1.0.0 版本", ((TextView) welcome.get().findViewById(R.id.version_tv)).getText().toString());
        Fragment dialog = dialogOf(welcome);
        assertTrue(dialog instanceof PrivacyDialogTool);

        // "agreen" is the dialog's agree button.
        dialog.requireView().findViewById(R.id.agreen).performClick();
        assertFalse(prefs.getBoolean("isFirst", true));
        // Waiting 2999 ms and then 1 ms pins the main screen's start to exactly 3000 ms after the
        // click, neither earlier nor later.
        waitMs(2999);
        assertNull(nextStarted());
        waitMs(1);
        assertOpens(ToolsMainActivity.class, nextStarted());
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    public void aRecreatedFirstLaunchAsksOnceAndAgreeStillOpensTheMainScreen() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // recreate() rebuilds the activity and the fragment manager restores the shown dialog. A
        // count of exactly one proves the new onCreate does not add a second copy.
        welcome.recreate();
        assertEquals(1, welcome.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PrivacyDialogTool).count());

        dialogOf(welcome).requireView().findViewById(R.id.agreen).performClick();
        waitMs(3000);
        assertOpens(ToolsMainActivity.class, nextStarted());
    }

    @Test
    public void declineFinishesAndTheNextLaunchAsksAgain() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        dialogOf(welcome).requireView().findViewById(R.id.not_agreen).performClick();
        assertTrue(welcome.get().isFinishing());
        // Declining leaves the key absent rather than false, so the next launch still takes the
        // first-launch path.
        assertFalse(prefs.contains("isFirst"));

        assertTrue(dialogOf(Robolectric.buildActivity(WelcomeActivity.class).setup()) instanceof PrivacyDialogTool);
    }

    @Test
    public void aLaterLaunchSkipsTheDialogAndLeavingEarlyStartsNothing() {
        // commit() writes synchronously, so the activity built on the next line already reads
        // false.
        prefs.edit().putBoolean("isFirst", false).commit();
        ActivityController<WelcomeActivity> later = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(dialogOf(later));
        waitMs(3000);
        assertOpens(ToolsMainActivity.class, nextStarted());

        // This launch is torn down before its 3000 ms pass. The wait after it must start nothing,
        // so leaving the screen drops the pending start.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        waitMs(3000);
        assertNull(nextStarted());
    }

    @Test
    public void theDialogsTwoLinksOpenTheirPolicies() {
        Fragment dialog = dialogOf(Robolectric.buildActivity(WelcomeActivity.class).setup());
        TextView content = dialog.requireView().findViewById(R.id.content_tv);
        Spanned text = (Spanned) content.getText();
        // The dialog text must hold exactly two clickable spans. The test takes the first to open
        // the user agreement and the second the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // The content TextView is passed as the widget, as a real tap on the link would.
        links[0].onClick(content);
        assertPolicy("用户协议", "https://www.toolbox.example/agreement/user.html", nextStarted());
        links[1].onClick(content);
        assertPolicy("隐私政策", "https://www.toolbox.example/agreement/privacy.html", nextStarted());
    }

    @Test
    public void theToolGridShowsItsItemsAndItsSettingsButtonOpensTheSettings() {
        FragmentActivity main = Robolectric.buildActivity(ToolsMainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycleview);
        assertEquals(12, grid.getAdapter().getItemCount());
        // getChildAt(5) is the sixth laid-out tile. It matches adapter position 5 only while every
        // tile from the first one is on screen.
        assertEquals("手机号码查询", ((TextView) grid.getChildAt(5)).getText().toString());

        // its view made again, as on coming back from the back stack, lists the same twelve
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment tools = fragments.findFragmentById(android.R.id.content);
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the fragment. The grid must therefore be looked up again.
        fragments.beginTransaction().detach(tools).commitNow();
        fragments.beginTransaction().attach(tools).commitNow();
        grid = main.findViewById(R.id.recycleview);
        assertEquals(12, grid.getAdapter().getItemCount());

        main.findViewById(R.id.setting_tv).performClick();
        assertOpens(SettingToolActivity.class, nextStarted());
    }

    @Test
    public void settingsOpenThePoliciesAndAboutAndBackFinishes() {
        Activity settings = Robolectric.buildActivity(SettingToolActivity.class).setup().get();
        // The settings screen sets its own header text rather than relying on the window title.
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_tv)).getText().toString());
        settings.findViewById(R.id.user_tv).performClick();
        assertPolicy("用户协议", "https://www.toolbox.example/agreement/user.html", nextStarted());
        settings.findViewById(R.id.provcy_tv).performClick();
        assertPolicy("隐私政策", "https://www.toolbox.example/agreement/privacy.html", nextStarted());

        settings.findViewById(R.id.about_tv).performClick();
        Intent about = nextStarted();
        assertOpens(AboutToolActivity.class, about);
        Activity aboutScreen = Robolectric.buildActivity(AboutToolActivity.class, about).setup().get();
        // The about screen's content view is a single TextView. It shows the app name, a line
        // break, and the version string.
        TextView shown = (TextView) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(aboutScreen.getString(R.string.app_name) + "\nv1.1.5", shown.getText().toString());

        // The back icon finishes the settings screen directly; it does not start another screen.
        settings.findViewById(R.id.back_iv).performClick();
        assertTrue(settings.isFinishing());
    }
}
