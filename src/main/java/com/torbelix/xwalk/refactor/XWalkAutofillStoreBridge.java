package com.torbelix.xwalk.refactor;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

/**
 * Interaction layer between native and java layers for autofill data storage. The methods annotated
 * with @CalledByNative are methods called from native C++ side back to java implementation.
 */
@JNINamespace("xwalk")
class XWalkAutofillStoreBridge {

    public XWalkAutofillStoreBridge() {}

    /**
     * Native code reports the count here, and it is handed on to the store manager singleton.
     */
    @CalledByNative
    private static void onCountStoredValuesReturned(int count) {
        XWalkAutofillStoreManager.getInstance().onCountStoredValuesAvailable(count);
    }

    /**
     * The count comes back through onCountStoredValuesReturned, not as a return value.
     */
    public static void countStoredValues() {
        XWalkAutofillStoreBridgeJni.get().countStoredValues();
    }

    public static void deleteAll() {
        XWalkAutofillStoreBridgeJni.get().deleteAll();
    }

    public interface Natives {
        void countStoredValues();
        void deleteAll();
    }
}
