// Stand-in for the Go library behind the gomobile package elbero: supplies the native methods of
// elbero.DnsData under Robolectric, backed by GoDns.Data.
package gocore.elbero;

import elbero.DebugListener;
import elbero.DnsCache;
import elbero.DnsData;
import elbero.ServerList;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = DnsData.class, isInAndroidSdk = false)
public class ShadowDnsData {
    @RealObject private DnsData real;

    private GoDns.Data data() {
        return (GoDns.Data) Seq.goObject(real);
    }

    @Implementation protected static int __NewDnsData() { return Seq.goRef(new GoDns.Data()); }
    @Implementation protected DnsCache getDnsCache() { return new DnsCache(Seq.goRef(data().cache)); }
    @Implementation protected ServerList getServerList() { return new ServerList(Seq.goRef(data().serverList)); }
    @Implementation protected void setListener(DebugListener listener) { data().listener = listener; }
    @Implementation protected void setQueryTimeout(long num) { data().queryTimeout = num; }
    @Implementation protected void setTLSEnabled(boolean enabled) { data().tls = enabled; }
}
