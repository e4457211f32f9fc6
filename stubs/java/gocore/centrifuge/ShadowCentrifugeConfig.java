// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native setters of
// centrifuge.Config under Robolectric.
package gocore.centrifuge;

import centrifuge.Config;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Config.class, isInAndroidSdk = false)
public class ShadowCentrifugeConfig {
    @RealObject private Config real;

    private GoStruct s() {
        return GoStruct.of(real);
    }

    @Implementation protected void setReadTimeoutMilliseconds(long v) { s().set("ReadTimeoutMilliseconds", v); }
    @Implementation protected void setWriteTimeoutMilliseconds(long v) { s().set("WriteTimeoutMilliseconds", v); }
    @Implementation protected void setPingIntervalMilliseconds(long v) { s().set("PingIntervalMilliseconds", v); }
}
