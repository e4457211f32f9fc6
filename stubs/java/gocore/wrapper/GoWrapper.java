// Stand-in for the Go library behind the gomobile package wrapper: its package-level state.
package gocore.wrapper;

import wrapper.Wrapper;

final class GoWrapper {
    private static long logLevel = Wrapper.LOG_ERROR;

    private GoWrapper() {
    }

    static synchronized long logLevel() {
        return logLevel;
    }

    static synchronized void setLogLevel(long level) {
        if (level < Wrapper.LOG_NONE || level > Wrapper.LOG_ALL) {
            throw new IllegalArgumentException("log level " + level + " is outside LOG_NONE..LOG_ALL");
        }
        logLevel = level;
    }
}
