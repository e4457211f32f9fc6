// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native getters of
// centrifuge.Publication under Robolectric.
package gocore.centrifuge;

import centrifuge.Publication;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = Publication.class, isInAndroidSdk = false)
public class ShadowPublication {
    @RealObject private Publication real;

    @Implementation protected byte[] getData() { return (byte[]) GoStruct.of(real).get("Data"); }
}
