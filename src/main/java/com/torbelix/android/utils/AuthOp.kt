/*
 * Defines authentication API operations, each an endpoint path plus a query template, and builds
 * their request URLs. Every constructed instance adds itself to a shared registry, which byName
 * and byUri search to map a name or a link back to an operation. The five operations are companion
 * properties exposed through getter functions, and getUrl joins the API base, the endpoint and the
 * formatted query.
 */
package com.torbelix.android.utils

import android.net.Uri
import androidx.annotation.StringRes
import java.net.URLEncoder
import java.util.Objects
import org.apache.commons.lang3.StringUtils

open class AuthOp(val deppLinkSegment: String, private val endpoint: String, private val query: String) {
    init {
        // Registration runs in the constructor, so registry must exist before any op is built;
        // this holds because registry is declared above the ops in the companion, and moving it
        // below them would make this add hit a null list.
        registry.add(this)
    }

    /**
     * Identity is the endpoint alone, so ops that differ only in segment or query compare equal;
     * hashCode hashes the same field to stay consistent.
     */
    override fun equals(other: Any?) = this === other || other is AuthOp && endpoint == other.endpoint
    override fun hashCode() = Objects.hash(endpoint)

    /**
     * Each parameter, with null turned into an empty string, is URL-encoded as UTF-8 and then
     * substituted into query; for example getLOGOUT().getUrl("a b") yields the base plus
     * "user/logout?refresh_token=a+b".
     */
    fun getUrl(vararg parameters: Any?) =
        authApiBase + endpoint + String.format(query, *Array(parameters.size) { i ->
            (parameters[i] ?: "").let {
                try {
                    URLEncoder.encode(it.toString(), "UTF-8")
                } catch (e: Exception) {
                    it.toString()
                }
            }
        })

    open fun getRequestUrl(parameterizedUrl: String) = parameterizedUrl

    fun name(): String = endpoint
    override fun toString(): String = "AuthOp.$endpoint"
    val errorResource: Int
        @StringRes get() = 0

    companion object {
        var REFRESH_CLIENT: AuthOp? = null

        private val registry = ArrayList<AuthOp>()
        private val logoutOp = AuthOp("logout", "user/logout", "?refresh_token=%s")
        private val refreshGuestOp = AuthOp("refresh", "token/guest", "?selector=%s")
        private val summaryOp = AuthOp("summary", "account/summary", "?cur=%s")
        private val rewardsOp = AuthOp("rewards", "my/rewards", "")
        private val fcmTokenOp = AuthOp("fcm_token", "account/set_firebase_token", "?firebase_token=%s")
        private val authApiBase: String = LinkManager.current().AUTH_API + "v2/"

        init {
            // Reads the deep link scheme once while the class loads.
            LinkManager.current().deeplinkScheme
        }

        fun getREFRESH_GUEST(): AuthOp = refreshGuestOp

        fun getFCM_TOKEM(): AuthOp = fcmTokenOp

        fun getPROFILE(): AuthOp = summaryOp

        fun getLOGOUT(): AuthOp = logoutOp

        fun getREWARDS(): AuthOp = rewardsOp

        @Deprecated("")
        fun byUri(uri: Uri): AuthOp? = try {
            (if (LinkManager.current().deeplinkScheme == uri.scheme) {
                // Links with the deep link scheme match on their first path segment; an empty path
                // throws here, and the catch returns null.
                val s = uri.pathSegments[0]
                registry.find { it.deppLinkSegment == s }
            } else {
                val path = uri.path
                if (path != null) {
                    // Other links match when the path ends with an endpoint, and the first
                    // registry hit wins.
                    registry.find { path.endsWith(it.endpoint) }
                } else null
            })
        } catch (e: Exception) {
            null
        }

        /**
         * Matches against the endpoint, not the deep link segment.
         */
        fun byName(name: String?): AuthOp? {
            if (name == null) return null
            return registry.find { StringUtils.equals(it.name(), name) }
        }
    }
}
