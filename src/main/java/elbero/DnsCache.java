/*
 * Wraps a DNS cache held on the native side and known only by the integer refnum. Clearing,
 * dumping entries to a DnsCacheDump callback, looking up a host into an IpList, and getting or
 * setting the TTL are all native calls made with that handle.
 */
package elbero;

import go.Seq;

// public class elbero.DnsCache
public final class DnsCache implements Seq.Proxy
{
	/**
	 * Touching Elbero runs its static initializer, so native setup is done before any method here
	 * is called.
	 */
	static
	{
		Elbero.touch();
	}
	
	/**
	 * Handle of the native cache. It is fixed for the life of this wrapper and passed to Seq so
	 * the native object is tracked together with this Java object.
	 */
	private final int refnum;
	
	@Override public final int incRefnum()
	{
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	public DnsCache(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	public DnsCache() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native void		clearCache();
	
	public native void		dumpCache(elbero.DnsCacheDump dumper);
	
	public native elbero.IpList	findHost(String host);
	
	public native long	getTTL();
	
	public native void		setTTL(long value);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof DnsCache)) {
			return false;
		}
		DnsCache that = (DnsCache)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("DnsCache").append("{");
		
		return b.append("}").toString();
	}
}
