// Stand-in for the Go library behind the gomobile package https: supplies the native methods of
// https.HtEvSt under Robolectric, backed by GoRuleSets.
package gocore.https;

import go.Seq;

import https.HtEvSt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = HtEvSt.class, isInAndroidSdk = false)
public class ShadowHtEvSt {
    @RealObject private HtEvSt real;

    @Implementation
    protected String tryRewrite(String url) throws Exception {
        return ((GoRuleSets) Seq.goObject(real)).tryRewrite(url);
    }
}
