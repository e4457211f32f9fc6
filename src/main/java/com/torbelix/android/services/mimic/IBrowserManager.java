/*
 * Adds browser operations to the manager contract: asynchronous and cached hostname lookup, and
 * socket calls that BrowserManager answers with a {tunnelState, result} pair.
 */
package com.torbelix.android.services.mimic;

import android.support.annotation.NonNull;

import elbero.DnsData;

public interface IBrowserManager extends IMimicManager {
	void resolveHost(String hostname, long requestId, @NonNull DnsData dnsData);

	byte[][] resolveHostCached(String hostname, @NonNull DnsData dnsData);

	int[] createSocket(int domain, int type, int protocol);

	int[] openSocket(int socket, int type, byte[] ip, int port);

	int[] closeSocket(int socket);
}
