/*
 * Holds package-wide constants and static native entry points: constructors for tunnels,
 * handshakes, dialers, resolvers and DNS settings, tunnel shutdown helpers that take a Looper and
 * a Weaver, and getters and setters for global limits, the log level and shared error values.
 * Loading this class initializes Seq and then the native side, and each handle class touches it
 * first. The nested proxy classes wrap native implementations of Handshake, MimicFeedback and
 * TunnelStateListener by reference number.
 */
package wrapper;

import go.Seq;

public abstract class Wrapper {
	
	public static final String ErrSourceAuthError = "hello-auth-error";
	/**
	 * Connection levels run from 1 for unknown to 5 for connected.
	 */
	public static final long LEVEL_CONNECTED = 5L;
	public static final long LEVEL_CONNECTING = 4L;
	public static final long LEVEL_DISCONNECTED = 3L;
	public static final long LEVEL_DISCONNECTING = 2L;
	public static final long LEVEL_UNKNOWN = 1L;
	/**
	 * Log levels rise from 0 for none to 2 for all, as long values like the one setLogLevel takes.
	 */
	public static final long LOG_ALL = 2L;
	public static final long LOG_ERROR = 1L;
	public static final long LOG_NONE = 0L;
	public static final long SOCKET_DOMAIN_INET = 2L;
	public static final long SOCKET_DOMAIN_INET6 = 10L;

	/**
	 * A private constructor on an abstract class means Wrapper is never instantiated and is only
	 * used statically.
	 */
	private Wrapper() {
	}

	static {
		// Seq is touched first, so its own setup comes before the native _init call.
		Seq.touch();
		_init();
	}

	private static native void _init();

	/**
	 * Has no body; a call still triggers class initialization, so the static block runs once,
	 * before the first call returns.
	 */
	public static void touch() {
	}

	/**
	 * Wraps a native Handshake implementation by reference number so it can be used as a Handshake
	 * in Java.
	 */
	public static final class proxyHandshake implements Seq.Proxy, Handshake {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyHandshake(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

	}

	public static native void clearTunnel(Looper looper, Weaver weaver);

	public static native void closeTunnel(Looper looper, Weaver weaver, boolean closeSocket, String errSource);

	public static native Exception getErrLooperIOFail();

	public static native Exception getErrLooperInactive();

	public static native long getMaxPayloadLen();

	public static native long getMaxReadLen();

	public static native Handshake newClientHandshake();

	public static native Tunnel newClientTunnel();

	public static native DNSConfig newDNSConfig();

	public static native Dialer newDialer(String serverAddr, DialerConfig config) throws Exception;

	public static native DialerCredentials newDialerCredentials(String username, String password);

	public static native MimicTunnel newMimicTunnel(long maxRead, MimicFeedback fb);

	public static native Resolver newResolver();

	public static native Handshake newServerHandshake();

	public static native void setErrLooperIOFail(Exception ErrLooperIOFail);

	public static native void setErrLooperInactive(Exception ErrLooperInactive);

	public static native void setLogLevel(long LogLevel);

	public static native void setMaxPayloadLen(long MaxPayloadLen);

	public static native void setMaxReadLen(long MaxReadLen);

	public static native void waitClosure(Looper looper, Weaver weaver);

	public static final class proxyMimicFeedback implements Seq.Proxy, MimicFeedback {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyMimicFeedback(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void logger(String msg);

		@Override
		public native void statistics(long bytesIn, long bytesOut, long packetsIn, long packetsOut, long errorsIn,
				long errorsOut);

		@Override
		public native void status(long status);

	}

	public static final class proxyTunnelStateListener implements Seq.Proxy, TunnelStateListener {
		private final int refnum;

		@Override
		public final int incRefnum() {
			Seq.incGoRef(refnum, this);
			return refnum;
		}

		public proxyTunnelStateListener(int refnum) {
			this.refnum = refnum;
			Seq.trackGoRef(refnum, this);
		}

		@Override
		public native void tunnelClosed();

		@Override
		public native void tunnelClosing(String reason);

	}
}
