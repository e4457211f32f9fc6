// Stand-in for the browser engine (XWalk/Chromium renderer): the cookie jar of the current zone; the jars live in the engine's native half.
package com.torbelix.xwalk.refactor;

public class XWalkCookieManager {

    public interface Natives {
        boolean acceptCookie();
        boolean allowFileSchemeCookies();
        void clearZoneCookies(String oldKey);
        void flushCookieStore();
        String getCookie(String url);
        boolean hasCookies();
        int nukeDomain(String domain);
        void pageLoadStarted(String url);
        int rekeyDb(String oldKey, String newKey);
        void removeAllCookie();
        void removeExpiredCookie();
        void removeSessionCookie();
        void reset();
        void setAcceptCookie(boolean accept);
        void setAcceptFileSchemeCookies(boolean accept);
        void setCookie(String url, String value);
        void setDbKey(String newKey);
        void setZone(String newZone);
    }

    public boolean acceptCookie() {
        return XWalkCookieManagerJni.get().acceptCookie();
    }

    public void setAcceptCookie(boolean accept) {
        XWalkCookieManagerJni.get().setAcceptCookie(accept);
    }

    public String getCookie(String url) {
        return XWalkCookieManagerJni.get().getCookie(url);
    }

    public void setCookie(String url, String value) {
        XWalkCookieManagerJni.get().setCookie(url, value);
    }

    /**
     * Takes over a zone's cookie jar that an older engine version saved: the stand-in's own format, UTF-8 lines of
     * "url<TAB>cookie", each set as setCookie does.
     */
    public void restoreCookies(byte[] cookies) {
        for (String line : new String(cookies, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
            int tab = line.indexOf('\t');
            if (tab > 0) setCookie(line.substring(0, tab), line.substring(tab + 1));
        }
    }

    public void removeAllCookie() {
        XWalkCookieManagerJni.get().removeAllCookie();
    }

    public void setDbKey(String key) {
        XWalkCookieManagerJni.get().setDbKey(key);
    }

    public int rekeyDb(String oldKey, String newKey) {
        return XWalkCookieManagerJni.get().rekeyDb(oldKey, newKey);
    }

    public void reset() {
        XWalkCookieManagerJni.get().reset();
    }

    public void pageLoadStarted(String url) {
        XWalkCookieManagerJni.get().pageLoadStarted(url);
    }

    public void setZone(String zone) {
        XWalkCookieManagerJni.get().setZone(zone);
    }

    public int nukeDomain(String domain) {
        return XWalkCookieManagerJni.get().nukeDomain(domain);
    }

    public void clearZoneCookies(String zone) {
        XWalkCookieManagerJni.get().clearZoneCookies(zone);
    }
}
