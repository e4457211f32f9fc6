/*
 * Java proxy for a Go username and password pair. The two-string constructor creates the Go object
 * through __NewDialerCredentials, and the int constructor adopts an existing reference. Getters
 * and setters are native, and equals, hashCode and toString read both fields through them.
 */
package wrapper;

import go.Seq;

import java.util.Arrays;

public final class DialerCredentials implements Seq.Proxy {
    static {
        Wrapper.touch();
    }

    private static native int __NewDialerCredentials(final String username, final String password);

    public DialerCredentials(final String username, final String password) {
        this.refnum = __NewDialerCredentials(username, password);
        Seq.trackGoRef(this.refnum, this);
    }

    public DialerCredentials(final int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(this.refnum, this);
    }

    private final int refnum;

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public final native String getPassword();

    public final native String getUsername();

    public final native void setPassword(final String p0);

    public final native void setUsername(final String p0);

    @Override
    public boolean equals(final Object o) {
        if (o == null || !(o instanceof DialerCredentials)) {
            return false;
        }
        final DialerCredentials that = (DialerCredentials) o;
        boolean eq;
        // Username is compared first and null-safely; a mismatch returns false before the password
        // is read.
        eq = this.getUsername() == null ? that.getUsername() == null
                : this.getUsername().equals(that.getUsername());
        if (!eq) {
            return false;
        }
        eq = this.getPassword() == null ? that.getPassword() == null
                : this.getPassword().equals(that.getPassword());
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes username and then password, the two fields equals compares, so equal credentials
        // hash alike.
        return Arrays.hashCode(new Object[] { this.getUsername(), this.getPassword() });
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("DialerCredentials").append("{");
        b.append("Username:").append(this.getUsername()).append(",");
        b.append("Password:").append(this.getPassword()).append(",");
        return b.append("}").toString();
    }
}
