package app.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static String formatMillisAsMinutesSeconds(long millis) {
        // Minutes wrap at each hour. Example: 3725000 ms gives 62 minutes minus 60, so "02:05".
        return String.format(Locale.US, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Convert minutes in milliseconds.
     *
     * @param minutes -> minutes to convert in milliseconds
     * @return -> minutes value in milliseconds
     */
    public static long minutesToMillis(long minutes) {
        // No overflow check; very large minute values wrap around in long arithmetic.
        return minutes * 60 * 1000;
    }

}
