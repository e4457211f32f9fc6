/*
 * Maps each account operation to a deep-link segment, an API endpoint path and a query template,
 * builds request URLs from them, and resolves an incoming link back to an operation. getUrl
 * URL-encodes its arguments into the template after the shared base. byUri matches deep links by
 * their first path segment and web links by their path suffix. Every unmatched or failing lookup
 * falls back to LOGIN.
 */
package com.torbelix.android.client;

import android.net.Uri;

import com.torbelix.android.utils.LinkManager;

import java.net.URLEncoder;

public enum AuthOp {
    /**
     * Each constant takes (deep-link segment, endpoint relative to urlBase, query format); the
     * count of %s in the query is the count of params getUrl expects, in order.
     */
    LOGIN("request_login", "user/request_login_email", "?email=%s&selector=%s"),
    CONFIRM_LOGIN("login", "user/instant_login", "?instant_login_id=%s&selector=%s"),
    /**
     * Shares its endpoint with LOGIN, and byWeblink scans in declaration order, so a web link to
     * that path resolves to LOGIN.
     */
    RESEND_AUTH_CODE("resend_code", "user/request_login_email", "?email=%s"),
    CHANGE_EMAIL("change_email", "account/update_email", "?email=%s&refresh_token=%s"),
    CONFIRM_EMAILCHANGE("confirm_email_change", "user/confirm_email_change", "?request_id=%s"),
    CANCEL_EMAILCHANGE("cancel_email_change", "user/cancel_email_update", "?cancel_id=%s"),
    DELETE_ACCOUNT("delete_account", "account/delete", "?refresh_token=%s"),
    CONFIRM_DELETE("confirm_delete", "user/delete_confirm", "?request_id=%s&refresh_token=%s"),
    LOGOUT("logout", "user/logout", "?refresh_token=%s"),
    REFRESH_CLIENT("refresh", "token/refresh", "?refresh_token=%s"),
    /**
     * Shares the "refresh" segment with REFRESH_CLIENT, so byDeeplink returns REFRESH_CLIENT for
     * it.
     */
    REFRESH_GUEST("refresh", "token/guest", "?selector=%s"),
    PROFILE("summary", "account/summary", "?cur=%s"),
    /**
     * With an empty query, String.format ignores any params passed.
     */
    REWARDS("rewards", "my/rewards", "");

    /**
     * Read once at enum class initialisation from whatever LinkManager.current() returns then.
     */
    private final static String urlBase = LinkManager.current().AUTH_API + "v2/";
    private final static String deepLinkBase = LinkManager.current().deeplinkScheme + "://auth/";
    private final String endpoint, query;
    private com.torbelix.android.utils.AuthOp requestOp;
    public final String deppLinkSegment; // appended to the deep link base in order to handle system deep links

    AuthOp(String deppLinkSegment, String endpoint, String query) {
        this.deppLinkSegment = deppLinkSegment;
        this.endpoint = endpoint;
        this.query = query;
    }

    public String getUrl(Object...params) {
        String[] encoded = new String[params.length];
        for(int i=0; i < params.length; i++){
            // A null param becomes an empty value rather than the text "null".
            Object param = params[i] == null ? "" : params[i];
            try {
                encoded[i] = URLEncoder.encode(param.toString(), "UTF-8");
            } catch (Exception e) {
                encoded[i] = param.toString();
            }
        }
        // Fewer params than %s placeholders makes String.format throw.
        return urlBase + endpoint + String.format(query, encoded);
    }

    /** This op as the auth op that AuthOpRequest loads: the same endpoint and query. */
    public synchronized com.torbelix.android.utils.AuthOp requestOp() {
        // The method is synchronized, so concurrent first calls share one lazily built instance.
        if (requestOp == null)
            requestOp = new com.torbelix.android.utils.AuthOp(deppLinkSegment, endpoint, query);
        return requestOp;
    }

    public static AuthOp byUri(Uri uri) {
        try {
            // A null scheme fails this test and goes to web-link matching.
            if (LinkManager.current().deeplinkScheme.equals(uri.getScheme()))
                return byDeeplink(uri.getPathSegments().get(0));
            else
                return byWeblink(uri.getPath());
        } catch (Exception e) {
            // For example, a deep link with no path segments throws on get(0) and lands here.
            return LOGIN;
        }
    }

    private static AuthOp byDeeplink(String linkPath) {
        for(AuthOp op : values())
            if(op.deppLinkSegment.equals(linkPath))
                return op;
        return LOGIN;
    }

    private static AuthOp byWeblink(String urlPath) {
        if(urlPath != null)
        for(AuthOp op : values())
            if(urlPath.endsWith(op.endpoint))
                return op;
        return LOGIN;
    }
}
