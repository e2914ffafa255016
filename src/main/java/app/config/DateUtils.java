/*
 * Converts between epoch times and text in the pattern yyyy-MM-dd HH:mm:ss, using the device's
 * default time zone, with one shared instance exposed through INSTANCE.
 */
package app.config;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public final class DateUtils {
    @NotNull
    public static final DateUtils INSTANCE = new DateUtils();

    @NotNull
    public final String formatMillis(long millis) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(millis));
    }

    public final long parseDate(@NotNull String dateStr) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.parse(dateStr).getTime();
        } catch (Throwable throwable) {
            // A ParseException leaves here unchecked, so callers see no declared exception.
            throw sneakyThrow(throwable);
        }
    }

    @NotNull
    public final String formatSeconds(long seconds) {
        // Seconds are scaled to milliseconds, so 60 maps to 60000.
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
