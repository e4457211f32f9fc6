/*
 * Runs a headless mimic tunnel on its own looper thread named "mimicV" and shares it between
 * callers by counting them. Only the first connect opens a tunnel and only the last matching
 * disconnect closes it, so concurrent consumers never tear down each other's tunnel. download()
 * wraps an HTTP load in a Download task, posts it to the looper and blocks the caller until the
 * task releases the latch or 60 seconds pass.
 */
package com.torbelix.android.services.mimic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import elbero.DnsData;
import elbero.Elbero;
import elbero.HttpHeader;
import elbero.HttpRequest;
import elbero.HttpResponse;

import java.util.concurrent.CountDownLatch;

import wrapper.MimicTunnel;

final class VaultManager extends MimicManager implements IVaultManager {

    @NonNull
    private final VaultMimicLooper mimicLooper;

    VaultManager() {
        super();
        mimicLooper = new VaultMimicLooper("mimicV");
        mimicLooper.start();
    }

    @NonNull
    @Override
    protected MimicLooper getLooper() {
        return mimicLooper;
    }

    final class VaultMimicLooper extends MimicLooper {
        VaultMimicLooper(String name) {
            super(name);
        }

        public VaultMimicLooper(String name, int priority) {
            super(name, priority);
        }
    }

    /**
     * Connect calls not yet matched by a disconnect; the tunnel changes only when this moves
     * between 0 and 1.
     */
    private int consumers;

    @Override
    public boolean hasNoConsumers() {
        return consumers == 0;
    }

    @Override
    public void connect(@NonNull Context context, int locationId, int dnsVpnId) {
        if (hasNoConsumers()) {
            super.connect(context, locationId, dnsVpnId);
        }
        consumers++;
    }

    /**
     * Example: after two connects the count is 2; the first disconnect drops it to 1 and does
     * nothing, the second drops it to 0 and closes the tunnel.
     */
    @Override
    public void disconnect(int locationId) {
        consumers--;
        if (hasNoConsumers()) {
            super.disconnect(locationId);
        }
    }

    //region TASK: Download.

    @Override
    @Nullable
    public HttpResponse download(final String url, final HttpHeader headers, final DnsData dnsData) {
        BlockingTaskResponse data = new BlockingTaskResponse();
        final CountDownLatch latch = new CountDownLatch(1);

        BlockingTaskObserver observer = new BlockingTaskObserver("download", data, latch);

        Download task = new Download(url, headers, dnsData, observer);

        VaultManager.VaultMimicLooper looper = (VaultManager.VaultMimicLooper) getLooper();
        // Wait for task completion.
        // Download task completes both in connected and disconnected mode, so a timeout is reasonable.
        data = looper.postMessage(task, data, latch, 60);

        // Null covers a timeout, where postMessage has put a String message into data.data, as
        // well as a failed load.
        return data.data instanceof HttpResponse ? (HttpResponse) data.data : null;
    }

    private final class Download extends BlockingTask {

        private final String url;
        private final HttpHeader headers;
        private final DnsData dnsData;

        private Download(final String url, final HttpHeader headers, final DnsData dnsData,
                         @NonNull BlockingTaskObserver observer) {
            super(observer);
            this.url = url;
            this.headers = headers;
            this.dnsData = dnsData;
        }

        @NonNull
        @Override
        BlockingTaskResponse blockingCall(@Nullable MimicTunnel tunnel) {
            BlockingTaskResponse data = new BlockingTaskResponse();
            // Any exception is swallowed and leaves data.data null, so the caller sees no
            // response.
            try {
                HttpRequest httpRequest = new HttpRequest("", url, headers, dnsData, false);
                // The tunnel may be null here and is handed to the request unchanged.
                httpRequest.setTun(tunnel);
                HttpResponse httpResponse = Elbero.loadUrlSync(httpRequest);
                data.response = 0;
                data.data = httpResponse;

            } catch (Exception ignored) {
            }
            return data;
        }

        @Override
        boolean blockingNeedsActiveTunnel() {
            return false;
        }
    }

    //endregion
}
