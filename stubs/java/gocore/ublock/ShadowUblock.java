// Stand-in for the Go library behind the gomobile package ublock: supplies the native functions of
// ublock.Ublock under Robolectric.
package gocore.ublock;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import ublock.UBlockHelper;
import ublock.Ublock;

@Implements(value = Ublock.class, isInAndroidSdk = false)
public class ShadowUblock {
    @Implementation
    protected static UBlockHelper deserialize(byte[] data) throws Exception {
        return new UBlockHelper(Seq.goRef(GoFilterList.deserialize(data)));
    }
}
