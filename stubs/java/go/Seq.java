// Stand-in for the gomobile runtime class go.Seq (the Java half of the Go bridge, not served by any
// registry). It keeps the reference numbers that tie a Java proxy to its Go-side object; the Go side
// itself is the stand-in in stubs/java/gocore, reached through Robolectric shadows of the native methods.
package go;

import java.lang.ref.Cleaner;
import java.util.HashMap;
import java.util.Map;

public class Seq {
    /** A Java object standing for a Go object: it hands out its reference number when passed to Go. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Object> goObjects = new HashMap<>();
    private static final Map<Integer, Integer> refCounts = new HashMap<>();
    private static final Cleaner cleaner = Cleaner.create();
    private static int nextRefnum = 1;

    private Seq() {
    }

    /**
     * Empty on purpose, as in the bound packages: calling it runs the static initialiser of this class
     * (the tables above) before any package's _init.
     */
    public static void touch() {
    }

    /** Called by the Go side: stores a Go object and returns the reference number its proxy will wrap. */
    public static int goRef(Object goObject) {
        synchronized (goObjects) {
            int refnum = nextRefnum++;
            goObjects.put(refnum, goObject);
            refCounts.put(refnum, 0);
            return refnum;
        }
    }

    /** Registers a proxy for the Go object numbered refnum; the Go object goes once its proxies are gone. */
    public static void trackGoRef(int refnum, Proxy proxy) {
        incGoRef(refnum, proxy);
        cleaner.register(proxy, () -> release(refnum));
    }

    private static void release(int refnum) {
        synchronized (goObjects) {
            if (refCounts.merge(refnum, -1, Integer::sum) <= 0) {
                refCounts.remove(refnum);
                goObjects.remove(refnum);
            }
        }
    }

    /** Adds one reference to the Go object numbered refnum while the proxy hands it to Go. */
    public static void incGoRef(int refnum, Proxy proxy) {
        synchronized (goObjects) {
            if (!goObjects.containsKey(refnum)) {
                throw new IllegalStateException("unknown Go reference " + refnum + " for " + proxy.getClass().getName());
            }
            refCounts.merge(refnum, 1, Integer::sum);
        }
    }

    /** Called by the Go side: the Go object behind a proxy handed to it. */
    public static Object goObject(Proxy proxy) {
        int refnum = proxy.incRefnum();
        synchronized (goObjects) {
            refCounts.merge(refnum, -1, Integer::sum);
            return goObjects.get(refnum);
        }
    }
}
