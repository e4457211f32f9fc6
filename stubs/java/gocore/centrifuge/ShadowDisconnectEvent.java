// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters of
// centrifuge.DisconnectEvent under Robolectric.
package gocore.centrifuge;

import centrifuge.DisconnectEvent;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = DisconnectEvent.class, isInAndroidSdk = false)
public class ShadowDisconnectEvent {
    @RealObject private DisconnectEvent real;

    @Implementation protected String getReason() { return GoStruct.of(real).string("Reason"); }
    @Implementation protected boolean getReconnect() { return GoStruct.of(real).bool("Reconnect"); }
}
