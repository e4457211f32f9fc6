// Stand-in for the browser engine: the native half of the engine's JNI classes (in the product a C++
// library). Each entry point does its work here in Java: cookies, saved passwords, autofill values and
// DOM storage are kept in memory for the life of the process; the vault file system (MetaFs) is in
// com.torbelix.fs.natives.MetaFsNative; callbacks into Java go to the @CalledByNative methods.
package org.chromium.base.natives;

import com.google.common.net.InternetDomainName;
import com.torbelix.fs.MetaFsManager;
import com.torbelix.fs.natives.MetaFsNative;
import com.torbelix.xwalk.refactor.XWalkDomStorageDeleter;
import com.torbelix.xwalk.refactor.XWalkPasswordForm;
import com.torbelix.xwalk.refactor.XWalkSettings;
import com.torbelix.xwalk.refactor.XWalkTouchToFillCredential;

import org.chromium.url.GURL;

import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class GEN_JNI {
    public static boolean TESTING_ENABLED = false;
    public static boolean REQUIRE_MOCK = false;

    private static final AtomicLong HANDLES = new AtomicLong(0x100000);

    private GEN_JNI() {}

    // ---------------------------------------------------------------------------------------------
    // MetaFs
    // ---------------------------------------------------------------------------------------------

    public static long com_torbelix_fs_MetaFsManager_initMetaFs(MetaFsManager caller) {
        return MetaFsNative.initMetaFs();
    }

    public static long com_torbelix_fs_MetaFsManager_openFs(long h, MetaFsManager caller, String name, String key, int blockSize) {
        return MetaFsNative.openFs(name, key);
    }

    public static int com_torbelix_fs_MetaFsManager_closeFs(long h, MetaFsManager caller, String name) {
        return MetaFsNative.closeFs(name);
    }

    public static boolean com_torbelix_fs_MetaFsManager_isGrinderReady() {
        return MetaFsNative.isGrinderReady();
    }

    public static int com_torbelix_fs_MetaFsManager_startGrinder() {
        return MetaFsNative.startGrinder();
    }

    public static int com_torbelix_fs_MetaFsManager_initGrinder(long h, MetaFsManager caller, String path, String key) {
        return MetaFsNative.initGrinder(path, key);
    }

    public static int com_torbelix_fs_MetaFsManager_doUpgrade() {
        return MetaFsNative.doUpgrade();
    }

    public static int com_torbelix_fs_MetaFsManager_rekeyGrinder(String key) {
        return MetaFsNative.rekeyGrinder(key);
    }

    /** The registrable domain (eTLD+1) of a host, or the host itself when it has none. */
    public static String com_torbelix_metafs_MetaUtils_getEffectiveDomain(String domainName) {
        if (domainName == null) return null;
        String host = domainName.contains("://") ? new GURL(domainName).getHost() : domainName;
        try {
            InternetDomainName name = InternetDomainName.from(host);
            return name.isUnderPublicSuffix() ? name.topPrivateDomain().toString() : host;
        } catch (IllegalArgumentException e) {
            return host;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // cookies: one jar a zone, the current zone set by setZone
    // ---------------------------------------------------------------------------------------------

    private static final Map<String, List<HttpCookie>> JARS = new HashMap<>();
    private static String sZone = "";
    private static String sCookieDbKey;
    private static boolean sAcceptCookie = true;
    private static boolean sAcceptFileSchemeCookies = false;

    private static List<HttpCookie> jar() {
        List<HttpCookie> jar = JARS.get(sZone);
        if (jar == null) {
            jar = new ArrayList<>();
            JARS.put(sZone, jar);
        }
        return jar;
    }

    public static synchronized boolean com_torbelix_xwalk_refactor_XWalkCookieManager_acceptCookie() {
        return sAcceptCookie;
    }

    public static synchronized boolean com_torbelix_xwalk_refactor_XWalkCookieManager_allowFileSchemeCookies() {
        return sAcceptFileSchemeCookies;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_setAcceptCookie(boolean accept) {
        sAcceptCookie = accept;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_setAcceptFileSchemeCookies(boolean accept) {
        sAcceptFileSchemeCookies = accept;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_clearZoneCookies(String zone) {
        JARS.remove(zone);
    }

    /** The jars live in memory; flushing drops what has expired, as writing them out would. */
    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_flushCookieStore() {
        com_torbelix_xwalk_refactor_XWalkCookieManager_removeExpiredCookie();
    }

    public static synchronized String com_torbelix_xwalk_refactor_XWalkCookieManager_getCookie(String url) {
        if (url == null) return null;
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            return null;
        }
        if (uri.getHost() == null) return null;
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        boolean secure = "https".equalsIgnoreCase(uri.getScheme());
        StringBuilder sb = new StringBuilder();
        // Cookies come out in the jar's insertion order, a replaced cookie moving to the end;
        // Chromium orders the cookie line by longer path first, then by earlier creation.
        for (Iterator<HttpCookie> it = jar().iterator(); it.hasNext(); ) {
            HttpCookie c = it.next();
            if (c.hasExpired()) {
                it.remove();
                continue;
            }
            if (!HttpCookie.domainMatches(c.getDomain(), uri.getHost())
                    && !c.getDomain().equalsIgnoreCase(uri.getHost())) continue;
            // This is a plain prefix test, so a cookie with path /foo is also sent to /foobar;
            // Chromium needs the cookie path to end in / or the request path to go on with / right
            // after it.
            if (c.getPath() != null && !path.startsWith(c.getPath())) continue;
            if (c.getSecure() && !secure) continue;
            if (sb.length() > 0) sb.append("; ");
            sb.append(c.getName()).append('=').append(c.getValue());
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_setCookie(String url, String value) {
        if (!sAcceptCookie || url == null || value == null) return;
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            return;
        }
        if (uri.getHost() == null && !(sAcceptFileSchemeCookies && "file".equals(uri.getScheme()))) return;
        List<HttpCookie> parsed;
        try {
            parsed = HttpCookie.parse("set-cookie:" + value);
        } catch (IllegalArgumentException e) {
            return;
        }
        for (HttpCookie c : parsed) {
            // A Domain attribute is kept as given, even one the URL's host is not under, and a
            // Secure cookie is stored from an http URL too; Chromium rejects the first and, by
            // default, the second.
            if (c.getDomain() == null) c.setDomain(uri.getHost() == null ? "" : uri.getHost());
            if (c.getPath() == null) c.setPath("/");
            List<HttpCookie> jar = jar();
            for (Iterator<HttpCookie> it = jar.iterator(); it.hasNext(); ) {
                HttpCookie old = it.next();
                if (old.getName().equals(c.getName()) && old.getDomain().equalsIgnoreCase(c.getDomain())
                        && old.getPath().equals(c.getPath())) {
                    it.remove();
                }
            }
            if (!c.hasExpired()) jar.add(c);
        }
    }

    public static synchronized boolean com_torbelix_xwalk_refactor_XWalkCookieManager_hasCookies() {
        com_torbelix_xwalk_refactor_XWalkCookieManager_removeExpiredCookie();
        return !jar().isEmpty();
    }

    /** Drops the cookies of the site of domain (a URL or a host) and its subdomains from every zone; returns how many went. */
    public static synchronized int com_torbelix_xwalk_refactor_XWalkCookieManager_nukeDomain(String domain) {
        if (domain == null) return 0;
        String d = com_torbelix_metafs_MetaUtils_getEffectiveDomain(domain).toLowerCase(Locale.ROOT);
        int count = 0;
        for (List<HttpCookie> jar : JARS.values()) {
            for (Iterator<HttpCookie> it = jar.iterator(); it.hasNext(); ) {
                String cd = it.next().getDomain().toLowerCase(Locale.ROOT);
                if (cd.startsWith(".")) cd = cd.substring(1);
                if (cd.equals(d) || cd.endsWith("." + d)) {
                    it.remove();
                    count++;
                }
            }
        }
        return count;
    }

    /** Each page load starts with the expired cookies gone. */
    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_pageLoadStarted(String url) {
        com_torbelix_xwalk_refactor_XWalkCookieManager_removeExpiredCookie();
    }

    public static synchronized int com_torbelix_xwalk_refactor_XWalkCookieManager_rekeyDb(String oldKey, String newKey) {
        if (sCookieDbKey != null && !sCookieDbKey.equals(oldKey)) return -10;
        sCookieDbKey = newKey;
        return 0;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_removeAllCookie() {
        jar().clear();
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_removeExpiredCookie() {
        for (Iterator<HttpCookie> it = jar().iterator(); it.hasNext(); ) {
            if (it.next().hasExpired()) it.remove();
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_removeSessionCookie() {
        for (Iterator<HttpCookie> it = jar().iterator(); it.hasNext(); ) {
            if (it.next().getMaxAge() < 0) it.remove();
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_reset() {
        JARS.clear();
        sZone = "";
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_setDbKey(String key) {
        sCookieDbKey = key;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkCookieManager_setZone(String zone) {
        sZone = zone == null ? "" : zone;
    }

    // ---------------------------------------------------------------------------------------------
    // saved passwords and autofill values
    // ---------------------------------------------------------------------------------------------

    private static final List<XWalkPasswordForm> PASSWORDS = new ArrayList<>();
    private static final Map<Long, XWalkPasswordForm> PENDING_PASSWORDS = new HashMap<>();
    private static final List<String> NEVER_SAVE = new ArrayList<>();
    private static final List<String> AUTOFILL_VALUES = new ArrayList<>();
    private static boolean sPasswordStoreObserved;
    private static boolean sSavePasswords = true;

    private static boolean sameLogin(XWalkPasswordForm a, XWalkPasswordForm b) {
        return String.valueOf(a.getSignonRealm()).equals(String.valueOf(b.getSignonRealm()))
                && String.valueOf(a.getUsernameValue()).equals(String.valueOf(b.getUsernameValue()));
    }

    private static void passwordsChanged() {
        if (sPasswordStoreObserved) {
            callStatic("com.torbelix.xwalk.refactor.XWalkPasswordStoreBridge", "xWalkPasswordFormListAvailable", new Class<?>[0]);
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_init() {
        sPasswordStoreObserved = true;
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_getAllXWalkPasswordForm() {
        String bridge = "com.torbelix.xwalk.refactor.XWalkPasswordStoreBridge";
        callStatic(bridge, "createPasswordFormArray", new Class<?>[] {int.class}, PASSWORDS.size());
        for (int i = 0; i < PASSWORDS.size(); i++) {
            XWalkPasswordForm f = PASSWORDS.get(i);
            callStatic(bridge, "insertPasswordForm", new Class<?>[] {int.class, String.class, String.class, String.class,
                    String.class, String.class, String.class}, i, f.getUrl(), f.getUsernameElement(),
                    f.getUsernameValue(), f.getPasswordElement(), f.getPasswordValue(), f.getSignonRealm());
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_removeAllPasswordForms() {
        PASSWORDS.clear();
        passwordsChanged();
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_removePasswordFormEntry(XWalkPasswordForm form) {
        for (Iterator<XWalkPasswordForm> it = PASSWORDS.iterator(); it.hasNext(); ) {
            if (sameLogin(it.next(), form)) it.remove();
        }
        passwordsChanged();
    }

    /** The edited form carries the new user name and password in its new* values. */
    public static synchronized void com_torbelix_xwalk_refactor_XWalkPasswordStoreBridge_editCredential(XWalkPasswordForm form) {
        for (int i = 0; i < PASSWORDS.size(); i++) {
            if (sameLogin(PASSWORDS.get(i), form)) {
                String user = form.getNewUsernameValue().isEmpty() ? form.getUsernameValue() : form.getNewUsernameValue();
                String pass = form.getNewPasswordValue().isEmpty() ? form.getPasswordValue() : form.getNewPasswordValue();
                PASSWORDS.set(i, new XWalkPasswordForm(form.getUrl(), form.getUsernameElement(), user,
                        form.getPasswordElement(), pass, form.getSignonRealm()));
            }
        }
        passwordsChanged();
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleDialogDismissed(long h) {
        PENDING_PASSWORDS.remove(h);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleNeverSaveClicked(long h) {
        XWalkPasswordForm form = PENDING_PASSWORDS.remove(h);
        if (form != null) NEVER_SAVE.add(form.getSignonRealm());
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleSaveButtonClicked(long h) {
        XWalkPasswordForm form = PENDING_PASSWORDS.remove(h);
        if (form != null) {
            PASSWORDS.add(form);
            passwordsChanged();
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkSavePasswordMessageDelegate_HandleUpdateButtonClicked(long h) {
        XWalkPasswordForm form = PENDING_PASSWORDS.remove(h);
        if (form != null) {
            for (Iterator<XWalkPasswordForm> it = PASSWORDS.iterator(); it.hasNext(); ) {
                if (sameLogin(it.next(), form)) it.remove();
            }
            PASSWORDS.add(form);
            passwordsChanged();
        }
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkSettings_updateFormDataPreferences() {
        sSavePasswords = XWalkSettings.getSaveFormData();
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkAutofillStoreBridge_countStoredValues() {
        callStatic("com.torbelix.xwalk.refactor.XWalkAutofillStoreBridge", "onCountStoredValuesReturned",
                new Class<?>[] {int.class}, AUTOFILL_VALUES.size());
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkAutofillStoreBridge_deleteAll() {
        AUTOFILL_VALUES.clear();
    }

    public static synchronized boolean hasFormData() {
        return !AUTOFILL_VALUES.isEmpty();
    }

    /** The suggestions a popup shows: the stored values, most recent first. */
    private static final Map<Long, List<String>> SUGGESTIONS = new HashMap<>();
    private static final Map<Long, String> SELECTED = new HashMap<>();

    public static synchronized void com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_dismissed(long client) {
        SUGGESTIONS.remove(client);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_suggestionSelected(long client, int position) {
        List<String> s = SUGGESTIONS.get(client);
        if (s != null && position >= 0 && position < s.size()) SELECTED.put(client, s.get(position));
        SUGGESTIONS.remove(client);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkAutofillClientAndroid_deleteSuggestion(long client, int position) {
        List<String> s = SUGGESTIONS.get(client);
        if (s != null && position >= 0 && position < s.size()) AUTOFILL_VALUES.remove(s.remove(position));
    }

    private static final Map<Long, XWalkTouchToFillCredential> FILLED = new HashMap<>();

    public static synchronized void com_torbelix_xwalk_refactor_XWalkTouchToFillBridge_onCredentialSelected(long bridge, XWalkTouchToFillCredential credential) {
        FILLED.put(bridge, credential);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkTouchToFillBridge_onDismissed(long bridge) {
        FILLED.remove(bridge);
    }

    // ---------------------------------------------------------------------------------------------
    // DOM storage: origins that stored data, a set a zone (0 for any zone)
    // ---------------------------------------------------------------------------------------------

    private static final Map<Integer, List<String>> DOM_STORAGE = new HashMap<>();
    private static final Map<Long, XWalkDomStorageDeleter> DELETERS = new LinkedHashMap<>();

    public static synchronized void com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_createNative(XWalkDomStorageDeleter delegate) {
        long h = HANDLES.incrementAndGet();
        DELETERS.put(h, delegate);
        call(delegate, "setNativeDomStorageDeleter", new Class<?>[] {long.class}, h);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_destroyNative(long h) {
        DELETERS.remove(h);
    }

    private static void deleteDomStorage(long h, String origin, Integer zone) {
        for (Map.Entry<Integer, List<String>> e : DOM_STORAGE.entrySet()) {
            if (zone == null || zone.equals(e.getKey())) {
                if (origin == null) e.getValue().clear();
                else e.getValue().remove(origin);
            }
        }
        XWalkDomStorageDeleter d = DELETERS.get(h);
        if (d != null) call(d, "onDeletionDone", new Class<?>[0]);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForUrl(long h, GURL url) {
        deleteDomStorage(h, url.getOrigin().getSpec(), null);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForUrlAndZone(long h, GURL url, int zone) {
        deleteDomStorage(h, url.getOrigin().getSpec(), zone);
    }

    public static synchronized void com_torbelix_xwalk_refactor_XWalkDomStorageDeleter_deleteDomStorageForZoneId(long h, int zone) {
        deleteDomStorage(h, null, zone);
    }

    // ---------------------------------------------------------------------------------------------
    // misc
    // ---------------------------------------------------------------------------------------------

    /** Error pages stand in for the page that failed; that page is what a reload should load. */
    public static boolean com_torbelix_xwalk_refactor_XWalkUtils_shouldRefreshOriginalUrl(GURL url) {
        return url != null && "chrome-error".equals(url.getScheme());
    }

    public static boolean com_torbelix_xwalk_refactor_XWalkViewDelegate_isLibraryBuiltForIA() {
        // Reads the architecture of the running JVM, where the engine answers how its native
        // library was built.
        String arch = System.getProperty("os.arch", "");
        return arch.contains("86") || arch.contains("amd64");
    }

    private static void callStatic(String className, String name, Class<?>[] types, Object... args) {
        try {
            Method m = Class.forName(className).getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + name, e.getCause() != null ? e.getCause() : e);
        }
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method m = target.getClass().getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e.getCause() != null ? e.getCause() : e);
        }
    }
}
