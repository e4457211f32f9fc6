// Stand-in for the Go library behind the gomobile package fentator: supplies the native getters of
// fentator.QueryReceiver under Robolectric (the target and result of one ping).
package gocore.fentator;

import fentator.QueryReceiver;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = QueryReceiver.class, isInAndroidSdk = false)
public class ShadowQueryReceiver {
    @RealObject private QueryReceiver real;

    private GoStruct s() {
        return GoStruct.of(real);
    }

    @Implementation protected long getLocationId() { return s().integer("LocationId"); }
    @Implementation protected String getHost() { return s().string("Host"); }
    @Implementation protected long getPort() { return s().integer("Port"); }
    @Implementation protected String getProtocol() { return s().string("Protocol"); }
    @Implementation protected double getWeight() { Object w = s().get("Weight"); return w == null ? 0d : (Double) w; }
    @Implementation protected long getResult() { return s().integer("Result"); }
    @Implementation protected String getResultMessage() { return s().string("ResultMessage"); }
}
