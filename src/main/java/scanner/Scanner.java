package scanner;

import go.Seq;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Scanner {
    static {
        // Seq and the packages this one uses are initialised before _init runs.
        Seq.touch();
        brasarel.Brasarel.touch();
        censorship.Censorship.touch();
        nsnitch.Nsnitch.touch();
        _init();
    }

    private Scanner() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above, which every class in this
     * package relies on.
     */
    public static void touch() {
    }

    private static native void _init();

    /**
     * Asks whether this device's traffic leaves through a VPN tunnel; the answer is in the
     * BrasaRelResponse of the result.
     */
    public static native ScanResult scanBrasaRel() throws Exception;

    /**
     * Looks up the address, provider, place and DNS of this device; the answer is in the
     * NSnitchResponse of the result.
     */
    public static native ScanResult scanGeo() throws Exception;

    /**
     * Rates how free the internet is in the country given by its ISO code, with the settings of
     * config; the answer is in the CensorshipResponse of the result.
     */
    public static native ScanResult scanCensorship(String config, String countryISO, boolean throughVpn) throws Exception;
}
