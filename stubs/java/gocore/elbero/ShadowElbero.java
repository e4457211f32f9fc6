// Stand-in for the Go library behind the gomobile package elbero: supplies the native functions of
// elbero.Elbero under Robolectric (HTTP with OkHttp in GoHttp, resolving in GoDns).
package gocore.elbero;

import com.google.common.net.InternetDomainName;

import elbero.DnsData;
import elbero.Elbero;
import elbero.HttpHeader;
import elbero.HttpListener;
import elbero.HttpListenerLite;
import elbero.HttpRequest;
import elbero.HttpResponse;
import elbero.IpList;
import elbero.ResolveListener;

import go.Seq;

import java.net.URI;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import wrapper.MimicTunnel;

@Implements(value = Elbero.class, isInAndroidSdk = false)
public class ShadowElbero {
    static GoHttp.Req req(HttpRequest r) {
        return (GoHttp.Req) Seq.goObject(r);
    }

    @Implementation
    protected static HttpResponse loadUrlSync(HttpRequest req) throws Exception {
        return GoHttp.load(req(req));
    }

    @Implementation
    protected static void loadUrl(HttpRequest req, HttpListener listener) {
        GoHttp.Req r = req(req);
        GoHttp.async("loadUrl", () -> {
            GoHttp.Resp resp;
            try {
                resp = GoHttp.load(r);
            } catch (Exception e) {
                listener.onDone(0L, GoHttp.errorText(e), null);
                return;
            }
            listener.onDone(resp.getStatusCode(), "", resp);
        });
    }

    @Implementation
    protected static void loadUrlReqLite(HttpRequest req, HttpListenerLite lst) {
        GoHttp.Req r = req(req);
        GoHttp.async("loadUrlReqLite", () -> {
            long code;
            String body;
            try {
                GoHttp.Resp resp = GoHttp.load(r);
                code = resp.getStatusCode();
                body = new String(GoHttp.readAll(resp), "UTF-8");
            } catch (Exception e) {
                lst.onDone(0L, GoHttp.errorText(e), "");
                return;
            }
            lst.onDone(code, "", body);
        });
    }

    @Implementation
    protected static void resolveHostAsync(String domainName, DnsData dd, ResolveListener listener, MimicTunnel mimicTunnel) {
        GoDns.Data data = dd == null ? null : (GoDns.Data) Seq.goObject(dd);
        GoHttp.async("resolve", () -> listener.resolved(domainName,
                new IpList(Seq.goRef(GoDns.resolve(domainName, data)))));
    }

    @Implementation
    protected static void setDefaultHeaders(HttpHeader headers) {
        GoHeader h = (GoHeader) Seq.goObject(headers);
        synchronized (GoHttp.defaultHeaders) {
            GoHttp.defaultHeaders.values.clear();
            synchronized (h) {
                GoHttp.defaultHeaders.values.putAll(h.values);
            }
        }
    }

    /** The registrable domain (public suffix plus one label) of a URL or a bare host. */
    @Implementation
    protected static String getMainDomain(String domain) {
        String host = domain;
        try {
            URI uri = new URI(domain.contains("://") ? domain : "http://" + domain);
            if (uri.getHost() != null) host = uri.getHost();
        } catch (Exception e) {
            // not a URL: taken as a host
        }
        return getMainDomainFromHost(host);
    }

    @Implementation
    protected static String getMainDomainFromHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        if (h.endsWith(".")) h = h.substring(0, h.length() - 1);
        try {
            InternetDomainName name = InternetDomainName.from(h);
            return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : h;
        } catch (IllegalArgumentException e) {
            return h;
        }
    }
}
