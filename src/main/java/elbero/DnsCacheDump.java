package elbero;

/**
 * Walks DnsCache.dumpCache: dump once for each cached address, then done.
 */
public interface DnsCacheDump {
	void dump(String domain, String ip, long ttl);

	void done();
}
