package com.avast.android.core.account

interface BrowserAccount {

	/** @return account data as JSON */
	fun toJson(): String

	val email: String

	val uuid: String
	val state: AccountState
	/**
	 * Nullable: some accounts carry no ticket.
	 */
	val ticket: String?
}
