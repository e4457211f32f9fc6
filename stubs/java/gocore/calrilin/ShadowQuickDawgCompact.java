// Stand-in for the Go library behind the gomobile package calrilin: supplies the native getters and
// setters of calrilin.QuickDawgCompact under Robolectric.
package gocore.calrilin;

import calrilin.QuickDawgCompact;

import gocore.GoStruct;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = QuickDawgCompact.class, isInAndroidSdk = false)
public class ShadowQuickDawgCompact {
    @RealObject private QuickDawgCompact real;

    @Implementation protected static int __New() { return GoStruct.newRef(); }
    @Implementation protected byte[] getBufpre() { return (byte[]) GoStruct.of(real).get("Bufpre"); }
    @Implementation protected void setBufpre(byte[] v) { GoStruct.of(real).set("Bufpre", v); }
    @Implementation protected byte[] getBufpost() { return (byte[]) GoStruct.of(real).get("Bufpost"); }
    @Implementation protected void setBufpost(byte[] v) { GoStruct.of(real).set("Bufpost", v); }
    @Implementation protected byte[] getBufrank() { return (byte[]) GoStruct.of(real).get("Bufrank"); }
    @Implementation protected void setBufrank(byte[] v) { GoStruct.of(real).set("Bufrank", v); }
}
