/*
 * Base class for the Java side of touch-to-fill. initialize stores the Context and the Delegate
 * that reports selections and dismissal. Subclasses override showCredentials,
 * shouldDeleteSuggestion and onManagePasswordsSelected. If they are not overridden, showing and
 * managing passwords do nothing, and shouldDeleteSuggestion returns true.
 */
package com.torbelix.xwalk.refactor;

import android.content.Context;

import java.util.List;

import org.chromium.url.GURL;

public abstract class XWalkTouchToFillComponent {
	
    public interface Delegate{
        public void onCredentialSelected(XWalkTouchToFillCredential credential);
        public void onDismissed();
    }
    
    private Context mContext;
    private Delegate mDelegate;
    public XWalkTouchToFillComponent() {};
    /**
     * Both getters return null until this is called.
     */
    public void initialize(Context c, Delegate delegate) {
    	this.mContext = c;
    	this.mDelegate = delegate;
    }
    public Context getContext() {
    	return this.mContext;
    }
    public Delegate getDelegate() {
    	return this.mDelegate;
    }
    public void showCredentials(GURL url, boolean isAndroidCredential, 
			List<XWalkTouchToFillCredential> credentials) {};
    public boolean shouldDeleteSuggestion(
    		String credentialIdentifier, String originUrl) {
    	return true;
    }
    public void onManagePasswordsSelected() {};
}
