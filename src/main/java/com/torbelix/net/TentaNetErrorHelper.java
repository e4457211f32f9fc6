/*
 * Gives native code CSS and image strings for an error code. Native code fetches the shared
 * instance through getInstance, then calls the two lookups, which pass the code on to the
 * installed ResourceProvider.
 */
package com.torbelix.net;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;

/**
 *
 * Supplies error page styling and images to the native side via JNI.
 *
 */
@JNINamespace("tenta::ext")
public class TentaNetErrorHelper {

    public interface ResourceProvider {
        public String getErrorCss(int errorCode);
        public String getErrorImage(int errorCode);
    }

    public static TentaNetErrorHelper instance;
    /**
     * Must be set before native code asks for error resources, since both lookups dereference it
     * without a null check.
     */
    public ResourceProvider resourceProvider;

    @CalledByNative
    private String getErrorCss(int errorCode) {
        return resourceProvider.getErrorCss(errorCode);
    }

    @CalledByNative
    private String getErrorImage(int errorCode) {
        return resourceProvider.getErrorImage(errorCode);
    }

    @CalledByNative
    public static TentaNetErrorHelper getInstance() {
        if(instance == null) {
            instance = new TentaNetErrorHelper();
        }
        return instance;
    }

    public void setResourceProvider(ResourceProvider provider) {
        resourceProvider = provider;
    }
    
}
