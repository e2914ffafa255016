/*
 * These tests check ScreenStateHandler's polling of power and keyguard state. Each change is sent
 * as one broadcast, and nothing is sent while the state holds. Polling also ends without reposting
 * once its context reference has been cleared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.service.android.rf.selfBroadcast.SelfBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only the last dotted segment of each action is kept, for example "x.y.SCREEN_OFF"
            // becomes "SCREEN_OFF".
            actions.add(intent.getAction().substring(intent.getAction().lastIndexOf('.') + 1));
        }
        return actions;
    }

    // The handler is the one the application's start set polling.
    @Test
    public void eachChangeIsBroadcastOnce() {
        // Unchanged state at start sends nothing.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), sent());

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        // Two seconds of looper time covers at least one poll, and turning the screen off while
        // restricted yields only SCREEN_OFF.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("SCREEN_OFF"), sent());

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        // Screen on while still restricted gives SCREEN_ON alone, with no user-present broadcast
        // yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("SCREEN_OFF", "SCREEN_ON"), sent());

        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of("SCREEN_OFF", "SCREEN_ON", "USER_PRESENT"), sent());
        // The third broadcast, USER_PRESENT, is addressed explicitly to SelfBroadcastReceiver.
        assertEquals(SelfBroadcastReceiver.class.getName(),
                shadowOf(app).getBroadcastIntents().get(2).getComponent().getClassName());
    }

    @Test
    public void pollingStopsQuietlyOnceItsContextIsGone() {
        ScreenStateHandler handler = new ScreenStateHandler(Looper.getMainLooper(), app);
        // Once the reference is cleared, handling message 1002 finds no context and does not queue
        // another poll.
        handler.getContextRef().clear();
        handler.sendEmptyMessage(1002);
        ShadowLooper.idleMainLooper();
        assertFalse(handler.hasMessages(1002));
    }
}
