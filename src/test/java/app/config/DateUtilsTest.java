/*
 * Checks that DateUtils round-trips a "yyyy-MM-dd HH:mm:ss" string through milliseconds and
 * through seconds, and rejects other text with ParseException. Also checks that
 * DeviceBrand.isSamsung is true for the manufacturer SAMSUNG and false for another.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void formatsAndParsesBothWays() {
        long millis = DateUtils.INSTANCE.parseDate("2024-03-05 06:07:08");
        assertEquals("2024-03-05 06:07:08", DateUtils.INSTANCE.formatMillis(millis));
        // formatSeconds takes seconds, so the parsed milliseconds divided by 1000 give the same
        // text. The parsed value has no fraction of a second to lose.
        assertEquals("2024-03-05 06:07:08", DateUtils.INSTANCE.formatSeconds(millis / 1000));
        assertThrows(ParseException.class, () -> DateUtils.INSTANCE.parseDate("5 March"));
    }

    @Test
    public void deviceBrandFromTheManufacturer() {
        ShadowBuild.setManufacturer("SAMSUNG");
        assertEquals(true, DeviceBrand.isSamsung());
        ShadowBuild.setManufacturer("other");
        assertFalse(DeviceBrand.isSamsung());
    }
}
