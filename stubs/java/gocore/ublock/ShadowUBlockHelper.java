// Stand-in for the Go library behind the gomobile package ublock: supplies the native methods of
// ublock.UBlockHelper under Robolectric, backed by GoFilterList.
package gocore.ublock;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import ublock.UBlockHelper;

@Implements(value = UBlockHelper.class, isInAndroidSdk = false)
public class ShadowUBlockHelper {
    @RealObject private UBlockHelper real;

    private GoFilterList list() throws Exception {
        Object list = Seq.goObject(real);
        if (list == null) throw new Exception("ublock: helper has no filter list");
        return (GoFilterList) list;
    }

    @Implementation
    protected long testM(String url, String typ, String acturl) throws Exception {
        return list().test(url, typ, acturl);
    }
}
