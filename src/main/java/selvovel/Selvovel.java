/*
 * Static gateway to native Selvovel code: loading the class initializes Seq and Elbero and then
 * runs _init, and the factories build a PhishClient or PhishUpdater from DNS data, a server
 * endpoint, certificate bytes and a storage path. The nested proxies wrap a native object number,
 * refnum, that is registered with Seq, and forward every interface method to native code.
 */
package selvovel;

import go.Seq;

import elbero.DnsData;
import elbero.Elbero;

public abstract class Selvovel {

	private Selvovel() {} // uninstantiable

	static {
		// Seq and Elbero are initialized before _init runs, so their setup exists when native
		// initialization starts.
		Seq.touch();
		Elbero.touch();
		_init();
	}

	private static native void _init();

	public static native PhishClient newClient(DnsData dns, String server, byte[] cert, String storage) throws Exception;

	public static native PhishUpdater newUpdater(DnsData dns, String server, byte[] cert, String testPattern, String storage) throws Exception;

	public static final String DefaultEndpointClient = "https://sbu.phishguard.example";

	public static final String DefaultEndpointUpdater = "https://cdn.phishguard.example/selvovel";

	/**
	 * The body is empty; calling it forces this class's static initializer to run first.
	 */
	public static void touch() {}

	public static final class proxyPhishClient implements Seq.Proxy, PhishClient {
		private final int refnum;

		/**
		 * Adds a Seq reference before returning refnum, so the native object is held while the
		 * number is passed on.
		 */
		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyPhishClient(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		@Override
		public native boolean contains(String domain) throws Exception;
		@Override
		public native void close() throws Exception;
		@Override
		public native long revision();
		@Override
		public native boolean remoteLookup(String domain) throws Exception;
	}

	public static final class proxyPhishUpdater implements Seq.Proxy, PhishUpdater {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyPhishUpdater(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

		@Override
		public native LatestRevision getLatestRevision() throws Exception;
		@Override
		public native void updateFilter(long version) throws Exception;
		@Override
		public native void downloadLatest() throws Exception;
	}
}
