/*
 * Wraps a native list of addresses behind refnum, the type returned by DnsCache.findHost and the
 * resolve calls. ipAt hands out one entry as raw bytes, count and isEmpty report the size, and
 * toString uses the native string form.
 */
package elbero;

import go.Seq;

// public class elbero.IpList
public final class IpList implements Seq.Proxy
{
	static
	{
		// Touching Elbero first makes sure native setup has run before any list call.
		Elbero.touch();
	}
	
	private final int refnum;
	
	@Override public final int incRefnum()
	{
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	public IpList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	public IpList() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native long	count();
	
	/**
	 * Each entry comes back as a byte array, and only string() gives text.
	 */
	public native byte[] ipAt(long idx);
	
	public native boolean	isEmpty();
	
	public native String string();
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof IpList)) {
			return false;
		}
		IpList that = (IpList)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	@Override public String toString() {
		return string();
	}
}
