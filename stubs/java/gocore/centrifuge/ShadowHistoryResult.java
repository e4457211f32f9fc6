// Stand-in for the Go library behind the gomobile package centrifuge: supplies the native methods of
// centrifuge.HistoryResult under Robolectric; the history is the publications' data, oldest first.
package gocore.centrifuge;

import centrifuge.HistoryResult;
import centrifuge.Publication;

import go.Seq;

import gocore.GoStruct;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = HistoryResult.class, isInAndroidSdk = false)
public class ShadowHistoryResult {
    @RealObject private HistoryResult real;

    @SuppressWarnings("unchecked")
    private List<byte[]> items() {
        return (List<byte[]>) Seq.goObject(real);
    }

    @Implementation protected long numItems() { return items().size(); }

    @Implementation
    protected Publication itemAt(long i) {
        return new Publication(Seq.goRef(new GoStruct().set("Data", items().get((int) i))));
    }
}
