/*
 * Holds one bandwidth sample (elapsed milliseconds, byte count and bitrate) in final fields so it
 * can run later; run passes all three values unchanged to onBandwidthSample on the object in the
 * dispatcher's field b.
 */
package app.bandwidth;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthSampleRunnable implements Runnable {
    public final BandwidthMeter.EventListener.EventDispatcher.a_2 dispatcher;
    public final int elapsedMs;
    public final long bytes;
    public final long bitrate;

    public BandwidthSampleRunnable(final BandwidthMeter.EventListener.EventDispatcher.a_2 dispatcher,
            final int elapsedMs, final long bytes, final long bitrate) {
        this.dispatcher = dispatcher;
        this.elapsedMs = elapsedMs;
        this.bytes = bytes;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        // The values go out in the order they were captured, and nothing is recomputed at run
        // time.
        this.dispatcher.b.onBandwidthSample(this.elapsedMs, this.bytes, this.bitrate);
    }
}
