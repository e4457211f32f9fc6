// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters of
// centrifuge.ConnectEvent under Robolectric.
package gocore.centrifuge;

import centrifuge.ConnectEvent;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = ConnectEvent.class, isInAndroidSdk = false)
public class ShadowConnectEvent {
    @RealObject private ConnectEvent real;

    @Implementation protected String getClientID() { return GoStruct.of(real).string("ClientID"); }
}
