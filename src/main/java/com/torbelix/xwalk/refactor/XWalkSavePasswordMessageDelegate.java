/*
 * Connects a native save-password message to a Java prompt. Native code calls create with its own
 * pointer and an XWalkContent, and the constructor registers the new object with that content.
 * Later, native calls DisplaySavePasswordPrompt, which forwards to whatever prompt was set through
 * setXWalkSavePasswordPrompt. The four dismiss and button methods send the user's choice back by
 * passing the stored pointer to the Natives object from XWalkSavePasswordMessageDelegateJni.get().
 * A prompt must be set before native asks to display one.
 */
package com.torbelix.xwalk.refactor;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

@JNINamespace("xwalk")
public class XWalkSavePasswordMessageDelegate {
	private static String TAG = "XWalkSavePasswordMessageDelegate";

	public interface XWalkSavePasswordPrompt{
		public void DisplaySavePasswordPrompt(
				XWalkSavePasswordMessageDelegate d, boolean isUpdate);
	}
	private XWalkSavePasswordPrompt mXWalkSavePasswordPrompt;

	/**
	 * Pointer to the native counterpart; nothing here changes it after construction, so every
	 * handle call passes the value native supplied to create.
	 */
	private long mNativeSavePasswordMessageDelegate;
	private XWalkSavePasswordMessageDelegate(long nativeSavePasswordMessageDelegate, XWalkContent w){
		this.mNativeSavePasswordMessageDelegate = nativeSavePasswordMessageDelegate;

		// Hands this object to the content during construction, so the content holds a reference
		// from the moment native creates it.
		w.setXWalkSavePasswordMessageDelegate(this);
	}
	@CalledByNative
	private void DisplaySavePasswordPrompt(boolean isUpdate){
		// Throws NullPointerException if no prompt has been set yet; isUpdate is passed through
		// unchanged.
		mXWalkSavePasswordPrompt.DisplaySavePasswordPrompt(this, isUpdate);
	}

	@CalledByNative
	private static XWalkSavePasswordMessageDelegate create(
			long nativeSavePasswordMessageDelegate, 
			XWalkContent w){
		return new XWalkSavePasswordMessageDelegate(
				nativeSavePasswordMessageDelegate,
				w
				);
	}
	
	public void DialogDismissed() {
		XWalkSavePasswordMessageDelegateJni.get().HandleDialogDismissed(mNativeSavePasswordMessageDelegate);
    }
	public void NeverSaveClicked() {
		XWalkSavePasswordMessageDelegateJni.get().HandleNeverSaveClicked(mNativeSavePasswordMessageDelegate);
	}
	public void SaveButtonClicked() {
		XWalkSavePasswordMessageDelegateJni.get().HandleSaveButtonClicked(mNativeSavePasswordMessageDelegate);
	}
	public void UpdateButtonClicked() {
		XWalkSavePasswordMessageDelegateJni.get().HandleUpdateButtonClicked(mNativeSavePasswordMessageDelegate);
	}
	public interface Natives {
		void HandleDialogDismissed(long l);
		void HandleNeverSaveClicked(long l);
		void HandleSaveButtonClicked(long l);
		void HandleUpdateButtonClicked(long l);
	}
	
	public void setXWalkSavePasswordPrompt(XWalkSavePasswordPrompt x) {
		this.mXWalkSavePasswordPrompt = x;
	}
}
