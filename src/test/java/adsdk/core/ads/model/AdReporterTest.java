/*
 * Points NetManager at a local BackendStub and checks what reportRequest sends. It must post an
 * ad_request event to event/ad carrying the page, the uuid, a positive ad_time and the AdInfo as
 * JSON text in "info". It must also count the request under request_home. Finally, the stub's
 * answer must lead to an error entry logged under the EventReporter tag.
 */
package adsdk.core.ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmelor.android.base_api_net.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.ads.tip.util.ApiConfig;
import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the stub pick a free port, and its url then replaces the server host, so
        // every request in the test reaches it.
        backend = BackendStub.start(0);
        NetManager.getInstance().mServerHost = backend.url();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void requestIsPostedToEventAdRecordedAndItsAnswerLogged() throws Exception {
        AdInfo info = new AdInfo();
        info.setType("splash");
        AdReporter.reportRequest("u-1", "home", info);

        // Waits up to 5000 ms for one request, because the report is sent off the test thread.
        List<BackendStub.Received> got = backend.await(1, 5000);
        assertEquals("event/ad", got.get(0).path);
        JsonObject params = got.get(0).params;
        assertEquals("ad_request", params.get("event").getAsString());
        assertEquals("home", params.get("page").getAsString());
        assertEquals("u-1", params.get("uuid").getAsString());
        assertTrue(Long.parseLong(params.get("ad_time").getAsString()) > 0);
        // The info field is a JSON string, not a nested object, so it is parsed again before the
        // type is read.
        assertEquals("splash", JsonParser.parseString(params.get("info").getAsString()).getAsJsonObject().get("type").getAsString());
        // The counter key joins request_ and the page, so page "home" gives request_home, and one
        // report makes it 1.
        assertEquals(1, ApiConfig.getInstance().getInt("request_home", 0));

        assertTrue(waitForLog("tj_ad_server_error"));
    }

    /**
     * Polls the EventReporter log up to 100 times, 50 ms apart, about five seconds in all, because
     * the answer is logged asynchronously. False means the text never appeared.
     */
    private static boolean waitForLog(String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
                if (item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
