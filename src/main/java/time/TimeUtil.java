package time;

import java.util.Locale;

/** Formats a position in milliseconds as m:ss. */
public final class TimeUtil {
    private TimeUtil() {}

    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
