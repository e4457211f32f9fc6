package com.torbelix.android.legacy.data

/**
 * Session containing the user [profile], access and refresh tokens.
 */
data class LegacySession(val profile: Profile?, val accessToken: String?, val refreshToken: String?) {
	/**
	 * refreshToken is not checked. A blank access token makes the session invalid.
	 */
	val valid = profile != null && accessToken != null && !accessToken.isBlank()
}
