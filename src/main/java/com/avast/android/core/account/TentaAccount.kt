/*
 * A browser account type whose default ticket getter returns null.
 */
package com.avast.android.core.account

interface TentaAccount : BrowserAccount {

	override val ticket: String?
		get() {
			return null
		}
}
