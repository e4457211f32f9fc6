/*
 * Callbacks for the ad blocking setting and ad and rewrite counters.
 */
package com.torbelix.android.util;

public interface BrowserPluginListener {
	
	boolean isAdBlockingEnabled();
	
	void onAdCountIncreased();
	
	void onRewriteCountIncreased();
}
