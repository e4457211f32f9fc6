// Stand-in for the Go library behind the gomobile package elbero: supplies the native methods of
// elbero.ServerList under Robolectric; addresses and names are kept in the order given.
package gocore.elbero;

import elbero.ServerList;

import go.Seq;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ServerList.class, isInAndroidSdk = false)
public class ShadowServerList {
    @RealObject private ServerList real;

    private List<String> servers() {
        return ((GoDns.ServerList) Seq.goObject(real)).servers;
    }

    @Implementation
    protected void addServer(String host) {
        synchronized (servers()) {
            servers().add(host);
        }
    }

    @Implementation
    protected void addServerName(String domain) {
        synchronized (servers()) {
            servers().add(domain);
        }
    }

    @Implementation
    protected void clear() {
        synchronized (servers()) {
            servers().clear();
        }
    }
}
