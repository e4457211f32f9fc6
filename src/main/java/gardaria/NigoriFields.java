/*
 * Wraps a native record of three byte-array keys (user, encryption and HMAC), addressed by an int
 * refnum registered with Seq. Every getter and setter crosses into native code, and the Java
 * object holds nothing but the refnum. The no-argument constructor makes a fresh record through
 * __New, while the int constructor wraps an existing one.
 */
package gardaria;

import go.Seq;

import java.util.Arrays;

public final class NigoriFields implements Seq.Proxy {
    static { Gardaria.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public NigoriFields(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public final native byte[] getEncryptionKey();
    
    public final native void setEncryptionKey(byte[] v);
    
    public final native byte[] getHmacKey();
    
    public final native void setHmacKey(byte[] v);
    
    public native byte[] getKeyName();
    
    public final native byte[] getUserKey();
    
    public final native void setUserKey(byte[] v);
    
    public NigoriFields() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NigoriFields").append("{");
        b.append("UserKey:").append(getUserKey()).append(",");
        b.append("EncryptionKey:").append(getEncryptionKey()).append(",");
        b.append("HmacKey:").append(getHmacKey()).append(",");
        return b.append("}").toString();
    }
    
    @Override public int hashCode() {
        // deepHashCode hashes each byte array by content, so two records with equal keys give
        // equal hashes, matching the content comparison in equals below.
        return java.util.Arrays.deepHashCode(new Object[] {getUserKey(), getEncryptionKey(), getHmacKey()});
    }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NigoriFields)) {
            return false;
        }
        NigoriFields that = (NigoriFields)o;
        // A null key matches only a null key; otherwise Arrays.equals compares contents, and each
        // getter call fetches the key again from native code.
        if (getUserKey() == null) { if (that.getUserKey() != null) { return false; } } else if (!Arrays.equals(getUserKey(), that.getUserKey())) { return false; }
        if (getEncryptionKey() == null) { if (that.getEncryptionKey() != null) { return false; } } else if (!Arrays.equals(getEncryptionKey(), that.getEncryptionKey())) { return false; }
        if (getHmacKey() == null) { if (that.getHmacKey() != null) { return false; } } else if (!Arrays.equals(getHmacKey(), that.getHmacKey())) { return false; }
        return true;
    }
}
