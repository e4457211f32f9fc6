// Stand-in for the Go library behind the gomobile package wrapper: supplies the native functions
// of wrapper.Wrapper under Robolectric.
package gocore.wrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import wrapper.Wrapper;

@Implements(value = Wrapper.class, isInAndroidSdk = false)
public class ShadowWrapper {
    @Implementation
    protected static void setLogLevel(long level) {
        GoWrapper.setLogLevel(level);
    }
}
