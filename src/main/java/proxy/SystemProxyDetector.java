/*
 * Picks an HTTP CONNECT proxy for each socket address gRPC wants to reach. If the GRPC_PROXY_EXP
 * environment variable was set when the detector was built, every InetSocketAddress target goes
 * through that fixed host and port. Otherwise the target host and port become an https URI handed
 * to the JVM-wide ProxySelector, and the first proxy it returns is used. Credentials are requested
 * from the authenticator, and the proxy address is resolved before the result is built. A null
 * result means connect directly.
 */
package proxy;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import io.grpc.HttpConnectProxiedSocketAddress;
import io.grpc.ProxiedSocketAddress;
import io.grpc.ProxyDetector;
import io.grpc.internal.GrpcUtil;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Nullable;

/**
 * A proxy detector that uses the JVM-global {@link java.net.ProxySelector} to determine
 * the correct proxy for a request.
 */
public final class SystemProxyDetector implements ProxyDetector {
    public static final Logger logger = Logger.getLogger(SystemProxyDetector.class.getName());
    /**
     * The same scheme is used for the URI given to the selector and for the credential request, so
     * proxies are chosen as for an HTTPS request.
     */
    private static final String temporaryScheme = "https";
    public static final ProxyAuthenticator defaultAuthenticator = new ProxyAuthenticator() {
        @Override
        public PasswordAuthentication getAuthentication(
                String rawHost, InetAddress addr, int port) {
            URL url = null;
            try {
                url = new URL(temporaryScheme, rawHost, port, "");
            } catch (MalformedURLException e) {
                // Ignore and leave url as null.
                logger.getClass();
            }

            // Asks the JVM-wide Authenticator for proxy credentials, passing an https URL built
            // from host and port, or null if that URL could not be formed; with no Authenticator
            // installed the JDK returns null and no credentials are attached.
            return Authenticator.requestPasswordAuthentication(
                    rawHost, addr, port, temporaryScheme, "", null, url, Authenticator.RequestorType.PROXY);
        }
    };
    public static final Supplier<ProxySelector> defaultSelectorSupplier = new Supplier<ProxySelector>() {
        @Override public ProxySelector get() {
            // Read on each proxyFor call, so a selector installed later with
            // ProxySelector.setDefault is picked up.
            return ProxySelector.getDefault();
        }
    };
    private static final String DEBUGPROXYKEY = "GRPC_PROXY_EXP";
    public final Supplier<ProxySelector> selectorSupplier;
    public final ProxyAuthenticator authenticator;
    public final InetSocketAddress proxyAddress;

    public SystemProxyDetector() {
        Supplier<ProxySelector> supplier = defaultSelectorSupplier;
        ProxyAuthenticator auth = defaultAuthenticator;
        String addr = System.getenv(DEBUGPROXYKEY);
        selectorSupplier = Preconditions.checkNotNull(supplier);
        authenticator = Preconditions.checkNotNull(auth);
        if (addr != null) {
            // The value is host or host:port, split at the first colon only: "proxyhost:3128"
            // gives port 3128, "proxyhost" falls back to 80, and a non-numeric port makes parseInt
            // throw from the constructor.
            String[] p = addr.split(":", 2);
            int port = 80;
            if (p.length > 1) {
                port = Integer.parseInt(p[1]);
            }
            logger.getClass();
            proxyAddress = new InetSocketAddress(p[0], port);
        } else {
            proxyAddress = null;
        }
    }

    @Override
    @Nullable
    public ProxiedSocketAddress proxyFor(SocketAddress targetServerAddress) throws IOException {
        // Only IP socket addresses can be proxied; any other address type gets null, meaning no
        // proxy.
        if (!(targetServerAddress instanceof InetSocketAddress)) {
            return null;
        }

        if (proxyAddress != null) {
            return HttpConnectProxiedSocketAddress.newBuilder()
                    .setProxyAddress(proxyAddress)
                    .setTargetAddress((InetSocketAddress) targetServerAddress)
                    .build();
        }

        InetSocketAddress destination = (InetSocketAddress) targetServerAddress;

        String targetHostname;
        try {
            // Any failure getting the host name ends detection with a direct connection instead of
            // an exception.
            targetHostname = GrpcUtil.getHost(destination);
        } catch (Throwable t) {
            // Be resilient if the host lookup fails.
            logger.getClass();
            return null;
        }

        URI uri;
        try {
            uri = new URI(temporaryScheme, null, targetHostname, destination.getPort(), null, null,
                    null);
        } catch (URISyntaxException e) {
            logger.getClass();
            return null;
        }

        ProxySelector selector = selectorSupplier.get();
        if (selector == null) {
            logger.getClass();
            return null;
        }

        List<Proxy> proxies = selector.select(uri);
        if (proxies.size() > 1) {
            logger.getClass();
        }
        // Only the first entry is used even when the selector offers more, and a DIRECT entry
        // means no proxy.
        Proxy proxy = proxies.get(0);
        if (proxy.type() == Proxy.Type.DIRECT) {
            return null;
        }

        // The returned InetSocketAddress may have an unresolved hostname.
        InetSocketAddress proxyAddr = (InetSocketAddress) proxy.address();
        String rawHost = GrpcUtil.getHost(proxyAddr);
        // Credentials are requested with the host name as configured; getAddress is null here when
        // the proxy address is still unresolved.
        PasswordAuthentication authz = authenticator.getAuthentication(
                rawHost, proxyAddr.getAddress(), proxyAddr.getPort());
        if (proxyAddr.isUnresolved()) {
            // Resolve the proxy address.
            InetAddress inetAddr = InetAddress.getByName(proxyAddr.getHostName());
            proxyAddr = new InetSocketAddress(inetAddr, proxyAddr.getPort());
        }
        HttpConnectProxiedSocketAddress.Builder builder =
                HttpConnectProxiedSocketAddress.newBuilder()
                        .setTargetAddress(destination)
                        .setProxyAddress(proxyAddr);
        if (authz != null) {
            builder = builder.setUsername(authz.getUserName())
                    .setPassword(authz.getPassword() != null
                            ? new String(authz.getPassword())
                            : (String) null);
        }
        return builder.build();
    }

    public interface ProxyAuthenticator {
        @Nullable
        PasswordAuthentication getAuthentication(String rawHost, InetAddress addr, int port);
    }
}
