/*
 * Java handle for a Go object reached through the go.Seq bridge; the instance stores only a
 * reference number. Every getter and setter is a native call into Go, and Seq.trackGoRef ties this
 * proxy to that Go reference. The static block calls Downloader.touch(), so Downloader's static
 * initializer runs before any native method here. equals, hashCode and toString all read
 * UserAgent, Cookies and URL through those native getters.
 */
package downloader;

import go.Seq;

import java.util.Arrays;

public final class BrowserRequest implements Seq.Proxy {
    private final int refnum;

    static {
        Downloader.touch();
    }

    /**
     * Wraps an existing Go object whose reference number came from the Go side.
     */
    public BrowserRequest(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a new Go object through __New() and registers this proxy for it.
     */
    public BrowserRequest() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native String getCookies();

    public final native String getURL();

    public final native String getUserAgent();

    public final native void setCookies(String cookies);

    public final native void setURL(String url);

    public final native void setUserAgent(String userAgent);

    @Override
    public boolean equals(Object other) {
        // Equality ignores refnum, so proxies for different Go objects are equal when all three
        // fields match, and two nulls count as equal. Each comparison makes native calls.
        if (other != null && other instanceof downloader.BrowserRequest) {
            downloader.BrowserRequest request = (downloader.BrowserRequest) other;
            String value = this.getUserAgent();
            String otherValue = request.getUserAgent();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getCookies();
            otherValue = request.getCookies();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getURL();
            otherValue = request.getURL();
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
        // Hashes the same three fields that equals compares, so equal requests share a hash.
        return Arrays.hashCode(new Object[]{this.getUserAgent(), this.getCookies(), this.getURL()});
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference for this proxy before the number is handed out.
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BrowserRequest").append("{");
        builder.append("UserAgent:").append(this.getUserAgent()).append(",");
        builder.append("Cookies:").append(this.getCookies()).append(",");
        builder.append("URL:").append(this.getURL()).append(",");
        // The output keeps a trailing comma, for example
        // BrowserRequest{UserAgent:a,Cookies:b,URL:c,}.
        return builder.append("}").toString();
    }
}
