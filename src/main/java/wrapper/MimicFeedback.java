/*
 * Callbacks that receive a log string, a long status value, and elapsed, byte and packet totals
 * for upload and for download.
 */
package wrapper;

public interface MimicFeedback {
    void logger(final String log);

    void status(final long s);

    void statistics(final long uploadElapsed, final long uploadBytes, final long uploadPackets,
            final long downloadElapsed, final long downloadBytes,
            final long downloadPackets);
}
