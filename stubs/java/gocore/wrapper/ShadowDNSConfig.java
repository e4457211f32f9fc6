// Stand-in for the Go library behind the gomobile package wrapper: supplies the native methods of
// wrapper.DNSConfig under Robolectric; the config keeps the resolver addresses and TLS hostnames
// given to it, in order.
package gocore.wrapper;

import go.Seq;

import com.google.common.net.InetAddresses;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import wrapper.DNSConfig;

@Implements(value = DNSConfig.class, isInAndroidSdk = false)
public class ShadowDNSConfig {
    static final class Config {
        final List<String> ips = new ArrayList<>();
        final List<String> hostnames = new ArrayList<>();
    }

    @RealObject private DNSConfig real;

    private Config config() {
        return (Config) Seq.goObject(real);
    }

    @Implementation
    protected static int __NewDNSConfig() {
        return Seq.goRef(new Config());
    }

    @Implementation
    protected void addIP(String ip) throws Exception {
        // Only a literal address is taken: a name would need the resolver it is meant to be.
        if (ip == null || !InetAddresses.isInetAddress(ip)) {
            throw new Exception("not an IP address: " + ip);
        }
        synchronized (config()) {
            config().ips.add(ip);
        }
    }

    @Implementation
    protected void addHostname(String dns) {
        synchronized (config()) {
            config().hostnames.add(dns);
        }
    }
}
