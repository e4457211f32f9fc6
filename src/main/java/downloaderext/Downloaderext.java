package downloaderext;

import go.Seq;

import downloader.Browser;
import downloader.Connector;
import elbero.DnsData;
import wrapper.MimicTunnel;

/**
 * Only holds static members; the private constructor means it is never instantiated.
 */
public abstract class Downloaderext {
    static {
        // Seq and the packages this one builds on are initialised before _init runs.
        Seq.touch();
        downloader.Downloader.touch();
        elbero.Elbero.touch();
        _init();
    }

    private Downloaderext() {
    }

    /**
     * Empty on purpose: calling it only triggers the static block above.
     */
    public static void touch() {
    }

    private static native void _init();

    /**
     * A Connector for Downloader.extract that loads pages with elbero over dnsData, sending
     * userAgent and cookie.
     */
    public static native Connector newConnector(DnsData dnsData, String userAgent, String cookie);

    /**
     * As newConnector, through tunnel when it is not null, and through browser when it is not
     * null.
     */
    public static native Connector newConnectorWithTun(DnsData dnsData, MimicTunnel tunnel, Browser browser,
            String userAgent, String cookie);

    public static native void setLoggingEnabled(boolean enabled);
}
