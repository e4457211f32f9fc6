package ublock;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Ublock {
    static {
        // Seq is initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Ublock() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which UBlockHelper and
     * Config rely on.
     */
    public static void touch() {
    }

    private static native void _init();

    /**
     * Reads a filter list file into a helper whose testM answers with the AdBlockManager ACTION_*
     * codes.
     */
    public static native UBlockHelper deserialize(byte[] data) throws Exception;

    public static native void setLoggingEnabled(boolean enabled);
}
