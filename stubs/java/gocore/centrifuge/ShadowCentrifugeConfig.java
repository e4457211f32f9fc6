// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters and
// setters of centrifuge.Config under Robolectric.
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

    @Implementation protected static int __New() { return GoStruct.newRef(); }
    @Implementation protected long getReadTimeoutMilliseconds() { return s().integer("ReadTimeoutMilliseconds"); }
    @Implementation protected void setReadTimeoutMilliseconds(long v) { s().set("ReadTimeoutMilliseconds", v); }
    @Implementation protected long getWriteTimeoutMilliseconds() { return s().integer("WriteTimeoutMilliseconds"); }
    @Implementation protected void setWriteTimeoutMilliseconds(long v) { s().set("WriteTimeoutMilliseconds", v); }
    @Implementation protected long getPingIntervalMilliseconds() { return s().integer("PingIntervalMilliseconds"); }
    @Implementation protected void setPingIntervalMilliseconds(long v) { s().set("PingIntervalMilliseconds", v); }
    @Implementation protected String getPrivateChannelPrefix() { return s().string("PrivateChannelPrefix"); }
    @Implementation protected void setPrivateChannelPrefix(String v) { s().set("PrivateChannelPrefix", v); }
}
