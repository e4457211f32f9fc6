// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters of
// centrifuge.PublishEvent under Robolectric.
package gocore.centrifuge;

import centrifuge.PublishEvent;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = PublishEvent.class, isInAndroidSdk = false)
public class ShadowPublishEvent {
    @RealObject private PublishEvent real;

    @Implementation protected byte[] getData() { return (byte[]) GoStruct.of(real).get("Data"); }
}
