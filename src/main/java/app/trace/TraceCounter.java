package app.trace;

import android.os.Trace;

public final class TraceCounter {

    // This can be helpful to visualize discrete changes in a variable over time.
    public static void recordCounter(long value, String name) {
        // The platform call takes the name first and the value second.
        Trace.setCounter(name, value);
    }
}
