/*
 * Java proxy for a Go connection config: three millisecond timing values and a private-channel
 * prefix string, each read and written by native calls. equals, hashCode and toString all read the
 * live Go values.
 */
package centrifuge;

import go.Seq;

import java.util.Arrays;

public final class Config implements Seq.Proxy {
    static {
        Centrifuge.touch();
    }
    
    /**
     * Final reference number, registered with Seq.trackGoRef at construction and returned by
     * incRefnum.
     */
    private final int refnum;
    
    public Config(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public Config() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }
    
    private static native int __New();
    
    /**
     * Timings are raw long milliseconds with no range check on the Java side; the setter hands
     * whatever it is given to the native side.
     */
    public final native long getReadTimeoutMilliseconds();
    public final native void setReadTimeoutMilliseconds(long v);
    
    public final native long getWriteTimeoutMilliseconds();
    public final native void setWriteTimeoutMilliseconds(long v);
    
    public final native long getPingIntervalMilliseconds();
    public final native void setPingIntervalMilliseconds(long v);
    
    public final native String getPrivateChannelPrefix();
    public final native void setPrivateChannelPrefix(String v);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Config)) {
            return false;
        }
        Config that = (Config)o;
        // The three longs are compared with !=, so the first differing timing value ends the check
        // before the string is ever fetched.
        if (that.getReadTimeoutMilliseconds() != this.getReadTimeoutMilliseconds()) {
            return false;
        }
        if (that.getWriteTimeoutMilliseconds() != this.getWriteTimeoutMilliseconds()) {
            return false;
        }
        if (that.getPingIntervalMilliseconds() != this.getPingIntervalMilliseconds()) {
            return false;
        }
        if (that.getPrivateChannelPrefix() != this.getPrivateChannelPrefix()) {
            // Null-safe string compare: two nulls pass the reference test, while null against a
            // value fails.
            if (this.getPrivateChannelPrefix() == null || !this.getPrivateChannelPrefix().equals(that.getPrivateChannelPrefix()))
                return false;
        }
        return true;
    }

    @Override public int hashCode() {
        // No field is an array, so Arrays.hashCode over the boxed longs and the string is enough.
        return Arrays.hashCode(new Object[] {
            getReadTimeoutMilliseconds(), 
            getWriteTimeoutMilliseconds(), 
            getPingIntervalMilliseconds(), 
            getPrivateChannelPrefix()
        });
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Config").append("{");
        b.append("ReadTimeoutMilliseconds:").append(getReadTimeoutMilliseconds()).append(",");
        b.append("WriteTimeoutMilliseconds:").append(getWriteTimeoutMilliseconds()).append(",");
        b.append("PingIntervalMilliseconds:").append(getPingIntervalMilliseconds()).append(",");
        b.append("PrivateChannelPrefix:").append(getPrivateChannelPrefix()).append(",");
        // With a trailing comma after each field this gives, for example,
        // Config{ReadTimeoutMilliseconds:5000,WriteTimeoutMilliseconds:1000,PingIntervalMilliseconds:25000,PrivateChannelPrefix:$,}.
        return b.append("}").toString();
    }

    @Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

}
