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

    @Implementation protected static int __New() { return Seq.goRef(new GoDns.ServerList()); }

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
    protected String at(long idx) {
        synchronized (servers()) {
            return servers().get((int) idx);
        }
    }

    @Implementation
    protected void clear() {
        synchronized (servers()) {
            servers().clear();
        }
    }

    @Implementation
    protected long count() {
        synchronized (servers()) {
            return servers().size();
        }
    }

    @Implementation
    protected boolean isEmpty() {
        return count() == 0;
    }

    @Implementation
    protected void removeAt(long idx) {
        synchronized (servers()) {
            servers().remove((int) idx);
        }
    }
}
