/*
 * Gives Java access to the native matcher library. The static block loads the library on first
 * use, setReEngine hands it an Engine written in Java, and reTest runs a check through that
 * engine. The four proxy classes wrap Engine, Regexp, Match and Replacer objects held on the
 * native side. Each proxy keeps the reference number that its native methods act on. Seq tracks
 * every proxy from its constructor, which ties the native object's lifetime to the wrapper.
 */
package matcher;

import go.Seq;

public abstract class Matcher {
    static {
        // Seq is initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Matcher() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which the packages using
     * the matcher rely on.
     */
    public static void touch() {
    }

    /**
     * Prepares the native package; it is called only from the static block, after Seq is ready.
     */
    private static native void _init();

    /**
     * Sets the engine every later pattern of the matcher library is compiled with.
     */
    public static native void setReEngine(Engine engine);

    /**
     * Runs a short self-test through the engine that is set and reports what it matched.
     */
    public static native String reTest() throws Exception;

    /**
     * Wraps a native Engine, and each of its methods calls across to that engine under refnum.
     */
    public static final class proxyEngine implements Seq.Proxy, Engine {
        private final int refnum;

        @Override
        public final int incRefnum() {
            // Adds a reference before the number crosses over, so the native engine outlives the
            // call that receives it.
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyEngine(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override public native Regexp compile(String pattern, long flags);
        @Override public native String quote(String subject);
        @Override public native long flagCaseInsensitive();
        @Override public native long flagDotAll();
        @Override public native long flagExtended();
        @Override public native long flagMultiline();
        @Override public native long flagUnicode();
    }

    public static final class proxyRegexp implements Seq.Proxy, Regexp {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyRegexp(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override public native String replace(String subject, String repl);
        /**
         * The replacer is asked for the replacement text of each match.
         */
        @Override public native String replaceFunc(String subject, Replacer replacer);
        @Override public native Match search(String subject);
    }

    public static final class proxyMatch implements Seq.Proxy, Match {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyMatch(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        /**
         * Advances this same match object in place rather than returning a new one.
         */
        @Override public native boolean next();
        @Override public native long groups();
        @Override public native String groupByIdx(long idx);
        @Override public native String groupByName(String name);
        @Override public native boolean groupPresentByIdx(long idx);
        @Override public native boolean groupPresentByName(String name);
    }

    /**
     * Wraps a native Replacer, and replacement calls across to it with the match.
     */
    public static final class proxyReplacer implements Seq.Proxy, Replacer {
        private final int refnum;

        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        public proxyReplacer(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override public native String replacement(Match match);
    }
}
