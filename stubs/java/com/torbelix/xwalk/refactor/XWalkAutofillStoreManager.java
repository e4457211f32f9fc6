// Stand-in for the browser engine (XWalk/Chromium renderer): the store of values typed into forms; counts come back through the callback handler.
package com.torbelix.xwalk.refactor;

public class XWalkAutofillStoreManager {
    private static XWalkAutofillStoreManager sInstance;

    public interface CallbackHandler {
        void onCountStoredValuesAvailable(int count);
    }

    private CallbackHandler mCallbackHandler;

    public static synchronized XWalkAutofillStoreManager getInstance() {
        if (sInstance == null) sInstance = new XWalkAutofillStoreManager();
        return sInstance;
    }

    public void setCallbackHandler(CallbackHandler handler) {
        mCallbackHandler = handler;
    }

    void onCountStoredValuesAvailable(int count) {
        if (mCallbackHandler != null) mCallbackHandler.onCountStoredValuesAvailable(count);
    }
}
