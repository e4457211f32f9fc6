/*
 * Implements MetaUtils.Natives by passing the domain name straight to the matching static native
 * entry point on GEN_JNI.
 */
package com.torbelix.metafs;

import org.chromium.base.natives.GEN_JNI;
import org.chromium.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
public final class MetaUtilsNativesJni implements MetaUtils.Natives {

    @Override
    public final String getEffectiveDomain(String domainName) {
        return GEN_JNI.com_torbelix_metafs_MetaUtils_getEffectiveDomain(domainName);
    }
}
