/*
 * Exercises FileUtils under Robolectric in a work folder beneath the app's files directory. It
 * covers writing, reading, copying, moving, sizing, counting and deleting, plus a failed replace
 * and a filtered delete. It also checks one-decimal rounding, free-space checks against shadowed
 * StatFs numbers, and URI lookups with nothing to resolve.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;


@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private File dir;

    @Before
    public void setUp() {
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "work");
    }

    @Test
    public void writesReadsCopiesMovesAndDeletes() {
        File a = new File(dir, "in/a.txt");
        // Neither work nor in exists yet, so writeText must create the parent folders to return
        // true.
        assertTrue(FileUtils.writeText(a, "hello"));
        assertEquals("hello", FileUtils.readFileToString(a.getPath()));

        File copy = new File(dir, "out/b.txt");
        assertTrue(FileUtils.copyFile(a, copy));
        assertEquals("hello", FileUtils.readFileToString(copy.getPath()));

        File moved = new File(dir, "moved/c.txt");
        assertTrue(FileUtils.moveFile(copy.getPath(), moved.getPath()));
        // A move removes its source, leaving in/a.txt and moved/c.txt as the two files under work.
        assertFalse(copy.exists());

        // Two five-byte "hello" files give 5 + 5 = 10 bytes.
        assertEquals(10, FileUtils.getDirectorySize(dir.getPath()));
        assertEquals(3, FileUtils.getFileCount(dir.getPath()));

        assertTrue(FileUtils.deletePath(dir.getPath()));
        assertFalse(dir.exists());
        // After the delete, the missing file reads as an empty string and a move from it fails.
        assertEquals("", FileUtils.readFileToString(a.getPath()));
        assertFalse(FileUtils.moveFile(a.getPath(), moved.getPath()));
    }

    @Test
    public void aFailedMoveKeepsItsSourceAndAMatchingDeleteKeepsWhatItRejects() {
        File a = new File(dir, "sub/a.txt");
        File log = new File(dir, "sub/b.log");
        assertTrue(FileUtils.writeText(a, "hello"));
        assertTrue(FileUtils.writeText(log, "log"));
        // A replace from a missing source fails and leaves the target's text as it was.
        assertFalse(FileUtils.replaceFile(new File(dir, "missing/a.txt").getPath(), a.getPath()));
        assertEquals("hello", FileUtils.readFileToString(a.getPath()));

        // The call reports false, yet it removes the .log file that matches and keeps a.txt, which
        // does not.
        assertFalse(FileUtils.deleteDirMatching(dir.getPath(), file -> file.getName().endsWith(".log")));
        assertFalse(log.exists());
        assertTrue(a.exists());
    }

    @Test
    public void roundsToTheExactOneDecimalDouble() {
        // A delta of 0 demands exactly the double that the literal 0.1 gives.
        assertEquals(0.1, FileUtils.roundToOneDecimal(0.1), 0);
    }

    @Test
    public void freeSpaceOfTheAppsDataFolder() {
        File data = RuntimeEnvironment.getApplication().getFilesDir();
        ShadowStatFs.registerStats(data, 200, 150, 104);
        // Given these stats the data folder reports 100 blocks of 4096 bytes.
        assertEquals(100 * 4096L, FileUtils.getAppDataAvailableSize());
        assertTrue(FileUtils.hasEnoughSpace(dir, 4096));
        // A 4096-byte need fits, but asking for the whole reported amount is refused.
        assertFalse(FileUtils.hasEnoughSpace(dir, 100 * 4096L));
    }

    @Test
    public void uriToPath() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Both a null Uri and a content Uri that no provider answers give null.
        assertNull(FileUtils.getPathFromUri(activity, null));
        assertNull(FileUtils.getPathFromUri(activity, Uri.parse("content://nowhere/1")));
    }
}
