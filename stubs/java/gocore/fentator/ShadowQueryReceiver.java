// Stand-in for the Go library behind the gomobile package fentator: supplies the native getters and
// setters of fentator.QueryReceiver under Robolectric (the target and result of one ping).
package gocore.fentator;

import fentator.PingStatus;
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
    @Implementation protected void setLocationId(long v) { s().set("LocationId", v); }
    @Implementation protected String getHost() { return s().string("Host"); }
    @Implementation protected void setHost(String v) { s().set("Host", v); }
    @Implementation protected long getPort() { return s().integer("Port"); }
    @Implementation protected void setPort(long v) { s().set("Port", v); }
    @Implementation protected String getProtocol() { return s().string("Protocol"); }
    @Implementation protected void setProtocol(String v) { s().set("Protocol", v); }
    @Implementation protected double getWeight() { Object w = s().get("Weight"); return w == null ? 0d : (Double) w; }
    @Implementation protected void setWeight(double v) { s().set("Weight", v); }
    @Implementation protected long getResult() { return s().integer("Result"); }
    @Implementation protected void setResult(long v) { s().set("Result", v); }
    @Implementation protected String getResultMessage() { return s().string("ResultMessage"); }
    @Implementation protected void setResultMessage(String v) { s().set("ResultMessage", v); }
    @Implementation protected PingStatus getReceiver() { return (PingStatus) s().get("Receiver"); }
    @Implementation protected void setReceiver(PingStatus v) { s().set("Receiver", v); }
}
