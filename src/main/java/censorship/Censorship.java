package censorship;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Censorship {
    static {
        // Seq and the packages this one uses are initialised before _init runs.
        Seq.touch();
        _init();
    }

    private Censorship() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which every class in this
     * package relies on.
     */
    public static void touch() {
    }

    private static native void _init();
}
