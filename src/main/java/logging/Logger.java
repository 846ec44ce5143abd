/*
 * Writes debug and error lines to Android's log under one tag; debug text is formatted with the US
 * locale, so numbers read the same on every device.
 */
package logging;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private static final String TAG = "fma";

    private Logger() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }

    public static void debug(String format, Object... args) {
        d(format, args);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
