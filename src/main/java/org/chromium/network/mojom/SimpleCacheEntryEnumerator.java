/*
 * Declares a Mojo interface with one call, getNext, whose callback receives a
 * SimpleCacheOpenEntryResult; MANAGER supplies the proxy and binding support for it.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface SimpleCacheEntryEnumerator extends Interface {
	public interface GetNext_Response extends Callbacks.Callback1<SimpleCacheOpenEntryResult> {

	}

	public interface Proxy extends org.chromium.network.mojom.SimpleCacheEntryEnumerator, Interface.Proxy {

	}


	Manager<SimpleCacheEntryEnumerator, SimpleCacheEntryEnumerator.Proxy> MANAGER = SimpleCacheEntryEnumerator_Internal.MANAGER;

	void getNext(GetNext_Response callback);
}
