/*
 * Holds DNS settings on the native side behind refnum. The zone, query timeout, TLS switch and
 * debug listener are set through native calls, and init sets zone, a number and a listener in one
 * step. getDnsCache and getServerList return the DnsCache and ServerList wrappers for it.
 */
package elbero;

import go.Seq;

// public class elbero.DnsData
public final class DnsData implements Seq.Proxy
{
	/**
	 * Touching Elbero first makes sure native setup has run before any native method of this
	 * class.
	 */
	static
	{
		Elbero.touch();
	}
	
	private final int refnum;
	
	@Override public final int incRefnum()
	{
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	public DnsData(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewDnsData();
	/**
	 * Asks native code for a fresh object first, and only then registers the returned number with
	 * Seq, so the wrapper and the native object are tracked from the start.
	 */
	public DnsData() { this.refnum = __NewDnsData(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native elbero.DnsCache	getDnsCache();
	
	public native elbero.ServerList		getServerList();
	
	public native void		init(String zone, long num, elbero.DebugListener listener);
	
	public native void		setListener(elbero.DebugListener listener);
	
	public native void		setQueryTimeout(long num);
	
	public native void		setTLSEnabled(boolean enabled);
	
	public native void		setZone(String value);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof DnsData)) {
			return false;
		}
		DnsData that = (DnsData)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("DnsData").append("{");
		
		return b.append("}").toString();
	}
}
