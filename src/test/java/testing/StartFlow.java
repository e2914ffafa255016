/*
 * StartFlow holds the shared steps for start-screen tests. It pumps the main looper until
 * background answers arrive, reads the next explicitly started page, clicks inside the top dialog,
 * and clears the static policy flags.
 */
package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmelor.android.policy.check.PolicyInitializer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** What the start screens' tests share: waiting on the network's answers, the pages started, the policy levels. */
public final class StartFlow {

    private StartFlow() {
    }

    /** Runs the main looper until done holds, for ten seconds at the most. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // 500 rounds of 20 ms sleep give about ten seconds. Each sleep lets network threads post
        // their results, and each idle runs them.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more, so a timeout fails the test instead of returning
        // silently.
        assertTrue(done.getAsBoolean());
    }

    /** The next page started, past the permission requests. */
    public static String started() {
        Intent intent;
        // Intents without a component, such as permission requests, are skipped until an explicit
        // start or none is found.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the view of the dialog on top. */
    public static void click(int id) {
        // Idling afterwards runs whatever the click posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void resetPolicyLevels() {
        for (String level : new String[]{"mainOpen", "extraOpen", "limitOpen"}) {
            // These static flags outlive each test's application, so they must be reset by
            // reflection to keep one test's policy level out of the next.
            ReflectionHelpers.setStaticField(PolicyInitializer.class, level, false);
        }
    }
}
