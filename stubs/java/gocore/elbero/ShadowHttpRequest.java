// Stand-in for the Go library behind the gomobile package elbero: supplies the native constructors,
// getters and setters of elbero.HttpRequest under Robolectric.
package gocore.elbero;

import elbero.DnsData;
import elbero.HttpHeader;
import elbero.HttpRequest;

import go.Seq;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import wrapper.MimicTunnel;

@Implements(value = HttpRequest.class, isInAndroidSdk = false)
public class ShadowHttpRequest {
    @RealObject private HttpRequest real;

    private GoHttp.Req req() {
        return (GoHttp.Req) Seq.goObject(real);
    }

    @Implementation
    protected static int __NewHttpRequest(String method, String url, HttpHeader header, DnsData dd, boolean insecure) {
        GoHttp.Req r = new GoHttp.Req();
        r.method = method;
        r.url = url;
        r.header = header == null ? new GoHeader() : Seq.goObject(header);
        r.dd = dd == null ? null : Seq.goObject(dd);
        r.insecure = insecure;
        return Seq.goRef(r);
    }

    @Implementation protected byte[] getBody() { return req().body; }
    @Implementation protected void setBody(byte[] value) { req().body = value; }
    @Implementation protected boolean getInsecure() { return req().insecure; }
    @Implementation protected String getMethod() { return req().method; }
    @Implementation protected String getURL() { return req().url; }

    @Implementation
    protected DnsData getDD() {
        return req().dd == null ? null : new DnsData(Seq.goRef(req().dd));
    }

    @Implementation
    protected HttpHeader getHeader() {
        return new HttpHeader(Seq.goRef(req().header));
    }

    @Implementation
    protected MimicTunnel getTun() {
        return (MimicTunnel) req().tun;
    }

    @Implementation
    protected void setTun(MimicTunnel value) {
        req().tun = value;
    }
}
