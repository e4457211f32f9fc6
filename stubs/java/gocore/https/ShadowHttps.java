// Stand-in for the Go library behind the gomobile package https: supplies the native functions of
// https.Https under Robolectric.
package gocore.https;

import go.Seq;

import https.HtEvSt;
import https.Https;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Https.class, isInAndroidSdk = false)
public class ShadowHttps {
    @Implementation
    protected static HtEvSt decode(byte[] data) throws Exception {
        return new HtEvSt(Seq.goRef(GoRuleSets.decode(data)));
    }
}
