/*
 * Screen captures what the app shows. It first runs pending main-looper work. It then reads every
 * attached window root from WindowManagerGlobal's private "mViews" list and draws each non-empty
 * window into a PNG named after the given name and the window's index. While doing so it collects
 * the text of every visible TextView, depth first, prints the file paths and texts, and returns
 * the texts.
 */
package starts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a start shows: the texts of each window on screen, and a PNG of each, in target/screens. */
public final class Screen {

    private Screen() {
    }

    public static List<String> show(String name) throws IOException {
        ShadowLooper.idleMainLooper();
        // The list is copied, so windows added or removed while drawing cannot disturb this loop.
        List<View> windows = new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
        List<String> texts = new ArrayList<>();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < windows.size(); i++) {
            View window = windows.get(i);
            // Windows not yet laid out have no size, and createBitmap rejects a zero width or
            // height.
            if (window.getWidth() == 0 || window.getHeight() == 0) {
                continue;
            }
            collect(window, texts);
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // Real pixels only appear when the calling test runs with native graphics, as the
            // start tests do.
            window.draw(new Canvas(bitmap));
            File png = new File(dir, name + "-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[" + name + "] window " + i + ": " + png.getPath());
        }
        for (String text : texts) {
            System.out.println("[" + name + "] " + text);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only words that can actually be seen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
