// Stand-in for the Go library behind the gomobile package elbero: supplies the native methods of
// elbero.IpList under Robolectric; the list holds raw addresses (4 or 16 bytes).
package gocore.elbero;

import elbero.IpList;

import go.Seq;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = IpList.class, isInAndroidSdk = false)
public class ShadowIpList {
    @RealObject private IpList real;

    @SuppressWarnings("unchecked")
    private List<byte[]> ips() {
        return (List<byte[]>) Seq.goObject(real);
    }

    @Implementation protected static int __New() { return Seq.goRef(new ArrayList<byte[]>()); }
    @Implementation protected long count() { return ips().size(); }
    @Implementation protected byte[] ipAt(long idx) { return ips().get((int) idx); }
    @Implementation protected boolean isEmpty() { return ips().isEmpty(); }

    @Implementation
    protected String string() {
        List<String> out = new ArrayList<>();
        for (byte[] ip : ips()) {
            try {
                out.add(InetAddress.getByAddress(ip).getHostAddress());
            } catch (UnknownHostException e) {
                out.add("?" + ip.length);
            }
        }
        return String.join(",", out);
    }
}
