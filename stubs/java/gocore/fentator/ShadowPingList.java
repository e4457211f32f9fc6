// Stand-in for the Go library behind the gomobile package fentator: supplies the native methods of
// fentator.PingList under Robolectric, backed by GoPingList.
package gocore.fentator;

import fentator.PingList;
import fentator.PingStatus;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PingList.class, isInAndroidSdk = false)
public class ShadowPingList {
    @RealObject private PingList real;

    @Implementation
    protected void add(long targetId, String targetName, long sourceId, String sourceName, double helpWeight, PingStatus receiver) {
        ((GoPingList) Seq.goObject(real)).add(targetId, targetName, sourceId, sourceName, helpWeight, receiver);
    }

    @Implementation
    protected void execute(long timeoutMilliseconds, boolean debug) {
        ((GoPingList) Seq.goObject(real)).execute(timeoutMilliseconds, debug);
    }
}
