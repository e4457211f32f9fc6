// Stand-in for the Go library behind the gomobile package wrapper: supplies the native methods of
// wrapper.MimicTunnel under Robolectric, backed by GoTunnel.
package gocore.wrapper;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import wrapper.DNSConfig;
import wrapper.DialerConfig;
import wrapper.MimicFeedback;
import wrapper.MimicTunnel;

@Implements(value = MimicTunnel.class, isInAndroidSdk = false)
public class ShadowMimicTunnel {
    @RealObject private MimicTunnel real;

    private GoTunnel tunnel() {
        return (GoTunnel) Seq.goObject(real);
    }

    @Implementation
    protected static int __NewMimicTunnel(long maxRead, MimicFeedback fb) {
        return Seq.goRef(new GoTunnel(maxRead, fb));
    }

    @Implementation
    protected String id() {
        return tunnel().id;
    }

    @Implementation
    protected void setDNSConfig(DNSConfig config) {
        tunnel().dnsConfig = config;
    }

    @Implementation
    protected long status() {
        return tunnel().status();
    }

    @Implementation
    protected void tunnelConnect(String userID, DialerConfig conf) throws Exception {
        // userID is passed on as the tunnel's server address, and the DialerConfig's CA
        // certificate is not used.
        if (conf != null && conf.getDNSConfig() != null) tunnel().dnsConfig = conf.getDNSConfig();
        tunnel().connect(userID);
    }

    @Implementation
    protected void tunnelDisconnect() throws Exception {
        tunnel().disconnect();
    }

    @Implementation
    protected long socket(long domain, long typ, long proto) throws Exception {
        // domain and proto are ignored; typ gives a TCP socket only when it is 1.
        return tunnel().socket(domain, typ, proto);
    }

    @Implementation
    protected void socketClose(long socket) throws Exception {
        tunnel().socketClose(socket);
    }

    @Implementation
    protected long socketConnect(long socket, long domain, long typ, String addr, long port) {
        return tunnel().socketConnect(socket, domain, typ, addr, port);
    }
}
