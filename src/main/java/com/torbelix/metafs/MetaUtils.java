/*
 * Asks the native library for the effective domain of a domain name, through a new
 * MetaUtilsNativesJni instance created on each call that implements the Natives interface.
 */
package com.torbelix.metafs;

import org.chromium.base.NativeLibraryLoadedStatus;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.base.annotations.JNINamespace;
import org.chromium.base.natives.GEN_JNI;

@JNINamespace("tenta::fs")
public class MetaUtils
{
    public static String getEffectiveDomain(String domainName)
    {
        // Where tests demand mocks, the real native call is refused outright, because no test
        // instance is checked here.
        if (GEN_JNI.TESTING_ENABLED && GEN_JNI.REQUIRE_MOCK) {
            throw new UnsupportedOperationException("No mock found for the native implementation for com.torbelix.metafs.MetaUtils.Natives. The current configuration requires all native implementations to have a mock instance.");
        }
        NativeLibraryLoadedStatus.checkLoaded(false);
        return new MetaUtilsNativesJni().getEffectiveDomain(domainName);
    }

    @CalledByNative
    private static void doNothing() {}

    public interface Natives
    {
        String getEffectiveDomain(String domainName);
    }
}
