/*
 * Wraps a native list of header values behind refnum, the type HttpHeader.getAll returns. count,
 * isEmpty and valueAt read the list by long index, and toString delegates to the native string
 * form.
 */
package elbero;

import go.Seq;

// public class elbero.HttpValue
public final class HttpValue implements Seq.Proxy
{
	static
	{
		// Touching Elbero first makes sure native setup has run before any value call.
		Elbero.touch();
	}
	
	private final int refnum;
	
	@Override public final int incRefnum()
	{
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	public HttpValue(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	public HttpValue() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native long	count();
	
	public native boolean	isEmpty();
	
	public native String valueAt(long idx);
	
	public native String string();
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof HttpValue)) {
			return false;
		}
		HttpValue that = (HttpValue)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	/**
	 * Delegates to the native string form instead of building one here.
	 */
	@Override public String toString() {
		return string();
	}
}
