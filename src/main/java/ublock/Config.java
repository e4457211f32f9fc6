/*
 * Java handle for a configuration object that lives on the Go side, reached through the go.Seq
 * bridge. Each instance holds a reference number naming the Go object, and every getter and setter
 * is native. As a result, equals, hashCode and toString read the three gettable fields across the
 * bridge on each call. The assets and custom URLs have setters only and take no part in equality.
 */
package ublock;

import go.Seq;

import java.util.Arrays;

public final class Config implements Seq.Proxy {
    static {
        Ublock.touch();
    }

    private final int refnum;

    /**
     * Wraps an existing Go object by its reference number and registers this proxy with Seq for
     * it.
     */
    public Config(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public Config() {
        // Creates a new Go object through __New and tracks it the same way.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getListUrlEssential();

    public final native void setListUrlEssential(String v);

    public native void setAssetsUrl(String assetsUrl);

    public native void setCustomUrl(String customUrl);

    public final native String getListUrlBalanced();

    public final native void setListUrlBalanced(String v);

    public final native boolean getCompileDebugAsset();

    public final native void setCompileDebugAsset(boolean v);

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Config)) {
            return false;
        }
        Config that = (Config) o;
        // Two configs are equal when the debug flag and both list URLs match, with a null URL
        // equal only to another null.
        if (this.getCompileDebugAsset() != that.getCompileDebugAsset()) return false;
        if (this.getListUrlBalanced() == null ? that.getListUrlBalanced() != null : !this.getListUrlBalanced().equals(that.getListUrlBalanced())) return false;
        if (this.getListUrlEssential() == null ? that.getListUrlEssential() != null : !this.getListUrlEssential().equals(that.getListUrlEssential())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.getCompileDebugAsset(), this.getListUrlBalanced(), this.getListUrlEssential()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Config").append("{");
        b.append("CompileDebugAsset:").append(getCompileDebugAsset()).append(",");
        b.append("ListUrlBalanced:").append(getListUrlBalanced()).append(",");
        b.append("ListUrlEssential:").append(getListUrlEssential()).append(",");
        return b.append("}").toString();
    }

    @Override
    public final int incRefnum() {
        // Adds a Go-side reference for this object and returns the same reference number.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

}
