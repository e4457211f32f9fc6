package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Interface;

/**
 * Client interface notified when an Oblivious HTTP request completes.
 */
public interface ObliviousHttpClient extends Interface {

    /**
     * Shared manager from the generated internal class, used to bind implementations and create
     * proxies.
     */
    Manager<ObliviousHttpClient, ObliviousHttpClient.Proxy> MANAGER = ObliviousHttpClient_Internal.MANAGER;

    void onCompleted(String decryptedBodyStream, int net_error);

    interface Proxy extends ObliviousHttpClient, Interface.Proxy {
    }
}
