/*
 * Drives UsageTimer on the shadowed main looper against a BackendStub. A tick after the 10-minute
 * gate posts to event/active with the SDK level. That tick records a start time, and the success
 * answer clears the stored time. Later ticks come every 30 seconds. As the class comment notes,
 * the values share one key, so each write in these tests overwrites the others.
 */
package app.usage.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.valmelor.android.base_api_net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/** UsageTimer's preference keys are hidden strings, so all of its values live under the key "". */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(0);
        NetManager.getInstance().mServerHost = backend.url();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ticksReportOnceTheGateIsPassedAndResetOnSuccess() throws Exception {
        // A last report 11 minutes back puts the gate past its 10-minute limit before the first
        // tick.
        MMKV.defaultMMKV().encode("", System.currentTimeMillis() - 11 * 60 * 1000L);
        long before = System.currentTimeMillis();
        // the application started the timer
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Four seconds of looper time send nothing; the fifth second brings the first tick, which
        // records the start time and sends the report.
        assertEquals(0, backend.await(0, 0).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(UsageTimer.getLastStartTime() >= before);

        List<BackendStub.Received> got = backend.await(1, 5000);
        assertEquals("event/active", got.get(0).path);
        assertEquals("" + Build.VERSION.SDK_INT, got.get(0).params.get("").getAsString());
        // Polls for up to about five seconds for the success handler, which runs off the test
        // thread, to reset the stored value to 0.
        for (int i = 0; i < 100 && MMKV.defaultMMKV().decodeLong("", -1) != 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, MMKV.defaultMMKV().decodeLong("", -1));

        UsageTimer.setLastStartTime(0);
        // After the start time is zeroed, 29 more seconds leave it at 0 and the thirtieth sets it,
        // so ticks are 30 seconds apart.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, UsageTimer.getLastStartTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(UsageTimer.getLastStartTime() > 0);
        // await(2, 300) still finds one request, so that later tick sends no second report.
        assertEquals(1, backend.await(2, 300).size());
    }

    @Test
    public void theReportGateOpensTenMinutesAfterTheLastReport() {
        // A fresh timer has already stored a positive time, so the gate is shut. At 9 minutes back
        // it stays shut, and at 10 minutes and one second back it opens.
        assertFalse(UsageTimer.isSessionExpired());
        assertTrue(MMKV.defaultMMKV().decodeLong("", 0) > 0);
        MMKV.defaultMMKV().encode("", System.currentTimeMillis() - 9 * 60 * 1000L);
        assertFalse(UsageTimer.isSessionExpired());
        MMKV.defaultMMKV().encode("", System.currentTimeMillis() - 10 * 60 * 1000L - 1000L);
        assertTrue(UsageTimer.isSessionExpired());
    }
}
