// Stand-in for the Go library behind the gomobile package fentator: supplies the native functions
// of fentator.Fentator under Robolectric.
package gocore.fentator;

import fentator.Fentator;
import fentator.PingList;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Fentator.class, isInAndroidSdk = false)
public class ShadowFentator {
    @Implementation
    protected static PingList newPingList() {
        return new PingList(Seq.goRef(new GoPingList()));
    }
}
