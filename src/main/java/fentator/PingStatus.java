package fentator;

/**
 * Told once for each target of a PingList when its ping has finished; the receiver holds the
 * target and its result.
 */
public interface PingStatus {
    void done(QueryReceiver receiver);
}
