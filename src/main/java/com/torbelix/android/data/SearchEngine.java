/*
 * Maps each search engine to a query URL template and a secure flag, and lets callers look one up
 * by position.
 */
package com.torbelix.android.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum SearchEngine {
	GOOGLE("https://www.google.com/search?q=%s", false),
	YAHOO("https://search.yahoo.com/search?p=%s", false),
	BING("https://www.bing.com/search?q=%s", false),
	DUCKDUCKGO("https://duckduckgo.com/?q=%s", true),
	STARTPAGE("https://www.startpage.com/do/search?query=%s", true);
	
	private final String urlFormat;
	private final boolean secure;
	/**
	 * Cached once, so get does not allocate a new array on every call.
	 */
	private static final SearchEngine[] values = values();
	
	SearchEngine(String urlFormat, boolean secure) {
		this.urlFormat = urlFormat;
		this.secure = secure;
	}
	
	@Nullable
	public static SearchEngine get(int id) {
		// id is the ordinal position. For example, 3 gives DUCKDUCKGO, and an id at or past the
		// count returns null.
		return id < values.length ? values[id] : null;
	}
	
	public String getUrl(@NonNull String query) {
		// The query replaces %s as given; no URL encoding is done here.
		return String.format(urlFormat, query);
	}
	
	public boolean isSecure() {
		return secure;
	}
}
