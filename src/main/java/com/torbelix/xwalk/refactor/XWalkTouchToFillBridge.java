/*
 * Bridges a native touch-to-fill controller to a Java XWalkTouchToFillComponent. Native code calls
 * create, which takes the component from the XWalkContent and the Context from the window, then
 * initializes the component with this bridge as its delegate. To show credentials, native calls
 * createCredentialArray, fills each slot with insertCredential, then passes the array to
 * showCredentials. User choices return through the Delegate methods, which forward to native only
 * while mNativeBridge is nonzero; destroy sets it to zero.
 */
package com.torbelix.xwalk.refactor;

import android.content.Context;

import java.util.Arrays;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.ui.base.WindowAndroid;
import org.chromium.url.GURL;

@JNINamespace("xwalk")
public class XWalkTouchToFillBridge implements XWalkTouchToFillComponent.Delegate{
	private long mNativeBridge;
	private XWalkTouchToFillComponent mTouchToFillComponent;
	private Context mContext;
	
	@CalledByNative
	private static XWalkTouchToFillBridge create(long nativeBridge, XWalkContent content,
			WindowAndroid w) {		
		XWalkTouchToFillComponent c = content.getXWalkTouchToFillComponent();
		// The window's context is unwrapped with get() and handed to the component as is.
		Context context = w.getContext().get();
		return new XWalkTouchToFillBridge(nativeBridge, c, context);
	}

	private XWalkTouchToFillBridge(long nativeBridge, 
			XWalkTouchToFillComponent c, Context context) {
		this.mNativeBridge = nativeBridge;
		this.mContext = context;
		this.mTouchToFillComponent = c;
		this.mTouchToFillComponent.initialize(context, this);
	}

	@Override
	public void onCredentialSelected(XWalkTouchToFillCredential credential) {
		// Zero means destroy() has run, so the selection is dropped rather than sent with a
		// cleared pointer.
		if (mNativeBridge == 0) return;
		XWalkTouchToFillBridgeJni.get().onCredentialSelected(mNativeBridge, credential);
	}

	@Override
	public void onDismissed() {
		if (mNativeBridge == 0) return;
		XWalkTouchToFillBridgeJni.get().onDismissed(mNativeBridge);
	}
	
	@CalledByNative
	private static XWalkTouchToFillCredential[] createCredentialArray(int size) {
		// Slots start out null; native must fill each index through insertCredential before
		// showCredentials, or the list will contain nulls.
		return new XWalkTouchToFillCredential[size];
	}
	
	@CalledByNative
	private void destroy() {
		// Only the pointer is cleared; the component keeps its delegate, so later callbacks still
		// reach this bridge and are stopped by the zero checks.
		mNativeBridge = 0;
	}
	
	@CalledByNative
	private static void insertCredential(
			XWalkTouchToFillCredential[] array, int index, String username, 
			String passwordLabel, String originUrl,
			boolean isVirtual, boolean originLabelVisible, long lastUsedMs) {
		array[index] = new XWalkTouchToFillCredential(
				username, 
				passwordLabel, 
				originUrl, 
				isVirtual, 
				originLabelVisible, 
				lastUsedMs);
	}
		
	@CalledByNative
	private void onManagePasswordsSelected() {
		mTouchToFillComponent.onManagePasswordsSelected();
	}
	
	@CalledByNative
	private boolean shouldDeleteSuggestion(String credentialIdentifier, 
			String originUrl) {
		return mTouchToFillComponent.shouldDeleteSuggestion(credentialIdentifier, 
				originUrl);
	}
	
	@CalledByNative
	private void showCredentials(GURL url, boolean isAndroidCredential, 
			XWalkTouchToFillCredential[] credentials) {
		// Arrays.asList wraps the array without copying, so the component receives a fixed-size
		// list backed by it.
		mTouchToFillComponent.showCredentials(url, isAndroidCredential, 
				Arrays.asList(credentials));
	}
	
	public interface Natives {
		void onCredentialSelected(long l, XWalkTouchToFillCredential credential);
		void onDismissed(long l);
	}
}
