/*
 * Wraps a native, index-addressed list of servers behind refnum, the type DnsData.getServerList
 * returns. Entries are added with addServer (taking a host) or addServerName (taking a domain),
 * read with at and count, and removed with removeAt or clear. Each of these is a native call.
 */
package elbero;

import go.Seq;

// public class elbero.ServerList
public final class ServerList implements Seq.Proxy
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
	
	public ServerList(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
	
	private static native int __New();
	public ServerList() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
	
	
	
	
	public native void		addServer(String host);
	
	public native void		addServerName(String domain);
	
	public native String at(long idx);
	
	public native void		clear();
	
	public native long	count();
	
	public native boolean	isEmpty();
	
	public native void		removeAt(long idx);
	
	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof ServerList)) {
			return false;
		}
		ServerList that = (ServerList)o;
		
		return true;
	}
	
	@Override public int hashCode() {
		return java.util.Arrays.hashCode(new Object[] {  });
	}
	
	/**
	 * Prints only the type name, not the list contents, so read entries with at and count.
	 */
	@Override public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("ServerList").append("{");
		
		return b.append("}").toString();
	}
}
