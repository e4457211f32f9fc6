// Stand-in for the Go library behind the gomobile package selvovel: supplies the native functions
// of selvovel.Selvovel under Robolectric, backed by GoPhishList.
package gocore.selvovel;

import elbero.DnsData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selvovel.PhishClient;
import selvovel.Selvovel;

@Implements(value = Selvovel.class, isInAndroidSdk = false)
public class ShadowSelvovel {
    @Implementation
    protected static PhishClient newClient(DnsData dns, String server, byte[] cert, String storage) throws Exception {
        return new GoPhishList(storage);
    }
}
