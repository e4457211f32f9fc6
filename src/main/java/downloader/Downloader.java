/*
 * Non-instantiable holder for the Go package's top-level functions check, extract and init, plus
 * proxyBrowser, which wraps a Go-side Browser by reference number and forwards load to Go. The
 * static block runs Seq.touch(), Matcher.touch() and then _init(), and calling the empty touch()
 * triggers that block.
 */
package downloader;

import go.Seq;

import matcher.Matcher;

public abstract class Downloader {
    private Downloader() {
    }

    public static void touch() {
    }

    public static native boolean check(String url) throws Exception;

    public static native VideoData extract(String url, Connector connector) throws Exception;

    public static native void init() throws Exception;

    private static native void _init();

    public static final class proxyBrowser implements Seq.Proxy, Browser {
        private final int refnum;

        public proxyBrowser(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public final int incRefnum() {
            Seq.incGoRef(this.refnum, this);
            return this.refnum;
        }

        @Override
        public native BrowserResponse load(BrowserRequest request) throws Exception;
    }

    static {
        Seq.touch();
        Matcher.touch();
        _init();
    }
}
