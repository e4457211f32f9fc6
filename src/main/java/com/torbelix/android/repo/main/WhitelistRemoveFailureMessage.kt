/*
 * Message that a domain could not be removed from the whitelist, built on invoke.
 */
package com.torbelix.android.repo.main

internal class WhitelistRemoveFailureMessage(private val domain: String) : () -> Any {
  override fun invoke() = "could not remove from whitelist $domain"
}
