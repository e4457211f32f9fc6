/*
 * Declares the host resolver Mojo interface. resolveHost reports back through a ResolveHostClient,
 * while mdnsListen takes a client and also a callback that returns one Integer. MANAGER is taken
 * from HostResolver_Internal.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface HostResolver extends Interface {

    public static final Interface.Manager<HostResolver, Proxy> MANAGER = HostResolver_Internal.MANAGER;


    interface MdnsListen_Response extends Callbacks.Callback1<Integer>  {}


    void resolveHost(HostResolverHost host,NetworkAnonymizationKey networkAnonymizationKey,ResolveHostParameters parameters,ResolveHostClient responseClient);

    void mdnsListen(HostPortPair hostname,int dnsQueryType,MdnsListenClient client,MdnsListen_Response callback);

    interface Proxy extends HostResolver, Interface.Proxy {
    }
}
