// Stand-in for the Go library behind the gomobile package calrilin: supplies the native methods of
// calrilin.QuickDawg under Robolectric, backed by GoGraph.Quick.
package gocore.calrilin;

import calrilin.Calrilin;
import calrilin.QuickDawg;
import calrilin.QuickDawgCompact;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = QuickDawg.class, isInAndroidSdk = false)
public class ShadowQuickDawg {
    @RealObject private QuickDawg real;

    private GoGraph.Quick quick() {
        return (GoGraph.Quick) Seq.goObject(real);
    }

    @Implementation
    protected String hackyAutoComplete(String prefix, String suffix, long limit) {
        return quick().complete(prefix, suffix, limit);
    }

    @Implementation
    protected QuickDawgCompact compactWrapper() {
        byte[][] bufs;
        try {
            bufs = quick().compact();
        } catch (Exception e) {
            throw new IllegalStateException(Calrilin.CompactingError, e);
        }
        QuickDawgCompact c = new QuickDawgCompact();
        c.setBufpre(bufs[0]);
        c.setBufpost(bufs[1]);
        c.setBufrank(bufs[2]);
        return c;
    }
}
