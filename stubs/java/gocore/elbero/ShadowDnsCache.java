// Stand-in for the Go library behind the gomobile package elbero: supplies the native methods of
// elbero.DnsCache under Robolectric, backed by GoDns.Cache.
package gocore.elbero;

import elbero.DnsCache;
import elbero.IpList;

import go.Seq;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = DnsCache.class, isInAndroidSdk = false)
public class ShadowDnsCache {
    @RealObject private DnsCache real;

    private GoDns.Cache cache() {
        return (GoDns.Cache) Seq.goObject(real);
    }

    @Implementation protected void clearCache() { cache().clear(); }

    /** The cached addresses of host, or null when the cache holds none that are still valid. */
    @Implementation
    protected IpList findHost(String host) {
        List<byte[]> ips = host == null ? null : cache().find(host);
        return ips == null ? null : new IpList(Seq.goRef(ips));
    }
}
