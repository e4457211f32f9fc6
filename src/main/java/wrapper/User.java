/*
 * Java view of a native user record with four fields (remote address, outgoing IP, user id and
 * last connection time), each read and written through native getters and setters. Unlike the
 * other handles here, equals, hashCode and toString use those field values, so each of them makes
 * several native calls.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class User implements Seq.Proxy {
    
    static {
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public User(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public User() {
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __New();

    public final native long      getLastConn();
    public final native String    getOutIp();
    public final native String    getRemoteAddr();
    public final native String    getUserId();
    public final native void      setLastConn(long v);
    public final native void      setOutIp(String v);
    public final native void      setRemoteAddr(String v);
    public final native void      setUserId(String v);

    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof User)) {
            return false;
        }
        User that = (User)o;
        // Each string field is compared null-safely: two nulls match, a single null fails, and
        // otherwise String.equals decides.
        if (this.getRemoteAddr() == null) { if  (that.getRemoteAddr() != null) { return false; }} else if (!this.getRemoteAddr().equals(that.getRemoteAddr())) { return false; }
        if (this.getOutIp() == null) { if  (that.getOutIp() != null) { return false; }} else if (!this.getOutIp().equals(that.getOutIp())) { return false; }
        if (this.getUserId() == null) { if  (that.getUserId() != null) { return false; }} else if (!this.getUserId().equals(that.getUserId())) { return false; }
        if (this.getLastConn() != that.getLastConn()) { return false; }
        return true;
    }

    @Override public int hashCode() {
        // The long is boxed into the array and the hash depends on all four values in this order,
        // so a User used as a hash key must not be changed through its setters.
        return Arrays.hashCode(new Object[] {getRemoteAddr(), getOutIp(), getUserId(), getLastConn()});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("User").append("{");
            // Every field is followed by a comma, including the last one, for example
            // User{RemoteAddr:a,OutIp:b,UserId:c,LastConn:7,}.
            b.append("RemoteAddr:").append(getRemoteAddr()).append(",");
            b.append("OutIp:").append(getOutIp()).append(",");
            b.append("UserId:").append(getUserId()).append(",");
            b.append("LastConn:").append(getLastConn()).append(",");
        return b.append("}").toString();
    }
}
