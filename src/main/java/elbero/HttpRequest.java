/*
 * Wraps a native request holding a method, URL, header, body, DnsData, tunnel and insecure flag.
 * The three public constructors differ only in body form (none, String, or bytes), and each asks a
 * matching native factory for a refnum. Every getter and setter is a native call, so equals,
 * hashCode and toString fetch each field across the native boundary on every call.
 */
package elbero;

import go.Seq;

// public class elbero.HttpRequest
public final class HttpRequest implements Seq.Proxy
{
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
	
	public HttpRequest(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __NewHttpRequest(String method, String url, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	/**
	 * Each constructor calls its own native factory first and only then registers the returned
	 * number with Seq, so tracking starts on a number that already exists.
	 */
	public HttpRequest(String method, String url, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure) { this.refnum = __NewHttpRequest(method, url, header, dd, insecure); Seq.trackGoRef(refnum, this); }
	
	private static native int __NewHttpRequestWithBody(String method, String url, String body, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	public HttpRequest(String method, String url, String body, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure) { this.refnum = __NewHttpRequestWithBody(method, url, body, header, dd, insecure); Seq.trackGoRef(refnum, this); }
	
	private static native int __NewHttpRequestWithBytes(String method, String url, byte[] body, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure);
	public HttpRequest(String method, String url, byte[] body, elbero.HttpHeader header, elbero.DnsData dd, boolean insecure) { this.refnum = __NewHttpRequestWithBytes(method, url, body, header, dd, insecure); Seq.trackGoRef(refnum, this); }
	
	
	public final native byte[]	getBody();
	
	public final native elbero.DnsData		getDD();
	
	public final native elbero.HttpHeader	getHeader();
	
	public final native boolean	getInsecure();
	
	public final native String getMethod();
	
	public final native wrapper.MimicTunnel getTun();
	
	public final native String getURL();
	
	public final native void		setBody(byte[] value);
	
	public final native void		setDD(elbero.DnsData value);
	
	public final native void		setHeader(elbero.HttpHeader value);
	
	public final native void		setInsecure(boolean value);
	
	public final native void		setMethod(String value);
	
	public final native void		setTun(wrapper.MimicTunnel value);
	
	public final native void		setURL(String value);
	
	/**
	 * Compares fields one by one in a fixed order and returns at the first difference. Two nulls
	 * count as equal, and a null against a non-null counts as unequal. For example, two requests
	 * that differ only in body bytes {1,2} against {1,3} pass every earlier check and fail at the
	 * body.
	 */
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof HttpRequest)) {
			return false;
		}
		HttpRequest that = (HttpRequest)o;
		
		String thisMethod = this.getMethod();
		String thatMethod = that.getMethod();
		if (thisMethod == null) {
			if (thatMethod != null) {
				return false;
			}
		} else if (!thisMethod.equals(thatMethod)) {
			return false;
		}
		String thisURL = this.getURL();
		String thatURL = that.getURL();
		if (thisURL == null) {
			if (thatURL != null) {
				return false;
			}
		} else if (!thisURL.equals(thatURL)) {
			return false;
		}
		elbero.HttpHeader thisHeader = this.getHeader();
		elbero.HttpHeader thatHeader = that.getHeader();
		if (thisHeader == null) {
			if (thatHeader != null) {
				return false;
			}
		} else if (!thisHeader.equals(thatHeader)) {
			return false;
		}
		// Arrays.equals compares body contents, so two separate arrays holding the same bytes
		// count as equal.
		byte[] thisBody = this.getBody();
		byte[] thatBody = that.getBody();
		if (thisBody == null) {
			if (thatBody != null) {
				return false;
			}
		} else if (!java.util.Arrays.equals(thisBody, thatBody)) {
			return false;
		}
		elbero.DnsData thisDD = this.getDD();
		elbero.DnsData thatDD = that.getDD();
		if (thisDD == null) {
			if (thatDD != null) {
				return false;
			}
		} else if (!thisDD.equals(thatDD)) {
			return false;
		}
		wrapper.MimicTunnel thisTun = this.getTun();
		wrapper.MimicTunnel thatTun = that.getTun();
		if (thisTun == null) {
			if (thatTun != null) {
				return false;
			}
		} else if (!thisTun.equals(thatTun)) {
			return false;
		}
		// Insecure is a primitive, so it is compared with != and has no null case.
		boolean thisInsecure = this.getInsecure();
		boolean thatInsecure = that.getInsecure();
		if (thisInsecure != thatInsecure) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Mixes the same seven fields that equals compares. The body enters as Arrays.hashCode of its
	 * contents, so equal bodies in separate arrays hash alike, and the insecure flag is boxed to
	 * fit the Object array.
	 */
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  getMethod(), getURL(), getHeader(), java.util.Arrays.hashCode(getBody()), getDD(), getTun(), Boolean.valueOf(getInsecure()) });
	}
	
	/**
	 * Lists the fields in the same order as equals, each fetched by a native getter.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("HttpRequest").append("{");
		b.append("Method:").append(getMethod()).append(",");
		b.append("URL:").append(getURL()).append(",");
		b.append("Header:").append(getHeader()).append(",");
		b.append("Body:").append(getBody()).append(",");
		b.append("DD:").append(getDD()).append(",");
		b.append("Tun:").append(getTun()).append(",");
		b.append("Insecure:").append(getInsecure()).append(",");
		return b.append("}").toString();
	}
}
