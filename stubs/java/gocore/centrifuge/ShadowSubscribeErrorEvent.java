// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters of
// centrifuge.SubscribeErrorEvent under Robolectric.
package gocore.centrifuge;

import centrifuge.SubscribeErrorEvent;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = SubscribeErrorEvent.class, isInAndroidSdk = false)
public class ShadowSubscribeErrorEvent {
    @RealObject private SubscribeErrorEvent real;

    @Implementation protected String getError() { return GoStruct.of(real).string("Error"); }
}
