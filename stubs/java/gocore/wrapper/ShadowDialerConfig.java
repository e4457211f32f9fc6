// Stand-in for the Go library behind the gomobile package wrapper: supplies the native getters and
// setters of wrapper.DialerConfig under Robolectric.
package gocore.wrapper;

import go.Seq;
import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import wrapper.DNSConfig;
import wrapper.DialerConfig;

@Implements(value = DialerConfig.class, isInAndroidSdk = false)
public class ShadowDialerConfig {
    @RealObject private DialerConfig real;

    @Implementation
    protected static int __New() {
        return GoStruct.newRef();
    }

    @Implementation
    protected void setCACert(String v) {
        GoStruct.of(real).set("CACert", v);
    }

    @Implementation
    protected DNSConfig getDNSConfig() {
        return (DNSConfig) GoStruct.of(real).get("DNSConfig");
    }

    @Implementation
    protected void setDNSConfig(DNSConfig v) {
        GoStruct.of(real).set("DNSConfig", v);
    }
}
