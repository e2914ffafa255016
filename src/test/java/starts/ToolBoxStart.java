/*
 * This test runs the tool box's WelcomeActivity once under TheApplication with native graphics,
 * then records its windows and texts under the name "toolbox".
 */
package starts;

import com.dorvitra.box.TheApplication;
import com.tools.box.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The tool box's start, as Android runs it: `mvn test -Dtest=ToolBoxStart`. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TheApplication.class)
public class ToolBoxStart {

    @Test
    public void start() throws Exception {
        // setup() runs create, start and resume, so the first frame and the privacy dialog are
        // attached before the capture.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Screen.show("toolbox");
    }
}
