/*
 * Builds elbero HttpRequest objects that carry the current account session's bearer token. For
 * POST, the query string is moved out of the URL into a form-encoded body, and the URL is rebuilt
 * without its query and fragment.
 */
package com.torbelix.android.util;

import android.support.annotation.NonNull;

import com.torbelix.android.client.model.Account;

import elbero.HttpHeader;
import elbero.HttpRequest;

import java.net.URI;
import java.net.URISyntaxException;

public class TentaRequestUtils {

    public enum HttpMethod { GET, POST }

    /**
     * Defaults to POST, so any query in url becomes the request body.
     */
    public static HttpRequest createRequest(@NonNull String url) {
        return createRequest(url, HttpMethod.POST);
    }

    public static HttpRequest createRequest(@NonNull String url, @NonNull HttpMethod method) {
        // Add headers, including the session bearer token if present
        HttpHeader headers = new HttpHeader();
        Account.Session s = Account.getInstance().getSession();
        if (s != null && s.accessToken != null) {
            headers.add("Authorization", "Bearer " + s.accessToken);
        }

        byte[] body = null;
        if (method == HttpMethod.POST) {
            headers.add("Content-Type", "application/x-www-form-urlencoded");
            try {
                // Rebuild the URL without its query and fragment
                final URI u = new URI(url);
                final URI clean = new URI(u.getScheme(), u.getAuthority(), u.getPath(), null, null);
                url = clean.toString();
                // Send the URL query as the POST body
                final String q = u.getRawQuery();
                if (q != null) {
                    // Encodes with the platform default charset; a URL without a query leaves body
                    // null.
                    body = q.getBytes();
                }
            } catch (URISyntaxException e) {
                // A malformed URL surfaces as an unchecked exception wrapping the
                // URISyntaxException.
                throw new RuntimeException(e);
            }
        }

        // GET requests keep url exactly as given and get a null body.
        HttpRequest request = new HttpRequest(method.name(), url, headers, TentaUtils.dnsData,false);
        request.setBody(body);

        return request;
    }

}
