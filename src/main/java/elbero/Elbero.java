/*
 * Entry point for the native bindings of this package. Its static block loads Seq and the wrapper
 * package and then runs native _init, and each wrapper class of the package calls touch to force
 * that block before its own native methods. The nested proxy classes stand for listener, dump and
 * response objects that live on the native side, so Java code can hold them through the ordinary
 * interfaces while each call is forwarded with refnum. The static natives cover HTTP requests
 * (blocking, listener-based, and lite forms that hand the body back as a String), host resolution
 * and domain helpers.
 */
package elbero;

import go.Seq;

import wrapper.Wrapper;

public abstract class Elbero
{
	static
	{
		// Seq and Wrapper are touched first so their static setup has run before _init is called.
		// Reordering these lines would run _init before those classes are initialized.
		Seq.touch();
		Wrapper.touch();
		_init();
	}
	
	private Elbero() {} // uninstantiable
	
	// touch is called from other bound packages to initialize this package
	public static void touch() {}
	
	private static native void _init();
	
	public static final class proxyResolveListener implements Seq.Proxy, elbero.ResolveListener
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyResolveListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void resolved(String domain, elbero.IpList list);
	}
	/**
	 * Native-backed HttpResponse. close, read and readAll declare Exception, so native failures
	 * surface as checked exceptions that callers must handle.
	 */
	public static final class proxyHttpResponse implements Seq.Proxy, elbero.HttpResponse
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyHttpResponse(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void close()  throws Exception ;
		@Override public native long getContentLength();
		@Override public native String getHeaderValue(String key);
		@Override public native long getStatusCode();
		@Override public native String getStatusMessage();
		@Override public native long read(byte[] buffer)  throws Exception ;
		@Override public native byte[] readAll() throws Exception;
	}
	
	public static final class proxyHttpListenerLite implements Seq.Proxy, elbero.HttpListenerLite
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyHttpListenerLite(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onDone(long res, String err, String body);
	}
	
	public static final class proxyHttpListener implements Seq.Proxy, elbero.HttpListener
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyHttpListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void onDone(long res, String err, elbero.HttpResponse resp);
	}
	
	public static final class proxyDnsCacheDump implements Seq.Proxy, elbero.DnsCacheDump
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyDnsCacheDump(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void dump(String domain, String ip, long ttl);
		@Override public native void done();
	}
	
	public static final class proxyDebugListener implements Seq.Proxy, elbero.DebugListener
	{
		private final int refnum;
		
		@Override public final int incRefnum()
		{
			Seq.incGoRef(refnum, this);
			return refnum;
		}
		
		public proxyDebugListener(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
		
		@Override public native void debugStr(String str);
	}
	
	
	
	public static native byte[] doSyncApi(String name, String value, byte[] data, boolean flag) throws Exception;
	
	/**
	 * The listener-based calls report through the listener's onDone instead of returning a value,
	 * while the Sync calls below return the result directly or throw.
	 */
	public static native void loadUrl(elbero.HttpRequest req, elbero.HttpListener listener);
	
	public static native void loadUrlLite(String url, elbero.DnsData dd, elbero.HttpListenerLite lst);
	
	public static native String loadUrlLiteSync(String url, elbero.DnsData dd)  throws Exception ;
	
	public static native void loadUrlReqLite(elbero.HttpRequest req, elbero.HttpListenerLite lst);
	
	public static native elbero.HttpResponse loadUrlSync(elbero.HttpRequest req)  throws Exception ;
	
	public static native elbero.DnsData	newDnsData();
	
	public static native elbero.HttpHeader	newHttpHeader();
	
	public static native elbero.HttpRequest newHttpRequest(String method, String url, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	
	public static native elbero.HttpRequest newHttpRequestWithBody(String method, String url, String bodyStr, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	
	public static native elbero.HttpRequest newHttpRequestWithBytes(String method, String url, byte[] body, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	
	/**
	 * resolveHost returns an IpList directly, while resolveHostAsync reports through
	 * ResolveListener.resolved. Both take a DnsData and a MimicTunnel, and resolveHostBySystem
	 * takes only the domain name.
	 */
	public static native elbero.IpList	resolveHost(String domainName, elbero.DnsData dd, wrapper.MimicTunnel tunnel);
	
	public static native void		resolveHostAsync(String domainName, elbero.DnsData dd, elbero.ResolveListener listener, wrapper.MimicTunnel mimicTunnel);
	
	public static native elbero.IpList	resolveHostBySystem(String domainName);
	
	public static native void		setDefaultHeaders(elbero.HttpHeader headers);
	
	
	public static final String ErrHttpNameResolve = "Error resolving host";
	
	public static native String getMainDomain(String domain);
	
	public static native String getMainDomainFromHost(String host);
	
}
