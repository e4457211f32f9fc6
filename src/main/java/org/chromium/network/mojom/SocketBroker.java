/*
 * Declares a Mojo interface with one call, createTcpSocket, which takes a socket type and answers
 * through a callback with a TransferableSocket and an Integer.
 */
package org.chromium.network.mojom;

import org.chromium.mojo.bindings.Callbacks;
import org.chromium.mojo.bindings.Interface;

public interface SocketBroker extends Interface {

	void createTcpSocket(int socktype, CreateTcpSocket_Response callback);

	public interface CreateTcpSocket_Response extends Callbacks.Callback2<TransferableSocket, Integer> {

	}

	public interface Proxy extends org.chromium.network.mojom.SocketBroker, Interface.Proxy {

	}


	Manager<SocketBroker, SocketBroker.Proxy> MANAGER = SocketBroker_Internal.MANAGER;
}
