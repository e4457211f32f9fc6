/*
 * Wraps a header map held natively behind refnum. add, set, del, get and getAll are native calls,
 * getAll returns every value of one key as an HttpValue, and toString delegates to the native
 * string form.
 */
package elbero;

import go.Seq;

// public class elbero.HttpHeader
public final class HttpHeader implements Seq.Proxy
{
	static
	{
		// Touching Elbero first makes sure native setup has run before any header call.
		Elbero.touch();
	}
	
	private final int refnum;
	
	@Override public final int incRefnum()
	{
		Seq.incGoRef(refnum, this);
		return refnum;
	}
	
	public HttpHeader(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewHttpHeader();
	public HttpHeader() { this.refnum = __NewHttpHeader(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native void		add(String key, String value);
	
	public native void		del(String key);
	
	public native String get(String key);
	
	public native elbero.HttpValue	getAll(String key);
	
	public native void		set(String key, String value);
	
	public native String string();
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof HttpHeader)) {
			return false;
		}
		HttpHeader that = (HttpHeader)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	/**
	 * Goes through the native string call, so each print crosses into native code.
	 */
	@Override public String toString() {
		return string();
	}
}
