/*
 * Enumerates the four sign-in states a browser account reports.
 */
package com.avast.android.core.account

enum class AccountState {
	SIGNED_OUT, NOT_VERIFIED, CANCELED, SIGNED_IN
}
