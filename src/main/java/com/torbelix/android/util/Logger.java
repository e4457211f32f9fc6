package com.torbelix.android.util;

import java.util.Locale;

/**
 * The older, format-string face of the app's logger: each call hands on to
 * {@link com.torbelix.android.utils.Logger}, which formats lazily and decides what is emitted.
 */
public final class Logger {

    private Logger() {}

    /** Logs an error; the message is a {@link String#format} pattern when arguments follow. */
    public static void e(String format, Object... args) {
        com.torbelix.android.utils.Logger.e(() -> args == null || args.length == 0
                ? format : String.format(Locale.US, format, args));
    }

    /** Logs an error with its cause. */
    public static void e(String message, Throwable t) {
        com.torbelix.android.utils.Logger.et(t, () -> message);
    }
}
