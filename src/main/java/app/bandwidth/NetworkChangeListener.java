/*
 * Turns network-type change callbacks into calls on a DefaultBandwidthMeter: each
 * onNetworkTypeChanged hands the new network type integer, unchanged, to the meter's b method.
 */
package app.bandwidth;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

public final class NetworkChangeListener implements NetworkTypeObserver.Listener {
    public final DefaultBandwidthMeter bandwidthMeter;

    public NetworkChangeListener(final DefaultBandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public void onNetworkTypeChanged(final int networkType) {
        this.bandwidthMeter.b(networkType);
    }
}
