// Stand-in for the Go library behind the gomobile package elbero: supplies the native methods of
// elbero.HttpHeader under Robolectric, backed by GoHeader.
package gocore.elbero;

import elbero.HttpHeader;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(value = HttpHeader.class, isInAndroidSdk = false)
public class ShadowHttpHeader {
    @RealObject private HttpHeader real;

    private GoHeader header() {
        return (GoHeader) Seq.goObject(real);
    }

    @Implementation protected static int __NewHttpHeader() { return Seq.goRef(new GoHeader()); }
    @Implementation protected void add(String key, String value) { header().add(key, value); }
    @Implementation protected void set(String key, String value) { header().set(key, value); }
    @Implementation protected String string() { return header().string(); }
}
