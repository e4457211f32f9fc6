/*
 * Java handle for the Go object passed as the second argument of Downloader.extract, holding a
 * Browser plus UserAgent, Cookie, Username and Password strings. Each accessor is a native call
 * through go.Seq on the stored reference number, and the static block runs Downloader's
 * initializer first. equals, hashCode and toString all use the five fields.
 */
package downloader;

import go.Seq;

import java.util.Arrays;

public final class Connector implements Seq.Proxy {
    private final int refnum;

    static {
        Downloader.touch();
    }

    /**
     * Wraps a Go object whose reference number was supplied by the Go side.
     */
    public Connector(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Allocates a new Go object through __New() and registers this proxy for it.
     */
    public Connector() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native Browser getBrowser();

    public final native String getCookie();

    public final native String getPassword();

    public final native String getUserAgent();

    public final native String getUsername();

    /**
     * Accepts any Browser implementation, including Downloader.proxyBrowser.
     */
    public final native void setBrowser(Browser browser);

    public final native void setCookie(String cookie);

    public final native void setPassword(String password);

    public final native void setUserAgent(String userAgent);

    public final native void setUsername(String username);

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof downloader.Connector) {
            downloader.Connector connector = (downloader.Connector) other;
            // Browser equality delegates to the implementation's own equals. proxyBrowser does not
            // override it, so for that class it is an identity comparison.
            downloader.Browser browser = this.getBrowser();
            downloader.Browser otherBrowser = connector.getBrowser();
            if (browser == null) {
                if (otherBrowser != null) {
                    return false;
                }
            } else if (!browser.equals(otherBrowser)) {
                return false;
            }

            // The four strings are then compared in turn, null-safe, and the first mismatch
            // returns false.
            String value = this.getUserAgent();
            String otherValue = connector.getUserAgent();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getCookie();
            otherValue = connector.getCookie();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getUsername();
            otherValue = connector.getUsername();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getPassword();
            otherValue = connector.getPassword();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, including the Browser's own hashCode.
        return Arrays.hashCode(new Object[]{this.getBrowser(), this.getUserAgent(),
                this.getCookie(), this.getUsername(), this.getPassword()});
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference before returning the number.
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Connector").append("{");
        builder.append("Browser:").append(this.getBrowser()).append(",");
        builder.append("UserAgent:").append(this.getUserAgent()).append(",");
        builder.append("Cookie:").append(this.getCookie()).append(",");
        builder.append("Username:").append(this.getUsername()).append(",");
        // The output lists every field, Password included, with a trailing comma, for example
        // Connector{Browser:b,UserAgent:u,Cookie:c,Username:n,Password:p,}.
        builder.append("Password:").append(this.getPassword()).append(",");
        return builder.append("}").toString();
    }
}
