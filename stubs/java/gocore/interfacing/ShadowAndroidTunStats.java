// Stand-in for the Go library behind the gomobile package interfacing: supplies the native getter
// of interfacing.AndroidTunStats under Robolectric.
package gocore.interfacing;

import gocore.GoStruct;

import interfacing.AndroidTunStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = AndroidTunStats.class, isInAndroidSdk = false)
public class ShadowAndroidTunStats {
    @RealObject private AndroidTunStats real;

    @Implementation protected long getUptimeNano() { return GoStruct.of(real).integer("UptimeNano"); }
}
