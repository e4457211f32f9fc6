// Stand-in for the Go library behind the gomobile package downloaderext: supplies the native
// Connector factories of downloaderext.Downloaderext under Robolectric.
package gocore.downloader;

import downloader.Browser;
import downloader.Connector;

import downloaderext.Downloaderext;

import elbero.DnsData;

import go.Seq;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import wrapper.MimicTunnel;

/**
 * Builds a Connector that only stores its arguments; GoExtractor later reads just the cookie.
 */
@Implements(value = Downloaderext.class, isInAndroidSdk = false)
public class ShadowDownloaderext {
    @Implementation
    protected static Connector newConnector(DnsData dnsData, String userAgent, String cookie) {
        return newConnectorWithTun(dnsData, null, null, userAgent, cookie);
    }

    @Implementation
    protected static Connector newConnectorWithTun(DnsData dnsData, MimicTunnel tunnel, Browser browser,
            String userAgent, String cookie) {
        return new Connector(Seq.goRef(new GoStruct().set("DnsData", dnsData).set("Tunnel", tunnel)
                .set("Browser", browser).set("UserAgent", userAgent).set("Cookie", cookie)));
    }
}
