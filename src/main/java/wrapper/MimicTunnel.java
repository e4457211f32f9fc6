/*
 * Gives Java a handle on a tunnel object kept on the native side under an integer reference, with
 * native calls to connect and disconnect it, open, connect and close sockets, set DNS settings and
 * read its id and status. As a TunnelStateListener, it also receives the closing and closed
 * notices.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final    class MimicTunnel implements Seq.Proxy, TunnelStateListener {
    
    static {
        // Runs Wrapper's static initializer, so native setup happens before any native method here
        // is called.
        Wrapper.touch();
    }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public MimicTunnel(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public MimicTunnel(long maxRead, MimicFeedback fb) {
        // The native object is made first, and its returned number is then registered with Seq.
        this.refnum = __NewMimicTunnel(maxRead, fb);
        Seq.trackGoRef(refnum, this);
    }
    
    private static native int __NewMimicTunnel(long maxRead, MimicFeedback fb);

    public native String          id();
    public native void            setDNSConfig(DNSConfig config);
    public native long            status();
    @Override public native void  tunnelClosed();
    @Override public native void  tunnelClosing(String reason);
    public native void            tunnelConnect(String userID, DialerConfig conf) throws Exception;
    public native void            tunnelDisconnect() throws Exception;
    public native long            socket(long domain, long typ, long proto) throws Exception;
    public native void            socketClose(long socket) throws Exception;
    public native long            socketConnect(long socket, long domain, long typ, String addr, long port);

    /**
     * No field is compared, so any two MimicTunnel instances are equal whatever reference they
     * hold.
     */
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MimicTunnel)) {
            return false;
        }
        MimicTunnel that = (MimicTunnel)o;
        return true;
    }

    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MimicTunnel").append("{");
        return b.append("}").toString();
    }
}
