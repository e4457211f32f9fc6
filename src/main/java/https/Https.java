package https;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Https {
    static {
        // Seq and the regexp matcher are initialised before _init runs.
        Seq.touch();
        matcher.Matcher.touch();
        _init();
    }

    private Https() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which HtEvSt relies on.
     */
    public static void touch() {
    }

    private static native void _init();

    /**
     * Reads the rule sets of an HTTPS-Everywhere file.
     */
    public static native HtEvSt decode(byte[] data) throws Exception;

    public static native void setLogEnabled(boolean enabled);
}
