/*
 * Java handle for a Go object carrying HTML and Cookies strings. It stores only a reference
 * number, its accessors are native calls through go.Seq, and the static block runs Downloader's
 * initializer first.
 */
package downloader;

import go.Seq;

import java.util.Arrays;

public final class BrowserResponse implements Seq.Proxy {
    private final int refnum;

    static {
        Downloader.touch();
    }

    /**
     * Wraps an existing Go object by the reference number the Go side supplied.
     */
    public BrowserResponse(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Creates a new Go object through __New() and tracks this proxy for it.
     */
    public BrowserResponse() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    private static native int __New();

    public final native String getCookies();

    public final native String getHTML();

    public final native void setCookies(String cookies);

    public final native void setHTML(String html);

    @Override
    public boolean equals(Object other) {
        // Compares HTML and then Cookies, treating two nulls as equal; refnum plays no part, so
        // separate Go objects with equal fields are equal.
        if (other != null && other instanceof downloader.BrowserResponse) {
            downloader.BrowserResponse response = (downloader.BrowserResponse) other;
            String value = this.getHTML();
            String otherValue = response.getHTML();
            if (value == null) {
                if (otherValue != null) {
                    return false;
                }
            } else if (!value.equals(otherValue)) {
                return false;
            }

            value = this.getCookies();
            otherValue = response.getCookies();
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
        // Hashes exactly the two fields equals uses.
        return Arrays.hashCode(new Object[]{this.getHTML(), this.getCookies()});
    }

    @Override
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BrowserResponse").append("{");
        builder.append("HTML:").append(this.getHTML()).append(",");
        builder.append("Cookies:").append(this.getCookies()).append(",");
        // The output ends with a trailing comma, for example BrowserResponse{HTML:x,Cookies:y,}.
        return builder.append("}").toString();
    }
}
