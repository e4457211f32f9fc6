// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native functions
// of centrifuge.Centrifuge under Robolectric, backed by GoClient.
package gocore.centrifuge;

import centrifuge.Centrifuge;
import centrifuge.Client;
import centrifuge.Config;

import go.Seq;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Centrifuge.class, isInAndroidSdk = false)
public class ShadowCentrifuge {
    /** The library's defaults: 5 s read and write timeouts, a ping every 25 s, "$" private channels. */
    @Implementation
    protected static Config defaultConfig() {
        return new Config(Seq.goRef(new GoStruct().set("ReadTimeoutMilliseconds", 5000L)
                .set("WriteTimeoutMilliseconds", 5000L).set("PingIntervalMilliseconds", 25000L)
                .set("PrivateChannelPrefix", "$")));
    }

    @Implementation
    protected static Client new_(String u, Config config) {
        GoClient c = new GoClient(u, config == null ? new GoStruct() : GoStruct.of(config));
        c.proxy = new Client(Seq.goRef(c));
        return c.proxy;
    }
}
