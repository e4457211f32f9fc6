// Stand-in for the browser engine (Chromium url): a parsed URL, read with java.net.URI. Like the engine's
// GURL, standard URLs get a lower-case scheme and host and at least "/" as path, and file URLs "//"
// (file:///android_asset/...); a URL that does not parse is invalid and keeps its text only as the possibly
// invalid spec.
package org.chromium.url;

import java.net.URI;
import java.util.Locale;

public class GURL {
    private static final GURL EMPTY = new GURL("");

    private final String mSpec;
    private final boolean mIsValid;
    private final String mScheme;
    private final String mHost;
    private final String mPort;
    private final String mPath;
    private final String mQuery;
    private final String mRef;
    private final String mPossiblyInvalidSpec;

    public GURL(String uri) {
        mPossiblyInvalidSpec = uri == null ? "" : uri.trim();
        URI parsed = null;
        try {
            // java.net.URI rejects text such as a space in the path, so such a URL is invalid
            // here; the engine's GURL escapes it to %20 and stays valid.
            parsed = mPossiblyInvalidSpec.isEmpty() ? null : new URI(mPossiblyInvalidSpec);
        } catch (Exception e) {
            parsed = null;
        }
        if (parsed == null || parsed.getScheme() == null) {
            mIsValid = false;
            mSpec = "";
            mScheme = mHost = mPort = mPath = mQuery = mRef = "";
            return;
        }
        mIsValid = true;
        mScheme = parsed.getScheme().toLowerCase(Locale.ROOT);
        mHost = parsed.getHost() == null ? "" : parsed.getHost().toLowerCase(Locale.ROOT);
        mPort = parsed.getPort() < 0 ? "" : String.valueOf(parsed.getPort());
        mQuery = parsed.getRawQuery() == null ? "" : parsed.getRawQuery();
        mRef = parsed.getRawFragment() == null ? "" : parsed.getRawFragment();
        if (parsed.isOpaque()) {
            mPath = parsed.getRawSchemeSpecificPart();
            mSpec = mScheme + ":" + mPath + (mRef.isEmpty() ? "" : "#" + mRef);
        } else {
            String path = parsed.getRawPath() == null ? "" : parsed.getRawPath();
            mPath = path.isEmpty() && !mHost.isEmpty() ? "/" : path;
            StringBuilder sb = new StringBuilder(mScheme).append(":");
            if (parsed.getRawAuthority() != null || !mHost.isEmpty() || mScheme.equals("file")) {
                sb.append("//");
                if (parsed.getRawUserInfo() != null) sb.append(parsed.getRawUserInfo()).append('@');
                sb.append(mHost);
                if (!mPort.isEmpty()) sb.append(':').append(mPort);
            }
            sb.append(mPath);
            if (parsed.getRawQuery() != null) sb.append('?').append(mQuery);
            if (parsed.getRawFragment() != null) sb.append('#').append(mRef);
            mSpec = sb.toString();
        }
    }

    public static GURL emptyGURL() {
        return EMPTY;
    }

    public String getSpec() {
        return mSpec;
    }

    public String getPossiblyInvalidSpec() {
        return mIsValid ? mSpec : mPossiblyInvalidSpec;
    }

    public boolean isValid() {
        return mIsValid;
    }

    public String getScheme() {
        return mScheme;
    }

    public String getHost() {
        return mHost;
    }

    public GURL getOrigin() {
        if (!mIsValid || mHost.isEmpty()) return EMPTY;
        return new GURL(mScheme + "://" + mHost + (mPort.isEmpty() ? "" : ":" + mPort) + "/");
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GURL && ((GURL) other).getPossiblyInvalidSpec().equals(getPossiblyInvalidSpec());
    }

    @Override
    public int hashCode() {
        return getPossiblyInvalidSpec().hashCode();
    }

    @Override
    public String toString() {
        return getPossiblyInvalidSpec();
    }
}
