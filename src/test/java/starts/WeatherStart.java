/*
 * This test starts the weather app's WelcomeActivity against a local BackendStub with native
 * graphics, then records its windows and texts under the name "weather". The stub is stopped even
 * when the start throws.
 */
package starts;

import com.briteren.WelcomeActivity;
import com.valmelor.android.base_api_net.NetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;

/** The weather app's start, as Android runs it, against the backend stand-in: `mvn test -Dtest=WeatherStart`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherStart {

    @Test
    public void start() throws Exception {
        BackendStub backend = BackendStub.start(0);
        // The singleton's host is set before the activity starts, so every request the start makes
        // goes to the stub.
        NetManager.getInstance().mServerHost = backend.url();
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            Screen.show("weather");
        } finally {
            backend.stop();
        }
    }
}
