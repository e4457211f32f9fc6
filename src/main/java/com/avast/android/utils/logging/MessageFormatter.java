package com.avast.android.utils.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * This formatter simply leaves messages as they are, without any LogRecord-generated decoration.
 */
public final class MessageFormatter extends Formatter {

    @Override
    public final String format(LogRecord record) {
        // The message already carries the timestamp, level, tag and trailing newline added by
        // FileAlfLogger.log, so nothing is added.
        return record.getMessage();
    }

}
