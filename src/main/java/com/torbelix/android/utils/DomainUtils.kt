package com.torbelix.android.utils

import elbero.Elbero

object DomainUtils {
    /**
     * Blank or null input returns null without calling Elbero. A Elbero failure also yields
     * null, so callers cannot tell the two cases apart.
     */
    fun getMainDomain(url: String?): String? {
        if (url == null || url.isBlank())
            return null
        return try {
            Elbero.getMainDomain(url)
        } catch (e: Exception) {
            null
        }
    }

    fun getMainDomainFromHost(host: String?): String? {
        if (host == null || host.isBlank())
            return null
        return try {
            Elbero.getMainDomainFromHost(host)
        } catch (e: Exception) {
            null
        }
    }
}
