/*
 * Builds activities under Robolectric at xhdpi and checks that a view with the id tipView is added
 * over only one SDK ad page. No tip appears over a plain Activity or FeedDownloadActivity. Over
 * Stub_Standard_Portrait_Activity the tip is a TextView carrying the text set beforehand.
 */
package adsdk.core.ads.impl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.valmelor.android.base_api_keep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
// the callbacks are registered by the application's start
public class TipLifecycleCallbacksTest {

    /**
     * Only creates the page (no start or resume) and looks up tipView in its decor view, so a null
     * means the create step added no tip.
     */
    private static View tipOver(Class<? extends Activity> page) {
        return Robolectric.buildActivity(page).create().get().getWindow().getDecorView().findViewById(R.id.tipView);
    }

    @Test
    public void theTipShowsOnceOverAnAdPage103DpFromTheTop() {
        TipLifecycleCallbacks.setTipText("tip");
        assertNull(tipOver(Activity.class));

        View tip = tipOver(Stub_Standard_Portrait_Activity.class);
        assertEquals("tip", ((TextView) tip).getText().toString());
        // At xhdpi the density is 2, so the 103 dp top margin is 206 pixels.
        assertEquals(206, ((ViewGroup.MarginLayoutParams) tip.getLayoutParams()).topMargin);

        assertNull(tipOver(FeedDownloadActivity.class));
    }
}
